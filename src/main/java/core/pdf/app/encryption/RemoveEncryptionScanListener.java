/*
 * Starts MyCreation from the stored RemoveEncryptionPDFList whenever the scanner finishes. Path
 * and uri are not read, so tab index 11 opens even when the scanner reports a null uri.
 */
package core.pdf.app.encryption;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.tortanex.pdfconverterpdfviewer.myCreation.MyCreation;
import com.tortanex.pdfconverterpdfviewer.removeEncryption.RemoveEncryptionPDFList;

/**
 * Once the password-free copy is indexed, opens My Creation on its "Remove Password" tab (11).
 */
public class RemoveEncryptionScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public RemoveEncryptionPDFList activity;

    public RemoveEncryptionScanListener(RemoveEncryptionPDFList activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Intent intent = new Intent(activity, MyCreation.class);
        intent.putExtra("TabPosition", 11);
        activity.startActivity(intent);
    }
}
