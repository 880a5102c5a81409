/*
 * Lists the PDF files found in the media store, lets the user filter them by search text, and
 * opens the chosen file in AddWaterrk_mo. onCreate creates an empty pdfFiles and starts
 * LoadPdfFilesTask. The task fills the list through queryPdfFiles on a worker thread, then on the
 * main thread calls setupAdapter, which wraps the list in a PdfListAdapter and sets isLoaded.
 * Searches reach the adapter only once it exists, and clicks are ignored until isLoaded is true.
 */
package com.tortanex.pdfconverterpdfviewer.addWatermark;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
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

public class AddWaterrkPDFList_mo extends AppCompatActivity implements PdfItemClickListener {

    public PdfListAdapter adapter;
    public ImageView backButton;
    /**
     * Gates onItemClick; only setupAdapter sets it, after the list has been loaded and shown.
     */
    public boolean isLoaded = false;
    public LinearLayout noPdfLayout;

    /**
     * Shared between the worker thread, which fills it, and the adapter, which receives this same
     * list in setupAdapter.
     */
    public ArrayList<PdfFileItem> pdfFiles;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public SearchView searchView;
    public Toolbar toolbar;

    /**
     * Both callbacks run the adapter's filter with the current text, so results update per
     * keystroke; returning false leaves the SearchView's default handling in place.
     */
    class SearchQueryListener implements SearchView.OnQueryTextListener {
        SearchQueryListener() {
        }

        @Override 
        public boolean onQueryTextSubmit(String query) {
            // The menu can exist before loading ends; until then adapter is null and the query is
            // dropped, not stored for later.
            if (AddWaterrkPDFList_mo.this.adapter != null) AddWaterrkPDFList_mo.this.adapter.getFilter().filter(query);
            return false;
        }

        @Override 
        public boolean onQueryTextChange(String query) {
            if (AddWaterrkPDFList_mo.this.adapter != null) AddWaterrkPDFList_mo.this.adapter.getFilter().filter(query);
            return false;
        }
    }

    /**
     * doInBackground runs on a worker thread, while onPreExecute and onPostExecute run on the main
     * thread, which is why only the latter two touch views.
     */
    public class LoadPdfFilesTask extends AsyncTask {
        private LoadPdfFilesTask() {
        }

        @Override
        public Object doInBackground(Object[] params) {
            // The adapter is built only afterwards in onPostExecute, so the list is not on screen
            // while this fills it.
            AddWaterrkPDFList_mo.this.queryPdfFiles();
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // setupAdapter hides the bar again once loading ends.
            AddWaterrkPDFList_mo.this.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            AddWaterrkPDFList_mo.this.setupAdapter();
            // The empty-state layout shows only when the query found nothing.
            if (AddWaterrkPDFList_mo.this.pdfFiles.isEmpty()) {
                AddWaterrkPDFList_mo.this.noPdfLayout.setVisibility(View.VISIBLE);
            } else {
                AddWaterrkPDFList_mo.this.noPdfLayout.setVisibility(View.GONE);
            }
        }
    }

    // Collects the paths of all PDF files known to the media store, newest first.
    public void queryPdfFiles() {
        // The selection keeps rows whose _data path ends in .pdf; sorting by _id descending puts,
        // for example, ids 12, 9, 3 in that order into pdfFiles.
        Cursor cursor = getApplicationContext().getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[]{"_id", "_data", "title", "mime_type"}, "_data LIKE '%.pdf'", null, "_id DESC");
        if (cursor != null) {
            try {
                // A cursor with zero rows skips the loop and leaves pdfFiles empty, which later
                // shows the empty-state layout.
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    do {
                        String path = null;
                        try {
                            // getColumnIndex gives -1 for a missing column; if reading with it
                            // throws CursorIndexOutOfBoundsException, the lookup is retried with
                            // getColumnIndexOrThrow.
                            path = cursor.getString(cursor.getColumnIndex("_data"));
                        } catch (CursorIndexOutOfBoundsException e) {
                            path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        } catch (Exception e) {
                        }
                        File file = new File(path);
                        PdfFileItem pdfFileItem = new PdfFileItem();
                        pdfFileItem.path = file.getAbsolutePath();
                        // Both branches append at the end, since add(0) on an empty list equals
                        // add(size), so the list keeps the cursor's order.
                        if (this.pdfFiles.isEmpty()) {
                            this.pdfFiles.add(0, pdfFileItem);
                        } else {
                            this.pdfFiles.add(this.pdfFiles.size(), pdfFileItem);
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Throwable th) {
                throw th;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Must run on the main thread because it sets views; registering this activity as
     * itemClickListener routes taps to onItemClick.
     */
    public void setupAdapter() {
        this.adapter = new PdfListAdapter(this, this.pdfFiles);
        this.adapter.itemClickListener = this;
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.recyclerView.setAdapter(this.adapter);
        this.progressBar.setVisibility(View.GONE);
        this.isLoaded = true;
    }

    @Override
    public void onItemClick(PdfFileItem pdfFileItem) {
        if (this.isLoaded) {
            File file = new File(pdfFileItem.path);
            // File.length() is also 0 when the file no longer exists, so a deleted file gets the
            // same corrupt-file message.
            if (file.length() == 0) {
                Toast.makeText(this, "Corrupt file!", Toast.LENGTH_SHORT).show();
            } else if (PdfUtils.isEncrypted(file.getAbsolutePath())) {
                Toast.makeText(this, "Encrypted file!", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, AddWaterrk_mo.class);
                // AddWaterrk_mo receives the chosen file through the "path" extra.
                intent.putExtra("path", pdfFileItem.path);
                startActivity(intent);
            }
        }
    }

    // Back navigation keeps the default behaviour.
    @Override 
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdflist);
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        setupViews();
        this.noPdfLayout = findViewById(R.id.layNoPDF);
        this.backButton = findViewById(R.id.back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override 
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        this.progressBar = findViewById(R.id.progressBar);
        // Hidden at first; onPreExecute shows it when loading starts and setupAdapter hides it
        // again.
        this.progressBar.setVisibility(View.GONE);
        this.recyclerView = findViewById(R.id.recyclerView);
        // Created before the task starts, because queryPdfFiles appends to it from the worker
        // thread.
        this.pdfFiles = new ArrayList<>();
        new LoadPdfFilesTask().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.medfdnu_main, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        this.searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Ties the search view to this activity's searchable configuration through the system
        // SearchManager.
        this.searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Integer.MAX_VALUE removes the default width cap so the expanded search field can span
        // the toolbar.
        this.searchView.setMaxWidth(Integer.MAX_VALUE);
        ((ImageView) this.searchView.findViewById(R.id.search_button)).setImageResource(R.drawable.ic_search);
        ((ImageView) this.searchView.findViewById(R.id.search_close_btn)).setImageResource(R.drawable.ic_close);
        this.searchView.setOnQueryTextListener(new SearchQueryListener());
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Empty; onCreate calls it before any views are looked up.
     */
    public void setupViews() {
    }
}
