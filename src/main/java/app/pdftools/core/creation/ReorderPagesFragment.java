/*
 * Sets CreationFilesFragment to the reorderPDFDirectory folder with imageFolders false, so the
 * .pdf files there open in the viewer.
 */
package app.pdftools.core.creation;

import com.tortanex.pdfconverterpdfviewer.R;

/**
 * Tab 5 of My Creation: the PDFs with reordered pages.
 */
public class ReorderPagesFragment extends CreationFilesFragment {

    /** Implemented by the activity that hosts the tab. */
    public interface ReorderPagesListener {
    }

    public ReorderPagesFragment() {
        super(R.string.reorderPDFDirectory, false);
    }
}
