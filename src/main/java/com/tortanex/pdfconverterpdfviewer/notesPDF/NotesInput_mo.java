/*
 * Collects free text for a note and passes it to the NotesToPDF screen. Done reads the edit field
 * and starts NotesToPDF with the text in the "text" extra, while both the toolbar back button and
 * the system back key go through onBackPressed.
 */
package com.tortanex.pdfconverterpdfviewer.notesPDF;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.tortanex.pdfconverterpdfviewer.R;

public class NotesInput_mo extends AppCompatActivity {
    public ImageView backButton;
    public ImageView doneButton;
    public EditText editText;
    public Toolbar toolbar;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notinput);
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.backButton = findViewById(R.id.back);
        this.doneButton = findViewById(R.id.done);
        this.editText = findViewById(R.id.editText);

        // Back button click listener
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NotesInput_mo.this.onBackPressed();
            }
        });

        // Done button click listener
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty field is sent as an empty string; nothing finishes this screen, so back
                // from NotesToPDF returns here with the text still in place.
                String notepadText = String.valueOf(NotesInput_mo.this.editText.getText());
                Intent intent = new Intent(NotesInput_mo.this, NotesToPDF.class);
                intent.putExtra("text", notepadText);
                NotesInput_mo.this.startActivity(intent);
            }
        });
    }
}
