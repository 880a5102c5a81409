/*
 * Serves as the entry screen of the PDF-to-images flow. Its back button calls onBackClick, which
 * goes through onBackPressed. Its select button calls onSelectPdfClick, which asks for storage
 * permission and hands the outcome to StoragePermissionCallback, so any step after the permission
 * request belongs to that callback.
 */
package com.tortanex.pdfconverterpdfviewer.pdfImages;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.nabinbhandari.android.permissions.Permissions;

import app.pdftools.core.callbacks.StoragePermissionCallback;

import com.tortanex.pdfconverterpdfviewer.R;

public class PDFToImageIntro extends AppCompatActivity {
    public ImageView backButton;
    public ImageView selectPDFButton;
    public Toolbar toolbar;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_to_image_intro);
        setupLayout();
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.backButton = findViewById(R.id.back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                PDFToImageIntro.this.onBackClick(view);
            }
        });
        this.selectPDFButton = findViewById(R.id.selectPDF);
        this.selectPDFButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                PDFToImageIntro.this.onSelectPdfClick(view);
            }
        });
    }

    // Layout setup hook; does nothing here
    public void setupLayout() {
    }

    public void onSelectPdfClick(View view) {
        Permissions.Options options = new Permissions.Options();
        options.setRationaleDialogTitle("Info");
        options.setSettingsDialogTitle("Warning");
        // "Info" and "Warning" are the titles of the library's rationale and settings dialogs, and
        // the message is the rationale text; the callback is built on this activity so it can act
        // on it once the request ends.
        Permissions.check(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, "Please provide Storage Permission for accessing PDF files.", options, new StoragePermissionCallback(this));
    }

    public void onBackClick(View view) {
        onBackPressed();
    }
}
