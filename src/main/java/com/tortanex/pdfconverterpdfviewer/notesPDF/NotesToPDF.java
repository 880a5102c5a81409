/*
 * Collects options for turning the note text passed in the intent into a PDF, then writes that PDF
 * on a background task. The switch listeners in onCreate call the set…Enabled methods, which
 * enable or disable the matching widgets and set boolean flags on the activity. onDoneClicked
 * checks the required fields and asks for storage permission. showSaveDialog asks for a file name,
 * and saveFileWithName sets outputPath and starts SavePdfTask. That task reads the flags, the
 * widgets and outputPath, writes the file and starts a media scan on success. All the state the
 * steps share lives in the activity's public fields, so outputPath must be set before the task
 * runs.
 */
package com.tortanex.pdfconverterpdfviewer.notesPDF;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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

import java.awt.Color;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.pdf.GrayColor;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.nabinbhandari.android.permissions.Permissions;

import com.tortanex.pdfconverterpdfviewer.R;

import com.tortanex.pdfconverterpdfviewer.events.PageNumberEvent;
import com.tortanex.pdfconverterpdfviewer.events.WatermarkEvent;
import common.pdf.app.notes.ScanCompletedListener;
import common.pdf.app.notes.StoragePermissionHandler;
import com.tortanex.pdfconverterpdfviewer.utils.PdfUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Options screen that turns the note passed as the "text" extra into a PDF. It can add a password,
 * a watermark, compression, page numbers and a chosen page size.
 */
public class NotesToPDF extends AppCompatActivity {
    public EditText angleText;
    public SwitchCompat compressSwitch;
    public CardView watermarkCard;
    public AppCompatSeekBar compressSeekBar;
    public TextView compressText;
    /**
     * Mirrors the compress switch through setCompressEnabled, and writePdf reads it to decide
     * whether to set a compression level.
     */
    public boolean compressEnabled = false;
    public boolean encryptEnabled = false;
    public EditText encryptText;
    public SwitchCompat encryptSwitch;
    public ImageView eyeButton;
    public String noteText;
    /**
     * Slider progress plus one, times ten: progress 0 gives 10 and progress 4 gives 50. The same
     * value is shown as a percentage in compressText.
     */
    public int compressionLevel;
    /**
     * Replaced by a new Document in onPreExecute on every save, so each run writes into a fresh
     * document.
     */
    public Document document;
    public EditText posXText;
    public EditText posYText;
    public boolean pageNumberEnabled = false;
    public Spinner pageNumberSpinner;
    public SwitchCompat pageNumberSwitch;
    public Spinner pageSizeSpinner;
    public RadioGroup sizeGroup;
    public PdfWriter writer;
    public ArrayList<String> pageSizes;
    public EditText watermarkTextField;
    public RadioGroup watermarkPositionGroup;
    public SwitchCompat watermarkSwitch;
    public ImageView backButton;
    public ImageView doneButton;
    public File outputDirectory;
    /**
     * Read from the "decider" intent extra, and 0 when the extra is absent.
     */
    public int decider = 0;
    /**
     * Full path of the file to write, built by saveFileWithName just before SavePdfTask starts.
     * writePdf and the media scan both use it.
     */
    public String outputPath;
    public PdfPTable table;
    public ProgressDialog progressDialog;
    public EditText fontSizeText;
    /**
     * True while the password is shown in plain text. onEyeClicked toggles it, and turning
     * encryption off resets it to false.
     */
    public boolean passwordVisible = false;
    public Spinner fontSpinner;
    public boolean watermarkEnabled = false;
    /**
     * 1 when the "over" radio button is checked, 0 for "under". It starts at 0 and is passed to
     * WatermarkEvent.
     */
    public int watermarkPosition = 0;

    /**
     * Background save. onPreExecute runs on the UI thread and shows a modal progress dialog and
     * makes a new Document. doInBackground calls writePdf, and onPostExecute closes the dialog and
     * either reports an error or scans the new file.
     */
    public class SavePdfTask extends AsyncTask<Void, Void, Void> {
        /** Set once the file is fully written. */
        public boolean saved;

        public SavePdfTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so it stays up until onPostExecute dismisses it.
            NotesToPDF.this.progressDialog = new ProgressDialog(NotesToPDF.this);
            NotesToPDF.this.progressDialog.setMessage("Saving PDF...");
            NotesToPDF.this.progressDialog.setCancelable(false);
            NotesToPDF.this.progressDialog.show();
            // The document must exist before doInBackground, because writePdf binds the writer to
            // it first.
            NotesToPDF.this.document = new Document();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // writePdf catches its own checked exceptions, so success is reported only through the
            // saved flag.
            writePdf();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog always closes. If writePdf caught an exception, "Error!" is shown and
            // nothing is scanned.
            NotesToPDF.this.progressDialog.dismiss();
            if (!saved) {
                Toast.makeText(NotesToPDF.this, "Error!", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the one written path is scanned, with a ScanCompletedListener built on this
            // activity.
            MediaScannerConnection.scanFile(NotesToPDF.this, new String[]{NotesToPDF.this.outputPath}, null, new ScanCompletedListener(NotesToPDF.this));
        }

        /**
         * The order of steps matters. The writer is bound to the document and the output file,
         * then encryption and page events are set up, then the writer is opened. After that come
         * compression and page size, and the document is opened only after its size is set. The
         * text is added, the document and writer are closed, and saved is set last.
         */
        public Void writePdf() {
            try {
                // Opening the FileOutputStream throws FileNotFoundException when the path cannot
                // be created or opened. That is caught below and leaves saved false.
                NotesToPDF.this.writer = PdfWriter.getInstance(NotesToPDF.this.document, new FileOutputStream(new File(NotesToPDF.this.outputPath)));
                if (NotesToPDF.this.encryptEnabled) {
                    // The typed text is the user password and the app name is the owner password.
                    // Only printing is allowed, with AES 128-bit encryption. The library accepts
                    // encryption only before the document is opened, so this must stay ahead of
                    // document.open().
                    NotesToPDF.this.writer.setEncryption(NotesToPDF.this.encryptText.getText().toString().getBytes(), NotesToPDF.this.getString(R.string.app_name).getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
                }
                if (NotesToPDF.this.watermarkEnabled) {
                    // Watermark values are read and parsed, and the watermark is drawn on every page.
                    String watermark = NotesToPDF.this.watermarkTextField.getText().toString();
                    // onDoneClicked has already rejected empty values for these four fields, as
                    // well as an empty watermark text.
                    float posX = Float.parseFloat(NotesToPDF.this.posXText.getText().toString());
                    float posY = Float.parseFloat(NotesToPDF.this.posYText.getText().toString());
                    int fontSize = Integer.parseInt(NotesToPDF.this.fontSizeText.getText().toString());
                    int angle = Integer.parseInt(NotesToPDF.this.angleText.getText().toString());
                    // The selected entry of R.array.Fonts, which onCreate loads into this spinner.
                    String fontName = (String) NotesToPDF.this.fontSpinner.getSelectedItem();
                    Font watermarkFont;
                    // Each case label must match an entry of R.array.Fonts exactly as written. Any
                    // name not listed, "Times Roman" included, gets Times Roman. Every choice is
                    // bold and drawn in GrayColor 0.85, so only the font family changes.
                    switch (fontName) {
                        case "Zapedingbats":
                            watermarkFont = new Font(Font.ZAPFDINGBATS, fontSize, Font.BOLD, new GrayColor(0.85f));
                            break;
                        case "Symbol":
                            watermarkFont = new Font(Font.SYMBOL, fontSize, Font.BOLD, new GrayColor(0.85f));
                            break;
                        case "Courier":
                            watermarkFont = new Font(Font.COURIER, fontSize, Font.BOLD, new GrayColor(0.85f));
                            break;
                        case "Helvetica":
                            watermarkFont = new Font(Font.HELVETICA, fontSize, Font.BOLD, new GrayColor(0.85f));
                            break;
                        case "Times Roman":
                        default:
                            watermarkFont = new Font(Font.TIMES_ROMAN, fontSize, Font.BOLD, new GrayColor(0.85f));
                            break;
                    }
                    // The event receives the text, the font, both coordinates, the angle and
                    // watermarkPosition, so it can draw on every page the writer emits.
                    NotesToPDF.this.writer.setPageEvent(new WatermarkEvent(watermark, watermarkFont, posX, posY, angle, NotesToPDF.this.watermarkPosition));
                }
                if (NotesToPDF.this.pageNumberEnabled) {
                    // The label currently selected in the page-number spinner is handed to
                    // PageNumberEvent as its format choice.
                    NotesToPDF.this.writer.setPageEvent(new PageNumberEvent((String) NotesToPDF.this.pageNumberSpinner.getSelectedItem()));
                }
                NotesToPDF.this.table = new PdfPTable(2);
                NotesToPDF.this.table.setWidthPercentage(60.0f);
                // Compression is set after the writer opens and before any content is added, so it
                // applies to the content written below.
                NotesToPDF.this.writer.open();
                if (NotesToPDF.this.compressEnabled) {
                    // compressionLevel is (progress + 1) * 10, so this passes progress + 1, at most
                    // 9 (the highest level): slider at 4 gives 50, then 5.
                    NotesToPDF.this.writer.setCompressionLevel(Math.min(NotesToPDF.this.compressionLevel / 10, 9));
                }
                int pageSizeIndex;
                // Every entry of R.array.Sizes yields an index. Any other name gets
                // -1 and falls to the default case of the next switch.
                switch ((String) NotesToPDF.this.pageSizeSpinner.getSelectedItem()) {
                    case "TABLOID":
                        pageSizeIndex = 0;
                        break;
                    case "EXECUTIVE":
                        pageSizeIndex = 1;
                        break;
                    case "LEDGER":
                        pageSizeIndex = 2;
                        break;
                    case "LETTER":
                        pageSizeIndex = 3;
                        break;
                    case "LEGAL":
                        pageSizeIndex = 4;
                        break;
                    case "A0":
                        pageSizeIndex = 5;
                        break;
                    case "A1":
                        pageSizeIndex = 6;
                        break;
                    case "A2":
                        pageSizeIndex = 7;
                        break;
                    case "A3":
                        pageSizeIndex = 8;
                        break;
                    case "A4":
                        pageSizeIndex = 9;
                        break;
                    case "A5":
                        pageSizeIndex = 10;
                        break;
                    case "A6":
                        pageSizeIndex = 11;
                        break;
                    case "A7":
                        pageSizeIndex = 12;
                        break;
                    case "A8":
                        pageSizeIndex = 13;
                        break;
                    case "A9":
                        pageSizeIndex = 14;
                        break;
                    case "A10":
                        pageSizeIndex = 15;
                        break;
                    case "B0":
                        pageSizeIndex = 16;
                        break;
                    case "B1":
                        pageSizeIndex = 17;
                        break;
                    case "B2":
                        pageSizeIndex = 18;
                        break;
                    case "B3":
                        pageSizeIndex = 19;
                        break;
                    case "B4":
                        pageSizeIndex = 20;
                        break;
                    case "B5":
                        pageSizeIndex = 21;
                        break;
                    case "B6":
                        pageSizeIndex = 22;
                        break;
                    case "B7":
                        pageSizeIndex = 23;
                        break;
                    case "B8":
                        pageSizeIndex = 24;
                        break;
                    case "B9":
                        pageSizeIndex = 25;
                        break;
                    case "B10":
                        pageSizeIndex = 26;
                        break;
                    default:
                        pageSizeIndex = -1;
                        break;
                }
                // Landscape uses the rotate() variant of the chosen size. Any other checked button, or
                // none, gives the plain size.
                boolean landscape = NotesToPDF.this.sizeGroup.getCheckedRadioButtonId() == R.id.size_horizontal;
                switch (pageSizeIndex) {
                    case 0:
                        NotesToPDF.this.document.setPageSize(landscape ? PageSize.TABLOID.rotate() : PageSize.TABLOID);
                        break;
                    case 1:
                        NotesToPDF.this.document.setPageSize(landscape ? PageSize.EXECUTIVE.rotate() : PageSize.EXECUTIVE);
                        break;
                    case 2:
                        NotesToPDF.this.document.setPageSize(landscape ? PageSize.LEDGER.rotate() : PageSize.LEDGER);
                        break;
                    case 3:
                        NotesToPDF.this.document.setPageSize(landscape ? PageSize.LETTER.rotate() : PageSize.LETTER);
                        break;
                    case 4:
                        NotesToPDF.this.document.setPageSize(landscape ? PageSize.LEGAL.rotate() : PageSize.LEGAL);
                        break;
                    case 5:
                        NotesToPDF.this.document.setPageSize(landscape ? PageSize.A0.rotate() : PageSize.A0);
                        break;
                    case 6:
                        NotesToPDF.this.document.setPageSize(landscape ? PageSize.A1.rotate() : PageSize.A1);
                        break;
                    case 7:
                        NotesToPDF.this.document.setPageSize(landscape ? PageSize.A2.rotate() : PageSize.A2);
                        break;
                    case 8:
                        NotesToPDF.this.document.setPageSize(landscape ? PageSize.A3.rotate() : PageSize.A3);
                        break;
                    case 9:
                        NotesToPDF.this.document.setPageSize(landscape ? PageSize.A4.rotate() : PageSize.A4);
                        break;
                    case 10:
                        NotesToPDF.this.document.setPageSize(landscape ? PageSize.A5.rotate() : PageSize.A5);
                        break;
                    case 11:
                        NotesToPDF.this.document.setPageSize(landscape ? PageSize.A6.rotate() : PageSize.A6);
                        break;
                    case 12:
                        NotesToPDF.this.document.setPageSize(landscape ? PageSize.A7.rotate() : PageSize.A7);
                        break;
                    case 13:
                        NotesToPDF.this.document.setPageSize(landscape ? PageSize.A8.rotate() : PageSize.A8);
                        break;
                    case 14:
                        NotesToPDF.this.document.setPageSize(landscape ? PageSize.A9.rotate() : PageSize.A9);
                        break;
                    case 15:
                        NotesToPDF.this.document.setPageSize(landscape ? PageSize.A10.rotate() : PageSize.A10);
                        break;
                    case 16:
                        NotesToPDF.this.document.setPageSize(landscape ? PageSize.B0.rotate() : PageSize.B0);
                        break;
                    case 17:
                        NotesToPDF.this.document.setPageSize(landscape ? PageSize.B1.rotate() : PageSize.B1);
                        break;
                    case 18:
                        NotesToPDF.this.document.setPageSize(landscape ? PageSize.B2.rotate() : PageSize.B2);
                        break;
                    case 19:
                        NotesToPDF.this.document.setPageSize(landscape ? PageSize.B3.rotate() : PageSize.B3);
                        break;
                    case 20:
                        NotesToPDF.this.document.setPageSize(landscape ? PageSize.B4.rotate() : PageSize.B4);
                        break;
                    case 21:
                        NotesToPDF.this.document.setPageSize(landscape ? PageSize.B5.rotate() : PageSize.B5);
                        break;
                    case 22:
                        NotesToPDF.this.document.setPageSize(landscape ? PageSize.B6.rotate() : PageSize.B6);
                        break;
                    case 23:
                        NotesToPDF.this.document.setPageSize(landscape ? PageSize.B7.rotate() : PageSize.B7);
                        break;
                    case 24:
                        NotesToPDF.this.document.setPageSize(landscape ? PageSize.B8.rotate() : PageSize.B8);
                        break;
                    case 25:
                        NotesToPDF.this.document.setPageSize(landscape ? PageSize.B9.rotate() : PageSize.B9);
                        break;
                    case 26:
                        NotesToPDF.this.document.setPageSize(landscape ? PageSize.B10.rotate() : PageSize.B10);
                        break;
                    default:
                        // An unrecognised size always uses PageSize.A4 and ignores the landscape choice.
                        NotesToPDF.this.document.setPageSize(PageSize.A4);
                        break;
                }
                // Opening after setPageSize makes the first page use the chosen size.
                NotesToPDF.this.document.open();
                // The note body is always 14-point black Times Roman, whatever watermark font was
                // picked. The outer paragraph is centred and holds the inner one.
                Font font = new Font(Font.TIMES_ROMAN, 14.0f, Font.NORMAL, Color.BLACK);
                Paragraph content = new Paragraph();
                content.setAlignment(Element.ALIGN_CENTER);
                content.add(new Paragraph(NotesToPDF.this.noteText, font));
                // The document is closed before the writer. saved becomes true only if both closes
                // return without an exception.
                NotesToPDF.this.document.add(content);
                NotesToPDF.this.document.close();
                NotesToPDF.this.writer.close();
                saved = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (DocumentException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * The slider and the flag change together. compressionLevel keeps its last value, so turning
     * compression back on reuses the earlier slider setting.
     */
    public void setCompressEnabled(boolean isChecked) {
        if (isChecked) {
            this.compressSeekBar.setEnabled(true);
            this.compressEnabled = true;
            return;
        }
        this.compressSeekBar.setEnabled(false);
        this.compressEnabled = false;
    }

    /**
     * Turning encryption on enables the password field, focuses it and enables the eye button.
     * Turning it off clears the password, returns the field to hidden input with the medium font
     * and disables both widgets. The next time encryption is turned on, it starts empty and
     * hidden.
     */
    public void setEncryptEnabled(boolean isChecked) {
        if (isChecked) {
            this.encryptText.setEnabled(true);
            this.encryptText.requestFocus();
            this.encryptEnabled = true;
            this.eyeButton.setEnabled(true);
            return;
        }
        this.encryptText.setText("");
        this.eyeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_eye_gray));
        this.encryptText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        this.passwordVisible = false;
        this.encryptText.setTypeface(ResourcesCompat.getFont(getApplicationContext(), R.font.manrope_medium));
        this.encryptText.setEnabled(false);
        this.encryptEnabled = false;
        this.eyeButton.setEnabled(false);
    }

    /**
     * Enables or disables every widget in the watermark card and sets watermarkEnabled, which both
     * writePdf and onDoneClicked read.
     */
    public void setWatermarkEnabled(boolean isChecked) {
        if (isChecked) {
            PdfUtils.setViewAndChildrenEnabled(this.watermarkCard, true);
            this.watermarkEnabled = true;
            return;
        }
        PdfUtils.setViewAndChildrenEnabled(this.watermarkCard, false);
        // This runs after the card is disabled, so the switch ends up enabled whatever
        // setViewAndChildrenEnabled did inside the card. The watermark can then be turned back on.
        this.watermarkSwitch.setEnabled(true);
        this.watermarkEnabled = false;
    }

    /**
     * The spinner is usable only while page numbers are on, and writePdf adds PageNumberEvent only
     * when the flag is true.
     */
    public void setPageNumberEnabled(boolean isChecked) {
        if (isChecked) {
            this.pageNumberEnabled = true;
            this.pageNumberSpinner.setEnabled(true);
            return;
        }
        this.pageNumberEnabled = false;
        this.pageNumberSpinner.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_n_to_pdf);
        setSupportActionBar(findViewById(R.id.toolbar));
        // Output folder is the mainDirectory name and then the notesToPDFDirectory name under
        // external storage. It is created if it does not exist.
        this.outputDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.mainDirectory) + File.separator + getString(R.string.notesToPDFDirectory));
        if (!this.outputDirectory.exists()) {
            this.outputDirectory.mkdirs();
        }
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
        this.watermarkTextField = findViewById(R.id.text);
        this.angleText = findViewById(R.id.angle);
        this.fontSizeText = findViewById(R.id.font_size);
        this.fontSpinner = findViewById(R.id.font);
        this.watermarkSwitch = findViewById(R.id.watermark_switch);
        this.watermarkCard = findViewById(R.id.watermark_view);
        this.pageNumberSwitch = findViewById(R.id.page_number_switch);
        this.pageNumberSpinner = findViewById(R.id.spinner_pagenumber);
        this.backButton = findViewById(R.id.back);
        this.doneButton = findViewById(R.id.done);
        this.eyeButton = findViewById(R.id.eye);
        // These disabled states match the starting flags: no encryption, no watermark, no page
        // numbers and no compression. Only the watermark switch inside the disabled card stays
        // usable.
        this.eyeButton.setEnabled(false);
        PdfUtils.setViewAndChildrenEnabled(this.watermarkCard, false);
        this.watermarkSwitch.setEnabled(true);
        this.pageNumberSpinner.setEnabled(false);
        // getStringExtra gives null when the "text" extra is missing.
        this.noteText = getIntent().getStringExtra("text");
        this.decider = getIntent().getIntExtra("decider", 0);
        this.compressSeekBar.setEnabled(false);
        // These names must match the case labels in writePdf's page-size switch exactly, or the A4
        // default is used.
        this.pageSizes = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.Sizes)));
        this.pageSizeSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, this.pageSizes));
        this.fontSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, new ArrayList(Arrays.asList(getResources().getStringArray(R.array.Fonts)))));
        this.eyeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotesToPDF.this.onEyeClicked(view);
            }
        });
        this.compressSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                NotesToPDF.this.setCompressEnabled(isChecked);
            }
        });
        this.encryptSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                NotesToPDF.this.setEncryptEnabled(isChecked);
            }
        });
        this.watermarkSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                NotesToPDF.this.setWatermarkEnabled(isChecked);
            }
        });
        this.pageNumberSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                NotesToPDF.this.setPageNumberEnabled(isChecked);
            }
        });
        this.sizeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Orientation is read from sizeGroup directly in writePdf, so this listener stores
                // nothing.
                group.getCheckedRadioButtonId();
            }
        });
        this.watermarkPositionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                NotesToPDF.this.onWatermarkPositionChanged(group);
            }
        });
        this.compressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: dragging to progress 4 sets compressionLevel to 50 and shows "50%".
                NotesToPDF.this.compressionLevel = (progress + 1) * 10;
                NotesToPDF.this.compressText.setText(NotesToPDF.this.compressionLevel + "%");
            }
        });
        // Seeds the value from the starting slider position, so compressionLevel is set even if
        // the slider is never moved.
        this.compressionLevel = (this.compressSeekBar.getProgress() + 1) * 10;
        this.compressText.setText(this.compressionLevel + "%");
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotesToPDF.this.onDoneClicked(view);
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotesToPDF.this.onBackClick(view);
            }
        });
    }

    /**
     * Toggles the password between hidden and visible input and swaps the eye icon. The cursor
     * moves back to the end of the text, and the regular font is applied again after the input
     * type changes.
     */
    public void onEyeClicked(View view) {
        if (this.passwordVisible) {
            this.passwordVisible = false;
            this.eyeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_eye_gray));
            // Hidden password input
            this.encryptText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.encryptText.setSelection(this.encryptText.getText().length());
            this.encryptText.setTypeface(ResourcesCompat.getFont(getApplicationContext(), R.font.manrope_regular));
            return;
        }
        this.passwordVisible = true;
        this.eyeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_eye_al));
        // Visible password input
        this.encryptText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        this.encryptText.setSelection(this.encryptText.getText().length());
        this.encryptText.setTypeface(ResourcesCompat.getFont(getApplicationContext(), R.font.manrope_regular));
    }

    /**
     * Because && binds tighter than ||, the check is true when encryption is on with an empty
     * password, or when the watermark is on and any of its five fields is empty. Example:
     * watermark on with the angle blank shows the toast, even if encryption is off. Compression
     * and page numbers need no input. When the check passes, storage permission is requested with
     * a StoragePermissionHandler built on this activity.
     */
    public void onDoneClicked(View view) {
        if (this.encryptEnabled && TextUtils.isEmpty(this.encryptText.getText()) || this.watermarkEnabled && (TextUtils.isEmpty(this.watermarkTextField.getText())
                || TextUtils.isEmpty(this.posXText.getText()) || TextUtils.isEmpty(this.posYText.getText()) || TextUtils.isEmpty(this.angleText.getText())
                || TextUtils.isEmpty(this.fontSizeText.getText()))) {
            Toast.makeText(this, "Please enter all the fields!", Toast.LENGTH_SHORT).show();
        } else {
            String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
            Permissions.Options options = new Permissions.Options();
            options.setRationaleDialogTitle("Info");
            options.setSettingsDialogTitle("Warning");
            Permissions.check(this, permissions, "Please provide Storage Permission for saving PDF file.", options, new StoragePermissionHandler(this));
        }
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * An id other than the two position buttons leaves watermarkPosition unchanged.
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
                return;
        }
    }

    /**
     * fileName is the prefilled name and directory is the folder the PDF goes into. The dialog is
     * not cancelable, so it closes only through its own buttons.
     */
    public void showSaveDialog(final String fileName, final File directory) {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clearing these flags lets the name field take focus and bring up the soft keyboard
        // inside the dialog.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_save_file);
        // Sizes the dialog from the screen: a 1080×2000 display gives 1026×800 pixels.
        dialog.getWindow().setLayout((int) (((double) getResources().getDisplayMetrics().widthPixels) * 0.95d), (int) (((double) getResources().getDisplayMetrics().heightPixels) * 0.4d));
        ImageView closeButton = dialog.findViewById(R.id.close);
        TextView cancelButton = dialog.findViewById(R.id.cancel);
        ImageView okButton = dialog.findViewById(R.id.ok);
        ImageView clearButton = dialog.findViewById(R.id.clear);
        final EditText fileNameText = dialog.findViewById(R.id.editText);
        ((TextView) dialog.findViewById(R.id.header)).setText("Save PDF");
        // The name is prefilled with the cursor at its end, so it can be edited or extended right
        // away.
        fileNameText.setText(fileName);
        fileNameText.setSelection(fileNameText.getText().length());
        fileNameText.requestFocus();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotesToPDF.this.resetEditText(fileNameText);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays open here until saveFileWithName accepts the name and dismisses
                // it.
                NotesToPDF.this.saveFileWithName(directory, fileNameText, dialog);
            }
        });
        // Asks for the keyboard to be visible when the dialog opens, to match the focused name
        // field.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    /**
     * Empties the field and sets the medium font on it.
     */
    public void resetEditText(EditText editText) {
        Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.manrope_medium);
        editText.setText("");
        editText.setTypeface(typeface);
    }

    /**
     * Validates the typed name, and on success closes the dialog, sets outputPath and starts a new
     * SavePdfTask. A new task is created each time because an AsyncTask instance can run only
     * once.
     */
    public void saveFileWithName(File directory, EditText fileNameText, Dialog dialog) {
        String fileName = fileNameText.getText().toString();
        // With directory "/x" and name "notes" this is "/x/notes.pdf". The outputPath built below
        // is the same path.
        File file = new File(directory, fileName + ".pdf");
        // The trim means a name of only spaces is rejected. The file checked above still uses the
        // untrimmed name.
        if (fileNameText.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "PDF name can not be empty!", Toast.LENGTH_SHORT).show();
        } else if (file.exists()) {
            // An existing file is never overwritten. The dialog stays open so a different name can
            // be typed.
            Toast.makeText(this, "PDF with this name already exist, please choose different name!", Toast.LENGTH_LONG).show();
        } else {
            // Hides the keyboard before the dialog goes away.
            PdfUtils.hideKeyboard(this, dialog.getWindow().getDecorView());
            dialog.dismiss();
            this.outputPath = directory.getAbsolutePath() + File.separator + fileNameText.getText().toString() + ".pdf";
            new SavePdfTask().execute();
        }
    }
}
