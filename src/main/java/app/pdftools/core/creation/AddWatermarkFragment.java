/*
 * Sets CreationFilesFragment to the addWatermarkPDFDirectory folder with imageFolders false, so
 * its .pdf files open in the viewer.
 */
package app.pdftools.core.creation;

import com.tortanex.pdfconverterpdfviewer.R;

/**
 * Tab 13 of My Creation: the watermarked PDFs.
 */
public class AddWatermarkFragment extends CreationFilesFragment {

    /** Implemented by the activity that hosts the tab. */
    public interface AddWatermarkListener {
    }

    public AddWatermarkFragment() {
        super(R.string.addWatermarkPDFDirectory, false);
    }
}
