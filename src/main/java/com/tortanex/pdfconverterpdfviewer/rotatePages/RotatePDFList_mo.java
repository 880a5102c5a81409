/*
 * Lists the device's PDF files, lets the user pick one and a rotation angle, then writes a rotated
 * copy under a chosen name into the rotate-pages directory. onCreate creates that directory and
 * starts LoadPdfFilesTask, which fills pdfList from a MediaStore query off the main thread and
 * then calls setupAdapter, which sets loaded. A click on a list item checks the file, stores
 * sourcePath and opens the angle dialog; its confirm step leads to showSaveDialog and then
 * saveRotatedPdf. saveRotatedPdf sets savedFilePath and shows progressDialog before starting
 * RotatePdfTask, which reads sourcePath, rotationAngle and savedFilePath and passes them to
 * rotatePage, so all three must be set first.
 */
package com.tortanex.pdfconverterpdfviewer.rotatePages;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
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
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.res.ResourcesCompat;

import app.pdftools.core.pdflist.PdfListAdapter;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfNumber;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfStamper;

import com.google.android.material.snackbar.Snackbar;
import com.tortanex.pdfconverterpdfviewer.R;
import com.tortanex.pdfconverterpdfviewer.common.PdfFileItem;
import com.tortanex.pdfconverterpdfviewer.utils.PdfUtils;
import com.tortanex.pdfconverterpdfviewer.listeners.PdfItemClickListener;
import com.tortanex.pdfconverterpdfviewer.utils.ApplyRotationListener;
import com.tortanex.pdfconverterpdfviewer.utils.ClearTextListener;
import com.tortanex.pdfconverterpdfviewer.utils.CloseDialogListener;
import com.tortanex.pdfconverterpdfviewer.utils.ConfirmSaveListener;
import com.tortanex.pdfconverterpdfviewer.utils.MediaScanListener;
import com.tortanex.pdfconverterpdfviewer.utils.Rotate180Listener;
import com.tortanex.pdfconverterpdfviewer.utils.Rotate270Listener;
import com.tortanex.pdfconverterpdfviewer.utils.Rotate90Listener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class RotatePDFList_mo extends AppCompatActivity implements PdfItemClickListener {

    /**
     * Stays false until setupAdapter runs, so onItemClick ignores taps made while the list is
     * still loading.
     */
    public boolean loaded = false;
    public RecyclerView recyclerView;
    public PdfListAdapter adapter;
    public File rotatePagesDirectory;
    public ArrayList<PdfFileItem> pdfList;
    public ProgressBar progressBar;
    public ProgressDialog progressDialog;
    public LinearLayout noPdfLayout;
    /**
     * Path of the PDF picked in onItemClick; RotatePdfTask reads it as the source of the rotation.
     */
    public String sourcePath;
    /**
     * Degrees added to each page's rotation; only the selectRotate methods change it, and
     * onItemClick does not reset it, so a new dialog starts with the last angle chosen (90 if none
     * was).
     */
    public int rotationAngle = 90;
    /**
     * Output path for the rotated copy; saveRotatedPdf sets it just before RotatePdfTask starts.
     */
    public String savedFilePath;

    public SearchView searchView;
    public Toolbar toolbar;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdflist);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        noPdfLayout = findViewById(R.id.layNoPDF);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // Output folder is the external storage root, then the main directory, then the
        // rotate-pages subfolder, both names taken from string resources.
        rotatePagesDirectory = new File(Environment.getExternalStorageDirectory() +
                File.separator + getString(R.string.mainDirectory) +
                File.separator + getString(R.string.rotatePagesPDFDirectory));
        if (!rotatePagesDirectory.exists()) {
            rotatePagesDirectory.mkdirs();
        }

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onBackClick(v);
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        pdfList = new ArrayList<>();

        // The MediaStore query runs in the background, and the progress bar is shown in the task's
        // onPreExecute.
        new LoadPdfFilesTask().execute();
    }

    @Override
    public void onBackPressed() {
        // Runs the default back, which finishes.
        super.onBackPressed();
    }

    @Override
    public void onItemClick(PdfFileItem pdfFileItem) {

        // Taps are dropped until the adapter is attached and loaded is set.
        if (!loaded) {
            return;
        }

        File pdfFile = new File(pdfFileItem.path);
        // File.length returns 0 both for an empty file and for a path that no longer exists, so
        // either case is reported as corrupt.
        if (pdfFile.length() == 0) {
            Toast.makeText(this, "Corrupt file!", Toast.LENGTH_SHORT).show();
        } else if (PdfUtils.isEncrypted(pdfFile.getAbsolutePath())) {
            Toast.makeText(this, "Encrypted file!", Toast.LENGTH_SHORT).show();
        } else {

            // Stored before the dialog opens so that the later save step knows which file to
            // rotate.
            sourcePath = pdfFileItem.path;
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            dialog.setContentView(R.layout.dialog_rotation_select);

            // Dialog takes 95% of screen width and 40% of height; on a 1080 by 2340 pixel screen
            // that is 1026 by 936 pixels.
            dialog.getWindow().setLayout((int) (0.95 * getResources().getDisplayMetrics().widthPixels),
                    (int) (0.4 * getResources().getDisplayMetrics().heightPixels));

            final ImageView closeBtn = dialog.findViewById(R.id.close);
            final ImageView selectBtn = dialog.findViewById(R.id.ok);

            final RadioButton rotateLeft = dialog.findViewById(R.id.nineDegree);
            final RadioButton rotate180 = dialog.findViewById(R.id.oneEightDegree);
            final RadioButton rotateRight = dialog.findViewById(R.id.twoSevenDegree);

            // Each angle listener gets this activity and all three buttons, so the selection
            // handler can mark one button and clear the other two.
            rotateLeft.setOnClickListener(new Rotate90Listener(this, rotateLeft, rotate180, rotateRight));
            rotate180.setOnClickListener(new Rotate180Listener(this, rotateLeft, rotate180, rotateRight));
            rotateRight.setOnClickListener(new Rotate270Listener(this, rotateLeft, rotate180, rotateRight));

            closeBtn.setOnClickListener(new CloseDialogListener(this, dialog));

            selectBtn.setOnClickListener(new ApplyRotationListener(this, dialog));

            dialog.show();
        }

    }

    /**
     * Sets the angle to 90 and marks only the first button selected, using the view's selected
     * state rather than the radio checked state.
     */
    public void selectRotate90(RadioButton rotateLeft, RadioButton rotate180, RadioButton rotateRight) {
        rotationAngle = 90;
        rotateLeft.setSelected(true);
        rotate180.setSelected(false);
        rotateRight.setSelected(false);
    }

    public void selectRotate180(RadioButton rotateLeft, RadioButton rotate180, RadioButton rotateRight) {
        rotationAngle = 180;
        rotateLeft.setSelected(false);
        rotate180.setSelected(true);
        rotateRight.setSelected(false);
    }

    public void selectRotate270(RadioButton rotateLeft, RadioButton rotate180, RadioButton rotateRight) {
        rotationAngle = 270;
        rotateLeft.setSelected(false);
        rotate180.setSelected(false);
        rotateRight.setSelected(true);
    }

    /**
     * Closes the angle dialog, then opens a name dialog prefilled with "RotatePagesPDF_" plus the
     * current time in milliseconds. The dialog is not cancelable, so back or an outside tap does
     * not close it and only its close or cancel buttons do.
     */
    public void showSaveDialog(final Dialog selectRotationDialog) {
        selectRotationDialog.dismiss();

        long timeStamp = System.currentTimeMillis();
        String defFileName = "RotatePagesPDF_" + timeStamp;

        final File targetDirectory = rotatePagesDirectory;
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setContentView(R.layout.dialog_save_file);

        dialog.getWindow().setLayout((int) (0.95 * getResources().getDisplayMetrics().widthPixels),
                (int) (0.4 * getResources().getDisplayMetrics().heightPixels));

        final ImageView closeBtn = dialog.findViewById(R.id.close);
        final TextView cancelBtn = dialog.findViewById(R.id.cancel);
        final ImageView okBtn = dialog.findViewById(R.id.ok);
        final ImageView clearBtn = dialog.findViewById(R.id.clear);
        final EditText fileNameText = dialog.findViewById(R.id.editText);
        ((TextView) dialog.findViewById(R.id.header)).setText("Save PDF");

        fileNameText.setText(defFileName);
        // Puts the cursor after the default name so typing appends to it.
        fileNameText.setSelection(fileNameText.getText().length());
        fileNameText.requestFocus();

        closeBtn.setOnClickListener(new CloseDialogListener(this, dialog));
        clearBtn.setOnClickListener(new ClearTextListener(this, fileNameText));
        cancelBtn.setOnClickListener(new CloseDialogListener(this, dialog));
        okBtn.setOnClickListener(new ConfirmSaveListener(this, targetDirectory, fileNameText, dialog));

        // Asks for the soft keyboard to be visible as soon as the dialog opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    /**
     * Empties the field and sets the manrope_medium font on it.
     */
    public void clearTextWithFont(EditText editText) {
        Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.manrope_medium);
        editText.setText("");
        editText.setTypeface(typeface);
    }

    /**
     * The emptiness check trims the name but the file name does not, so "   " is rejected while "
     * a" becomes " a.pdf". If the name is empty or "scan.pdf" already exists, a toast appears and
     * the dialog stays open for another try.
     */
    public void saveRotatedPdf(File targetDirectory, EditText fileNameText, Dialog dialog) {
        String fileName = fileNameText.getText().toString();
        File destFile = new File(targetDirectory, fileName + ".pdf");

        if (fileNameText.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "PDF name can not be empty!", Toast.LENGTH_SHORT).show();
        } else if (destFile.exists()) {
            Toast.makeText(this, "PDF with this name already exist, please choose different name!", Toast.LENGTH_LONG).show();
        } else {

            PdfUtils.hideKeyboard(this, dialog.getWindow().getDecorView());
            dialog.dismiss();

            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Saving PDF...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Same path as destFile, built from the untrimmed name with ".pdf" appended.
            savedFilePath = targetDirectory.getAbsolutePath() + File.separator
                    + fileNameText.getText().toString() + ".pdf";

            // rotatePage dismisses the progress dialog shown above, both on success and on
            // failure.
            new RotatePdfTask().execute();
        }
    }

    /**
     * Called from onPostExecute on the main thread once pdfList is filled.
     */
    public void setupAdapter() {
        adapter = new PdfListAdapter(this, pdfList);
        adapter.itemClickListener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        progressBar.setVisibility(View.GONE);
        // Set last, after the adapter is attached, so clicks handled by onItemClick see a
        // ready list.
        loaded = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.medfdnu_main, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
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
                // The adapter is null until loading finishes, so queries typed before then are
                // ignored.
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

    /**
     * Queries external MediaStore files whose DATA path ends in ".pdf", sorted by ID with the
     * highest first, and appends one item per row holding only the absolute path.
     */
    public void loadPdfFiles() {
        Context context = getApplicationContext();

        String[] projection = {MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.TITLE,
                MediaStore.Files.FileColumns.MIME_TYPE
        };

        final String selection = MediaStore.Files.FileColumns.DATA + " LIKE '%.pdf'";

        Uri queryUri = MediaStore.Files.getContentUri("external");

        Cursor cursor = context.getContentResolver().query(
                queryUri,
                projection,
                selection,
                null,
                MediaStore.Files.FileColumns._ID + " DESC");

        try {
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        String filePath;
                        try {
                            // If the column lookup fails, a second lookup by getColumnIndexOrThrow
                            // is tried; any other exception leaves the path null.
                            filePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                        } catch (CursorIndexOutOfBoundsException e) {
                            filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                        } catch (Exception e) {
                            filePath = null;
                        }
                        final File file = new File(filePath);
                        PdfFileItem item = new PdfFileItem();
                        item.path = file.getAbsolutePath();
                        // Both branches add at the end of the list, so pdfList keeps the cursor's
                        // highest-ID-first order.
                        if (pdfList.isEmpty()) {
                            pdfList.add(0, item);
                        } else {
                            pdfList.add(pdfList.size(), item);
                        }
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) {
                // Closed in finally so the cursor is released even if building an item throws.
                cursor.close();
            }
        }
    }

    /**
     * Raw AsyncTask: doInBackground fills pdfList, and onPostExecute attaches the adapter and
     * toggles the empty view on the main thread.
     */
    public class LoadPdfFilesTask extends AsyncTask {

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
            setupAdapter();

            // Shows the "no PDF" layout when the query gave no rows.
            if (pdfList.isEmpty()) {
                noPdfLayout.setVisibility(View.VISIBLE);
            } else {
                noPdfLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs rotatePage off the main thread, so the progress dialog shows while the pages are
     * written; rotatePage dismisses it and reports the result.
     */
    public class RotatePdfTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] params) {
            rotatePage(rotationAngle, sourcePath, savedFilePath);
            return null;
        }
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Page numbers run from 1 to numPages inclusive. A page without a rotation entry gets the
     * chosen angle; otherwise the angle is added and taken modulo 360, so 270 plus 180 gives 450,
     * which becomes 90. Any exception dismisses the progress dialog and shows the pdfEncrypted
     * message.
     */
    private void rotatePage(int rotationAngle, String src, String dest) {
        try {
            PdfReader pdfReader = new PdfReader(src, null);
            int numPages = pdfReader.getNumberOfPages();

            // Add the chosen angle to each page's existing rotation
            for (int index = 1; index <= numPages; index++) {
                PdfDictionary page = pdfReader.getPageN(index);

                PdfNumber pdfRotation = page.getAsNumber(PdfName.ROTATE);
                if (pdfRotation == null) {
                    page.put(PdfName.ROTATE, new PdfNumber(rotationAngle));
                } else {
                    page.put(PdfName.ROTATE,
                            new PdfNumber((pdfRotation.intValue() + rotationAngle) % 360));
                }
            }

            // The stamper writes the reader's edited pages to dest, and the output is completed
            // when close runs.
            PdfStamper stamper = new PdfStamper(pdfReader, new FileOutputStream(dest));
            stamper.close();

            pdfReader.close();

            progressDialog.dismiss();
            // Scanning the new file adds it to MediaStore so that a later loadPdfFiles query can
            // find it; MediaScanListener receives the result.
            MediaScannerConnection.scanFile(this, new String[]{dest},
                    null, new MediaScanListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
            Snackbar.make(findViewById(android.R.id.content), R.string.pdfEncrypted, Snackbar.LENGTH_LONG).show();
        }
    }
}
