/*
 * Lets the user pick PDF files to merge. onCreate starts LoadFilesTask, which queries MediaStore
 * off the main thread and appends one PdfFileItem per PDF path to files. Its onPostExecute
 * attaches a MergePdfAdapter over that same list, shows the empty view if nothing was found, and
 * starts ComputeSizesTask. That task fills in each item's size and then refreshes the adapter. The
 * shared files list is therefore written by the two background tasks in turn and read by the
 * adapter, search filter and done button. Done copies the selected paths into the static
 * selectedPaths and opens DragListActivity only when at least two are chosen.
 */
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

public class MergePDFList_mo extends AppCompatActivity {

    /**
     * Only ever dismissed, by onPasswordCloseClick and onPasswordCancelClick.
     */
    public Dialog passwordDialog;
    public LinearLayout emptyView;

    public MergePdfAdapter adapter;
    public RecyclerView recyclerView;
    public SearchView searchView;
    public ImageView doneButton;
    public ImageView backButton;
    public Toolbar toolbar;
    /**
     * Created in onCreate before LoadFilesTask starts. It keeps the query order, with the newest
     * _id first.
     */
    public ArrayList<PdfFileItem> files;
    public ProgressBar progressBar;
    /**
     * Becomes true only after ComputeSizesTask has finished filling in sizes.
     */
    public boolean loaded;

    public void loadPdfFiles() {

        // Asks the external files collection for rows whose _data ends in ".pdf". The rows are
        // ordered by _id, newest first, so recently added files lead the list.
        Cursor cursor = getApplicationContext().getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.MIME_TYPE}, "_data LIKE '%.pdf'", null, "_id DESC");

        try {
            // A null cursor or a cursor with zero rows adds nothing, which leaves files empty and
            // makes LoadFilesTask show emptyView.
            if (cursor != null)
            {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            String path;
                            // getColumnIndex is tried first, with getColumnIndexOrThrow as a
                            // fallback on CursorIndexOutOfBoundsException. Any other exception
                            // leaves path null.
                            try {
                                path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                            }  catch (CursorIndexOutOfBoundsException e) {
                                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                            }  catch (Exception e) {
                                path = null;
                            }

                            File file = new File(path);


                            PdfFileItem pdfFileItem = new PdfFileItem();

                            // Only the absolute path is stored here. Size is filled in later by
                            // computeFileSizes, and selected keeps its default.
                            pdfFileItem.path = file.getAbsolutePath();
                            // Both branches append at the end. On an empty list, index 0 equals
                            // size; with 3 items, add(3, item) is also an append. Either way the
                            // list keeps cursor order.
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
            // The finally block closes the cursor even when reading a row throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Runs on ComputeSizesTask's worker thread. It changes each item in place, so the adapter,
     * which shares the same objects, sees the sizes after notifyDataSetChanged.
     */
    public void computeFileSizes() {
        Iterator<PdfFileItem> iterator = files.iterator();

        while(iterator.hasNext()) {
            PdfFileItem item = iterator.next();
            item.size = PdfUtils.getFileSize(item.path);
        }

    }

    /**
     * Called from LoadFilesTask.onPostExecute on the main thread, after files has been filled.
     * Sizes are computed only after the list is shown, so rows appear before their sizes are
     * known.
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

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // emptyView (layNoPDF) is switched on or off once loading finishes, depending on whether
        // any PDF was found.
        emptyView = findViewById(R.id.layNoPDF);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick( View view) {
                onBackClick(view);
            }
        });

        this.doneButton = this.findViewById(R.id.done);
        this.recyclerView = this.findViewById(R.id.recyclerView);
        this.progressBar = this.findViewById(R.id.progressBar);

        // The bar starts hidden. LoadFilesTask.onPreExecute shows it, and ComputeSizesTask hides
        // it again.
        this.progressBar.setVisibility(View.GONE);
        // Must exist before LoadFilesTask runs, because loadPdfFiles appends into it.
        this.files = new ArrayList();

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick( View view) {
                onDoneClicked(view);
            }
        });

        new LoadFilesTask().execute();
    }

    public void onBackClick( View view) {

        onBackPressed();
    }

    public void onDoneClicked( View view) {
        this.progressBar.setVisibility(View.VISIBLE);
        // A fresh list is created on every tap, so earlier selections never carry over. It is
        // static, so the value stays reachable after this activity instance is gone.
        selectedPaths = new ArrayList();


        // files is still being filled by LoadFilesTask until the adapter is set.
        if (adapter != null)
        for (PdfFileItem pdfFileItem : files) {

            if (pdfFileItem.selected) {
                selectedPaths.add(pdfFileItem.path);
            }
        }

        progressBar.setVisibility(View.GONE);
        // At least two paths are required. For example, one selected file shows the toast, while
        // two or more open DragListActivity. selectedPaths keeps whatever was collected in both
        // cases.
        if (selectedPaths.size() < 2) {
            Toast.makeText(this, "Select minimum two files", Toast.LENGTH_SHORT).show();
        } else {
            this.startActivity(new Intent(this, DragListActivity.class));
        }
    }

    public void onPasswordCloseClick( View view) {
        passwordDialog.dismiss();
    }

    public void onPasswordCancelClick( View view) {
        passwordDialog.dismiss();
    }

    /**
     * Static list shared beyond this activity. It is replaced, not cleared, on each done tap.
     */
    public static ArrayList<String> selectedPaths;

    /**
     * Raw AsyncTask with no typed result. onPreExecute and onPostExecute run on the main thread,
     * and only doInBackground runs the MediaStore query.
     */
    public class LoadFilesTask  extends AsyncTask {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            MergePDFList_mo.this.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Object doInBackground(Object[] params) {
            loadPdfFiles();
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            // The progress bar is left visible here. ComputeSizesTask, started by setupAdapter,
            // hides it once sizes are done.
            setupAdapter();


            // The empty view is chosen from the list as loaded, before sizes are computed.
            if (files.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Second background step, started from setupAdapter. It runs once per load.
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
            // The refresh makes rows rebind with the new size values. sizesLoaded and loaded are
            // set on the same main-thread pass.
            adapter.notifyDataSetChanged();
            adapter.sizesLoaded = true;
            progressBar.setVisibility(View.GONE);
            loaded = true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu) {
        this.getMenuInflater().inflate(R.menu.medfdnu_main, menu);
        SearchManager searchManager = (SearchManager) this.getSystemService(Context.SEARCH_SERVICE);

        // The search item's action view is used as a SearchView. Its built-in search and close
        // icons are replaced with the app's drawables.
        MenuItem searchItem = menu.findItem(R.id.action_search);

        searchView = (SearchView) searchItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
        // An unbounded max width lets the expanded search field take the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        ImageView searchButton = searchView.findViewById(R.id.search_button);
        searchButton.setImageResource(R.drawable.ic_search);
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit( String query) {
                // Filtering is skipped until LoadFilesTask has created the adapter. Returning
                // false leaves SearchView's default handling in place.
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
