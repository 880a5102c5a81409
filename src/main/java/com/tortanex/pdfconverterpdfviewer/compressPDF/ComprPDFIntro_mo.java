package com.tortanex.pdfconverterpdfviewer.compressPDF;

import android.Manifest;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import app.pdftools.core.compress.CompressPermissionCallback;

import b.b.k.m;

import c.f.a.a.b_2;

import com.tortanex.pdfconverterpdfviewer.R;

/**
 * Entry screen for compression. Tapping select first requests storage write permission; what
 * happens after the request is left to CompressPermissionCallback.
 */
public class ComprPDFIntro_mo extends m {
    public Toolbar toolbar;
    public ImageView selectPdfButton;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activcompress_pdf_intro);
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
                    ComprPDFIntro_mo.this,
                    permissions,
                    "Please provide Storage Permission for accessing PDF files.",
                    options,
                    new CompressPermissionCallback(this));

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
