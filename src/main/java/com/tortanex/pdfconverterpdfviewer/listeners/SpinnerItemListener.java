/*
 * Selection callback for a NiceSpinner that only restyles it.
 */
package com.tortanex.pdfconverterpdfviewer.listeners;

import android.graphics.Color;
import android.view.View;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

/**
 * The font style spinner's selection: keeps its text white, like the font spinner; the style is
 * read when saving.
 */
public class SpinnerItemListener implements OnSpinnerItemSelectedListener {
    public static final SpinnerItemListener INSTANCE = new SpinnerItemListener();

    @Override
    public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
        // The colour is set again on every selection, and the chosen position is not stored here.
        parent.setTextColor(Color.WHITE);
    }
}
