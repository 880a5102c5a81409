package com.tortanex.pdfconverterpdfviewer.editor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import b.b.k.m;

import c.f.a.a.b_2;
import app.pdf.common.permission.PermissionCallback;

import com.tortanex.pdfconverterpdfviewer.R;

public class EditorIntro extends m {

    public ImageView backButton, selectPdfButton;
    public Toolbar toolbar;

    @Override
    public void onBackPressed() { ExitHelper.handleBackPress();    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiy_editor_intro);
        initViews();
        toolbar = findViewById(R.id.toolbar);
        a(toolbar);

        backButton = findViewById(R.id.back);
        // The toolbar back button goes through onBackPressed, so it and the system back key both
        // end in ExitHelper.handleBackPress.
        backButton.setOnClickListener(view -> onBackPressed());
        selectPdfButton = findViewById(R.id.selectPDF);
        // The select button asks b_2.a for the storage write permission, with the rationale text,
        // the "Info"/"Warning" options and a PermissionCallback bound to this activity.
        selectPdfButton.setOnClickListener(view -> {
            String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};

            b_2.a_2 options = new b_2.a_2();
            options.c = "Info";
            options.d = "Warning";

            b_2.a(EditorIntro.this, permissions, "Please provide Storage Permission for accessing PDF files.", options, new PermissionCallback(EditorIntro.this));
        });
    }

    public void initViews() {

    }
}
