package com.tortanex.pdfconverterpdfviewer.reader;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import b.b.k.m;

import c.f.a.a.b_2;
import core.pdf.app.list.StoragePermissionListener;

import com.tortanex.pdfconverterpdfviewer.R;

/**
 * Entry screen. The select button requests storage permission, and back leaves through
 * ExitHelper.exitApp().
 */
public class PDFReaderIntro_mo extends m {
    public ImageView backButton;

    public Toolbar toolbar;

    public ImageView selectPdfButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiy_pdfreader_intro);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                kelhiho(view);
            }
        });

        selectPdfButton = (ImageView) findViewById(R.id.selectPDF);
        selectPdfButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                harshamakhopar(view);
            }
        });

    }


    /**
     * Requests only WRITE_EXTERNAL_STORAGE and shows the storage message with options c and d set.
     * A StoragePermissionListener built with this activity is passed along.
     */
    public void harshamakhopar(View view) {
        String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        b_2.a_2 options = new b_2.a_2();
        options.c = "Info";
        options.d = "Warning";
        b_2.a(this, permissions, "Please provide Storage Permission for accessing PDF files.", options, new StoragePermissionListener(this));
    }

    public void kelhiho(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        ExitHelper.exitApp();
    }

}
