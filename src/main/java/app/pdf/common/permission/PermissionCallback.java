/*
 * Ties the permissions library's grant callback to EditorIntro, and its only action is starting
 * EditorPDFList_mo from the stored activity.
 */
package app.pdf.common.permission;

import android.content.Intent;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.tortanex.pdfconverterpdfviewer.editor.EditorIntro;
import com.tortanex.pdfconverterpdfviewer.editor.EditorPDFList_mo;

/**
 * Once storage may be used, opens the list of PDFs to edit.
 */
public class PermissionCallback extends PermissionHandler {
    /**
     * Serves both as the Intent's Context and as the launcher, so it must still be alive when the
     * grant arrives.
     */
    public EditorIntro activity;

    public PermissionCallback(EditorIntro activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.startActivity(new Intent(activity, EditorPDFList_mo.class));
    }
}
