package com.tortanex.pdfconverterpdfviewer.editor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.nabinbhandari.android.permissions.Permissions;
import app.pdf.common.permission.PermissionCallback;

import com.tortanex.pdfconverterpdfviewer.R;

public class EditorIntro extends AppCompatActivity {

    public ImageView backButton, selectPdfButton;
    public Toolbar toolbar;

    @Override
    public void onBackPressed() { super.onBackPressed();    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiy_editor_intro);
        initViews();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        backButton = findViewById(R.id.back);
        // The toolbar back button goes through onBackPressed, so it and the system back key both
        // end in the default back.
        backButton.setOnClickListener(view -> onBackPressed());
        selectPdfButton = findViewById(R.id.selectPDF);
        // The select button asks Permissions.check for the storage write permission, with the rationale text,
        // the "Info"/"Warning" options and a PermissionCallback bound to this activity.
        selectPdfButton.setOnClickListener(view -> {
            String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};

            Permissions.Options options = new Permissions.Options();
            options.setRationaleDialogTitle("Info");
            options.setSettingsDialogTitle("Warning");

            Permissions.check(EditorIntro.this, permissions, "Please provide Storage Permission for accessing PDF files.", options, new PermissionCallback(EditorIntro.this));
        });
    }

    public void initViews() {

    }
}
