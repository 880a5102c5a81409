/*
 * Stateless singleton for a RadioGroup; any change hands the whole group to the static
 * DeletePages.refreshImageGroup, which reads the choice itself, so checkedId is not used.
 */
package app.pdf.tools.pages;

import android.widget.RadioGroup;

import com.tortanex.pdfconverterpdfviewer.deletePages.DeletePages;

/**
 * Fit or stretch choice of DeletePages.
 */
public final class ImageGroupListener implements RadioGroup.OnCheckedChangeListener {
    public static final ImageGroupListener INSTANCE = new ImageGroupListener();

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        DeletePages.refreshImageGroup(radioGroup);
    }
}
