/*
 * Starts SplitExtractPDFList_mo once the permission request succeeds.
 */
package com.pdftools.app.split;

import android.content.Intent;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.tortanex.pdfconverterpdfviewer.splitExtractPDF.SplitExtractPDFList_mo;
import com.tortanex.pdfconverterpdfviewer.splitExtractPDF.SplitExtracntro_mo;

/**
 * Split/extract intro: once storage may be used, opens the list of PDFs to split.
 */
public class PermissionResultCallback extends PermissionHandler {
    /**
     * The intro activity, which launches the list and serves as the Intent's context.
     */
    public SplitExtracntro_mo activity;

    public PermissionResultCallback(SplitExtracntro_mo activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.startActivity(new Intent(activity, SplitExtractPDFList_mo.class));
    }
}
