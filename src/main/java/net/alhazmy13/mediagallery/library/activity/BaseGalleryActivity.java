/*
 * The layout is set first and the fields are filled before initViews runs, so a subclass can find
 * its views and read these fields there. The intent must carry extras with an "IMAGES" list, since
 * both are read without null checks. Every image receives the same folder path.
 */
package net.alhazmy13.mediagallery.library.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tortanex.pdfconverterpdfviewer.R;

import java.util.ArrayList;

import net.alhazmy13.mediagallery.library.GalleryImage;

/**
 * The full-screen gallery's start: shows getLayoutResId(), reads what the builder put in the
 * intent ("IMAGES" paths of the folder "MAIN_FOLDER_PATH", "BACKGROUND_COLOR" and "PLACE_HOLDER"
 * resources, -1 when absent, "SELECTED_IMAGE_POSITION"), then lets the subclass build its views.
 */
public abstract class BaseGalleryActivity extends AppCompatActivity {
    public ArrayList<GalleryImage> images = new ArrayList<>();
    public int backgroundColor;
    public int placeholder;
    public int startPosition;
    public int thumbnailSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        Bundle extras = getIntent().getExtras();
        String folder = extras.getString("MAIN_FOLDER_PATH");
        for (String filePath : extras.getStringArrayList("IMAGES")) {
            GalleryImage image = new GalleryImage();
            image.filePath = filePath;
            image.path = folder;
            images.add(image);
        }
        backgroundColor = extras.getInt("BACKGROUND_COLOR", -1);
        placeholder = extras.getInt("PLACE_HOLDER", -1);
        // Defaults to 0, the first image.
        startPosition = extras.getInt("SELECTED_IMAGE_POSITION", 0);
        // A pixel size from the dimension resource, rounded to whole pixels by
        // getDimensionPixelSize.
        thumbnailSize = getResources().getDimensionPixelSize(R.dimen.gallery_thumbnail_size);
        initViews();
    }

    public abstract void initViews();

    public abstract int getLayoutResId();
}
