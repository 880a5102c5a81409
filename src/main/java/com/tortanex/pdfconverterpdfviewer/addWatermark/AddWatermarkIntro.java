/*
 * Shows the add-watermark intro screen, whose toolbar back button and select-PDF button drive the
 * flow. Tapping select asks the Permissions library to check storage write access and hands it a
 * PermissionCallback built with this activity to act on the result. onCreate must wire the views
 * after setContentView, because findViewById looks them up in that layout.
 */
package com.tortanex.pdfconverterpdfviewer.addWatermark;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.nabinbhandari.android.permissions.Permissions;
import common.pdf.core.permission.PermissionCallback;

import com.tortanex.pdfconverterpdfviewer.R;

public class AddWatermarkIntro extends AppCompatActivity {

    public ImageView backButton;
    public ImageView selectPdfButton;
    public Toolbar toolbar;

    // Back navigation keeps the default behaviour.
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acti_add_watermark_intro);

        setupViews();

        toolbar = findViewById(R.id.toolbar);
        // The looked-up toolbar becomes the action bar, so titles and menus set through the
        // support action bar appear in it.
        setSupportActionBar(toolbar);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Sends the toolbar back button through onBackPressed, so it behaves like the
                // system back key.
                onBackPressed();
            }
        });

        selectPdfButton = findViewById(R.id.selectPDF);
        selectPdfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Only the title and warning texts are set. Any other dialog options keep the
                // defaults of Permissions.Options.
                Permissions.Options permissionDialogOptions = new Permissions.Options();
                permissionDialogOptions.setRationaleDialogTitle("Info");
                permissionDialogOptions.setSettingsDialogTitle("Warning");
                // The rationale message is passed in with the request, and the callback object,
                // not this activity, receives the outcome of the check.
                Permissions.check(AddWatermarkIntro.this,
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                        "Please provide Storage Permission for accessing PDF files.",
                        permissionDialogOptions,
                        new PermissionCallback(AddWatermarkIntro.this));
            }
        });
    }

    public void setupViews() {
    }
}
