/*
 * Permissions library callback holding a PDFToImageIntro; on grant it starts PDFToImageList_mo
 * with a bare Intent that carries no extras.
 */
package app.pdftools.core.callbacks;

import android.content.Intent;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.tortanex.pdfconverterpdfviewer.pdfImages.PDFToImageIntro;
import com.tortanex.pdfconverterpdfviewer.pdfImages.PDFToImageList_mo;

/**
 * PDFToImageIntro's storage request: once granted, opens the list of PDFs to convert into images.
 */
public class StoragePermissionCallback extends PermissionHandler {
    /**
     * Used both as the Intent's Context and to launch it.
     */
    public PDFToImageIntro activity;

    public StoragePermissionCallback(PDFToImageIntro activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.startActivity(new Intent(activity, PDFToImageList_mo.class));
    }
}
