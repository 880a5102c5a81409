/*
 * These tests check MyCreation, the screen that lists what each tool wrote under "PDF
 * Converter/<tool>", together with GalleryPreview and MediaGalleryActivity for extracted images.
 * setUp writes two Compress outputs with set modification times, one Merge output, and three
 * coloured PNGs in an Extract Images "doc" folder. The helpers open MyCreation from the drawer,
 * read the file list of the tab shown, and collect gallery cells by walking the view tree. They
 * also confirm dialogs by their message. Lifecycle calls on the controllers stand in for leaving
 * and returning to a screen, which is when these screens recheck their folders.
 */
package com.tortanex.pdfconverterpdfviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.pdftools.core.creation.CreationFilesFragment;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.lowagie.text.PageSize;
import com.tortanex.pdfconverterpdfviewer.myCreation.GalleryPreview;
import com.tortanex.pdfconverterpdfviewer.myCreation.MyCreation;

import net.alhazmy13.mediagallery.library.activity.MediaGalleryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.alhazmy13.mediagallery.library.views.adapter.GalleryImageAdapter;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {
    private File oldCompressed;
    private File newCompressed;
    private File merged;
    /**
     * pngs[i] is doc_(i+1).png, with a modification time of (i+1) × 1000000 ms.
     */
    private File[] pngs = new File[3];

    @Before
    public void setUp() throws Exception {
        Tests.runTasksInline();
        // The gallery's selection mode is a static of the app: a failed test must not pass it on.
        GalleryImageAdapter.selectionMode = false;
        // Tests.pdf takes a path, a password (null for none) and one page size per page;
        // newCompressed therefore has two pages, which the viewer's count confirms.
        oldCompressed = Tests.pdf("PDF Converter/Compress PDF/CompressPDF_1.pdf", null, PageSize.A4);
        newCompressed = Tests.pdf("PDF Converter/Compress PDF/CompressPDF_2.pdf", null, PageSize.A4, PageSize.A5);
        merged = Tests.pdf("PDF Converter/Merge PDF/MergePDF_3.pdf", null, PageSize.A4, PageSize.A4, PageSize.A4);
        // The older time is the smaller one, so a newest-first list puts CompressPDF_2 ahead of
        // CompressPDF_1.
        oldCompressed.setLastModified(1000000);
        newCompressed.setLastModified(2000000);
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            pngs[i] = new File(Environment.getExternalStorageDirectory(), "PDF Converter/Extract Images/doc/doc_" + (i + 1) + ".png");
            pngs[i].getParentFile().mkdirs();
            // Each 8×8 image gets its own colour, so the PNG bytes differ and each shared URI can
            // be matched to one file.
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colours[i]);
            try (FileOutputStream out = new FileOutputStream(pngs[i])) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            pngs[i].setLastModified(1000000 * (i + 1));
        }
    }

    /**
     * The next started intent is removed from the shadow, its class is loaded by name, and the
     * activity is built and set up from that same intent; the controller is returned so a test can
     * drive its lifecycle.
     */
    private static <T extends Activity> ActivityController<T> next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<T> activity = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(activity, intent).setup();
    }

    /** The drawer's "Created PDF" opens My Creation; a tap on a tab title shows that tab. */
    private ActivityController<MyCreation> openFromDrawer(String tab) throws Exception {
        MainActivityDynamicDrawer main = StartApp.start(StartApp.launcherIntent());
        main.drawer.setSelection(2L);
        ActivityController<MyCreation> creation = next(main);
        Tests.click(creation.get().tabLayout, tab);
        return creation;
    }

    private static CreationFilesFragment shown(MyCreation creation) {
        // fragments is read at the selected tab's index, so it must hold the fragments in tab
        // order.
        return (CreationFilesFragment) creation.fragments.get(creation.tabLayout.getSelectedTabPosition());
    }

    /**
     * Paths are copied in adapter order, so comparing with a list also checks the sort.
     */
    private static List<String> listed(CreationFilesFragment tab) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < tab.files.size(); i++) {
            paths.add(tab.files.get(i).path);
        }
        return paths;
    }

    private static List<View> cells(View view, List<View> found) {
        // Any view with id imageView counts as a cell, represented by its parent; the walk visits
        // every descendant, so cells come back in layout order.
        if (view.getId() == R.id.imageView) {
            found.add((View) view.getParent());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            cells(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    private static List<View> cells(GalleryPreview preview) {
        return cells(preview.galleryView, new ArrayList<>());
    }

    /** The pager shows the page of the selected tab, the given one. */
    private static void assertPage(MyCreation creation, int tab) {
        ViewPager pager = creation.findViewById(R.id.viewPager);
        assertEquals(tab, pager.getCurrentItem());
        assertEquals(tab, creation.tabLayout.getSelectedTabPosition());
        // isShown confirms the fragment's view is really on screen, not just that the index
        // matches.
        assertTrue(creation.fragments.get(tab).getView().isShown());
    }

    /** Taps "Yes" of the latest dialog, after checking its message. */
    private static void confirm(String message) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog may close only after the work it started, so the wait ends once it is gone.
        Tests.idleUntil(() -> !dialog.isShowing());
    }

    @Test
    public void createdPdfTabListsNewestFirstOpensTheViewerAndKeepsTheTab() throws Exception {
        ActivityController<MyCreation> controller = openFromDrawer("Compress");
        MyCreation creation = controller.get();
        // The "Compress" tab is at index 1.
        assertPage(creation, 1);
        CreationFilesFragment tab = shown(creation);
        assertEquals(List.of(newCompressed.getPath(), oldCompressed.getPath()), listed(tab));
        // With files present, the "no files" layout stays hidden.
        assertEquals(View.GONE, tab.layNoFiles.getVisibility());

        Tests.click(tab.recyclerView, "CompressPDF_2.pdf");
        // Only peeked at, so next() below can still take the intent and build the viewer from it.
        Intent open = shadowOf(creation).peekNextStartedActivity();
        assertEquals(newCompressed.getPath(), open.getStringExtra("Pdf_Path"));
        assertEquals("CompressPDF_2.pdf", open.getStringExtra("Pdf_Name"));
        ActivityController<MuPDFActivity> viewer = next(creation);
        assertEquals(2, viewer.get().pageCount);

        // Stopping MyCreation and destroying the viewer, then restarting MyCreation, acts out a
        // return from the viewer; the same tab must still be selected afterwards.
        controller.pause().stop();
        viewer.pause().stop().destroy();
        controller.restart().start().resume();
        assertPage(creation, 1);

        creation.findViewById(R.id.back).performClick();
        assertTrue(creation.isFinishing());
    }

    @Test
    public void toolOpensItsTabAndBackStartsTheMainScreen() throws Exception {
        // Main is started first, so MyCreation has a screen below it.
        StartApp.start(StartApp.launcherIntent());
        // As the merge tool does once its PDF is written.
        MyCreation creation = Robolectric.buildActivity(MyCreation.class,
                new Intent().putExtra("TabPosition", 9)).setup().get();
        assertPage(creation, 9);
        // Index 9 lists only the Merge output written in setUp.
        assertEquals(List.of(merged.getPath()), listed(shown(creation)));
        creation.onBackPressed();
        Intent back = shadowOf(creation).getNextStartedActivity();
        assertEquals(MainActivityDynamicDrawer.class.getName(), back.getComponent().getClassName());
        // Back from a tool-opened MyCreation restarts the main screen with FLAG_ACTIVITY_CLEAR_TOP
        // as its only flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
    }

    @Test
    public void galleryDeletesTheSelectedImageAndSharesTwo() throws Exception {
        MyCreation creation = openFromDrawer("Extract Images").get();
        Tests.click(shown(creation).recyclerView, "doc");
        GalleryPreview preview = MyCreationTest.<GalleryPreview>next(creation).get();
        assertEquals(3, cells(preview).size());
        // Delete is hidden until a long click starts selection mode.
        assertEquals(View.INVISIBLE, preview.deleteButton.getVisibility());

        // A long click selects the first cell, doc_1, and shows both the delete and the share
        // buttons.
        cells(preview).get(0).performLongClick();
        assertEquals(View.VISIBLE, preview.deleteButton.getVisibility());
        assertEquals(View.VISIBLE, preview.shareButton.getVisibility());
        preview.deleteButton.performClick();
        confirm("Delete selected images?");
        // The grid reloads after the file is removed, so the test waits for two cells.
        Tests.idleUntil(() -> cells(preview).size() == 2);
        assertFalse(pngs[0].exists());
        assertTrue(pngs[1].exists() && pngs[2].exists());
        assertEquals(View.INVISIBLE, preview.deleteButton.getVisibility());

        cells(preview).get(0).performLongClick();
        // Selection mode starts after the long click is handled, so the wait ends when the first
        // cell shows its mark.
        Tests.idleUntil(() -> cells(preview).get(0).findViewById(R.id.selectedMark).isShown());
        // In selection mode a tap adds the cell to the selection, so doc_2 and doc_3 are both
        // chosen.
        cells(preview).get(1).performClick();
        preview.shareButton.performClick();
        Tests.idleUntil(() -> shadowOf(preview).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        // The chooser wraps the real share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        // The URIs follow grid order, so uris[i] must hold the bytes of pngs[i + 1].
        for (int i = 0; i < 2; i++) {
            assertEquals("com.tortanex.pdfconverterpdfviewer.provider", uris.get(i).getAuthority());
            try (InputStream in = preview.getContentResolver().openInputStream(uris.get(i))) {
                assertArrayEquals(Files.readAllBytes(pngs[i + 1].toPath()), in.readAllBytes());
            }
        }
        // Sharing leaves the files in place.
        assertTrue(pngs[1].exists() && pngs[2].exists());

        // The first back press only leaves selection mode; the second one finishes the preview.
        preview.onBackPressed();
        assertEquals(View.INVISIBLE, preview.shareButton.getVisibility());
        assertFalse(preview.isFinishing());
        preview.onBackPressed();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void fullScreenDeleteRemovesTheImageAndTheLastOneTakesTheFolder() throws Exception {
        ActivityController<MyCreation> controller = openFromDrawer("Extract Images");
        MyCreation creation = controller.get();
        Tests.click(shown(creation).recyclerView, "doc");
        ActivityController<GalleryPreview> previewController = next(creation);
        GalleryPreview preview = previewController.get();
        // Outside selection mode a tap opens the image full screen at its own index, here 1.
        cells(preview).get(1).performClick();
        ActivityController<MediaGalleryActivity> galleryController = next(preview);
        MediaGalleryActivity gallery = galleryController.get();
        assertEquals(1, gallery.pager.getCurrentItem());
        assertEquals(3, gallery.thumbnailAdapter.getItemCount());

        gallery.deleteButton.performClick();
        confirm("Delete image?");
        assertFalse(pngs[1].exists());
        assertTrue(pngs[0].exists() && pngs[2].exists());
        assertEquals(2, gallery.pager.getAdapter().getCount());
        // After the delete the next image, doc_3, takes the deleted one's place in the pager.
        assertEquals(pngs[2].getPath(), gallery.images.get(gallery.pager.getCurrentItem()).filePath);

        // Two more deletes remove the last two images; the gallery then finishes itself and the
        // empty folder is removed.
        gallery.deleteButton.performClick();
        confirm("Delete image?");
        gallery.deleteButton.performClick();
        confirm("Delete image?");
        Tests.idleUntil(gallery::isFinishing);
        assertFalse(pngs[0].getParentFile().exists());

        // Pausing and resuming the preview around the gallery's end acts out a return to it; with
        // its folder gone the preview finishes.
        previewController.pause();
        galleryController.pause().stop().destroy();
        previewController.resume();
        assertTrue(preview.isFinishing());
        // MyCreation reloads on resume and, finding nothing, shows the "no files" layout.
        controller.pause().resume();
        assertTrue(shown(creation).files.isEmpty());
        assertEquals(View.VISIBLE, shown(creation).layNoFiles.getVisibility());
    }
}
