package com.tortanex.pdfconverterpdfviewer.addEncryption;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import app.pdftools.core.pdflist.PdfListAdapter;
import com.tortanex.pdfconverterpdfviewer.listeners.PdfItemClickListener;
import com.tortanex.pdfconverterpdfviewer.common.PdfFileItem;
import com.tortanex.pdfconverterpdfviewer.utils.PdfUtils;
import core.pdf.app.password.EncryptionFragment;
import core.pdf.app.password.OnPdfSelectedListener;

import com.tortanex.pdfconverterpdfviewer.R;
import com.tortanex.pdfconverterpdfviewer.myCreation.MyCreation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the PDFs MediaStore knows about, marks which are encrypted, and writes a copy of the
 * chosen file protected by the password typed. The owner password is the app name, as for every
 * PDF this app protects, so Remove Password can open the copy again.
 */
public class AddEncryptDFList_mo extends AppCompatActivity implements PdfItemClickListener, OnPdfSelectedListener {
    public RecyclerView recyclerView;
    public ArrayList<PdfFileItem> pdfFiles;
    public PdfListAdapter adapter;
    public LinearLayout noPdfLayout;
    public ProgressBar progressBar;
    public Toolbar toolbar;
    public ImageView backButton;
    public Fragment fragment;
    public SearchView searchView;
    public File selectedFile;
    public boolean pdfsLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdflist);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(view -> onBackPressed());
        noPdfLayout = findViewById(R.id.layNoPDF);
        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        pdfFiles = new ArrayList<>();
        new LoadPdfsTask().execute();
    }

    public void queryPdfFiles() {
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.MIME_TYPE};
        String selection = MediaStore.Files.FileColumns.DATA + " LIKE '%.pdf'";
        Cursor cursor = getApplicationContext().getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, selection, null, MediaStore.Files.FileColumns._ID + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            PdfFileItem item = new PdfFileItem();
            item.path = new File(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))).getAbsolutePath();
            pdfFiles.add(item);
        }
        cursor.close();
    }

    public class LoadPdfsTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Object doInBackground(Object[] objects) {
            queryPdfFiles();
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            setupList();
            noPdfLayout.setVisibility(pdfFiles.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public class CheckEncryptionTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] objects) {
            for (PdfFileItem pdfFileItem : pdfFiles) {
                pdfFileItem.encrypted = PdfUtils.isEncrypted(pdfFileItem.path);
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            adapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
            pdfsLoaded = true;
        }
    }

    public void setupList() {
        adapter = new PdfListAdapter(this, pdfFiles);
        adapter.itemClickListener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        new CheckEncryptionTask().execute();
    }

    @Override
    public void onItemClick(PdfFileItem pdfFileItem) {
        if (pdfsLoaded) {
            File file = new File(pdfFileItem.path);
            if (file.length() == 0) {
                Toast.makeText(this, "Corrupt file!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (pdfFileItem.encrypted) {
                Toast.makeText(this, "Already Encrypted!", Toast.LENGTH_SHORT).show();
                return;
            }
            selectedFile = file;
            fragment = new EncryptionFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("param1", 1);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .addToBackStack(fragment.toString())
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .commit();
        }
    }

    /**
     * Writes <external storage>/<mainDirectory>/<addPasswordPDFDirectory>/<name>.pdf with the
     * typed password as user password, then opens My Creation on its "Add Password" tab (12).
     */
    @Override
    public void onPasswordEntered(String password) {
        try {
            File destinationFolder = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.mainDirectory) + File.separator + getString(R.string.addPasswordPDFDirectory));
            if (!destinationFolder.exists()) {
                destinationFolder.mkdirs();
            }
            String outputFilePath = destinationFolder.getAbsolutePath() + File.separator + selectedFile.getName();
            PdfReader reader = new PdfReader(selectedFile.getAbsolutePath());
            PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(outputFilePath));
            stamper.setEncryption(password.getBytes(), getString(R.string.app_name).getBytes(), 2052, 8);
            stamper.close();
            reader.close();
            MediaScannerConnection.scanFile(this, new String[]{outputFilePath}, null, (path, uri) -> openMyCreation());
        } catch (DocumentException | IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error occurred while adding password!", Toast.LENGTH_SHORT).show();
        }
    }

    public void openMyCreation() {
        Intent intent = new Intent(this, MyCreation.class);
        intent.putExtra("TabPosition", 12);
        startActivity(intent);
    }

    @Override
    public void onPasswordDialogClosed() {
        if (fragment.isAdded() && getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.container)).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.medfdnu_main, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) menuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        ImageView icon = searchView.findViewById(R.id.search_button);
        icon.setImageResource(R.drawable.ic_search);
        ImageView closebtn = searchView.findViewById(R.id.search_close_btn);
        closebtn.setImageResource(R.drawable.ic_close);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                adapter.getFilter().filter(query);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
}
