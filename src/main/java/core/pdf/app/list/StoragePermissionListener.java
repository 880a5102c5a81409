/*
 * Keeps the reader intro activity and starts PDFList from it only when onGranted is called; denial
 * and the other outcomes are not overridden here.
 */
package core.pdf.app.list;

import android.content.Intent;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.tortanex.pdfconverterpdfviewer.reader.PDFList;
import com.tortanex.pdfconverterpdfviewer.reader.PDFReaderIntro_mo;

/**
 * The reader intro's select button: once storage may be read, opens the PDF list.
 */
public class StoragePermissionListener extends PermissionHandler {
    public PDFReaderIntro_mo activity;

    public StoragePermissionListener(PDFReaderIntro_mo activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.startActivity(new Intent(activity, PDFList.class));
    }
}
