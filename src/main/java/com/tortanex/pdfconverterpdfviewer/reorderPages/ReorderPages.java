/*
 * Shows each page of a PDF, given as the "path" extra, as a draggable grid of bitmaps, then writes
 * those bitmaps in their current order into a new PDF. The new PDF can have encryption, a
 * watermark, page numbers, compression and a chosen page size. onCreate binds the views and starts
 * LoadPagesTask, which renders the pages into pageBitmaps. PageGridAdapter holds that same list,
 * so drags that reorder the adapter also reorder what is saved. The done button first swaps the
 * grid for the option panel, then validates the options and opens a name dialog whose OK button
 * calls savePdfFile, which sets outputPath and starts SavePdfTask. SavePdfTask reads the flags and
 * widgets, writes the file and, on success, has the media scanner index it before MyCreation is
 * opened.
 */
package com.tortanex.pdfconverterpdfviewer.reorderPages;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.pdf.PdfRenderer;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.tortanex.pdfconverterpdfviewer.events.PageNumberEvent;
import com.tortanex.pdfconverterpdfviewer.utils.PdfUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.pdf.GrayColor;
import com.tortanex.pdfconverterpdfviewer.events.WatermarkEvent;

import com.tortanex.pdfconverterpdfviewer.R;
import com.tortanex.pdfconverterpdfviewer.myCreation.MyCreation;
import com.tortanex.pdfconverterpdfviewer.views.DragGridView_mo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Activity state lives in public fields shared across threads. The enabled flags are written by
 * the switch handlers and read by SavePdfTask. pageBitmaps is filled by LoadPagesTask and later
 * read by SavePdfTask through pageAdapter.
 */
public class ReorderPages extends AppCompatActivity {
    /**
     * Wired to sizeGroup's listener; it reads the checked id and keeps nothing, so the orientation
     * is only read from the group when SavePdfTask runs.
     */
    public static void readCheckedRadioIdAlt(RadioGroup radioGroup) {
        radioGroup.getCheckedRadioButtonId();
    }

    /**
     * Listener target for watermarkPositionGroup; the position is read again from the group inside
     * SavePdfTask, where position_over maps to 1 and any other id to 0.
     */
    public void onWatermarkPositionChanged(RadioGroup radioGroup) {
        radioGroup.getCheckedRadioButtonId();
    }

    /**
     * Listener target for imageGroup; the fit or stretch choice is read again from the group for
     * every page inside SavePdfTask.
     */
    public static void readCheckedRadioId(RadioGroup radioGroup) {
        radioGroup.getCheckedRadioButtonId();
    }

    /**
     * Renders each page of the file at inputPath into a bitmap off the main thread and appends
     * them to pageBitmaps in page order. It then binds the grid to a new adapter over that list.
     */
    public class LoadPagesTask extends AsyncTask<Void, Void, Void> {

        public LoadPagesTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                File file = new File(inputPath);
                // Read-only access is enough here, because the renderer only reads the source
                // file.
                ParcelFileDescriptor parcelFileDescriptor =
                        ParcelFileDescriptor.open(
                                file,
                                ParcelFileDescriptor.MODE_READ_ONLY
                        );

                if (parcelFileDescriptor != null) {
                    // A failure to open or read the file throws IOException, which is caught
                    // below. Pages rendered before a failure stay in pageBitmaps, and the grid
                    // shows only those.
                    PdfRenderer renderer = new PdfRenderer(parcelFileDescriptor);

                    int pageCount = renderer.getPageCount();
                    for (int i = 0; i < pageCount; i++) {
                        PdfRenderer.Page page = renderer.openPage(i);

                        // The bitmap takes the page size that PdfRenderer reports in points, so a
                        // 595 by 842 point page gives a 595 by 842 pixel bitmap. SavePdfTask later
                        // compares these pixel sizes with the output page size.
                        Bitmap bitmap = Bitmap.createBitmap(
                                page.getWidth(),
                                page.getHeight(),
                                Bitmap.Config.ARGB_8888
                        );

                        // With a null clip and a null transform, the whole page is drawn scaled to
                        // the bitmap, which here means one pixel per point.
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

                        // Keep the rendered page
                        pageBitmaps.add(bitmap);

                        // PdfRenderer allows only one open page at a time, so each page must be
                        // closed before the next openPage call.
                        page.close();
                    }

                    // The renderer owns the descriptor it was given and closes it along with
                    // itself.
                    renderer.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Runs on the main thread
            pageAdapter = new PageGridAdapter(ReorderPages.this, pageBitmaps);
            // The adapter is set only once loading ends, so the grid stays empty until every page
            // has been rendered or an error stopped the loop.
            dragGridView.setAdapter(pageAdapter);

        }
    }

    /**
     * Grid adapter over the page bitmaps. It stores the list it is handed, not a copy, so
     * reorderItems changes pageBitmaps itself.
     */
    public class PageGridAdapter extends BaseAdapter implements DragGridView_mo.DraggableAdapter {

        public ArrayList<Bitmap> bitmaps;
        /**
         * -1 matches no position, so every cell is visible until setSelectedPosition is given a
         * real index.
         */
        public int selectedPosition = -1;

        public PageGridAdapter(Context context, ArrayList<Bitmap> bitmaps) {
            this.bitmaps = bitmaps;
        }

        /* Moves the item at from to position to; SavePdfTask writes the list in this order */
        public void reorderItems(int from, int to) {
            // remove returns the moved bitmap, and add inserts it at to in the shortened list.
            // Moving from 0 to 2 in [p0, p1, p2, p3] gives [p1, p2, p0, p3].
            bitmaps.add(to, bitmaps.remove(from));
            // Redraws the grid so each cell picks up the bitmap now at its position.
            notifyDataSetChanged();
        }

        /* Hides the item at this position */
        public void setSelectedPosition(int pos) {
            selectedPosition = pos;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The count follows the shared list, so it always equals the number of pages rendered.
            return bitmaps.size();
        }

        @Override
        public Object getItem(int position) {
            return bitmaps.get(position);
        }

        @Override
        public long getItemId(int pos) {
            // Ids are positions, so an item's id changes whenever it is moved.
            return pos;
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {

            ImageHolder holder;

            // A cell is inflated only when there is no view to recycle. The holder stored in its
            // tag saves a findViewById call on each reuse.
            if (view == null) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.remove_ree_layout, parent, false);

                holder = new ImageHolder(view.findViewById(R.id.image));
                view.setTag(holder);

            } else {
                holder = (ImageHolder) view.getTag();
            }

            // The bitmap is set on every call, because a recycled cell still shows the page it
            // held before.
            holder.imageView.setImageBitmap(bitmaps.get(pos));

            // The selected item stays invisible
            if (pos == selectedPosition) {
                view.setVisibility(View.INVISIBLE);
            } else {
                // Visibility is set in both branches because a recycled cell hidden for an earlier
                // selection would otherwise stay hidden.
                view.setVisibility(View.VISIBLE);
            }

            return view;
        }


    }

    /**
     * Caches a cell's ImageView in the view tag so getView can reach it without searching the
     * layout again.
     */
    public static class ImageHolder {
        public ImageView imageView;

        public ImageHolder(ImageView imageView) {
            this.imageView = imageView;
        }
    }

    /**
     * Filled by LoadPagesTask and shared by reference with pageAdapter. Its order after dragging
     * is the output page order.
     */
    public ArrayList<Bitmap> pageBitmaps = new ArrayList<>();
    public PageGridAdapter pageAdapter;

    public DragGridView_mo dragGridView;
    public EditText angleText;
    public EditText encryptText;
    public EditText fontSizeText;
    public Spinner fontSpinner;
    public RadioGroup imageGroup;
    public ImageView backButton;
    public EditText posXText;
    public EditText posYText;
    public String inputPath;
    public File outputDir;
    public String outputPath;
    public ProgressDialog savingDialog;
    public RelativeLayout saveOptionLayout;
    public RelativeLayout shuffleLayout;
    public RadioGroup sizeGroup;
    public RadioGroup watermarkPositionGroup;
    public TextView compressText;
    public ImageView doneButton;
    /**
     * These flags mirror the switches and are what SavePdfTask checks. passwordVisible tracks
     * whether the password field is currently unmasked.
     */
    public boolean compressEnabled = false;
    public boolean encryptEnabled = false;
    public boolean pageNumberEnabled = false;
    public boolean passwordVisible = false;
    public boolean watermarkEnabled = false;
    public CardView watermarkCard;
    public SwitchCompat watermarkSwitch;
    public EditText watermarkText;
    public AppCompatSeekBar compressSeek;
    public ImageView eyeButton;
    public Spinner pageNumberSpinner;
    public SwitchCompat pageNumberSwitch;
    public SwitchCompat encryptSwitch, compressSwitch;
    /**
     * A new Document is created in SavePdfTask.onPreExecute for each save and filled in
     * doInBackground.
     */
    public Document pdfDocument;
    public Spinner pageSizeSpinner;
    public ArrayList<String> sizes;
    public PdfWriter pdfWriter;
    /**
     * The percentage shown beside compressSeek, equal to (position + 1) * 10. SavePdfTask divides
     * it by 10 to get a compression level.
     */
    public int progressPercent;
    public String pageNumberText;
    public PdfPTable pageNumberElement;
    public Image pdfImage;

    public ReorderPages() {
    }

    /**
     * Runs from the compress switch. The seek bar is usable only while compression is on, and
     * compressEnabled decides whether SavePdfTask sets a compression level on the writer and on
     * each image.
     */
    public void setCompressEnabled(boolean enabled) {
        if (enabled) {
            compressSeek.setEnabled(true);
            this.compressEnabled = true;
            return;
        } else {
            compressSeek.setEnabled(false);
            this.compressEnabled = false;
            return;
        }
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Runs from the page-number switch. While it is off the spinner is disabled and SavePdfTask
     * registers no page-number event.
     */
    public void setPageNumberEnabled(boolean enabled) {
        if (enabled) {
            this.pageNumberEnabled = true;
            pageNumberSpinner.setEnabled(true);
            return;
        } else {
            this.pageNumberEnabled = false;
            pageNumberSpinner.setEnabled(false);
            return;
        }
    }

    /**
     * Runs from the watermark switch and enables or disables the watermark card together with all
     * of its child views.
     */
    public void setWatermarkEnabled(boolean enabled) {
        if (enabled) {
            PdfUtils.setViewAndChildrenEnabled(watermarkCard, true);
            this.watermarkEnabled = true;
            return;
        } else {
            PdfUtils.setViewAndChildrenEnabled(watermarkCard, false);
            // Re-enabled after the card is disabled, so the switch stays usable and the watermark
            // can be turned back on.
            watermarkSwitch.setEnabled(true);
            this.watermarkEnabled = false;
            return;
        }
    }

    /**
     * Runs from the encrypt switch. Turning it on focuses the password field. Turning it off
     * clears the password and puts the field and the eye button back into masked mode, so the next
     * time it is enabled the field starts blank and hidden.
     */
    public void setEncryptEnabled(boolean enabled) {
        if (enabled) {
            encryptText.setEnabled(true);
            encryptText.requestFocus();
            this.encryptEnabled = true;
            eyeButton.setEnabled(true);
            return;
        } else {
            encryptText.setText("");
            eyeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_eye_gray));
            encryptText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            // Kept in step with the masked input type set above, so the next eye tap reveals the
            // text rather than hiding it.
            passwordVisible = false;
            encryptText.setTypeface(ResourcesCompat.getFont(getApplicationContext(), R.font.manrope_medium));
            eyeButton.setEnabled(false);
            encryptText.setEnabled(false);
            this.encryptEnabled = false;
        }
    }

    public void onDoneClicked(View view) {
        //  done button click listener
        if (shuffleLayout.getVisibility() == View.VISIBLE) {
            // On the first press, the grid is hidden and the save options are shown; nothing is
            // validated or saved yet.
            shuffleLayout.setVisibility(View.GONE);
            saveOptionLayout.setVisibility(View.VISIBLE);
        } else {
            // && binds tighter than ||. The check therefore fails when encryption is on with an
            // empty password, or when the watermark is on and any one of its five fields is empty.
            // Options that are switched off are not checked at all.
            if (encryptEnabled && TextUtils.isEmpty(encryptText.getText()) || watermarkEnabled && (TextUtils.isEmpty(watermarkText.getText()) || TextUtils.isEmpty(posXText.getText()) || TextUtils.isEmpty(posYText.getText()) || TextUtils.isEmpty(angleText.getText()) || TextUtils.isEmpty(fontSizeText.getText()))) {
                Toast.makeText(ReorderPages
                                .this,
                        "Please enter all the fields!",
                        Toast.LENGTH_SHORT)
                        .show();
            } else {
                // The suggested name ends with the current time in milliseconds, so saves started
                // at different milliseconds get different default names.
                String name = "ReorderPDF_" + System.currentTimeMillis();
                File dir = this.outputDir;
                // A new dialog is built on each press past the first. Close and cancel only
                // dismiss it and leave every option as set.
                Dialog dialog = new Dialog(this);
                dialog.setCancelable(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Clearing these flags lets the dialog's EditText take focus and bring up the soft
                // keyboard.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setContentView(R.layout.dialog_save_file);
                double width =
                        getResources()
                                .getDisplayMetrics()
                                .widthPixels;
                double height =
                        getResources()
                                .getDisplayMetrics()
                                .heightPixels;
                // The dialog takes 95% of the screen width and 40% of its height. On a 1080 by
                // 2340 screen, that is 1026 by 936 pixels.
                dialog.getWindow().setLayout((int) (width * 0.95d), (int) (height * 0.4d));
                ImageView close =
                        dialog
                                .findViewById(R.id.close);
                TextView cancel =
                        dialog.findViewById(R.id.cancel);
                ImageView ok =
                        dialog
                                .findViewById(R.id.ok);
                ImageView clear =
                        dialog
                                .findViewById(R.id.clear);
                final EditText editText  =
                        dialog
                                .findViewById(R.id.editText);
                TextView headerTextView =
                          dialog.findViewById(R.id.header);
                headerTextView.setText("Save PDF");
                editText.setText(name);
                // Places the cursor after the suggested name, so typing extends it.
                editText.setSelection(editText.getText().length());
                editText.requestFocus();

                close.setOnClickListener(v -> dialog.dismiss());
                clear.setOnClickListener(v -> resetNameInput(editText));
                cancel.setOnClickListener(v -> dialog.dismiss());
                // OK does not dismiss the dialog here; savePdfFile leaves it open when the name is
                // rejected and closes it otherwise.
                ok.setOnClickListener(v -> savePdfFile(dir, editText, dialog));
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                dialog.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activorder_pages);
        setSupportActionBar(findViewById(R.id.toolbar));
        // Output goes to a folder under external storage, named by two string resources. mkdirs
        // also creates any missing parent folder.
        this.outputDir = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.mainDirectory) + File.separator + getString(R.string.reorderPDFDirectory));
        if (!this.outputDir.exists()) {
            this.outputDir.mkdirs();
        }
        // The source PDF path comes from the "path" extra and is read later by LoadPagesTask on
        // its background thread.
        this.inputPath = getIntent().getStringExtra("path");
        this.backButton = findViewById(R.id.back);
        this.doneButton = findViewById(R.id.done);
        this.eyeButton = findViewById(R.id.eye);
        // Starts disabled because encryption starts off; setEncryptEnabled turns it on together
        // with the password field.
        eyeButton.setEnabled(false);
        this.dragGridView = findViewById(R.id.draggridview);
        this.saveOptionLayout = findViewById(R.id.save_option);
        this.shuffleLayout = findViewById(R.id.page_suffling);
        this.compressText = findViewById(R.id.compress_text);
        this.pageSizeSpinner = findViewById(R.id.page_size);
        this.sizeGroup = findViewById(R.id.size_group);
        this.watermarkPositionGroup = findViewById(R.id.watermark_position);
        this.encryptSwitch = findViewById(R.id.encrypt_switch);
        this.compressSwitch = findViewById(R.id.compress_switch);
        this.encryptText = findViewById(R.id.encrypt_text);
        this.compressSeek = findViewById(R.id.compress_seek);
        this.posXText = findViewById(R.id.pos_x);
        this.posYText = findViewById(R.id.pos_y);
        this.watermarkText = findViewById(R.id.text);

        this.angleText = findViewById(R.id.angle);
        this.fontSizeText = findViewById(R.id.font_size);
        this.fontSpinner = findViewById(R.id.font);
        this.watermarkSwitch = findViewById(R.id.watermark_switch);
        this.watermarkCard = findViewById(R.id.watermark_view);
        this.pageNumberSwitch = findViewById(R.id.page_number_switch);
        this.pageNumberSpinner = findViewById(R.id.spinner_pagenumber);
        this.imageGroup = findViewById(R.id.image_group);
        // These initial states match every switch being off: the watermark card, page-number
        // spinner and compress seek bar are disabled, and the watermark switch is left usable.
        PdfUtils.setViewAndChildrenEnabled(watermarkCard, false);
        watermarkSwitch.setEnabled(true);
        pageNumberSpinner.setEnabled(false);
        compressSeek.setEnabled(false);
        // These spinner entries are the names SavePdfTask matches when it picks the page size. Any
        // entry it does not recognise falls back to portrait A4.
        sizes = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.Sizes)));
        pageSizeSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, sizes));
        // Font names are matched against a fixed set in SavePdfTask; any name outside it gives
        // Times Roman.
        ArrayList fonts = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.Fonts)));
        fontSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, fonts));

        // Each switch handler only updates its flag and the related widgets. Nothing reaches the
        // file until SavePdfTask reads them.
        eyeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(
                    View view
            ) {
                togglePasswordVisibility(view);
            }
        });
        compressSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(
                    CompoundButton compoundButton,
                    boolean isChecked
            ) {
                setCompressEnabled(isChecked);
            }
        });
        this.encryptSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                setEncryptEnabled(isChecked);
            }
        });
        this.watermarkSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(
                    CompoundButton compoundButton,
                    boolean isChecked
            ) {
                setWatermarkEnabled(isChecked);
            }
        });
        this.pageNumberSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(
                    CompoundButton compoundButton,
                    boolean isChecked
            ) {
                setPageNumberEnabled(isChecked);
            }
        });
        // These listeners keep nothing. The radio choices are read straight from the groups when
        // the file is written.
        this.sizeGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> readCheckedRadioIdAlt(radioGroup));
        this.imageGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> readCheckedRadioId(radioGroup));


        this.watermarkPositionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(
                    RadioGroup radioGroup,
                    int checkedId
            ) {
                onWatermarkPositionChanged(radioGroup);
            }
        });


        compressSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The seek position maps to a percentage one step ahead, so position 0 shows 10%
                // and position 4 shows 50%.
                progressPercent = (progress + 1) * 10;
                compressText.setText(progressPercent + "%");
            }
        });
        // Sets the label from the seek bar's starting position, so it is correct before the user
        // moves it; position 2 would show 30%.
        progressPercent = (compressSeek.getProgress() + 1) * 10;
        compressText.setText(progressPercent + "%");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(
                    View view
            ) {
                onBackClick(view);
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(
                    View view
            ) {
                onDoneClicked(view);
            }
        });
        // Started last, after dragGridView is bound, because onPostExecute sets the adapter on
        // that view.
        new LoadPagesTask().execute();

    }

    /**
     * Flips the password field between masked and visible and swaps the eye icon to match. Each
     * branch puts the cursor back at the end and sets the font again after changing the input
     * type.
     */
    public void togglePasswordVisibility(View view) {
        if (this.passwordVisible) {
            this.passwordVisible = false;
            eyeButton.setImageDrawable(getResources().getDrawable( R.drawable.ic_eye_gray));
            encryptText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            encryptText.setSelection(encryptText.getText().length());
            encryptText.setTypeface(ResourcesCompat.getFont(getApplicationContext(), R.font.manrope_regular));
            return;
        }
        this.passwordVisible = true;
        eyeButton.setImageDrawable(getResources().getDrawable( R.drawable.ic_eye_al));
        encryptText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        encryptText.setSelection(encryptText.getText().length());
        encryptText.setTypeface(ResourcesCompat.getFont(getApplicationContext(), R.font.manrope_regular));
    }

    /**
     * Handler for the clear button in the name dialog: empties the field and sets its font again.
     */
    public void resetNameInput(EditText editText) {
        Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.manrope_medium);
        editText.setText("");
        editText.setTypeface(typeface);
    }

    /**
     * Handles OK in the name dialog. A blank name is refused, as is a name whose file already
     * exists in dir, and in both cases the dialog stays open with a toast. Otherwise it hides the
     * keyboard, closes the dialog, shows a non-cancellable progress dialog and starts the save.
     */
    public void savePdfFile(File dir, EditText editText, Dialog dialog) {
        // The name is used as typed, without trimming; the trim below only decides whether it
        // counts as empty.
        File outputFile = new File(dir, editText.getText().toString() + ".pdf");
        if (editText.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "PDF name can not be empty!", Toast.LENGTH_SHORT).show();
        } else if (outputFile.exists()) {
            Toast.makeText(this, "PDF with this name already exist, please choose different name!", Toast.LENGTH_LONG).show();
        } else {
            PdfUtils.hideKeyboard(this, dialog.getWindow().getDecorView());
            dialog.dismiss();
            // Stored in a field so SavePdfTask.onPostExecute can dismiss it when writing ends,
            // whether or not the write succeeded.
            this.savingDialog = new ProgressDialog(this);
            this.savingDialog.setMessage("Saving PDF...");
            this.savingDialog.setCancelable(false);
            this.savingDialog.show();
            // outputPath names the same file as outputFile above. SavePdfTask reads it from this
            // field, so it must be set before the task starts.
            this.outputPath = dir.getAbsolutePath() + File.separator + editText.getText().toString() + ".pdf";
            new SavePdfTask().execute();
        }
    }

    /**
     * Writes the reordered bitmaps to outputPath, one image per page, with the options chosen on
     * screen. The document is created on the main thread in onPreExecute and built in
     * doInBackground. The outcome reaches onPostExecute through saved.
     */
    public class SavePdfTask extends AsyncTask<Void, Void, Void> {
        /** Set once the file is fully written. */
        public boolean saved;

        public SavePdfTask() {
        }

        public void onPreExecute() {
            super.onPreExecute();
            pdfDocument = new Document();
        }

        public Void doInBackground(Void... voidArr) {
            try {
                // Opening the stream creates the file. A failure here throws
                // FileNotFoundException, which is caught below and leaves saved false.
                pdfWriter = PdfWriter.getInstance(pdfDocument, new FileOutputStream(new File(outputPath)));
                if (encryptEnabled) {
                    // The typed password becomes the user password and the app name becomes the
                    // owner password. Only printing is granted, and encryption is 128-bit AES.
                    // This has to happen before pdfDocument.open.
                    pdfWriter.setEncryption(encryptText.getText().toString().getBytes(), getString(R.string.app_name).getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
                }
                if (watermarkEnabled) {
                    String text = watermarkText.getText().toString();
                    // These throw NumberFormatException on text that is not a number;
                    // onDoneClicked only checks that the fields are not empty.
                    float posX = Float.parseFloat(posXText.getText().toString());
                    float posY = Float.parseFloat(posYText.getText().toString());
                    int fontSize = Integer.parseInt(fontSizeText.getText().toString());
                    int angle = Integer.parseInt(angleText.getText().toString());
                    String fontName = (String) fontSpinner.getSelectedItem();
                    // fontIndex starts at 65535, a value no branch assigns, and that value selects
                    // Times Roman in the mapping after the switch.
                    char fontIndex = 65535;
                    // Each case label is the hash of the name its branch compares, and equals
                    // confirms the match. "Times Roman" leaves fontIndex unchanged, so it ends up
                    // as Times Roman like any unmatched name.
                    switch (fontName.hashCode()) {
                        case -2043704200:
                            if (fontName.equals("Zapedingbats")) {
                                fontIndex = 3;
                                break;
                            }
                            break;
                        case -1803656776:
                            if (fontName.equals("Symbol")) {
                                fontIndex = 2;
                                break;
                            }
                            break;
                        case -1672374771:
                            if (fontName.equals("Courier")) {
                                fontIndex = 1;
                                break;
                            }
                            break;
                        case -816292751:
                            if (fontName.equals("Helvetica")) {
                                fontIndex = 0;
                                break;
                            }
                            break;
                        case 685987939:
                            if (fontName.equals("Times Roman")) {
                                break;
                            }
                            break;
                        default:
                            break;
                    }
                    // Maps the index to a base font: 0 gives Helvetica, 1 Courier, 2 Symbol, 3
                    // ZapfDingbats and any other value Times Roman.
                    int family = fontIndex == 0 ? Font.HELVETICA : fontIndex == 1 ? Font.COURIER : fontIndex == 2 ? Font.SYMBOL : fontIndex == 3 ? Font.ZAPFDINGBATS : Font.TIMES_ROMAN;
                    // The watermark is bold, light gray (gray level 0.85) and drawn at the chosen
                    // size. The last argument is 1 only when position_over is checked, and a group
                    // with no checked button gives 0.
                    pdfWriter.setPageEvent(new WatermarkEvent(text, new Font(family, fontSize, Font.BOLD, new GrayColor(0.85f)), posX, posY, angle, watermarkPositionGroup.getCheckedRadioButtonId() == R.id.position_over ? 1 : 0));
                }
                if (pageNumberEnabled) {
                    pageNumberText = (String) pageNumberSpinner.getSelectedItem();
                    // The spinner's selected text is passed to PageNumberEvent unchanged.
                    pdfWriter.setPageEvent(new PageNumberEvent((String) pageNumberSpinner.getSelectedItem()));
                }
                if (compressEnabled) {
                    // progressPercent / 10 turns the shown percentage back into the seek position
                    // plus one, at most 9 (the highest level), so 50% passes 5.
                    pdfWriter.setCompressionLevel(Math.min(progressPercent / 10, 9));
                }
                // Full compression is applied on every save, whether or not the compress switch is
                // on.
                pdfWriter.setFullCompression();
                String pageSizeName = (String) pageSizeSpinner.getSelectedItem();
                // sizeIndex starts at 65535, which matches no case below, so an unrecognised name
                // reaches the default branch. Each hashCode case only narrows the choice, and
                // equals confirms the name because different strings can share a hash.
                char sizeIndex = 65535;
                // Sizes not listed here use the default page size
                switch (pageSizeName.hashCode()) {
                    case -2053332631:
                        if (pageSizeName.equals("LEDGER")) {
                            sizeIndex = 2;
                            break;
                        }
                        break;
                    case -2052843482:
                        if (pageSizeName.equals("LETTER")) {
                            sizeIndex = 3;
                            break;
                        }
                        break;
                    case -834912557:
                        if (pageSizeName.equals("TABLOID")) {
                            sizeIndex = 0;
                            break;
                        }
                        break;
                    case 64032:
                        if (pageSizeName.equals("A10")) {
                            sizeIndex = 15;
                            break;
                        }
                        break;
                    case 64993:
                        if (pageSizeName.equals("B10")) {
                            sizeIndex = 26;
                            break;
                        }
                        break;
                    case 72313497:
                        if (pageSizeName.equals("LEGAL")) {
                            sizeIndex = 4;
                            break;
                        }
                        break;
                    case 1695620040:
                        if (pageSizeName.equals("EXECUTIVE")) {
                            sizeIndex = 1;
                            break;
                        }
                        break;
                }
                // A0 to A9 and B0 to B9 have no case above and are mapped here. A gives 5 plus the
                // digit and B gives 16 plus the digit, so "A4" becomes 9 and "B3" becomes 19,
                // matching the cases below. "A10" and "B10" fail this single-digit pattern and
                // were set above.
                if (sizeIndex == 65535 && pageSizeName.matches("[AB][0-9]")) {
                    sizeIndex = (char) ((pageSizeName.charAt(0) == 'A' ? 5 : 16) + pageSizeName.charAt(1) - '0');
                }
                // Every size takes its first form unless the horizontal radio button is checked,
                // when the .rotate() form is used. No checked button (-1) takes the first form.
                switch (sizeIndex) {
                    // Cases 0 to 4 are the named sizes, 5 to 15 are A0 to A10 and 16 to 26 are B0
                    // to B10, matching the numbering produced above.
                    case 0:
                        if (sizeGroup.getCheckedRadioButtonId() != R.id.size_horizontal) {
                            pdfDocument.setPageSize(PageSize.TABLOID);
                            break;
                        } else {
                            pdfDocument.setPageSize(PageSize.TABLOID.rotate());
                            break;
                        }
                    case 1:
                        if (sizeGroup.getCheckedRadioButtonId() != R.id.size_horizontal) {
                            pdfDocument.setPageSize(PageSize.EXECUTIVE);
                            break;
                        } else {
                            pdfDocument.setPageSize(PageSize.EXECUTIVE.rotate());
                            break;
                        }
                    case 2:
                        if (sizeGroup.getCheckedRadioButtonId() != R.id.size_horizontal) {
                            pdfDocument.setPageSize(PageSize.LEDGER);
                            break;
                        } else {
                            pdfDocument.setPageSize(PageSize.LEDGER.rotate());
                            break;
                        }
                    case 3:
                        if (sizeGroup.getCheckedRadioButtonId() != R.id.size_horizontal) {
                            pdfDocument.setPageSize(PageSize.LETTER);
                            break;
                        } else {
                            pdfDocument.setPageSize(PageSize.LETTER.rotate());
                            break;
                        }
                    case 4:
                        if (sizeGroup.getCheckedRadioButtonId() != R.id.size_horizontal) {
                            pdfDocument.setPageSize(PageSize.LEGAL);
                            break;
                        } else {
                            pdfDocument.setPageSize(PageSize.LEGAL.rotate());
                            break;
                        }
                    case 5:
                        if (sizeGroup.getCheckedRadioButtonId() != R.id.size_horizontal) {
                            pdfDocument.setPageSize(PageSize.A0);
                            break;
                        } else {
                            pdfDocument.setPageSize(PageSize.A0.rotate());
                            break;
                        }
                    case 6:
                        if (sizeGroup.getCheckedRadioButtonId() != R.id.size_horizontal) {
                            pdfDocument.setPageSize(PageSize.A1);
                            break;
                        } else {
                            pdfDocument.setPageSize(PageSize.A1.rotate());
                            break;
                        }
                    case 7:
                        if (sizeGroup.getCheckedRadioButtonId() != R.id.size_horizontal) {
                            pdfDocument.setPageSize(PageSize.A2);
                            break;
                        } else {
                            pdfDocument.setPageSize(PageSize.A2.rotate());
                            break;
                        }
                    case 8:
                        if (sizeGroup.getCheckedRadioButtonId() != R.id.size_horizontal) {
                            pdfDocument.setPageSize(PageSize.A3);
                            break;
                        } else {
                            pdfDocument.setPageSize(PageSize.A3.rotate());
                            break;
                        }
                    case 9:
                        if (sizeGroup.getCheckedRadioButtonId() != R.id.size_horizontal) {
                            pdfDocument.setPageSize(PageSize.A4);
                            break;
                        } else {
                            pdfDocument.setPageSize(PageSize.A4.rotate());
                            break;
                        }
                    case 10:
                        if (sizeGroup.getCheckedRadioButtonId() != R.id.size_horizontal) {
                            pdfDocument.setPageSize(PageSize.A5);
                            break;
                        } else {
                            pdfDocument.setPageSize(PageSize.A5.rotate());
                            break;
                        }
                    case 11:
                        if (sizeGroup.getCheckedRadioButtonId() != R.id.size_horizontal) {
                            pdfDocument.setPageSize(PageSize.A6);
                            break;
                        } else {
                            pdfDocument.setPageSize(PageSize.A6.rotate());
                            break;
                        }
                    case 12:
                        if (sizeGroup.getCheckedRadioButtonId() != R.id.size_horizontal) {
                            pdfDocument.setPageSize(PageSize.A7);
                            break;
                        } else {
                            pdfDocument.setPageSize(PageSize.A7.rotate());
                            break;
                        }
                    case 13:
                        if (sizeGroup.getCheckedRadioButtonId() != R.id.size_horizontal) {
                            pdfDocument.setPageSize(PageSize.A8);
                            break;
                        } else {
                            pdfDocument.setPageSize(PageSize.A8.rotate());
                            break;
                        }
                    case 14:
                        if (sizeGroup.getCheckedRadioButtonId() != R.id.size_horizontal) {
                            pdfDocument.setPageSize(PageSize.A9);
                            break;
                        } else {
                            pdfDocument.setPageSize(PageSize.A9.rotate());
                            break;
                        }
                    case 15:
                        if (sizeGroup.getCheckedRadioButtonId() != R.id.size_horizontal) {
                            pdfDocument.setPageSize(PageSize.A10);
                            break;
                        } else {
                            pdfDocument.setPageSize(PageSize.A10.rotate());
                            break;
                        }
                    case 16:
                        if (sizeGroup.getCheckedRadioButtonId() != R.id.size_horizontal) {
                            pdfDocument.setPageSize(PageSize.B0);
                            break;
                        } else {
                            pdfDocument.setPageSize(PageSize.B0.rotate());
                            break;
                        }
                    case 17:
                        if (sizeGroup.getCheckedRadioButtonId() != R.id.size_horizontal) {
                            pdfDocument.setPageSize(PageSize.B1);
                            break;
                        } else {
                            pdfDocument.setPageSize(PageSize.B1.rotate());
                            break;
                        }
                    case 18:
                        if (sizeGroup.getCheckedRadioButtonId() != R.id.size_horizontal) {
                            pdfDocument.setPageSize(PageSize.B2);
                            break;
                        } else {
                            pdfDocument.setPageSize(PageSize.B2.rotate());
                            break;
                        }
                    case 19:
                        if (sizeGroup.getCheckedRadioButtonId() != R.id.size_horizontal) {
                            pdfDocument.setPageSize(PageSize.B3);
                            break;
                        } else {
                            pdfDocument.setPageSize(PageSize.B3.rotate());
                            break;
                        }
                    case 20:
                        if (sizeGroup.getCheckedRadioButtonId() != R.id.size_horizontal) {
                            pdfDocument.setPageSize(PageSize.B4);
                            break;
                        } else {
                            pdfDocument.setPageSize(PageSize.B4.rotate());
                            break;
                        }
                    case 21:
                        if (sizeGroup.getCheckedRadioButtonId() != R.id.size_horizontal) {
                            pdfDocument.setPageSize(PageSize.B5);
                            break;
                        } else {
                            pdfDocument.setPageSize(PageSize.B5.rotate());
                            break;
                        }
                    case 22:
                        if (sizeGroup.getCheckedRadioButtonId() != R.id.size_horizontal) {
                            pdfDocument.setPageSize(PageSize.B6);
                            break;
                        } else {
                            pdfDocument.setPageSize(PageSize.B6.rotate());
                            break;
                        }
                    case 23:
                        if (sizeGroup.getCheckedRadioButtonId() != R.id.size_horizontal) {
                            pdfDocument.setPageSize(PageSize.B7);
                            break;
                        } else {
                            pdfDocument.setPageSize(PageSize.B7.rotate());
                            break;
                        }
                    case 24:
                        if (sizeGroup.getCheckedRadioButtonId() != R.id.size_horizontal) {
                            pdfDocument.setPageSize(PageSize.B8);
                            break;
                        } else {
                            pdfDocument.setPageSize(PageSize.B8.rotate());
                            break;
                        }
                    case 25:
                        if (sizeGroup.getCheckedRadioButtonId() != R.id.size_horizontal) {
                            pdfDocument.setPageSize(PageSize.B9);
                            break;
                        } else {
                            pdfDocument.setPageSize(PageSize.B9.rotate());
                            break;
                        }
                    case 26:
                        if (sizeGroup.getCheckedRadioButtonId() != R.id.size_horizontal) {
                            pdfDocument.setPageSize(PageSize.B10);
                            break;
                        } else {
                            pdfDocument.setPageSize(PageSize.B10.rotate());
                            break;
                        }
                    default:
                        // A name that matched neither the switch nor the pattern lands here and
                        // gets portrait A4, whatever orientation is checked.
                        pdfDocument.setPageSize(PageSize.A4);
                        break;
                }
                // The page size is set before open so the first page already uses it.
                pdfDocument.open();
                pdfDocument.setMargins(12.0f, 12.0f, 12.0f, 35.0f);
                // Read once after open; every image on every page is scaled and centred against
                // this one size.
                Rectangle pageSize = pdfDocument.getPageSize();
                pageNumberElement = new PdfPTable(1);
                pageNumberElement.setWidthPercentage(100.0f);
                pageNumberElement.setHorizontalAlignment(Element.ALIGN_CENTER);
                // Pages are written in the list's current order, which is the order the user left
                // by dragging in the grid.
                for (int i = 0; i < pageAdapter.bitmaps.size(); i++) {
                    Bitmap bitmap = pageAdapter.bitmaps.get(i);

                    // Convert Bitmap → PNG bytes for the PDF image
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument of 100 has no effect and the
                    // bitmap's pixels carry over unchanged.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    pdfImage = Image.getInstance(stream.toByteArray());


                    // Images that fit on the page are sized here, larger ones in the else branch
                    if (bitmap.getWidth() <= pageSize.getWidth() && bitmap.getHeight() <= pageSize.getHeight()) {

                        // The fit option passes the bitmap's own width and height, and stretch
                        // passes values derived from pageSize. Any other checked id, including none
                        // (-1), skips both calls.
                        int selectedId = imageGroup.getCheckedRadioButtonId();

                        // Fit keeps the image at its pixel size, one point per pixel, since it
                        // already fits on the page.
                        if (selectedId == R.id.image_fit) {
                            pdfImage.scaleAbsolute((float) bitmap.getWidth(), (float) bitmap.getHeight());
                        } else if (selectedId == R.id.image_strech) {
                            // With pageSize.getWidth() 595 and pageSize.getHeight() 842 this passes
                            // 583 and 777, a fixed 12 and 65 less than those values.
                            pdfImage.scaleAbsolute(
                                    pageSize.getWidth() - 12.0f,
                                    pageSize.getHeight() - 65.0f
                            );
                        }

                        //  center image on PDF page
                        pdfImage.setAbsolutePosition(
                                (pageSize.getWidth() - pdfImage.getScaledWidth()) / 2.0f,
                                (pageSize.getHeight() - pdfImage.getScaledHeight()) / 2.0f
                        );


                        // Each image gets a 5-point box border on all four sides.
                        pdfImage.setBorder(Rectangle.BOX);

                        pdfImage.setBorderWidth(5.0f);

                        if (compressEnabled) {
                            // Uses the same level as the writer setting, so a progressPercent of
                            // 30 gives level 3.
                            pdfImage.setCompressionLevel(Math.min(progressPercent / 10, 9));
                        }

                        //  add image to document
                        pdfDocument.add(pdfImage);
                        // Starts a fresh page, so each source page gets its own output page.
                        pdfDocument.newPage();
                    } else {

                    // The offsets below put the image in the middle. With pageSize.getWidth() 600
                    // and pdfImage.getScaledWidth() 400, the x offset is (600 - 400) / 2 = 100.
                    int selectedId = imageGroup.getCheckedRadioButtonId();

                    // scaleToFit keeps the aspect ratio within the page width less 12 and the page
                    // height less 65 points. A 1200 by 800 bitmap on a 595 by 842 page is limited
                    // by the width of 583, giving about 583 by 389. With neither option checked,
                    // the image keeps its own size, which is larger than the page, and the offsets
                    // below come out negative.
                    if (selectedId == R.id.image_fit) {
                        pdfImage.scaleToFit(pageSize.getWidth() - 12.0f, pageSize.getHeight() - 65.0f);
                    } else if (selectedId == R.id.image_strech) {
                        // Stretch ignores the aspect ratio and fills the same area that fit is
                        // bounded by.
                        pdfImage.scaleAbsolute(pageSize.getWidth() - 12.0f, pageSize.getHeight() - 65.0f);
                    }

                    //center
                    pdfImage.setAbsolutePosition((pageSize.getWidth() - pdfImage.getScaledWidth()) / 2.0f, (pageSize.getHeight() - pdfImage.getScaledHeight()) / 2.0f);
                    pdfImage.setBorder(Rectangle.BOX);
                    pdfImage.setBorderWidth(5.0f);
                    if (compressEnabled) {
                        pdfImage.setCompressionLevel(Math.min(progressPercent / 10, 9));
                    }

                    pdfDocument.add(pdfImage);
                    pdfDocument.newPage();
                    }
                }

                // Closing the document finishes the file. saved is set only after both closes
                // return without an exception.
                pdfDocument.close();
                pdfWriter.close();
                saved = true;
            } catch (FileNotFoundException e) {
                // Each caught failure leaves saved false, so onPostExecute shows the error toast
                // and skips the scan.
                e.printStackTrace();
            } catch (DocumentException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        public void onPostExecute(Void executeResult) {
            super.onPostExecute(executeResult);
            // The saving dialog is always dismissed; a failed write says "Error!" and scans nothing.
            savingDialog.dismiss();
            if (!saved) {
                Toast.makeText(ReorderPages.this, "Error!", Toast.LENGTH_SHORT).show();
                return;
            }
            // The scanner registers the new file with the media store, and MyCreation is opened
            // only from the scan's completion callback.
            MediaScannerConnection.scanFile(ReorderPages.this, new String[]{outputPath}, null, (path, uri) -> openMyCreation());
        }

        /**
         * Starts MyCreation with the "TabPosition" extra set to 5 once the saved file has been
         * scanned.
         */
        public void openMyCreation() {
            Intent intent = new Intent(ReorderPages.this, MyCreation.class);
            intent.putExtra("TabPosition", 5);
            startActivity(intent);
        }
    }

}
