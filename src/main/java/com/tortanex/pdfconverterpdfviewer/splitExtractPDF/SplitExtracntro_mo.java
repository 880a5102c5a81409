/*
 * Shows the intro screen for splitting and extracting PDF pages. The toolbar becomes the action
 * bar, and the back image leaves through the normal back path. The select image asks for storage
 * write permission through the Permissions library, and the PermissionResultCallback built with
 * this activity decides what follows.
 */
package com.tortanex.pdfconverterpdfviewer.splitExtractPDF;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.nabinbhandari.android.permissions.Permissions;
import com.nabinbhandari.android.permissions.Permissions.Options;

import com.pdftools.app.split.PermissionResultCallback;

import com.tortanex.pdfconverterpdfviewer.R;

public class SplitExtracntro_mo extends AppCompatActivity {
    

    
    public Toolbar toolbar;
    public ImageView backButton;
    
    public ImageView selectPdfButton;

    
    /**
     * Back runs the default handling, which finishes the activity.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, because they look views up
        // in it.
        setContentView(R.layout.activ_split_extract_intro);
        
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v)
            {
                // Goes through onBackClick, so the toolbar image and the system back key share one
                // path.
                SplitExtracntro_mo.this.onBackClick(v);
            }
        });
        
        selectPdfButton = findViewById(R.id.selectPDF);
        selectPdfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v)
            {
                SplitExtracntro_mo.this.onSelectPdfClick(v);
            }
        });
    }
    
    
    public void onBackClick(View v) {onBackPressed();}
    
    
    public void onSelectPdfClick(View v)
    {
        Options options = new Options();
        // These titles label the library's rationale dialog and its settings dialog.
        options.setRationaleDialogTitle("Info");
        options.setSettingsDialogTitle("Warning");
        // Only WRITE_EXTERNAL_STORAGE is requested. The string is the rationale text, and the
        // callback receives the result.
        Permissions.check(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                "Please provide Storage Permission for accessing PDF files.",
                options, new PermissionResultCallback(this));
    }
}
