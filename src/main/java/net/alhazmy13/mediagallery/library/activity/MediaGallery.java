/*
 * A single static field shared by every caller; setting it again replaces the previous context.
 */
package net.alhazmy13.mediagallery.library.activity;

import android.content.Context;

/**
 * The gallery builder's state: the context that opens the full-screen gallery.
 */
public class MediaGallery {
    public static Context context;
}
