/*
 * Robolectric tests run three tools end to end: reordering pages by dragging them in a grid and
 * saving with compression, watermark, page numbers and a password; extracting a PDF's images into
 * a gallery folder; and merging selected PDFs in a dragged order. Helpers reach each tool from the
 * main screen, replay a real long-press drag through a view's own touch handling, and read the
 * written PDF back with the com.lowagie PdfReader to check page count, page sizes, image widths,
 * text and encryption. Each test writes its own input files; the last test checks that all three
 * intros ask for storage before opening their lists.
 */
package com.tortanex.pdfconverterpdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.tortanex.pdfconverterpdfviewer.extractImages.ExtractImagesIntro;
import com.tortanex.pdfconverterpdfviewer.extractImages.ExtractImesPDFList_mo;
import com.tortanex.pdfconverterpdfviewer.mergePDF.MergePDFIntro_mo;
import com.tortanex.pdfconverterpdfviewer.mergePDF.MergePDFList_mo;
import com.tortanex.pdfconverterpdfviewer.mergePDF.dragListRecycler.DragListActivity;
import com.tortanex.pdfconverterpdfviewer.myCreation.GalleryPreview;
import com.tortanex.pdfconverterpdfviewer.myCreation.MyCreation;
import com.tortanex.pdfconverterpdfviewer.reorderPages.ReorderPDFList;
import com.tortanex.pdfconverterpdfviewer.reorderPages.ReorderPages;
import com.tortanex.pdfconverterpdfviewer.reorderPages.ReorderPagesIntro_mo;
import com.tortanex.pdfconverterpdfviewer.views.DragGridView_mo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Reorder pages, extract images and merge PDFs. */
@RunWith(RobolectricTestRunner.class)
public class ReorderExtractMergeTest {

    @Before
    public void setUp() {
        // Runs before each test so the load and save work started by button clicks is driven by
        // the test's idling.
        Tests.runTasksInline();
    }

    private static File outputFolder(Activity activity, int folder) {
        // Every tool's output folder is built the same way: external storage, then the
        // mainDirectory string, a slash and the tool's folder string, such as mergePDFDirectory
        // for merged files.
        return new File(Environment.getExternalStorageDirectory(),
                activity.getString(R.string.mainDirectory) + "/" + activity.getString(folder));
    }

    /** Long-presses cell from, moves the finger onto cell to and lifts it, through the grid's own touch handling. */
    private static void drag(DragGridView_mo grid, int from, int to) {
        View cell = grid.getChildAt(from);
        View target = grid.getChildAt(to);
        // One down time is shared by all three events below, which marks them as a single gesture.
        long down = SystemClock.uptimeMillis();
        // The +5 offsets put the touch just inside the cell's top-left corner, so it lands on that
        // cell.
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, cell.getLeft() + 5, cell.getTop() + 5, 0));
        // Waiting the tap timeout plus the long-press timeout plus a 50 ms margin lets the
        // long-press callback run on the paused main looper, and that callback is what starts the
        // drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 50));
        // The grid records the picked cell as dragPosition once the long press starts; the -1
        // checked after the drop means no drag is in progress.
        assertEquals(from, grid.dragPosition);
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, target.getLeft() + 5, target.getTop() + 5, 0));
        // Lifting at the target's position drops the cell there; the looper is idled next so the
        // grid's reorder and any posted layout run before the check.
        grid.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_UP, target.getLeft() + 5, target.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, grid.dragPosition);
    }

    /** Width of the one image on the page: the width of the source page it was rendered from. */
    private static int imageWidth(PdfReader reader, int page) {
        // Walks page, then Resources, then XObject; the page must hold an XObject dictionary with
        // exactly one entry, since only the first key is read.
        PdfDictionary images = reader.getPageN(page).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        // getPdfObject resolves the reference stored under that key into the image's own
        // dictionary, whose Width entry is read next.
        PdfDictionary image = (PdfDictionary) PdfReader.getPdfObject(images.get(images.getKeys().iterator().next()));
        return image.getAsNumber(PdfName.WIDTH).intValue();
    }

    private static Intent nextStarted(Activity activity) throws InterruptedException {
        // peekNextStartedActivity leaves the intent queued, so polling with it keeps the intent
        // for getNextStartedActivity, which removes it and returns it.
        Tests.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    // ---- Reorder pages ----

    /** Opens the file from the Reorder Pages list, reached by the main screen's button. */
    private static ReorderPages openReorder(String name) throws Exception {
        MainActivityDynamicDrawer main = StartApp.start(StartApp.launcherIntent());
        main.findViewById(R.id.buttonReorderPages).performClick();
        ReorderPDFList list = Tests.next(main);
        // Waits for pdfsLoaded before clicking, so the named row exists in the list.
        Tests.idleUntil(() -> list.pdfsLoaded);
        Tests.click(list.recyclerView, name);
        return Tests.next(list);
    }

    @Test
    public void reorderDragsTheLastPageFirstAndSavesThePagesInTheNewOrder() throws Exception {
        // Three different widths, A5, A3 and A6, let each page be told apart after the reorder by
        // the width of its image.
        Tests.pdf("Docs/sizes.pdf", null, PageSize.A5, PageSize.A3, PageSize.A6);
        ReorderPages reorder = openReorder("sizes.pdf");
        // Both the adapter and all three grid cells must exist, because drag reads cells by child
        // index.
        Tests.idleUntil(() -> reorder.pageAdapter != null && reorder.dragGridView.getChildCount() == 3);

        // Moving cell 2 to cell 0 turns A5, A3, A6 into A6, A5, A3, that is source pages 3, 1, 2.
        drag(reorder.dragGridView, 2, 0);
        // The first tap on done only reveals the save options; the second opens the name dialog.
        reorder.doneButton.performClick();
        assertEquals(View.VISIBLE, reorder.saveOptionLayout.getVisibility());
        reorder.doneButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // clear empties the suggested name, so ok must be refused with the empty-name toast.
        dialog.findViewById(R.id.clear).performClick();
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("PDF name can not be empty!", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.editText)).setText("2024/reordered"); // no such folder
        dialog.findViewById(R.id.ok).performClick();
        Tests.idleUntil(() -> true);
        assertEquals("Error!", ShadowToast.getTextOfLatestToast());
        // A failed save must not open MyCreation.
        assertNull(shadowOf(reorder).getNextStartedActivity());
        reorder.doneButton.performClick();
        // A new dialog is opened for the second attempt and read back through getLatestDialog.
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText("reordered");
        dialog.findViewById(R.id.ok).performClick();

        Intent creation = nextStarted(reorder);
        assertEquals(MyCreation.class.getName(), creation.getComponent().getClassName());
        // The intent must carry TabPosition 5; the merge test expects 9 for its own output.
        assertEquals(5, creation.getIntExtra("TabPosition", 0));
        // The output lands in the reorder folder under the typed name with .pdf added.
        File out = new File(outputFolder(reorder, R.string.reorderPDFDirectory), "reordered.pdf");
        PdfReader reader = new PdfReader(out.getPath());
        // Each page once (a page that fits is not added twice), in the order 3, 1, 2.
        assertEquals(3, reader.getNumberOfPages());
        assertEquals((int) PageSize.A6.getWidth(), imageWidth(reader, 1));
        assertEquals((int) PageSize.A5.getWidth(), imageWidth(reader, 2));
        assertEquals((int) PageSize.A3.getWidth(), imageWidth(reader, 3));
        // Compression off leaves the images at the default level: white pages stay small.
        assertTrue(out.length() < 100000);
    }

    @Test
    public void reorderCompressionOnWithTheSliderUntouchedWritesThePagesCompressed() throws Exception {
        Tests.pdf("Docs/four.pdf", null, PageSize.A4, PageSize.A4, PageSize.A4, PageSize.A4);
        ReorderPages reorder = openReorder("four.pdf");
        Tests.idleUntil(() -> reorder.pageAdapter != null);
        reorder.doneButton.performClick();
        // Turning compression on must already show 10% while the slider is untouched.
        reorder.compressSwitch.setChecked(true);
        assertEquals("10%", reorder.compressText.getText().toString());
        reorder.doneButton.performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText)).setText("packed");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        nextStarted(reorder);
        // Level 1 (10%) deflates the white page images: far below their 3 bytes a pixel.
        long rawPixels = 4L * (int) PageSize.A4.getWidth() * (int) PageSize.A4.getHeight() * 3;
        // reorder.outputDir is read from the activity here instead of being rebuilt with
        // outputFolder.
        long packed = new File(reorder.outputDir, "packed.pdf").length();
        assertTrue(packed + " bytes", packed < rawPixels / 10);
    }

    @Test
    public void reorderWantsEveryWatermarkFieldThenDrawsWatermarkAndNumbersUnderPassword() throws Exception {
        File input = Tests.pdf("Docs/two.pdf", null, PageSize.A4, PageSize.A5);
        StartApp.start(StartApp.launcherIntent());
        // Built directly with the path extra, skipping the list; the app is started first.
        ReorderPages reorder = Robolectric.buildActivity(ReorderPages.class, new Intent().putExtra("path", input.getPath())).setup().get();
        Tests.idleUntil(() -> reorder.pageAdapter != null);
        reorder.doneButton.performClick();
        reorder.watermarkSwitch.setChecked(true);
        reorder.watermarkText.setText("DRAFT");
        // The watermark is on with only its text filled in, so done must refuse with a toast and
        // open no dialog.
        reorder.doneButton.performClick();
        assertEquals("Please enter all the fields!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        reorder.posXText.setText("100");
        reorder.posYText.setText("300");
        reorder.angleText.setText("45");
        reorder.fontSizeText.setText("40");
        reorder.pageNumberSwitch.setChecked(true);
        reorder.encryptSwitch.setChecked(true);
        reorder.encryptText.setText("pw");
        // A3 is picked in the size spinner; page 1 of the output must be A3 wide although source
        // page 1 is A4, so the spinner sets the output page size.
        reorder.pageSizeSpinner.setSelection(reorder.sizes.indexOf("A3"));
        reorder.doneButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText("marked");
        dialog.findViewById(R.id.ok).performClick();
        nextStarted(reorder);

        // The file opens only with the user password pw; it is then checked for AES-128, two pages
        // and the drawn text.
        PdfReader reader = new PdfReader(new File(reorder.outputDir, "marked.pdf").getPath(), "pw".getBytes());
        assertTrue(reader.isEncrypted());
        assertEquals(PdfWriter.ENCRYPTION_AES_128, reader.getCryptoMode());
        assertEquals(2, reader.getNumberOfPages());
        assertEquals(PageSize.A3.getWidth(), reader.getPageSize(1).getWidth(), 0.5f);
        String text = new PdfTextExtractor(reader).getTextFromPage(2);
        // The text of page 2 must hold both the watermark and its page number label.
        assertTrue(text, text.contains("DRAFT") && text.contains("Page 2"));
    }

    @Test
    public void reorderListRefusesEmptyAndEncryptedFiles() throws Exception {
        File empty = new File(Environment.getExternalStorageDirectory(), "Docs/empty.pdf");
        empty.getParentFile().mkdirs();
        // Opening and closing a stream leaves a zero-byte file with a .pdf name.
        new FileOutputStream(empty).close();
        Tests.pdf("Docs/locked.pdf", "abc", PageSize.A4);
        MainActivityDynamicDrawer main = StartApp.start(StartApp.launcherIntent());
        main.findViewById(R.id.buttonReorderPages).performClick();
        ReorderPDFList list = Tests.nextSearchedWhileLoading(main, "pdf");
        Tests.idleUntil(() -> list.pdfsLoaded);
        // Clicking a row must stop at a toast: the zero-byte file is reported corrupt and the
        // password file encrypted, and neither starts ReorderPages.
        Tests.click(list.recyclerView, "empty.pdf");
        assertEquals("Corrupt file!", ShadowToast.getTextOfLatestToast());
        Tests.click(list.recyclerView, "locked.pdf");
        assertEquals("Encrypted file!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    // ---- Extract images ----

    /** A PDF at Docs/<name>.pdf: a line of text and one JPEG image per width/height pair given. */
    private static File jpegPdf(String name, int... sizes) throws Exception {
        // sizes must come in width/height pairs; with none, the PDF holds only the text line.
        File file = new File(Environment.getExternalStorageDirectory(), "Docs/" + name + ".pdf");
        file.getParentFile().mkdirs();
        Document document = new Document(PageSize.A4);
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        document.add(new Paragraph("Images"));
        for (int i = 0; i < sizes.length; i += 2) {
            // Each image is filled with a single color and stored as a quality-90 JPEG before it
            // is embedded.
            Bitmap bitmap = Bitmap.createBitmap(sizes[i], sizes[i + 1], Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            document.add(Image.getInstance(jpeg.toByteArray()));
        }
        document.close();
        return file;
    }

    private static GalleryPreview extract(String name) throws Exception {
        MainActivityDynamicDrawer main = StartApp.start(StartApp.launcherIntent());
        main.findViewById(R.id.buttonExtractImages).performClick();
        // The PDF's name is typed into the search while the list loads, and the row is clicked
        // only after isLoaded.
        ExtractImesPDFList_mo list = Tests.nextSearchedWhileLoading(main, name);
        Tests.idleUntil(() -> list.isLoaded);
        Tests.click(list.recyclerView, name + ".pdf");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button of the confirm dialog starts the extraction.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent gallery = nextStarted(list);
        // The gallery must be opened on a folder named after the PDF inside the extract folder,
        // with TAB_NUMBER 8.
        assertEquals(new File(outputFolder(list, R.string.extractImagesPDFDirectory), name).getPath(), gallery.getStringExtra("path"));
        assertEquals(8, gallery.getIntExtra("TAB_NUMBER", 0));
        return Robolectric.buildActivity(GalleryPreview.class, gallery).setup().get();
    }

    @Test
    public void extractSavesBothJpegImagesAsPngAndShowsThemInTheGallery() throws Exception {
        jpegPdf("pics", 40, 30, 20, 50);
        GalleryPreview gallery = extract("pics");
        assertEquals(2, gallery.currentImages.size());
        Bitmap first = BitmapFactory.decodeFile(gallery.folderPath + "/pics_1.png");
        Bitmap second = BitmapFactory.decodeFile(gallery.folderPath + "/pics_2.png");
        // pics_1 and pics_2 may hold the images in either order; the width sum 40 + 20 = 60 and
        // the height product 30 × 50 = 1500 hold either way.
        assertEquals(40 + 20, first.getWidth() + second.getWidth());
        assertEquals(30 * 50, first.getHeight() * second.getHeight());
    }

    @Test
    public void extractWithoutImagesOpensTheGalleryOnThisPdfsFolder() throws Exception {
        // No sizes are given, so the PDF has text but no image; the gallery must still open on
        // plain's folder and show nothing.
        jpegPdf("plain");
        GalleryPreview gallery = extract("plain");
        assertEquals(0, gallery.currentImages.size());
    }

    // ---- Merge PDFs ----

    private static MergePDFList_mo mergeList() throws Exception {
        MainActivityDynamicDrawer main = StartApp.start(StartApp.launcherIntent());
        main.findViewById(R.id.buttonMergePDF).performClick();
        // "pdf" matches every file name, so all written files show in the list.
        MergePDFList_mo list = Tests.nextSearchedWhileLoading(main, "pdf");
        Tests.idleUntil(() -> list.loaded);
        return list;
    }

    @Test
    public void mergeCopiesTheSelectedFilesInTheDraggedOrder() throws Exception {
        // The timestamps make three newest, so it comes first in the list and in the order screen.
        Tests.pdf("Docs/one.pdf", null, PageSize.A4).setLastModified(1000000);
        Tests.pdf("Docs/two.pdf", null, PageSize.A5, PageSize.A5).setLastModified(2000000);
        Tests.pdf("Docs/three.pdf", null, PageSize.A6, PageSize.A6, PageSize.A6).setLastModified(3000000);
        MergePDFList_mo list = mergeList();
        Tests.click(list.recyclerView, "two.pdf");
        Tests.click(list.recyclerView, "three.pdf");
        list.doneButton.performClick();
        DragListActivity order = Tests.next(list);
        // two.pdf was tapped before three.pdf, yet paths starts with three.pdf, so the order does
        // not follow the tapping order.
        assertEquals(2, order.paths.size());
        assertTrue(order.paths.get(0).endsWith("three.pdf"));
        Tests.idleUntil(() -> order.dragListView.getChildCount() == 2);

        // Dragging row 1 to row 0 gives two then three: pages 1 and 2 are A5 and pages 3 to 5 are
        // A6.
        drag(order.dragListView, 1, 0);
        order.findViewById(R.id.done).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText("merged");
        dialog.findViewById(R.id.ok).performClick();
        Intent creation = nextStarted(order);
        assertEquals(MyCreation.class.getName(), creation.getComponent().getClassName());
        assertEquals(9, creation.getIntExtra("TabPosition", 0));

        PdfReader reader = new PdfReader(new File(outputFolder(order, R.string.mergePDFDirectory), "merged.pdf").getPath());
        // 2 + 3 = 5 pages; one.pdf was not selected, so its A4 page must be absent.
        assertEquals(5, reader.getNumberOfPages());
        for (int page = 1; page <= 5; page++) {
            assertEquals((page <= 2 ? PageSize.A5 : PageSize.A6).getWidth(), reader.getPageSize(page).getWidth(), 0.5f);
        }
        // Saving again under the same name must be refused because merged.pdf now exists.
        order.findViewById(R.id.done).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText("merged");
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("PDF with this name already exist, please choose different name!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mergeWantsAtLeastTwoFiles() throws Exception {
        Tests.pdf("Docs/one.pdf", null, PageSize.A4);
        Tests.pdf("Docs/two.pdf", null, PageSize.A4, PageSize.A4);
        MergePDFList_mo list = mergeList();
        Tests.click(list.recyclerView, "two.pdf");
        // Only one file is selected, so done must refuse and start nothing.
        list.doneButton.performClick();
        assertEquals("Select minimum two files", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    // ---- Intro screens ----

    /** Storage not yet granted: the intro asks for it, and the grant opens the tool's list. */
    private static void asksStorageThenOpens(Activity intro, View select, Class<?> list) throws Exception {
        // Denying the permission makes the select click ask for it instead of opening the list.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        select.performClick();
        // The request is made by a separate started activity, not by the intro itself.
        Activity ask = Tests.next(intro);
        String[] asked = shadowOf(ask).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // Delivering a grant to that activity with its own requestCode must make the intro start
        // the tool's list.
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(list.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void introsAskStoragePermissionAndOpenTheirLists() throws Exception {
        StartApp.start(StartApp.launcherIntent());
        ReorderPagesIntro_mo reorder = Robolectric.buildActivity(ReorderPagesIntro_mo.class).setup().get();
        asksStorageThenOpens(reorder, reorder.selectPdfButton, ReorderPDFList.class);
        ExtractImagesIntro extract = Robolectric.buildActivity(ExtractImagesIntro.class).setup().get();
        asksStorageThenOpens(extract, extract.selectPDF, ExtractImesPDFList_mo.class);
        MergePDFIntro_mo merge = Robolectric.buildActivity(MergePDFIntro_mo.class).setup().get();
        asksStorageThenOpens(merge, merge.selectPdfButton, MergePDFList_mo.class);
    }
}
