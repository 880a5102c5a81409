/*
 * Stateless singleton handed to the image picker; each toggle is forwarded unchanged to the static
 * ImageToPDFIntro_mo.logCheck.
 */
package app.pdf.shared.listeners;

import com.tortanex.pdfconverterpdfviewer.imagePDF.ImageToPDFIntro_mo;
import com.zhihu.matisse.listener.OnCheckedListener;

/**
 * The image picker's "original" toggle callback: passes the state to ImageToPDFIntro_mo's log.
 */
public class PickerCheckedListener implements OnCheckedListener {
    /**
     * One shared instance is enough because the class holds no fields.
     */
    public static final PickerCheckedListener INSTANCE = new PickerCheckedListener();

    @Override
    public void onCheck(boolean isChecked) {
        ImageToPDFIntro_mo.logCheck(isChecked);
    }
}
