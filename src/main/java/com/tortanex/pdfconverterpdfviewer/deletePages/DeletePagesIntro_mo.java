package com.tortanex.pdfconverterpdfviewer.deletePages;

import android.Manifest;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import app.pdftools.core.deletepages.DeletePagesPermissionCallback;

import b.b.k.m;

import c.f.a.a.b_2;

import com.tortanex.pdfconverterpdfviewer.R;

/**
 * Entry screen for page deletion. Selecting a PDF starts with a storage write permission request;
 * what follows is left to DeletePagesPermissionCallback.
 */
public class DeletePagesIntro_mo extends m {
    public Toolbar toolbar;
    public ImageView selectPdfButton;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activdelete_pages_intro);
        initViews();

        toolbar = findViewById(R.id.toolbar);
        a(toolbar);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(view -> onBackPressed());

        selectPdfButton = findViewById(R.id.selectPDF);
        selectPdfButton.setOnClickListener(view -> {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            b_2.a_2 options = new b_2.a_2();
            options.c = "Info";
            options.d = "Warning";
            b_2.a(
                    DeletePagesIntro_mo.this,
                    permissions,
                    "Please provide Storage Permission for accessing PDF files.",
                    options,
                    new DeletePagesPermissionCallback(this));

        });
    }

    /**
     * Does not call super, so system back and the back button both run f_3.a() instead of the
     * default finish.
     */
    @Override
    public void onBackPressed() {
        f_3.a();
    }

    public void initViews() {
    }
}
