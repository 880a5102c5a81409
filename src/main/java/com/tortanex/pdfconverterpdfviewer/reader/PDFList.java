/*
 * Builds the screen that lists PDF files and opens the tapped one. onCreate wires the views,
 * creates an empty pdfItems list and starts PdfLoadTask. That task shows the progress bar, fills
 * pdfItems from a media-store query on a background thread, then hands the list to a new
 * PdfListAdapter and switches the empty-state layout on or off. The loaded flag turns true only in
 * showList, so taps that arrive before loading finishes are ignored. Search text from the options
 * menu goes to the adapter's filter once the adapter exists. A tapped item's path goes to
 * MuPDFActivity both as the intent data and as extras.
 */
package com.tortanex.pdfconverterpdfviewer.reader;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pdftools.core.pdflist.PdfListAdapter;
import com.tortanex.pdfconverterpdfviewer.common.PdfFileItem;
import com.tortanex.pdfconverterpdfviewer.listeners.PdfItemClickListener;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.tortanex.pdfconverterpdfviewer.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists every PDF the media store knows on external storage and opens the chosen one in
 * MuPDFActivity. Back navigation leaves through the default back handling.
 */
public class PDFList extends AppCompatActivity
        implements PdfItemClickListener {
    /**
     * Filled by loadPdfFiles in cursor order and shared with the adapter built in showList. It is
     * created in onCreate before PdfLoadTask starts, which the loader relies on.
     */
    public ArrayList<PdfFileItem> pdfItems;
    public Dialog dialog;
    public ImageView backButton;
    public LinearLayout emptyLayout;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public Toolbar toolbar;
    public PdfListAdapter adapter;
    public SearchView searchView;
    /**
     * Set true by showList, and onItemClick does nothing until then.
     */
    public boolean loaded = false;

    /**
     * onPreExecute and onPostExecute run on the main thread around doInBackground, so the views
     * are touched only in those two steps while the background step only fills pdfItems.
     */
    public class PdfLoadTask extends AsyncTask<Object, Object, Object> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            PDFList.this.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Object doInBackground(Object[] params) {
            PDFList.this.loadPdfFiles();
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            PDFList.this.showList();
            // Checked after showList, so an empty result still installs an adapter with no rows
            // and also shows layNoPDF.
            if (PDFList.this.pdfItems.isEmpty()) {
                PDFList.this.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                PDFList.this.emptyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps one PdfFileItem per matching row, holding only the file's absolute path. The title and
     * mime_type columns are requested but not read. SQLite LIKE ignores ASCII case, so names
     * ending in .PDF also match.
     */
    public void loadPdfFiles() {
        // All .pdf files on external storage, newest first
        Cursor cursor = getApplicationContext().getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[]{"_id", "_data", "title", "mime_type"}, "_data LIKE '%.pdf'", null, "_id DESC");
        if (cursor != null) {
            try {
                // moveToFirst returns false on an empty cursor, and the do-while needs a current
                // row before its first read.
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    do {
                        String filePath;
                        try {
                            // getColumnIndex returns -1 when the column is absent, and the
                            // fallback uses getColumnIndexOrThrow instead.
                            filePath = cursor.getString(cursor.getColumnIndex("_data"));
                        } catch (CursorIndexOutOfBoundsException e) {
                            filePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        } catch (Exception e) {
                            filePath = null;
                        }
                        File file = new File(filePath);
                        PdfFileItem pdfItem = new PdfFileItem();
                        pdfItem.path = file.getAbsolutePath();
                        // Both branches append at the end, because index 0 of an empty list equals
                        // its size. pdfItems therefore keeps the cursor's descending _id order.
                        if (this.pdfItems.isEmpty()) {
                            this.pdfItems.add(0, pdfItem);
                        } else {
                            this.pdfItems.add(this.pdfItems.size(), pdfItem);
                        }
                    } while (cursor.moveToNext());
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Replaces any previous adapter with one over pdfItems and registers this activity as its
     * click listener, so taps reach onItemClick. It runs from onPostExecute on the main thread and
     * hides the progress bar.
     */
    public void showList() {
        this.adapter = new PdfListAdapter(this, this.pdfItems);
        this.adapter.itemClickListener = this;
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.recyclerView.setAdapter(this.adapter);
        this.progressBar.setVisibility(View.GONE);
        this.loaded = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdflist);
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.emptyLayout = findViewById(R.id.layNoPDF);
        this.backButton = findViewById(R.id.back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                PDFList.this.onBackClick(view);
            }
        });
        this.recyclerView = findViewById(R.id.recyclerView);
        this.progressBar = findViewById(R.id.progressBar);
        this.progressBar.setVisibility(View.GONE);
        this.pdfItems = new ArrayList<>();
        // Started last, so the progress bar and pdfItems that the task uses are already set.
        new PdfLoadTask().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.medfdnu_main, menu);
        SearchManager searchManager = (SearchManager) getSystemService("search");
        this.searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        this.searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Integer.MAX_VALUE lets the expanded search field take the full toolbar width.
        this.searchView.setMaxWidth(Integer.MAX_VALUE);
        ImageView searchIcon = this.searchView.findViewById(R.id.search_button);
        ImageView icClose = this.searchView.findViewById(R.id.search_close_btn);
        icClose.setImageResource(R.drawable.ic_close);
        searchIcon.setImageResource(R.drawable.ic_search);
        // Both query callbacks apply the same adapter filter, once the list has loaded, and return
        // false.
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (PDFList.this.adapter != null) PDFList.this.adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                if (PDFList.this.adapter != null) PDFList.this.adapter.getFilter().filter(query);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onItemClick(PdfFileItem model) {
        // Taps made before showList has run are dropped.
        if (this.loaded) {
            // The raw file path is parsed without a scheme and set as the intent data, alongside
            // the same path in Pdf_Path.
            Uri uri = Uri.parse(model.path);
            Intent myIntent = new Intent(this, MuPDFActivity.class);
            myIntent.setAction("android.intent.action.VIEW");
            myIntent.putExtra("Pdf_Path", model.path);
            // The name is the text after the last slash. For /storage/Docs/a.pdf it is a.pdf, and
            // a path with no slash gives -1 + 1 = 0, so the whole path is used.
            myIntent.putExtra("Pdf_Name", model.path.substring(model.path.lastIndexOf("/") + 1));
            myIntent.setData(uri);
            myIntent.putExtra("password", "1234");
            myIntent.putExtra("linkhighlight", true);
            myIntent.putExtra("idleenabled", false);
            myIntent.putExtra("horizontalscrolling", true);
            myIntent.putExtra("docname", "PDF document name");
            startActivity(myIntent);

        }
    }


    public void onBackClick(View view) {
        onBackPressed();
    }

    public void onCloseClick(View view) {
        this.dialog.dismiss();
    }

    public void onCancelClick(View view) {
        this.dialog.dismiss();
    }

    /**
     * The toolbar back button also lands here, so both paths leave through the default back
     * handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
