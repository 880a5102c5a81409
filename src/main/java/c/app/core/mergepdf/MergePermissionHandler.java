/*
 * Reacts to a granted permission by starting MergePDFList_mo from the given activity.
 */
package c.app.core.mergepdf;

import android.app.Activity;
import android.content.Intent;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.tortanex.pdfconverterpdfviewer.mergePDF.MergePDFList_mo;

/**
 * The storage permission answer of MergePDFIntro_mo: once granted, opens the merge tool's PDF list.
 */
public class MergePermissionHandler extends PermissionHandler {
    /**
     * Both launches the list and serves as the Intent's context.
     */
    public Activity activity;

    public MergePermissionHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.startActivity(new Intent(activity, MergePDFList_mo.class));
    }
}
