package com.tortanex.pdfconverterpdfviewer.myCreation;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.OnScanCompletedListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import b.b.k.l;
import b.b.k.m;
import b.b.k.w;

import c.app.core.mycreation.DeleteConfirmListener;
import c.app.core.mycreation.DialogDismissListener;
import c.app.core.mycreation.FileComparator;

import com.tortanex.pdfconverterpdfviewer.R;

import f.a.a.a.a_2;
import f.a.a.a.b.b_2;
import f.a.a.a.c.a.c_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import net.alhazmy13.mediagallery.library.activity.MediaGalleryActivity;
import net.alhazmy13.mediagallery.library.views.MediaGalleryView;

/**
 * Shows the non-empty PNG files of folderPath in a MediaGalleryView. Delete and share act on the
 * items whose c flag is true.
 */
public class GalleryPreview extends m implements MediaGalleryView.a_2 {

    public MediaGalleryView galleryView;
    public ArrayList<a_2> images;
    public ArrayList<Uri> shareUris;
    public ImageView deleteButton;
    public ArrayList<a_2> currentImages;

    public ImageView shareButton;

    /**
     * Set before the full-screen viewer opens, so onResume knows to reload the folder.
     */
    public boolean returningFromGallery = false;
    public int tabPosition = 0;
    public boolean folderMode;
    /**
     * Taken from the "SUPER_CALL" extra, default true. When true, leaving goes through f_3.a();
     * when false, MyCreation is opened at tabPosition.
     */
    public boolean launchedDirectly = true;
    public String folderPath;

    public Toolbar toolbar;
    public ImageView backButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activgallery_preview);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick( View view) {

                onCreate$0$GalleryPreview(view);
            }
        });
        deleteButton = (ImageView) findViewById(R.id.delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick( View view) {
                onCreate$1$GalleryPreview(view);
            }
        });

        shareButton = (ImageView) findViewById(R.id.share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onCreate$2$GalleryPreview(view);
            }
        });

        String superCallExtra = "SUPER_CALL";

        this.launchedDirectly = this.getIntent().getBooleanExtra(superCallExtra, true);
        this.folderPath = this.getIntent().getStringExtra("path");
        this.tabPosition = this.getIntent().getIntExtra("TAB_NUMBER", 0);
        // loadImages reads folderPath, so the "path" extra must be read first.
        this.currentImages = this.loadImages();
        this.galleryView = (MediaGalleryView) this.findViewById(R.id.gallery);

        String listLog = "list::::::::::::::" + this.currentImages;

        this.galleryView.setImages(this.currentImages);
        this.galleryView.setOnImageClickListener(this);
        this.galleryView.setPlaceHolder(R.drawable.media_galllaceholder);
        this.galleryView.setOrientation(1);
        this.galleryView.j(6131, 6131);
        this.galleryView.K();
    }

    public void onCreate$0$GalleryPreview( View view) {

        onBackPressed();
    }

    public void onCreate$1$GalleryPreview( View view) {


        l.a_2 builder = new l.a_2(GalleryPreview.this);
        builder.a.h = "Delete selected images?";
        DeleteConfirmListener confirmListener = new DeleteConfirmListener(this);
        AlertController.b_2 params = builder.a;
        params.i = "Yes";
        params.k = confirmListener;
        DialogDismissListener dismissListener = DialogDismissListener.INSTANCE;
        params.l = "No";
        params.n = dismissListener;
        l dialog = builder.a();

        dialog.show();
        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. The buttons are
        // styled after show().
        Typeface typeface = w.a( getApplicationContext(), R.font.manrope_medium);
        dialog.b(-1).setTextColor(getResources().getColor(R.color.colorPrimary));
        dialog.b(-1).setTypeface(typeface);
        dialog.b(-2).setTextColor(getResources().getColor(R.color.black));
        dialog.b(-2).setTypeface(typeface);
        // Title and message fonts are changed only when the font resource was found.
        if (typeface != null) {
            TextView dialogTitle = (TextView) dialog.findViewById(R.id.alertTitle);
            TextView dialogMessage = (TextView)dialog.findViewById(android.R.id.message);
            if (dialogTitle != null) {
                dialogTitle.setTypeface(typeface, Typeface.BOLD);
            }

            if (dialogMessage != null) {
                dialogMessage.setTypeface(typeface);
            }
        }
    }


    public void onCreate$2$GalleryPreview( View view) {

        (new ShareImagesTask()).execute(new Void[0]);
    }

    /**
     * Returns an empty list when folderPath is not a directory. Each entry holds the full path in
     * b and the folder in a, with c starting false.
     */
    public ArrayList<a_2> loadImages() {
        ArrayList<a_2> arrayList = new ArrayList<>();
        File folder = new File(this.folderPath);
        if (folder.isDirectory()) {

            File[] files = folder.listFiles();

            Arrays.sort(files, FileComparator.INSTANCE);

            for (File file : files) {
                // Zero-length files are skipped.
                if (file.length() > 0L) {
                    // The name is everything after the last '/'. Only ".png" and ".PNG" pass, so
                    // mixed case such as ".Png" is dropped.
                    String name = file.getPath().substring(file.getPath().lastIndexOf("/") + 1);
                    if (!name.endsWith(".png") && !name.endsWith(".PNG")) {
                        continue;
                    }

                    a_2 image = new a_2();
                    image.b = file.getAbsolutePath();
                    image.a = this.folderPath;
                    image.c = false;
                    arrayList.add(image);
                    String listLog = "list:::::::::::arrayList:::" + arrayList;
                }
            }
        }


        return arrayList;
    }

    /**
     * What gets deleted depends on the folderMode last stored by a() or b().
     */
    public void startLoading() {

        (new deleteImagesTask()).execute(new String[0]);
    }

    /**
     * Stores the latest image list and folderMode; delete and share work on this list.
     */
    @Override
    public void a( ArrayList<a_2> images,  boolean folderMode) {

        this.images = images;
        this.folderMode = folderMode;
    }

    /**
     * Same as a(), and also shows the delete and share buttons. l() hides them again.
     */
    @Override
    public void b( ArrayList<a_2> images,  boolean folderMode) {
        this.deleteButton.setVisibility(0);
        shareButton.setVisibility(0);
        this.images = images;
        this.folderMode = folderMode;
    }

    /**
     * Opens MediaGalleryActivity at currentPage with every current image path. MAIN_FOLDER_PATH
     * ends up as a() of the last image, or null if the list is empty.
     */
    @Override
    public void d( int currentPage) {
        this.returningFromGallery = true;
        ArrayList<a_2> current = this.currentImages;
        String galleryTitle = "Media Gallery";
        int placeHolderImage = R.drawable.media_galllaceholder;
        int backgroundColor = R.color.white;


        String mainFolderPath = null;
        b_2.a = this;
        Intent intent = new Intent(b_2.a, MediaGalleryActivity.class);
        Bundle bundle = new Bundle();
        ArrayList<String> imagesList = new ArrayList<>();

        for (a_2 image : current) {
            mainFolderPath = image.a();
            imagesList.add(image.b);
        }

        bundle.putStringArrayList("IMAGES", imagesList);
        bundle.putString("TITLE", galleryTitle);
        bundle.putString("MAIN_FOLDER_PATH", mainFolderPath);
        bundle.putInt("BACKGROUND_COLOR", backgroundColor);
        bundle.putInt("PLACE_HOLDER", placeHolderImage);
        bundle.putInt("SELECTED_IMAGE_POSITION", currentPage);
        intent.putExtras(bundle);
        b_2.a.startActivity(intent);
    }

    @Override
    public void l() {

        deleteButton.setVisibility(4);
        shareButton.setVisibility(4);
    }

    /**
     * While c_2.h is true, back reloads the gallery, hides the buttons and clears the flag instead
     * of leaving.
     */
    @Override
    public void onBackPressed() {
        if (c_2.h) {
            this.currentImages = this.loadImages();
            this.galleryView.setImages(this.currentImages);
            this.galleryView.K();
            deleteButton.setVisibility(4);
            shareButton.setVisibility(4);
            c_2.h = false;
        } else if (!this.launchedDirectly) {
            Intent intent = new Intent( this, MyCreation.class);

            String tabKey = "TabPosition";

            intent.putExtra(tabKey, this.tabPosition);
            this.startActivity(intent);
        } else {

            f_3.a();
        }

    }

    /**
     * Reloads only after returning from the full-screen viewer, and finishes if no PNGs remain.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.returningFromGallery) {
            this.returningFromGallery = false;
            this.currentImages = this.loadImages();
            if (this.currentImages.isEmpty()) {
                this.finish();
            } else {
                this.galleryView.setImages(this.currentImages);
                this.galleryView.K();
            }

        }

    }

    /**
     * Runs on a background thread. Each flagged file that exists is deleted, then its path is
     * given to the media scanner, even when delete() returned false.
     */
    public void deleteSelectedFiles() {
        Iterator<a_2> iterator = this.images.iterator();

        while(iterator.hasNext()) {
            a_2 image = iterator.next();
            if (image.c) {
                File file = new File(image.b);
                if (file.exists()) {
                    boolean deleted = file.delete();
                    Context context = (Context)this;
                    OnScanCompletedListener listener = (OnScanCompletedListener)(new OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted( String path,  Uri uri) {
                        }
                    });
                    MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, (String[])null, listener);
                }
            }
        }

    }

    /**
     * Children go first because File.delete() does not remove a non-empty directory. Every path,
     * including the folder itself, is passed to the media scanner.
     */
    public void deleteRecursively( File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            int count = children.length;

            for(int i = 0; i < count; ++i) {
                File child = children[i];
                this.deleteRecursively(child);
            }
        }

        boolean deleted = file.delete();
        Context context = (Context)this;
        OnScanCompletedListener listener = (OnScanCompletedListener)(new OnScanCompletedListener() {
            @Override
            public void onScanCompleted( String path,  Uri uri) {

            }

        });
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, (String[])null, listener);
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
            boolean result = true;
            // An exception stops the remaining deletions, and the task then returns false.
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
            // In per-image mode the folder still exists, so it is reloaded; with no PNGs left the
            // activity finishes. In folder mode the folder was removed, so the screen is left
            // instead.
            if (!GalleryPreview.this.folderMode) {
                currentImages = loadImages();
                if (currentImages.isEmpty()) {
                    deleteButton.setVisibility(4);
                    shareButton.setVisibility(4);
                    c_2.h = false;
                    finish();
                } else {
                    galleryView.setImages(currentImages);
                    galleryView.K();
                    deleteButton.setVisibility(4);
                    shareButton.setVisibility(4);
                    c_2.h = false;
                }
            } else {
                deleteButton.setVisibility(4);
                shareButton.setVisibility(4);
                c_2.h = false;
                if (launchedDirectly) {
                    GalleryPreview.this.f_3.a();
                    return;
                }
                Intent myCreationIntent = new Intent(GalleryPreview.this, MyCreation.class);
                myCreationIntent.putExtra("TabPosition", GalleryPreview.this.tabPosition);
                startActivity(myCreationIntent);
            }
        }
    }

    /**
     * Collects URIs for the items whose c is true. An item whose URI lookup throws is left out,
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
            shareUris = new ArrayList();

            for (a_2 image : GalleryPreview.this.images) {
                try {

                    if (image.c) {
                        File photoFile = new File(image.b);
                        shareUris.add(FileProvider.a(GalleryPreview.this, "com.tortanex.pdfconverterpdfviewer.provider", photoFile));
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
            shareIntent.setAction("android.intent.action.SEND_MULTIPLE");
            shareIntent.setType("image/*");
            // 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the shared
            // content URIs.
            shareIntent.setFlags(1);
            shareIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", GalleryPreview.this.shareUris);
            startActivity(Intent.createChooser(shareIntent, "Share..."));
        }
    }
}
