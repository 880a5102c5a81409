/*
 * These Robolectric tests check the launcher activity, MainActivityDynamicDrawer. Each home-screen
 * button must start its own screen, and the image button must round-trip through the Matisse
 * picker to ImageToPDF. The drawer and the back key must close things in order, a PDF handed in by
 * ACTION_VIEW must reach MuPDFActivity, and refused permissions must lead to the settings and
 * retry dialogs. Every test starts the activity with StartApp or buildActivity and reads the
 * intents it started from its shadow. Nothing is launched for real, so a started screen is only
 * checked, or built by hand from that intent.
 */
package com.tortanex.pdfconverterpdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.widget.ListView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.tortanex.pdfconverterpdfviewer.imagePDF.ImageToPDF;
import com.tortanex.pdfconverterpdfviewer.myCreation.MyCreation;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Each row pairs a view id name with a class name relative to the app package. The id is
     * looked up by name at run time, so a new button needs only a row here, and its id name must
     * exist in the main layout.
     */
    private static String[][] targets() {
        return new String[][]{
                {"buttonReader", "reader.PDFList"}, {"buttonWebToPDF", "webPDF.WebViewToPDF_mo"},
                {"buttonNotesToPDF", "notesPDF.NotesInput_mo"}, {"buttonReorderPages", "reorderPages.ReorderPDFList"},
                {"buttonDeletePages", "deletePages.DeletePDFList"}, {"buttonRotatePages", "rotatePages.RotatePDFList_mo"},
                {"buttonExtractImages", "extractImages.ExtractImesPDFList_mo"}, {"buttonRemoveEncryption", "removeEncryption.RemoveEncryptionPDFList"},
                {"buttonAddEncryption", "addEncryption.AddEncryptDFList_mo"}, {"buttonAddWatermark", "addWatermark.AddWaterrkPDFList_mo"},
                {"buttonReduceSize", "compressPDF.ComprPDFList"}, {"buttonEditor", "editor.EditorPDFList_mo"},
                {"buttonMergePDF", "mergePDF.MergePDFList_mo"}, {"buttonSplitExtractPDF", "splitExtractPDF.SplitExtractPDFList_mo"},
                {"buttonPDFImage", "pdfImages.PDFToImageList_mo"}};
    }

    @Test
    public void buttonsOpenTheirScreensAndThePickerReachesImageToPdf() throws Exception {
        MainActivityDynamicDrawer main = StartApp.start(StartApp.launcherIntent());
        for (String[] target : targets()) {
            // getIdentifier turns the row's id name into the resource id before the click.
            main.findViewById(main.getResources().getIdentifier(target[0], "id", main.getPackageName())).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only what
            // its own click started, and the row's button name in the message points at the
            // failing row.
            assertEquals(target[0], "com.tortanex.pdfconverterpdfviewer." + target[1],
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // Moves the main looper's clock on by 500 ms and runs what falls due, so work a click
            // posts with a delay is done before the next button is pressed.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        // Two zero-byte files, one .jpg and one .png, give the picker exactly two rows to select.
        File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        pictures.mkdirs();
        for (String name : new String[]{"a.jpg", "b.png"}) {
            new FileOutputStream(new File(pictures, name)).close();
        }
        main.findViewById(R.id.buttonImageToPDF).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        // The request code main chose for the picker; receiveResult below finds this request again
        // by its intent and hands the same code to onActivityResult.
        assertEquals(5446, forResult.requestCode);
        Intent pick = forResult.intent;
        // The picker is built from the very intent main sent, so it applies the selection settings
        // main put into it.
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, pick).setup().get();
        ListView list = picker.listView;
        // Position and id are both the row index, so the two calls select rows 0 and 1.
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(1), 1, 1);
        picker.applyButton.performClick();
        // Replays the picker's result code and data into main as its activity result; main then
        // forwards the chosen URIs to ImageToPDF under "images".
        shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageToPDF.class.getName(), next.getComponent().getClassName());
        ArrayList<Uri> images = next.getParcelableArrayListExtra("images");
        // Both picked files arrive, so the list holds 2 URIs.
        assertEquals(2, images.size());
    }

    @Test
    public void drawerCreatedPdfOpensMyCreationAndBackClosesTheDrawerFirst() throws Exception {
        MainActivityDynamicDrawer main = StartApp.start(StartApp.launcherIntent());
        // Drawer selection 2L must start MyCreation and also close the drawer it came from.
        main.drawer.openDrawer();
        main.drawer.setSelection(2L);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCreation.class.getName(), next.getComponent().getClassName());
        assertFalse(main.drawer.isDrawerOpen());
        // Selection 6L leads to PrivacyPolicy, whose own back button finishes it.
        main.drawer.setSelection(6L);
        PrivacyPolicy policy = Tests.next(main);
        policy.backButton.performClick();
        assertTrue(policy.isFinishing());
        main.drawer.openDrawer();
        // With the drawer open, the first back press only closes the drawer and leaves the exit
        // dialog hidden; the second one shows the dialog, and its exitapp view finishes main.
        main.onBackPressed();
        assertFalse(main.drawer.isDrawerOpen());
        assertFalse(main.exitDialog.isShowing());
        main.onBackPressed();
        assertTrue(main.exitDialog.isShowing());
        main.exitDialog.findViewById(R.id.exitapp).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void pdfFromAnotherAppOpensInTheViewer() throws Exception {
        // The space in the name checks that Pdf_Path and Pdf_Name carry the decoded file path and
        // name, not the escaped form of the file URI.
        File pdf = new File(Environment.getExternalStorageDirectory(), "Download/a b.pdf");
        pdf.getParentFile().mkdirs();
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        Intent view = StartApp.launcherIntent().setAction(Intent.ACTION_VIEW).setData(Uri.fromFile(pdf));
        MainActivityDynamicDrawer main = StartApp.start(view);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MuPDFActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(pdf.getPath(), next.getStringExtra("Pdf_Path"));
        assertEquals("a b.pdf", next.getStringExtra("Pdf_Name"));
        // Main finishes once it has handed the file to the viewer.
        assertTrue(main.isFinishing());
        // An upper-case .PDF extension must be accepted too, so the extension test ignores case.
        File upper = new File(pdf.getParentFile(), "SCAN.PDF");
        Files.write(upper.toPath(), "%PDF-1.4".getBytes());
        main = StartApp.start(StartApp.launcherIntent().setAction(Intent.ACTION_VIEW).setData(Uri.fromFile(upper)));
        assertEquals(upper.getPath(), shadowOf(main).getNextStartedActivity().getStringExtra("Pdf_Path"));

        // A content URI carries no file path, so main copies the stream to "Document Manager/"
        // under the display name from the provider's query, and opens the copy; the byte check
        // proves the copy was written.
        Robolectric.setupContentProvider(SharedFile.class, "shared.files");
        main = StartApp.start(StartApp.launcherIntent().setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse("content://shared.files/42")));
        next = shadowOf(main).getNextStartedActivity();
        File copy = new File(Environment.getExternalStorageDirectory(), "Document Manager/sent.pdf");
        assertEquals(copy.getPath(), next.getStringExtra("Pdf_Path"));
        assertEquals("%PDF-1.4", new String(Files.readAllBytes(copy.toPath())));

        // a download whose id is no number is copied too; a copy that cannot be written opens nothing
        Robolectric.setupContentProvider(Download.class, "com.android.providers.downloads.documents");
        // Registering the provider with the package manager under the documents-provider intent
        // filter lets DocumentsContract recognise the downloads URI below as a document URI.
        ComponentName downloads = new ComponentName(main, Download.class);
        shadowOf(main.getPackageManager()).addProviderIfNotPresent(downloads).authority = "com.android.providers.downloads.documents";
        shadowOf(main.getPackageManager()).addIntentFilterForProvider(downloads, new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        // buildDocumentUri gives the URI its document form, with "msf:42" as the document id.
        view.setData(DocumentsContract.buildDocumentUri("com.android.providers.downloads.documents", "msf:42"));
        // The copy from the earlier case is removed, so this run has to write it again.
        copy.delete();
        main = StartApp.start(view);
        assertEquals(copy.getPath(), shadowOf(main).getNextStartedActivity().getStringExtra("Pdf_Path"));
        copy.delete();
        // A plain file put where the folder belongs makes the copy impossible; main must then show
        // "Error occurred!", start nothing and stay open.
        copy.getParentFile().delete();
        assertTrue(copy.getParentFile().createNewFile());
        main = StartApp.start(view);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Error occurred!", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    /** The downloads provider of the system, here serving the same file. */
    public static class Download extends SharedFile {
    }

    /**
     * buildActivity is used instead of StartApp so that the permission request made on start-up
     * can be read from the shadow.
     */
    @Test
    public void deniedPermissionsLeadToSettingsThenToTheRetryDialog() {
        MainActivityDynamicDrawer main = Robolectric.buildActivity(MainActivityDynamicDrawer.class, StartApp.launcherIntent()).setup().get();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(3, asked.length);
        // -1 is PackageManager.PERMISSION_DENIED, so all three permissions are refused.
        main.onRequestPermissionsResult(1, asked, new int[]{-1, -1, -1});
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You must allow Video to access photos, media and files on your device from Settings",
                shadowOf(settings).getMessage().toString());
        settings.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The button click dismisses the dialog, and idling runs the follow-up that shows the next
        // one.
        ShadowLooper.idleMainLooper();
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please allow permission", shadowOf(retry).getMessage().toString());
        retry.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Refusing again on the retry dialog finishes main.
        assertTrue(main.isFinishing());

        // A fresh activity, as the first one has finished; this time the positive button is taken.
        main = Robolectric.buildActivity(MainActivityDynamicDrawer.class, StartApp.launcherIntent()).setup().get();
        main.onRequestPermissionsResult(1, asked, new int[]{-1, -1, -1});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The started intent's data names this app's package, the form the system's app-details
        // settings screen takes; only the data is checked.
        assertEquals("package:" + main.getPackageName(), next.getDataString());
        // The flag records that main waits for the user to come back from the settings.
        assertTrue(main.needsSettingsReturn);
    }

    /** Another app's document, shared as content://shared.files/42 under the name "sent.pdf". */
    public static class SharedFile extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true tells the system the provider is ready for queries.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its URI or projection, returns one row holding only the
            // display name, which main uses to name its copy.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"sent.pdf"});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try {
                // Each call writes a fresh temp file holding only the PDF header, so every reader
                // gets the same bytes from the start.
                File file = File.createTempFile("sent", ".pdf");
                Files.write(file.toPath(), "%PDF-1.4".getBytes());
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (Exception e) {
                // openFile may only throw FileNotFoundException, so any failure in making the file
                // is turned into one.
                throw new FileNotFoundException(e.getMessage());
            }
        }

        @Override
        public String getType(Uri uri) {
            // The reported type is always a PDF, so main treats the shared document as one.
            return "application/pdf";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Insert, delete and update change nothing, as the tests only read from the provider.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
