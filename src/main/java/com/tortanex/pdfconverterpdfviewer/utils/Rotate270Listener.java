/*
 * Sends every click to selectRotate270 on the stored activity, passing the three buttons in the
 * fixed order 90, 180, 270. Any change to the buttons' checked state happens in that method; the
 * clicked view is not used.
 */
package com.tortanex.pdfconverterpdfviewer.utils;

import android.view.View;
import android.widget.RadioButton;

import com.tortanex.pdfconverterpdfviewer.rotatePages.RotatePDFList_mo;

/**
 * The 270-degree choice of the rotation dialog.
 */
public class Rotate270Listener implements View.OnClickListener {
    public RotatePDFList_mo activity;
    public RadioButton rotate90;
    public RadioButton rotate180;
    public RadioButton rotate270;

    public Rotate270Listener(RotatePDFList_mo activity, RadioButton rotate90, RadioButton rotate180, RadioButton rotate270) {
        this.activity = activity;
        this.rotate90 = rotate90;
        this.rotate180 = rotate180;
        this.rotate270 = rotate270;
    }

    @Override
    public void onClick(View view) {
        activity.selectRotate270(rotate90, rotate180, rotate270);
    }
}
