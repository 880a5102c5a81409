/*
 * Starts MyCreation from the stored NotesToPDF activity whenever a scan finishes. The reported
 * path and uri are ignored, so tab 3 opens regardless of which file was scanned.
 */
package common.pdf.app.notes;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.tortanex.pdfconverterpdfviewer.myCreation.MyCreation;
import com.tortanex.pdfconverterpdfviewer.notesPDF.NotesToPDF;

/**
 * Once the saved note PDF is scanned, opens MyCreation on its "Note to PDF" tab (3).
 */
public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public NotesToPDF activity;

    public ScanCompletedListener(NotesToPDF activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Intent intent = new Intent(activity, MyCreation.class);
        intent.putExtra("TabPosition", 3);
        activity.startActivity(intent);
    }
}
