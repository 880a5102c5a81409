package media.gallery.lib.core.activity;

import android.content.Context;

/**
 * The gallery builder's state: the context that opens the full-screen gallery.
 */
public class MediaGallery {
    public static Context context;
}
