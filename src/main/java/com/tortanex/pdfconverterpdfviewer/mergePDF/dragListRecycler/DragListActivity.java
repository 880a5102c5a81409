/*
 * Lets the user reorder the chosen PDFs by dragging and then merges them into one new file. paths
 * is the single ordered list: the drag view reorders it through FileListAdapter, and MergePdfTask
 * reads it on a background thread. Saving runs the name dialog, then validation, a progress dialog
 * and the task. outputPath is set before the task starts. The task's result decides between an
 * error toast and a media scan followed by My Creation.
 */
package com.tortanex.pdfconverterpdfviewer.mergePDF.dragListRecycler;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfReader;
import com.tortanex.pdfconverterpdfviewer.R;
import com.tortanex.pdfconverterpdfviewer.mergePDF.MergePDFList_mo;
import com.tortanex.pdfconverterpdfviewer.myCreation.MyCreation;
import com.tortanex.pdfconverterpdfviewer.utils.CloseDialogListener;
import com.tortanex.pdfconverterpdfviewer.utils.PdfUtils;
import com.tortanex.pdfconverterpdfviewer.views.DragGridView_mo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The files chosen on MergePDFList_mo (selectedPaths), in a list the user reorders by dragging.
 * Done asks for a name and merges every page of every file, in the list's order, into
 * outputDir, then opens MyCreation on the Merge PDF tab.
 */
public class DragListActivity extends AppCompatActivity {
    public ArrayList<String> paths;
    public FileListAdapter adapter;
    public DragGridView_mo dragListView;
    public File outputDir;
    public String outputPath;
    /**
     * Shown while merging and dismissed in onPostExecute, whether or not the merge worked.
     */
    public ProgressDialog savingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drag_list);
        setSupportActionBar(findViewById(R.id.toolbar));
        outputDir = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.mainDirectory) + File.separator + getString(R.string.mergePDFDirectory));
        // Creates the main folder and the merge folder if they are missing; the result is not
        // checked.
        outputDir.mkdirs();
        // A private copy, so reordering changes only this list and never
        // MergePDFList_mo.selectedPaths.
        paths = new ArrayList<>(MergePDFList_mo.selectedPaths);
        adapter = new FileListAdapter();
        dragListView = findViewById(R.id.dragListView);
        dragListView.setAdapter(adapter);
        findViewById(R.id.back).setOnClickListener(view -> onBackPressed());
        findViewById(R.id.done).setOnClickListener(view -> showSaveDialog());
    }

    /**
     * One row per file, by name. The lifted row is hidden while it is dragged.
     */
    public class FileListAdapter extends BaseAdapter implements DragGridView_mo.DraggableAdapter {
        /**
         * -1 means no row is being dragged, so every row is visible.
         */
        public int selectedPosition = -1;

        public void setSelectedPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        public void reorderItems(int from, int to) {
            // remove runs first, so to is an index into the shortened list. Example: [A, B, C]
            // with from 0 and to 2 removes A to give [B, C], then inserts at 2 to give [B, C, A].
            paths.add(to, paths.remove(from));
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they follow a row's place in the list, not its file.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pdf_file, parent, false);
            }
            ((TextView) view).setText(new File(paths.get(position)).getName());
            // Visibility is set on every bind, because a recycled view may still carry the hidden
            // state of the dragged row.
            view.setVisibility(position == selectedPosition ? View.INVISIBLE : View.VISIBLE);
            return view;
        }
    }

    public void showSaveDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_save_file);
        // The dialog takes 95% of the screen's width and 40% of its height; for example, 1080 x
        // 2340 px gives 1026 x 936 px.
        dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.95d), (int) (getResources().getDisplayMetrics().heightPixels * 0.4d));
        ((TextView) dialog.findViewById(R.id.header)).setText("Save PDF");
        EditText editText = dialog.findViewById(R.id.editText);
        // The default name is unique per millisecond.
        editText.setText("MergePDF_" + System.currentTimeMillis());
        // The cursor goes to the end, so typing appends to the default name.
        editText.setSelection(editText.getText().length());
        editText.requestFocus();
        dialog.findViewById(R.id.close).setOnClickListener(new CloseDialogListener(this, dialog));
        dialog.findViewById(R.id.cancel).setOnClickListener(new CloseDialogListener(this, dialog));
        dialog.findViewById(R.id.clear).setOnClickListener(v -> editText.setText(""));
        dialog.findViewById(R.id.ok).setOnClickListener(v -> savePdfFile(editText, dialog));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    public void savePdfFile(EditText editText, Dialog dialog) {
        // The typed name is used untrimmed with ".pdf" appended; only the emptiness check trims
        // it.
        File file = new File(outputDir, editText.getText().toString() + ".pdf");
        if (editText.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "PDF name can not be empty!", Toast.LENGTH_SHORT).show();
        } else if (file.exists()) {
            Toast.makeText(this, "PDF with this name already exist, please choose different name!", Toast.LENGTH_LONG).show();
        } else {
            // The keyboard is hidden while the dialog's window still exists, and only then is the
            // dialog closed.
            PdfUtils.hideKeyboard(this, dialog.getWindow().getDecorView());
            dialog.dismiss();
            savingDialog = new ProgressDialog(this);
            savingDialog.setMessage("Saving PDF...");
            savingDialog.setCancelable(false);
            savingDialog.show();
            // Stored in a field because the background task and its callbacks read it.
            outputPath = file.getAbsolutePath();
            new MergePdfTask().execute();
        }
    }

    /**
     * Copies every page of every file, in the list's order, into outputPath.
     */
    public class MergePdfTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        public Boolean doInBackground(Void... voids) {
            try {
                Document document = new Document();
                // PdfCopy imports whole pages as they are, without re-rendering their content.
                PdfCopy copy = new PdfCopy(document, new FileOutputStream(outputPath));
                document.open();
                for (String path : paths) {
                    PdfReader reader = new PdfReader(path);
                    // Pages are numbered from 1 up to getNumberOfPages inclusive.
                    for (int page = 1; page <= reader.getNumberOfPages(); page++) {
                        copy.addPage(copy.getImportedPage(reader, page));
                    }
                    // freeReader writes out what has been taken from this reader, so its data can
                    // be released before the next file is opened.
                    copy.freeReader(reader);
                    reader.close();
                }
                // Closing the document finishes the merged file.
                document.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                // A failure in any input file deletes the partial output, so no broken PDF is left
                // under the chosen name.
                new File(outputPath).delete();
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean merged) {
            // Dismissed first on both outcomes, so the screen is never left blocked.
            savingDialog.dismiss();
            if (!merged) {
                Toast.makeText(DragListActivity.this, "Error!", Toast.LENGTH_SHORT).show();
                return;
            }
            // My Creation opens only after the media scan of the new file has finished.
            MediaScannerConnection.scanFile(DragListActivity.this, new String[]{outputPath}, null, (path, uri) -> openMyCreation());
        }

        public void openMyCreation() {
            Intent intent = new Intent(DragListActivity.this, MyCreation.class);
            intent.putExtra("TabPosition", 9);
            startActivity(intent);
        }
    }
}
