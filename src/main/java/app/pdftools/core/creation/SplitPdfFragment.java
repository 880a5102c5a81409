/*
 * Sets CreationFilesFragment to the splitPDFDirectory folder with imageFolders false, so the .pdf
 * files there open in the viewer.
 */
package app.pdftools.core.creation;

import com.tortanex.pdfconverterpdfviewer.R;

/**
 * Tab 10 of My Creation: the PDFs split or extracted from others.
 */
public class SplitPdfFragment extends CreationFilesFragment {

    /** Implemented by the activity that hosts the tab. */
    public interface SplitPdfListener {
    }

    public SplitPdfFragment() {
        super(R.string.splitPDFDirectory, false);
    }
}
