/* Stand-in for Matisse's ImageEngine. */
package com.zhihu.matisse.engine;

/**
 * Empty here; Matisse's interface declares the image-loading methods.
 */
public interface ImageEngine {
}
