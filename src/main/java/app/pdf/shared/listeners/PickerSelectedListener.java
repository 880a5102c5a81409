/*
 * Stateless singleton handed to the image picker; every selection change forwards only the file
 * paths to the static ImageToPDFIntro_mo.logSelection.
 */
package app.pdf.shared.listeners;

import android.net.Uri;

import com.tortanex.pdfconverterpdfviewer.imagePDF.ImageToPDFIntro_mo;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.util.List;

/**
 * The image picker's selection callback: passes the selected paths to ImageToPDFIntro_mo's log.
 */
public class PickerSelectedListener implements OnSelectedListener {
    public static final PickerSelectedListener INSTANCE = new PickerSelectedListener();

    @Override
    public void onSelected(List<Uri> uriList, List<String> pathList) {
        // uriList is dropped; only pathList reaches the log.
        ImageToPDFIntro_mo.logSelection(pathList);
    }
}
