/*
 * Holds the compression dialog and passes it to ComprPDFList.showSaveDialog on click; the chosen
 * level is already in activity.compressLevel, written there by CompressSeekBarListener.
 */
package app.pdftools.core.compress;

import android.app.Dialog;
import android.view.View;

import com.tortanex.pdfconverterpdfviewer.compressPDF.ComprPDFList;

/**
 * The compression dialog's ok: closes it and asks for the output name.
 */
public class CompressOkListener implements View.OnClickListener {
    public ComprPDFList activity;
    public Dialog dialog;

    public CompressOkListener(ComprPDFList activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.showSaveDialog(dialog);
    }
}
