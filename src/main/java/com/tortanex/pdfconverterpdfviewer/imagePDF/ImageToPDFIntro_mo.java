/*
 * Intro activity for turning images into a PDF. onCreate binds the toolbar, the back button
 * (default back navigation) and the select button, whose tap starts a permission check. The
 * outcome of that check goes to a handler built on this activity. When a picker later returns to
 * onActivityResult with request code 5446 and RESULT_OK, the parcelable list under
 * "extra_result_selection" is passed on unchanged to ImageToPDF as the "images" extra. The two
 * static helpers only build a message string from their argument.
 */
package com.tortanex.pdfconverterpdfviewer.imagePDF;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.nabinbhandari.android.permissions.Permissions;

import c.app.core.imagepdf.ImagePermissionHandler;

import com.tortanex.pdfconverterpdfviewer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Intro screen for image-to-PDF. Its only action passes the camera and storage permissions to
 * Permissions.check, together with an ImagePermissionHandler for this activity.
 */
public class ImageToPDFIntro_mo extends AppCompatActivity {

    public Context context;
    public ImageView backButton;
    public ImageView selectPdfButton;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activimage_to_pdf_intro);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // context holds this activity so that onSelectPdfClick can pass it to Permissions.check.
        this.context = this;
        backButton = findViewById(R.id.back);
        // Both click listeners just delegate to public methods, so the same actions can also be
        // called directly.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                onBackClick(view);
            }
        });

        selectPdfButton = findViewById(R.id.selectPDF);
        selectPdfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onSelectPdfClick(view);
            }
        });


    }

    public void onBackClick(View view) {

        onBackPressed();
    }

    public void onSelectPdfClick(View view) {

        // Both permissions go into one check, so the user sees a single rationale message that
        // covers camera and storage together.
        String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        // The options only change the titles of the rationale dialog and the settings dialog. The
        // message text is passed separately to check.
        Permissions.Options options = new Permissions.Options();
        options.setRationaleDialogTitle("Info");
        options.setSettingsDialogTitle("Warning");


        // The result of the request is delivered to the ImagePermissionHandler constructed here
        // with this activity. This method does not start anything itself.
        Permissions.check(this.context, permissions, "Please provide Camera & Storage Permission for Capturing/Selecting Photos.", options, new ImagePermissionHandler(this));


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {


        // super is called first so the base activity (and any fragments) can still see the result.
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 5446 with RESULT_OK is handled. Canceled or other results are
        // ignored.
        if (requestCode == 5446 && resultCode == RESULT_OK) {
            // The selection is read as a raw ArrayList and forwarded as-is. No items are filtered
            // or converted.
            ArrayList result = intent.getParcelableArrayListExtra("extra_result_selection");
            String sizeText = "" + result.size();
            Intent imageToPdfIntent = new Intent(this, ImageToPDF.class);

            // ImageToPDF receives the same list under the key "images". A new activity is started,
            // and this intro screen stays on the back stack.
            imageToPdfIntent.putParcelableArrayListExtra("images", result);
            startActivity(imageToPdfIntent);
        }
    }

    public static void logSelection(List result) {

        String message = "onSelected: pathList=" + result;

    }

    public static void logCheck(boolean isChecked) {

        String message = "onCheck: isChecked=" + isChecked;

    }

    /**
     * Only the default back runs here: it finishes this screen.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }
}
