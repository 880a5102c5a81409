/*
 * Captures the target folder, the name field and the dialog when the dialog is built, and passes
 * all three to the activity's saveRotatedPdf on every click. Nothing is checked here, so any
 * validation and dismissal are left to that method.
 */
package com.tortanex.pdfconverterpdfviewer.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.tortanex.pdfconverterpdfviewer.rotatePages.RotatePDFList_mo;

import java.io.File;

/**
 * The ok control of the rotate screen's save dialog: writes the rotated PDF under the typed name.
 */
public class ConfirmSaveListener implements View.OnClickListener {
    public RotatePDFList_mo activity;
    public File directory;
    public EditText editText;
    public Dialog dialog;

    public ConfirmSaveListener(RotatePDFList_mo activity, File directory, EditText editText, Dialog dialog) {
        this.activity = activity;
        this.directory = directory;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.saveRotatedPdf(directory, editText, dialog);
    }
}
