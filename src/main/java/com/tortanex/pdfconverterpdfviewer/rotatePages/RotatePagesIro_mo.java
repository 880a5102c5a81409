/*
 * Entry screen for page rotation, with a back button and a select-PDF button. The select button
 * asks for write access to external storage through the Permissions library, and
 * PermissionResultListener, given this activity, handles the result.
 */
package com.tortanex.pdfconverterpdfviewer.rotatePages;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.nabinbhandari.android.permissions.Permissions;
import com.tortanex.pdfconverterpdfviewer.R;
import com.tortanex.pdfconverterpdfviewer.utils.PermissionResultListener;

public class RotatePagesIro_mo extends AppCompatActivity {

    public Toolbar toolbar;
    public ImageView selectPdfButton;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitate_pages_intro);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onBackClick(v);
            }
        });

        selectPdfButton = findViewById(R.id.selectPDF);
        selectPdfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onSelectPdfClick(v);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Runs the default back, which finishes.
        super.onBackPressed();
    }


    public void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE with a rationale message and custom titles for the rationale
     * and settings dialogs; what runs after a grant or a denial is up to PermissionResultListener.
     */
    public void onSelectPdfClick(View view) {
        String[] permissionsRequired = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        Permissions.Options options = new Permissions.Options();
        options.setRationaleDialogTitle("Info");
        options.setSettingsDialogTitle("Warning");

        String rationaleMessage = "Please provide Storage Permission for accessing PDF files.";

        Permissions.check(this, permissionsRequired,
                rationaleMessage, options, new PermissionResultListener(this));
    }
}
