/*
 * Holds the intro activity given at construction and starts AddWaterrkPDFList_mo from it inside
 * onGranted; no other outcome of the permission request is handled here.
 */
package common.pdf.core.permission;

import android.content.Intent;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.tortanex.pdfconverterpdfviewer.addWatermark.AddWatermarkIntro;
import com.tortanex.pdfconverterpdfviewer.addWatermark.AddWaterrkPDFList_mo;

/**
 * AddWatermarkIntro's storage request: once granted, opens the list of PDFs to watermark.
 */
public class PermissionCallback extends PermissionHandler {
    public AddWatermarkIntro activity;

    public PermissionCallback(AddWatermarkIntro activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.startActivity(new Intent(activity, AddWaterrkPDFList_mo.class));
    }
}
