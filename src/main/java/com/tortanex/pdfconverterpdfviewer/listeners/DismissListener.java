package com.tortanex.pdfconverterpdfviewer.listeners;

import android.content.DialogInterface;

/**
 * The "No" button of the tools' alert dialogs: dismisses the dialog.
 */
public class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
