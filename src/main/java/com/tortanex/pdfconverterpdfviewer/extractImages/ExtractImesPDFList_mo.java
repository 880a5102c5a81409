/*
 * Lists the PDF files that MediaStore knows about and lets the user pick one and confirm. It then
 * writes each image object it can decode from that PDF as a numbered PNG into a folder named after
 * the PDF, and opens GalleryPreview on that folder. Control runs onCreate, LoadPdfFilesTask,
 * setupAdapter, onItemClick, showExtractDialog, startExtraction, ExtractImagesTask, saveBitmap and
 * then GalleryPreview. The fields isLoaded, pdfPath, extractedCount and outputDirectory carry
 * state between these callbacks. The background tasks write some of these fields, and the UI
 * thread reads them afterwards.
 */
package com.tortanex.pdfconverterpdfviewer.extractImages;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PRStream;

import com.tortanex.pdfconverterpdfviewer.listeners.DismissListener;
import com.tortanex.pdfconverterpdfviewer.listeners.PdfItemClickListener;
import app.pdftools.core.pdflist.PdfListAdapter;
import com.tortanex.pdfconverterpdfviewer.common.PdfFileItem;
import com.tortanex.pdfconverterpdfviewer.utils.PdfUtils;

import com.tortanex.pdfconverterpdfviewer.R;
import com.tortanex.pdfconverterpdfviewer.myCreation.GalleryPreview;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ExtractImesPDFList_mo extends AppCompatActivity implements PdfItemClickListener {

    public RecyclerView recyclerView;
    public PdfListAdapter adapter;
    public ProgressBar progressBar;
    public LinearLayout noPdfLayout;
    /**
     * This stays false until setupAdapter has run, and onItemClick ignores taps until then.
     */
    public boolean isLoaded = false;
    public ImageView back;
    public ArrayList<PdfFileItem> pdfFiles;
    public SearchView searchView;
    public Toolbar toolbar;
    /**
     * onItemClick sets this before the dialog is shown, and the extraction task reads it.
     */
    public String pdfPath;
    /**
     * This counts the images saved in the current run and also supplies the next file number.
     */
    public int extractedCount;
    /**
     * doInBackground sets this first, and each successful save in saveBitmap sets it again to the
     * absolute form of the same folder.
     */
    public String outputDirectory;

    /**
     * Builds a Yes/No confirmation, where Yes starts the extraction. Styling comes after show()
     * because AlertDialog.getButton returns null until the dialog has been created.
     */
    public void showExtractDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ExtractImesPDFList_mo.this);
        builder.setMessage("Extract Images?");

        DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                startExtraction();
            }
        };
        // Positive and negative button texts and listeners
        builder.setPositiveButton("Yes", yesListener);
        builder.setNegativeButton("No", DismissListener.INSTANCE);
        AlertDialog dialog = builder.create();
        dialog.show();

        // getFont may return null. The buttons take the result as it is, while the title and
        // message are restyled only when a font was found.
        Typeface tf = ResourcesCompat.getFont(getApplicationContext(), R.font.manrope_medium);

        // Yes gets the primary color and No gets black.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(tf);

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(tf);

        if (tf != null) {
            TextView alertTitle = dialog.findViewById(R.id.alertTitle);
            TextView text = dialog.findViewById(android.R.id.message);

            // The title view may be absent because no title is set, so each lookup is checked for
            // null.
            if (alertTitle != null)
                alertTitle.setTypeface(tf, Typeface.BOLD);

            if (text != null)
                text.setTypeface(tf);
        }
    }

    public void startExtraction() {
        // AsyncTask runs onPreExecute and onPostExecute on the UI thread, and doInBackground on a
        // worker thread.
        new ExtractImagesTask().execute();
    }

    public class ExtractImagesTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ExtractImesPDFList_mo.this);
            // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Fetching Images...");
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Resetting the count makes numbering restart at 1 on every run.
            extractedCount = 0;
            // The gallery opens on this PDF's folder even when no image gets saved.
            outputDirectory = Environment.getExternalStorageDirectory().toString() + File.separator + getString(R.string.mainDirectory) + File.separator + getString(R.string.extractImagesPDFDirectory) + File.separator + getFileNameWithoutExtension(pdfPath);
            PdfReader reader;
            try {
                reader = new PdfReader(pdfPath, null);
                // Walk all objects of the PDF and save each image object as a PNG
                for (int i = 1; i <= reader.getXrefSize(); i++) {
                    PdfObject object = reader.getPdfObject(i);
                    if (object != null && object.isStream()) {

                        PRStream stream = (PRStream) object;
                        PdfObject subType = stream.get(PdfName.SUBTYPE);
                        // Only streams whose /Subtype is /Image pass this check. Form XObjects and
                        // other streams are ignored.
                        if (subType != null && subType.toString().equals(PdfName.IMAGE.toString())) {

                            // The stream's bytes as stored: a JPEG (DCTDecode) image decodes as
                            // is; other encodings don't decode and are skipped.
                            byte[] bytes = PdfReader.getStreamBytesRaw(stream);
                            // decodeByteArray returns null for bytes it cannot decode, and
                            // saveBitmap turns that into a null path.
                            Bitmap bmp = BitmapFactory
                                    .decodeByteArray(bytes, 0, bytes.length);
                            // For example, pdfPath "/sdcard/Docs/report.pdf" gives the folder
                            // "report" and the first file "report_1.png".
                            String name = getFileNameWithoutExtension(pdfPath);
                            String count = Integer.toString(extractedCount+1);
                            String path =
                                    saveBitmap(getFileNameWithoutExtension(pdfPath), name + "_" + count, bmp);
                            // The count moves only on a successful write, so saved files are
                            // numbered without gaps. A failed image leaves its number for the next
                            // one.
                            if (path != null) {
                                extractedCount = extractedCount + 1;
                            }
                        }
                    }
                }
                reader.close();
            } catch (IOException e) {
                // An IOException ends the walk. Files saved up to that point remain, and
                // onPostExecute still opens the gallery.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();

            Intent intent = new Intent(ExtractImesPDFList_mo.this, GalleryPreview.class);
            // outputDirectory is this PDF's folder, set when the task starts.
            intent.putExtra("path", outputDirectory);
            // These extras are passed unchanged to GalleryPreview along with the folder path.
            intent.putExtra("SUPER_CALL", false);
            intent.putExtra("TAB_NUMBER", 8);
            startActivity(intent);

        }
    }

    /**
     * Returns null when bmp is null or the PNG could not be written; otherwise the target path,
     * <mainDirectory>/<extractImagesPDFDirectory>/<folderName>/<outFileName>.png under external
     * storage.
     */
    public String saveBitmap(String folderName, String outFileName, Bitmap bmp) {

        if (bmp == null) {
            return null;
        }

        File folder =
                new File(Environment.getExternalStorageDirectory().toString() + File.separator + getString(R.string.mainDirectory) + File.separator + getString(R.string.extractImagesPDFDirectory) +
                        File.separator + folderName);

        if (!folder.exists()) {
            // mkdirs also creates any missing parent folders.
            folder.mkdirs();
        }

        outputDirectory = folder.getAbsolutePath();

        String fileName = outFileName + ".png";
        File outputFile = new File(folder, fileName);
        // Deleting an existing file of the same name lets a rerun on the same PDF replace the
        // earlier numbered files.
        if (outputFile.exists()) {
            outputFile.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(outputFile);
            // compress returns false, without an exception, when the bytes cannot be written (as
            // on full storage); the partial file is removed and the image is not counted.
            boolean written = bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            // The stream is flushed and closed before the result is checked, so the file is
            // complete or gets deleted.
            fos.flush();
            fos.close();
            if (!written) {
                outputFile.delete();
                return null;
            }
        } catch (Exception e) {
            // Any exception while opening or writing the file gives null, so the image is not
            // counted.
            e.printStackTrace();
            return null;
        }
        return folder + "/" + fileName;
    }

    /**
     * Returns the text between the last '/' and the last '.'. For example,
     * "/sdcard/a/report.v2.pdf" gives "report.v2". The path needs a '.' after its last '/', or
     * substring throws. The list only holds paths matching '%.pdf', so those paths meet this.
     */
    public String getFileNameWithoutExtension(String path) {
        return path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdflist);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        noPdfLayout = findViewById(R.id.layNoPDF);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        progressBar = findViewById(R.id.progressBar);
        // The bar stays hidden until LoadPdfFilesTask.onPreExecute shows it, and setupAdapter
        // hides it again.
        progressBar.setVisibility(View.GONE);

        recyclerView = findViewById(R.id.recyclerView);
        // The list is allocated before the task starts so that loadPdfFiles can append to it.
        pdfFiles = new ArrayList<>();
        new LoadPdfFilesTask().execute();
    }

    public class LoadPdfFilesTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Void doInBackground(Void... voids) {
            loadPdfFiles();

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The adapter is built on the UI thread after loading. An empty list shows the no-PDF
            // layout instead.
            setupAdapter();

            if (pdfFiles.isEmpty()) {
                noPdfLayout.setVisibility(View.VISIBLE);
            } else {
                noPdfLayout.setVisibility(View.GONE);
            }
        }
    }

    public void loadPdfFiles() {
        ContentResolver contentResolver = getApplicationContext().getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");

        String[] projection = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.TITLE,
                MediaStore.Files.FileColumns.MIME_TYPE,
        };

        // SQLite's LIKE ignores ASCII case, so paths ending in ".PDF" match too.
        String selection = MediaStore.Files.FileColumns.DATA + " LIKE '%.pdf'";

        // Rows come newest-inserted first.
        String sortOrder = MediaStore.Files.FileColumns._ID + " DESC";

        Cursor cursor = contentResolver.query(uri, projection, selection, null, sortOrder);

        try {
            // A null or empty cursor leaves pdfFiles empty.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    String path = null;
                    try {
                        path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                    } catch (CursorIndexOutOfBoundsException e) {
                        // If the first lookup throws CursorIndexOutOfBoundsException, the read is
                        // retried with getColumnIndexOrThrow.
                        path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                    } catch (Exception e) {
                    }

                    File file = new File(path);
                    PdfFileItem pdfFile = new PdfFileItem();
                    pdfFile.path = file.getAbsolutePath();
                    // Both branches append at the end, because index 0 equals size on an empty
                    // list. The list therefore keeps the cursor's newest-first order.
                    if (pdfFiles.isEmpty()) {
                        pdfFiles.add(0, pdfFile);
                    } else {
                        pdfFiles.add(pdfFiles.size(), pdfFile);
                    }

                } while (cursor.moveToNext());
            }
        } finally {
            // The cursor is closed in finally, even when reading a row throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void setupAdapter() {
        adapter = new PdfListAdapter(ExtractImesPDFList_mo.this, pdfFiles);
        // Taps on list items come back to onItemClick below.
        adapter.itemClickListener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        progressBar.setVisibility(View.GONE);
        isLoaded = true;
    }

    @Override
    public void onItemClick(PdfFileItem item) {
        if (isLoaded) {
            File file = new File(item.path);
            // File.length returns 0 both for empty files and for files that no longer exist, so
            // both are reported as corrupt.
            if (file.length() == 0) {
                Toast.makeText(this, "Corrupt file!", Toast.LENGTH_SHORT).show();
                return;
            }
            // Files that PdfUtils.isEncrypted flags are rejected before any extraction is offered.
            if (PdfUtils.isEncrypted(file.getAbsolutePath())) {
                Toast.makeText(this, "Encrypted file!", Toast.LENGTH_SHORT).show();
                return;
            }
            // The path is stored for ExtractImagesTask, and the dialog then asks for confirmation.
            pdfPath = item.path;
            showExtractDialog();

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.medfdnu_main, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // With no width cap, the expanded search view can fill the whole toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        ((ImageView) searchView.findViewById(R.id.search_button)).setImageResource(R.drawable.ic_search);
        ((ImageView) searchView.findViewById(R.id.search_close_btn)).setImageResource(R.drawable.ic_close);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // The adapter is null until loading finishes, so queries typed before then are
                // dropped. Returning false keeps SearchView's default handling.
                if (adapter != null) adapter.getFilter().filter(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // The list is filtered on every keystroke, as well as on submit.
                if (adapter != null) adapter.getFilter().filter(s);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
}
