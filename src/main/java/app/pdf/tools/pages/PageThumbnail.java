/*
 * Plain holder pairing a page bitmap with a mutable selected flag, which ThumbnailClickListener
 * flips and PageAdapter reads to show the mark.
 */
package app.pdf.tools.pages;

import android.graphics.Bitmap;

/**
 * One rendered page of the delete-pages grid; selected while it is marked for deletion.
 */
public class PageThumbnail {
    public Bitmap bitmap;
    public boolean selected;

    public PageThumbnail(Bitmap bitmap, boolean selected) {
        this.bitmap = bitmap;
        this.selected = selected;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
