/*
 * Lists every PDF the MediaStore reports on external storage, lets the user filter the list
 * through the toolbar search, and on a tap copies the chosen file into the edit directory under a
 * new name before opening the copy in MuPDFActivityEdr_mo. onCreate prepares the edit directory
 * and starts LoadPdfFilesTask, which fills pdfItems off the main thread and then builds the
 * adapter. A tap, or a correct password in onPasswordEntered, sets selectedPdf and editedPdf and
 * starts CopyAndOpenTask. That task reads both fields, copies with copyFile, has the media scanner
 * index the copy, and only then starts the viewer. Toasts use the static instance as their
 * context.
 */
package com.tortanex.pdfconverterpdfviewer.editor;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lowagie.text.pdf.PdfReader;

import core.pdf.app.password.EncryptionFragment;
import core.pdf.app.password.OnPdfSelectedListener;
import com.tortanex.pdfconverterpdfviewer.listeners.PdfItemClickListener;
import app.pdftools.core.pdflist.PdfListAdapter;
import com.tortanex.pdfconverterpdfviewer.common.PdfFileItem;

import com.tortanex.pdfconverterpdfviewer.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows all PDF files in Phone
 */

public class EditorPDFList_mo extends AppCompatActivity implements
        PdfItemClickListener, OnPdfSelectedListener {

    public RecyclerView pdfRecyclerView;
    public LinearLayout noPdfLayout;
    public PdfListAdapter adapter;
    public ProgressBar loadingProgress;
    /**
     * Filled on the worker thread by loadPdfFiles and handed to the adapter afterwards, so it must
     * be created before LoadPdfFilesTask runs.
     */
    public ArrayList<PdfFileItem> pdfItems;
    public Toolbar toolbar;
    /**
     * Set only by setupAdapter; onItemClick ignores taps while it is still false.
     */
    public boolean listLoaded = false;
    public SearchView searchView;
    /**
     * selectedPdf and editedPdf are the source and destination of the pending copy; they must be
     * set before CopyAndOpenTask starts, because its background step and scan callback read them.
     */
    public File editDirectory, selectedPdf;
    public static EditorPDFList_mo instance;

    /**
     * Both are set in the scan callback just before the viewer activity starts.
     */
    public static Uri openedPdfUri;
    public static String openedPdfPath;
    public File protectedPdf, editedPdf;
    public EncryptionFragment passwordDialog;
    /**
     * Sent to the viewer as the "password" extra.
     */
    public String defaultPassword = "123";
    public ImageView backButton;
    public ProgressDialog copyProgressDialog;
    /**
     * Set to true just before the viewer is started.
     */
    public static boolean viewerStarted = false;

    /**
     * Runs on the LoadPdfFilesTask worker thread. It queries the external files table for rows
     * whose DATA path ends in ".pdf", sorted by _ID from highest to lowest, and adds one
     * PdfFileItem per row.
     */
    public void loadPdfFiles() {
        String[] columns = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.TITLE,
                MediaStore.Files.FileColumns.MIME_TYPE
        };
        String selection = MediaStore.Files.FileColumns.DATA + " LIKE '%.pdf'";

        Cursor cursor = getApplicationContext().getContentResolver().query(
                MediaStore.Files.getContentUri("external"),
                columns,
                selection,
                null,
                MediaStore.Files.FileColumns._ID + " DESC");
        try {
            if (cursor != null) {
                // An empty result adds nothing, leaving pdfItems empty, and onPostExecute then
                // shows the no-PDF layout.
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    do {
                        String path = null;
                        try {
                            // If this read throws CursorIndexOutOfBoundsException, it is retried
                            // with getColumnIndexOrThrow; any other exception is swallowed and
                            // path stays null.
                            path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                        } catch (CursorIndexOutOfBoundsException e) {
                            path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                        } catch (Exception ignored) {
                        }

                        File file = new File(path);
                        PdfFileItem item = new PdfFileItem();
                        item.path = file.getAbsolutePath();
                        // Both branches append, because inserting at 0 into an empty list is the
                        // same as appending. The list therefore keeps the cursor order: rows with
                        // _ID 9, 7, 3 become items 0, 1, 2.
                        if (pdfItems.isEmpty()) {
                            pdfItems.add(0, item);
                        } else {
                            pdfItems.add(pdfItems.size(), item);
                        }

                    } while (cursor.moveToNext());
                }
            }
        } finally {
            // The finally block closes the cursor even when building an item throws partway
            // through the rows.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Must run on the main thread after loadPdfFiles has finished; onPostExecute calls it. It
     * routes item clicks to this activity, hides the spinner and opens the gate for onItemClick.
     */
    public void setupAdapter() {
        adapter = new PdfListAdapter(EditorPDFList_mo.this, pdfItems);
        adapter.itemClickListener = this;
        pdfRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        pdfRecyclerView.setAdapter(adapter);
        loadingProgress.setVisibility(View.GONE);
        listLoaded = true;
    }

    @Override
    public void onItemClick(PdfFileItem item) {
        if (listLoaded) {
            try {
                // File.length() returns 0 both for an empty file and for a path that no longer
                // exists, so either case shows "Corrupt file!" and nothing is copied.
                if ((new File(item.path)).length() == 0) {
                    Toast.makeText(EditorPDFList_mo.instance, "Corrupt file!", Toast.LENGTH_SHORT).show();
                } else {
                    selectedPdf = new File(item.path);
                    // The copy goes into the edit directory. Example: "report.pdf" becomes
                    // "report_edit.pdf", and a name already ending in "edit.pdf", such as
                    // "x_edit.pdf", becomes "x_1edit.pdf"; the extension matches in any case, as
                    // the list's query does, so "SCAN.PDF" becomes "SCAN_edit.pdf".
                    editedPdf = new File(editDirectory.getAbsolutePath() + File.separator + selectedPdf.getName());
                    String destinationName = editedPdf.getAbsolutePath();
                    if (destinationName.toLowerCase().endsWith("edit.pdf")) {
                        editedPdf = new File(destinationName.replaceAll("(?i)edit\\.pdf", "1edit.pdf"));
                    } else {
                        editedPdf = new File(destinationName.replaceAll("(?i)\\.pdf", "_edit.pdf"));
                    }

                    // The task picks up the selectedPdf and editedPdf just assigned above.
                    new CopyAndOpenTask().execute();
                }
            } catch (Exception e) {
                // Any exception while building the paths or starting the task gets the same toast.
                Toast.makeText(EditorPDFList_mo.instance, "Corrupt file!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdflist);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Assigned first, because the toasts in the tasks and callbacks use it as their Context.
        instance = this;
        // The edit directory is mainDirectory/editPDFDirectory under the external storage root;
        // mkdirs also creates mainDirectory if it is missing.
        editDirectory = new File(Environment.getExternalStorageDirectory()
                + File.separator + getString(R.string.mainDirectory)
                + File.separator + getString(R.string.editPDFDirectory));

        if (!editDirectory.exists()) {
            editDirectory.mkdirs();
        }

        noPdfLayout = findViewById(R.id.layNoPDF);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(view -> onBackPressed());

        pdfRecyclerView = findViewById(R.id.recyclerView);
        loadingProgress = findViewById(R.id.progressBar);
        // The spinner stays hidden until LoadPdfFilesTask.onPreExecute shows it; setupAdapter
        // hides it again.
        loadingProgress.setVisibility(View.GONE);
        pdfItems = new ArrayList<>();
        new LoadPdfFilesTask().execute();
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker, so
     * view changes happen only before and after the MediaStore scan.
     */
    public class LoadPdfFilesTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public Object doInBackground(Object[] params) {
            loadPdfFiles();
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            // The adapter is built even for an empty list, so listLoaded is set and the search
            // filter has an adapter to filter.
            setupAdapter();
            if (pdfItems.isEmpty()) {
                noPdfLayout.setVisibility(View.VISIBLE);
            } else {
                noPdfLayout.setVisibility(View.GONE);
            }
        }
    }

    // Copies the selected PDF into the edit directory, then opens the copy in the editor
    public class CopyAndOpenTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, which blocks the screen until onPostExecute
            // dismisses it on both the success and error paths.
            copyProgressDialog = new ProgressDialog(EditorPDFList_mo.this);
            copyProgressDialog.setMessage("Please wait...");
            copyProgressDialog.setCancelable(false);
            copyProgressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                // A failed copy is handed to onPostExecute, which then opens nothing.
                copyFile(selectedPdf, editedPdf);
            } catch (IOException e) {
                e.printStackTrace();
                return e;
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            copyProgressDialog.dismiss();
            // A non-null result is the IOException returned by doInBackground.
            if (result != null) {
                Toast.makeText(EditorPDFList_mo.instance, "Error occurred!", Toast.LENGTH_SHORT).show();
                return;
            }
            // The viewer starts only inside onScanCompleted, so the copy is indexed by the media
            // scanner before it is opened.
            MediaScannerConnection.scanFile(EditorPDFList_mo.instance,
                    new String[]{editedPdf.getAbsolutePath()},null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted (String path, Uri uri) {
                            // The Uri is parsed from the plain absolute path, so it carries no
                            // scheme, only a path.
                            Uri pdfUri = Uri.parse(editedPdf.getAbsolutePath());
                            openedPdfUri = pdfUri;
                            openedPdfPath = editedPdf.getAbsolutePath();
                            Intent intent = new Intent(EditorPDFList_mo.this, MuPDFActivityEdr_mo.class);
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(pdfUri);
                            intent.putExtra("Pdf_Path", editedPdf.getAbsolutePath());
                            // The name is the text after the last "/": for
                            // ".../Edit/report_edit.pdf" it is "report_edit.pdf".
                            intent.putExtra("Pdf_Name",
                                    editedPdf.getAbsolutePath()
                                            .substring(editedPdf.getAbsolutePath().lastIndexOf("/") + 1));
                            intent.putExtra("password", defaultPassword);
                            intent.putExtra("linkhighlight", true);
                            intent.putExtra("idleenabled", false);
                            intent.putExtra("horizontalscrolling", true);
                            intent.putExtra("docname", "PDF document name");
                            viewerStarted = true;
                            startActivity(intent);
                        }
                    });
        }
    }

    @Override
    public void onPasswordEntered(String password) {
        try {
            // The entered password's bytes, in the platform default charset, must equal byte for
            // byte the array from computeUserPassword(), built from protectedPdf's path and the app name.
            if (Arrays.equals(password.getBytes(),
                    (new PdfReader(protectedPdf.getPath(), getString(R.string.app_name).getBytes())).computeUserPassword())) {
                // On a match, the password fragment in R.id.container is removed, but only if the
                // dialog is attached and the container holds a fragment.
                if (passwordDialog.isAdded()) {
                    if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.remove(getSupportFragmentManager().findFragmentById(R.id.container));
                        fragmentTransaction.commit();
                    }
                }

                // The naming follows onItemClick, except that here a name containing "edit.pdf"
                // anywhere takes the first branch: "x_edit.pdf" becomes "x_1edit.pdf" and "a.pdf"
                // becomes "a_edit.pdf".
                editedPdf = new File(editDirectory.getAbsolutePath() + File.separator + selectedPdf.getName());
                String destinationName = editedPdf.getAbsolutePath();
                if (destinationName.toLowerCase().contains("edit.pdf")) {
                    editedPdf = new File(destinationName.replaceAll("(?i)edit\\.pdf", "1edit.pdf"));
                } else {
                    editedPdf = new File(destinationName.replaceAll("(?i)\\.pdf", "_edit.pdf"));
                }

                // Relies on selectedPdf having been set before the password dialog was shown.
                new CopyAndOpenTask().execute();
            } else
                Toast.makeText(EditorPDFList_mo.instance, "Wrong password!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Failures in opening protectedPdf with PdfReader, or in computing its password, end
            // here instead of at "Wrong password!".
            Toast.makeText(EditorPDFList_mo.instance, "Error occurred!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPasswordDialogClosed() {
        // Removes the fragment under the same two conditions as the success path of
        // onPasswordEntered.
        if (passwordDialog.isAdded()) {
            if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(getSupportFragmentManager().findFragmentById(R.id.container));
                fragmentTransaction.commit();
            }
        }
    }

    //All options manager of searchview
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.medfdnu_main, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Integer.MAX_VALUE lets the expanded search field fill the whole toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        ImageView searchViewIcon = searchView
                .findViewById(R.id.search_button);
        searchViewIcon.setImageResource(R.drawable.ic_search);
        ImageView closeBtn = searchView
                .findViewById(R.id.search_close_btn);
        closeBtn.setImageResource(R.drawable.ic_close);

        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Both query callbacks filter the adapter with the current text; returning false
                // leaves the SearchView's default handling in place. Until the list has loaded there
                // is no adapter to filter.
                if (adapter != null) adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                if (adapter != null) adapter.getFilter().filter(query);
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Creates the parent directory and destination file if they are absent, then copies the whole
     * source with one transferFrom, starting at position 0 and sized to the source. Opening a
     * FileOutputStream truncates an existing destination, so an older, longer copy leaves no
     * trailing bytes.
     */
    public void copyFile(File src, File dst) throws IOException {
        if (!dst.getParentFile().exists())
            dst.getParentFile().mkdirs();
        if (!dst.exists()) {
            dst.createNewFile();
        }

        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            outChannel.transferFrom(inChannel, 0,
                    inChannel.size());
            inChannel.close();
            outChannel.close();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // The failure is logged and rethrown unchanged, so CopyAndOpenTask still sees the
            // IOException.
            throw throwable;
        }
        finally {
            // Channels already closed in the try block are closed again here; closing a
            // FileChannel a second time has no effect.
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }
}
