/*
 * Keeps the rotate activity and the name field given at construction and, on each click, hands
 * that same field to the activity's clearTextWithFont; the clicked view itself is never read.
 */
package com.tortanex.pdfconverterpdfviewer.utils;

import android.view.View;
import android.widget.EditText;

import com.tortanex.pdfconverterpdfviewer.rotatePages.RotatePDFList_mo;

/**
 * The clear control of the rotate screen's save dialog: empties the name field.
 */
public class ClearTextListener implements View.OnClickListener {
    public RotatePDFList_mo activity;
    public EditText editText;

    public ClearTextListener(RotatePDFList_mo activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        activity.clearTextWithFont(editText);
    }
}
