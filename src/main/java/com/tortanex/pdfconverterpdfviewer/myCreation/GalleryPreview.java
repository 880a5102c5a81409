/*
 * Shows the PNG images of one folder and lets the user delete or share a selection. loadImages
 * rebuilds currentImages from disk. It runs on create, on back while selection mode is active, on
 * resume after the full-screen gallery, and after a file delete. The gallery view reports clicks
 * through onImageClick and onImageLongClick, which record the images list and the folderMode flag
 * that the delete and share tasks later read. Deleting first asks for confirmation, then
 * deleteImagesTask either removes the whole folder or only the selected files. Afterwards it
 * reloads, closes the screen, or opens MyCreation at tabPosition. The static
 * GalleryImageAdapter.selectionMode is shared with the gallery adapter and is reset here whenever
 * the buttons are hidden.
 */
package com.tortanex.pdfconverterpdfviewer.myCreation;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.OnScanCompletedListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import c.app.core.mycreation.DeleteConfirmListener;
import c.app.core.mycreation.FileComparator;

import com.tortanex.pdfconverterpdfviewer.R;
import com.tortanex.pdfconverterpdfviewer.listeners.DismissListener;

import net.alhazmy13.mediagallery.library.GalleryImage;
import net.alhazmy13.mediagallery.library.activity.MediaGallery;
import net.alhazmy13.mediagallery.library.views.adapter.GalleryImageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import net.alhazmy13.mediagallery.library.activity.MediaGalleryActivity;
import net.alhazmy13.mediagallery.library.views.MediaGalleryView;

/**
 * Shows the non-empty PNG files of folderPath in a MediaGalleryView. Delete and share act on the
 * items whose selected flag is true.
 */
public class GalleryPreview extends AppCompatActivity implements MediaGalleryView.OnImageClickListener {

    public MediaGalleryView galleryView;
    /**
     * The list last passed in by a gallery click callback. deleteSelectedFiles and ShareImagesTask
     * iterate it and test each item's selected flag. It stays null until a callback arrives.
     */
    public ArrayList<GalleryImage> images;
    /**
     * Rebuilt on every share in the worker thread and read in onPostExecute on the main thread.
     */
    public ArrayList<Uri> shareUris;
    public ImageView deleteButton;
    /**
     * Latest result of loadImages. It is what the gallery view shows and what onPageChanged sends
     * to MediaGalleryActivity.
     */
    public ArrayList<GalleryImage> currentImages;

    public ImageView shareButton;

    /**
     * Set by onPageChanged and cleared by the next onResume, so the reload happens once per trip
     * to the full-screen gallery.
     */
    public boolean returningFromGallery = false;
    /**
     * Read from the "TAB_NUMBER" extra and sent back to MyCreation as "TabPosition".
     */
    public int tabPosition = 0;
    /**
     * Last value reported by a click callback. It decides whether deleteImagesTask removes
     * folderPath entirely or only the selected files.
     */
    public boolean folderMode;
    /**
     * Taken from the "SUPER_CALL" extra, default true. When true, leaving goes through super.onBackPressed();
     * when false, MyCreation is opened at tabPosition.
     */
    public boolean launchedDirectly = true;
    /**
     * Read from the "path" extra. loadImages lists it, and folder-mode delete removes it
     * recursively.
     */
    public String folderPath;

    public Toolbar toolbar;
    public ImageView backButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activgallery_preview);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick( View view) {

                onBackClick(view);
            }
        });
        deleteButton = findViewById(R.id.delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick( View view) {
                onDeleteClick(view);
            }
        });

        shareButton = findViewById(R.id.share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onShareClick(view);
            }
        });

        // The extras are read before loadImages, because loadImages needs folderPath.
        this.launchedDirectly = this.getIntent().getBooleanExtra("SUPER_CALL", true);
        this.folderPath = this.getIntent().getStringExtra("path");
        this.tabPosition = this.getIntent().getIntExtra("TAB_NUMBER", 0);
        this.currentImages = this.loadImages();
        this.galleryView = this.findViewById(R.id.gallery);

        // Images, listener, placeholder, orientation and size are all set before refresh, so the
        // view draws once with the full configuration.
        this.galleryView.setImages(this.currentImages);
        this.galleryView.setOnImageClickListener(this);
        this.galleryView.setPlaceHolder(R.drawable.media_galllaceholder);
        this.galleryView.setOrientation(LinearLayout.VERTICAL);
        this.galleryView.setImageSize(GalleryImageAdapter.DEFAULT, GalleryImageAdapter.DEFAULT);
        this.galleryView.refresh();
    }

    public void onBackClick( View view) {

        onBackPressed();
    }

    public void onDeleteClick( View view) {


        AlertDialog.Builder builder = new AlertDialog.Builder(GalleryPreview.this);
        builder.setMessage("Delete selected images?");
        // The "Yes" button gets a DeleteConfirmListener built on this activity. The actual
        // deletion starts from that listener, not from here.
        DeleteConfirmListener confirmListener = new DeleteConfirmListener(this);
        builder.setPositiveButton("Yes", confirmListener);
        DismissListener dismissListener = DismissListener.INSTANCE;
        builder.setNegativeButton("No", dismissListener);
        AlertDialog dialog = builder.create();

        dialog.show();
        // The buttons are styled after show().
        Typeface typeface = ResourcesCompat.getFont( getApplicationContext(), R.font.manrope_medium);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(typeface);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(typeface);
        // The title and message are restyled only when the font loaded. Each view is null-checked,
        // because the layout may not contain it.
        if (typeface != null) {
            TextView dialogTitle = dialog.findViewById(R.id.alertTitle);
            TextView dialogMessage = dialog.findViewById(android.R.id.message);
            if (dialogTitle != null) {
                dialogTitle.setTypeface(typeface, Typeface.BOLD);
            }

            if (dialogMessage != null) {
                dialogMessage.setTypeface(typeface);
            }
        }
    }


    public void onShareClick( View view) {

        // Collecting URIs runs off the main thread, and the chooser opens when it finishes.
        new ShareImagesTask().execute();
    }

    /**
     * Returns an empty list when folderPath is not a directory. Each entry holds the full path in
     * filePath and the folder in path, with selected starting false.
     */
    public ArrayList<GalleryImage> loadImages() {
        ArrayList<GalleryImage> arrayList = new ArrayList<>();
        File folder = new File(this.folderPath);
        if (folder.isDirectory()) {

            // Sorting with FileComparator happens before filtering, so the gallery order is the
            // comparator's order.
            File[] files = folder.listFiles();

            Arrays.sort(files, FileComparator.INSTANCE);

            for (File file : files) {
                // Zero-length files are skipped.
                if (file.length() > 0L) {
                    // The name is the text after the last "/". The suffix test is case-exact for
                    // ".png" and ".PNG" only, so for example "a.Png" is skipped.
                    String name = file.getPath().substring(file.getPath().lastIndexOf("/") + 1);
                    if (!name.endsWith(".png") && !name.endsWith(".PNG")) {
                        continue;
                    }

                    GalleryImage image = new GalleryImage();
                    image.filePath = file.getAbsolutePath();
                    image.path = this.folderPath;
                    image.selected = false;
                    arrayList.add(image);
                }
            }
        }


        return arrayList;
    }

    /**
     * What gets deleted depends on the folderMode last stored by onImageClick() or onImageLongClick().
     */
    public void startLoading() {

        // The task shows a non-cancelable progress dialog while deleting.
        new deleteImagesTask().execute();
    }

    @Override
    public void onImageClick( ArrayList<GalleryImage> images,  boolean folderMode) {

        this.images = images;
        this.folderMode = folderMode;
    }

    /**
     * Same as onImageClick(), and also shows the delete and share buttons. onClose() hides them again.
     */
    @Override
    public void onImageLongClick( ArrayList<GalleryImage> images,  boolean folderMode) {
        this.deleteButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        this.images = images;
        this.folderMode = folderMode;
    }

    /**
     * Opens MediaGalleryActivity at currentPage with every current image path. MAIN_FOLDER_PATH
     * ends up as getPath() of the last image, or null if the list is empty.
     */
    @Override
    public void onPageChanged( int currentPage) {
        // Setting this flag makes onResume reload from disk when the user comes back, since images
        // may have changed in the full-screen gallery.
        this.returningFromGallery = true;
        ArrayList<GalleryImage> current = this.currentImages;
        String galleryTitle = "Media Gallery";
        int placeHolderImage = R.drawable.media_galllaceholder;
        int backgroundColor = R.color.white;


        String mainFolderPath = null;
        // The library's static context is set to this activity, and the intent is started from it.
        MediaGallery.context = this;
        Intent intent = new Intent(MediaGallery.context, MediaGalleryActivity.class);
        Bundle bundle = new Bundle();
        ArrayList<String> imagesList = new ArrayList<>();

        for (GalleryImage image : current) {
            mainFolderPath = image.getPath();
            imagesList.add(image.filePath);
        }

        bundle.putStringArrayList("IMAGES", imagesList);
        bundle.putString("TITLE", galleryTitle);
        bundle.putString("MAIN_FOLDER_PATH", mainFolderPath);
        bundle.putInt("BACKGROUND_COLOR", backgroundColor);
        bundle.putInt("PLACE_HOLDER", placeHolderImage);
        // currentPage is used directly as the starting index into IMAGES, which has the same order
        // as currentImages.
        bundle.putInt("SELECTED_IMAGE_POSITION", currentPage);
        intent.putExtras(bundle);
        MediaGallery.context.startActivity(intent);
    }

    @Override
    public void onClose() {

        // INVISIBLE rather than GONE, so the toolbar layout does not shift when the buttons
        // toggle.
        deleteButton.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.INVISIBLE);
    }

    /**
     * While GalleryImageAdapter.selectionMode is true, back reloads the gallery, hides the buttons and clears the flag instead
     * of leaving.
     */
    @Override
    public void onBackPressed() {
        // Selection mode is a static flag on the adapter. Back first leaves that mode and reloads
        // from disk, which drops any selection, and only a second back leaves the screen.
        if (GalleryImageAdapter.selectionMode) {
            this.currentImages = this.loadImages();
            this.galleryView.setImages(this.currentImages);
            this.galleryView.refresh();
            deleteButton.setVisibility(View.INVISIBLE);
            shareButton.setVisibility(View.INVISIBLE);
            GalleryImageAdapter.selectionMode = false;
        } else if (!this.launchedDirectly) {
            Intent intent = new Intent( this, MyCreation.class);

            intent.putExtra("TabPosition", this.tabPosition);
            this.startActivity(intent);
        } else {

            super.onBackPressed();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // After the full-screen gallery, an empty folder closes this screen; otherwise the view is
        // refilled. For example, if every image was removed there, finish() runs.
        if (this.returningFromGallery) {
            this.returningFromGallery = false;
            this.currentImages = this.loadImages();
            if (this.currentImages.isEmpty()) {
                this.finish();
            } else {
                this.galleryView.setImages(this.currentImages);
                this.galleryView.refresh();
            }

        }

    }

    public void deleteSelectedFiles() {
        // Only items marked selected and still on disk are deleted. Each deleted path is passed to
        // MediaScannerConnection so the media store can update its entry. The listener does
        // nothing.
        Iterator<GalleryImage> iterator = this.images.iterator();

        while(iterator.hasNext()) {
            GalleryImage image = iterator.next();
            if (image.selected) {
                File file = new File(image.filePath);
                if (file.exists()) {
                    file.delete();
                    OnScanCompletedListener listener = new OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted( String path,  Uri uri) {
                        }
                    };
                    MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, listener);
                }
            }
        }

    }

    public void deleteRecursively( File file) {
        // Children are deleted before their parent, because File.delete cannot remove a non-empty
        // directory. For a folder holding a.png, a.png goes first and then the folder.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            int count = children.length;

            for(int i = 0; i < count; ++i) {
                File child = children[i];
                this.deleteRecursively(child);
            }
        }

        file.delete();
        OnScanCompletedListener listener = new OnScanCompletedListener() {
            @Override
            public void onScanCompleted( String path,  Uri uri) {

            }

        };
        // Every removed path, files and directories alike, is passed to the media scanner.
        MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, listener);
    }

    public class deleteImagesTask extends AsyncTask<String, Void, Boolean> {
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(GalleryPreview.this);
            progressDialog.setMessage("Deleting Images...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Boolean doInBackground(String... params) {
            // Starts as true. Any exception from either delete path sets it to false and prints
            // the stack trace.
            boolean result = true;
            try {
                if (GalleryPreview.this.folderMode) {
                    GalleryPreview.this.deleteRecursively(new File(GalleryPreview.this.folderPath));
                } else {
                    GalleryPreview.this.deleteSelectedFiles();
                }
            } catch (Exception e) {
                result = false;
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // Per-file mode reloads from disk. If nothing is left the screen finishes; otherwise
            // the gallery is refreshed. In both cases the buttons are hidden and selection mode is
            // cleared.
            if (!GalleryPreview.this.folderMode) {
                currentImages = loadImages();
                if (currentImages.isEmpty()) {
                    deleteButton.setVisibility(View.INVISIBLE);
                    shareButton.setVisibility(View.INVISIBLE);
                    GalleryImageAdapter.selectionMode = false;
                    finish();
                } else {
                    galleryView.setImages(currentImages);
                    galleryView.refresh();
                    deleteButton.setVisibility(View.INVISIBLE);
                    shareButton.setVisibility(View.INVISIBLE);
                    GalleryImageAdapter.selectionMode = false;
                }
            } else {
                deleteButton.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.INVISIBLE);
                GalleryImageAdapter.selectionMode = false;
                // Folder mode: the folder is gone, so the screen either finishes (launched
                // directly) or opens MyCreation at the saved tab.
                if (launchedDirectly) {
                    GalleryPreview.this.finish();
                    return;
                }
                Intent myCreationIntent = new Intent(GalleryPreview.this, MyCreation.class);
                myCreationIntent.putExtra("TabPosition", GalleryPreview.this.tabPosition);
                startActivity(myCreationIntent);
            }
        }
    }

    /**
     * Collects URIs for the items whose selected is true. An item whose URI lookup throws is left out,
     * and the chooser still opens.
     */
    public class ShareImagesTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(GalleryPreview.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            // A new list is created on every run, so URIs from an earlier share never carry over.
            shareUris = new ArrayList();

            for (GalleryImage image : GalleryPreview.this.images) {
                try {

                    if (image.selected) {
                        File photoFile = new File(image.filePath);
                        // FileProvider.getUriForFile only succeeds if this authority and a path
                        // covering the file are declared for the app's provider. Otherwise it
                        // throws, and the catch below skips that item.
                        shareUris.add(FileProvider.getUriForFile(GalleryPreview.this, "com.tortanex.pdfconverterpdfviewer.provider", photoFile));
                    }
                } catch (Exception e) {
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            Intent shareIntent = new Intent();
            // SEND_MULTIPLE with the URI list under EXTRA_STREAM shares all selected images in one
            // intent. The chooser lets the user pick the target app.
            shareIntent.setAction("android.intent.action.SEND_MULTIPLE");
            shareIntent.setType("image/*");
            // Lets the receiving app read the shared content URIs.
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", GalleryPreview.this.shareUris);
            startActivity(Intent.createChooser(shareIntent, "Share..."));
        }
    }
}
