/*
 * Robolectric tests drive the PDF reader flow: the file list and its order, the search box, the
 * empty view, the viewer a row opens, the password prompt for an encrypted file, and the intro
 * screen's hand-off to the list. setUp writes three PDFs under external storage before every test,
 * each with its own page count and modification time. Tests reach a screen either by clicking
 * through from the main screen, as openList does, or by building the activity directly with a
 * "path" extra.
 */
package com.tortanex.pdfconverterpdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.lowagie.text.PageSize;
import com.tortanex.pdfconverterpdfviewer.reader.PDFList;
import com.tortanex.pdfconverterpdfviewer.reader.PDFReader;
import com.tortanex.pdfconverterpdfviewer.reader.PDFReaderIntro_mo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    /**
     * Set anew in setUp: one holds one A4 page, two holds an A4 and an A5 page, and three holds
     * three A4 pages and is written with the password abc, which the password test later types.
     */
    private File one;
    private File two;
    private File three;

    @Before
    public void setUp() throws Exception {
        // Called before any screen is opened, so the work the screens start runs under the test's
        // control.
        Tests.runTasksInline();
        one = Tests.pdf("Docs/one.pdf", null, PageSize.A4);
        two = Tests.pdf("Docs/two.pdf", null, PageSize.A4, PageSize.A5);
        three = Tests.pdf("Download/three.pdf", "abc", PageSize.A4, PageSize.A4, PageSize.A4);
        // Increasing timestamps fix the list order whatever order the files were written in: three
        // is newest and one oldest.
        one.setLastModified(1000000);
        two.setLastModified(2000000);
        three.setLastModified(3000000);
    }

    /**
     * Goes from the main screen's reader button to PDFList, then waits for the list's loaded flag
     * so pdfItems is complete before the caller reads it.
     */
    private PDFList openList() throws Exception {
        MainActivityDynamicDrawer main = StartApp.start(StartApp.launcherIntent());
        main.findViewById(R.id.buttonReader).performClick();
        PDFList list = Tests.next(main);
        Tests.idleUntil(() -> list.loaded);
        return list;
    }

    @Test
    public void listsThePdfsNewestFirstAndOpensOneInTheViewer() throws Exception {
        PDFList list = openList();
        // Newest first: 3000000 > 2000000 > 1000000 puts three, two and one at indexes 0, 1 and 2.
        assertEquals(three.getPath(), list.pdfItems.get(0).path);
        assertEquals(two.getPath(), list.pdfItems.get(1).path);
        assertEquals(one.getPath(), list.pdfItems.get(2).path);
        assertEquals(View.GONE, list.emptyLayout.getVisibility());
        Tests.click(list.recyclerView, "two.pdf");
        MuPDFActivity viewer = Tests.next(list);
        assertEquals("two.pdf", viewer.nameView.getText().toString());
        // two.pdf was written with two page sizes, A4 and A5, so the viewer must count 2 pages.
        assertEquals(2, viewer.pageCount);
        list.backButton.performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void searchKeepsTheMatchingNamesAndNoPdfShowsTheEmptyView() throws Exception {
        MainActivityDynamicDrawer main = StartApp.start(StartApp.launcherIntent());
        main.findViewById(R.id.buttonReader).performClick();
        // The query "thr" is entered while the list is still loading; the queries below check that
        // filtering still follows the search box once loading ends.
        PDFList list = Tests.nextSearchedWhileLoading(main, "thr");
        Tests.idleUntil(() -> list.loaded);
        list.searchView.setQuery("T", false);
        // "T" must keep two.pdf and three.pdf but not one.pdf, so a count of 2 shows that matching
        // ignores case.
        Tests.idleUntil(() -> list.adapter.getItemCount() == 2);
        list.searchView.setQuery("thr", false);
        Tests.idleUntil(() -> list.adapter.getItemCount() == 1);
        assertEquals(three.getPath(), list.adapter.items.get(0).path);

        // With all three files gone, a freshly opened list has nothing to show, so emptyLayout
        // must turn VISIBLE.
        one.delete();
        two.delete();
        three.delete();
        PDFList empty = openList();
        assertEquals(0, empty.pdfItems.size());
        assertEquals(View.VISIBLE, empty.emptyLayout.getVisibility());
    }

    @Test
    public void readerAsksThePasswordOfAnEncryptedFile() throws Exception {
        PDFReader reader = Robolectric.buildActivity(PDFReader.class,
                new Intent().putExtra("path", three.getPath())).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText password = dialog.findViewById(R.id.editText);
        // The field is still empty at this first click, which must be refused with its own toast.
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("Password can not be empty!", ShadowToast.getTextOfLatestToast());
        password.setText("xyz");
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("Wrong Password!", ShadowToast.getTextOfLatestToast());
        password.setText("abc");
        dialog.findViewById(R.id.ok).performClick();
        // Only the password set in setUp opens the file; its three A4 pages then show as "3" and
        // the dialog closes.
        assertEquals("3", ((TextView) reader.findViewById(R.id.pageCount)).getText().toString());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void introOpensTheListOnceStorageIsGranted() throws Exception {
        // The app is started first; the intro's select button then leads straight to PDFList
        // without a permission step in this test.
        StartApp.start(StartApp.launcherIntent());
        PDFReaderIntro_mo intro = Robolectric.buildActivity(PDFReaderIntro_mo.class).setup().get();
        intro.selectPdfButton.performClick();
        assertEquals(PDFList.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }
}
