/*
 * Lists PDF files found through the media store and opens the split and extract screen for the one
 * tapped. PdfListLoadTask fills pdfFiles on a worker thread with loadPdfFiles. Back on the UI
 * thread it builds the adapter and shows the empty-state layout when nothing was found. The search
 * box filters through the adapter once the adapter exists, and a tap checks the file's length and
 * encryption before passing its path in the "path" extra.
 */
package com.tortanex.pdfconverterpdfviewer.splitExtractPDF;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortanex.pdfconverterpdfviewer.listeners.PdfItemClickListener;
import app.pdftools.core.pdflist.PdfListAdapter;
import com.tortanex.pdfconverterpdfviewer.common.PdfFileItem;
import com.tortanex.pdfconverterpdfviewer.utils.PdfUtils;

import com.tortanex.pdfconverterpdfviewer.R;

import java.io.File;
import java.util.ArrayList;

public class SplitExtractPDFList_mo extends AppCompatActivity implements PdfItemClickListener
{
    public Toolbar toolbar;
    public ImageView backButton;
    public PdfListAdapter adapter;
    public SearchView searchView;
    /**
     * Filled by loadPdfFiles before the adapter is created, so the adapter receives the finished
     * list.
     */
    public ArrayList<PdfFileItem> pdfFiles;

    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public LinearLayout noPdfLayout;
    
    /**
     * Queries external files whose DATA path ends in ".pdf", newest _ID first, and appends one
     * item per row holding the file's absolute path.
     */
    public void loadPdfFiles()
    {
        Cursor cursor = null;
        try
        {
            String[] projection = { MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.MIME_TYPE };
            String selection = MediaStore.Files.FileColumns.DATA + " LIKE '%.pdf'";
            cursor = getApplicationContext().getContentResolver().query(MediaStore.Files.getContentUri("external"), projection,
            selection, null, MediaStore.Files.FileColumns._ID + " DESC");

            if (cursor != null && cursor.getCount() > 0) 
            {
                if (cursor.moveToFirst())
                {
                    do
                    {
                        String path = null;
                        try
                        {
                            // If this read throws CursorIndexOutOfBoundsException, it is retried
                            // with getColumnIndexOrThrow. Any other exception leaves path null.
                            path = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Files.FileColumns.DATA));
                        }
                        catch (CursorIndexOutOfBoundsException ex)
                        {
                            path = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                        }
                        catch (Exception ex)
                        {

                        }
                        File file = new File(path);
                        PdfFileItem item = new PdfFileItem();
                        item.path = file.getAbsolutePath();
                        // Adding at index 0 of an empty list is the same as appending, so both
                        // branches append and items keep the cursor's order.
                        if (pdfFiles.isEmpty())
                        {
                            pdfFiles.add(0, item);
                        }
                        else
                            pdfFiles.add(pdfFiles.size(), item);
                    }
                    while (cursor.moveToNext());
                }
            }
        }
        finally
        {
            if (cursor != null)
            {
                // Closed in finally so the cursor is released even when reading a row throws.
                cursor.close();
            }
        }
        
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdflist);
        
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        noPdfLayout = findViewById(R.id.layNoPDF);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v)
            {
                SplitExtractPDFList_mo.this.onBackClick(v);
            }
        });
        progressBar = findViewById(R.id.progressBar);
        // Hidden until the load task's onPreExecute shows it, and setupAdapter hides it again.
        progressBar.setVisibility(View.GONE);
        
        recyclerView = findViewById(R.id.recyclerView);
        pdfFiles = new ArrayList<>();
        // Loading starts right away, and nothing is listed until onPostExecute calls setupAdapter.
        new PdfListLoadTask().execute();
    }
    
    public void setupAdapter()
    {
        adapter = new PdfListAdapter(SplitExtractPDFList_mo.this, pdfFiles);
        adapter.itemClickListener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        progressBar.setVisibility(View.GONE);
    }
    
    public void onBackClick(View view) {onBackPressed();}

    @Override
    public void onItemClick(PdfFileItem item)
    {
        File file = new File(item.path);
        // A zero-length file is refused as corrupt, and a file that PdfUtils.isEncrypted reports
        // as encrypted is refused too. Only the remaining files open the split screen.
        if (file.length() == 0)
            Toast.makeText(SplitExtractPDFList_mo.this, "Corrupt file!", Toast.LENGTH_SHORT).show();
        else
        {
            if (PdfUtils.isEncrypted(file.getAbsolutePath()))
            {
                Toast.makeText(SplitExtractPDFList_mo.this, "Encrypted file!", Toast.LENGTH_SHORT).show();
            }
            else
            {
                Intent intent = new Intent(SplitExtractPDFList_mo.this, SplitExtractPDF.class);
                // SplitExtractPDF reads this extra in its onCreate.
                intent.putExtra("path", item.path);
                startActivity(intent);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.medfdnu_main, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        final MenuItem searchItem = menu.findItem( R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        // Lets the search view stretch across the whole toolbar when expanded.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        ImageView searchButton = searchView.findViewById(R.id.search_button);
        searchButton.setImageResource(R.drawable.ic_search);
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
             {

                @Override
                public boolean onQueryTextChange(String newText)
                {
                    // The adapter is null until loading ends, so text typed earlier filters
                    // nothing. Returning false leaves the default handling to the SearchView.
                    if (adapter != null) adapter.getFilter().filter(newText);
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String query)
                {
                    if (adapter != null) adapter.getFilter().filter(query);
                    return false;
                }
            });

        return super.onCreateOptionsMenu(menu);
    }

    public class PdfListLoadTask extends AsyncTask
    {
        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            // Runs on the UI thread before the load, so the bar is visible while loadPdfFiles
            // works.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Object doInBackground(Object[] params)
        {
            loadPdfFiles();
            return null;
        }

        @Override
        public void onPostExecute(Object result)
        {
            super.onPostExecute(result);
            setupAdapter();
            // Runs on the UI thread after setupAdapter. An empty result shows the no-PDF layout,
            // and any result hides it.
            if (pdfFiles.isEmpty())
            {
                noPdfLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                noPdfLayout.setVisibility(View.GONE);
            }
        }
    }
}
