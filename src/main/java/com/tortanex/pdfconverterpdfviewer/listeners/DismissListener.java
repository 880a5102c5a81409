/*
 * Shared button handler that dismisses whichever dialog it is attached to.
 */
package com.tortanex.pdfconverterpdfviewer.listeners;

import android.content.DialogInterface;

/**
 * A dialog's cancel / "No" button: closes the dialog and does nothing else.
 */
public class DismissListener implements DialogInterface.OnClickListener {
    /**
     * It holds no state, so one instance serves any number of dialogs.
     */
    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
