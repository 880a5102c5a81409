/*
 * Shows the intro screen of the remove-password tool. onCreate inflates the layout, installs the
 * toolbar, and wires two image buttons: one goes back and the other requests the storage write
 * permission. The permission result goes to a RemoveEncryptionPermissionHandler built around this
 * activity, so whatever follows a grant or a denial happens there, not here.
 */
package com.tortanex.pdfconverterpdfviewer.removeEncryption;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.nabinbhandari.android.permissions.Permissions;

import core.pdf.app.encryption.RemoveEncryptionPermissionHandler;

import com.tortanex.pdfconverterpdfviewer.R;

public class RemoveEncryptionIntro extends AppCompatActivity {
    public Toolbar toolbar;
    public ImageView backButton, selectPdfButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ve_encryption_intro);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(view -> onBackClick(view));
        selectPdfButton = findViewById(R.id.selectPDF);
        selectPdfButton.setOnClickListener(view -> onSelectPdfClick(view));
    }

    /**
     * Permissions.check shows the rationale text under the "Info" title and the settings dialog
     * under "Warning" when they are needed, and passes the outcome to the handler.
     */
    public void onSelectPdfClick(View view) {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Permissions.Options options = new Permissions.Options();
        options.setRationaleDialogTitle("Info");
        options.setSettingsDialogTitle("Warning");
        Permissions.check(this, permissions, "Please provide Storage Permission for accessing PDF files.", options, new RemoveEncryptionPermissionHandler(this));
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Only defers to the default back behaviour, which the back button also reaches through
     * onBackClick.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
