/*
 * Launches ExtractImesPDFList_mo once the permission request succeeds.
 */
package com.tortanex.pdfconverterpdfviewer.extractImages;

import android.app.Activity;
import android.content.Intent;

import com.nabinbhandari.android.permissions.PermissionHandler;

/**
 * The storage permission answer of ExtractImagesIntro: once granted, opens the extract-images tool's PDF list.
 */
public class PermissionCallback extends PermissionHandler {
    /**
     * Both launches the list and serves as the Intent's context.
     */
    public Activity activity;

    public PermissionCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.startActivity(new Intent(activity, ExtractImesPDFList_mo.class));
    }
}
