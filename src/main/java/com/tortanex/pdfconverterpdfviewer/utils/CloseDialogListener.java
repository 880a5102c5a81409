/*
 * Each instance is bound to one dialog and dismisses it on click. The context is stored but not
 * read here, and the clicked view is ignored.
 */
package com.tortanex.pdfconverterpdfviewer.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * The close and cancel controls of the tools' dialogs: dismisses the dialog.
 */
public class CloseDialogListener implements View.OnClickListener {
    public Context context;
    public Dialog dialog;

    public CloseDialogListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
