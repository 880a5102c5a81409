/*
 * Drives one print-to-PDF write. Once layout finishes, it asks the wrapped adapter to write every
 * page into the file that the opener creates under the given directory and name, and the nested
 * write callback reports the outcome. A write that returns pages dismisses the dialog from
 * WebViewToPDF_mo.getProgressDialog, asks the media scanner to index the output path and starts
 * MyCreation with TabPosition 2. An empty page list, a failure or a cancellation each end in
 * onConvertFailed. The target passed in must be an ActivityHolder, because every outcome casts it
 * to reach its converter.
 */
package app.print;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.CancellationSignal;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import com.tortanex.pdfconverterpdfviewer.myCreation.MyCreation;
import com.tortanex.pdfconverterpdfviewer.webPDF.WebViewToPDF_mo;

import core.bridge.ActivityHolder;
import core.ui.main.convert.ConverterActivity;

import java.io.File;

public class PdfPrintCallback extends
        PrintDocumentAdapter.LayoutResultCallback {
    public final PrintDocumentAdapter adapter;
    public final File directory;
    public final String fileName;
    public final FileDescriptorOpener.ConvertTarget target;
    public final FileDescriptorOpener opener;

    public PdfPrintCallback(
            FileDescriptorOpener opener,
            FileDescriptorOpener.ConvertTarget target,
            File directory,
            String fileName,
            PrintDocumentAdapter adapter) {
        this.opener = opener;
        this.target = target;
        this.directory = directory;
        this.fileName = fileName;
        this.adapter = adapter;
    }

    public class WriteCallback
            extends PrintDocumentAdapter.WriteResultCallback {
        @Override
        public void onWriteFinished(PageRange[] pages) {
            super.onWriteFinished(pages);
            // An empty array counts as failure even though onWriteFinished was called, so a write
            // that produced no pages goes to onConvertFailed instead of opening the results
            // screen.
            if (pages.length > 0) {
                ConverterActivity converter = ((ActivityHolder) target).converter;
                WebViewToPDF_mo.getProgressDialog(converter.activity).dismiss();
                MediaScannerConnection.scanFile(converter.activity,
                    new String[] { WebViewToPDF_mo.getOutputDir(converter.activity)
                        .getAbsolutePath() + File.separator + fileName }, null, null);
                Intent intent = new Intent(converter.activity, MyCreation.class);
                intent.putExtra("TabPosition", 2);
                converter.activity.startActivity(intent);
            } else {
                ((ActivityHolder) target).converter
                    .onConvertFailed();
            }
        }

        @Override
        public void onWriteFailed(CharSequence error) {
            super.onWriteFailed(error);
            ((ActivityHolder) target).converter
                .onConvertFailed();
        }

        @Override
        public void onWriteCancelled() {
            super.onWriteCancelled();
            ((ActivityHolder) target).converter
                .onConvertFailed();
        }
    }

    @Override
    public void onLayoutFinished(PrintDocumentInfo printDocumentInfo,
            boolean changed) {
        // Below KitKat, onWrite is not called here, so no outcome of the write callback runs at
        // all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.adapter.onWrite(new PageRange[] { PageRange.ALL_PAGES },
                opener.openDescriptor(directory, fileName),
                new CancellationSignal(), new WriteCallback());
        }
    }
}
