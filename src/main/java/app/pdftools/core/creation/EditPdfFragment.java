/*
 * Sets CreationFilesFragment to the editPDFDirectory folder with imageFolders false, so its .pdf
 * files open in the viewer.
 */
package app.pdftools.core.creation;

import com.tortanex.pdfconverterpdfviewer.R;

/**
 * Tab 0 of My Creation: the copies made for the editor.
 */
public class EditPdfFragment extends CreationFilesFragment {

    /** Implemented by the activity that hosts the tab. */
    public interface EditPdfListener {
    }

    public EditPdfFragment() {
        super(R.string.editPDFDirectory, false);
    }
}
