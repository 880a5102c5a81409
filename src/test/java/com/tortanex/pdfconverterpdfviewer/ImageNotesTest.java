/*
 * Robolectric tests for the notes-to-PDF and image-to-PDF flows, from the main screen or the intro
 * screens through the input, the Matisse picker, the options and the save dialog. Helpers fill the
 * watermark and encryption fields by view id, save under a name, and check that the creations
 * screen is opened on the right tab. The written PDF is then reopened with OpenPDF to check page
 * count, size, text, image widths, font and encryption. Test images are made as solid blue bitmaps
 * with set modification times.
 */
package com.tortanex.pdfconverterpdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.exceptions.BadPasswordException;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.tortanex.pdfconverterpdfviewer.imagePDF.ImageToPDF;
import com.tortanex.pdfconverterpdfviewer.imagePDF.ImageToPDFIntro_mo;
import com.tortanex.pdfconverterpdfviewer.myCreation.MyCreation;
import com.tortanex.pdfconverterpdfviewer.notesPDF.NotesInput_mo;
import com.tortanex.pdfconverterpdfviewer.notesPDF.NotesToPDF;
import com.tortanex.pdfconverterpdfviewer.notesPDF.NotesToPDFIntro_mo;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ImageNotesTest {
    /**
     * The toast shown whenever an enabled option has an empty field.
     */
    private static final String FILL = "Please enter all the fields!";

    @Before
    public void setUp() {
        Tests.runTasksInline();
    }

    private static File out(String folder, String name) {
        return new File(Environment.getExternalStorageDirectory(), "PDF Converter/" + folder + "/" + name);
    }

    private static void image(String name, int width, int height, Bitmap.CompressFormat format, long modified) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(format, 90, stream);
        }
        // Modification times set the files' age: wide.jpg is newest and huge.jpg oldest, so pick
        // order and file date differ.
        file.setLastModified(modified);
    }

    private static void select(Spinner spinner, String label) {
        // A label that is not found leaves the spinner unchanged; if a label appears twice, the
        // last match wins.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(label)) {
                spinner.setSelection(i);
            }
        }
    }

    /** Taps done, then saves under the given name in the save dialog; returns the dialog. */
    private static Dialog save(Activity screen, String name) {
        // Done opens the name dialog only when all the fields are valid; otherwise the latest
        // dialog is an older one or none.
        screen.findViewById(R.id.done).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(name);
        dialog.findViewById(R.id.ok).performClick();
        return dialog;
    }

    private static void assertOpens(Activity screen, int tab) throws Exception {
        Tests.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyCreation.class.getName(), intent.getComponent().getClassName());
        // A missing TabPosition extra reads as -1 and fails the check.
        assertEquals(tab, intent.getIntExtra("TabPosition", -1));
    }

    /**
     * Fills every watermark field, so only the one a test then empties can cause the FILL toast.
     */
    private static void watermark(Activity screen, String text, String font) {
        screen.<CompoundButton>findViewById(R.id.watermark_switch).setChecked(true);
        screen.<EditText>findViewById(R.id.text).setText(text);
        screen.<EditText>findViewById(R.id.pos_x).setText("200");
        screen.<EditText>findViewById(R.id.pos_y).setText("400");
        screen.<EditText>findViewById(R.id.angle).setText("0");
        screen.<EditText>findViewById(R.id.font_size).setText("30");
        select(screen.findViewById(R.id.font), font);
    }

    private static void assertLocked(File pdf, String password) throws Exception {
        try {
            // Opening with no password must throw, which shows the file is encrypted.
            new PdfReader(pdf.getPath());
            fail("opened without a password");
        } catch (BadPasswordException expected) {
        }
        // The file also opens with the fixed app-wide password as well as the user's one.
        new PdfReader(pdf.getPath(), "PDF Converter".getBytes()).close();
        assertEquals(PdfWriter.ENCRYPTION_AES_128, new PdfReader(pdf.getPath(), password.getBytes()).getCryptoMode());
    }

    /** The file could not be written: the screen says so and opens nothing. */
    private static void assertFails(Activity screen, Dialog dialog, String name) throws Exception {
        ((EditText) dialog.findViewById(R.id.editText)).setText(name);
        dialog.findViewById(R.id.ok).performClick();
        // One idle pass lets the failed write post its toast.
        Tests.idleUntil(() -> true);
        assertEquals("Error!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    private static void assertSize(Rectangle expected, Rectangle actual) {
        // A 0.5-point tolerance absorbs float rounding in page sizes.
        assertEquals(expected.getWidth(), actual.getWidth(), 0.5f);
        assertEquals(expected.getHeight(), actual.getHeight(), 0.5f);
    }

    /** The first resource of the given kind (image, font) on the page. */
    private static PdfDictionary resource(PdfReader reader, int page, PdfName kind) {
        PdfDictionary all = reader.getPageN(page).getAsDict(PdfName.RESOURCES).getAsDict(kind);
        // Takes the first key only, so a page with several resources of that kind gives an
        // arbitrary one of them.
        return (PdfDictionary) PdfReader.getPdfObject(all.get(all.getKeys().iterator().next()));
    }

    private static NotesToPDF typeNote(NotesInput_mo input, String text) throws Exception {
        // The same input screen is reused for each note, and each done starts a new NotesToPDF.
        input.editText.setText(text);
        input.doneButton.performClick();
        return Tests.next(input);
    }

    @Test
    public void notesButtonWritesTwoNotesOneNumberedAndLocked() throws Exception {
        MainActivityDynamicDrawer main = StartApp.start(StartApp.launcherIntent());
        main.findViewById(R.id.buttonNotesToPDF).performClick();
        NotesInput_mo input = Tests.next(main);
        // The default options give one A4 page with the note's text.
        NotesToPDF notes = typeNote(input, "Shopping list for Monday");
        save(notes, "first");
        // Notes results open on tab 3.
        assertOpens(notes, 3);
        PdfReader reader = new PdfReader(out("Notes to PDF", "first.pdf").getPath());
        assertEquals(1, reader.getNumberOfPages());
        assertSize(PageSize.A4, reader.getPageSizeWithRotation(1));
        assertTrue(new PdfTextExtractor(reader).getTextFromPage(1).contains("Shopping list for Monday"));

        NotesToPDF second = typeNote(input, "Call the bank");
        select(second.pageSizeSpinner, "A5");
        second.pageNumberSwitch.setChecked(true);
        second.encryptSwitch.setChecked(true);
        // Encryption on with a password; together with page numbers, this is checked after opening
        // with that password.
        second.encryptText.setText("s3cret");
        save(second, "second");
        assertOpens(second, 3);
        File pdf = out("Notes to PDF", "second.pdf");
        assertLocked(pdf, "s3cret");
        reader = new PdfReader(pdf.getPath(), "s3cret".getBytes());
        assertSize(PageSize.A5, reader.getPageSizeWithRotation(1));
        String text = new PdfTextExtractor(reader).getTextFromPage(1);
        // The page number switch adds "Page 1" text to the single page.
        assertTrue(text, text.contains("Call the bank") && text.contains("Page 1"));
    }

    @Test
    public void notesChecksItsFieldsAndNameAndDrawsTheWatermark() throws Exception {
        StartApp.start(StartApp.launcherIntent());
        // Built with the note text in its intent, bypassing the input screen.
        NotesToPDF notes = Robolectric.buildActivity(NotesToPDF.class, new Intent().putExtra("text", "Draft")).setup().get();
        // Encryption on with no password is refused before any dialog.
        notes.encryptSwitch.setChecked(true);
        notes.doneButton.performClick();
        assertEquals(FILL, ShadowToast.getTextOfLatestToast());
        notes.encryptSwitch.setChecked(false);
        watermark(notes, "CONFIDENTIAL", "Helvetica");
        notes.angleText.setText("");
        // Clears the earlier FILL toast, so the next check proves a new one was shown.
        ShadowToast.reset();
        notes.doneButton.performClick();
        assertEquals(FILL, ShadowToast.getTextOfLatestToast());
        // Validation stops before the name dialog, so no dialog exists yet.
        assertNull(ShadowDialog.getLatestDialog());

        notes.angleText.setText("0");
        // A pre-made empty file takes the name, so the first save must be refused.
        out("Notes to PDF", "taken.pdf").createNewFile();
        Dialog dialog = save(notes, "taken");
        assertEquals("PDF with this name already exist, please choose different name!", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.editText)).setText("  ");
        // Two spaces count as empty.
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("PDF name can not be empty!", ShadowToast.getTextOfLatestToast());
        // The failing save leaves the dialog usable, and the next save goes through.
        assertFails(notes, dialog, "2024/marked"); // no such folder
        save(notes, "marked");
        assertOpens(notes, 3);
        String text = new PdfTextExtractor(new PdfReader(out("Notes to PDF", "marked.pdf").getPath())).getTextFromPage(1);
        assertTrue(text, text.contains("Draft") && text.contains("CONFIDENTIAL"));
    }

    @Test
    public void imageButtonPicksThreeImagesIntoOnePagePerImage() throws Exception {
        // Three images of distinct widths, each later identified by its width on a page.
        image("wide.jpg", 400, 200, Bitmap.CompressFormat.JPEG, 3000000);
        image("tall.png", 150, 300, Bitmap.CompressFormat.PNG, 2000000);
        image("huge.jpg", 1000, 1300, Bitmap.CompressFormat.JPEG, 1000000);
        // A non-image file that the picker must not list.
        new File(Environment.getExternalStorageDirectory(), "Pictures/notes.txt").createNewFile();
        MainActivityDynamicDrawer main = StartApp.start(StartApp.launcherIntent());
        main.findViewById(R.id.buttonImageToPDF).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(5446, request.requestCode);
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, request.intent).setup().get();
        // Only the three images are offered; notes.txt is left out.
        assertEquals(3, picker.images.size());
        // Picked in the order tall, huge, wide, which differs from the file dates.
        for (String name : new String[]{"tall.png", "huge.jpg", "wide.jpg"}) {
            for (int i = 0; i < picker.images.size(); i++) {
                if (picker.images.get(i).getName().equals(name)) {
                    picker.listView.performItemClick(null, i, i);
                }
            }
        }
        picker.applyButton.performClick();
        // Hands the picker's result back to the main screen, which then starts ImageToPDF.
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ImageToPDF images = Tests.next(main);
        assertEquals(3, images.selectedImages.size());
        save(images, "album");
        // Image results open on tab 4.
        assertOpens(images, 4);
        PdfReader reader = new PdfReader(out("Image to PDF", "album.pdf").getPath());
        assertEquals(3, reader.getNumberOfPages());
        // Page widths 150, 1000, 400 follow the pick order rather than file age, and every page
        // stays A4 whatever the image size.
        int[] widths = {150, 1000, 400};
        for (int page = 1; page <= 3; page++) {
            assertSize(PageSize.A4, reader.getPageSizeWithRotation(page));
            assertEquals(widths[page - 1], resource(reader, page, PdfName.XOBJECT).getAsNumber(PdfName.WIDTH).intValue());
        }

        select(images.pageSizeSpinner, "LETTER");
        // Horizontal turns the page, so LETTER is checked as LETTER.rotate().
        images.<RadioButton>findViewById(R.id.size_horizontal).setChecked(true);
        images.encryptSwitch.setChecked(true);
        images.encryptText.setText("pw");
        watermark(images, "DRAFT", "Courier");
        save(images, "locked");
        assertOpens(images, 4);
        File pdf = out("Image to PDF", "locked.pdf");
        assertLocked(pdf, "pw");
        reader = new PdfReader(pdf.getPath(), "pw".getBytes());
        assertEquals(3, reader.getNumberOfPages());
        assertSize(PageSize.LETTER.rotate(), reader.getPageSizeWithRotation(3));
        // The watermark text is drawn on the middle page as well, not only on the first.
        assertTrue(new PdfTextExtractor(reader).getTextFromPage(2).contains("DRAFT"));
    }

    @Test
    public void imagesChecksItsFieldsAndNameAndSavesWithZapfDingbats() throws Exception {
        image("one.png", 120, 90, Bitmap.CompressFormat.PNG, 1000000);
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "Pictures/one.png")));
        StartApp.start(StartApp.launcherIntent());
        // Built directly with one image URI, bypassing the picker.
        ImageToPDF images = Robolectric.buildActivity(ImageToPDF.class, new Intent().putParcelableArrayListExtra("images", uris)).setup().get();
        images.encryptSwitch.setChecked(true);
        images.doneButton.performClick();
        assertEquals(FILL, ShadowToast.getTextOfLatestToast());
        images.encryptSwitch.setChecked(false);
        // The spinner label is spelled as the spinner lists it, and must match exactly for select
        // to pick it.
        watermark(images, "zap", "Zapedingbats");
        // Emptying one watermark field is enough to bring back the FILL toast.
        images.posYText.setText("");
        ShadowToast.reset();
        images.doneButton.performClick();
        assertEquals(FILL, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        images.posYText.setText("300");
        // Pre-made empty file so the name "taken" is refused.
        out("Image to PDF", "taken.pdf").createNewFile();
        Dialog dialog = save(images, "taken");
        assertEquals("PDF with this name already exist, please choose different name!", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.editText)).setText("");
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("PDF name can not be empty!", ShadowToast.getTextOfLatestToast());
        assertFails(images, dialog, "2024/zapf"); // no such folder
        save(images, "zapf");
        assertOpens(images, 4);
        PdfReader reader = new PdfReader(out("Image to PDF", "zapf.pdf").getPath());
        assertEquals(1, reader.getNumberOfPages());
        // The font chosen in the spinner becomes the page's font resource.
        assertEquals(new PdfName("ZapfDingbats"), resource(reader, 1, PdfName.FONT).getAsName(PdfName.BASEFONT));
    }

    @Test
    public void introScreensOpenTheirNextStep() throws Exception {
        StartApp.start(StartApp.launcherIntent());
        NotesToPDFIntro_mo notesIntro = Robolectric.buildActivity(NotesToPDFIntro_mo.class).setup().get();
        // The notes intro goes straight to the text input screen.
        notesIntro.selectPDFButton.performClick();
        assertEquals(NotesInput_mo.class.getName(), shadowOf(notesIntro).getNextStartedActivity().getComponent().getClassName());

        // Made before the picker opens so it has one image to offer at index 0.
        image("pic.jpg", 64, 48, Bitmap.CompressFormat.JPEG, 1000000);
        ImageToPDFIntro_mo intro = Robolectric.buildActivity(ImageToPDFIntro_mo.class).setup().get();
        intro.selectPdfButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(intro).getNextStartedActivityForResult();
        assertEquals(5446, request.requestCode);
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, request.intent).setup().get();
        // Picks the only listed image; the apply button then returns it to the intro, which starts
        // ImageToPDF.
        picker.listView.performItemClick(null, 0, 0);
        picker.applyButton.performClick();
        shadowOf(intro).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ImageToPDF images = Tests.next(intro);
        assertEquals(1, images.selectedImages.size());
    }
}
