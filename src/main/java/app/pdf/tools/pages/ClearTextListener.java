/*
 * Click listener bound to one DeletePages activity and one EditText; the clearing is done by
 * DeletePages.resetText, and this class only routes the click with its field.
 */
package app.pdf.tools.pages;

import android.view.View;
import android.widget.EditText;

import com.tortanex.pdfconverterpdfviewer.deletePages.DeletePages;

/**
 * The clear control of DeletePages' save dialog: empties the name field.
 */
public class ClearTextListener implements View.OnClickListener {
    public DeletePages activity;
    public EditText editText;

    public ClearTextListener(DeletePages activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        activity.resetText(editText);
    }
}
