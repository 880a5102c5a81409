/*
 * Shows every page of the PDF named by the "path" intent extra as a bitmap in a three-column grid.
 * It lets the user drop marked pages and writes the remaining pages, one image per page, into a
 * new PDF under the app's delete-pages folder. The static pageThumbnails list is the shared state:
 * RenderPagesTask fills it with PdfRenderer, DeletePagesTask removes each entry of pagesToDelete
 * from it, and SavePdfTask reads it in order to build the output. Saving runs in steps: a first
 * Done tap swaps the grid for the option panel, a second tap checks the options and opens a name
 * dialog, saveFile checks the name and starts SavePdfTask, and saveDocument applies encryption,
 * watermark, page numbers, compression and page size before it adds any image. The option switches
 * only flip boolean fields and enable their inputs; the text, spinner and radio values are read
 * from the widgets when the file is written.
 */
package com.tortanex.pdfconverterpdfviewer.deletePages;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lowagie.text.PageSize;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.GrayColor;
import app.pdf.tools.pages.ClearTextListener;
import app.pdf.tools.pages.ImageGroupListener;
import app.pdf.tools.pages.MediaScanListener;
import app.pdf.tools.pages.PageAdapter;
import app.pdf.tools.pages.PageThumbnail;
import app.pdf.tools.pages.SaveClickListener;
import app.pdf.tools.pages.SizeGroupListener;
import app.pdf.tools.pages.SpacingItemDecoration;
import app.pdf.tools.pages.ThumbnailClickListener;

import com.tortanex.pdfconverterpdfviewer.R;
import com.tortanex.pdfconverterpdfviewer.events.PageNumberEvent;
import com.tortanex.pdfconverterpdfviewer.events.WatermarkEvent;
import com.tortanex.pdfconverterpdfviewer.utils.CloseDialogListener;
import com.tortanex.pdfconverterpdfviewer.utils.PdfUtils;
import com.tortanex.pdfconverterpdfviewer.myCreation.MyCreation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Holds the widget references, the option flags and the PDF objects of one save. The page list
 * itself lives in the static pageThumbnails, so work on it goes through the three inner tasks.
 */
public class DeletePages extends AppCompatActivity {


    /**
     * Percentage from 10 to 100 shown next to the seek bar; saveDocument divides it by 10 to get
     * the writer and image compression level.
     */
    public int compressPercent;
    /**
     * Folder the name dialog saves into; onCreate builds it under the external storage root and
     * creates it when it is missing.
     */
    public File outputDir;
    /**
     * Replaced by a new Document in SavePdfTask.onPreExecute, so each save starts from an empty
     * document even after a failed one.
     */
    public Document pdfDocument;
    public ImageView doneButton;
    public SwitchCompat encryptSwitch;
    public ImageView eyeButton;
    public Spinner fontSpinner;
    public EditText fontSizeText;
    /**
     * Reused for every page in the save loop; it only ever holds the image currently being added.
     */
    public Image pdfImage;
    public android.widget.RadioGroup imageGroup;
    public RadioGroup sizeGroup;
    public Spinner pageNumberSpinner;
    public SwitchCompat pageNumberSwitch;
    public RelativeLayout pageShuffling;
    public Spinner pageSizeSpinner;
    /**
     * Page size names from the Sizes array; saveDocument matches the selected one against fixed
     * names, and any name it does not know falls back to A4.
     */
    public ArrayList<String> sizes;
    public EditText encryptText;
    /**
     * Path of the PDF to show, taken from the "path" extra; RenderPagesTask opens it read-only and
     * never writes to it.
     */
    public String inputPath;
    /**
     * Bound to pdfDocument and the output file in saveDocument; page events, encryption and
     * compression are set on it before the document is opened.
     */
    public PdfWriter writer;
    public EditText posXText;
    public EditText posYText;
    /**
     * Shown by saveFile just before SavePdfTask starts and dismissed in that task's onPostExecute,
     * whether or not the save worked.
     */
    public ProgressDialog progressDialog;
    /**
     * Full path of the file being written; saveFile sets it and SavePdfTask uses it both for the
     * output stream and for the media scan.
     */
    public String outputPath;
    public RelativeLayout saveOption;
    public PdfPTable pdfContent;
    /**
     * Stores the page number format chosen at save time; the same spinner value is handed to
     * PageNumberEvent.
     */
    public String pageNumberFormat;
    /**
     * Null until RenderPagesTask finishes; it is then built over the grid, and DeletePagesTask
     * refreshes it after removing pages.
     */
    public PageAdapter pageAdapter;
    public EditText angleText;
    public ImageView backButton;
    public SwitchCompat compressSwitch;
    public EditText watermarkText;
    public AppCompatSeekBar compressSeek;
    public TextView compressText;
    /**
     * Each of these four flags follows its switch and decides whether saveDocument applies that
     * option.
     */
    public boolean compressEnabled;
    public boolean encryptEnabled;
    public boolean pageNumberEnabled;
    public boolean passwordVisible;
    public RecyclerView pageList;
    /**
     * 1 places the watermark over the page content and 0 under it, as set by the position radio
     * group; it starts at 0.
     */
    public int watermarkPosition;
    public RadioGroup watermarkPositionGroup;
    public SwitchCompat watermarkSwitch;
    public CardView watermarkView;
    public boolean watermarkEnabled;
    /**
     * Thumbnails marked for removal; unlike pageThumbnails it belongs to this instance.
     * DeletePagesTask empties it after each run, so a mark is applied only once.
     */
    public ArrayList<PageThumbnail> pagesToDelete;
    /**
     * Static, so it is shared by every instance of this activity and its inner tasks.
     * RenderPagesTask appends to it, DeletePagesTask removes from it, and goBack and a finished
     * save clear it, and so does onCreate before rendering, so pages of a file left without
     * saving do not stay ahead of the newly rendered ones.
     */
    public static ArrayList<PageThumbnail> pageThumbnails = new ArrayList<>();
    /**
     * Every option starts off, with the password hidden, the watermark under the content and an
     * empty deletion list; onCreate then sets the widgets to match.
     */
    public DeletePages() {
        compressEnabled = false;
        encryptEnabled = false;
        pageNumberEnabled = false;
        passwordVisible = false;
        pagesToDelete = new ArrayList<>();
        watermarkPosition = 0;
        watermarkEnabled = false;
    }

    /**
     * Clears the shared page list before leaving, so nothing rendered here is left for the next
     * screen that uses it; the isEmpty check only skips a clear that would do nothing.
     */
    public void goBack() {
        if (!DeletePages.pageThumbnails.isEmpty()) {
            DeletePages.pageThumbnails.clear();
        }
        onBackPressed();
    }

    @SuppressLint("StaticFieldLeak")
    public void delete(View view) {
        new DeletePagesTask().execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitete_pages);
        setSupportActionBar(findViewById(R.id.toolbar));
        // Builds the path from the external storage root, the main directory name and the
        // delete-pages subfolder name.
        outputDir = new File(String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + getString(R.string.mainDirectory) + File.separator + getString(R.string.deletePagesPDFDirectory));
        if (!outputDir.exists()) {
            // Creates the folder and any missing parent folders, so the later exists check in
            // saveFile and the FileOutputStream have a real directory to work in.
            outputDir.mkdirs();
        }
        backButton = findViewById(R.id.back);
        doneButton = findViewById(R.id.done);
        eyeButton = findViewById(R.id.eye);
        // The eye button stays disabled until the encryption switch is on, because there is no
        // password to show before that.
        eyeButton.setEnabled(false);
        inputPath = getIntent().getStringExtra("path");
        pageList = findViewById(R.id.delete_recycle);
        saveOption = findViewById(R.id.save_option);
        pageShuffling = findViewById(R.id.page_suffling);
        compressText = findViewById(R.id.compress_text);
        pageSizeSpinner = findViewById(R.id.page_size);
        sizeGroup = findViewById(R.id.size_group);
        watermarkPositionGroup = findViewById(R.id.watermark_position);
        encryptSwitch = findViewById(R.id.encrypt_switch);
        compressSwitch = findViewById(R.id.compress_switch);
        encryptText = findViewById(R.id.encrypt_text);
        compressSeek = findViewById(R.id.compress_seek);
        posXText = findViewById(R.id.pos_x);
        posYText = findViewById(R.id.pos_y);
        watermarkText = findViewById(R.id.text);
        angleText = findViewById(R.id.angle);
        fontSizeText = findViewById(R.id.font_size);
        fontSpinner = findViewById(R.id.font);
        watermarkSwitch = findViewById(R.id.watermark_switch);
        watermarkView = findViewById(R.id.watermark_view);
        pageNumberSwitch = findViewById(R.id.page_number_switch);
        pageNumberSpinner = findViewById(R.id.spinner_pagenumber);
        imageGroup = findViewById(R.id.image_group);
        // Disables the whole watermark card and every view inside it until the watermark switch is
        // turned on.
        PdfUtils.setViewAndChildrenEnabled(watermarkView, false);
        // Re-enabled right after the card, so the switch that turns the watermark on stays usable
        // whether or not it lies inside watermarkView.
        watermarkSwitch.setEnabled(true);
        // The page number spinner and compress seek bar start disabled and are enabled only by
        // their switches.
        pageNumberSpinner.setEnabled(false);
        compressSeek.setEnabled(false);
        // These names must match the strings tested in saveDocument's size switch for the chosen
        // size to take effect.
        sizes = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.Sizes)));
        pageSizeSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, sizes));
        // The font names here are matched in saveDocument; an unmatched name gives a watermark
        // font with Font.UNDEFINED.
        fontSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, new ArrayList(Arrays.asList(getResources().getStringArray(R.array.Fonts)))));
        // Toggles the password field between hidden and shown and swaps the eye icon to match the
        // state in passwordVisible.
        eyeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Password currently shown, so it is hidden again.
                if (passwordVisible) {
                    passwordVisible = false;
                    eyeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_eye_gray));
                    // Changing the input type resets the typeface, so the font is set again after
                    // it.
                    encryptText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // Setting the input type moves the caret, so it is placed back at the end of
                    // the typed password.
                    encryptText.setSelection(encryptText.getText().length());
                    encryptText.setTypeface(ResourcesCompat.getFont(getApplicationContext(), R.font.manrope_regular));
                      return;
                }
                // Password currently hidden, so it is shown as plain text with the open-eye icon.
                passwordVisible = true;
                eyeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_eye_al));
                encryptText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                encryptText.setSelection(encryptText.getText().length());
                encryptText.setTypeface(ResourcesCompat.getFont(getApplicationContext(), R.font.manrope_regular));
            }
        });
        // Each switch listener hands the new checked state to the matching on...Toggled method,
        // which keeps the flag and the enabled inputs in step.
        compressSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                onCompressToggled(isChecked);
            }
        });
        encryptSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                onEncryptToggled(isChecked);
            }
        });
        watermarkSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                onWatermarkToggled(isChecked);
            }
        });
        pageNumberSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                onPageNumberToggled(isChecked);
            }
        });
        // The size and image groups' listeners are shared instances; saveDocument reads both
        // groups' checked ids directly when the file is written.
        sizeGroup.setOnCheckedChangeListener(SizeGroupListener.INSTANCE);
        imageGroup.setOnCheckedChangeListener(ImageGroupListener.INSTANCE);
        // Only the over and under buttons change watermarkPosition; see
        // onWatermarkPositionChanged.
        watermarkPositionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                onWatermarkPositionChanged(radioGroup);
            }
        });
        // Updates the percentage each time the bar moves; the touch start and stop callbacks have
        // nothing to do.
        compressSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0..9 maps to 10..100 percent, e.g. progress 6 gives 70.
                compressPercent = (progress + 1) * 10;
                compressText.setText(compressPercent + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // onProgressChanged fires only when the bar moves, so the starting value and label are
        // worked out here once, e.g. a progress of 0 gives 10 percent.
        compressPercent = (compressSeek.getProgress() + 1) * 10;
        compressText.setText(compressPercent + "%");
        // The toolbar back button goes through goBack, so the shared page list is cleared before
        // the screen closes.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                goBack();
            }
        });

        // Done has two roles, chosen by which panel is visible.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The first tap on Done swaps the page grid for the save options. A later tap
                // validates them and opens the save dialog.
                if (pageShuffling.getVisibility() == View.VISIBLE) {
                    pageShuffling.setVisibility(View.GONE);
                    saveOption.setVisibility(View.VISIBLE);
                } else if (pageShuffling.getVisibility() == View.VISIBLE) {
                    pageShuffling.setVisibility(View.GONE);
                    saveOption.setVisibility(View.VISIBLE);
                } else if ((!encryptEnabled || !TextUtils.isEmpty(encryptText.getText())) && (!watermarkEnabled || (!TextUtils.isEmpty(watermarkText.getText()) && !TextUtils.isEmpty(posXText.getText()) && !TextUtils.isEmpty(posYText.getText()) && !TextUtils.isEmpty(angleText.getText()) && !TextUtils.isEmpty(fontSizeText.getText())))) {
                    // The suggested name uses the current time in milliseconds, e.g.
                    // DeletePagesPDF_ followed by that number; the user can edit it in the dialog.
                    String fileName = "DeletePagesPDF_" + System.currentTimeMillis();
                    File directory = outputDir;
                    Dialog dialog = new Dialog(DeletePages.this);
                    // Not cancelable, so the back key and outside taps do not close it; only the
                    // close and cancel buttons or a successful save do.
                    dialog.setCancelable(false);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Clearing these flags lets the name field take focus and the soft keyboard.
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    // A transparent window, so only the layout's own background shows.
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.setContentView(R.layout.dialog_save_file);
                    ImageView closeButton = dialog.findViewById(R.id.close);
                    TextView cancelButton = dialog.findViewById(R.id.cancel);
                    ImageView okButton = dialog.findViewById(R.id.ok);
                    ImageView clearButton = dialog.findViewById(R.id.clear);

                    EditText fileNameText = dialog.findViewById(R.id.editText);
                    ((TextView) dialog.findViewById(R.id.header)).setText("Save PDF");
                    fileNameText.setText(fileName);
                    // The caret goes to the end of the suggested name so the user can type over or
                    // add to it.
                    fileNameText.setSelection(fileNameText.getText().length());
                    fileNameText.requestFocus();

                    // Close and cancel both just dismiss the dialog; the clear button empties the
                    // name field.
                    closeButton.setOnClickListener(new CloseDialogListener(DeletePages.this, dialog));
                    clearButton.setOnClickListener(new ClearTextListener(DeletePages.this, fileNameText));
                    cancelButton.setOnClickListener(new CloseDialogListener(DeletePages.this, dialog));
                    // The OK listener is given the output folder, the name field and the dialog,
                    // the same three values saveFile takes.
                    okButton.setOnClickListener(new SaveClickListener(DeletePages.this, directory, fileNameText, dialog));
                    // Opens the keyboard on the focused name field.
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    dialog.show();
                    // Returns once the dialog is shown; the save itself starts only from the
                    // dialog's OK button.
                    return;
                } else {
                    Toast.makeText(DeletePages.this, "Please enter all the fields!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Cleared before rendering starts, so the grid holds only the pages of this file.
        pageThumbnails.clear();
        // The grid is set up only when this task finishes, so it stays empty while pages are
        // rendered.
        new RenderPagesTask().execute();
    }

    /**
     * Turning encryption on enables the password field and eye button and focuses the field.
     * Turning it off resets the password state.
     */
    public void onEncryptToggled(boolean isChecked) {
        if (isChecked) {
            encryptText.setEnabled(true);
            encryptText.requestFocus();
            eyeButton.setEnabled(true);
            encryptEnabled = true;
            return;
        }
        // Turning encryption off throws away the typed password and returns the field to hidden
        // mode, so it starts fresh when turned on again.
        encryptText.setText("");
        eyeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_eye_gray));
        encryptText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordVisible = false;
        // The input type change resets the typeface, so the font is set afterwards; this path uses
        // the medium face, while the eye button uses the regular face.
        encryptText.setTypeface(ResourcesCompat.getFont(getApplicationContext(), R.font.manrope_medium));
        encryptText.setEnabled(false);
        encryptEnabled = false;
        eyeButton.setEnabled(false);
    }

    /**
     * Enables or disables the watermark card with all its fields and keeps watermarkEnabled in
     * step.
     */
    public void onWatermarkToggled(boolean isChecked) {
        if (isChecked) {
            PdfUtils.setViewAndChildrenEnabled(watermarkView, true);
            watermarkEnabled = true;
            return;
        }
        PdfUtils.setViewAndChildrenEnabled(watermarkView, false);
        // Disabling the card also disables the switch if it lies inside, so it is turned back on
        // here to let the user enable the watermark again.
        watermarkSwitch.setEnabled(true);
        watermarkEnabled = false;
    }

    /**
     * Keeps pageNumberEnabled and the format spinner's enabled state in step with the switch.
     */
    public void onPageNumberToggled(boolean isChecked) {
        if (isChecked) {
            pageNumberEnabled = true;
            pageNumberSpinner.setEnabled(true);
            return;
        }
        pageNumberEnabled = false;
        pageNumberSpinner.setEnabled(false);
    }

    /**
     * Keeps compressEnabled and the seek bar's enabled state in step with the switch;
     * compressPercent keeps its last value when the switch is off.
     */
    public void onCompressToggled(boolean isChecked) {
        if (isChecked) {
            compressSeek.setEnabled(true);
            compressEnabled = true;
            return;
        }
        compressSeek.setEnabled(false);
        compressEnabled = false;
    }

    public static void refreshImageGroup(RadioGroup radioGroup) {
        radioGroup.getCheckedRadioButtonId();
    }

    /**
     * Maps the checked radio button to watermarkPosition; any other id, or none checked, leaves
     * the last value in place.
     */
    public void onWatermarkPositionChanged(RadioGroup radioGroup) {
        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.position_over) {
            watermarkPosition = 1;
        } else if (checkedRadioButtonId == R.id.position_under) {
            watermarkPosition = 0;
        }
    }

    /**
     * Empties the field and sets the medium typeface again, since clearing it alone does not
     * restore the font.
     */
    public void resetText(EditText editText) {
        Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.manrope_medium);
        editText.setText("");
        editText.setTypeface(typeface);
    }

    public static void refreshSizeGroup(RadioGroup radioGroup) {
        radioGroup.getCheckedRadioButtonId();
    }

    /**
     * Checks the name from the dialog, then starts the background save. An empty name or an
     * existing file only shows a toast and leaves the dialog open for another try.
     */
    public void saveFile(File directory, EditText fileNameText, Dialog dialog) {
        String fileName = fileNameText.getText().toString();
        // The name is used as typed; only the emptiness check trims it, so "  a " passes and
        // becomes the file "  a .pdf".
        File file = new File(directory, fileName + ".pdf");
        if (fileNameText.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "PDF name can not be empty!", Toast.LENGTH_SHORT).show();
        } else if (file.exists()) {
            Toast.makeText(this, "PDF with this name already exist, please choose different name!", Toast.LENGTH_LONG).show();
        } else {
            // The keyboard is hidden while the dialog window still exists, since its decor view is
            // needed for that.
            PdfUtils.hideKeyboard(this, dialog.getWindow().getDecorView());
            dialog.dismiss();
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Saving PDF...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Set before the task starts because SavePdfTask reads it both to write the file and
            // to scan it. It is the same path as file.
            outputPath = directory.getAbsolutePath() + File.separator + fileNameText.getText().toString() + ".pdf";
            // The task reads outputPath, the option flags and the widgets, so all of them must be
            // set before this line.
            new SavePdfTask(this).execute();
        }
    }

    /**
     * Removes the marked pages from the shared list on a background thread, then refreshes the
     * grid on the UI thread.
     */
    public class DeletePagesTask extends AsyncTask {
        public DeletePagesTask() {
        }

        @Override
        public Object doInBackground(Object[] params) {
            if (pagesToDelete.size() > 0) {
                Iterator<PageThumbnail> it = pagesToDelete.iterator();
                while (it.hasNext()) {
                    // remove(Object) drops the first entry equal to the marked one; a mark that is
                    // no longer in the list removes nothing.
                    pageThumbnails.remove(it.next());
                }
                // Emptied so the next delete does not try the same pages again.
                pagesToDelete.clear();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Redraws the grid from the shortened shared list.
            pageAdapter.notifyDataSetChanged();
            // When every page has been removed there is nothing left to save, so the screen
            // closes.
            if (pageThumbnails.isEmpty()) {
                DeletePages.this.finish();
            }
        }
    }

    /**
     * Renders every page of inputPath into a bitmap in the background and then builds the grid
     * over them.
     */
    public class RenderPagesTask extends AsyncTask {
        public RenderPagesTask() {
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                // Opened read-only, so the source PDF is never changed; a missing or unreadable
                // file throws IOException and is caught below.
                ParcelFileDescriptor fileDescriptor = ParcelFileDescriptor.open(new File(inputPath), ParcelFileDescriptor.MODE_READ_ONLY);
                if (fileDescriptor != null) {
                    // The renderer takes ownership of the descriptor and closes it when the
                    // renderer is closed.
                    PdfRenderer pdfRenderer = new PdfRenderer(fileDescriptor);
                    int pageCount = pdfRenderer.getPageCount();
                    // Pages are opened and closed one at a time in order, since PdfRenderer allows
                    // only one open page at a time; the list keeps page order.
                    for (int i = 0; i < pageCount; i++) {
                        PdfRenderer.Page page = pdfRenderer.openPage(i);
                        // Bitmap size is the page size in points, e.g. a 595 by 842 page gives
                        // 500,990 pixels at 4 bytes each, about 2,003,960 bytes.
                        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                        // Null clip and transform draw the whole page at bitmap size.
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        pageThumbnails.add(new PageThumbnail(bitmap, false));
                        page.close();
                    }
                    // Closes the renderer and with it the file descriptor once all pages are done.
                    pdfRenderer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The activity whose pagesToDelete the thumbnail taps fill.
         */
        public DeletePages getActivity() {
            return DeletePages.this;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Three thumbnails per row.
            pageList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
            // Adds the spacing decoration each time the task finishes; onCreate starts only one
            // task per activity.
            pageList.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.spacing)));
            // The adapter reads from the activity, and the click listener gets this task, whose
            // getActivity gives it the activity back.
            pageAdapter = new PageAdapter(DeletePages.this, new ThumbnailClickListener(this));
            pageList.setAdapter(pageAdapter);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Writes the remaining thumbnails to outputPath on a background thread; once written, clears
     * the shared list and runs a media scan on the file.
     */
    public class SavePdfTask extends AsyncTask {
        /** Set once the file is fully written. */
        public boolean saved;

        /**
         * The activity argument is not stored; the task works on the enclosing DeletePages
         * instance.
         */
        public SavePdfTask(DeletePages deletePages) {
        }

        @Override
        public Object doInBackground(Object[] params) {
            saveDocument();
            return null;
        }

        /**
         * The progress dialog is dismissed. A failed save says "Error!" and keeps the pages, so
         * the user can try again; a saved file is scanned.
         */
        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            // The progress dialog is dismissed first so it never stays on screen after a failure.
            progressDialog.dismiss();
            if (!saved) {
                Toast.makeText(DeletePages.this, "Error!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!DeletePages.pageThumbnails.isEmpty()) {
                DeletePages.pageThumbnails.clear();
            }
            // A null MIME type array lets the scanner infer the type from the .pdf extension;
            // MediaScanListener is given this task when the scan ends.
            MediaScannerConnection.scanFile(DeletePages.this, new String[]{outputPath}, null, new MediaScanListener(this));
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Created on the UI thread before the background write, so saveDocument always has a
            // fresh document to bind the writer to.
            pdfDocument = new Document();
        }

        /**
         * Opens MyCreation with "TabPosition" set to 6. The saved pages were cleared, so with
         * nothing left to save this screen closes.
         */
        public void openCreations() {
            // TabPosition 6 is passed as an extra for MyCreation to read.
            Intent intent = new Intent(DeletePages.this, MyCreation.class);
            intent.putExtra("TabPosition", 6);
            DeletePages.this.startActivity(intent);
            // This activity finishes after starting MyCreation, so back from there does not return
            // to this emptied screen.
            DeletePages.this.finish();
        }

        /**
         * Each stage runs in order: writer creation, then the encryption, watermark, page-number
         * and compression settings, then writer.setFullCompression(). After that come the size choice, the
         * pdfDocument calls and one image per thumbnail. Every setting is applied before any page
         * content is added.
         */
        public Void saveDocument() {
            try {
                // getInstance ties the writer to pdfDocument and opens the output stream, which
                // creates the file; saveFile checked earlier that no file had this name.
                writer = PdfWriter.getInstance(pdfDocument, new FileOutputStream(new File(outputPath)));
                if (encryptEnabled) {
                    // The typed text becomes the user password and the app name the owner
                    // password; the only permission granted is printing, with 128-bit AES
                    // encryption.
                    writer.setEncryption(encryptText.getText().toString().getBytes(), getString(R.string.app_name).getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
                }
                if (watermarkEnabled) {
                    String watermark = watermarkText.getText().toString();
                    // The fields were only checked to be non-empty; these parses turn their text
                    // into numbers.
                    float posX = Float.parseFloat(posXText.getText().toString());
                    float posY = Float.parseFloat(posYText.getText().toString());
                    int fontSize = Integer.parseInt(fontSizeText.getText().toString());
                    int angle = Integer.parseInt(angleText.getText().toString());
                    Font font;
                    // The selected font name decides which base font the watermark uses.
                    String fontName = (String) fontSpinner.getSelectedItem();
                    // 65535 is the largest char value and matches none of the indexes below, so an
                    // unknown name ends in the Font.UNDEFINED branch.
                    char fontIndex = 65535;
                    // Each case label is the String hashCode of the name tested inside it, e.g.
                    // "Symbol" on the case whose equals check names it; equals rules out another
                    // name with the same hash.
                    switch (fontName.hashCode()) {
                        case -2043704200:
                            if (fontName.equals("Zapedingbats")) {
                                fontIndex = 4;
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
                                fontIndex = 3;
                                break;
                            }
                            break;
                        case -816292751:
                            if (fontName.equals("Helvetica")) {
                                fontIndex = 1;
                                break;
                            }
                            break;
                        case 685987939:
                            if (fontName.equals("Times Roman")) {
                                fontIndex = 0;
                                break;
                            }
                            break;
                    }
                    // Every known font is built with the same size, the same bold style and the
                    // same GrayColor(0.85f). Only the font constant differs.
                    if (fontIndex == 0) {
                        font = new Font(Font.TIMES_ROMAN, fontSize, Font.BOLD, new GrayColor(0.85f));
                    } else if (fontIndex == 1) {
                        font = new Font(Font.HELVETICA, fontSize, Font.BOLD, new GrayColor(0.85f));
                    } else if (fontIndex == 2) {
                        font = new Font(Font.SYMBOL, fontSize, Font.BOLD, new GrayColor(0.85f));
                    } else if (fontIndex != 3) {
                        // Zapf Dingbats; an unknown name keeps the default face
                        font = fontIndex != 4 ? new Font(Font.UNDEFINED, fontSize, Font.BOLD, new GrayColor(0.85f)) : new Font(Font.ZAPFDINGBATS, fontSize, Font.BOLD, new GrayColor(0.85f));
                    } else {
                        font = new Font(Font.COURIER, fontSize, Font.BOLD, new GrayColor(0.85f));
                    }
                    // Registered once, with the chosen font.
                    writer.setPageEvent(new WatermarkEvent(watermark, font, posX, posY, angle, watermarkPosition));
                }
                if (pageNumberEnabled) {
                    // Kept in the field and also handed to the page event that draws the numbers.
                    pageNumberFormat = (String) pageNumberSpinner.getSelectedItem();
                    // A second setPageEvent call does not replace the watermark event; PdfWriter
                    // then forwards each page event to both.
                    writer.setPageEvent(new PageNumberEvent((String) pageNumberSpinner.getSelectedItem()));
                }
                if (compressEnabled) {
                    // The percentage is turned into 1..9, e.g. 70 gives 7; 100 gives 9, the
                    // highest level.
                    writer.setCompressionLevel(Math.min(compressPercent / 10, 9));
                }
                // Compresses the cross-reference table and objects into streams, which sets the
                // output to at least PDF 1.5; it is applied whether or not the compress switch is
                // on.
                writer.setFullCompression();
                // The page size name from the spinner picks one of the PageSize constants below.
                String sizeName = (String) pageSizeSpinner.getSelectedItem();
                // 65535 is the largest char value and matches no case label, so an unknown name
                // reaches the default branch.
                char sizeIndex = 65535;
                // Case labels are String hashCode values, e.g. "A0" gives 65 * 31 + 48 = 2063, and
                // the equals check inside each one confirms the name.
                switch (sizeName.hashCode()) {
                    case -2053332631:
                        if (sizeName.equals("LEDGER")) {
                            sizeIndex = 2;
                            break;
                        }
                        break;
                    case -2052843482:
                        if (sizeName.equals("LETTER")) {
                            sizeIndex = 3;
                            break;
                        }
                        break;
                    case -834912557:
                        if (sizeName.equals("TABLOID")) {
                            sizeIndex = 0;
                            break;
                        }
                        break;
                    case 2063:
                        if (sizeName.equals("A0")) {
                            sizeIndex = 5;
                            break;
                        }
                        break;
                    case 2064:
                        if (sizeName.equals("A1")) {
                            sizeIndex = 6;
                            break;
                        }
                        break;
                    case 2065:
                        if (sizeName.equals("A2")) {
                            sizeIndex = 7;
                            break;
                        }
                        break;
                    case 2066:
                        if (sizeName.equals("A3")) {
                            sizeIndex = 8;
                            break;
                        }
                        break;
                    case 2067:
                        if (sizeName.equals("A4")) {
                            sizeIndex = 9;
                            break;
                        }
                        break;
                    case 2068:
                        if (sizeName.equals("A5")) {
                            sizeIndex = 10;
                            break;
                        }
                        break;
                    case 2069:
                        if (sizeName.equals("A6")) {
                            sizeIndex = 11;
                            break;
                        }
                        break;
                    case 2070:
                        if (sizeName.equals("A7")) {
                            sizeIndex = 12;
                            break;
                        }
                        break;
                    case 2071:
                        if (sizeName.equals("A8")) {
                            sizeIndex = 13;
                            break;
                        }
                        break;
                    case 2072:
                        if (sizeName.equals("A9")) {
                            sizeIndex = 14;
                            break;
                        }
                        break;
                    case 2094:
                        if (sizeName.equals("B0")) {
                            sizeIndex = 16;
                            break;
                        }
                        break;
                    case 2095:
                        if (sizeName.equals("B1")) {
                            sizeIndex = 17;
                            break;
                        }
                        break;
                    case 2096:
                        if (sizeName.equals("B2")) {
                            sizeIndex = 18;
                            break;
                        }
                        break;
                    case 2097:
                        if (sizeName.equals("B3")) {
                            sizeIndex = 19;
                            break;
                        }
                        break;
                    case 2098:
                        if (sizeName.equals("B4")) {
                            sizeIndex = 20;
                            break;
                        }
                        break;
                    case 2099:
                        if (sizeName.equals("B5")) {
                            sizeIndex = 21;
                            break;
                        }
                        break;
                    case 2100:
                        if (sizeName.equals("B6")) {
                            sizeIndex = 22;
                            break;
                        }
                        break;
                    case 2101:
                        if (sizeName.equals("B7")) {
                            sizeIndex = 23;
                            break;
                        }
                        break;
                    case 2102:
                        if (sizeName.equals("B8")) {
                            sizeIndex = 24;
                            break;
                        }
                        break;
                    case 2103:
                        if (sizeName.equals("B9")) {
                            sizeIndex = 25;
                            break;
                        }
                        break;
                    case 64032:
                        if (sizeName.equals("A10")) {
                            sizeIndex = 15;
                            break;
                        }
                        break;
                    case 64993:
                        if (sizeName.equals("B10")) {
                            sizeIndex = 26;
                            break;
                        }
                        break;
                    case 72313497:
                        if (sizeName.equals("LEGAL")) {
                            sizeIndex = 4;
                            break;
                        }
                        break;
                    case 1695620040:
                        if (sizeName.equals("EXECUTIVE")) {
                            sizeIndex = 1;
                            break;
                        }
                        break;
                }
                // For each size, the size_horizontal choice uses the constant's rotate() value. Any
                // other checked id, or none, uses the constant as it is.
                switch (sizeIndex) {
                    // e.g. "TABLOID" maps to 0, and with size_horizontal checked its page becomes
                    // PageSize.TABLOID.rotate().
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
                    // Unmatched names use PageSize.A4, the same value as "A4" in case 9.
                    default:
                        pdfDocument.setPageSize(PageSize.A4);
                        break;
                }
                // The page size must be set before open, since it applies to the first page.
                pdfDocument.open();
                // Margins are left 12, right 12, top 12 and bottom 35 points; images are placed at
                // absolute positions below, so these do not move them.
                pdfDocument.setMargins(12.0f, 12.0f, 12.0f, 35.0f);
                // The chosen page rectangle, used below to decide scaling and to centre each
                // image.
                Rectangle pageRect = pdfDocument.getPageSize();
                pdfContent = new PdfPTable(1);
                pdfContent.setWidthPercentage(100.0f);
                pdfContent.setHorizontalAlignment(Element.ALIGN_CENTER);
                // One image per remaining thumbnail, in list order, each followed by
                // pdfDocument.newPage().
                for (int i = 0; i < pageThumbnails.size(); i++) {
                    Bitmap bitmap = pageThumbnails.get(i).getBitmap();
                    // A new stream for each page, so one page's bytes never mix with the next.
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 100 is ignored. The bytes are what Image.getInstance
                    // reads.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    // The image is built from the PNG bytes, not from the Bitmap itself.
                    pdfImage = Image.getInstance(byteArrayOutputStream.toByteArray());
                    // This branch runs when the bitmap exceeds pageRect on either axis, i.e. its
                    // width exceeds getWidth() or its height exceeds getHeight().
                    if (bitmap.getWidth() > pageRect.getWidth() || bitmap.getHeight() > pageRect.getHeight()) {
                        // The fit and stretch choices are read per page, so all pages use the same
                        // choice at the time of saving.
                        int checkedId = imageGroup.getCheckedRadioButtonId();
                        // When neither radio button is checked, the image keeps the size Image.getInstance gave
                        // it.
                        if (checkedId == R.id.image_fit) {
                            // scaleToFit keeps the aspect ratio, e.g. a 1190 by 1684 bitmap in a
                            // 583 by 777 box scales by 777 / 1684, about 0.461, to about 549 by
                            // 777.
                            pdfImage.scaleToFit(pageRect.getWidth() - 12.0f, pageRect.getHeight() - 65.0f);
                        } else if (checkedId == R.id.image_strech) {
                            // Both targets are getWidth() minus 12 and getHeight() minus 65. With getWidth() = 595 and
                            // getHeight() = 842 that gives 583 by 777.
                            pdfImage.scaleAbsolute(pageRect.getWidth() - 12.0f, pageRect.getHeight() - 65.0f);
                        }
                    } else {
                        // The bitmap fits inside the page here, so fit keeps its size and stretch
                        // enlarges it.
                        int checkedId = imageGroup.getCheckedRadioButtonId();
                        if (checkedId == R.id.image_fit) {
                            // Fit sets the image to exactly the bitmap's pixel size, read as
                            // points.
                            pdfImage.scaleAbsolute((float) bitmap.getWidth(), (float) bitmap.getHeight());
                        } else if (checkedId == R.id.image_strech) {
                            // Stretch ignores the aspect ratio and fills the same box the oversize
                            // case uses, 12 points narrower and 65 points shorter than the page.
                            pdfImage.scaleAbsolute(pageRect.getWidth() - 12.0f, pageRect.getHeight() - 65.0f);
                        }
                    }
                    // Each axis gets half of what is left over, e.g. getWidth() = 595 and getScaledWidth() = 500 give
                    // 47.5.
                    pdfImage.setAbsolutePosition((pageRect.getWidth() - pdfImage.getScaledWidth()) / 2.0f, (pageRect.getHeight() - pdfImage.getScaledHeight()) / 2.0f);
                    // A box border of 5 points is drawn around every page image.
                    pdfImage.setBorder(Rectangle.BOX);
                    pdfImage.setBorderWidth(5.0f);
                    // The same 1..9 value that was given to the writer.
                    if (compressEnabled) {
                        pdfImage.setCompressionLevel(Math.min(compressPercent / 10, 9));
                    }
                    // An image with an absolute position is drawn at that point on the current
                    // page.
                    pdfDocument.add(pdfImage);
                    // Starts the next page for the next image; a newPage call on a page with
                    // nothing on it does nothing, so the last call adds no blank page.
                    pdfDocument.newPage();
                }
                // The document is closed before the writer, which finishes writing the file.
                pdfDocument.close();
                writer.close();
                // Set only once both closes succeed, so a partly written file never counts as
                // saved.
                saved = true;
            } catch (FileNotFoundException e) {
                // A caught failure leaves saved false, so onPostExecute reports it.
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
    }
}
