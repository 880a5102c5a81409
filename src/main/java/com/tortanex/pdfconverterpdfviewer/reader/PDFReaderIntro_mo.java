/*
 * Shows the intro screen with a toolbar back button and a select button. What happens after the
 * permission request is answered is left to StoragePermissionListener.
 */
package com.tortanex.pdfconverterpdfviewer.reader;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.nabinbhandari.android.permissions.Permissions;
import core.pdf.app.list.StoragePermissionListener;

import com.tortanex.pdfconverterpdfviewer.R;

/**
 * Entry screen. The select button requests storage permission, and back leaves through
 * the default back handling.
 */
public class PDFReaderIntro_mo extends AppCompatActivity {
    public ImageView backButton;

    public Toolbar toolbar;

    /**
     * Its only action is the permission request in onSelectPdfClick, and no file picking happens
     * in this class.
     */
    public ImageView selectPdfButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiy_pdfreader_intro);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        backButton = findViewById(R.id.back);
        // The toolbar button and the system back key end in the same onBackPressed.
        backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onBackClick(view);
            }
        });

        selectPdfButton = findViewById(R.id.selectPDF);
        selectPdfButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onSelectPdfClick(view);
            }
        });

    }


    /**
     * Requests only WRITE_EXTERNAL_STORAGE and shows the storage message with the Info and Warning
     * dialog titles.
     * A StoragePermissionListener built with this activity is passed along.
     */
    public void onSelectPdfClick(View view) {
        String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        Permissions.Options options = new Permissions.Options();
        options.setRationaleDialogTitle("Info");
        options.setSettingsDialogTitle("Warning");
        // The message string is the rationale shown under the Info title. This activity is passed
        // both as the context for the dialogs and to the listener it builds.
        Permissions.check(this, permissions, "Please provide Storage Permission for accessing PDF files.", options, new StoragePermissionListener(this));
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
