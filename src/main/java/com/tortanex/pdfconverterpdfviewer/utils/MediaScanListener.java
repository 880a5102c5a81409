/*
 * Starts MyCreation from the stored activity, with extra "TabPosition" 7, whenever a scan
 * completes. The path and uri the scanner reports are ignored, so the same tab opens whatever file
 * was scanned.
 */
package com.tortanex.pdfconverterpdfviewer.utils;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.tortanex.pdfconverterpdfviewer.myCreation.MyCreation;
import com.tortanex.pdfconverterpdfviewer.rotatePages.RotatePDFList_mo;

/**
 * Once the rotated PDF is scanned, opens the created files on the Rotate Pages tab.
 */
public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public RotatePDFList_mo activity;

    public MediaScanListener(RotatePDFList_mo activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Intent intent = new Intent(activity, MyCreation.class);
        intent.putExtra("TabPosition", 7);
        activity.startActivity(intent);
    }
}
