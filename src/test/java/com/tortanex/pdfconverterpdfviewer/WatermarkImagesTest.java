/*
 * Drives the add-watermark and PDF-to-images flows end to end. Input PDFs come from Tests.pdf, the
 * app is started with StartApp, and screens are reached by tapping buttons and list rows. Results
 * are checked by reading the saved PDFs or PNGs under the PDF Converter folder. pick, fill and
 * done operate the watermark form's spinners, fields and naming dialog. pages flattens each output
 * page into font names plus raw content, so draw order and colour operators can be searched.
 * convert and assertPngs do the same job for image export, and setUp makes tasks run inline before
 * any activity starts.
 */
package com.tortanex.pdfconverterpdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.app.AlertDialog;

import app.pdftools.core.creation.AddWatermarkFragment;
import com.flask.colorpicker.ColorPickerView;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.tortanex.pdfconverterpdfviewer.addWatermark.AddWatermarkIntro;
import com.tortanex.pdfconverterpdfviewer.addWatermark.AddWaterrkPDFList_mo;
import com.tortanex.pdfconverterpdfviewer.addWatermark.AddWaterrk_mo;
import com.tortanex.pdfconverterpdfviewer.myCreation.GalleryPreview;
import com.tortanex.pdfconverterpdfviewer.myCreation.MyCreation;
import com.tortanex.pdfconverterpdfviewer.pdfImages.PDFToImageIntro;
import com.tortanex.pdfconverterpdfviewer.pdfImages.PDFToImageList_mo;

import org.angmarch.views.NiceSpinner;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WatermarkImagesTest {
    /**
     * Root of the output folders; results are read from its Add Watermark and PDF to Images
     * subfolders.
     */
    private File out;

    @Before
    public void setUp() {
        // Must run before any activity is built so that each activity's loading tasks run when
        // executed.
        Tests.runTasksInline();
        out = new File(Environment.getExternalStorageDirectory(), "PDF Converter");
    }

    // Taps the spinner, then the item showing the text in its drop-down.
    private static void pick(NiceSpinner spinner, String text) {
        spinner.performClick();
        // The spinner's drop-down is a ListPopupWindow; each item's toString is compared exactly,
        // and no match fails the test with the text as its message.
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        ListAdapter items = popup.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItem(i).toString().equals(text)) {
                popup.performItemClick(i);
                return;
            }
        }
        throw new AssertionError(text);
    }

    /**
     * Fills every field the form needs, using fixed size 40, angle 45 and offsets 10. position is
     * the id of the over/under control to tap.
     */
    private static void fill(AddWaterrk_mo form, String text, String font, String style, int position) {
        form.watermarkText.setText(text);
        pick(form.fontSpinner, font);
        pick(form.fontStyleSpinner, style);
        form.fontSizeText.setText("40");
        form.angleText.setText("45");
        form.posXText.setText("10");
        form.posYText.setText("10");
        form.findViewById(position).performClick();
    }

    /**
     * Returns the naming dialog whether or not it closed, so callers can check that it stays open
     * after a rejected name.
     */
    private static Dialog done(AddWaterrk_mo form, String name) {
        form.doneButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(name);
        dialog.findViewById(R.id.ok).performClick();
        return dialog;
    }

    /**
     * Depth-first search like Tests.find, but for the colour wheel inside the picker dialog.
     */
    private static ColorPickerView wheel(View view) {
        if (view instanceof ColorPickerView) {
            return (ColorPickerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ColorPickerView found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // Each page's content streams and the base fonts its resources name.
    private static String[] pages(File pdf) throws Exception {
        // PdfReader numbers pages from 1, hence the loop bounds and the i - 1 index.
        PdfReader reader = new PdfReader(pdf.getPath());
        String[] pages = new String[reader.getNumberOfPages()];
        for (int i = 1; i <= pages.length; i++) {
            StringBuilder fonts = new StringBuilder();
            // Reads only the page's own /Resources /Font dictionary. Each BaseFont name is
            // appended with a trailing space, which lets a check for "/Courier " avoid matching
            // "/Courier-Bold".
            PdfDictionary dict = reader.getPageN(i).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.FONT);
            for (PdfName key : dict.getKeys()) {
                fonts.append(dict.getAsDict(key).get(PdfName.BASEFONT)).append(' ');
            }
            // ISO-8859-1 maps each byte to one char, so operators and literal strings such as
            // (DRAFT) stay intact for indexOf.
            pages[i - 1] = fonts + new String(reader.getPageContent(i), "ISO-8859-1");
        }
        reader.close();
        return pages;
    }

    @Test
    public void stampsTheTextOnEveryPageOverThenUnderAndOpensMyCreation() throws Exception {
        Tests.pdf("Docs/locked.pdf", "abc", PageSize.A4).setLastModified(1000000);
        Tests.pdf("Docs/two.pdf", null, PageSize.A4, PageSize.A5).setLastModified(2000000);
        MainActivityDynamicDrawer main = StartApp.start(StartApp.launcherIntent());
        main.findViewById(R.id.buttonAddWatermark).performClick();
        AddWaterrkPDFList_mo list = Tests.nextSearchedWhileLoading(main, "two");
        Tests.idleUntil(() -> list.isLoaded);
        // The query "two" was typed while the files were loading, yet locked.pdf must still have a
        // row here for this click to find it.
        Tests.click(list.recyclerView, "locked.pdf");
        // An encrypted input is refused with a toast, and no next screen is started.
        assertEquals("Encrypted file!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        Tests.click(list.recyclerView, "two.pdf");
        AddWaterrk_mo form = Tests.next(list);

        fill(form, "DRAFT", "Helvetica", "BOLD", R.id.position_over);
        assertEquals("Helvetica", form.fontFamilyText.getText().toString());
        form.colorButton.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The wheel has no size until the dialog is laid out, and the tap position below is
        // computed from its width and height.
        Tests.idleUntil(() -> wheel(picker.getWindow().getDecorView()).getWidth() > 0);
        // a tap on the wheel's outer ring at angle 0 selects pure red
        ColorPickerView wheel = wheel(picker.getWindow().getDecorView());
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP event is sent; the assertion below requires the wheel to pick the
        // colour from that event alone.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, wheel.getWidth() - 1, wheel.getHeight() / 2f, 0));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper runs until the dialog is closed before the preview colour is read.
        Tests.idleUntil(() -> !picker.isShowing());
        assertEquals(Color.RED, ((ColorDrawable) form.colorPreview.getBackground()).getColor());

        done(form, "draft");
        File draft = new File(out, "Add Watermark/draft.pdf");
        String[] pages = pages(draft);
        assertEquals(2, pages.length);
        for (int i = 0; i < 2; i++) {
            // In PDF content, "1 0 0 rg" sets the fill colour to RGB red, matching the picked
            // Color.RED; Helvetica-Bold is the base font for Helvetica in BOLD.
            assertTrue(pages[i], pages[i].contains("Helvetica-Bold") && pages[i].contains("1 0 0 rg"));
            // "Over" means the watermark is drawn after the page's own text, so (DRAFT) appears
            // later in the content than (Page n).
            assertTrue(pages[i].indexOf("(DRAFT)") > pages[i].indexOf("(Page " + (i + 1) + ")"));
        }
        Tests.idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        MyCreation creation = Tests.next(form);
        // After saving, the form starts MyCreation on tab 13, and that tab holds an
        // AddWatermarkFragment.
        assertEquals(13, creation.tabLayout.getSelectedTabPosition());
        assertTrue(creation.fragments.get(13) instanceof AddWatermarkFragment);
        assertFalse(form.progressDialog.isShowing());

        // The same form is reused after it started MyCreation, and every field is set again.
        fill(form, "COPY", "Courier", "NORMAL", R.id.position_under);
        done(form, "copy");
        pages = pages(new File(out, "Add Watermark/copy.pdf"));
        for (int i = 0; i < 2; i++) {
            assertTrue(pages[i], pages[i].contains("/Courier "));
            int copy = pages[i].indexOf("(COPY)");
            // "Under" puts (COPY) ahead of the page text; copy >= 0 is needed because a missing
            // watermark gives -1, which is also smaller.
            assertTrue(copy >= 0 && copy < pages[i].indexOf("(Page " + (i + 1) + ")"));
        }
    }

    @Test
    public void asksForEveryFieldAndANewNameBeforeSaving() throws Exception {
        File input = Tests.pdf("Docs/one.pdf", null, PageSize.A4);
        StartApp.start(StartApp.launcherIntent());
        // The form is built directly with a path extra, skipping the list screen; the
        // StartApp.start call above still grants permissions and registers the media provider.
        AddWaterrk_mo form = Robolectric.buildActivity(AddWaterrk_mo.class,
                new Intent().putExtra("path", input.getPath())).setup().get();
        fill(form, "DRAFT", "Times Roman", "ITALIC", R.id.position_over);
        form.angleText.setText("");
        // With one field empty, done shows a toast and never opens the naming dialog.
        form.doneButton.performClick();
        assertEquals("Please enter all the fields!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        form.angleText.setText("30");
        // A name of a single space counts as empty: the toast appears and the dialog stays open.
        Dialog dialog = done(form, " ");
        assertEquals("PDF name can not be empty!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        done(form, "one");
        // The first save as "one" created an output, so asking for the same name again is refused
        // and the dialog stays open.
        dialog = done(form, "one");
        assertEquals("PDF with this name already exist, please choose different name!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // "-" passes the empty-field check but cannot be used as an angle; the result is the
        // Error! toast, a closed progress dialog and no output file.
        form.angleText.setText("-");
        done(form, "tilted");
        assertEquals("Error!", ShadowToast.getTextOfLatestToast());
        assertFalse(form.progressDialog.isShowing());
        assertFalse(new File(out, "Add Watermark/tilted.pdf").exists());
    }

    /**
     * Taps the row, confirms the dialog, waits until a screen is started and returns its intent,
     * removing it from the queue.
     */
    private static Intent convert(PDFToImageList_mo list, String name) throws Exception {
        Tests.click(list.recyclerView, name);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Tests.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        return shadowOf(list).getNextStartedActivity();
    }

    /**
     * The folder must exist, because list() returns null otherwise. Names are sorted as strings,
     * which orders page files correctly only for fewer than ten pages.
     */
    private static void assertPngs(File folder, String name, int[]... sizes) {
        String[] files = folder.list();
        Arrays.sort(files);
        assertEquals(sizes.length, files.length);
        for (int i = 0; i < sizes.length; i++) {
            assertEquals(name + "_page_" + (i + 1) + ".png", files[i]);
            Bitmap png = BitmapFactory.decodeFile(new File(folder, files[i]).getPath());
            assertEquals(sizes[i][0], png.getWidth());
            assertEquals(sizes[i][1], png.getHeight());
        }
    }

    @Test
    public void rendersEachPageToAPngAndOpensTheGalleryOnTheFolder() throws Exception {
        Tests.pdf("Docs/three.pdf", null, PageSize.A4, PageSize.A5, PageSize.A4);
        MainActivityDynamicDrawer main = StartApp.start(StartApp.launcherIntent());
        main.findViewById(R.id.buttonPDFImage).performClick();
        PDFToImageList_mo list = Tests.next(main);
        Tests.idleUntil(() -> list.listReady);
        Intent gallery = convert(list, "three.pdf");
        File folder = new File(out, "PDF to Images/three");
        // A4 is 595 x 842 points and A5 is 420 x 595, so each PNG is rendered at one pixel per
        // point.
        assertPngs(folder, "three", new int[]{595, 842}, new int[]{420, 595}, new int[]{595, 842});
        assertFalse(list.progressDialog.isShowing());
        assertEquals(GalleryPreview.class.getName(), gallery.getComponent().getClassName());
        assertEquals(14, gallery.getIntExtra("TAB_NUMBER", -1));
        // The gallery is built from the returned intent to check that it reads the folder path and
        // finds all three images.
        GalleryPreview preview = Robolectric.buildActivity(GalleryPreview.class, gallery).setup().get();
        assertEquals(folder.getPath(), preview.folderPath);
        assertEquals(3, preview.currentImages.size());
    }

    @Test
    public void aSecondConversionInTheSameVisitGetsItsOwnFolder() throws Exception {
        Tests.pdf("Docs/three.pdf", null, PageSize.A4, PageSize.A4, PageSize.A4);
        Tests.pdf("Docs/two.pdf", null, PageSize.A5, PageSize.A5);
        // An upper-case .PDF file must still be listed, and its folder is named without the
        // extension.
        Tests.pdf("Docs/SCAN.PDF", null, PageSize.A4, PageSize.A5);
        File empty = new File(Environment.getExternalStorageDirectory(), "Docs/empty.pdf");
        // A zero-byte file is listed, but tapping it gives the corrupt-file toast.
        empty.createNewFile();
        MainActivityDynamicDrawer main = StartApp.start(StartApp.launcherIntent());
        main.findViewById(R.id.buttonPDFImage).performClick();
        PDFToImageList_mo list = Tests.nextSearchedWhileLoading(main, "two");
        Tests.idleUntil(() -> list.listReady);
        Tests.click(list.recyclerView, "empty.pdf");
        assertEquals("Corrupt file!", ShadowToast.getTextOfLatestToast());
        // Converting three and then two in one visit must give two its own folder, while three's
        // folder keeps its three images.
        convert(list, "three.pdf");
        Intent gallery = convert(list, "two.pdf");
        File folder = new File(out, "PDF to Images/two");
        assertEquals(folder.getPath(), gallery.getStringExtra("path"));
        assertPngs(folder, "two", new int[]{420, 595}, new int[]{420, 595});
        assertEquals(3, new File(out, "PDF to Images/three").list().length);
        convert(list, "SCAN.PDF");
        assertPngs(new File(out, "PDF to Images/SCAN"), "SCAN", new int[]{595, 842}, new int[]{420, 595});
    }

    @Test
    public void introsAskForStorageAndOpenTheirLists() throws Exception {
        StartApp.start(StartApp.launcherIntent());
        // The intros are built directly; because StartApp.start has already granted storage, each
        // select button goes straight to its list screen.
        AddWatermarkIntro watermark = Robolectric.buildActivity(AddWatermarkIntro.class).setup().get();
        watermark.selectPdfButton.performClick();
        assertEquals(AddWaterrkPDFList_mo.class.getName(), shadowOf(watermark).getNextStartedActivity().getComponent().getClassName());
        PDFToImageIntro images = Robolectric.buildActivity(PDFToImageIntro.class).setup().get();
        images.selectPDFButton.performClick();
        assertEquals(PDFToImageList_mo.class.getName(), shadowOf(images).getNextStartedActivity().getComponent().getClassName());
    }
}
