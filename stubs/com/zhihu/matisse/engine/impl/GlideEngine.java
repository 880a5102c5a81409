/* Stand-in for Matisse's GlideEngine (the picker stand-in shows file names, not thumbnails). */
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
