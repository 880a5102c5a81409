/*
 * Click listener bound to one ComprPDFList and its name EditText; the clearing is done by
 * ComprPDFList.resetNameInput, and this class only forwards the click with the field.
 */
package app.pdftools.core.compress;

import android.view.View;
import android.widget.EditText;

import com.tortanex.pdfconverterpdfviewer.compressPDF.ComprPDFList;

/**
 * The save dialog's clear control: empties the name field.
 */
public class ClearTextListener implements View.OnClickListener {
    public ComprPDFList activity;
    public EditText editText;

    public ClearTextListener(ComprPDFList activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        activity.resetNameInput(editText);
    }
}
