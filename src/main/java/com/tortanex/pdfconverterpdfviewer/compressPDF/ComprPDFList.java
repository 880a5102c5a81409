/*
 * Lists the PDF files found through MediaStore and runs the compress flow for one of them.
 * onCreate creates the output folder and starts LoadFilesTask, which fills pdfFiles off the main
 * thread and then binds it to a PdfListAdapter. A tap goes through onItemClick, which rejects
 * empty or encrypted files and opens a dialog with a compression seek bar. showSaveDialog closes a
 * given dialog and asks for an output name. savePdf checks that name and starts CompressPdfTask;
 * inputPath, outputPath and compressLevel are fields shared across these steps. The search view
 * filters the adapter once it exists.
 */
package com.tortanex.pdfconverterpdfviewer.compressPDF;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import app.pdftools.core.compress.ClearTextListener;
import com.tortanex.pdfconverterpdfviewer.utils.CloseDialogListener;
import app.pdftools.core.compress.CompressOkListener;
import app.pdftools.core.compress.CompressPdfTask;
import app.pdftools.core.compress.CompressSeekBarListener;
import app.pdftools.core.compress.SavePdfListener;
import com.tortanex.pdfconverterpdfviewer.listeners.PdfItemClickListener;
import app.pdftools.core.pdflist.PdfListAdapter;
import com.tortanex.pdfconverterpdfviewer.common.PdfFileItem;
import com.tortanex.pdfconverterpdfviewer.utils.PdfUtils;

import com.tortanex.pdfconverterpdfviewer.R;

import java.io.File;
import java.util.ArrayList;

public class ComprPDFList extends AppCompatActivity implements PdfItemClickListener {
    public Toolbar toolbar;
    public ImageView backButton;
    public RecyclerView recyclerView;
    public LinearLayout noPdfLayout;
    public ProgressBar progressBar;
    public String inputPath;
    public String outputPath;
    public TextView compressText;
    public AppCompatSeekBar seekBar;
    public int compressLevel;
    public ArrayList<PdfFileItem> pdfFiles;
    public SearchView searchView;
    public PdfListAdapter adapter;
    public boolean ready = false;
    public File outputDir;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdflist);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initViews();

        noPdfLayout = findViewById(R.id.layNoPDF);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // The output folder is the external storage root followed by the mainDirectory and
        // compressPDFDirectory string resources, and mkdirs also creates any missing parent
        // folders.
        outputDir = new File(Environment.getExternalStorageDirectory() + File.separator +
                getString(R.string.mainDirectory) + File.separator + getString(R.string.compressPDFDirectory));
        if (!outputDir.exists())
            outputDir.mkdirs();

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(view -> onBackPressed());

        recyclerView = findViewById(R.id.recyclerView);
        pdfFiles = new ArrayList<>();
        // pdfFiles has to exist before the task starts, because loadPdfFiles appends to it from
        // the background thread.
        new LoadFilesTask().execute();
    }

    /**
     * onPreExecute and onPostExecute run on the main thread around the background query, so every
     * view change stays on that thread while loadPdfFiles runs off it.
     */
    public class LoadFilesTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Object doInBackground(Object[] objects) {
            loadPdfFiles();
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            // showList runs even when nothing was found, so the adapter and ready flag are set in
            // both cases, and only the empty layout's visibility differs.
            showList();
            if (pdfFiles.isEmpty())
                noPdfLayout.setVisibility(View.VISIBLE);
            else
                noPdfLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Queries the external MediaStore files table for rows whose DATA path ends in .pdf, highest
     * _ID first. It appends one item per row, holding that path made absolute.
     */
    public void loadPdfFiles() {
        Cursor cursor;
        Uri uri;
        String path = null;
        ContentResolver contentResolver = getApplicationContext().getContentResolver();
        String selection = MediaStore.Files.FileColumns.DATA + " LIKE '%.pdf'";
        String sort = MediaStore.Files.FileColumns._ID + " DESC";
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.MIME_TYPE};

        uri = MediaStore.Files.getContentUri("external");
        cursor = contentResolver.query(uri, projection, selection, null, sort);
        if (cursor != null) {
            try {
                // An empty result skips the loop. The finally block closes the cursor even if a
                // row throws.
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            try {
                                // When the first read throws CursorIndexOutOfBoundsException, it
                                // is retried once with getColumnIndexOrThrow. Any other exception
                                // leaves path null.
                                path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                            } catch (CursorIndexOutOfBoundsException e) {
                                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                            } catch (Exception ignored) {
                                path = null;
                            }
                            File file = new File(path);

                            PdfFileItem item = new PdfFileItem();
                            item.path = file.getAbsolutePath();
                            // Both branches append at the end, so pdfFiles keeps the cursor order.
                            // For example, rows with ids 9, 7 and 4 stay in that order.
                            if (pdfFiles.isEmpty()) {
                                pdfFiles.add(0, item);
                            } else
                                pdfFiles.add(pdfFiles.size(), item);
                        } while (cursor.moveToNext());

                    }
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }

    }

    public void showList() {
        // The adapter receives the same pdfFiles list and this activity as its click listener.
        adapter = new PdfListAdapter(ComprPDFList.this, pdfFiles);
        adapter.itemClickListener = ComprPDFList.this;
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        progressBar.setVisibility(View.GONE);
        // Set last, after the adapter is attached. Until then onItemClick ignores taps.
        ready = true;
    }

    @Override
    public void onItemClick(PdfFileItem item) {
        if (ready) {
            File file = new File(item.path);
            // File.length returns 0 both for an empty file and for a path that does not exist, so
            // both are reported as corrupt.
            if (file.length() == 0) {
                Toast.makeText(this, "Corrupt file!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (PdfUtils.isEncrypted(file.getAbsolutePath())) {
                Toast.makeText(this, "Encrypted file!", Toast.LENGTH_SHORT).show();
                return;
            }

            // inputPath is stored now so that savePdf can still use it after both dialogs have
            // closed.
            inputPath = item.path;

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Clearing these two flags lets the dialog window take focus and work with the soft
            // keyboard.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.dialog_cession_select);
            // The dialog is sized from the display. On a 1080 x 2400 pixel screen this gives 1026
            // x 960, with the int cast dropping any fraction.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
            int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.4);
            dialog.getWindow().setLayout(width, height);

            ImageView close = dialog.findViewById(R.id.close);
            ImageView ok = dialog.findViewById(R.id.ok);

            // compressText and seekBar are stored in fields, so they always refer to the views of
            // the most recently opened dialog.
            compressText = dialog.findViewById(R.id.compress_text);

            seekBar = dialog.findViewById(R.id.compress_seek);
            seekBar.setOnSeekBarChangeListener(new CompressSeekBarListener(this));

            close.setOnClickListener(new CloseDialogListener(this, dialog));
            ok.setOnClickListener(new CompressOkListener(this, dialog));

            dialog.show();
        }
    }

    /**
     * Dismisses the passed dialog first, then opens a name dialog whose file will be saved into
     * outputDir.
     */
    public void showSaveDialog(Dialog dialog) {
        dialog.dismiss();
        File dir = outputDir;
        String name = "CompressPDF_" + System.currentTimeMillis();

        final Dialog saveDialog = new Dialog(this);
        // Because the dialog is not cancelable, back presses and outside taps do not close it;
        // only its own buttons can.
        saveDialog.setCancelable(false);
        saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        saveDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        saveDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        saveDialog.setContentView(R.layout.dialog_save_file);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.4);
        saveDialog.getWindow().setLayout(width, height);

        ImageView close = saveDialog.findViewById(R.id.close);
        TextView cancel = saveDialog.findViewById(R.id.cancel);
        ImageView ok = saveDialog.findViewById(R.id.ok);
        ImageView clear = saveDialog.findViewById(R.id.clear);
        EditText nameEditText = saveDialog.findViewById(R.id.editText);
        TextView headerTextView = saveDialog.findViewById(R.id.header);
        headerTextView.setText("Save PDF");
        //default name with the current timestamp
        nameEditText.setText(name);
        // Moving the cursor after the last character means typing extends the default name.
        nameEditText.setSelection(nameEditText.getText().length());
        nameEditText.requestFocus();

        close.setOnClickListener(new CloseDialogListener(this, saveDialog));
        clear.setOnClickListener(new ClearTextListener(this, nameEditText));
        cancel.setOnClickListener(new CloseDialogListener(this, saveDialog));
        ok.setOnClickListener(
                new SavePdfListener(this, dir, nameEditText, saveDialog));


        // Asks for the soft keyboard to be shown when the dialog window gains focus.
        saveDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        saveDialog.show();
    }

    /**
     * Empties the name field and sets the manrope_medium font on it.
     */
    public void resetNameInput(EditText nameInput) {
        Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.manrope_medium);
        nameInput.setText("");
        nameInput.setTypeface(typeface);
    }

    /**
     * The checks run in order: first a name that is blank after trimming, then an existing file
     * with that name. The name itself is not trimmed, so " report" maps to " report.pdf" in dir.
     */
    public void savePdf(File dir, EditText nameInput, Dialog dialog) {
        String fileName = nameInput.getText().toString();
        File checkFile = new File(dir, fileName + ".pdf");
        if (nameInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "PDF name can not be empty!", Toast.LENGTH_SHORT).show();
        } else if (checkFile.exists()) {
            Toast.makeText(this, "PDF with this name already exist, please choose different name!", Toast.LENGTH_LONG).show();
        } else {
            // The keyboard is hidden using the save dialog's decor view, so this call comes before
            // dismiss. CompressPdfTask shows the progress dialog while it runs.
            PdfUtils.hideKeyboard(this, dialog.getWindow().getDecorView());
            dialog.dismiss();
            // outputPath is built from the same untrimmed text. For example, dir /x/Compress with
            // name scan gives /x/Compress/scan.pdf.
            outputPath = dir.getAbsolutePath() + File.separator + nameInput.getText().toString() + ".pdf";
            // compressLevel is read at this moment. As an int field, it holds 0 until something
            // assigns it.
            new CompressPdfTask(this, inputPath, outputPath, compressLevel).execute();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void initViews() {
    }

    /**
     * Inflates the search menu and connects the SearchView to this activity's searchable
     * configuration.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.medfdnu_main, menu);
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Integer.MAX_VALUE lets the expanded search field use the whole toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        ImageView searchButton = searchView.findViewById(R.id.search_button);
        searchButton.setImageResource(R.drawable.ic_search);

        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // adapter is null until showList runs, so any query typed earlier is skipped. Both
                // callbacks return false, which keeps the SearchView's default handling.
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
