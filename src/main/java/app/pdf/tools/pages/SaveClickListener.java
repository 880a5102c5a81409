/*
 * Captures the output directory, the name field and the dialog when the save dialog is built; a
 * click passes all three to DeletePages.saveFile, so the typed name is read there, not here.
 */
package app.pdf.tools.pages;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.tortanex.pdfconverterpdfviewer.deletePages.DeletePages;

import java.io.File;

/**
 * The ok control of DeletePages' save dialog: saves the PDF under the typed name.
 */
public class SaveClickListener implements View.OnClickListener {
    public DeletePages activity;
    public File directory;
    public EditText editText;
    public Dialog dialog;

    public SaveClickListener(DeletePages activity, File directory, EditText editText, Dialog dialog) {
        this.activity = activity;
        this.directory = directory;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.saveFile(directory, editText, dialog);
    }
}
