/* Stand-in for the MuPDF viewer activity: a viewer is not rebuilt here (see README). It opens the
 * PDF given by the "Pdf_Path" extra (or the intent's data path) with OpenPDF and shows its name and
 * page count; an encrypted file asks for its password first. */
package com.artifex.mupdfdemo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lowagie.text.exceptions.BadPasswordException;
import com.lowagie.text.pdf.PdfReader;

import java.io.File;
import java.io.IOException;

/**
 * Renders no pages: it reads the file with OpenPDF only for its page count, whereas the MuPDF
 * viewer draws and pages through the document.
 */
public class MuPDFActivity extends Activity {
    public String path;
    public TextView nameView;
    public TextView pageCountView;
    public int pageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getIntent().getStringExtra("Pdf_Path");
        Uri data = getIntent().getData();
        if (path == null && data != null) {
            path = Uri.decode(data.getEncodedPath());
        }
        String name = getIntent().getStringExtra("Pdf_Name");
        nameView = new TextView(this);
        nameView.setText(name != null ? name : new File(path).getName());
        pageCountView = new TextView(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(nameView);
        layout.addView(pageCountView);
        setContentView(layout);
        String password = getIntent().getStringExtra("password");
        if (!open(null) && (password == null || !open(password))) {
            askPassword();
        }
    }

    /** Returns false only when the document needs another password. */
    public boolean open(String password) {
        try {
            PdfReader reader = new PdfReader(path, password == null ? null : password.getBytes());
            pageCount = reader.getNumberOfPages();
            reader.close();
            pageCountView.setText(pageCount + " pages");
        } catch (BadPasswordException e) {
            return false;
        } catch (IOException e) {
            // The activity stays open showing this text, while the MuPDF viewer instead shows an
            // error dialog that closes the activity.
            pageCountView.setText("Cannot open document");
        }
        return true;
    }

    public void askPassword() {
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(this)
                .setTitle("Enter password")
                .setView(input)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!open(input.getText().toString())) {
                            askPassword();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }
}
