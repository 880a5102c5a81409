/*
 * Intro activity for merging PDFs. onCreate calls initExtras, binds the toolbar, and wires two
 * buttons. Back goes through the default back navigation. Select asks for storage access through
 * Permissions.check, and the outcome goes to a handler built on this activity.
 */
package com.tortanex.pdfconverterpdfviewer.mergePDF;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.nabinbhandari.android.permissions.Permissions;

import c.app.core.mergepdf.MergePermissionHandler;

import com.tortanex.pdfconverterpdfviewer.R;

/**
 * Intro screen for merging. Its select button hands only the storage permission to Permissions.check, with a
 * MergePermissionHandler.
 */
public class MergePDFIntro_mo extends AppCompatActivity {
    public ImageView selectPdfButton;

    public Toolbar toolbar;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activrge_pdf_intro);
        // initExtras runs before any view is looked up, so anything added there cannot rely on the
        // toolbar or the buttons.
        initExtras();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick( View view) {
                onBackClick(view);
            }
        });
        selectPdfButton = findViewById(R.id.selectPDF);
        selectPdfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick( View view) {
                onSelectPdfClick(view);
            }
        });
    }

    /**
     * Currently has an empty body. It is kept as the hook that onCreate calls right after
     * setContentView.
     */
    public void initExtras(){

    }

    public void onBackClick( View view) {

        onBackPressed();
    }

    public void onSelectPdfClick( View view) {
        // Merging only needs file access, so unlike the image intro this does not request the
        // camera.
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        // Only the titles of the rationale dialog and the settings dialog are customised.
        // Everything else keeps the library defaults.
        Permissions.Options options = new Permissions.Options();
        options.setRationaleDialogTitle("Info");
        options.setSettingsDialogTitle("Warning");
        // This activity is the Context for the check and is also handed to MergePermissionHandler.
        // Whatever follows a grant happens in that handler, not here.
        Permissions.check(this,
                new String[]{permission},
                "Please provide Storage Permission for accessing PDF files.",
                options,
                new MergePermissionHandler(this)
        );

    }

    /**
     * The default back: closes this screen.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
