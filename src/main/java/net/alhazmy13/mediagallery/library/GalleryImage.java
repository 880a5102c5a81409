/*
 * A plain data holder whose fields are public and set directly; selected starts false.
 */
package net.alhazmy13.mediagallery.library;

/**
 * One image of the gallery: filePath is the image file, path the folder it belongs to, selected
 * whether it is picked in the grid's selection mode.
 */
public class GalleryImage {
    public String path;
    public String filePath;
    public boolean selected;

    public String getPath() {
        return path;
    }
}
