/*
 * Stateless singleton for a RadioGroup; any change hands the whole group to the static
 * DeletePages.refreshSizeGroup, and checkedId is not used.
 */
package app.pdf.tools.pages;

import android.widget.RadioGroup;

import com.tortanex.pdfconverterpdfviewer.deletePages.DeletePages;

/**
 * Page orientation choice of DeletePages.
 */
public final class SizeGroupListener implements RadioGroup.OnCheckedChangeListener {
    public static final SizeGroupListener INSTANCE = new SizeGroupListener();

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        DeletePages.refreshSizeGroup(radioGroup);
    }
}
