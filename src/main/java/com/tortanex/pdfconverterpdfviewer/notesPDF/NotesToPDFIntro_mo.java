/*
 * Serves as the entry screen of the note-to-PDF flow: its select button opens NotesInput_mo and
 * its back button goes through onBackPressed.
 */
package com.tortanex.pdfconverterpdfviewer.notesPDF;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.tortanex.pdfconverterpdfviewer.R;

public class NotesToPDFIntro_mo extends AppCompatActivity {
    public ImageView backButton;
    public ImageView selectPDFButton;
    public Toolbar toolbar;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_to_pdf_intro);
        // The hook runs before the toolbar is looked up, so an override can change the layout
        // before the views below are bound.
        setupLayout();
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.backButton = findViewById(R.id.back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                NotesToPDFIntro_mo.this.onBackPressed();
            }
        });
        this.selectPDFButton = findViewById(R.id.selectPDF);
        this.selectPDFButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // This screen is not finished, so back from the note input returns to it.
                NotesToPDFIntro_mo.this.startActivity(new Intent(NotesToPDFIntro_mo.this, NotesInput_mo.class));
            }
        });
    }

    // Layout setup hook; does nothing here
    public void setupLayout() {
    }
}
