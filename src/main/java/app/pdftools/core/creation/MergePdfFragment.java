/*
 * Sets CreationFilesFragment to the mergePDFDirectory folder with imageFolders false, so its .pdf
 * files open in the viewer.
 */
package app.pdftools.core.creation;

import com.tortanex.pdfconverterpdfviewer.R;

/**
 * Tab 9 of My Creation: the merged PDFs.
 */
public class MergePdfFragment extends CreationFilesFragment {

    /** Implemented by the activity that hosts the tab. */
    public interface MergePdfListener {
    }

    public MergePdfFragment() {
        super(R.string.mergePDFDirectory, false);
    }
}
