/* Stand-in for Matisse's MimeType: the image types the picker lists, by file extension. */
package com.zhihu.matisse;

public enum MimeType {
    JPEG("jpg", "jpeg"),
    PNG("png");

    final String[] extensions;

    MimeType(String... extensions) {
        this.extensions = extensions;
    }
}
