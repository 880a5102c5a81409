package com.tortanex.pdfconverterpdfviewer.mergePDF;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import b.b.k.m;

import c.f.a.a.b_2;

import c.app.core.mergepdf.MergePermissionHandler;

import com.tortanex.pdfconverterpdfviewer.R;

/**
 * Intro screen for merging. Its select button hands only the storage permission to b_2.a, with a
 * MergePermissionHandler.
 */
public class MergePDFIntro_mo extends m {
    public ImageView selectPdfButton;

    public Toolbar toolbar;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activrge_pdf_intro);
        // initExtras has an empty body. It runs after the layout is set and before any view is
        // looked up.
        initExtras();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick( View view) {
                onCreate$0$MergePDFIntro(view);
            }
        });
        selectPdfButton = (ImageView) findViewById(R.id.selectPDF);
        selectPdfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick( View view) {
                onCreate$1$MergePDFIntro(view);
            }
        });
    }

    public void initExtras(){

    }

    public void onCreate$0$MergePDFIntro( View view) {

        onBackPressed();
    }

    public void onCreate$1$MergePDFIntro( View view) {
        // Unlike the image intro, no camera permission is requested; the message asks for storage
        // access to PDF files only.
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        b_2.a_2 options = new b_2.a_2();
        options.c = "Info";
        options.d = "Warning";
        b_2.a(this,
                new String[]{permission},
                "Please provide Storage Permission for accessing PDF files.",
                options,
                new MergePermissionHandler(this)
        );

    }

    /**
     * Calls only f_3.a(), never super.onBackPressed(), so the default finish does not happen here.
     */
    @Override
    public void onBackPressed() {

        f_3.a();
    }
}
