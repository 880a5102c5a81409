/*
 * Confirmation handler that hands the delete request to the gallery screen.
 */
package c.app.core.mycreation;

import android.content.DialogInterface;

import com.tortanex.pdfconverterpdfviewer.myCreation.GalleryPreview;

/**
 * "Yes" of GalleryPreview's "Delete selected images?" dialog: starts the deletion.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public GalleryPreview activity;

    public DeleteConfirmListener(GalleryPreview activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // All the work, including which files go, is done by GalleryPreview.startLoading; the
        // button index is not checked.
        activity.startLoading();
    }
}
