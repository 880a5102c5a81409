/*
 * Sets CreationFilesFragment to the addPasswordPDFDirectory folder with imageFolders false, so
 * .pdf files there open in the viewer.
 */
package app.pdftools.core.creation;

import com.tortanex.pdfconverterpdfviewer.R;

/**
 * Tab 12 of My Creation: the password-protected PDFs.
 */
public class AddPasswordFragment extends CreationFilesFragment {

    /** Implemented by the activity that hosts the tab. */
    public interface AddPasswordListener {
    }

    public AddPasswordFragment() {
        super(R.string.addPasswordPDFDirectory, false);
    }
}
