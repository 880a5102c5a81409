/*
 * Built around the RemoveEncryptionIntro screen. When the permission library calls onGranted, it
 * starts RemoveEncryptionPDFList from that screen; no other callback is overridden, so a refusal
 * does nothing here.
 */
package core.pdf.app.encryption;

import android.content.Intent;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.tortanex.pdfconverterpdfviewer.removeEncryption.RemoveEncryptionIntro;
import com.tortanex.pdfconverterpdfviewer.removeEncryption.RemoveEncryptionPDFList;

/**
 * Once storage may be used, opens the list of PDFs whose password can be removed.
 */
public class RemoveEncryptionPermissionHandler extends PermissionHandler {
    public RemoveEncryptionIntro activity;

    public RemoveEncryptionPermissionHandler(RemoveEncryptionIntro activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.startActivity(new Intent(activity, RemoveEncryptionPDFList.class));
    }
}
