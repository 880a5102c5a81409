/*
 * Sets CreationFilesFragment to the deletePagesPDFDirectory folder with imageFolders false, so its
 * .pdf files open in the viewer.
 */
package app.pdftools.core.creation;

import com.tortanex.pdfconverterpdfviewer.R;

/**
 * Tab 6 of My Creation: the PDFs with pages deleted.
 */
public class DeletePagesFragment extends CreationFilesFragment {

    /** Implemented by the activity that hosts the tab. */
    public interface DeletePagesListener {
    }

    public DeletePagesFragment() {
        super(R.string.deletePagesPDFDirectory, false);
    }
}
