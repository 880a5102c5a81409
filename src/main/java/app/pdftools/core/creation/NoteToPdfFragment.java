/*
 * Sets CreationFilesFragment to the notesToPDFDirectory folder with imageFolders false, so its
 * .pdf files open in the viewer.
 */
package app.pdftools.core.creation;

import com.tortanex.pdfconverterpdfviewer.R;

/**
 * Tab 3 of My Creation: the PDFs written from notes.
 */
public class NoteToPdfFragment extends CreationFilesFragment {

    /** Implemented by the activity that hosts the tab. */
    public interface NoteToPdfListener {
    }

    public NoteToPdfFragment() {
        super(R.string.notesToPDFDirectory, false);
    }
}
