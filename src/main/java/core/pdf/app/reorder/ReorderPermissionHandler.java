/*
 * Accepts any Activity, and on grant starts ReorderPDFList from it; nothing runs here when the
 * permission is refused.
 */
package core.pdf.app.reorder;

import android.app.Activity;
import android.content.Intent;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.tortanex.pdfconverterpdfviewer.reorderPages.ReorderPDFList;

/**
 * The storage permission answer of ReorderPagesIntro_mo: once granted, opens the reorder tool's PDF list.
 */
public class ReorderPermissionHandler extends PermissionHandler {
    public Activity activity;

    public ReorderPermissionHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.startActivity(new Intent(activity, ReorderPDFList.class));
    }
}
