/*
 * Lists the PDFs found on external storage and strips the password from one the user picks.
 * Loading runs in two background passes. LoadPdfsTask fills pdfFiles from a MediaStore query and
 * builds the adapter, then CheckEncryptionTask marks each item as encrypted or not and unlocks
 * clicks through pdfsLoaded. Clicking an encrypted file stores it in selectedFile and opens
 * EncryptionFragment. The fragment reports back through onPasswordEntered and
 * onPasswordDialogClosed, and the first of these writes a copy into a fixed output folder.
 */
package com.tortanex.pdfconverterpdfviewer.removeEncryption;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import app.pdftools.core.pdflist.PdfListAdapter;
import com.tortanex.pdfconverterpdfviewer.listeners.PdfItemClickListener;
import core.pdf.app.encryption.RemoveEncryptionScanListener;
import com.tortanex.pdfconverterpdfviewer.common.PdfFileItem;
import com.tortanex.pdfconverterpdfviewer.utils.PdfUtils;
import core.pdf.app.password.EncryptionFragment;
import core.pdf.app.password.OnPdfSelectedListener;

import com.tortanex.pdfconverterpdfviewer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class RemoveEncryptionPDFList extends AppCompatActivity implements PdfItemClickListener, OnPdfSelectedListener {
    public RecyclerView recyclerView;
    public ArrayList<PdfFileItem> pdfFiles;
    public PdfListAdapter adapter;
    public LinearLayout noPdfLayout;
    public ProgressBar progressBar;
    public Toolbar toolbar;
    public ImageView backButton;
    /**
     * Holds the last EncryptionFragment added by onItemClick, which onPasswordDialogClosed checks
     * before removing the container's fragment.
     */
    public Fragment fragment;
    public SearchView searchView;
    /**
     * Set in onItemClick just before the password fragment opens; onPasswordEntered reads it and
     * depends on that earlier assignment.
     */
    public File selectedFile;
    /**
     * Becomes true only when CheckEncryptionTask finishes, so clicks are ignored while the
     * encryption flags are still being filled in.
     */
    public boolean pdfsLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdflist);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(view -> onBackClick(view));
        noPdfLayout = findViewById(R.id.layNoPDF);
        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        pdfFiles = new ArrayList<>();
        // The progress bar, hidden just above, is shown by this task and hidden again only at the
        // end of the second, encryption-check task.
        new LoadPdfsTask().execute();
    }

    /**
     * Runs on CheckEncryptionTask's background thread and overwrites the flag on each item in
     * place. The adapter holds this same list, so the UI thread's notifyDataSetChanged is what
     * makes the new flags visible.
     */
    public void checkEncryption() {
        for (PdfFileItem pdfFileItem : pdfFiles) {
            pdfFileItem.encrypted = PdfUtils.isEncrypted(pdfFileItem.path);
        }
    }

    /**
     * Reads the DATA column of every external-storage file whose path matches LIKE '%.pdf', in
     * descending _ID order. The list keeps that cursor order, because each row is appended at the
     * end.
     */
    public void queryPdfFiles() {
        String path = "";
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.MIME_TYPE};
        String selection = MediaStore.Files.FileColumns.DATA + " LIKE '%.pdf'";
        String sortOrder = MediaStore.Files.FileColumns._ID + " DESC";
        @SuppressLint("Recycle") Cursor cursor = getApplicationContext().getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, selection, null, sortOrder);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                // Returning here still runs the finally block, so the cursor is closed on this
                // path too.
                if (!cursor.moveToFirst()) {
                    return;
                }
                do {
                    try {
                        path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                    } catch (CursorIndexOutOfBoundsException e) {
                        // Falls back to getColumnIndexOrThrow for the same column, so a missing
                        // column raises a clear exception instead of yielding index -1.
                        path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                    } catch (Exception e) {
                        path = null;
                    }
                    File file = new File(path);
                    PdfFileItem item = new PdfFileItem();
                    item.path = file.getAbsolutePath();
                    // Both branches append at the end of the list. Example: the first row goes to
                    // index 0 of the empty list, and the next goes to index size() = 1, so the
                    // order stays as the query returned it.
                    if (pdfFiles.isEmpty()) {
                        pdfFiles.add(0, item);
                    } else {
                        pdfFiles.add(pdfFiles.size(), item);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The first loading phase. onPreExecute and onPostExecute run on the UI thread, while
     * doInBackground fills pdfFiles off it.
     */
    public class LoadPdfsTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Builds the adapter and starts the encryption pass. The empty-state layout is decided
            // here from the raw query result, before any encryption flags exist.
            setupList();
            if (pdfFiles.isEmpty()) {
                noPdfLayout.setVisibility(View.VISIBLE);
            } else {
                noPdfLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            queryPdfFiles();
            return null;
        }
    }

    /**
     * The second loading phase, started from setupList once the adapter exists. It must run after
     * the adapter is built, because onPostExecute calls adapter.notifyDataSetChanged().
     */
    public class CheckEncryptionTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            adapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
            pdfsLoaded = true;
        }

        @Override
        public Object doInBackground(Object[] params) {
            checkEncryption();
            return null;
        }
    }

    /**
     * The adapter wraps the same pdfFiles instance that checkEncryption later changes, rather than
     * a snapshot of it.
     */
    public void setupList() {
        adapter = new PdfListAdapter(RemoveEncryptionPDFList.this, pdfFiles);
        adapter.itemClickListener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        new CheckEncryptionTask().execute();
    }

    /**
     * Does nothing until both loading passes are done. A zero-length file, which includes a path
     * that no longer exists because File.length() returns 0 then, is reported as corrupt. A file
     * flagged as not encrypted is rejected before any fragment is shown.
     */
    @Override
    public void onItemClick(PdfFileItem pdfFileItem) {
        if (pdfsLoaded) {
            File file = new File(pdfFileItem.path);
            if (file.length() == 0) {
                Toast.makeText(RemoveEncryptionPDFList.this, "Corrupt file!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!pdfFileItem.encrypted) {
                Toast.makeText(RemoveEncryptionPDFList.this, "Already Decrypted!", Toast.LENGTH_SHORT).show();
                return;
            }
            selectedFile = file;
            fragment = new EncryptionFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("param1", 2);
            fragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, fragment);
            // The fragment's toString() is used as the back-stack name for this entry.
            String tag = fragment.toString();
            // queue the transaction for the back stack under the fragment's tag
            if (!transaction.isAddToBackStackAllowed()) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            transaction.addToBackStack(tag);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike the other list screen, this one always finishes after the default back.
        super.onBackPressed();
        finish();
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Called by EncryptionFragment with the typed password. It requires selectedFile to have been
     * set by onItemClick.
     */
    @Override
    public void onPasswordEntered(String password) {
        String path = selectedFile.getAbsolutePath();
        try {
            // The output folder sits under the external storage root, with the two directory names
            // taken from string resources, and it is created on first use.
            String destinationPath = Environment.getExternalStorageDirectory() + File.separator + getString(R.string.mainDirectory) + File.separator + getString(R.string.removePasswordPDFDirectory);
            File destinationFolder = new File(destinationPath);
            if (!destinationFolder.exists()) {
                destinationFolder.mkdirs();
            }
            File file = new File(path);
            // Every ".pdf" in the name is replaced. Example: "report.pdf" becomes
            // "report_unencrypted.pdf", while "report.PDF" has no match and keeps its name.
            String outputFileName = file.getName().replace(".pdf", "_unencrypted.pdf");
            String outputFilePath = destinationFolder.getAbsolutePath() + File.separator + outputFileName;
            // The reader is opened with the bytes of the app_name string as the password. The
            // typed password is then compared with the user password the reader computes.
            PdfReader reader = new PdfReader(path, getString(R.string.app_name).getBytes());
            // The typed password must match reader.computeUserPassword() byte for byte; otherwise nothing is written
            // and only a toast appears.
            if (Arrays.equals(password.getBytes(), reader.computeUserPassword())) {
                // Stamping the reader into a new FileOutputStream copies the document, and
                // stamper.close() is what writes the file to outputFilePath.
                PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(outputFilePath));
                stamper.close();
                reader.close();
                // Asks the media scanner to index the new file so later MediaStore queries can
                // find it. RemoveEncryptionScanListener receives the completion callback.
                MediaScannerConnection.scanFile(this, new String[]{outputFilePath}, null, new RemoveEncryptionScanListener(this));
            } else {
                reader.close();
                Toast.makeText(this, "Wrong Password!", Toast.LENGTH_SHORT).show();
            }
        } catch (DocumentException | IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error occurred while removing password!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes whatever fragment currently sits in R.id.container with a direct remove, but only
     * when the stored fragment is still added.
     */
    @Override
    public void onPasswordDialogClosed() {
        if (fragment.isAdded() && getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(getSupportFragmentManager().findFragmentById(R.id.container));
            transaction.commit();
        }
    }

    /**
     * Inflates the search menu, swaps in the app's own search and close icons, and forwards every
     * query change and submit to the adapter's filter.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.medfdnu_main, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        ImageView icon = searchView.findViewById(R.id.search_button);
        icon.setImageResource(R.drawable.ic_search);
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // adapter stays null until the first loading pass completes, so a search typed
                // earlier is ignored.
                if (adapter != null) adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                if (adapter != null) adapter.getFilter().filter(query);
                return false;
            }
        });
        // Returning false from both listener methods leaves the SearchView's default handling in
        // place.
        return super.onCreateOptionsMenu(menu);
    }
}
