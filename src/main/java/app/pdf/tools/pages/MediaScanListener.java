/*
 * Scanner callback tied to one DeletePages.SavePdfTask: when the scan of the saved file finishes
 * it calls that task's openCreations, and the path and uri it receives are not used.
 */
package app.pdf.tools.pages;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.tortanex.pdfconverterpdfviewer.deletePages.DeletePages;

/**
 * Once the saved PDF is scanned, opens the created files on the Delete Pages tab.
 */
public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public DeletePages.SavePdfTask task;

    public MediaScanListener(DeletePages.SavePdfTask task) {
        this.task = task;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        task.openCreations();
    }
}
