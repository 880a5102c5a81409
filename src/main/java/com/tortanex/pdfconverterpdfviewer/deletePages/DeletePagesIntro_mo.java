/*
 * Intro screen for the delete-pages feature. Its back button runs the default back handling. Its
 * select button requests write access to external storage and passes the result to a
 * DeletePagesPermissionCallback built around this activity.
 */
package com.tortanex.pdfconverterpdfviewer.deletePages;

import android.Manifest;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.pdftools.core.deletepages.DeletePagesPermissionCallback;

import com.nabinbhandari.android.permissions.Permissions;

import com.tortanex.pdfconverterpdfviewer.R;

public class DeletePagesIntro_mo extends AppCompatActivity {
    public Toolbar toolbar;
    public ImageView selectPdfButton;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activdelete_pages_intro);
        // initViews is empty, so the views are looked up in onCreate below.
        initViews();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(view -> onBackPressed());

        selectPdfButton = findViewById(R.id.selectPDF);
        selectPdfButton.setOnClickListener(view -> {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // These titles label the permission library's rationale and settings dialogs. The
            // message passed to Permissions.check is the rationale text shown to the user.
            Permissions.Options options = new Permissions.Options();
            options.setRationaleDialogTitle("Info");
            options.setSettingsDialogTitle("Warning");
            Permissions.check(
                    DeletePagesIntro_mo.this,
                    permissions,
                    "Please provide Storage Permission for accessing PDF files.",
                    options,
                    new DeletePagesPermissionCallback(this));

        });
    }

    /**
     * System back and the back button both run the default back, which finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void initViews() {
    }
}
