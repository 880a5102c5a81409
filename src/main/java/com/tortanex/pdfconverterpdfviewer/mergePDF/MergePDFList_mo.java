package com.tortanex.pdfconverterpdfviewer.mergePDF;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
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

import c.app.core.mergepdf.MergePdfAdapter;
import com.tortanex.pdfconverterpdfviewer.common.PdfFileItem;
import com.tortanex.pdfconverterpdfviewer.utils.PdfUtils;

import com.tortanex.pdfconverterpdfviewer.R;
import com.tortanex.pdfconverterpdfviewer.mergePDF.dragListRecycler.DragListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Lists PDFs found through MediaStore and requires at least two to be selected. The chosen paths
 * are left in the static selectedPaths before DragListActivity starts.
 */
public class MergePDFList_mo extends AppCompatActivity {

    public Dialog passwordDialog;
    public LinearLayout emptyView;

    public MergePdfAdapter adapter;
    public RecyclerView recyclerView;
    public SearchView searchView;
    public ImageView doneButton;
    public ImageView backButton;
    public Toolbar toolbar;
    public ArrayList<PdfFileItem> files;
    public ProgressBar progressBar;
    public boolean loaded;

    /**
     * Runs on LoadFilesTask's background thread. It queries all external files whose _data ends in
     * ".pdf". SQLite LIKE ignores ASCII case, so ".PDF" also matches. Results come newest _id
     * first.
     */
    public void loadPdfFiles() {

        Cursor cursor = getApplicationContext().getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.MIME_TYPE}, "_data LIKE '%.pdf'", (String[])null, "_id DESC");

        try {
            if (cursor != null)
            {
                // A null or empty cursor leaves files unchanged; the finally block still closes a
                // non-null cursor.
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            String path;
                            try {
                                // An index error from getColumnIndex is retried with
                                // getColumnIndexOrThrow. Any other exception leaves path null.
                                path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                            }  catch (CursorIndexOutOfBoundsException cursorIndexOutOfBoundsException) {
                                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                            }  catch (Exception e) {
                                path = null;
                            }

                            File file = new File(path);


                            PdfFileItem pdfFileItem = new PdfFileItem();

                            pdfFileItem.path = file.getAbsolutePath();
                            // Both branches append to the end, so files keeps the query's _id DESC
                            // order.
                            if (this.files.isEmpty()) {
                                this.files.add(0, pdfFileItem);
                            } else {
                                this.files.add(this.files.size(), pdfFileItem);
                            }
                        } while(cursor.moveToNext());
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Fills in each item's size from its path. It runs in ComputeSizesTask after the adapter is
     * attached, so the list appears before sizes are known.
     */
    public void computeFileSizes() {
        Iterator<PdfFileItem> iterator = files.iterator();

        while(iterator.hasNext()) {
            PdfFileItem file = iterator.next();
            file.size = PdfUtils.getFileSize(file.path);
        }

    }

    /**
     * Called from onPostExecute on the UI thread. Size computation starts only after the adapter
     * holds the loaded files.
     */
    public void setupAdapter() {
        adapter = new MergePdfAdapter(this, this.files);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        (new ComputeSizesTask()).execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge_pdflist);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        emptyView = (LinearLayout) findViewById(R.id.layNoPDF);

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick( View view) {
                onCreate$0$MergePDFList(view);
            }
        });

        this.doneButton = (ImageView) this.findViewById(R.id.done);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        this.progressBar = (ProgressBar) this.findViewById(R.id.progressBar);

        // Visibility values used here: 0 is VISIBLE, 4 is INVISIBLE, 8 is GONE.
        this.progressBar.setVisibility(8);
        // Must exist before LoadFilesTask starts, because loadPdfFiles appends to it.
        this.files = new ArrayList();

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick( View view) {
                onCreate$1$MergePDFList(view);
            }
        });

        new LoadFilesTask().execute();
    }

    public void onCreate$0$MergePDFList( View view) {

        onBackPressed();
    }

    public void onCreate$1$MergePDFList( View view) {
        this.progressBar.setVisibility(0);
        selectedPaths = null;
        // Rebuilt on every tap, so selections from an earlier tap do not carry over.
        selectedPaths = new ArrayList();


        // files is still being filled by LoadFilesTask until the adapter is set.
        if (adapter != null)
        for (PdfFileItem pdfFileItem : files) {

            if (pdfFileItem.selected) {
                selectedPaths.add(pdfFileItem.path);
            }
        }

        progressBar.setVisibility(8);
        // With fewer than two files selected, a toast is shown and the screen stays. The intent
        // carries no extras; the paths are only in selectedPaths.
        if (selectedPaths.size() < 2) {
            Toast.makeText((Context)this, (CharSequence)"Select minimum two files", Toast.LENGTH_SHORT).show();
        } else {
            Context context = (Context)this;
            this.startActivity(new Intent(context, DragListActivity.class));
        }

        String sizeLog = "Selected Array Size" + selectedPaths.size();


    }

    public void passwordDialog$3$MergePDFList( View view) {
        passwordDialog.dismiss();
    }

    public void passwordDialog$4$MergePDFList( View view) {
        passwordDialog.dismiss();
    }

    /**
     * Static, so it is shared by all instances and lives as long as the process.
     */
    public static ArrayList<String> selectedPaths;

    /**
     * Loads the file list off the UI thread. The spinner is shown before loading; afterwards the
     * adapter is attached and the empty view set.
     */
    public class LoadFilesTask  extends AsyncTask {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            MergePDFList_mo.this.progressBar.setVisibility(0);
        }

        @Override
        public Object doInBackground(Object[] params) {
            loadPdfFiles();
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            setupAdapter();


            // The empty view reflects files only after loading, because files starts empty.
            if (files.isEmpty()) {
                emptyView.setVisibility(0);
            } else {
                emptyView.setVisibility(8);
            }
        }

    }

    /**
     * Fills sizes after the list is shown. Only then is the spinner hidden and loaded set to true.
     */
    public class ComputeSizesTask  extends AsyncTask {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            computeFileSizes();
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            adapter.notifyDataSetChanged();
            adapter.sizesLoaded = true;
            progressBar.setVisibility(8);
            loaded = true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu) {
        this.getMenuInflater().inflate(R.menu.medfdnu_main, menu);
        Object systemService = this.getSystemService(Context.SEARCH_SERVICE);
        SearchManager searchManager = (SearchManager) systemService;

        MenuItem se = menu.findItem(R.id.action_search);

        View actionView = se.getActionView();
        searchView = (SearchView) actionView;
        searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
        // Integer.MAX_VALUE lets the search view take the full toolbar width.
        searchView.setMaxWidth(2147483647);
        View icon = searchView.findViewById(R.id.search_button);
        ((ImageView) icon).setImageResource(R.drawable.ic_search);
        icon = searchView.findViewById(R.id.search_close_btn);
        ((ImageView) icon).setImageResource(R.drawable.ic_close);
        // Both callbacks pass their text to the adapter's filter and return false.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit( String query) {
                if (adapter != null) adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange( String newText) {
                if (adapter != null) adapter.getFilter().filter(newText);
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The default back: closes this screen.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
