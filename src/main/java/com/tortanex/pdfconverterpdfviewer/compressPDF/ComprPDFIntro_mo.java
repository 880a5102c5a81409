/*
 * Intro screen for the compress feature: it shows a layout with a back button and a select button.
 * The select button starts a storage permission request, and the result goes to a
 * CompressPermissionCallback built around this activity.
 */
package com.tortanex.pdfconverterpdfviewer.compressPDF;

import android.Manifest;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import app.pdftools.core.compress.CompressPermissionCallback;

import androidx.appcompat.app.AppCompatActivity;

import com.nabinbhandari.android.permissions.Permissions;

import com.tortanex.pdfconverterpdfviewer.R;

public class ComprPDFIntro_mo extends AppCompatActivity {
    public Toolbar toolbar;
    public ImageView selectPdfButton;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activcompress_pdf_intro);
        // initViews has an empty body, so the views are looked up below in onCreate instead.
        initViews();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(view -> onBackPressed());

        selectPdfButton = findViewById(R.id.selectPDF);
        selectPdfButton.setOnClickListener(view -> {
            // Only write access to external storage is requested. The two titles set below label
            // the permission library's rationale and settings dialogs, and the message string is
            // the rationale text.
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            Permissions.Options options = new Permissions.Options();
            options.setRationaleDialogTitle("Info");
            options.setSettingsDialogTitle("Warning");
            Permissions.check(
                    ComprPDFIntro_mo.this,
                    permissions,
                    "Please provide Storage Permission for accessing PDF files.",
                    options,
                    new CompressPermissionCallback(this));

        });
    }

    /**
     * System back and the back button both run the default handling, which finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void initViews() {
    }
}
