/*
 * Shows a fixed layout whose only behaviour is its back control.
 */
package com.tortanex.pdfconverterpdfviewer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Drawer item "Privacy Policy": the policy text under a toolbar with back.
 */
public class PrivacyPolicy extends AppCompatActivity {
    public Toolbar toolbar;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        toolbar = findViewById(R.id.toolbar);
        // The layout's toolbar takes the place of the action bar.
        setSupportActionBar(toolbar);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Goes through the normal back handling, so the control acts exactly like the
                // system Back key.
                onBackPressed();
            }
        });
    }
}
