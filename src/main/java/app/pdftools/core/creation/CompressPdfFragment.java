/*
 * Sets CreationFilesFragment to the compressPDFDirectory folder with imageFolders false;
 * CompressPdfTask's outputs appear here.
 */
package app.pdftools.core.creation;

import com.tortanex.pdfconverterpdfviewer.R;

/**
 * Tab 1 of My Creation: the compressed PDFs.
 */
public class CompressPdfFragment extends CreationFilesFragment {

    /** Implemented by the activity that hosts the tab. */
    public interface CompressListener {
    }

    public CompressPdfFragment() {
        super(R.string.compressPDFDirectory, false);
    }
}
