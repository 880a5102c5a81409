/*
 * Adds nothing to ViewPager beyond its two constructors; the two-argument one is what layout
 * inflation needs to create it from XML.
 */
package net.alhazmy13.mediagallery.library.activity.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The full-screen gallery's pager.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
