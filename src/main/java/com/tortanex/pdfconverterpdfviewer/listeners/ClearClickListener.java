/*
 * Click handler that forwards to the watermark screen, passing the field it was built with.
 */
package com.tortanex.pdfconverterpdfviewer.listeners;

import android.view.View;
import android.widget.EditText;

import com.tortanex.pdfconverterpdfviewer.addWatermark.AddWaterrk_mo;

/**
 * The save dialog's clear button: empties the name field.
 */
public class ClearClickListener implements View.OnClickListener {
    public AddWaterrk_mo activity;
    public EditText editText;

    public ClearClickListener(AddWaterrk_mo activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        // AddWaterrk_mo.resetFontText decides what clearing means; this class holds no logic of
        // its own.
        activity.resetFontText(editText);
    }
}
