/*
 * Permissions library callback for the main drawer: on grant it starts MyCreation from
 * MainActivityDynamicDrawer with the boolean extra isFromMain set to true.
 */
package app.pdf.shared;

import android.content.Intent;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.tortanex.pdfconverterpdfviewer.MainActivityDynamicDrawer;
import com.tortanex.pdfconverterpdfviewer.myCreation.MyCreation;

/**
 * Drawer item "Created PDF": once storage may be read, opens My Creation; its back then returns
 * here.
 */
public class CreatedPdfPermissionHandler extends PermissionHandler {
    public MainActivityDynamicDrawer activity;

    public CreatedPdfPermissionHandler(MainActivityDynamicDrawer activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        // No TabPosition extra is added here, unlike the compress flow, so which tab opens is left
        // to MyCreation.
        activity.startActivity(new Intent(activity, MyCreation.class).putExtra("isFromMain", true));
    }
}
