/*
 * Shows the intro screen for image extraction and wires its two buttons. Back runs the activity's
 * back handling. The select button asks for write access to external storage through the
 * Permissions library and passes the result to a PermissionCallback bound to this activity.
 */
package com.tortanex.pdfconverterpdfviewer.extractImages;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.nabinbhandari.android.permissions.Permissions;

import com.tortanex.pdfconverterpdfviewer.R;

public class ExtractImagesIntro extends AppCompatActivity {

    public ImageView back;
    public ImageView selectPDF;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activittract_image_intro);
        initViews();
        toolbar = findViewById(R.id.toolbar);
        // The toolbar from the layout becomes this activity's action bar.
        setSupportActionBar(toolbar);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This goes through the override below, which only defers to the default back
                // behaviour.
                onBackPressed();
            }
        });

        selectPDF = findViewById(R.id.selectPDF);
        selectPDF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dialog titles for the permission request
                Permissions.Options options = new Permissions.Options();
                options.setRationaleDialogTitle("Info");
                options.setSettingsDialogTitle("Warning");
                // The message string is the rationale the library shows. The library reports
                // whether access was granted or denied to the callback object.
                Permissions.check(ExtractImagesIntro.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, "Please provide Storage Permission for accessing PDF files.", options, new PermissionCallback(ExtractImagesIntro.this));
            }
        });
    }

    public void initViews() {
    }

    /**
     * Back, from both the hardware key and the toolbar arrow, closes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
