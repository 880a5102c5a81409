/*
 * Permissions library callback holding a DeletePagesIntro_mo; on grant it starts DeletePDFList
 * with a bare Intent, from which the delete-pages flow continues.
 */
package app.pdftools.core.deletepages;

import android.content.Intent;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.tortanex.pdfconverterpdfviewer.deletePages.DeletePDFList;
import com.tortanex.pdfconverterpdfviewer.deletePages.DeletePagesIntro_mo;

/**
 * Storage permission answer of the delete-pages intro screen: once granted, opens the PDF list.
 */
public class DeletePagesPermissionCallback extends PermissionHandler {
    /**
     * Serves both as the Intent's Context and as the launcher, so it must still be alive when the
     * grant arrives.
     */
    public DeletePagesIntro_mo activity;

    public DeletePagesPermissionCallback(DeletePagesIntro_mo activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.startActivity(new Intent(activity, DeletePDFList.class));
    }
}
