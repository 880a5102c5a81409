package com.tortanex.pdfconverterpdfviewer.removeEncryption;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import b.b.k.m;

import c.f.a.a.b_2;

import core.pdf.app.encryption.RemoveEncryptionPermissionHandler;

import com.tortanex.pdfconverterpdfviewer.R;

/**
 * Entry screen for removing a PDF password; choosing a PDF first goes through the storage
 * permission request.
 */
public class RemoveEncryptionIntro extends m {
    public Toolbar toolbar;
    public ImageView backButton, selectPdfButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ve_encryption_intro);
        toolbar = findViewById(R.id.toolbar);
        a(toolbar);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(view -> onBackClick(view));
        selectPdfButton = findViewById(R.id.selectPDF);
        selectPdfButton.setOnClickListener(view -> onSelectPdfClick(view));
    }

    public void onSelectPdfClick(View view) {
        String[] perm = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        b_2.a_2 options = new b_2.a_2();
        options.c = "Info";
        options.d = "Warning";
        // What happens after the permission answer is up to RemoveEncryptionPermissionHandler,
        // which receives this activity.
        b_2.a(this, perm, "Please provide Storage Permission for accessing PDF files.", options, new RemoveEncryptionPermissionHandler(this));
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so back does not close this screen by itself.
        ExitHelper.handleBackPressed();
    }
}
