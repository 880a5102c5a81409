/*
 * Sets CreationFilesFragment to the extractImagesPDFDirectory folder with imageFolders true, so
 * only subfolders are listed and each opens in GalleryPreview.
 */
package app.pdftools.core.creation;

import com.tortanex.pdfconverterpdfviewer.R;

/**
 * Tab 8 of My Creation: one folder of extracted images per source PDF.
 */
public class ExtractImagesFragment extends CreationFilesFragment {

    /** Implemented by the activity that hosts the tab. */
    public interface ExtractImagesListener {
    }

    public ExtractImagesFragment() {
        super(R.string.extractImagesPDFDirectory, true);
    }
}
