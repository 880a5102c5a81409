/*
 * Sets CreationFilesFragment to the imageToPDFDirectory folder with imageFolders false, so its
 * .pdf files open in the viewer.
 */
package app.pdftools.core.creation;

import com.tortanex.pdfconverterpdfviewer.R;

/**
 * Tab 4 of My Creation: the PDFs made from images.
 */
public class ImageToPdfFragment extends CreationFilesFragment {

    /** Implemented by the activity that hosts the tab. */
    public interface ImageToPdfListener {
    }

    public ImageToPdfFragment() {
        super(R.string.imageToPDFDirectory, false);
    }
}
