/*
 * Lists the PDFs found on external storage and sends the chosen one to the ReorderPages screen.
 * onCreate starts LoadPdfsTask, which fills pdfFiles from a MediaStore query on a background
 * thread and then builds the adapter on the UI thread. Building the adapter also sets pdfsLoaded,
 * which gates clicks. Unlike a two-pass loader, encryption is checked only when an item is
 * clicked, one file at a time.
 */
package com.tortanex.pdfconverterpdfviewer.reorderPages;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.tortanex.pdfconverterpdfviewer.listeners.PdfItemClickListener;
import app.pdftools.core.pdflist.PdfListAdapter;
import com.tortanex.pdfconverterpdfviewer.common.PdfFileItem;
import com.tortanex.pdfconverterpdfviewer.utils.PdfUtils;

import com.tortanex.pdfconverterpdfviewer.R;

import java.io.File;
import java.util.ArrayList;

public class ReorderPDFList extends AppCompatActivity implements PdfItemClickListener {
    public RecyclerView recyclerView;
    public ArrayList<PdfFileItem> pdfFiles;
    public PdfListAdapter adapter;
    public LinearLayout noPdfLayout;
    public ProgressBar progressBar;
    public Toolbar toolbar;
    public ImageView backButton;
    public SearchView searchView;
    /**
     * Turns true in setupList, right after the adapter is attached; until then onItemClick ignores
     * taps.
     */
    public boolean pdfsLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdflist);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        noPdfLayout = findViewById(R.id.layNoPDF);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(view -> onBackClick(view));
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.recyclerView);
        pdfFiles = new ArrayList<>();
        // The progress bar hidden just above is shown by the task's onPreExecute and hidden again
        // in setupList.
        new LoadPdfsTask().execute();
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread, while doInBackground fills pdfFiles off
     * it, so the adapter is built only after the query has finished.
     */
    public class LoadPdfsTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            setupList();
            // The empty-state layout is decided from the list as the query left it.
            if (pdfFiles.isEmpty()) {
                noPdfLayout.setVisibility(View.VISIBLE);
            } else {
                noPdfLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public Object doInBackground(Object[] objects) {
            queryPdfFiles();
            return null;
        }
    }

    /**
     * Collects the DATA path of every external-storage file whose path matches LIKE '%.pdf',
     * newest _ID first, and appends each as a PdfFileItem.
     */
    public void queryPdfFiles() {
        String path = "";
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.MIME_TYPE};
        String selection = MediaStore.Files.FileColumns.DATA + " LIKE '%.pdf'";
        String sortOrder = MediaStore.Files.FileColumns._ID + " DESC";
        Uri uri = MediaStore.Files.getContentUri("external");
        @SuppressLint("Recycle") Cursor cursor = getApplicationContext().getContentResolver().query(uri, projection, selection, null, sortOrder);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                // Returning here still runs the finally block, so the cursor is closed.
                if (!cursor.moveToFirst()) {
                    return;
                }
                do {
                    try {
                        path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                    } catch (CursorIndexOutOfBoundsException e) {
                        // Retries the lookup with getColumnIndexOrThrow, which fails with a clear
                        // exception if the column is missing.
                        path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                    } catch (Exception e) {
                        path = null;
                    }
                    File file = new File(path);
                    PdfFileItem item = new PdfFileItem();
                    item.path = file.getAbsolutePath();
                    // Both branches append at the end. Example: the first item lands at index 0
                    // and the second at index 1, so the cursor's descending order is kept.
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
     * Attaches an adapter that wraps the pdfFiles list itself, hides the progress bar, and enables
     * clicks, all on the UI thread.
     */
    public void setupList() {
        adapter = new PdfListAdapter(ReorderPDFList.this, pdfFiles);
        adapter.itemClickListener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        progressBar.setVisibility(View.GONE);
        pdfsLoaded = true;
    }

    /**
     * A zero-length file, including a path that no longer exists because File.length() then
     * returns 0, is reported as corrupt. Any other file is read through PdfUtils.isEncrypted on
     * the UI thread at click time. Only an unencrypted file's path is passed to ReorderPages under
     * the "path" extra.
     */
    @Override
    public void onItemClick(PdfFileItem pdfFileItem) {
        if (pdfsLoaded) {
            File file = new File(pdfFileItem.path);
            if (file.length() == 0) {
                Toast.makeText(ReorderPDFList.this, "Corrupt file!", Toast.LENGTH_SHORT).show();
            } else {
                if (PdfUtils.isEncrypted(file.getAbsolutePath())) {
                    Toast.makeText(ReorderPDFList.this, "Encrypted file!", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(ReorderPDFList.this, ReorderPages.class);
                    intent.putExtra("path", pdfFileItem.path);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Only defers to the default back behaviour, which the toolbar back button also reaches
     * through onBackClick.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Inflates the search menu, replaces the SearchView's search and close icons, and sends every
     * query change or submit to the adapter's filter.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.medfdnu_main, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) menuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        ImageView searchButton = searchView.findViewById(R.id.search_button);
        searchButton.setImageResource(R.drawable.ic_search);
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // adapter is null until LoadPdfsTask finishes, so a search made earlier has no
                // effect.
                if (adapter != null) adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (adapter != null) adapter.getFilter().filter(newText);
                return false;
            }
        });
        // Both listener methods return false, so the SearchView's own default handling also runs.
        return super.onCreateOptionsMenu(menu);
    }

    public void onBackClick(View view) {
        onBackPressed();
    }
}
