/*
 * Lists the PDF files found through MediaStore and passes the chosen one to the DeletePages
 * screen. onCreate starts LoadFilesTask, which fills pdfFiles off the main thread and then binds
 * it to a PdfListAdapter. ready becomes true only at that point, and onItemClick ignores taps
 * until it does. A tap on a non-empty, unencrypted file starts DeletePages with the file's path in
 * the "path" extra. The search box filters the adapter once it exists.
 */
package com.tortanex.pdfconverterpdfviewer.deletePages;

import android.app.SearchManager;
import android.content.ContentResolver;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pdftools.core.pdflist.PdfListAdapter;

import com.tortanex.pdfconverterpdfviewer.R;
import com.tortanex.pdfconverterpdfviewer.common.PdfFileItem;
import com.tortanex.pdfconverterpdfviewer.listeners.PdfItemClickListener;
import com.tortanex.pdfconverterpdfviewer.utils.PdfUtils;

import java.io.File;
import java.util.ArrayList;

public class DeletePDFList extends AppCompatActivity implements PdfItemClickListener {
    public Toolbar toolbar;
    public ImageView backButton;
    public RecyclerView recyclerView;
    public LinearLayout noPdfLayout;
    public ProgressBar progressBar;
    public ArrayList<PdfFileItem> pdfFiles;
    public SearchView searchView;
    public PdfListAdapter adapter;
    public boolean ready = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdflist);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(view -> onBackPressed());
        noPdfLayout = findViewById(R.id.layNoPDF);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        recyclerView = findViewById(R.id.recyclerView);
        // The list has to exist before the task runs, because loadPdfFiles appends to it.
        pdfFiles = new ArrayList<>();
        new LoadFilesTask().execute();
    }

    /**
     * onPreExecute and onPostExecute run on the main thread, so the progress bar and list changes
     * happen there, while the query runs in doInBackground.
     */
    public class LoadFilesTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Object doInBackground(Object[] params) {
            loadPdfFiles();
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            // showList runs even for an empty result, so taps are enabled and the empty layout
            // controls what the user sees.
            showList();
            if (pdfFiles.isEmpty())
                noPdfLayout.setVisibility(View.VISIBLE);
            else
                noPdfLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads every external MediaStore file row whose DATA path ends in .pdf, highest _ID first,
     * and appends one item per row in that order.
     */
    public void loadPdfFiles() {
        String path = null;
        ContentResolver contentResolver = getApplicationContext().getContentResolver();
        String selection = MediaStore.Files.FileColumns.DATA + " LIKE '%.pdf'";
        String sort = MediaStore.Files.FileColumns._ID + " DESC";
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.MIME_TYPE};

        Uri uri = MediaStore.Files.getContentUri("external");
        Cursor cursor = contentResolver.query(uri, projection, selection, null, sort);
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            // A CursorIndexOutOfBoundsException gets one retry with
                            // getColumnIndexOrThrow. Any other exception sets path to null.
                            try {
                                path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                            } catch (CursorIndexOutOfBoundsException e) {
                                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                            } catch (Exception ignored) {
                                path = null;
                            }
                            File file = new File(path);

                            PdfFileItem item = new PdfFileItem();
                            item.path = file.getAbsolutePath();
                            // Both branches append at the end, so the list follows the cursor
                            // order.
                            if (pdfFiles.isEmpty()) {
                                pdfFiles.add(0, item);
                            } else
                                pdfFiles.add(pdfFiles.size(), item);
                        } while (cursor.moveToNext());

                    }
                }
            } finally {
                // This runs even if a row throws, so the cursor is closed in every case.
                if (cursor != null)
                    cursor.close();
            }
        }

    }

    public void showList() {
        adapter = new PdfListAdapter(DeletePDFList.this, pdfFiles);
        adapter.itemClickListener = DeletePDFList.this;
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        progressBar.setVisibility(View.GONE);
        // ready is set last, after the adapter is attached, which is what makes onItemClick start
        // accepting taps.
        ready = true;
    }

    @Override
    public void onItemClick(PdfFileItem item) {
        if (ready) {
            File file = new File(item.path);
            // length() is 0 both for an empty file and for a missing path, so both are rejected as
            // corrupt.
            if (file.length() == 0) {
                Toast.makeText(this, "Corrupt file!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (PdfUtils.isEncrypted(file.getAbsolutePath())) {
                Toast.makeText(this, "Encrypted file!", Toast.LENGTH_SHORT).show();
                return;
            }

            // The path is passed as a string extra. This list is not finished, so it stays on the
            // back stack beneath DeletePages.
            Intent intent = new Intent(this, DeletePages.class);
            intent.putExtra("path", item.path);
            startActivity(intent);
        }
    }

    /**
     * System back and the back button both run the default back.
     */
    @Override
    public void onBackPressed() { super.onBackPressed();}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the search menu, connects the SearchView to this activity's searchable
        // configuration, and lets the field span the toolbar.
        getMenuInflater().inflate(R.menu.medfdnu_main, menu);
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);

        ImageView searchButton = searchView.findViewById(R.id.search_button);
        searchButton.setImageResource(R.drawable.ic_search);

        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // adapter is null before showList runs, so early queries are skipped. Returning
                // false keeps the SearchView's default handling.
                if (adapter != null) adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (adapter != null) adapter.getFilter().filter(newText);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
}
