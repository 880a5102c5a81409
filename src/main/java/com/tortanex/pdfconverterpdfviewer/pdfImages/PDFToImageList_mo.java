/*
 * Lists the PDF files found in the media store and turns a chosen one into PNG images, one per
 * page. onCreate creates the base output folder and starts LoadPdfTask, which queries off the main
 * thread and then attaches the adapter and shows the empty view when nothing was found. A click,
 * accepted only once the list is ready, rejects empty or encrypted files, points selectedPdfPath,
 * outputDir and outputPath at a per-file subfolder, and asks for confirmation. Yes runs
 * ConvertTask, which renders and saves each page, then opens GalleryPreview on the folder or shows
 * an error toast. The search view filters the adapter.
 */
package com.tortanex.pdfconverterpdfviewer.pdfImages;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.pdf.PdfRenderer;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.tortanex.pdfconverterpdfviewer.listeners.DismissListener;
import com.tortanex.pdfconverterpdfviewer.common.PdfFileItem;
import com.tortanex.pdfconverterpdfviewer.utils.PdfUtils;
import com.tortanex.pdfconverterpdfviewer.listeners.PdfItemClickListener;
import app.pdftools.core.pdflist.PdfListAdapter;

import com.tortanex.pdfconverterpdfviewer.R;
import com.tortanex.pdfconverterpdfviewer.myCreation.GalleryPreview;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PDFToImageList_mo extends AppCompatActivity implements PdfItemClickListener {
    public Toolbar toolbar;
    public RecyclerView recyclerView;

    public PdfListAdapter listAdapter;

    public ImageView backButton;
    public ProgressBar progressBar;
    public ProgressDialog progressDialog;
    /**
     * Set by setupAdapter; onItemClick ignores clicks until then.
     */
    public boolean listReady = false;
    /**
     * Starts as the base output folder and is replaced by onItemClick with the chosen file's
     * subfolder, which ConvertTask writes into.
     */
    public File outputDir;
    /**
     * Shared between onItemClick, which sets it, and ConvertTask, which reads it on a worker
     * thread.
     */
    public String selectedPdfPath;
    public String outputPath;

    public ArrayList<PdfFileItem> pdfFiles;
    public SearchView searchView;

    public LinearLayout emptyLayout;

    /**
     * getFont may return null; the buttons then get a null typeface, which keeps the default,
     * while the title and message are only restyled when the font has loaded.
     */
    public void showConvertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Convert PDF into Images?");
        DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                startConversion();
            }
        };
        // Positive and negative button texts and listeners
        builder.setPositiveButton("Yes", yesListener);
        builder.setNegativeButton("No", DismissListener.INSTANCE);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.manrope_medium);
        // Styling happens after show(), once the dialog's views exist.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(typeface);
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(typeface);
        if (typeface != null) {
            TextView title = alertDialog.findViewById(R.id.alertTitle);
            TextView message = alertDialog.findViewById(android.R.id.message);
            if (title != null) {
                title.setTypeface(typeface, Typeface.BOLD);
            }
            if (message != null) {
                message.setTypeface(typeface);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdflist);
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.emptyLayout = findViewById(R.id.layNoPDF);
        // Base folder is external storage, then the mainDirectory string, then the
        // pdfToImagesDirectory string; each converted file later gets its own subfolder beneath
        // it.
        this.outputDir = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.mainDirectory) + File.separator + getString(R.string.pdfToImagesDirectory));
        if (!this.outputDir.exists()) {
            this.outputDir.mkdirs();
        }
        this.backButton = findViewById(R.id.back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                PDFToImageList_mo.this.onBackClick(view);
            }

        });
        this.recyclerView = findViewById(R.id.recyclerView);
        this.progressBar = findViewById(R.id.progressBar);
        this.progressBar.setVisibility(View.GONE);
        this.pdfFiles = new ArrayList<>();
        // The progress bar stays hidden until the task's onPreExecute shows it, and setupAdapter
        // hides it again.
        new LoadPdfTask().execute();
    }

    public class LoadPdfTask extends AsyncTask<Void, Void, Void> {
        public LoadPdfTask() {
        }

        public void onPreExecute() {
            super.onPreExecute();
            PDFToImageList_mo.this.progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * loadPdfFiles fills pdfFiles on the worker thread; no adapter holds the list until
         * onPostExecute runs on the main thread.
         */
        public Void doInBackground(Void... params) {
            PDFToImageList_mo.this.loadPdfFiles();
            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            PDFToImageList_mo.this.setupAdapter();
            if (PDFToImageList_mo.this.pdfFiles.isEmpty()) {
                PDFToImageList_mo.this.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                PDFToImageList_mo.this.emptyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Queries the external files collection for rows whose _data ends in .pdf, newest _id first,
     * and appends one PdfFileItem holding the absolute path per row.
     */
    public void loadPdfFiles() {
        String[] projection = {"_id", "_data", "title", "mime_type"};
        Cursor cursor = getApplicationContext().getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, "_data LIKE '%.pdf'", null, "_id DESC");
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            String path = null;
                            try {
                                // getColumnIndex yields -1 when the column is absent; the fallback
                                // asks getColumnIndexOrThrow for it instead.
                                path = cursor.getString(cursor.getColumnIndex("_data"));
                            } catch (CursorIndexOutOfBoundsException ex) {
                                path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                            } catch (Exception ex) {
                                path = null;
                            }
                            File file = new File(path);
                            PdfFileItem item = new PdfFileItem();
                            item.path = file.getAbsolutePath();
                            // Both branches append at the end, since inserting at 0 into an empty
                            // list is the same as adding, so the list keeps the query's
                            // newest-first order.
                            if (this.pdfFiles.isEmpty()) {
                                this.pdfFiles.add(0, item);
                            } else {
                                this.pdfFiles.add(this.pdfFiles.size(), item);
                            }
                        } while (cursor.moveToNext());
                    }
                }
            } catch (Throwable th) {
                throw th;
            }
        }
        // The cursor is closed once every row has been read.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * The adapter wraps the same pdfFiles list, and setting itemClickListener to this routes row
     * taps to onItemClick.
     */
    public void setupAdapter() {
        this.listAdapter = new PdfListAdapter(this, this.pdfFiles);
        this.listAdapter.itemClickListener = this;
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.recyclerView.setAdapter(this.listAdapter);
        this.progressBar.setVisibility(View.GONE);
        this.listReady = true;
    }

    /**
     * doInBackground returns null on success, the String "Error!" when a page cannot be saved, or
     * the caught exception; onPostExecute picks its action from that value.
     */
    public class ConvertTask extends AsyncTask {
        public ConvertTask() {
        }

        public void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it.
            PDFToImageList_mo.this.progressDialog = new ProgressDialog(PDFToImageList_mo.this);
            PDFToImageList_mo.this.progressDialog.setMessage("Creating Images...");
            PDFToImageList_mo.this.progressDialog.setCancelable(false);
            PDFToImageList_mo.this.progressDialog.show();
        }

        public Object doInBackground(Object[] params) {
            ParcelFileDescriptor pfDescriptor = null;

            try {
                if (PDFToImageList_mo.this.selectedPdfPath != null) {
                    // With no selected path nothing is rendered and the task still finishes
                    // normally.
                    pfDescriptor = ParcelFileDescriptor.open(new File(PDFToImageList_mo.this.selectedPdfPath), ParcelFileDescriptor.MODE_READ_ONLY);
                }
                if (pfDescriptor != null) {
                    PdfRenderer renderer = new PdfRenderer(pfDescriptor);
                    // Pages are processed one at a time and each is saved before the next is
                    // opened, so an error leaves the pages already written in the folder.
                    int pageCount = renderer.getPageCount();
                    for (int i = 0; i < pageCount; i++) {
                        PdfRenderer.Page page = renderer.openPage(i);
                        // PdfRenderer gives page size in points, one pixel per point here, at 4
                        // bytes per pixel: an A4 page of 595 by 842 takes about 2 MB.
                        Bitmap bmp = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bmp);
                        // Opaque white, so transparent areas of the page come out white in the
                        // PNG.
                        canvas.drawColor(Color.WHITE);
                        canvas.drawBitmap(bmp, 0.0f, 0.0f, null);
                        // With no clip and no transform the whole page is scaled to the bitmap.
                        page.render(bmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        // PdfRenderer allows only one open page at a time, so the page is closed
                        // before the next openPage call.
                        page.close();
                        // For ".../report.pdf", page 3 becomes "report_page_3.png"; the match on
                        // ".pdf" ignores case, as the list's query does.
                        String fileName = PDFToImageList_mo.this.selectedPdfPath.substring(PDFToImageList_mo.this.selectedPdfPath.lastIndexOf("/") + 1).replaceAll("(?i)\\.pdf", "_page_" + (i + 1) + ".png");
                        // The image goes into outputDir, which onItemClick set to the selected
                        // file's own subfolder.
                        String outputPath = PDFToImageList_mo.this.outputDir.getAbsolutePath() + File.separator + fileName;
                        // A page that cannot be written ends the conversion with "Error!" and
                        // no preview of a partial folder.
                        if (!PdfUtils.saveBitmap(outputPath, bmp)) {
                            // The renderer owns the file descriptor passed to it, so closing the
                            // renderer also closes the file.
                            renderer.close();
                            return "Error!";
                        }
                        // Adds each PNG to the media store so gallery apps can find it; the scan
                        // runs asynchronously with no completion callback.
                        MediaScannerConnection.scanFile(PDFToImageList_mo.this, new String[]{outputPath}, null, null);
                    }
                    renderer.close();
                }
            } catch (IOException | SecurityException e) {
                // On an I/O or security error the remaining pages are skipped, and onPostExecute
                // says so instead of opening the preview.
                e.printStackTrace();
                return e;
            }
            return null;
        }

        /**
         * A String result is shown as it is and any other non-null result as "Corrupt file!"; only
         * a null result opens GalleryPreview.
         */
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            PDFToImageList_mo.this.progressDialog.dismiss();
            if (result != null) {
                Toast.makeText(PDFToImageList_mo.this, result instanceof String ? (String) result : "Corrupt file!", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(PDFToImageList_mo.this, GalleryPreview.class);
            // outputPath is the subfolder set in onItemClick, so the preview gets the folder that
            // holds the new images.
            intent.putExtra("path", PDFToImageList_mo.this.outputPath);
            intent.putExtra("SUPER_CALL", false);
            // 14 is the position of the "PDF to Images" tab in the tab list built by MyCreation.
            intent.putExtra("TAB_NUMBER", 14);
            PDFToImageList_mo.this.startActivity(intent);
        }
    }

    public void startConversion() {
        new ConvertTask().execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.medfdnu_main, menu);
        // Searchable configuration is looked up for this activity's own component.
        SearchableInfo searchableInfo = ((SearchManager) getSystemService(Context.SEARCH_SERVICE)).getSearchableInfo(getComponentName());
        this.searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        this.searchView.setSearchableInfo(searchableInfo);
        // Integer.MAX_VALUE lifts the width cap, so the expanded search view can take the whole
        // toolbar.
        this.searchView.setMaxWidth(Integer.MAX_VALUE);
        ((ImageView) this.searchView.findViewById(R.id.search_button)).setImageResource(R.drawable.ic_search);
        ((ImageView) this.searchView.findViewById(R.id.search_close_btn)).setImageResource(R.drawable.ic_close);
        // Both callbacks apply the same filter once the list has loaded, and returning false
        // leaves the search view's default handling in place.
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                if (PDFToImageList_mo.this.listAdapter != null) PDFToImageList_mo.this.listAdapter.getFilter().filter(query);
                return false;
            }

            public boolean onQueryTextChange(String query) {
                if (PDFToImageList_mo.this.listAdapter != null) PDFToImageList_mo.this.listAdapter.getFilter().filter(query);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Clicks are ignored before setupAdapter has run; after that, only a non-empty, unencrypted
     * file goes on to the confirmation dialog.
     */
    @Override
    public void onItemClick(PdfFileItem pdfFileItem) {
        if (this.listReady) {
            File file = new File(pdfFileItem.path);
            // File.length() is also 0 for a path that no longer exists, so such a row is reported
            // as corrupt too.
            if (file.length() == 0) {
                Toast.makeText(this, "Corrupt file!", Toast.LENGTH_SHORT).show();
            } else if (PdfUtils.isEncrypted(file.getAbsolutePath())) {
                Toast.makeText(this, "Encrypted file!", Toast.LENGTH_SHORT).show();
            } else {
                this.selectedPdfPath = pdfFileItem.path;
                // For "/storage/Docs/Report.PDF" the folder is "Report"; replaceAll removes every
                // ".pdf" in the name, ignoring case, so "a.pdf.pdf" gives "a".
                String folder = this.selectedPdfPath.substring(this.selectedPdfPath.lastIndexOf("/") + 1).replaceAll("(?i)\\.pdf", "");
                this.outputDir = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.mainDirectory) + File.separator + getString(R.string.pdfToImagesDirectory) + File.separator + folder);
                if (!this.outputDir.exists()) {
                    this.outputDir.mkdirs();
                }
                this.outputPath = this.outputDir.getAbsolutePath();
                // Nothing is converted until the user answers Yes, which calls startConversion.
                showConvertDialog();
            }
        }
    }
}
