/*
 * Click handler that passes the open rotation dialog to RotatePDFList_mo.showSaveDialog.
 */
package com.tortanex.pdfconverterpdfviewer.utils;

import android.app.Dialog;
import android.view.View;

import com.tortanex.pdfconverterpdfviewer.rotatePages.RotatePDFList_mo;

/**
 * The ok control of the rotation dialog: goes on to the save dialog.
 */
public class ApplyRotationListener implements View.OnClickListener {
    public RotatePDFList_mo activity;
    public Dialog dialog;

    public ApplyRotationListener(RotatePDFList_mo activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Whether the rotation dialog closes is up to showSaveDialog; nothing here dismisses it.
        activity.showSaveDialog(dialog);
    }
}
