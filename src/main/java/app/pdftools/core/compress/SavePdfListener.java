/*
 * Captures the output directory, the name field and the dialog when the save dialog is built; a
 * click forwards all three to ComprPDFList.savePdf, so the typed text is read there, not here.
 */
package app.pdftools.core.compress;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.tortanex.pdfconverterpdfviewer.compressPDF.ComprPDFList;

import java.io.File;

/**
 * The save dialog's ok: checks the name and starts the compression into dir.
 */
public class SavePdfListener implements View.OnClickListener {
    public ComprPDFList activity;
    public File dir;
    public EditText editText;
    public Dialog dialog;

    public SavePdfListener(ComprPDFList activity, File dir, EditText editText, Dialog dialog) {
        this.activity = activity;
        this.dir = dir;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.savePdf(dir, editText, dialog);
    }
}
