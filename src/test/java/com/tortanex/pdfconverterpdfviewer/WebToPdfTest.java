/*
 * Robolectric tests of the web-to-PDF screen: the first loads an address, saves it under a typed
 * name and checks the written PDF, the hand-off to MyCreation and the name checks; the second
 * drives the failure paths of the print callback. The helpers keep the order of calls the screen
 * needs: the done button must open the naming dialog before its field and OK button can be
 * reached. Results are read through Robolectric's toast and started-activity shadows and the
 * screen's progressDialog and outputDir fields.
 */
package com.tortanex.pdfconverterpdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Environment;
import android.print.PageRange;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.tortanex.pdfconverterpdfviewer.myCreation.MyCreation;
import com.tortanex.pdfconverterpdfviewer.webPDF.WebViewToPDF_mo;

import app.print.FileDescriptorOpener;
import app.print.PdfPrintCallback;
import core.bridge.ActivityHolder;
import core.ui.main.convert.ConverterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WebToPdfTest {

    /**
     * Launches the app through StartApp and clicks the Web to PDF button; Tests.next(main)
     * supplies the screen that click leads to, as a WebViewToPDF_mo.
     */
    private WebViewToPDF_mo openScreen() throws Exception {
        MainActivityDynamicDrawer main = StartApp.start(StartApp.launcherIntent());
        main.findViewById(R.id.buttonWebToPDF).performClick();
        return Tests.next(main);
    }

    private void save(WebViewToPDF_mo web, String name) {
        web.doneButton.performClick();
        // This lookup must come after the done click, since that click is what shows the naming
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(name);
        dialog.findViewById(R.id.ok).performClick();
    }

    @Test
    public void printsTheLoadedPageIntoThePdfFolderAndOpensMyCreation() throws Exception {
        WebViewToPDF_mo web = openScreen();
        web.addressText.setText("example.com");
        web.addressText.onEditorAction(EditorInfo.IME_ACTION_GO);
        save(web, "page");
        File pdf = new File(Environment.getExternalStorageDirectory(), "PDF Converter/Web to PDF/page.pdf");
        PdfReader reader = new PdfReader(pdf.getPath());
        assertEquals(1, reader.getNumberOfPages());
        assertTrue(new PdfTextExtractor(reader).getTextFromPage(1).contains("https://example.com"));
        // The activity start follows the write rather than the click, so the test waits for it
        // instead of checking at once.
        Tests.idleUntil(() -> shadowOf(web).peekNextStartedActivity() != null);
        assertEquals(MyCreation.class.getName(), shadowOf(web).peekNextStartedActivity().getComponent().getClassName());
        assertEquals(2, shadowOf(web).getNextStartedActivity().getIntExtra("TabPosition", -1));
        assertFalse(web.progressDialog.isShowing());

        web.addressText.setText("https://example.org/docs");
        web.addressText.onEditorAction(EditorInfo.IME_ACTION_GO);
        // Saving again as "page" must be refused, because page.pdf was written by the first save.
        save(web, "page");
        assertEquals("PDF with this name already exist, please choose different name!", ShadowToast.getTextOfLatestToast());
        // A name of one space is refused as empty rather than as a duplicate.
        save(web, " ");
        assertEquals("PDF name can not be empty!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWriteWithNoPagesOrAFailedWriteSaysTheConversionFailed() throws Exception {
        WebViewToPDF_mo web = openScreen();
        web.progressDialog = new ProgressDialog(web);
        web.progressDialog.show();
        // Built by hand to write empty.pdf into the screen's outputDir, so onWriteFinished can be
        // called without any print run.
        PdfPrintCallback callback = new PdfPrintCallback(new FileDescriptorOpener(null),
                new ActivityHolder(new ConverterActivity(web)), web.outputDir, "empty.pdf", null);
        // An empty PageRange array means no page was written, and that alone must count as a
        // failure.
        callback.new WriteCallback().onWriteFinished(new PageRange[0]);
        assertFalse(web.progressDialog.isShowing());
        assertEquals("Conversion failed!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(web).getNextStartedActivity());

        // a file stands where the folder was, so the write fails
        ShadowToast.reset();
        // File.delete fails on a folder that still holds files, so this also needs the empty write
        // above to have left nothing in outputDir.
        assertTrue(web.outputDir.delete() && web.outputDir.createNewFile());
        save(web, "page");
        assertFalse(web.progressDialog.isShowing());
        assertEquals("Conversion failed!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(web).getNextStartedActivity());
    }
}
