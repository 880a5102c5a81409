/*
 * Click handler that passes its stored directory, name field and dialog to the watermark screen's
 * save method.
 */
package com.tortanex.pdfconverterpdfviewer.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.tortanex.pdfconverterpdfviewer.addWatermark.AddWaterrk_mo;

import java.io.File;

/**
 * The save dialog's OK button: saves the watermarked PDF under the typed name.
 */
public class SaveClickListener implements View.OnClickListener {
    public AddWaterrk_mo activity;
    public File directory;
    public EditText editText;
    public Dialog dialog;

    public SaveClickListener(AddWaterrk_mo activity, File directory, EditText editText, Dialog dialog) {
        this.activity = activity;
        this.directory = directory;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The references are fixed when the listener is built, but the typed name is read from
        // editText only now, at click time.
        activity.savePdfWithName(directory, editText, dialog);
    }
}
