/*
 * Sets CreationFilesFragment to the rotatePagesPDFDirectory folder with imageFolders false, so the
 * .pdf files there open in the viewer.
 */
package app.pdftools.core.creation;

import com.tortanex.pdfconverterpdfviewer.R;

/**
 * Tab 7 of My Creation: the PDFs with rotated pages.
 */
public class RotatePagesFragment extends CreationFilesFragment {

    /** Implemented by the activity that hosts the tab. */
    public interface RotatePagesListener {
    }

    public RotatePagesFragment() {
        super(R.string.rotatePagesPDFDirectory, false);
    }
}
