/*
 * These tests cover Add Password, Remove Password and the Editor, each reached from its
 * main-screen button. setUp writes one.pdf, a two-page two.pdf, and locked.pdf protected with
 * "abc". Each test picks a file by its label in a list and types a password into the fragment
 * shown over the list. It then waits for the screen that follows and checks the written PDF with
 * PdfReader. Waits use Tests.idleUntil, because loading and writing finish only after the calls
 * that start them.
 */
package com.tortanex.pdfconverterpdfviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.EditText;

import com.lowagie.text.PageSize;
import com.nabinbhandari.android.permissions.PermissionsActivity;
import com.lowagie.text.exceptions.BadPasswordException;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.tortanex.pdfconverterpdfviewer.addEncryption.AddEncryptDFList_mo;
import com.tortanex.pdfconverterpdfviewer.editor.EditorIntro;
import com.tortanex.pdfconverterpdfviewer.editor.EditorPDFList_mo;
import com.tortanex.pdfconverterpdfviewer.editor.MuPDFActivityEdr_mo;
import com.tortanex.pdfconverterpdfviewer.myCreation.MyCreation;
import com.tortanex.pdfconverterpdfviewer.removeEncryption.RemoveEncryptionIntro;
import com.tortanex.pdfconverterpdfviewer.removeEncryption.RemoveEncryptionPDFList;

import app.pdftools.core.creation.RemovePasswordFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Add Password, Remove Password and the Editor. */
@RunWith(RobolectricTestRunner.class)
public class PasswordEditorTest {
    private File one;
    private File two;
    /**
     * Protected with "abc"; it is the file every list must show as encrypted.
     */
    private File locked;

    @Before
    public void setUp() throws Exception {
        Tests.runTasksInline();
        one = Tests.pdf("Docs/one.pdf", null, PageSize.A4);
        two = Tests.pdf("Docs/two.pdf", null, PageSize.A4, PageSize.A5);
        locked = Tests.pdf("Download/locked.pdf", "abc", PageSize.A4);
    }

    /**
     * Every tool writes under "PDF Converter/<folder>" on external storage.
     */
    private static File out(String folder, String name) {
        return new File(Environment.getExternalStorageDirectory(), "PDF Converter/" + folder + "/" + name);
    }

    /**
     * T is inferred from the variable the result is assigned to, so asking for the wrong screen
     * fails with a ClassCastException at the caller.
     */
    private static <T extends Activity> T open(int button) throws Exception {
        MainActivityDynamicDrawer main = StartApp.start(StartApp.launcherIntent());
        main.findViewById(button).performClick();
        return Tests.next(main);
    }

    private static AddEncryptDFList_mo addList() throws Exception {
        AddEncryptDFList_mo list = open(R.id.buttonAddEncryption);
        // The list fills in after it starts, so callers get it only once pdfsLoaded is set.
        Tests.idleUntil(() -> list.pdfsLoaded);
        return list;
    }

    private static RemoveEncryptionPDFList removeList() throws Exception {
        MainActivityDynamicDrawer main = StartApp.start(StartApp.launcherIntent());
        main.findViewById(R.id.buttonRemoveEncryption).performClick();
        // Every test file name contains "pdf", so the search started here filters nothing out of
        // the list.
        RemoveEncryptionPDFList list = Tests.nextSearchedWhileLoading(main, "pdf");
        Tests.idleUntil(() -> list.pdfsLoaded);
        return list;
    }

    /** Types the password into the fragment shown over the list and taps OK. */
    private static void enter(Activity list, String password) throws Exception {
        // The password fragment is added after the click is handled, so the wait ends once its
        // field exists.
        Tests.idleUntil(() -> list.findViewById(R.id.password) != null);
        ((EditText) list.findViewById(R.id.password)).setText(password);
        list.findViewById(R.id.ok).performClick();
    }

    private static Intent nextStarted(Activity activity) throws Exception {
        // Peeking until an intent is there and only then taking it lets the asynchronous write
        // finish before the next screen is checked.
        Tests.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The password fragment is not shown once the main thread has run what is queued. */
    private static void assertNoPasswordAsked(Activity list) throws Exception {
        Tests.idleUntil(() -> true);
        // A null field means the password fragment was never added.
        assertNull(list.findViewById(R.id.password));
    }

    private static void assertNeedsPassword(File file) throws Exception {
        try {
            // Opening without a password must throw BadPasswordException; any other exception
            // fails the test.
            new PdfReader(file.getPath());
            fail(file + " opened without a password");
        } catch (BadPasswordException expected) {
        }
    }

    @Test
    public void addPasswordProtectsTheChosenPdfsWithThePasswordTyped() throws Exception {
        // Each case gives the file name, the password to type and the expected page count.
        String[][] cases = {{"one.pdf", "abc", "1"}, {"two.pdf", "xyz", "2"}};
        for (String[] c : cases) {
            AddEncryptDFList_mo list = addList();
            Tests.click(list.recyclerView, c[0]);
            enter(list, c[1]);
            Intent creation = nextStarted(list);
            assertEquals(MyCreation.class.getName(), creation.getComponent().getClassName());
            // After the write, MyCreation opens at tab index 12.
            assertEquals(12, creation.getIntExtra("TabPosition", -1));
            File written = out("Add Password", c[0]);
            assertNeedsPassword(written);
            PdfReader reader = new PdfReader(written.getPath(), c[1].getBytes());
            // The copy must be encrypted with 128-bit AES and open with the typed password, with
            // the same pages and text as the source.
            assertEquals(PdfWriter.ENCRYPTION_AES_128, reader.getCryptoMode());
            assertEquals(Integer.parseInt(c[2]), reader.getNumberOfPages());
            assertTrue(new PdfTextExtractor(reader).getTextFromPage(1).contains("Page 1"));
        }
        // The source file stays unencrypted; only the copy is protected.
        assertFalse(new PdfReader(one.getPath()).isEncrypted());
    }

    @Test
    public void addPasswordSearchesAndRefusesAnAlreadyEncryptedPdf() throws Exception {
        AddEncryptDFList_mo list = addList();
        shadowOf(list).getOptionsMenu();
        // "LOCK" in capitals still finds locked.pdf, so the search ignores case; false means the
        // query is not submitted.
        list.searchView.setQuery("LOCK", false);
        Tests.idleUntil(() -> list.adapter.getItemCount() == 1);
        // Encrypted files appear with " (Encrypted)" after their name.
        Tests.click(list.recyclerView, "locked.pdf (Encrypted)");
        assertEquals("Already Encrypted!", ShadowToast.getTextOfLatestToast());
        assertNoPasswordAsked(list);
        assertFalse(out("Add Password", "locked.pdf").exists());
    }

    @Test
    public void removePasswordUnlocksAFileTheAddJobProtectedAndOpensMyCreation() throws Exception {
        AddEncryptDFList_mo add = addList();
        Tests.click(add.recyclerView, "one.pdf");
        enter(add, "abc");
        nextStarted(add);
        File protectedCopy = out("Add Password", "one.pdf");
        // Its time is moved a minute ahead, so the newest-first remove list puts this copy at
        // position 0.
        protectedCopy.setLastModified(System.currentTimeMillis() + 60000);

        RemoveEncryptionPDFList list = removeList();
        assertEquals(protectedCopy.getPath(), list.pdfFiles.get(0).path);
        assertTrue(list.pdfFiles.get(0).encrypted);
        Tests.click(list.recyclerView, "one.pdf (Encrypted)");
        enter(list, "abc");
        Intent creation = nextStarted(list);
        assertEquals(MyCreation.class.getName(), creation.getComponent().getClassName());
        MyCreation myCreation = Robolectric.buildActivity(MyCreation.class, creation).setup().get();
        // A successful removal opens MyCreation at tab 11, which holds a RemovePasswordFragment.
        assertEquals(11, myCreation.tabLayout.getSelectedTabPosition());
        assertEquals(RemovePasswordFragment.class, myCreation.fragments.get(11).getClass());

        // The unlocked file is named with "_unencrypted" added before ".pdf".
        PdfReader reader = new PdfReader(out("Remove Password", "one_unencrypted.pdf").getPath());
        assertFalse(reader.isEncrypted());
        assertTrue(new PdfTextExtractor(reader).getTextFromPage(1).contains("Page 1"));
    }

    @Test
    public void removePasswordRejectsAWrongPasswordAndAnUnencryptedPdf() throws Exception {
        RemoveEncryptionPDFList list = removeList();
        Tests.click(list.recyclerView, "locked.pdf (Encrypted)");
        enter(list, "xyz");
        // A wrong password writes nothing, and the fragment stays open until its close button is
        // tapped.
        assertEquals("Wrong Password!", ShadowToast.getTextOfLatestToast());
        assertFalse(out("Remove Password", "locked_unencrypted.pdf").exists());
        list.findViewById(R.id.close).performClick();
        Tests.idleUntil(() -> list.findViewById(R.id.password) == null);

        Tests.click(list.recyclerView, "two.pdf");
        // An unencrypted file is refused at once: no password is asked for and nothing is started.
        assertEquals("Already Decrypted!", ShadowToast.getTextOfLatestToast());
        assertNoPasswordAsked(list);
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void editorCopiesThePdfAndOpensTheCopyInTheEditor() throws Exception {
        File edited = Tests.pdf("Docs/notes_edit.pdf", null, PageSize.A4, PageSize.A4, PageSize.A4);
        File upper = Tests.pdf("PDF Converter/Edit PDF/SCAN.PDF", null, PageSize.A4);
        // Each case gives the source path, the expected copy name and the page count. A name
        // already ending in "_edit" becomes notes_1edit.pdf, and an upper-case .PDF still gives
        // SCAN_edit.pdf.
        String[][] cases = {{two.getPath(), "two_edit.pdf", "2"}, {edited.getPath(), "notes_1edit.pdf", "3"},
                {upper.getPath(), "SCAN_edit.pdf", "1"}};
        MainActivityDynamicDrawer main = StartApp.start(StartApp.launcherIntent());
        main.findViewById(R.id.buttonEditor).performClick();
        // The first list is searched for "two" while it loads, and is then left once loaded; each
        // case below opens a fresh list.
        EditorPDFList_mo loading = Tests.nextSearchedWhileLoading(main, "two");
        Tests.idleUntil(() -> loading.listLoaded);
        for (String[] c : cases) {
            EditorPDFList_mo list = open(R.id.buttonEditor);
            Tests.idleUntil(() -> list.listLoaded);
            Tests.click(list.pdfRecyclerView, new File(c[0]).getName());
            Tests.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
            // The copy's progress dialog is closed by the time the editor is started.
            assertFalse(list.copyProgressDialog.isShowing());
            MuPDFActivityEdr_mo editor = Tests.next(list);
            File copy = out("Edit PDF", c[1]);
            assertEquals(copy.getPath(), editor.path);
            assertEquals(c[1], editor.nameView.getText().toString());
            assertEquals(Integer.parseInt(c[2]), editor.pageCount);
            // The copy must be byte-for-byte the source.
            assertArrayEquals(Files.readAllBytes(new File(c[0]).toPath()), Files.readAllBytes(copy.toPath()));
        }
    }

    @Test
    public void anEmptyFileIsCorruptInEveryList() throws Exception {
        // A zero-byte file in Docs appears in every list.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Docs/empty.pdf").createNewFile());
        EditorPDFList_mo editor = open(R.id.buttonEditor);
        Tests.idleUntil(() -> editor.listLoaded);
        Tests.click(editor.pdfRecyclerView, "empty.pdf");
        assertEquals("Corrupt file!", ShadowToast.getTextOfLatestToast());
        assertFalse(out("Edit PDF", "empty_edit.pdf").exists());
        assertNull(shadowOf(editor).getNextStartedActivity());

        AddEncryptDFList_mo add = addList();
        Tests.click(add.recyclerView, "empty.pdf");
        assertEquals("Corrupt file!", ShadowToast.getTextOfLatestToast());
        // The toast is reset so that the remove list's "Corrupt file!" is its own and not the add
        // list's.
        ShadowToast.reset();
        RemoveEncryptionPDFList remove = removeList();
        Tests.click(remove.recyclerView, "empty.pdf");
        assertEquals("Corrupt file!", ShadowToast.getTextOfLatestToast());
        // Neither list asks for a password for the empty file.
        assertNoPasswordAsked(add);
        assertNoPasswordAsked(remove);
    }

    @Test
    public void introsAskForStorageThenOpenTheirLists() throws Exception {
        RemoveEncryptionIntro remove = Robolectric.buildActivity(RemoveEncryptionIntro.class).setup().get();
        remove.selectPdfButton.performClick();
        Intent ask = shadowOf(remove).getNextStartedActivity();
        // The intro first starts PermissionsActivity; building it from that intent makes it
        // request storage access.
        PermissionsActivity asking = Robolectric.buildActivity(PermissionsActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // The permission is granted at application level before the result is delivered, so any
        // later check of it agrees with the granted result.
        shadowOf(asking.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Once granted, the intro itself starts RemoveEncryptionPDFList.
        assertEquals(RemoveEncryptionPDFList.class.getName(), shadowOf(remove).getNextStartedActivity().getComponent().getClassName());

        EditorIntro editor = Robolectric.buildActivity(EditorIntro.class).setup().get();
        editor.selectPdfButton.performClick();
        // In this test the editor intro starts its list directly, with no permission screen in
        // between.
        assertEquals(EditorPDFList_mo.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }
}
