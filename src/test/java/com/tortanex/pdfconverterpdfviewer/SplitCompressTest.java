/*
 * Robolectric tests cover the split/extract tool and the compress tool. Split tests queue page
 * ranges and single pages on SplitExtractPDF, check the toast of every refused input, remove
 * queued jobs, and read the files written to the Split PDF folder back with PdfReader. Compress
 * tests build a PDF of noise photos that barely shrinks, pick a level on the seek bar, name the
 * output in a save dialog and compare the sizes of the results. The last tests check that both
 * lists refuse empty and encrypted files and that both intros ask for storage before opening their
 * lists.
 */
package com.tortanex.pdfconverterpdfviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.tortanex.pdfconverterpdfviewer.compressPDF.ComprPDFIntro_mo;
import com.tortanex.pdfconverterpdfviewer.compressPDF.ComprPDFList;
import com.tortanex.pdfconverterpdfviewer.myCreation.MyCreation;
import com.tortanex.pdfconverterpdfviewer.splitExtractPDF.SplitExtracntro_mo;
import com.tortanex.pdfconverterpdfviewer.splitExtractPDF.SplitExtractPDF;
import com.tortanex.pdfconverterpdfviewer.splitExtractPDF.SplitExtractPDFList_mo;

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
import java.util.Arrays;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class SplitCompressTest {
    /**
     * All input and output paths in these tests are built on this external storage root.
     */
    private final File ext = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() {
        Tests.runTasksInline();
    }

    /**
     * Gives Tests.pdf one A4 size per page, e.g. a4(5) for a five-page file.
     */
    private static Rectangle[] a4(int pages) {
        Rectangle[] sizes = new Rectangle[pages];
        Arrays.fill(sizes, PageSize.A4);
        return sizes;
    }

    /** Opens a tool's list from the main screen's button, once it shows the given row. */
    private <T extends Activity> T openList(int button, String row) throws Exception {
        MainActivityDynamicDrawer main = StartApp.start(StartApp.launcherIntent());
        main.findViewById(button).performClick();
        T list = Tests.nextSearchedWhileLoading(main, row);
        // Waits until a row with that text is found in the list's recyclerView, not merely until
        // loading ends, so the caller can click it at once.
        Tests.idleUntil(() -> Tests.find(list.findViewById(R.id.recyclerView), row) != null);
        return list;
    }

    private SplitExtractPDF openSplit(File pdf) {
        return Robolectric.buildActivity(SplitExtractPDF.class, new Intent().putExtra("path", pdf.getPath())).setup().get();
    }

    private static String split(SplitExtractPDF sep, String start, String end) {
        // Returns the latest toast; each refused input is expected to raise its own toast,
        // otherwise an earlier toast would be returned.
        sep.startPageInput.setText(start);
        sep.endPageInput.setText(end);
        sep.doneSplitButton.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String addExtract(SplitExtractPDF sep, String page) {
        sep.extractInput.setText(page);
        sep.addExtractButton.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the remove control of the queued job shown under that name. */
    private static void remove(SplitExtractPDF sep, String name) {
        // Idling first lets the recycler lay out the row; the remove control sits in the same row
        // as the name view and is reached through its parent.
        shadowOf(Looper.getMainLooper()).idle();
        ((View) Tests.find(sep.recyclerView, name).getParent()).findViewById(R.id.remove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int pages(File pdf) throws Exception {
        // Opens without a password, so it suits only unencrypted files.
        return new PdfReader(pdf.getPath()).getNumberOfPages();
    }

    @Test
    public void splitsARangeAndExtractsTwoPagesFromTheListIntoThreePdfs() throws Exception {
        File five = Tests.pdf("Docs/five.pdf", null, a4(5));
        SplitExtractPDFList_mo list = openList(R.id.buttonSplitExtractPDF, "five.pdf");
        Tests.click(list.recyclerView, "five.pdf");
        SplitExtractPDF sep = Tests.next(list);
        assertEquals("5 Pages", sep.numberOfPagesView.getText().toString());

        // Range 2 to 4 becomes one job of three pages; pages 1 and 5 stay listed as "1,5" until
        // doneExtract turns them into two more jobs, making 3 items.
        split(sep, "2", "4");
        addExtract(sep, "1");
        addExtract(sep, "5");
        assertEquals("1,5", sep.pageNumbersView.getText().toString());
        sep.doneExtractButton.performClick();
        assertEquals(3, sep.items.size());
        sep.doneButton.performClick();

        Tests.idleUntil(() -> shadowOf(sep).peekNextStartedActivity() != null);
        Intent creation = shadowOf(sep).getNextStartedActivity();
        assertEquals(MyCreation.class.getName(), creation.getComponent().getClassName());
        assertEquals(10, creation.getIntExtra("TabPosition", -1));
        // Output names are the base name plus _split_start_end or _extract_page_, e.g.
        // five_split_2_4.pdf and five_extract_1_.pdf.
        File dir = new File(ext, "PDF Converter/Split PDF");
        File range = new File(dir, "five_split_2_4.pdf");
        File first = new File(dir, "five_extract_1_.pdf");
        File last = new File(dir, "five_extract_5_.pdf");
        assertEquals(3, pages(range));
        assertEquals(1, pages(first));
        assertEquals(1, pages(last));
        // The range file must begin with source page 2 and the last extract must be source page 5,
        // as shown by their text.
        assertTrue(new PdfTextExtractor(new PdfReader(range.getPath())).getTextFromPage(1).contains("Page 2"));
        assertTrue(new PdfTextExtractor(new PdfReader(last.getPath())).getTextFromPage(1).contains("Page 5"));
        // The source file still has its 5 pages afterwards.
        assertEquals(5, pages(five));
    }

    @Test
    public void anUpperCaseSuffixGivesEachJobItsOwnFileAndDoneWritesThemAgain() throws Exception {
        // The upper-case .PDF suffix is dropped like a lower-case one, giving names such as
        // SCAN_split_1_2.pdf.
        Tests.pdf("Docs/SCAN.PDF", null, a4(3));
        SplitExtractPDFList_mo list = openList(R.id.buttonSplitExtractPDF, "SCAN.PDF");
        Tests.click(list.recyclerView, "SCAN.PDF");
        SplitExtractPDF sep = Tests.next(list);
        split(sep, "1", "2");
        addExtract(sep, "1");
        addExtract(sep, "3");
        sep.doneExtractButton.performClick();
        assertEquals(3, sep.items.size());
        File dir = new File(ext, "PDF Converter/Split PDF");
        // done runs twice on the same queue; SCAN_extract_3_.pdf is deleted after the first run
        // and must reappear, so each run writes every job again.
        for (int run = 0; run < 2; run++) {
            sep.doneButton.performClick();
            // getNextStartedActivity removes the intent it returns, so the second run waits for a
            // new start.
            Tests.idleUntil(() -> shadowOf(sep).getNextStartedActivity() != null);
            assertEquals(2, pages(new File(dir, "SCAN_split_1_2.pdf")));
            assertEquals(1, pages(new File(dir, "SCAN_extract_3_.pdf")));
            new File(dir, "SCAN_extract_3_.pdf").delete();
        }
    }

    @Test
    public void eachRangeAndPageCheckRefusesWithItsToast() throws Exception {
        SplitExtractPDF sep = openSplit(Tests.pdf("Docs/five.pdf", null, a4(5)));
        // Each check refuses before anything is queued, so items stays empty through these seven
        // inputs.
        assertEquals("Start page cannot be greater then End page", split(sep, "4", "2"));
        assertEquals("Start Page must be grater than 0", split(sep, "0", "3"));
        assertEquals("Please enter start page number!", split(sep, "", "3"));
        // 6 is past the five pages of the file.
        assertEquals("End Page must be smaller than total pages", split(sep, "2", "6"));
        assertEquals("Please enter end page number!", split(sep, "2", ""));
        assertEquals("Start and End page number cannot be same", split(sep, "3", "3"));
        assertEquals("Invalid input!", split(sep, "two", "4"));
        assertEquals(0, sep.items.size());
        // Range 2 to 5 is accepted; the same range again is refused, and the start field is left
        // empty afterwards.
        split(sep, "2", "5");
        assertEquals(1, sep.items.size());
        assertEquals("File already added in list!", split(sep, "2", "5"));
        assertEquals("", sep.startPageInput.getText().toString());

        sep.doneExtractButton.performClick();
        // doneExtract with no pages listed must refuse.
        assertEquals("Add some pages to extract!", ShadowToast.getTextOfLatestToast());
        assertEquals("Please enter page number!", addExtract(sep, ""));
        assertEquals("Number is greater than total number of pages!", addExtract(sep, "6"));
        assertEquals("Invalid input!", addExtract(sep, "x"));
        addExtract(sep, "3");
        assertEquals("Page already added!", addExtract(sep, "3"));
        addExtract(sep, "4");
        assertEquals("Page already added!", addExtract(sep, "4"));
        // The first press turns pages 3 and 4 into jobs while they stay listed; the second finds
        // both already queued and skips them, so items stays at 1 range + 2 pages = 3.
        sep.doneExtractButton.performClick();
        sep.doneExtractButton.performClick();
        assertEquals("Skipped duplicated entries 3,4", ShadowToast.getTextOfLatestToast());
        assertEquals(3, sep.items.size());
        assertFalse(sep.progressDialog.isShowing());

        SplitExtractPDF one = openSplit(Tests.pdf("Docs/one.pdf", null, PageSize.A4));
        // done on an empty queue must refuse.
        one.doneButton.performClick();
        assertEquals("Split/Extract list empty!", ShadowToast.getTextOfLatestToast());
        addExtract(one, "1");
        one.doneExtractButton.performClick();
        one.doneButton.performClick();
        // An extract of page 1 can be queued from a one-page file, but done refuses it, and no
        // output file is written.
        Tests.idleUntil(() -> "Selected PDF can't be split/extract because it has only 1 page!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(ext, "PDF Converter/Split PDF/one_extract_1_.pdf").exists());
    }

    @Test
    public void removingAQueuedJobDropsOnlyItsOwnPageNumber() throws Exception {
        // Twelve pages give page numbers with shared digits, 1 and 12, to tell the removal of one
        // from the other.
        SplitExtractPDF sep = openSplit(Tests.pdf("Docs/twelve.pdf", null, a4(12)));
        split(sep, "10", "11");
        addExtract(sep, "3");
        addExtract(sep, "12");
        addExtract(sep, "1");
        sep.doneExtractButton.performClick();
        assertEquals(4, sep.items.size());

        // The list reads "3,12,1"; removing page 1's job must leave "3,12", keeping the 1 inside
        // 12.
        remove(sep, "twelve_extract_1_.pdf");
        assertEquals("3,12", sep.pageNumbersView.getText().toString());
        // Removing a range job leaves the listed page numbers unchanged.
        remove(sep, "twelve_split_10_11.pdf");
        assertEquals("3,12", sep.pageNumbersView.getText().toString());
        remove(sep, "twelve_extract_3_.pdf");
        assertEquals("12", sep.pageNumbersView.getText().toString());
        remove(sep, "twelve_extract_12_.pdf");
        assertEquals("", sep.pageNumbersView.getText().toString());
        assertEquals(0, sep.items.size());
        // Once every job is removed, no row with that name remains in the recycler.
        assertEquals(null, Tests.find(sep.recyclerView, "twelve_extract_12_.pdf"));
    }

    /** A JPEG of noise, which the encoder can hardly shrink at full quality. */
    private static byte[] jpeg(int seed) {
        int width = 900;
        int height = 700;
        int[] pixels = new int[width * height];
        Random random = new Random(seed);
        for (int i = 0; i < pixels.length; i++) {
            // OR-ing 0xFF000000 makes every pixel fully opaque; the fixed seed makes each run
            // produce the same bytes.
            pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    private File photos() throws Exception {
        File file = new File(ext, "Docs/photos.pdf");
        file.getParentFile().mkdirs();
        Document document = new Document(PageSize.A4);
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        for (int i = 0; i < 2; i++) {
            document.newPage();
            // Seeds 0 and 1 give each page a different noise image, scaled to fit 500 × 700
            // points.
            Image image = Image.getInstance(jpeg(i));
            image.scaleToFit(500, 700);
            document.add(image);
        }
        document.close();
        return file;
    }

    /** Taps the file, sets the seek bar to the level and opens the save dialog. */
    private Dialog saveDialog(ComprPDFList list, int percent) {
        Tests.click(list.recyclerView, "photos.pdf");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.compress_seek)).setProgress(percent / 10 - 1);
        assertEquals(percent + "%", ((TextView) dialog.findViewById(R.id.compress_text)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        // ok must close the level dialog, and the save dialog that follows must suggest a name
        // starting with CompressPDF_.
        assertFalse(dialog.isShowing());
        Dialog save = ShadowDialog.getLatestDialog();
        assertTrue(((EditText) save.findViewById(R.id.editText)).getText().toString().startsWith("CompressPDF_"));
        return save;
    }

    private File compress(ComprPDFList list, int percent, String name) throws Exception {
        Dialog save = saveDialog(list, percent);
        ((EditText) save.findViewById(R.id.editText)).setText(name);
        save.findViewById(R.id.ok).performClick();
        Tests.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        // Returns where the output is expected: the Compress PDF folder with .pdf added to the
        // typed name.
        return new File(ext, "PDF Converter/Compress PDF/" + name + ".pdf");
    }

    @Test
    public void compressesTheImagesAt30And90PercentAndOpensTheCompressTab() throws Exception {
        File input = photos();
        ComprPDFList list = openList(R.id.buttonReduceSize, "photos.pdf");
        File light = compress(list, 30, "light");
        // Tests.next takes the MyCreation start of the first compress, so the second compress
        // waits for a new one.
        MyCreation creation = Tests.next(list);
        assertEquals(1, creation.tabLayout.getSelectedTabPosition());
        File strong = compress(list, 90, "strong");

        assertEquals(2, pages(light));
        assertEquals(2, pages(strong));
        assertTrue(light.length() < input.length());
        // A higher level must give a smaller file: input > light (30%) > strong (90%).
        assertTrue(strong.length() < light.length());
        // .pdf must be added only once to the typed name.
        assertFalse(new File(ext, "PDF Converter/Compress PDF/strong.pdf.pdf").exists());
    }

    @Test
    public void anEmptyOrTakenNameKeepsTheSaveDialogOpen() throws Exception {
        photos();
        ComprPDFList list = openList(R.id.buttonReduceSize, "photos.pdf");
        Dialog save = saveDialog(list, 50);
        EditText name = save.findViewById(R.id.editText);
        save.findViewById(R.id.clear).performClick();
        assertEquals("", name.getText().toString());
        // A name of only spaces counts as empty.
        name.setText("   ");
        save.findViewById(R.id.ok).performClick();
        assertEquals("PDF name can not be empty!", ShadowToast.getTextOfLatestToast());
        // taken.pdf exists before the name is tried, so saving under it must be refused and the
        // dialog must stay open.
        new File(ext, "PDF Converter/Compress PDF/taken.pdf").createNewFile();
        name.setText("taken");
        save.findViewById(R.id.ok).performClick();
        assertEquals("PDF with this name already exist, please choose different name!", ShadowToast.getTextOfLatestToast());
        assertTrue(save.isShowing());
        // Idling lets any posted start happen before checking that none was made.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(list).getNextStartedActivity());
        save.findViewById(R.id.cancel).performClick();
        assertFalse(save.isShowing());
    }

    @Test
    public void listsRefuseEmptyAndEncryptedFiles() throws Exception {
        new File(ext, "Docs").mkdirs();
        new File(ext, "Docs/empty.pdf").createNewFile();
        Tests.pdf("Docs/locked.pdf", "abc", PageSize.A4, PageSize.A4);
        // Both lists are opened on the same two files and are waited on until locked.pdf shows.
        Activity split = openList(R.id.buttonSplitExtractPDF, "locked.pdf");
        Activity compress = openList(R.id.buttonReduceSize, "locked.pdf");
        for (Activity list : new Activity[]{split, compress}) {
            Tests.click(list.findViewById(R.id.recyclerView), "empty.pdf");
            assertEquals("Corrupt file!", ShadowToast.getTextOfLatestToast());
            Tests.click(list.findViewById(R.id.recyclerView), "locked.pdf");
            assertEquals("Encrypted file!", ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(list).getNextStartedActivity());
        }
    }

    @Test
    public void introsAskForStorageAndOpenTheirLists() throws Exception {
        StartApp.start(StartApp.launcherIntent());
        // With storage denied, selecting starts an activity whose "permissions" extra holds only
        // WRITE_EXTERNAL_STORAGE.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplitExtracntro_mo split = Robolectric.buildActivity(SplitExtracntro_mo.class).setup().get();
        ComprPDFIntro_mo compress = Robolectric.buildActivity(ComprPDFIntro_mo.class).setup().get();
        for (Activity intro : new Activity[]{split, compress}) {
            intro.findViewById(R.id.selectPDF).performClick();
            assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    shadowOf(intro).getNextStartedActivity().getStringArrayExtra("permissions"));
        }
        // After the grant, each intro's select button opens its own list directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        split.selectPdfButton.performClick();
        assertEquals(SplitExtractPDFList_mo.class.getName(), shadowOf(split).getNextStartedActivity().getComponent().getClassName());
        compress.selectPdfButton.performClick();
        assertEquals(ComprPDFList.class.getName(), shadowOf(compress).getNextStartedActivity().getComponent().getClassName());
    }
}
