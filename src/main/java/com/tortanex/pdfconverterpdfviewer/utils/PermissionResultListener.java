/*
 * Holds the intro activity and starts RotatePDFList_mo from it when the permission library reports
 * the grant. Only onGranted is overridden, so nothing here runs on denial.
 */
package com.tortanex.pdfconverterpdfviewer.utils;

import android.content.Intent;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.tortanex.pdfconverterpdfviewer.rotatePages.RotatePDFList_mo;
import com.tortanex.pdfconverterpdfviewer.rotatePages.RotatePagesIro_mo;

/**
 * Storage permission answer of the rotate-pages intro screen: once granted, opens the PDF list.
 */
public class PermissionResultListener extends PermissionHandler {
    public RotatePagesIro_mo activity;

    public PermissionResultListener(RotatePagesIro_mo activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.startActivity(new Intent(activity, RotatePDFList_mo.class));
    }
}
