/*
 * Reaches the DeletePages activity through the RenderPagesTask's getActivity, and keeps a page's
 * selected flag and its membership in pagesToDelete in step.
 */
package app.pdf.tools.pages;

import com.tortanex.pdfconverterpdfviewer.deletePages.DeletePages;

/**
 * A tap on a page of the grid marks it for deletion, or unmarks it, in the activity's
 * pagesToDelete.
 */
public class ThumbnailClickListener {
    public DeletePages.RenderPagesTask task;

    public ThumbnailClickListener(DeletePages.RenderPagesTask task) {
        this.task = task;
    }

    public void onThumbnailClick(PageThumbnail thumbnail) {
        // The flag is flipped first so its new value decides between add and remove; a tap on a
        // marked page therefore unmarks it.
        thumbnail.selected = !thumbnail.selected;
        if (thumbnail.selected) {
            task.getActivity().pagesToDelete.add(thumbnail);
        } else {
            task.getActivity().pagesToDelete.remove(thumbnail);
        }
    }
}
