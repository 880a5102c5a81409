/* Stand-in for Matisse's CaptureStrategy (the picker stand-in takes no photos). */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
    }
}
