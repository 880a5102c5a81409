/*
 * Lets the user stamp one line of text across every page of the PDF whose path arrives in the
 * "path" intent extra, and saves the result as a new file. The color picker keeps `color` and
 * `colorRgb` in step, the radio group sets `watermarkPosition`, and the font spinners are read at
 * save time. The done button checks the form and opens a name dialog. `savePdfWithName` must set
 * `progressDialog` and `outputPath` before it calls `saveWatermarkedPdf`, which reads the form
 * fields, writes the stamped copy, media-scans it and opens MyCreation.
 */
package com.tortanex.pdfconverterpdfviewer.addWatermark;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import androidx.core.content.res.ResourcesCompat;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import com.tortanex.pdfconverterpdfviewer.R;
import com.tortanex.pdfconverterpdfviewer.listeners.ClearClickListener;
import com.tortanex.pdfconverterpdfviewer.listeners.DefaultDecorator;
import com.tortanex.pdfconverterpdfviewer.listeners.DismissListener;
import com.tortanex.pdfconverterpdfviewer.listeners.SaveClickListener;
import com.tortanex.pdfconverterpdfviewer.listeners.SpinnerItemListener;
import com.tortanex.pdfconverterpdfviewer.myCreation.MyCreation;
import com.tortanex.pdfconverterpdfviewer.utils.CloseDialogListener;
import com.tortanex.pdfconverterpdfviewer.utils.PdfUtils;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

public class AddWaterrk_mo extends AppCompatActivity {

    public ImageView backButton, doneButton;
    public ImageView colorButton;
    public ImageView colorPreview;
    public Toolbar toolbar;
    /**
     * The same color as `color`, as a java.awt.Color built from the ARGB channels, because the
     * iText Font constructor takes that type; every place that changes `color` rebuilds it.
     */
    public java.awt.Color colorRgb;
    public EditText posXText;
    public EditText posYText;
    public EditText watermarkText;
    public NiceSpinner fontSpinner;
    public NiceSpinner fontStyleSpinner;
    public EditText fontFamilyText;
    public EditText fontSizeText;
    public EditText angleText;
    public RadioGroup positionGroup;

    public int color;
    /**
     * Source PDF path from the launching intent; it is passed straight to PdfReader when saving.
     */
    public String inputPath;
    /**
     * Set by `savePdfWithName` just before saving; `saveWatermarkedPdf` writes, scans and (on
     * failure) deletes this path.
     */
    public String outputPath;
    /**
     * 0 stamps under the page content and 1 stamps over it; it starts at 0 and only the two
     * position radio buttons change it.
     */
    public int watermarkPosition = 0;
    public ProgressDialog progressDialog;
    public File watermarkDir;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activ_add_watermark_new);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // Output folder built from two string resources under external storage; it is created up
        // front so the existence check in `savePdfWithName` and the later FileOutputStream have a
        // parent directory.
        watermarkDir = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.mainDirectory) + File.separator + getString(R.string.addWatermarkPDFDirectory));
        if (!watermarkDir.exists()) {
            watermarkDir.mkdirs();
        }


        color = getResources().getColor(R.color.colorPrimary);
        // Splits the primary color into red, green, blue and alpha so the PDF font color starts
        // out equal to `color`; for example 0xFF3366CC gives (51, 102, 204, 255).
        colorRgb = new java.awt.Color(Color.red(getResources().getColor(R.color.colorPrimary)), Color.green(getResources().getColor(R.color.colorPrimary)), Color.blue(getResources().getColor(R.color.colorPrimary)), Color.alpha(getResources().getColor(R.color.colorPrimary)));

        inputPath = getIntent().getStringExtra("path");
        backButton = findViewById(R.id.back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        doneButton = findViewById(R.id.done);
        colorButton = findViewById(R.id.watermarkColorButton);
        colorPreview = findViewById(R.id.watermarkColorPreview);
        posXText = findViewById(R.id.pos_x);
        posYText = findViewById(R.id.pos_y);
        fontSizeText = findViewById(R.id.font_size);
        angleText = findViewById(R.id.angle);
        watermarkText = findViewById(R.id.editText);
        positionGroup = findViewById(R.id.watermark_position);
        fontFamilyText = findViewById(R.id.font_family);

        fontStyleSpinner = findViewById(R.id.fontStyle);
        fontStyleSpinner.setTextColor(Color.WHITE);


        fontSpinner = findViewById(R.id.font);
        fontSpinner.setTextColor(Color.WHITE);
        // Each font pick also runs `toPdfFont`, which updates the font-family label as a side
        // effect.
        fontSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                onFontItemSelected(parent);
            }
        });
        fontStyleSpinner.setOnSpinnerItemSelectedListener(SpinnerItemListener.INSTANCE);
        positionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                AddWaterrk_mo.this.onPositionChanged(group);
            }
        });
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the current `color`, so reopening it shows the last choice;
                // "ok" routes to `onColorPicked` and "cancel" only dismisses.
                ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(AddWaterrk_mo.this, R.style.ColorPicker);
                builder.setTitle("Choose Color");
                builder.initialColor(AddWaterrk_mo.this.color);
                builder.wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE);
                builder.density(12);
                builder.setOnColorSelectedListener(DefaultDecorator.INSTANCE);
                ColorPickerClickListener colorPickerListener = new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        onColorPicked(dialog, selectedColor);
                    }
                };
                builder.setPositiveButton("ok", colorPickerListener);
                builder.setNegativeButton("cancel", DismissListener.INSTANCE);
                builder.build().show();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Position X/Y, text, size and angle must all be non-empty, or the method falls
                // through to the toast; this only rules out blanks, so non-numeric size or angle
                // fails later inside the save.
                if (!TextUtils.isEmpty(posXText.getText()) && !TextUtils.isEmpty(posYText.getText()) && !TextUtils.isEmpty(watermarkText.getText()) && !TextUtils.isEmpty(fontSizeText.getText())) {
                    if (!TextUtils.isEmpty(angleText.getText())) {
                        // The default name is made unique by the millisecond clock, for example
                        // WatermarkPDF_1700000000000, and ".pdf" is added only when saving.
                        final String pdfName = "WatermarkPDF_" + System.currentTimeMillis();
                        final Dialog dialog = new Dialog(AddWaterrk_mo.this);
                        dialog.setCancelable(false);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.setContentView(R.layout.dialog_save_file);
                        // Sizes the dialog to 95% of screen width and 40% of height; on a
                        // 1080x2340 display that is 1026x936 pixels, with the fractions truncated
                        // by the int cast.
                        dialog.getWindow().setLayout((int) (((double) AddWaterrk_mo.this.getResources().getDisplayMetrics().widthPixels) * 0.95d), (int) (((double) AddWaterrk_mo.this.getResources().getDisplayMetrics().heightPixels) * 0.4d));
                        ImageView close = dialog.findViewById(R.id.close);
                        TextView cancel = dialog.findViewById(R.id.cancel);
                        ImageView checkButton = dialog.findViewById(R.id.ok);
                        ImageView clearText = dialog.findViewById(R.id.clear);
                        EditText resultText = dialog.findViewById(R.id.editText);
                        ((TextView) dialog.findViewById(R.id.header)).setText("Save PDF");

                        resultText.setText(pdfName);
                        resultText.setSelection(resultText.getText().length());
                        resultText.requestFocus();
                        close.setOnClickListener(new CloseDialogListener(AddWaterrk_mo.this, dialog));
                        clearText.setOnClickListener(new ClearClickListener(AddWaterrk_mo.this, resultText));
                        cancel.setOnClickListener(new CloseDialogListener(AddWaterrk_mo.this, dialog));
                        checkButton.setOnClickListener(new SaveClickListener(AddWaterrk_mo.this, watermarkDir, resultText, dialog));
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        dialog.show();
                        // Returning here skips the "enter all the fields" toast below, which is
                        // reached only when a check fails.
                        return;
                    }
                }
                Toast.makeText(AddWaterrk_mo.this, "Please enter all the fields!", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Runs synchronously on the caller's thread and assumes `outputPath` and `progressDialog` are
     * already set; the stamper writes the copy while the reader supplies the original pages. Any
     * parse or I/O exception leaves this method before the dialog is dismissed, so the caller must
     * handle cleanup.
     */
    public final void saveWatermarkedPdf() throws IOException {
        PdfReader pdfReader = new PdfReader(this.inputPath, null);
        PdfStamper stamper = new PdfStamper(pdfReader, new FileOutputStream(this.outputPath));
        // One Phrase is built once and reused for every page; `Integer.parseInt` throws on a size
        // such as "12.5", which aborts the save before any page is stamped.
        Phrase watermark = new Phrase(watermarkText.getText().toString(), new Font(toPdfFont((String) fontSpinner.getSelectedItem()), Integer.parseInt(fontSizeText.getText().toString()), toFontStyle((String) fontStyleSpinner.getSelectedItem()), this.colorRgb));
        int numOfPages = pdfReader.getNumberOfPages();
        int i = 1;
        // iText pages are numbered from 1, so the loop runs 1..numOfPages inclusive; an empty
        // document stamps nothing but is still written.
        while (i <= numOfPages) {
            // Fetches the page dictionary so its size can be read, releasing the parsed page from
            // the reader's memory afterwards.
            PdfDictionary page = pdfReader.getPageNRelease(i);

            Rectangle rect = pdfReader.getPageSize(page);
            // The text is centered on the midpoint of the page box; for a 0..612 by 0..792 page
            // that is (306, 396). The angle field gives the rotation in degrees around that point.
            float centerY = (rect.getTop() + rect.getBottom()) / 2.0f;

            // position 0 draws under the page content, otherwise over it
            ColumnText.showTextAligned(this.watermarkPosition == 0 ? stamper.getUnderContent(i) : stamper.getOverContent(i), Element.ALIGN_CENTER, watermark, (rect.getLeft() + rect.getRight()) / 2.0f, centerY, Integer.parseInt(angleText.getText().toString()));
            i++;
        }
        // Closing the stamper is what writes the finished PDF to `outputPath`; the reader is
        // closed after it because the stamper still reads from it until then.
        stamper.close();
        pdfReader.close();
        progressDialog.dismiss();

        // Scanning registers the new file with the media store, and only after the scan completes
        // does the app open MyCreation on tab 13.
        MediaScannerConnection.scanFile(this, new String[]{this.outputPath}, null, new MediaScannerConnection.OnScanCompletedListener() {

            public void onScanCompleted(String path, Uri uri) {
                Intent intent = new Intent(AddWaterrk_mo.this, MyCreation.class);
                intent.putExtra("TabPosition", 13);
                AddWaterrk_mo.this.startActivity(intent);

            }
        });
    }

    public static void doNothing() {
    }

    /**
     * Restores the white text that the spinner selection may reset, and calls `toPdfFont` only for
     * its label update, discarding the returned code.
     */
    public void onFontItemSelected(NiceSpinner parent) {
        parent.setTextColor(Color.WHITE);
        toPdfFont((String) fontSpinner.getSelectedItem());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Maps a spinner label to an iText font-family constant and, for a recognized label, also
     * writes a display name into `fontFamilyText` with the app font. An unrecognized label returns
     * Font.UNDEFINED and leaves the label field untouched.
     */
    public int toPdfFont(String item) {
        int fontIndex = -1;

        Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.manrope_medium);

        // The switch narrows by string hash and the equals test confirms the exact label, so any
        // other string, including one with a colliding hash, keeps `fontIndex` at -1.
        switch (item.hashCode()) {
            case -2043704200:
                if (item.equals("Zapedingbats")) {
                    fontIndex = 4;
                    break;
                }
                break;
            case -1803656776:
                if (item.equals("Symbol")) {
                    fontIndex = 2;
                    break;
                }
                break;
            case -1672374771:
                if (item.equals("Courier")) {
                    fontIndex = 3;
                    break;
                }
                break;
            case -816292751:
                if (item.equals("Helvetica")) {
                    fontIndex = 1;
                    break;
                }
                break;
            case 685987939:
                if (item.equals("Times Roman")) {
                    fontIndex = 0;
                    break;
                }
                break;
            default:
                fontIndex = -1;
                break;
        }
        if (fontIndex == 0) {
            fontFamilyText.setText("Times Roman");
            fontFamilyText.setTypeface(typeface);

            return Font.TIMES_ROMAN;
        } else if (fontIndex == 1) {
            fontFamilyText.setText("Helvetica");
            fontFamilyText.setTypeface(typeface);

            return Font.HELVETICA;
        } else if (fontIndex == 2) {
            fontFamilyText.setText("Symbol");
            fontFamilyText.setTypeface(typeface);

            return Font.SYMBOL;
        } else if (fontIndex == 3) {
            fontFamilyText.setText("Courier");
            fontFamilyText.setTypeface(typeface);

            return Font.COURIER;
        } else if (fontIndex != 4) {
            return Font.UNDEFINED;
        } else {


            // The display text here differs from the spinner label, so code comparing
            // `fontFamilyText` against spinner items must not assume they match.
            fontFamilyText.setText("Zapeding bats");
            fontFamilyText.setTypeface(typeface);

            return Font.ZAPFDINGBATS;
        }
    }

    /**
     * Maps a style label to an iText style constant using the same hash-then-equals pattern;
     * labels must be upper case exactly as listed.
     */
    public int toFontStyle(String style) {
        // 65535 is the char maximum and matches no case, so an unknown label falls through every
        // test below and yields Font.NORMAL.
        char styleIndex = 65535;
        switch (style.hashCode()) {
            case -2125451728:
                if (style.equals("ITALIC")) {
                    styleIndex = 2;
                    break;
                }
                break;
            case -1986416409:
                if (style.equals("NORMAL")) {
                    styleIndex = 0;
                    break;
                }
                break;
            case -1174769047:
                if (style.equals("STRIKETHRU")) {
                    styleIndex = 4;
                    break;
                }
                break;
            case 2044549:
                if (style.equals("BOLD")) {
                    styleIndex = 1;
                    break;
                }
                break;
            case 559851765:
                if (style.equals("BOLDITALIC")) {
                    styleIndex = 5;
                    break;
                }
                break;
            case 1759631020:
                if (style.equals("UNDERLINE")) {
                    styleIndex = 3;
                    break;
                }
                break;
        }
        if (styleIndex == 0) {
            return Font.NORMAL;
        }
        if (styleIndex == 1) {
            return Font.BOLD;
        }
        if (styleIndex == 2) {
            return Font.ITALIC;
        }
        if (styleIndex == 3) {
            return Font.UNDERLINE;
        }
        if (styleIndex != 4) {
            return styleIndex != 5 ? Font.NORMAL : Font.BOLDITALIC;
        }
        return Font.STRIKETHRU;
    }

    /**
     * Reads the group's current checked id rather than the callback's id; any other id, such as -1
     * after clearing the group, leaves the previous position in place.
     */
    public void onPositionChanged(RadioGroup group) {
        int checkedId = group.getCheckedRadioButtonId();
        if (checkedId == R.id.position_over) {
            this.watermarkPosition = 1;
        } else if (checkedId == R.id.position_under) {
            this.watermarkPosition = 0;
        }
    }


    /**
     * Updates the preview swatch, the int color used to seed the picker, and the AWT color used by
     * the PDF font together, then closes the picker dialog.
     */
    public void onColorPicked(DialogInterface dialog, int selectedColor) {
        this.colorPreview.setBackgroundColor(selectedColor);
        this.color = selectedColor;
        this.colorRgb = new java.awt.Color(Color.red(selectedColor), Color.green(selectedColor), Color.blue(selectedColor), Color.alpha(selectedColor));
        dialog.dismiss();
    }


    /**
     * Clears the given field and reapplies the app font to it; nothing in this activity calls it.
     */
    public void resetFontText(EditText editText) {

        Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.manrope_medium);
        editText.setText("");
        editText.setTypeface(typeface);

    }

    /**
     * Validates the typed name, then saves into `directoryLocation`. A blank or whitespace-only
     * name and an existing file each show a toast and keep the dialog open, so the user can retry.
     */
    public void savePdfWithName(final File directoryLocation, EditText resultText, final Dialog dialog) {
        String name = resultText.getText().toString();
        // The existence check uses the untrimmed text, matching how `outputPath` is built below;
        // "report " and "report" are treated as different files.
        File pdfFile = new File(directoryLocation, name + ".pdf");

        if (resultText.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "PDF name can not be empty!", Toast.LENGTH_SHORT).show();
        } else {
            if (pdfFile.exists()) {
                Toast.makeText(this, "PDF with this name already exist, please choose different name!", Toast.LENGTH_LONG).show();
            } else {

                // The keyboard is hidden using the dialog's window before the dialog is dismissed,
                // while that window is still attached.
                PdfUtils.hideKeyboard(this, dialog.getWindow().getDecorView());

                dialog.dismiss();
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Saving PDF...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                // Built from the same directory and text as `pdfFile`, so it names the file whose
                // absence was just checked.
                outputPath = directoryLocation.getAbsolutePath() + File.separator + resultText.getText().toString() + ".pdf";
                try {
                    // Runs the whole stamping pass inline while the non-cancelable progress dialog
                    // is showing; on success that method dismisses the dialog itself.
                    saveWatermarkedPdf();
                } catch (Exception e) {
                    // saving failed; release the non-cancelable progress dialog, drop the partial
                    // output and tell the user
                    progressDialog.dismiss();
                    new File(outputPath).delete();
                    Toast.makeText(this, "Error!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


}
