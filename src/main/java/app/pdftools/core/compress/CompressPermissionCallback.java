/*
 * Permissions library callback holding a ComprPDFIntro_mo; on grant it starts ComprPDFList with a
 * bare Intent, the screen that the compress dialogs and CompressPdfTask work on.
 */
package app.pdftools.core.compress;

import android.content.Intent;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.tortanex.pdfconverterpdfviewer.compressPDF.ComprPDFIntro_mo;
import com.tortanex.pdfconverterpdfviewer.compressPDF.ComprPDFList;

/**
 * Compress intro: once storage may be used, opens the list of PDFs to compress.
 */
public class CompressPermissionCallback extends PermissionHandler {
    public ComprPDFIntro_mo activity;

    public CompressPermissionCallback(ComprPDFIntro_mo activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.startActivity(new Intent(activity, ComprPDFList.class));
    }
}
