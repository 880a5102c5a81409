/*
 * Robolectric tests for the delete-pages and rotate-pages flows, driven from the main screen
 * through the file list, the page grid or angle dialog, and the save dialog. Each test writes its
 * input PDFs under external storage with Tests.pdf. It then clicks real views, waits with
 * Tests.idleUntil for the screens' own readiness fields, and finally reopens the written PDF with
 * OpenPDF to check page count, page image widths, rotation, encryption or watermark font. The
 * helpers must run in flow order: open a list, pick a file, act, save, then expect the creations
 * screen.
 */
package com.tortanex.pdfconverterpdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.tortanex.pdfconverterpdfviewer.deletePages.DeletePDFList;
import com.tortanex.pdfconverterpdfviewer.deletePages.DeletePages;
import com.tortanex.pdfconverterpdfviewer.deletePages.DeletePagesIntro_mo;
import com.tortanex.pdfconverterpdfviewer.myCreation.MyCreation;
import com.tortanex.pdfconverterpdfviewer.rotatePages.RotatePDFList_mo;
import com.tortanex.pdfconverterpdfviewer.rotatePages.RotatePagesIro_mo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class DeleteRotateTest {

    @Before
    public void setUp() {
        // Runs before every test, so the screens' background tasks run in step with the test; the
        // rotate test swaps in a held executor and calls this again to go back.
        Tests.runTasksInline();
    }

    private static File output(String relativePath) {
        // All outputs land under one folder per tool, e.g. "Delete Pages/kept.pdf".
        return new File(Environment.getExternalStorageDirectory(), "PDF Converter/" + relativePath);
    }

    private DeletePDFList openDeleteList() throws Exception {
        MainActivityDynamicDrawer main = StartApp.start(StartApp.launcherIntent());
        main.findViewById(R.id.buttonDeletePages).performClick();
        // The list screen is searched for "pdf" while it loads, and the caller must wait for its
        // ready flag before clicking rows.
        DeletePDFList list = Tests.nextSearchedWhileLoading(main, "pdf");
        Tests.idleUntil(() -> list.ready);
        return list;
    }

    private DeletePages openPages(DeletePDFList list, String name) throws Exception {
        Tests.click(list.recyclerView, name);
        DeletePages screen = Tests.next(list);
        // The page adapter is set only once the thumbnails exist, so cells counted before this
        // would be missing.
        Tests.idleUntil(() -> screen.pageAdapter != null);
        return screen;
    }

    /** The page cells of the grid, in order. */
    private static List<View> pages(DeletePages screen) {
        List<View> cells = new ArrayList<>();
        collect(screen.pageList, view -> view.getId() == R.id.thumbnail, cells);
        // Each thumbnail's parent is the clickable cell, and the depth-first order of collect
        // keeps the grid's page order.
        cells.replaceAll(view -> (View) view.getParent());
        return cells;
    }

    /**
     * Pre-order depth-first walk, so a parent is added before its children and siblings stay in
     * child order.
     */
    private static void collect(View view, Predicate<View> wanted, List<View> out) {
        if (wanted.test(view)) {
            out.add(view);
        }
        // The instanceof test sits in the loop condition, so a leaf view skips the loop and the
        // cast is never reached for it.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), wanted, out);
        }
    }

    private static Dialog saveDialog(String name) {
        // Takes whatever dialog opened last, so it must be called right after the tap that opens
        // the name dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(name);
        dialog.findViewById(R.id.ok).performClick();
        return dialog;
    }

    private static MyCreation creationsOpened(Activity from) throws Exception {
        // Waits until some activity has been started, so Tests.next finds the creations screen
        // rather than nothing.
        Tests.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Tests.next(from);
    }

    /** Width in pixels of the one image drawn on the page. */
    private static int imageWidth(PdfReader reader, int page) {
        // Each rendered page carries one image, so the first XObject key is that page's picture.
        PdfDictionary images = reader.getPageN(page).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        PdfName key = images.getKeys().iterator().next();
        return ((PdfDictionary) PdfReader.getPdfObject(images.get(key))).getAsNumber(PdfName.WIDTH).intValue();
    }

    @Test
    public void deletesPagesTwoAndFourAndSavesTheOthersAsANewPdf() throws Exception {
        // Four different page sizes let each kept page be told apart later by its image width
        // alone.
        Tests.pdf("Docs/four.pdf", null, PageSize.A4, PageSize.A5, PageSize.A6, PageSize.A7);
        DeletePages screen = openPages(openDeleteList(), "four.pdf");
        List<View> cells = pages(screen);
        assertEquals(4, cells.size());
        assertEquals(3, ((ViewGroup) cells.get(0).getParent()).getChildCount());
        // Indexes 1 and 3 are pages two and four.
        cells.get(1).performClick();
        cells.get(3).performClick();
        // Waits on the second cell only; the mark confirms the taps were handled before delete is
        // pressed.
        Tests.idleUntil(() -> pages(screen).get(1).findViewById(R.id.marked).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.delete_button).performClick();
        Tests.idleUntil(() -> pages(screen).size() == 2);

        // The first tap on done only reveals the save options; the second tap opens the name
        // dialog.
        screen.doneButton.performClick();
        assertEquals(View.VISIBLE, screen.saveOption.getVisibility());
        screen.doneButton.performClick();
        // A single space counts as empty, and the dialog stays open for another try.
        Dialog dialog = saveDialog(" ");
        assertEquals("PDF name can not be empty!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        saveDialog("2024/kept"); // no such folder: the file cannot be made
        // One idle pass lets the failed write post its toast before it is checked.
        Tests.idleUntil(() -> true);
        assertEquals("Error!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The failed save leaves the static page list intact, which is why the retry below still
        // has both pages.
        assertEquals(2, DeletePages.pageThumbnails.size());
        screen.doneButton.performClick();
        saveDialog("kept");
        MyCreation creations = creationsOpened(screen);
        // Delete results open on tab 6 of the creations screen.
        assertEquals(6, creations.tabLayout.getSelectedTabPosition());
        assertTrue(screen.isFinishing()); // its pages are spent: a second save would have none

        PdfReader reader = new PdfReader(output("Delete Pages/kept.pdf").getPath());
        assertEquals(2, reader.getNumberOfPages());
        // The image width matches the page width in points: A4 is 595 wide, so page 1 is A4 and
        // page 2 is A6; the deleted A5 and A7 pages are gone.
        assertEquals((int) PageSize.A4.getWidth(), imageWidth(reader, 1));
        assertEquals((int) PageSize.A6.getWidth(), imageWidth(reader, 2));
    }

    @Test
    public void deletingEveryPageEndsTheScreen() throws Exception {
        Tests.pdf("Docs/two.pdf", null, PageSize.A4, PageSize.A4);
        DeletePages screen = openPages(openDeleteList(), "two.pdf");
        // Marks every page, so the delete below leaves none and the screen must close itself.
        for (View cell : pages(screen)) {
            cell.performClick();
        }
        screen.findViewById(R.id.delete_button).performClick();
        Tests.idleUntil(screen::isFinishing);
    }

    @Test
    public void pagesOfAPdfLeftUnsavedDoNotShowWithTheNextPdf() throws Exception {
        Tests.pdf("Docs/a.pdf", null, PageSize.A4, PageSize.A4);
        Tests.pdf("Docs/b.pdf", null, PageSize.A5);
        DeletePDFList list = openDeleteList();
        // Leaves the first PDF without saving; its two pages must not carry over into the next
        // one.
        openPages(list, "a.pdf").onBackPressed();
        // b.pdf has one page, so a count of 3 would mean a.pdf's pages leaked in through the
        // shared list.
        assertEquals(1, pages(openPages(list, "b.pdf")).size());
    }

    @Test
    public void aZapfDingbatsWatermarkNeedsAllItsFieldsAndIsWrittenWithThatFont() throws Exception {
        Tests.pdf("Docs/one.pdf", null, PageSize.A4);
        DeletePages screen = openPages(openDeleteList(), "one.pdf");
        screen.doneButton.performClick();
        // Watermark text alone is not enough: position, angle and size are still empty, so done is
        // refused.
        screen.watermarkSwitch.setChecked(true);
        screen.watermarkText.setText("draft");
        screen.doneButton.performClick();
        assertEquals("Please enter all the fields!", ShadowToast.getTextOfLatestToast());
        screen.posXText.setText("200");
        screen.posYText.setText("300");
        screen.angleText.setText("45");
        screen.fontSizeText.setText("30");
        // Index 4 of the font list must be ZapfDingbats for the font assertion below to hold.
        screen.fontSpinner.setSelection(4);
        screen.encryptSwitch.setChecked(true);
        screen.encryptText.setText("pw");
        screen.doneButton.performClick();
        saveDialog("marked");
        creationsOpened(screen);

        PdfReader reader = new PdfReader(output("Delete Pages/marked.pdf").getPath(), "pw".getBytes());
        // Encryption with a password gives AES-128, read back by opening with "pw".
        assertEquals(PdfWriter.ENCRYPTION_AES_128, reader.getCryptoMode());
        assertEquals(1, reader.getNumberOfPages());
        PdfDictionary fonts = reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.FONT);
        PdfName font = fonts.getAsDict(fonts.getKeys().iterator().next()).getAsName(PdfName.BASEFONT);
        assertEquals(new PdfName("ZapfDingbats"), font);
    }

    private RotatePDFList_mo openRotateList() throws Exception {
        MainActivityDynamicDrawer main = StartApp.start(StartApp.launcherIntent());
        main.findViewById(R.id.buttonRotatePages).performClick();
        // Same flow as the delete list, except the rotate list signals readiness with loaded.
        RotatePDFList_mo list = Tests.nextSearchedWhileLoading(main, "pdf");
        Tests.idleUntil(() -> list.loaded);
        return list;
    }

    private static void rotate(RotatePDFList_mo list, String file, int angle, String name) {
        Tests.click(list.recyclerView, file);
        Dialog choice = ShadowDialog.getLatestDialog();
        // The angle is passed as the view id of its choice in the dialog.
        choice.findViewById(angle).performClick();
        choice.findViewById(R.id.ok).performClick();
        saveDialog(name);
    }

    private static int[] rotations(File pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf.getPath());
        int[] rotations = new int[reader.getNumberOfPages()];
        for (int i = 0; i < rotations.length; i++) {
            // Page numbers in PdfReader start at 1, so index i reads page i + 1.
            rotations[i] = reader.getPageRotation(i + 1);
        }
        return rotations;
    }

    @Test
    public void rotatesEveryPageBy90AndTheResultBy270BackToUpright() throws Exception {
        Tests.pdf("Docs/two.pdf", null, PageSize.A4, PageSize.A5);
        RotatePDFList_mo list = openRotateList();
        List<Runnable> held = new ArrayList<>();
        // Held AsyncTask work piles up here instead of running, which keeps the progress dialog on
        // screen for the next check.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        rotate(list, "two.pdf", R.id.nineDegree, "turned");
        assertTrue(list.progressDialog.isShowing()); // while the pages are written off the main thread
        // Runs the held writes, then goes back to inline tasks for the rest of the test.
        held.forEach(Runnable::run);
        Tests.runTasksInline();
        // Both pages were upright, so a 90 turn gives 90 on each.
        assertEquals("[90, 90]", Arrays.toString(rotations(output("Rotate Pages/turned.pdf"))));
        assertFalse(list.progressDialog.isShowing());
        // Rotate results open on tab 7.
        assertEquals(7, creationsOpened(list).tabLayout.getSelectedTabPosition());

        // Reusing the name "turned" hits the file written above, so the save is refused with a
        // prompt for a new name.
        rotate(list, "two.pdf", R.id.nineDegree, "turned");
        assertEquals("PDF with this name already exist, please choose different name!", ShadowToast.getTextOfLatestToast());
        saveDialog("");
        assertEquals("PDF name can not be empty!", ShadowToast.getTextOfLatestToast());

        // Rotating the 90 pages by 270 gives 360, which is stored as 0, so the pages come back
        // upright.
        rotate(openRotateList(), "turned.pdf", R.id.twoSevenDegree, "upright");
        assertEquals("[0, 0]", Arrays.toString(rotations(output("Rotate Pages/upright.pdf"))));
    }

    @Test
    public void eachAngleChoiceSelectsOnlyItself() throws Exception {
        Tests.pdf("Docs/two.pdf", null, PageSize.A4, PageSize.A4);
        RotatePDFList_mo list = openRotateList();
        Tests.click(list.recyclerView, "two.pdf");
        Dialog choice = ShadowDialog.getLatestDialog();
        // The ids and angles arrays pair by index, e.g. nineDegree with 90.
        int[] ids = {R.id.twoSevenDegree, R.id.oneEightDegree, R.id.nineDegree};
        int[] angles = {270, 180, 90};
        for (int i = 0; i < ids.length; i++) {
            choice.findViewById(ids[i]).performClick();
            assertEquals(angles[i], list.rotationAngle);
            for (int j = 0; j < ids.length; j++) {
                // After each click exactly one choice is selected: the one just clicked.
                assertEquals(i == j, choice.findViewById(ids[j]).isSelected());
            }
        }
    }

    @Test
    public void aPdfThatCannotBeReadShowsTheSnackbarAndWritesNothing() throws Exception {
        File bad = new File(Environment.getExternalStorageDirectory(), "Docs/bad.pdf");
        bad.getParentFile().mkdirs();
        // Plain text under a .pdf name, which the list accepts but the reader cannot parse.
        try (FileOutputStream out = new FileOutputStream(bad)) {
            out.write("not a pdf".getBytes());
        }
        RotatePDFList_mo list = openRotateList();
        rotate(list, "bad.pdf", R.id.oneEightDegree, "bad");
        // The read fails before any page writing starts, so no progress dialog is left showing.
        assertFalse(list.progressDialog.isShowing());
        Tests.idleUntil(() -> true); // the bar shows, and a scan callback, had one been asked, would start a screen
        List<View> bars = new ArrayList<>();
        String message = list.getString(R.string.pdfEncrypted);
        // The snackbar is found by its text anywhere in the content view; it reuses the
        // pdfEncrypted message.
        collect(list.findViewById(android.R.id.content), view -> view instanceof TextView
                && ((TextView) view).getText().toString().equals(message), bars);
        assertEquals(1, bars.size());
        assertFalse(output("Rotate Pages/bad.pdf").exists());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void listsRefuseEmptyAndEncryptedFiles() throws Exception {
        // One encrypted PDF and one zero-byte file, both in the same folder.
        Tests.pdf("Docs/locked.pdf", "abc", PageSize.A4);
        new File(Environment.getExternalStorageDirectory(), "Docs/empty.pdf").createNewFile();
        DeletePDFList deleteList = openDeleteList();
        RotatePDFList_mo rotateList = openRotateList();
        // Both lists run the same checks, each refusing with a toast and starting no screen.
        for (Activity list : new Activity[]{deleteList, rotateList}) {
            View rows = list.findViewById(R.id.recyclerView);
            Tests.click(rows, "empty.pdf");
            assertEquals("Corrupt file!", ShadowToast.getTextOfLatestToast());
            Tests.click(rows, "locked.pdf");
            assertEquals("Encrypted file!", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(list).getNextStartedActivity());
        }
        // Neither list opened any dialog, such as the rotate angle choice.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void introScreensAskStorageAndOpenTheirLists() throws Exception {
        StartApp.start(StartApp.launcherIntent());
        // The app is started first; each intro screen is then built alone, and its button must
        // start its own list screen.
        DeletePagesIntro_mo deleteIntro = Robolectric.buildActivity(DeletePagesIntro_mo.class).setup().get();
        deleteIntro.selectPdfButton.performClick();
        assertEquals(DeletePDFList.class.getName(), shadowOf(deleteIntro).getNextStartedActivity().getComponent().getClassName());
        RotatePagesIro_mo rotateIntro = Robolectric.buildActivity(RotatePagesIro_mo.class).setup().get();
        rotateIntro.selectPdfButton.performClick();
        assertEquals(RotatePDFList_mo.class.getName(), shadowOf(rotateIntro).getNextStartedActivity().getComponent().getClassName());
    }
}
