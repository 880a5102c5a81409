/*
 * Sets CreationFilesFragment to the removePasswordPDFDirectory folder with imageFolders false, so
 * the .pdf files there open in the viewer.
 */
package app.pdftools.core.creation;

import com.tortanex.pdfconverterpdfviewer.R;

/**
 * Tab 11 of My Creation: the PDFs with the password removed.
 */
public class RemovePasswordFragment extends CreationFilesFragment {

    /** Implemented by the activity that hosts the tab. */
    public interface RemovePasswordListener {
    }

    public RemovePasswordFragment() {
        super(R.string.removePasswordPDFDirectory, false);
    }
}
