/*
 * Sets CreationFilesFragment to the pdfToImagesDirectory folder with imageFolders true, so only
 * subfolders are listed and each opens in GalleryPreview.
 */
package app.pdftools.core.creation;

import com.tortanex.pdfconverterpdfviewer.R;

/**
 * Tab 14 of My Creation: one folder of page images per source PDF.
 */
public class PdfToImagesFragment extends CreationFilesFragment {

    /** Implemented by the activity that hosts the tab. */
    public interface PdfToImagesListener {
    }

    public PdfToImagesFragment() {
        super(R.string.pdfToImagesDirectory, true);
    }
}
