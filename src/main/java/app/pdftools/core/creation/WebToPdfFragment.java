/*
 * Sets CreationFilesFragment to the webToPDFDirectory folder with imageFolders false, so its .pdf
 * files open in the viewer.
 */
package app.pdftools.core.creation;

import com.tortanex.pdfconverterpdfviewer.R;

/**
 * Tab 2 of My Creation: the PDFs printed from web pages.
 */
public class WebToPdfFragment extends CreationFilesFragment {

    /** Implemented by the activity that hosts the tab. */
    public interface WebToPdfListener {
    }

    public WebToPdfFragment() {
        super(R.string.webToPDFDirectory, false);
    }
}
