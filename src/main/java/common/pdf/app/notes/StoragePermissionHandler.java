/*
 * On grant, calls showSaveDialog with "NotesToPDF_" plus the current milliseconds and the
 * activity's outputDirectory field, which is read at grant time rather than at construction.
 */
package common.pdf.app.notes;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.tortanex.pdfconverterpdfviewer.notesPDF.NotesToPDF;

/**
 * Once storage is granted, opens the save dialog of NotesToPDF with a suggested name and its
 * output folder.
 */
public class StoragePermissionHandler extends PermissionHandler {
    public NotesToPDF activity;

    public StoragePermissionHandler(NotesToPDF activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.showSaveDialog("NotesToPDF_" + System.currentTimeMillis(), activity.outputDirectory);
    }
}
