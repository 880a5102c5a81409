/*
 * Serves as the app's home screen: a grid of tool buttons that each start a separate PDF screen, a
 * side drawer, banner and exit ads, and handling for a document the activity was opened with.
 * onCreate wires the views, drawer and ads, asks for storage and camera permissions, then turns
 * any incoming Uri into a local path (getPathFromUri first, copyUriToFile as fallback) and hands
 * it to openPdfViewer, which starts the viewer and finishes this activity. All tool buttons share
 * the canClick flag: a tap clears it and a runnable posted delayMs later sets it back, so quick
 * repeated taps start only one screen. Permission replies flow through onRequestPermissionsResult,
 * which counts denials in denyCount, and needsSettingsReturn makes onResume check again once the
 * user comes back from the system settings page.
 */
package com.tortanex.pdfconverterpdfviewer;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.pdf.shared.ads.Ads;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.nabinbhandari.android.permissions.Permissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import app.pdf.shared.CreatedPdfPermissionHandler;
import app.pdf.shared.ads.BannerAdListener;
import app.pdf.shared.ads.ExitNativeAdListener;
import app.pdf.shared.listeners.PickerCheckedListener;
import app.pdf.shared.listeners.PickerSelectedListener;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.tortanex.pdfconverterpdfviewer.addEncryption.AddEncryptDFList_mo;
import com.tortanex.pdfconverterpdfviewer.addWatermark.AddWaterrkPDFList_mo;
import com.tortanex.pdfconverterpdfviewer.compressPDF.ComprPDFList;
import com.tortanex.pdfconverterpdfviewer.deletePages.DeletePDFList;
import com.tortanex.pdfconverterpdfviewer.editor.EditorPDFList_mo;
import com.tortanex.pdfconverterpdfviewer.extractImages.ExtractImesPDFList_mo;
import com.tortanex.pdfconverterpdfviewer.imagePDF.ImageToPDF;
import com.tortanex.pdfconverterpdfviewer.imagePDF.ImageToPDFIntro_mo;
import com.tortanex.pdfconverterpdfviewer.mergePDF.MergePDFList_mo;
import com.tortanex.pdfconverterpdfviewer.notesPDF.NotesInput_mo;
import com.tortanex.pdfconverterpdfviewer.pdfImages.PDFToImageList_mo;
import com.tortanex.pdfconverterpdfviewer.reader.PDFList;
import com.tortanex.pdfconverterpdfviewer.removeEncryption.RemoveEncryptionPDFList;
import com.tortanex.pdfconverterpdfviewer.reorderPages.ReorderPDFList;
import com.tortanex.pdfconverterpdfviewer.rotatePages.RotatePDFList_mo;
import com.tortanex.pdfconverterpdfviewer.splitExtractPDF.SplitExtractPDFList_mo;
import com.tortanex.pdfconverterpdfviewer.webPDF.WebViewToPDF_mo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.EnumSet;

public class MainActivityDynamicDrawer extends AppCompatActivity  implements View.OnClickListener{

    public Toolbar toolbar;
    /**
     * Built in onCreate; onBackPressed uses it without a null check, while onResume checks for
     * null before selecting the Home item.
     */
    public Drawer drawer;
    /**
     * Rebuilt by every tool tap in onClick and read only right after it is built, so no value
     * carries over between taps.
     */
    public Intent launchIntent;
    /**
     * Set to this activity in onCreate; the image picker case casts it to Activity, so it must
     * stay the activity itself and not the application context.
     */
    public Context context;
    /**
     * Ad container inside the exit bottom sheet; it only exists after the sheet's content view is
     * set in onCreate.
     */
    public FrameLayout adPlaceholder;
    public ImageView pdfImageButton,readerButton,webToPdfButton, notesButton, imageToPdfButton, reorderButton, deletePagesButton, rotateButton, extractImagesButton,
             removeEncryptionButton, addEncryptionButton, addWatermarkButton, reduceSizeButton, editorButton, mergeButton, splitExtractButton;
    /**
     * Bottom sheet built once in onCreate; showExitDialog looks up its exit button, so it must be
     * inflated before the first back press.
     */
    public BottomSheetDialog exitDialog;
    /**
     * Time, in milliseconds, that all tool buttons stay blocked after one of them is tapped; with
     * 500, a second tap 200 ms after the first is ignored.
     */
    public int delayMs = 500; // time in milliseconds
    /**
     * One flag shared by every tool button: a tap on any button blocks all of them until the
     * delayed enable call sets it back to true.
     */
    public boolean canClick = true;
    /**
     * Second ad container, passed to BannerAdListener together with the activity.
     */
    public RelativeLayout google_banner;
    public LinearLayout fb_banner;
    /**
     * Counts denials that can still be asked again, across permission replies; 2 shows the "Please
     * allow permission" dialog, 3 stops handling, and that dialog's Yes button resets it to 1.
     */
    public int denyCount = 0;
    /**
     * The settings prompt is kept here so showPermissionAlert does not open a second one while it
     * is still showing.
     */
    public AlertDialog errorDialog;

    /**
     * Tries to map a Uri to a file system path. Document Uris from the external storage, downloads
     * and media providers are first rewritten to a target Uri plus an optional selection. Content
     * Uris are then queried for the legacy _data column, and file Uris return their path directly.
     * A null result tells onCreate to copy the content instead.
     */
    public static String getPathFromUri(final Context context,final Uri uri) {


        // DocumentsContract.isDocumentUri needs API 19, so older devices skip the rewriting and go
        // straight to the scheme checks.
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        Uri contentUri = uri;
        String[] selectionArgs = null;
        String selection = null;
        if(isKitKat && DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            if("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                // External storage document ids have the form volume:relative path; only the part
                // after the colon is kept and joined to the primary external storage directory.
                // Example: id "primary:Download/a.pdf" gives that directory plus
                // "/Download/a.pdf".
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }

            if("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                Long documentId;
                try {
                    // Download ids are expected to be numeric row ids; the id is appended to the
                    // Uri itself, so selection stays null for this branch.
                    documentId = Long.valueOf(DocumentsContract.getDocumentId(uri));
                } catch (NumberFormatException e) {
                    // A non-numeric id (such as "msf:42") has no row here; null makes the caller copy the content.
                    return null;
                }
                contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), documentId.longValue());
            } else if("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media ids have the form type:row id. Example: "image:42" selects the images
                // table with selection "_id=?" and argument "42".
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String mediaType = split[0];
                if("image".equals(mediaType)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if("video".equals(mediaType)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if("audio".equals(mediaType)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                // Any other type leaves contentUri as the original document Uri, but this _id
                // selection is still applied to the query below.
                selection = "_id=?";
                selectionArgs = new String[]{split[1]};
            }
        }

        // Any content Uri is queried here, whether it was rewritten above or is the original.
        if("content".equalsIgnoreCase(contentUri.getScheme())) {
            Cursor cursor = null;
            try {
                // A null cursor or a missing _data column throws; the empty catch swallows it and
                // the method falls through to return null.
                cursor = context.getContentResolver().query(contentUri, new String[]{"_data"}, selection, selectionArgs, null);
                int dataIndex = cursor.getColumnIndexOrThrow("_data");
                // Only the first row is read; an empty cursor also ends in null.
                if(cursor.moveToFirst()) {
                    return cursor.getString(dataIndex);
                }
            } catch (Exception e) {
            } finally {
                // Closing in finally covers the early return as well as the swallowed exception.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            // Only file Uris return a path here; any other scheme returns null.
            if("file".equalsIgnoreCase(contentUri.getScheme())) {
                return contentUri.getPath();
            }

        }
        return null;
    }



    /**
     * Binds the exit button every time the sheet is shown, replacing any earlier listener, then
     * shows the sheet built in onCreate.
     */
    public void showExitDialog(){
        TextView exitButton = exitDialog.findViewById(R.id.exitapp);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is finished first and the sheet dismissed after, so the sheet's
                // window is not left behind when the activity goes away.
                finish();
                exitDialog.dismiss();
            }
        });

        exitDialog.show();
    }

    // Opens the given path in the MuPDF viewer if it is a PDF, then closes this screen
    public final void openPdfViewer(String url) {

        // The name is the text after the last slash; with no slash lastIndexOf gives -1, so the
        // whole string is used. Example: "/sdcard/Docs/a.pdf" gives "a.pdf".
        String pdfName = url.substring(url.lastIndexOf("/") + 1);
        // Parsing a plain path gives a Uri with no scheme; the viewer receives it as intent data
        // alongside the path and name extras.
        Uri uri = Uri.parse(url);

        // The test is a case-insensitive substring match, so "/x/Report.PDF" and "/x/a.pdf.bak"
        // both pass, while a path without ".pdf" never starts the viewer.
        if (url.toLowerCase().contains(".pdf")){

            final Intent link = new Intent(this, MuPDFActivity.class);
            link.setAction(Intent.ACTION_VIEW);
            link.putExtra("Pdf_Path", url);
            link.putExtra("Pdf_Name", pdfName);
            link.setData(uri);
            startActivity(link);

        }
        // Runs whether or not the viewer was started, so a non-PDF path closes the home screen
        // without showing anything.
        finish();

    }





    /**
     * Handles only the image picker result, whose request code 5446 must match the forResult call
     * in onClick; a cancelled picker or any other code does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5446:
                if (resultCode == RESULT_OK) {

                    // The picked image Uris are read from the picker's result extra and passed on
                    // as the "images" list for the ImageToPDF screen.
                    ArrayList<Uri> imageUris = data.getParcelableArrayListExtra("extra_result_selection");

                    Intent intent = new Intent(MainActivityDynamicDrawer.this, ImageToPDF.class);
                    intent.putParcelableArrayListExtra("images", imageUris);
                    startActivity(intent);

                }
                break;
            default:
                break;

        }
    }

    /******** Exit Dialog ************/
    @Override
    public void onBackPressed() {

        // Back first closes an open drawer; the exit sheet appears only when the drawer is already
        // closed. super is never called, so leaving the app from here always goes through the exit
        // sheet's button.
        if (drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else{
            showExitDialog();
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the tapped button's id. Every case follows the same order: skip unless
        // canClick is set, clear it, start the tool screen, then post the matching enable method
        // after delayMs. Example: a tap at 0 ms starts a screen, a tap on any button at 300 ms is
        // ignored, and taps work again from 500 ms.
        switch (v.getId()) {


            case R.id.buttonReader:
                if (canClick) {
                    canClick = false;
                    launchIntent = new Intent(context, PDFList.class);
                    startActivity(launchIntent);
                    // The Handler is bound to the main thread's looper; the runnable runs even
                    // while the tool screen covers this activity, so the buttons are already
                    // enabled again when the user returns.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enableReader();
                        }
                    }, delayMs);
                }
                break;


            case R.id.buttonWebToPDF:
                if (canClick) {
                    canClick = false;
                    launchIntent = new Intent(context, WebViewToPDF_mo.class);
                    startActivity(launchIntent);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enableWeb();
                        }
                    }, delayMs);
                }
                break;


            case R.id.buttonNotesToPDF:
                if (canClick) {
                    canClick = false;
                    launchIntent = new Intent(context, NotesInput_mo.class);
                    startActivity(launchIntent);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enableNotes();
                        }
                    }, delayMs);
                }
                break;

            case R.id.buttonImageToPDF:

                if (canClick) {
                    canClick = false;
                    launchIntent = new Intent(MainActivityDynamicDrawer.this, ImageToPDFIntro_mo.class);

                    // Launch the image picker; the result arrives in onActivityResult with code 5446
                    Activity activity = (Activity) context;
                    // The picker is opened from this activity, so its result arrives in
                    // onActivityResult.
                    Matisse picker = Matisse.from(activity);
                    // Only JPEG and PNG images can be picked.
                    EnumSet<MimeType> mimeTypes = EnumSet.of(MimeType.JPEG, MimeType.PNG);
                    SelectionCreator selection = picker.choose(mimeTypes, true);
                    // Taking a new photo from the picker is switched off, though a capture
                    // strategy with the file provider authority and temp folder is still set.
                    selection.capture(false);
                    selection.captureStrategy(new CaptureStrategy(true, "com.tortanex.pdfconverterpdfviewer.provider",
                            getResources().getString(R.string.tempDirectory)));
                    // At most 20 images can be chosen in one pass.
                    selection.maxSelectable(20);
                    // The grid cell size comes from a dimension resource in pixels; the picker
                    // fits its columns around it.
                    int gridSize = context.getResources().getDimensionPixelSize(R.dimen.grid_expected_size);
                    selection.gridExpectedSize(gridSize);
                    selection.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    selection.thumbnailScale(0.85F);
                    selection.imageEngine(new GlideEngine());
                    selection.setOnSelectedListener(PickerSelectedListener.INSTANCE);
                    selection.originalEnable(true);
                    selection.maxOriginalSize(10);
                    selection.autoHideToolbarOnSingleTap(true);
                    selection.setOnCheckedListener(PickerCheckedListener.INSTANCE);
                    // 5446 is the code onActivityResult checks to forward the chosen images.
                    selection.forResult(5446);

                    // The delay starts as soon as the picker is requested, not when it returns.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enableImageToPdf();
                        }
                    }, delayMs);
                }
                break;



            case R.id.buttonReorderPages:
                if (canClick) {
                    canClick = false;
                    launchIntent = new Intent(MainActivityDynamicDrawer.this, ReorderPDFList.class);
                    startActivity(launchIntent);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enableReorder();
                        }
                    }, delayMs);
                }


                break;

            case R.id.buttonDeletePages:
                if (canClick) {
                    canClick = false;
                    launchIntent = new Intent(MainActivityDynamicDrawer.this, DeletePDFList.class);
                    startActivity(launchIntent);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enableDeletePages();
                        }
                    }, delayMs);
                }

                break;

            case R.id.buttonRotatePages:
                if (canClick) {
                    canClick = false;
                    launchIntent = new Intent(MainActivityDynamicDrawer.this, RotatePDFList_mo.class);
                    startActivity(launchIntent);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enableRotate();
                        }
                    }, delayMs);
                }

                break;

            case R.id.buttonExtractImages:
                if (canClick) {
                    canClick = false;
                    launchIntent = new Intent(MainActivityDynamicDrawer.this, ExtractImesPDFList_mo.class);
                    startActivity(launchIntent);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enableExtractImages();
                        }
                    }, delayMs);
                }

                break;

            case R.id.buttonRemoveEncryption:
                if (canClick) {
                    canClick = false;
                    launchIntent = new Intent(MainActivityDynamicDrawer.this, RemoveEncryptionPDFList.class);
                    startActivity(launchIntent);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enableRemoveEncryption();
                        }
                    }, delayMs);
                }

                break;

            case R.id.buttonAddEncryption:
                if (canClick) {
                    canClick = false;
                    launchIntent = new Intent(MainActivityDynamicDrawer.this, AddEncryptDFList_mo.class);
                    startActivity(launchIntent);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enableAddEncryption();
                        }
                    }, delayMs);
                }

                break;

            case R.id.buttonAddWatermark:
                if (canClick) {
                    canClick = false;
                    launchIntent = new Intent(MainActivityDynamicDrawer.this, AddWaterrkPDFList_mo.class);
                    startActivity(launchIntent);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enableAddWatermark();
                        }
                    }, delayMs);
                }

                break;

            case R.id.buttonReduceSize:
                if (canClick) {
                    canClick = false;
                    launchIntent = new Intent(MainActivityDynamicDrawer.this, ComprPDFList.class);
                    startActivity(launchIntent);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enableReduceSize();
                        }
                    }, delayMs);
                }

                break;

            case R.id.buttonEditor:
                if (canClick) {
                    canClick = false;
                    launchIntent = new Intent(MainActivityDynamicDrawer.this, EditorPDFList_mo.class);
                    startActivity(launchIntent);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enableEditor();
                        }
                    }, delayMs);
                }

                break;

            case R.id.buttonMergePDF:
                if (canClick) {
                    canClick = false;
                    launchIntent = new Intent(MainActivityDynamicDrawer.this, MergePDFList_mo.class);
                    startActivity(launchIntent);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enableMerge();
                        }
                    }, delayMs);
                }

                break;

            case R.id.buttonSplitExtractPDF:
                if (canClick) {
                    canClick = false;
                    launchIntent = new Intent(MainActivityDynamicDrawer.this, SplitExtractPDFList_mo.class);
                    startActivity(launchIntent);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enableSplit();
                        }
                    }, delayMs);
                }

                break;

            case R.id.buttonPDFImage:
                if (canClick) {
                    canClick = false;
                    launchIntent = new Intent(MainActivityDynamicDrawer.this, PDFToImageList_mo.class);
                    startActivity(launchIntent);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enablePdfImage();
                        }
                    }, delayMs);
                }

                break;

            default:
                break;

        }
    }
    /**
     * Each enable method only sets the shared flag back to true; the screen that was launched does
     * not matter, since any one of them unblocks every button.
     */
    public void enableReader() {
        canClick = true;
    }
    public void enableWeb() {
        canClick = true;
    }
    public void enableNotes() {
        canClick = true;
    }
    public void enableImageToPdf() { canClick = true; }
    public void enableDeletePages() {
        canClick = true;
    }
    public void enableRotate() {
        canClick = true;
    }
    public void enableReorder() {
        canClick = true;
    }
    public void enableExtractImages() {
        canClick = true;
    }
    public void enableRemoveEncryption() {
        canClick = true;
    }
    public void enableAddEncryption() {
        canClick = true;
    }
    public void enableAddWatermark() {
        canClick = true;
    }
    public void enableReduceSize() {
        canClick = true;
    }
    public void enableEditor() {
        canClick = true;
    }
    public void enableMerge() {
        canClick = true;
    }
    public void enableSplit() {
        canClick = true;
    }
    public void enablePdfImage() {
        canClick = true;
    }




    /**
     * The order matters: context is set before any click can use it, the content view before every
     * findViewById, the toolbar before the drawer that attaches to it, and the exit sheet's
     * content before its ad placeholder is looked up. The incoming intent is handled last, because
     * openPdfViewer finishes the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = MainActivityDynamicDrawer.this;
        setContentView(R.layout.activity_mth_dynamic_drawer);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);





        fb_banner = findViewById(R.id.fb_banner);
        google_banner = findViewById(R.id.google_banner);
        // The banner goes into the static Ads.mainBanner field, so a new one replaces the previous
        // instance each time onCreate runs.
        Ads.mainBanner = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        fb_banner.addView(Ads.mainBanner);
        Ads.mainBanner.loadAd();
        // The listener gets the activity and the other banner container.
        Ads.mainBanner.setAdListener(new BannerAdListener(this, google_banner));

        // Every tool button sends its taps to this activity's onClick, which tells them apart by
        // view id.
        readerButton = findViewById(R.id.buttonReader);
        readerButton.setOnClickListener(MainActivityDynamicDrawer.this);


        webToPdfButton = findViewById(R.id.buttonWebToPDF);
        webToPdfButton.setOnClickListener(MainActivityDynamicDrawer.this);

        notesButton = findViewById(R.id.buttonNotesToPDF);
        notesButton.setOnClickListener(MainActivityDynamicDrawer.this);

        imageToPdfButton = findViewById(R.id.buttonImageToPDF);
        imageToPdfButton.setOnClickListener(MainActivityDynamicDrawer.this);

        reorderButton = findViewById(R.id.buttonReorderPages);
        reorderButton.setOnClickListener(MainActivityDynamicDrawer.this);

        deletePagesButton = findViewById(R.id.buttonDeletePages);
        deletePagesButton.setOnClickListener(MainActivityDynamicDrawer.this);

        rotateButton = findViewById(R.id.buttonRotatePages);
        rotateButton.setOnClickListener(MainActivityDynamicDrawer.this);

        extractImagesButton = findViewById(R.id.buttonExtractImages);
        extractImagesButton.setOnClickListener(MainActivityDynamicDrawer.this);

        removeEncryptionButton = findViewById(R.id.buttonRemoveEncryption);
        removeEncryptionButton.setOnClickListener(MainActivityDynamicDrawer.this);

        addEncryptionButton = findViewById(R.id.buttonAddEncryption);
        addEncryptionButton.setOnClickListener(MainActivityDynamicDrawer.this);

        addWatermarkButton = findViewById(R.id.buttonAddWatermark);
        addWatermarkButton.setOnClickListener(MainActivityDynamicDrawer.this);

        reduceSizeButton = findViewById(R.id.buttonReduceSize);
        reduceSizeButton.setOnClickListener(MainActivityDynamicDrawer.this);

        editorButton = findViewById(R.id.buttonEditor);
        editorButton.setOnClickListener(MainActivityDynamicDrawer.this);

        mergeButton = findViewById(R.id.buttonMergePDF);
        mergeButton.setOnClickListener(MainActivityDynamicDrawer.this);

        splitExtractButton = findViewById(R.id.buttonSplitExtractPDF);
        splitExtractButton.setOnClickListener(MainActivityDynamicDrawer.this);

        pdfImageButton = findViewById(R.id.buttonPDFImage);
        pdfImageButton.setOnClickListener(MainActivityDynamicDrawer.this);

        // Reads the current display size in pixels, which sets the drawer width below. Example: a
        // width of 1080 px gives a drawer of 756 px.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The drawer takes 70% of the screen width
        long drawerWidth =  Math.round(displayMetrics.widthPixels * 0.70);

        // Loaded once and applied to every drawer item.
        Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.manrope_medium);

        // Identifiers 1 to 6 are the values onDrawerItemSelected switches on. Home and Created PDF
        // are selectable primary items; the secondary items are not selectable, so tapping them
        // does not move the highlight.
        PrimaryDrawerItem homeItem = new PrimaryDrawerItem().withIdentifier(1).withName("Home").withTextColor(getResources().getColor(R.color.white))
                .withSelectedTextColor(getResources().getColor(R.color.white)).withTypeface(typeface).withIcon(getResources().
                        getDrawable(R.drawable.ic_drawer_home)).withSelectedColor(getResources().getColor(R.color.drawerSelected));
        SecondaryDrawerItem rateItem = new SecondaryDrawerItem().withIdentifier(3).withName("Rate App").withSelectable(false).withTextColor(getResources().getColor(R.color.white))
                .withSelectedTextColor(getResources().getColor(R.color.white)).withTypeface(typeface).withIcon(getResources().
                        getDrawable(R.drawable.ic_drarate)).withSelectedColor(getResources().getColor(R.color.drawerSelected));

        PrimaryDrawerItem createdPdfItem = new PrimaryDrawerItem().withIdentifier(2).withName("Created PDF").withTextColor(getResources().getColor(R.color.white))
                .withSelectedTextColor(getResources().getColor(R.color.white)).withTypeface(typeface).withIcon(getResources().
                        getDrawable(R.drawable.ic_dracreated_pdf)).withSelectedColor(getResources().getColor(R.color.drawerSelected));


        SecondaryDrawerItem shareItem = new SecondaryDrawerItem().withIdentifier(4).withName("Share App").withSelectable(false).withTextColor(getResources().getColor(R.color.white))
                .withSelectedTextColor(getResources().getColor(R.color.white)).withTypeface(typeface).withIcon(getResources().
                        getDrawable(R.drawable.ic_dra_share)).withSelectedColor(getResources().getColor(R.color.drawerSelected));

        SecondaryDrawerItem moreAppsItem = new SecondaryDrawerItem().withIdentifier(5).withName("More Apps").withSelectable(false).withTextColor(getResources().getColor(R.color.white))
                .withSelectedTextColor(getResources().getColor(R.color.white)).withTypeface(typeface).withIcon(getResources().
                        getDrawable(R.drawable.ic_draw_morpps)).withSelectedColor(getResources().getColor(R.color.drawerSelected));


        SecondaryDrawerItem privacyPolicyItem = new SecondaryDrawerItem().withIdentifier(6).withName("Privacy Policy").withSelectable(false).withTextColor(getResources().getColor(R.color.white))
                .withSelectedTextColor(getResources().getColor(R.color.white)).withTypeface(typeface).withIcon(getResources().
                        getDrawable(R.drawable.ic_dr_privacy_policy)).withSelectedColor(getResources().getColor(R.color.drawerSelected));


        // The drawer is built on this activity and toolbar, with the items in the listed order and
        // a divider before the secondary items.
        drawer = new DrawerBuilder()
                .withActivity(this).withToolbar(toolbar)
                .withActionBarDrawerToggleAnimated(true)
                .addDrawerItems(
                        homeItem,
                        createdPdfItem,
                        new DividerDrawerItem(),
                        rateItem,
                        shareItem,
                        moreAppsItem,
                        privacyPolicyItem
                ).withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // Every click goes to onDrawerItemSelected, which always returns false, so
                        // the click is not marked as consumed and the drawer library handles it as
                        // usual.
                        return onDrawerItemSelected(drawerItem);
                    }
                })

                .withSliderBackgroundDrawable(getResources().getDrawable(R.drawable.ic_drawer_bg))
                .withHeader(R.layout.activity_main_drawer_header)
                .withDisplayBelowStatusBar(true)
                .withTranslucentStatusBar(false)
                .withHeaderDivider(false)
                .withDrawerWidthPx((int) drawerWidth)
                .build();

        // A separate toggle on the library's DrawerLayout supplies the custom navigation icon and
        // slide animation.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawer.getDrawerLayout(), toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // With the drawer indicator off, the toggle no longer opens the drawer by itself, so the
        // navigation click listener below opens it explicitly.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawer.getDrawerLayout().openDrawer(Gravity.START);
            }
        });

        drawerToggle.setHomeAsUpIndicator(R.drawable.ic_draweoggle);
        drawerToggle.setDrawerSlideAnimationEnabled(true);
        drawer.getDrawerLayout().addDrawerListener(drawerToggle);
        // Syncing after the listener is attached makes the icon match the drawer's current open or
        // closed state.
        drawerToggle.syncState();

        // The result is ignored here; if permissions are missing, the flow continues in
        // onRequestPermissionsResult.
        checkPermissions();

        exitDialog =  new BottomSheetDialog(this);
        // The no-title feature must be requested before setContentView.
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setCancelable(true);
        exitDialog.setContentView(R.layout.customview_exit);
        // This lookup only works after the sheet's content view has been set.
        adPlaceholder = exitDialog.findViewById(R.id.fl_adplaceholder);

        // The native ad is kept in the static Ads.exitNativeAd field and drawn into the exit
        // sheet's placeholder through ExitNativeAdListener.
        Ads.exitNativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        Ads.exitNativeAd.setAdListener(new ExitNativeAdListener(this, adPlaceholder));
        Ads.exitNativeAd.loadAd();




        // Data is present only when the activity is launched to open a file; a normal launch skips
        // everything below.
        Intent intent = getIntent();


        if (intent.getData() != null) {

            Uri uri = intent.getData();

            if (uri != null) {

                String filePath = null;
                // A file Uri is used as it is, and only a path containing a dot anywhere is
                // opened. Example: "/sdcard/a.pdf" is opened, while "/sdcard/notes" leaves the
                // home screen showing.
                if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
                    filePath = uri.getPath();


                    if (filePath.lastIndexOf('.') >= 0) {
                        openPdfViewer(filePath);
                    }
                } else {

                    // For other schemes a direct path is looked up first, and it decides the
                    // branch below.
                    filePath = getPathFromUri(this,uri);

                    String root_start_with = "/root_path/";

                    // A Uri path starting with "/root_path/" carries an absolute path after that
                    // segment. Example: "/root_path/storage/emulated/0/a.pdf" becomes
                    // "/storage/emulated/0/a.pdf".
                    if (uri.getPath().startsWith(root_start_with)) {
                        String strPdfFilePath = uri.getPath().replace(root_start_with, "/");
                        openPdfViewer(strPdfFilePath);

                    } else if (TextUtils.isEmpty(filePath)) {

                        // With no path resolved, the content is first copied using the provider's
                        // display name with no added extension.
                        filePath = copyUriToFile(uri, null);

                        // copyUriToFile returns null only when an exception occurs, so in most
                        // cases this branch opens the copied path.
                        if (filePath != null && !filePath.equals("")) {
                            openPdfViewer(filePath);
                        } else {

                            // The second copy adds an extension picked from the intent's MIME
                            // type; an unlisted or missing type leaves fileType null, which gives
                            // the same name as the first attempt.
                            String type = intent.getType();
                            String fileType = null;

                            if (type != null) {
                                if (type.compareToIgnoreCase("application/msword") == 0
                                        || type.compareToIgnoreCase("application/vnd.ms-word") == 0) {
                                    fileType = ".doc";
                                } else if (type.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.wordprocessingml.document") == 0) {
                                    fileType = ".docx";
                                } else if (type.compareToIgnoreCase("application/vnd.ms-excel") == 0) {
                                    fileType = ".xls";
                                } else if (type.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet") == 0) {
                                    fileType = ".xlsx";
                                } else if (type.compareToIgnoreCase("application/vnd.ms-powerpoint") == 0) {
                                    fileType = ".ppt";
                                } else if (type.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.presentationml.presentation") == 0) {
                                    fileType = ".pptx";
                                } else if (type.compareToIgnoreCase("text/comma-separated-values") == 0 || type.compareToIgnoreCase("text/csv") == 0) {
                                    fileType = ".csv";
                                } else if (type.compareToIgnoreCase("application/vnd.ms-powerpoint") == 0) {
                                    fileType = ".pps";
                                } else if (type.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.presentationml.slideshow") == 0) {
                                    fileType = ".ppsx";
                                } else if (type.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.wordprocessingml.template") == 0) {
                                    fileType = ".dotx";
                                } else if (type.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.spreadsheetml.template") == 0) {
                                    fileType = ".xltx";
                                } else if (type.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.presentationml.template") == 0) {
                                    fileType = ".potx";
                                } else if (type.compareToIgnoreCase("application/pdf") == 0) {
                                    fileType = ".pdf";
                                } else if (type.compareToIgnoreCase("text/plain") == 0) {
                                    fileType = ".txt";
                                } else if (type.compareToIgnoreCase("application/vnd.oasis.opendocument.text") == 0) {
                                    fileType = ".odt";
                                } else if (type.compareToIgnoreCase("application/x-hwp") == 0) {
                                    fileType = ".hwp";
                                }
                            }

                            // openPdfViewer starts the viewer only for paths containing ".pdf", so
                            // a copy saved as ".docx" just closes this activity.
                            String copiedPath = copyUriToFile(uri, fileType);

                            if (copiedPath != null) {
                                openPdfViewer(copiedPath);
                            } else {
                                // Reached only when the second copy also failed with an exception.
                                Toast.makeText(this, "Error occurred!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        try {
                            // Both the URL-decoded and the raw path are checked. Example:
                            // "My%20File.pdf" is also tried as "My File.pdf". If neither exists,
                            // onCreate returns and the home screen stays.
                            String decodedPath = URLDecoder.decode(filePath, "UTF-8");

                            File decodedFile = new File(decodedPath);
                            File file = new File(filePath);

                            boolean decodedExists = decodedFile.exists();
                            boolean exists = file.exists();
                            if (!decodedExists && !exists) {
                                return;
                            }


                        } catch (UnsupportedEncodingException e) {
                            // When decoding cannot run, the existence check is skipped and the
                            // path is opened anyway.
                            e.printStackTrace();
                        }

                        // The raw path is opened, not the decoded one.
                        openPdfViewer(filePath);

                    }
                }
            }

        }

    }





    /**
     * Returns true only when write, read and camera are all granted; otherwise it requests all
     * three under request code 1 and returns false. Below API 23 permissions are granted at
     * install, so it returns true.
     */
    public boolean checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writeState = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readState = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            int cameraState = checkSelfPermission(Manifest.permission.CAMERA);
            // Storage Permissions variables
            String[] PERMISSIONS_STORAGE = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            };

            if (writeState == PackageManager.PERMISSION_GRANTED && readState == PackageManager.PERMISSION_GRANTED && cameraState == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {

                // Request code 1 is the only code onRequestPermissionsResult handles.
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
//not granted
            }
            return false;
        } else { //less than api 23
            return true;
        }

    }





    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Loops over the requested permission names, not over grantResults. A rationale answer of
        // true means the permission was denied but may still be asked again; false means it was
        // either granted or denied for good, which the else branch tells apart.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                for (String perm : permissions) {

                    final boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, perm);
                    if (showRationale) {

                        // The count rises once per permission in this reply. Example: denying all
                        // three at once counts 1, then 2 and shows the dialog, then 3 and returns.
                        denyCount++;
                        if (denyCount == 2 || denyCount == 3) {

                            if (denyCount == 3) {
                                // At 3 the method returns at once, so the remaining permissions in
                                // this reply are not looked at.
                                return;
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivityDynamicDrawer.this);


                            builder.setMessage("Please allow permission");
                            builder.setCancelable(false);


                            // Add the buttons
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    // Asks again for write and camera only, and resets the count
                                    // to 1 so the next denial reaches 2 and shows this dialog
                                    // again.
                                    ActivityCompat.requestPermissions(MainActivityDynamicDrawer.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, 1);
                                    denyCount = 1;
                                    // Clears any pending settings return, since the permissions
                                    // are being asked for in place.
                                    needsSettingsReturn=false;
                                }
                            });

                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                // Declining closes the activity.
                                public void onClick(DialogInterface dialog, int id) {
                                    // User cancelled the dialog
                                    finish();
                                }
                            });


                            // Create the AlertDialog
                            AlertDialog alert = builder.create();

                            alert.show();

                            // The builder was already non-cancelable; this repeats the setting on
                            // the shown dialog.
                            alert.setCancelable(false);


                        }

                    } else {

                        // No rationale and still not granted means only the system settings page
                        // can grant it now; showPermissionAlert shows at most one such prompt at a
                        // time.
                        int permissionState = ContextCompat.checkSelfPermission(this, perm);
                        if (permissionState != PackageManager.PERMISSION_GRANTED) {

                            showPermissionAlert(MainActivityDynamicDrawer.this, null, "You must allow Video to access photos, media and files on your device from Settings", "Settings", "Cancel");

                        }

                    }


                }

            }
        }
    }




    @Override
    public void onResume() {
        super.onResume();
        // Set only by the settings button in showPermissionAlert, so permissions are checked again
        // exactly once after returning from the settings page.
        if (needsSettingsReturn) {
            needsSettingsReturn = false;

            checkPermissions();
        }

        if (drawer != null) {
            // Moves the drawer highlight back to Home on every resume; Home's case in
            // onDrawerItemSelected does nothing, so this has no further effect.
            drawer.setSelection(1L);
        }
    }

    /**
     * Set when the user is sent to the system settings page and cleared in onResume or when
     * permissions are asked for again from the dialog.
     */
    public boolean needsSettingsReturn = false;


    // Copies the content behind the uri into the "Document Manager" folder and returns the target path, or null when the copy fails
    public String copyUriToFile(Uri uri, String fileType) {


        String filename;

        // The provider's display name is cut down to its last path segment, so any folders it
        // reports do not change where the file is saved.
        String displayName = getDisplayName(getContentResolver(), uri);
        if (displayName != null) {
            displayName = new File(displayName).getName();
        }

        // The target is the "Document Manager" folder on external storage, named after the display
        // name plus the optional suffix. Example: name "report" with ".docx" gives ".../Document
        // Manager/report.docx".
        if (fileType == null) {
            filename = Environment.getExternalStorageDirectory() +
                    "/Document Manager/"
                    + displayName;
        } else {
            filename = Environment.getExternalStorageDirectory() +
                    "/Document Manager/"
                    + displayName + fileType;
        }

        if (uri != null) {
            InputStream inputStream;
            try {
                // Only an exception gives null; if the resolver returns no stream, the target path
                // is still returned even though nothing was written.
                inputStream = getContentResolver().openInputStream(uri);
                if (inputStream != null) {
                    // Creates the folder the first time it is used; an existing file with the same
                    // name is overwritten by the output stream.
                    new File(filename).getParentFile().mkdirs();
                    FileOutputStream fileOutputStream = new FileOutputStream(filename);
                    byte[] buff = new byte[1024];

                    int length;
                    // The content is copied in 1 KB chunks until read returns -1 at the end of the
                    // stream.
                    while ((length = inputStream.read(buff)) > 0) {
                        fileOutputStream.write(buff, 0, length);
                    }

                    fileOutputStream.close();
                    inputStream.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return filename;
    }


    /**
     * Queries every column of the Uri and returns the first row's display name; it returns null
     * when there is no cursor or the display name column is absent.
     */
    public String getDisplayName(ContentResolver resolver, Uri uri) {

        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        // Starting at 0 only matters when a cursor exists, since every later step also checks the
        // cursor.
        int nameIndex = 0;
        if (cursor != null) {
            nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        }

        if (nameIndex >= 0) {
            if (cursor != null) {
                String name = cursor.getString(nameIndex);
                cursor.close();
                return name;
            }

        }

        if (cursor != null) {
            cursor.close();
        }
        return null;
    }




    //Drawer item selected
    public boolean onDrawerItemSelected(IDrawerItem drawerItem) {
        Intent intent = null;
        int identifier = (int) drawerItem.getIdentifier();
        switch (identifier) {

            case 1:
                // Home is the current screen, so nothing happens.
                break;

            case 2:
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

                Permissions.Options options = new Permissions.Options();
                options.setRationaleDialogTitle("Info");
                options.setSettingsDialogTitle("Warning");
                // Write permission is checked through the permissions library, with its own
                // rationale and settings dialogs; CreatedPdfPermissionHandler receives the
                // outcome.
                Permissions.check(MainActivityDynamicDrawer.this, permissions, "Please provide Storage Permission for accessing PDF Files.", options, new CreatedPdfPermissionHandler(this));
                break;

            case 3:
                // Opens this package's listing in the store app.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                startActivity(intent);
                break;
            case 4:
                // Sends a plain-text share with the app name and store page; any failure, such as
                // no share target, is ignored.
                try {
                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    share.putExtra(Intent.EXTRA_TEXT, "Download " + getString(R.string.app_name) + " from - https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(share, "Share Application"));
                } catch (Exception e) {
                }

                break;
            case 5:
                // The developer page is built from the developer_id string resource.
                String url = "https://play.google.com/store/apps/developer?id=" + getString(R.string.developer_id);
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                break;
            case 6:
                startActivity(new Intent(context, PrivacyPolicy.class));
                break;
        }
        return false;
    }


    /**
     * Shows at most one settings prompt at a time, tracked by errorDialog. The positive button
     * sends the user to the system settings page; the negative one opens a second dialog that
     * either asks for permissions again or closes the activity. Both dialogs are non-cancelable.
     */
    public void showPermissionAlert(Context context, final String titleText, String messageText, String yes, String no) {
        if (errorDialog == null || !errorDialog.isShowing()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (titleText != null && titleText.length() > 0) {
                builder.setTitle(titleText);
            }
            if (messageText != null) {
                builder.setMessage(messageText);
            }
            builder.setPositiveButton(yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // The flag is set before leaving, so onResume checks permissions again when
                    // the user comes back.
                    needsSettingsReturn = true;
                    openAppSettings(MainActivityDynamicDrawer.this);
                }
            });

            builder.setNegativeButton(no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // User cancelled the dialog

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivityDynamicDrawer.this);


                    builder.setMessage("Please allow permission");
                    builder.setCancelable(false);


                    // Add the buttons
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User clicked OK button
                            dialog.cancel();
                            // Asks again for write and camera; unlike the dialog in
                            // onRequestPermissionsResult, this one does not reset denyCount.
                            ActivityCompat.requestPermissions(MainActivityDynamicDrawer.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, 1);


                        }
                    });

                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User cancelled the dialog
                            finish();
                        }
                    });


                    // Create the AlertDialog
                    AlertDialog alert = builder.create();
                    alert.show();

                    alert.setCancelable(false);
                }
            });


            // Kept so that later calls skip while this prompt is still showing.
            errorDialog = builder.create();
            errorDialog.show();

            errorDialog.setCancelable(false);

        }
    }

    /**
     * Opens this app's details page in the system settings through a package Uri.
     */
    public void openAppSettings(MainActivityDynamicDrawer activity) {

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With no history and excluded from recents, the settings page does not stay in the back
        // stack or the recents list, and leaving it resumes this activity, where onResume sees
        // needsSettingsReturn.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }


}
