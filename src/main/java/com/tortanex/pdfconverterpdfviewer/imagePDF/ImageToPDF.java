/*
 * Turns a list of image Uris from the launching intent into one PDF, one image per page, with an
 * optional password, watermark, page numbers and compression. onCreate wires switches, spinners
 * and radio groups to the activity's fields. The done button checks the enabled sections, a save
 * dialog asks for a name, and savePdf sets outputPath and starts PdfCreationTask. That task
 * creates the Document on the UI thread, then in the background binds a PdfWriter, applies the
 * chosen options, picks page size and orientation, and adds each decoded image scaled and centered
 * on its own page. Switches only set boolean fields as they change, while text fields, spinners
 * and the size and image groups are read by the task when it runs. After a successful write the
 * file goes to the media scanner and the MyCreation screen opens.
 */
package com.tortanex.pdfconverterpdfviewer.imagePDF;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.lowagie.text.PageSize;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.GrayColor;

import com.tortanex.pdfconverterpdfviewer.R;
import com.tortanex.pdfconverterpdfviewer.events.PageNumberEvent;
import com.tortanex.pdfconverterpdfviewer.events.WatermarkEvent;
import com.tortanex.pdfconverterpdfviewer.myCreation.MyCreation;
import com.tortanex.pdfconverterpdfviewer.utils.PdfUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Keeps every screen option in public fields so the inner PdfCreationTask and the static accessors
 * below can reach them; the view fields stay null until onCreate assigns them with findViewById.
 */
public class ImageToPDF extends AppCompatActivity {

    /**
     * Folder that all PDFs from this screen go to, built in onCreate from external storage plus
     * two string resources; savePdf receives it as the target directory.
     */
    public File outputDirectory;
    /**
     * Replaced by a new Document in onPreExecute on every save, so each run writes through a fresh
     * object; the writer, the page setup and each add() in doInBackground act on it.
     */
    public com.lowagie.text.Document document;
    public ImageView doneButton;
    public SwitchCompat encryptSwitch;
    public ImageView eyeButton;
    public Spinner fontSpinner;
    public EditText fontSizeText;
    /**
     * Holds only the image being placed right now: each pass of the image loop overwrites it
     * before scaling, positioning and adding it to the document.
     */
    public Image pdfImage;
    public RadioGroup imageGroup;
    /**
     * Uris from the "images" intent extra; list order is page order, so the first Uri lands on the
     * first page.
     */
    public ArrayList<Uri> selectedImages;
    public RadioGroup sizeGroup;
    public Spinner pageNumberSpinner;
    public SwitchCompat pageNumberSwitch;
    public Spinner pageSizeSpinner;
    /**
     * Labels from R.array.Sizes shown by pageSizeSpinner; doInBackground matches the selected
     * label against fixed names such as "A4" or "LEGAL", and a label matching none gives an A4
     * page.
     */
    public ArrayList<String> pageSizes;
    public EditText encryptText;
    /**
     * Bound to document and the output file at the start of doInBackground; encryption, page
     * events and compression are all set on it before open() is called.
     */
    public PdfWriter pdfWriter;
    public EditText posXText;
    public EditText posYText;
    public ProgressDialog progressDialog;
    /**
     * Absolute path of the PDF being written, built in savePdf from the directory, the typed name
     * and ".pdf"; the task opens its FileOutputStream on it and later hands it to the media
     * scanner.
     */
    public String outputPath;
    public PdfPTable pageContent;
    public String pageNumberStyle;
    public RadioGroup watermarkPositionGroup;
    public CardView watermarkView;
    public SwitchCompat watermarkSwitch;
    public EditText watermarkText;
    public EditText angleText;
    public ImageView backButton;
    public SwitchCompat compressSwitch;
    public AppCompatSeekBar compressSeekBar;
    public TextView compressText;
    /**
     * Percentage shown beside the seek bar, from 10 to 100 in steps of ten; the task divides it by
     * 10 and caps it at 9 to get the compression level for the writer and the images.
     */
    public int compressLevel;
    /**
     * The four switch flags are set only by their toggle handlers and start false; the done-button
     * check and the task read these flags instead of the switches.
     */
    public boolean compressEnabled = false;
    public boolean encryptEnabled = false;
    public boolean pageNumberEnabled = false;
    /**
     * True while the password shows as plain text; the eye handler flips it and onEncryptToggled
     * forces it back to false when encryption is turned off.
     */
    public boolean passwordVisible = false;
    /**
     * 1 after position_over is checked, 0 after position_under and also before any choice; the
     * task passes it unchanged as the last WatermarkEvent argument.
     */
    public int watermarkPosition = 0;
    public boolean watermarkEnabled = false;

    /**
     * The toolbar back button routes here, so leaving the screen behaves like the system back key
     * and no PDF is written.
     */
    public void goBack() {
        onBackPressed();
    }

    /**
     * These static getters, and the matching setters further down, take the activity explicitly;
     * PdfCreationTask reaches the shared fields through them, for example getDocument returns the
     * Document that onPreExecute created.
     */
    public static int getCompressLevel(ImageToPDF activity) {
        return activity.compressLevel;
    }

    public static EditText getPosYText(ImageToPDF activity) {
        return activity.posYText;
    }

    public static EditText getFontSizeText(ImageToPDF activity) {
        return activity.fontSizeText;
    }

    public static EditText getAngleText(ImageToPDF activity) {
        return activity.angleText;
    }

    public static Spinner getFontSpinner(ImageToPDF activity) {
        return activity.fontSpinner;
    }

    public static int getWatermarkPosition(ImageToPDF activity) {
        return activity.watermarkPosition;
    }

    public static boolean isPageNumberEnabled(ImageToPDF activity) {
        return activity.pageNumberEnabled;
    }

    public static Spinner getPageNumberSpinner(ImageToPDF activity) {
        return activity.pageNumberSpinner;
    }

    public static boolean isCompressEnabled(ImageToPDF activity) {
        return activity.compressEnabled;
    }

    public static Spinner getPageSizeSpinner(ImageToPDF activity) {
        return activity.pageSizeSpinner;
    }

    public static com.lowagie.text.Document getDocument(ImageToPDF activity) {
        return activity.document;
    }

    public static RadioGroup getSizeGroup(ImageToPDF activity) {
        return activity.sizeGroup;
    }

    public static PdfPTable getPageContent(ImageToPDF activity) {
        return activity.pageContent;
    }

    /**
     * Returns the raw list type, so callers cast each element; doInBackground casts every entry to
     * Uri before decoding it.
     */
    public static ArrayList getSelectedImages(ImageToPDF activity) {
        return activity.selectedImages;
    }

    public static Image getPdfImage(ImageToPDF activity) {
        return activity.pdfImage;
    }

    public static RadioGroup getImageGroup(ImageToPDF activity) {
        return activity.imageGroup;
    }

    public static PdfWriter getPdfWriter(ImageToPDF activity) {
        return activity.pdfWriter;
    }

    public static String getOutputPath(ImageToPDF activity) {
        return activity.outputPath;
    }

    public static boolean isEncryptEnabled(ImageToPDF activity) {
        return activity.encryptEnabled;
    }

    public static EditText getEncryptText(ImageToPDF activity) {
        return activity.encryptText;
    }

    public static boolean isWatermarkEnabled(ImageToPDF activity) {
        return activity.watermarkEnabled;
    }

    public static EditText getWatermarkText(ImageToPDF activity) {
        return activity.watermarkText;
    }

    public static EditText getPosXText(ImageToPDF activity) {
        return activity.posXText;
    }

    /**
     * Prepares the screen only: it creates the output folder, looks up views, starts the optional
     * sections disabled and attaches listeners that update the flags. No PDF is written until the
     * done button, the save dialog and savePdf run in that order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityage_to_pdf);
        setSupportActionBar(findViewById(R.id.toolbar));
        // The path is the external storage root, then R.string.mainDirectory, then
        // R.string.imageToPDFDirectory, joined with the platform separator; every saved PDF lands
        // in this last folder.
        this.outputDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.mainDirectory) + File.separator + getString(R.string.imageToPDFDirectory));
        // mkdirs() also creates missing parent folders, so both levels exist before any
        // FileOutputStream is opened in them.
        if (!this.outputDirectory.exists()) {
            this.outputDirectory.mkdirs();
        }
        this.backButton = findViewById(R.id.back);
        this.doneButton = findViewById(R.id.done);
        this.eyeButton = findViewById(R.id.eye);
        // The eye button stays disabled until onEncryptToggled turns encryption on, so the
        // password cannot be revealed while the field is inactive.
        this.eyeButton.setEnabled(false);
        this.compressText = findViewById(R.id.compress_text);
        this.pageSizeSpinner = findViewById(R.id.page_size);
        this.sizeGroup = findViewById(R.id.size_group);
        this.watermarkPositionGroup = findViewById(R.id.watermark_position);
        this.encryptSwitch = findViewById(R.id.encrypt_switch);
        this.compressSwitch = findViewById(R.id.compress_switch);
        this.encryptText = findViewById(R.id.encrypt_text);
        this.compressSeekBar = findViewById(R.id.compress_seek);
        this.posXText = findViewById(R.id.pos_x);
        this.posYText = findViewById(R.id.pos_y);
        this.watermarkText = findViewById(R.id.text);
        this.angleText = findViewById(R.id.angle);
        this.fontSizeText = findViewById(R.id.font_size);
        this.fontSpinner = findViewById(R.id.font);
        this.watermarkSwitch = findViewById(R.id.watermark_switch);
        this.watermarkView = findViewById(R.id.watermark_view);
        this.pageNumberSwitch = findViewById(R.id.page_number_switch);
        this.pageNumberSpinner = findViewById(R.id.spinner_pagenumber);
        this.imageGroup = findViewById(R.id.image_group);
        // After the whole watermark view is disabled, the switch is enabled again so the user can
        // still turn the section on; onWatermarkToggled repeats this pair when the switch goes
        // off.
        PdfUtils.setViewAndChildrenEnabled(this.watermarkView, false);
        this.watermarkSwitch.setEnabled(true);
        this.pageNumberSpinner.setEnabled(false);
        // The launching intent must carry an "images" list of Uris; if it is missing the result is
        // null and the size() call on the next line throws NullPointerException.
        this.selectedImages = getIntent().getParcelableArrayListExtra("images");
        new StringBuilder().append(this.selectedImages.size()).toString();
        // The seek bar stays disabled until onCompressToggled enables it, while compressLevel is
        // still computed from its starting position below.
        this.compressSeekBar.setEnabled(false);
        this.pageSizes = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.Sizes)));
        this.pageSizeSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, this.pageSizes));
        // Font labels come from R.array.Fonts; only labels exactly equal to the names tested in
        // doInBackground produce a watermark font, and any other label gives a null font.
        this.fontSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, new ArrayList(Arrays.asList(getResources().getStringArray(R.array.Fonts)))));
        // Toggles the password between hidden and visible text: each branch swaps the eye icon and
        // the input type, then puts the cursor at the end of the text and reapplies the font,
        // since a password input type switches the field to a monospace typeface.
        this.eyeButton.setOnClickListener(new View.OnClickListener() {

    public final void onClick(View view) {
                if (ImageToPDF.this.passwordVisible) {
                    ImageToPDF.this.passwordVisible = false;
                    ImageToPDF.this.eyeButton.setImageDrawable(ImageToPDF.this.getResources().getDrawable(R.drawable.ic_eye_gray));
                    ImageToPDF.this.encryptText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ImageToPDF.this.encryptText.setSelection(ImageToPDF.this.encryptText.getText().length());
                    ImageToPDF.this.encryptText.setTypeface(ResourcesCompat.getFont(ImageToPDF.this.getApplicationContext(), R.font.manrope_regular));
                    return;
                }
                ImageToPDF.this.passwordVisible = true;
                ImageToPDF.this.eyeButton.setImageDrawable(ImageToPDF.this.getResources().getDrawable(R.drawable.ic_eye_al));
                ImageToPDF.this.encryptText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                ImageToPDF.this.encryptText.setSelection(ImageToPDF.this.encryptText.getText().length());
                ImageToPDF.this.encryptText.setTypeface(ResourcesCompat.getFont(ImageToPDF.this.getApplicationContext(), R.font.manrope_regular));
            }
        });
        // The four switch listeners only forward the checked state; the handlers below keep the
        // flags and the enabled state of the matching views in step.
        this.compressSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ImageToPDF.this.onCompressToggled(isChecked);
            }
        });
        this.encryptSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ImageToPDF.this.onEncryptToggled(isChecked);
            }
        });
        this.watermarkSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ImageToPDF.this.onWatermarkToggled(isChecked);
            }
        });
        this.pageNumberSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ImageToPDF.this.onPageNumberToggled(isChecked);
            }
        });
        this.sizeGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> ImageToPDF.readSizeGroup(radioGroup));
        this.imageGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> ImageToPDF.readImageGroup(radioGroup));
        // Records the chosen watermark layer in watermarkPosition right away, unlike the size and
        // image groups, which the task reads directly at save time.
        this.watermarkPositionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                ImageToPDF.this.onWatermarkPositionChanged(radioGroup);
            }
        });
        this.compressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Called for user drags and for programmatic progress changes alike; compressText
            // always shows the same number the task later divides by ten.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 maps to 10 and progress 9 to 100, always in steps of ten.
                ImageToPDF.this.compressLevel = (progress + 1) * 10;
                ImageToPDF.this.compressText.setText(ImageToPDF.this.compressLevel + "%");
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // onProgressChanged fires only on a change, so the starting value is computed once here: a
        // progress of 4 gives 50 and the label "50%".
        this.compressLevel = (this.compressSeekBar.getProgress() + 1) * 10;
        this.compressText.setText(this.compressLevel + "%");
        this.backButton.setOnClickListener(new View.OnClickListener() {

    public final void onClick(View view) {
                ImageToPDF.this.goBack();
            }
        });
        // Validates only the sections that are switched on, then opens the save dialog; the PDF is
        // written later, when the dialog's ok button calls savePdf.
        this.doneButton.setOnClickListener(new View.OnClickListener() {

    public final void onClick(View view) {
                // Encryption needs a non-empty password, and the watermark needs text, both
                // positions, the angle and the font size; these checks test emptiness only, so
                // non-numeric text still reaches the parse calls in the task.
                if (ImageToPDF.this.encryptEnabled && TextUtils.isEmpty(ImageToPDF.this.encryptText.getText())) {
                    Toast.makeText(ImageToPDF.this, "Please enter all the fields!", Toast.LENGTH_SHORT).show();
                } else if (ImageToPDF.this.watermarkEnabled && (TextUtils.isEmpty(ImageToPDF.this.watermarkText.getText()) || TextUtils.isEmpty(ImageToPDF.this.posXText.getText()) || TextUtils.isEmpty(ImageToPDF.this.posYText.getText()) || TextUtils.isEmpty(ImageToPDF.this.angleText.getText()) || TextUtils.isEmpty(ImageToPDF.this.fontSizeText.getText()))) {
                    Toast.makeText(ImageToPDF.this, "Please enter all the fields!", Toast.LENGTH_SHORT).show();
                } else {
                    // The suggested name is ImagesToPDF_ followed by the current time in
                    // milliseconds, so repeated saves normally get distinct names; the user may
                    // replace it in the dialog.
                    String fileName = "ImagesToPDF_" + System.currentTimeMillis();
                    final File directory = ImageToPDF.this.outputDirectory;
                    final Dialog dialog = new Dialog(ImageToPDF.this);

                    // With cancelling off, the back key and outside taps leave the dialog open;
                    // only close, cancel or a successful savePdf dismisses it.
                    dialog.setCancelable(false);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Clearing these two flags lets the dialog's EditText take focus and show the
                    // soft keyboard, which setSoftInputMode below then requests.
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.setContentView(R.layout.dialog_save_file);
                    final ImageView closeButton = dialog.findViewById(R.id.close);
                    final TextView cancelButton = dialog.findViewById(R.id.cancel);
                    final ImageView okButton = dialog.findViewById(R.id.ok);
                    final ImageView clearButton = dialog.findViewById(R.id.clear);
                    final EditText fileNameText = dialog.findViewById(R.id.editText);
                    ((TextView) dialog.findViewById(R.id.header)).setText("Save PDF");
                    fileNameText.setText(fileName);
                    // Puts the cursor after the suggested name and focuses the field, so typing
                    // appends to it.
                    fileNameText.setSelection(fileNameText.getText().length());
                    fileNameText.requestFocus();
                    closeButton.setOnClickListener(new View.OnClickListener() {

                        public final void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    clearButton.setOnClickListener(new View.OnClickListener() {

                        public final void onClick(View view) {
                            // Clearing empties the name and resets its font; the dialog stays open
                            // for a new name.
                            ImageToPDF.this.resetTextField(fileNameText);
                        }
                    });
                    cancelButton.setOnClickListener(new View.OnClickListener() {

                        public final void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    // savePdf dismisses the dialog only when the name is usable; an empty or taken
                    // name leaves it open with a toast.
                    okButton.setOnClickListener(new View.OnClickListener() {

                        public final void onClick(View view) {
                            ImageToPDF.this.savePdf(directory, fileNameText, dialog);
                        }
                    });
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    dialog.show();
                }
            }
        });
    }


    /**
     * Stores the page number style and returns it, so the call can also serve as an expression;
     * the task calls it with the spinner's current item.
     */
    public static String setPageNumberStyle(ImageToPDF activity, String style) {
        activity.pageNumberStyle = style;
        return style;
    }


    /**
     * Turning encryption on enables the password field and the eye button and focuses the field;
     * turning it off clears the password and returns the field to a hidden, inactive state, so a
     * later save never uses a stale password.
     */
    public void onEncryptToggled(boolean isChecked) {
        if (isChecked) {
            this.encryptText.setEnabled(true);
            this.encryptText.requestFocus();
            this.encryptEnabled = true;
            this.eyeButton.setEnabled(true);
            return;
        }
        this.encryptText.setText("");
        this.eyeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_eye_gray));
        // Resets to hidden input together with passwordVisible and the gray icon, so the eye
        // button's next tap reveals the text again.
        this.encryptText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        this.passwordVisible = false;
        this.encryptText.setTypeface(ResourcesCompat.getFont(getApplicationContext(), R.font.manrope_medium));
        this.encryptText.setEnabled(false);
        this.encryptEnabled = false;
        this.eyeButton.setEnabled(false);
    }

    public static void readImageGroup(RadioGroup radioGroup) {
        radioGroup.getCheckedRadioButtonId();
    }


    /**
     * Enables or disables the whole watermark view and sets watermarkEnabled to match; the typed
     * values are kept, so turning the section back on restores them.
     */
    public void onWatermarkToggled(boolean isChecked) {
        if (isChecked) {
            PdfUtils.setViewAndChildrenEnabled(this.watermarkView, true);
            this.watermarkEnabled = true;
            return;
        }
        // Same pair of calls as in onCreate: disable everything in the watermark view, then
        // re-enable the switch so the section can be turned on again.
        PdfUtils.setViewAndChildrenEnabled(this.watermarkView, false);
        this.watermarkSwitch.setEnabled(true);
        this.watermarkEnabled = false;

    }

    /**
     * Maps the checked radio button to watermarkPosition; any other id, including -1 when the
     * group is cleared, leaves the previous value in place.
     */
    public void onWatermarkPositionChanged(RadioGroup radioGroup) {
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.position_over:
                this.watermarkPosition = 1;
                return;
            case R.id.position_under:
                this.watermarkPosition = 0;
                return;

            default:
        }
    }

    /**
     * Keeps pageNumberEnabled and the style spinner in step; the spinner's selection is read only
     * by the task, at save time.
     */
    public void onPageNumberToggled(boolean isChecked) {
        if (isChecked) {
            this.pageNumberEnabled = true;
            this.pageNumberSpinner.setEnabled(true);
            return;
        }
        this.pageNumberEnabled = false;
        this.pageNumberSpinner.setEnabled(false);
    }

    public static void readSizeGroup(RadioGroup radioGroup) {
        radioGroup.getCheckedRadioButtonId();
    }

    /**
     * These setters store their argument on the activity and return it unchanged; the task uses
     * them to publish the writer, the current image and the table on the shared fields.
     */
    public static PdfPTable setPageContent(ImageToPDF activity, PdfPTable table) {
        activity.pageContent = table;
        return table;
    }

    public static Image setPdfImage(ImageToPDF activity, Image image) {
        activity.pdfImage = image;
        return image;
    }

    public static PdfWriter setPdfWriter(ImageToPDF activity, PdfWriter writer) {
        activity.pdfWriter = writer;
        return writer;
    }


    /**
     * Empties the text field and reapplies the medium font; the save dialog's clear button uses
     * it.
     */
    public void resetTextField(EditText editText) {
        Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.manrope_medium);
        editText.setText("");
        editText.setTypeface(typeface);
    }


    /**
     * Enables the seek bar and sets compressEnabled together; compressLevel keeps its last value
     * either way, and the task ignores it unless the flag is true.
     */
    public void onCompressToggled(boolean isChecked) {
        if (isChecked) {
            this.compressSeekBar.setEnabled(true);
            this.compressEnabled = true;
            return;
        }
        this.compressSeekBar.setEnabled(false);
        this.compressEnabled = false;
    }

    /**
     * Checks the typed name, then hides the keyboard, swaps the save dialog for a progress dialog,
     * sets outputPath and starts the background task. Example: the name "scan" in the output
     * folder gives an outputPath ending in /scan.pdf.
     */
    public void savePdf(File directory, EditText fileNameText, Dialog dialog) {
        String fileName = fileNameText.getText().toString();
        File file = new File(directory, fileName + ".pdf");
        // The empty check trims, but the file name above does not, so a name of only spaces is
        // refused while " scan " keeps its spaces in the file name.
        if (fileNameText.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "PDF name can not be empty!", Toast.LENGTH_SHORT).show();
        } else if (file.exists()) {
            Toast.makeText(this, "PDF with this name already exist, please choose different name!", Toast.LENGTH_LONG).show();
        } else {
            PdfUtils.hideKeyboard(this, dialog.getWindow().getDecorView());
            dialog.dismiss();
            // Non-cancelable, so the user cannot leave it while the task writes; onPostExecute
            // dismisses it on success and on failure.
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setMessage("Saving PDF...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            // Rebuilt from the same text used for the exists() check, so the path checked and the
            // path written match.
            this.outputPath = directory.getAbsolutePath() + File.separator + fileNameText.getText().toString() + ".pdf";
            // A new task is made for each save, since an AsyncTask instance can be executed only
            // once.
            new PdfCreationTask(this).execute();
        }
    }

    /**
     * Writes the PDF off the UI thread: onPreExecute makes the Document, doInBackground builds and
     * fills it, and onPostExecute reports the result on the UI thread. Being an inner class, it
     * reads the activity's fields through ImageToPDF.this and the static accessors.
     */
    public class PdfCreationTask extends AsyncTask<Void, Void, Void> {
        public PdfCreationTask(ImageToPDF activity) {
        }

        /** Set once the file is fully written. */
        public boolean saved;


    /**
     * Runs on the UI thread before doInBackground, so the new Document is in place when the
     * background work asks getDocument for it.
     */
    public void onPreExecute() {
            super.onPreExecute();
            ImageToPDF.this.document = new com.lowagie.text.Document();
        }


        /**
         * Order matters: the writer gets encryption, page events and compression before
         * writer.open(), the page size is set before document.open(), and images are added only
         * after that. Any checked failure along the way jumps to a catch block and leaves saved
         * false.
         */
        public Void doInBackground(Void... voids) {
            try {
                // Binding the writer opens a FileOutputStream, which creates the file at
                // outputPath at once.
                ImageToPDF.setPdfWriter(ImageToPDF.this, PdfWriter.getInstance(ImageToPDF.getDocument(ImageToPDF.this), new FileOutputStream(new File(ImageToPDF.getOutputPath(ImageToPDF.this)))));
                if (ImageToPDF.isEncryptEnabled(ImageToPDF.this)) {
                    // The typed text is the user password and the app name string the owner
                    // password, both as bytes in the platform default charset; printing is the
                    // only permission granted, with 128-bit AES. This must come before open(), as
                    // the writer refuses encryption settings once opened.
                    ImageToPDF.getPdfWriter(ImageToPDF.this).setEncryption(ImageToPDF.getEncryptText(ImageToPDF.this).getText().toString().getBytes(), ImageToPDF.this.getString(R.string.app_name).getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
                }
                if (ImageToPDF.isWatermarkEnabled(ImageToPDF.this)) {
                    // The watermark text is used exactly as typed, surrounding spaces included,
                    // since the done button only checked that it was not empty.
                    String watermark = ImageToPDF.getWatermarkText(ImageToPDF.this).getText().toString();
                    // Float.parseFloat accepts values such as "100" or "150.5"; these coordinates
                    // and the angle go to WatermarkEvent as given.
                    float posX = Float.parseFloat(ImageToPDF.getPosXText(ImageToPDF.this).getText().toString());
                    float posY = Float.parseFloat(ImageToPDF.getPosYText(ImageToPDF.this).getText().toString());
                    // Integer.parseInt needs whole numbers here: "40" works, while "40.5" throws
                    // NumberFormatException.
                    int fontSize = Integer.parseInt(ImageToPDF.getFontSizeText(ImageToPDF.this).getText().toString());
                    int angle = Integer.parseInt(ImageToPDF.getAngleText(ImageToPDF.this).getText().toString());
                    // The spinner's item is the label string from R.array.Fonts, cast back to
                    // String for matching.
                    String fontName = (String) ImageToPDF.getFontSpinner(ImageToPDF.this).getSelectedItem();
                    int fontIndex;
                    // A string switch in hash form: the hash picks a case, equals() confirms it,
                    // and a failed equals() falls into the next case's check until default sets
                    // -1. Example: "Courier" gives 3, while a label matching no case, such as
                    // "Arial", gives -1.
                    switch (fontName.hashCode()) {
                        case -2043704200:
                            if (fontName.equals("Zapedingbats")) {
                                fontIndex = 4;
                                break;
                            }
                        case -1803656776:
                            if (fontName.equals("Symbol")) {
                                fontIndex = 2;
                                break;
                            }
                        case -1672374771:
                            if (fontName.equals("Courier")) {
                                fontIndex = 3;
                                break;
                            }
                        case -816292751:
                            if (fontName.equals("Helvetica")) {
                                fontIndex = 1;
                                break;
                            }
                        case 685987939:
                            if (fontName.equals("Times Roman")) {
                                fontIndex = 0;
                                break;
                            }
                        default:
                            fontIndex = -1;
                            break;

                    }

                    // Every font is bold and drawn in light gray, GrayColor 0.85 on a scale where
                    // 0 is black and 1 is white; fontSize comes from the parsed field.
                    Font font;
                    switch (fontIndex) {
                        case 0:
                            font = new Font(Font.TIMES_ROMAN, fontSize, Font.BOLD, new GrayColor(0.85f));
                            break;
                        case 1:
                            font = new Font(Font.HELVETICA, fontSize, Font.BOLD, new GrayColor(0.85f));
                            break;
                        case 2:
                            font = new Font(Font.SYMBOL, fontSize, Font.BOLD, new GrayColor(0.85f));
                            break;
                        case 3:
                            font = new Font(Font.COURIER, fontSize, Font.BOLD, new GrayColor(0.85f));
                            break;
                        default:
                            // Zapfdingbats gets its font here (no known font gets none)
                            font = fontIndex != 4 ? null : new Font(Font.ZAPFDINGBATS, fontSize, Font.BOLD, new GrayColor(0.85f));
                            break;
                    }
                    // Every font registers this one event.
                    ImageToPDF.getPdfWriter(ImageToPDF.this).setPageEvent(new WatermarkEvent(watermark, font, posX, posY, angle, ImageToPDF.getWatermarkPosition(ImageToPDF.this)));
                }
                // Adds a PageNumberEvent built from the spinner's current style; when a watermark
                // event was set before, the writer keeps both events, so each page gets the
                // watermark and the number.
                if (ImageToPDF.isPageNumberEnabled(ImageToPDF.this)) {
                    ImageToPDF.setPageNumberStyle(ImageToPDF.this, (String) ImageToPDF.getPageNumberSpinner(ImageToPDF.this).getSelectedItem());
                    ImageToPDF.getPdfWriter(ImageToPDF.this).setPageEvent(new PageNumberEvent((String) ImageToPDF.getPageNumberSpinner(ImageToPDF.this).getSelectedItem()));
                }
                if (ImageToPDF.isCompressEnabled(ImageToPDF.this)) {
                    // Integer division turns the percentage back into the seek-bar step: 50 gives
                    // 5; 100 gives 9, the highest level.
                    ImageToPDF.getPdfWriter(ImageToPDF.this).setCompressionLevel(Math.min(ImageToPDF.getCompressLevel(ImageToPDF.this) / 10, 9));
                }
                // The writer opens only after encryption, events and compression are set; the page
                // size is chosen next, still before the document itself is opened.
                ImageToPDF.getPdfWriter(ImageToPDF.this).open();
                String pageSize = (String) ImageToPDF.getPageSizeSpinner(ImageToPDF.this).getSelectedItem();
                int sizeIndex;
                // Maps the size label to an index for the switch below; labels are matched
                // exactly, so "a4" or "A4 " falls to -1 and gets the default page.
                switch (pageSize) {
                    case "TABLOID":
                        sizeIndex = 0;
                        break;
                    case "EXECUTIVE":
                        sizeIndex = 1;
                        break;
                    case "LEDGER":
                        sizeIndex = 2;
                        break;
                    case "LETTER":
                        sizeIndex = 3;
                        break;
                    case "LEGAL":
                        sizeIndex = 4;
                        break;
                    case "A0":
                        sizeIndex = 5;
                        break;
                    case "A1":
                        sizeIndex = 6;
                        break;
                    case "A2":
                        sizeIndex = 7;
                        break;
                    case "A3":
                        sizeIndex = 8;
                        break;
                    case "A4":
                        sizeIndex = 9;
                        break;
                    case "A5":
                        sizeIndex = 10;
                        break;
                    case "A6":
                        sizeIndex = 11;
                        break;
                    case "A7":
                        sizeIndex = 12;
                        break;
                    case "A8":
                        sizeIndex = 13;
                        break;
                    case "A9":
                        sizeIndex = 14;
                        break;
                    case "A10":
                        sizeIndex = 15;
                        break;
                    case "B0":
                        sizeIndex = 16;
                        break;
                    case "B1":
                        sizeIndex = 17;
                        break;
                    case "B2":
                        sizeIndex = 18;
                        break;
                    case "B3":
                        sizeIndex = 19;
                        break;
                    case "B4":
                        sizeIndex = 20;
                        break;
                    case "B5":
                        sizeIndex = 21;
                        break;
                    case "B6":
                        sizeIndex = 22;
                        break;
                    case "B7":
                        sizeIndex = 23;
                        break;
                    case "B8":
                        sizeIndex = 24;
                        break;
                    case "B9":
                        sizeIndex = 25;
                        break;
                    case "B10":
                        sizeIndex = 26;
                        break;
                    default:
                        sizeIndex = -1;
                        break;
                }
                // Each case passes the plain PageSize constant unless size_horizontal is checked, then
                // the constant's rotate() result. The radio group is read here at save time, not when
                // it changes.
                switch (sizeIndex) {
                    case 0:
                        if (ImageToPDF.getSizeGroup(ImageToPDF.this).getCheckedRadioButtonId() != R.id.size_horizontal) {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.TABLOID);
                            break;
                        } else {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.TABLOID.rotate());
                            break;
                        }
                    case 1:
                        if (ImageToPDF.getSizeGroup(ImageToPDF.this).getCheckedRadioButtonId() != R.id.size_horizontal) {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.EXECUTIVE);
                            break;
                        } else {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.EXECUTIVE.rotate());
                            break;
                        }
                    case 2:
                        if (ImageToPDF.getSizeGroup(ImageToPDF.this).getCheckedRadioButtonId() != R.id.size_horizontal) {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.LEDGER);
                            break;
                        } else {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.LEDGER.rotate());
                            break;
                        }
                    case 3:
                        if (ImageToPDF.getSizeGroup(ImageToPDF.this).getCheckedRadioButtonId() != R.id.size_horizontal) {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.LETTER);
                            break;
                        } else {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.LETTER.rotate());
                            break;
                        }
                    case 4:
                        if (ImageToPDF.getSizeGroup(ImageToPDF.this).getCheckedRadioButtonId() != R.id.size_horizontal) {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.LEGAL);
                            break;
                        } else {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.LEGAL.rotate());
                            break;
                        }
                    case 5:
                        if (ImageToPDF.getSizeGroup(ImageToPDF.this).getCheckedRadioButtonId() != R.id.size_horizontal) {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.A0);
                            break;
                        } else {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.A0.rotate());
                            break;
                        }
                    case 6:
                        if (ImageToPDF.getSizeGroup(ImageToPDF.this).getCheckedRadioButtonId() != R.id.size_horizontal) {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.A1);
                            break;
                        } else {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.A1.rotate());
                            break;
                        }
                    case 7:
                        if (ImageToPDF.getSizeGroup(ImageToPDF.this).getCheckedRadioButtonId() != R.id.size_horizontal) {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.A2);
                            break;
                        } else {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.A2.rotate());
                            break;
                        }
                    case 8:
                        if (ImageToPDF.getSizeGroup(ImageToPDF.this).getCheckedRadioButtonId() != R.id.size_horizontal) {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.A3);
                            break;
                        } else {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.A3.rotate());
                            break;
                        }
                    // Example: PageSize.A4 is 595 by 842 points, and with size_horizontal checked
                    // rotate() gives a page 842 by 595.
                    case 9:
                        if (ImageToPDF.getSizeGroup(ImageToPDF.this).getCheckedRadioButtonId() != R.id.size_horizontal) {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.A4);
                            break;
                        } else {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.A4.rotate());
                            break;
                        }
                    case 10:
                        if (ImageToPDF.getSizeGroup(ImageToPDF.this).getCheckedRadioButtonId() != R.id.size_horizontal) {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.A5);
                            break;
                        } else {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.A5.rotate());
                            break;
                        }
                    case 11:
                        if (ImageToPDF.getSizeGroup(ImageToPDF.this).getCheckedRadioButtonId() != R.id.size_horizontal) {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.A6);
                            break;
                        } else {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.A6.rotate());
                            break;
                        }
                    case 12:
                        if (ImageToPDF.getSizeGroup(ImageToPDF.this).getCheckedRadioButtonId() != R.id.size_horizontal) {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.A7);
                            break;
                        } else {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.A7.rotate());
                            break;
                        }
                    case 13:
                        if (ImageToPDF.getSizeGroup(ImageToPDF.this).getCheckedRadioButtonId() != R.id.size_horizontal) {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.A8);
                            break;
                        } else {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.A8.rotate());
                            break;
                        }
                    case 14:
                        if (ImageToPDF.getSizeGroup(ImageToPDF.this).getCheckedRadioButtonId() != R.id.size_horizontal) {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.A9);
                            break;
                        } else {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.A9.rotate());
                            break;
                        }
                    case 15:
                        if (ImageToPDF.getSizeGroup(ImageToPDF.this).getCheckedRadioButtonId() != R.id.size_horizontal) {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.A10);
                            break;
                        } else {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.A10.rotate());
                            break;
                        }
                    case 16:
                        if (ImageToPDF.getSizeGroup(ImageToPDF.this).getCheckedRadioButtonId() != R.id.size_horizontal) {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.B0);
                            break;
                        } else {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.B0.rotate());
                            break;
                        }
                    case 17:
                        if (ImageToPDF.getSizeGroup(ImageToPDF.this).getCheckedRadioButtonId() != R.id.size_horizontal) {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.B1);
                            break;
                        } else {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.B1.rotate());
                            break;
                        }
                    case 18:
                        if (ImageToPDF.getSizeGroup(ImageToPDF.this).getCheckedRadioButtonId() != R.id.size_horizontal) {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.B2);
                            break;
                        } else {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.B2.rotate());
                            break;
                        }
                    case 19:
                        if (ImageToPDF.getSizeGroup(ImageToPDF.this).getCheckedRadioButtonId() != R.id.size_horizontal) {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.B3);
                            break;
                        } else {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.B3.rotate());
                            break;
                        }
                    case 20:
                        if (ImageToPDF.getSizeGroup(ImageToPDF.this).getCheckedRadioButtonId() != R.id.size_horizontal) {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.B4);
                            break;
                        } else {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.B4.rotate());
                            break;
                        }
                    case 21:
                        if (ImageToPDF.getSizeGroup(ImageToPDF.this).getCheckedRadioButtonId() != R.id.size_horizontal) {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.B5);
                            break;
                        } else {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.B5.rotate());
                            break;
                        }
                    case 22:
                        if (ImageToPDF.getSizeGroup(ImageToPDF.this).getCheckedRadioButtonId() != R.id.size_horizontal) {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.B6);
                            break;
                        } else {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.B6.rotate());
                            break;
                        }
                    case 23:
                        if (ImageToPDF.getSizeGroup(ImageToPDF.this).getCheckedRadioButtonId() != R.id.size_horizontal) {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.B7);
                            break;
                        } else {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.B7.rotate());
                            break;
                        }
                    case 24:
                        if (ImageToPDF.getSizeGroup(ImageToPDF.this).getCheckedRadioButtonId() != R.id.size_horizontal) {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.B8);
                            break;
                        } else {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.B8.rotate());
                            break;
                        }
                    case 25:
                        if (ImageToPDF.getSizeGroup(ImageToPDF.this).getCheckedRadioButtonId() != R.id.size_horizontal) {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.B9);
                            break;
                        } else {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.B9.rotate());
                            break;
                        }
                    case 26:
                        if (ImageToPDF.getSizeGroup(ImageToPDF.this).getCheckedRadioButtonId() != R.id.size_horizontal) {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.B10);
                            break;
                        } else {
                            ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.B10.rotate());
                            break;
                        }
                    // Falls back to PageSize.A4, the constant the "A4" case uses. The size group is
                    // ignored here, so the fallback is never passed through rotate().
                    default:
                        ImageToPDF.getDocument(ImageToPDF.this).setPageSize(PageSize.A4);
                        break;

                }
                // Opening the document starts the first page with the size set above; every later
                // page after newPage() keeps the same size.
                ImageToPDF.getDocument(ImageToPDF.this).open();
                // Margins are left 12, right 12, top 12, bottom 35; images are placed by absolute
                // position, so these values do not move them.
                ImageToPDF.getDocument(ImageToPDF.this).setMargins(12.0f, 12.0f, 12.0f, 35.0f);
                // pageRect is read once, after the page size, document.open() and the 12, 12, 12, 35
                // values are applied. It is reused unchanged for every image.
                Rectangle pageRect = ImageToPDF.getDocument(ImageToPDF.this).getPageSize();
                ImageToPDF.setPageContent(ImageToPDF.this, new PdfPTable(1));
                ImageToPDF.getPageContent(ImageToPDF.this).setWidthPercentage(100.0f);
                ImageToPDF.getPageContent(ImageToPDF.this).setHorizontalAlignment(Element.ALIGN_CENTER);
                int i = 0;
                // One pass per Uri in list order; the Uri at index i ends up on page i + 1.
                while (i < ImageToPDF.getSelectedImages(ImageToPDF.this).size()) {
                    // Each image is fully decoded into memory and then re-encoded before Image.getInstance sees
                    // it. Peak memory grows with the largest image, not the image count.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(ImageToPDF.this.getContentResolver(), (Uri) ImageToPDF.getSelectedImages(ImageToPDF.this).get(i));
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // Re-encodes the decoded bitmap as PNG, which is lossless, so the quality
                    // argument 100 has no effect and no detail is lost before Image.getInstance
                    // parses the bytes.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    // Image.getInstance reads the PNG bytes and gives an Image whose starting size
                    // the sizing code below either keeps or replaces.
                    ImageToPDF.setPdfImage(ImageToPDF.this, Image.getInstance(byteArrayOutputStream.toByteArray()));
                    // Images larger than pageRect on either axis get a bound of getWidth() minus 12 by
                    // getHeight() minus 65. With image_fit that bound goes to scaleToFit(), with image_strech to
                    // scaleAbsolute(). With neither button checked, no sizing call is made and the image keeps
                    // the size Image.getInstance gave it.
                    if (((float) bitmap.getWidth()) > pageRect.getWidth() || ((float) bitmap.getHeight()) > pageRect.getHeight()) {
                        // Example for image_fit: a 1200 by 800 bitmap on an A4 page gets
                        // scaleToFit(583, 777), which keeps the ratio and gives about 583 by
                        // 388.7, since 583/1200 is the smaller factor; centering then puts its
                        // bottom edge near y 226.7.
                        switch (ImageToPDF.getImageGroup(ImageToPDF.this).getCheckedRadioButtonId())
                        {
                            case R.id.image_fit:
                                // Worked bound: getWidth() of 595 and getHeight() of 842 give 583 by 777.
                                ImageToPDF.getPdfImage(ImageToPDF.this).scaleToFit(pageRect.getWidth() - 12.0f, pageRect.getHeight() - 65.0f);
                                break;
                            // scaleAbsolute sets width and height separately, so image_strech
                            // fills the bound even when the ratio differs: the same 1200 by 800
                            // bitmap becomes 583 by 777.
                            case R.id.image_strech:
                                ImageToPDF.getPdfImage(ImageToPDF.this).scaleAbsolute(pageRect.getWidth() - 12.0f, pageRect.getHeight() - 65.0f);
                                break;
                                default:
                        }
                    }
                    else
                    {
                        // Images that fit inside the page are never enlarged under image_fit, but
                        // image_strech still scales them up to the full bound. Example: a 300 by
                        // 200 bitmap stays 300 by 200 with image_fit and becomes 583 by 777 on A4
                        // with image_strech.
                        switch (ImageToPDF.getImageGroup(ImageToPDF.this).getCheckedRadioButtonId())
                        {
                            case R.id.image_fit:
                                // Sets the size to the bitmap's pixel counts read as points, so
                                // one pixel becomes one point.
                                ImageToPDF.getPdfImage(ImageToPDF.this).scaleAbsolute((float) bitmap.getWidth(), (float) bitmap.getHeight());
                                break;
                            case R.id.image_strech:
                                ImageToPDF.getPdfImage(ImageToPDF.this).scaleAbsolute(pageRect.getWidth() - 12.0f, pageRect.getHeight() - 65.0f);
                                break;
                                default:
                        }
                    }
                    // Centers on the full pageRect using the image's getScaledWidth() and getScaledHeight() read after
                    // sizing. Example: getWidth() 595 and getScaledWidth() 400 give an x of 97.5.
                    ImageToPDF.getPdfImage(ImageToPDF.this).setAbsolutePosition((pageRect.getWidth() - ImageToPDF.getPdfImage(ImageToPDF.this).getScaledWidth()) / 2.0f, (pageRect.getHeight() - ImageToPDF.getPdfImage(ImageToPDF.this).getScaledHeight()) / 2.0f);
                    // Every image gets a box border on all four sides, 5 units wide.
                    ImageToPDF.getPdfImage(ImageToPDF.this).setBorder(Rectangle.BOX);
                    ImageToPDF.getPdfImage(ImageToPDF.this).setBorderWidth(5.0f);
                    if (ImageToPDF.isCompressEnabled(ImageToPDF.this)) {
                        // Each image gets the same integer the writer got through setCompressionLevel(), so both
                        // follow one seek-bar position.
                        ImageToPDF.getPdfImage(ImageToPDF.this).setCompressionLevel(Math.min(ImageToPDF.getCompressLevel(ImageToPDF.this) / 10, 9));
                    }
                    // With an absolute position set, add() places the image at that spot on the
                    // current page instead of flowing it inside the margins.
                    ImageToPDF.getDocument(ImageToPDF.this).add(ImageToPDF.getPdfImage(ImageToPDF.this));
                    // newPage() runs once after every image, the last one included.
                    ImageToPDF.getDocument(ImageToPDF.this).newPage();
                    i++;
                }
                // The document is closed before the writer. Both closes are skipped if any earlier
                // step throws, and saved stays false.
                ImageToPDF.getDocument(ImageToPDF.this).close();
                ImageToPDF.getPdfWriter(ImageToPDF.this).close();
                saved = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (DocumentException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The task's result type is Void; success travels to onPostExecute in the saved field,
            // which AsyncTask makes visible there after doInBackground ends.
            return null;
        }


        /**
         * Runs on the UI thread after doInBackground; the progress dialog is dismissed first, on
         * both the success and the error path.
         */
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            ImageToPDF.this.progressDialog.dismiss();
            if (!saved) {
                Toast.makeText(ImageToPDF.this, "Error!", Toast.LENGTH_SHORT).show();
                return;
            }
            // Scanning registers the new file with the media index; the path array holds only this
            // PDF, the null mime type is left for the scanner to work out, and MyCreation opens
            // only once the scan reports completion.
            MediaScannerConnection.scanFile(ImageToPDF.this, new String[]{ImageToPDF.getOutputPath(ImageToPDF.this)}, null, (path, uri) -> openMyCreation());
        }

        /**
         * Starts the MyCreation screen with a "TabPosition" extra of 4; the current activity stays
         * on the back stack.
         */
        public void openMyCreation() {
            Intent intent = new Intent(ImageToPDF.this, MyCreation.class);
            intent.putExtra("TabPosition", 4);
            ImageToPDF.this.startActivity(intent);
        }
    }

}
