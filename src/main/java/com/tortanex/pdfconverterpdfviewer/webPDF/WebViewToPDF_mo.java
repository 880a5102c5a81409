/*
 * Typing an address and confirming it loads the page in the WebView. The done button opens a name
 * dialog, and a valid name starts a print of the loaded page into outputDir. The progress dialog
 * and outputDir are fields exposed through the static getters, so ConverterActivity can close the
 * progress dialog when conversion fails. savePdf must run before convert reports a failure,
 * because savePdf is what creates that dialog.
 */
package com.tortanex.pdfconverterpdfviewer.webPDF;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.print.FileDescriptorOpener;
import app.print.PdfPrintCallback;
import core.bridge.ActivityHolder;
import core.ui.main.convert.ConverterActivity;

import com.tortanex.pdfconverterpdfviewer.R;
import com.tortanex.pdfconverterpdfviewer.utils.CloseDialogListener;
import com.tortanex.pdfconverterpdfviewer.utils.PdfUtils;

import java.io.File;

/**
 * Loads the address typed into a WebView and prints the page into a PDF in the web-to-PDF folder
 * through app.print.
 */
public class WebViewToPDF_mo extends AppCompatActivity {
    public Toolbar toolbar;
    public ImageView backButton;
    public ImageView doneButton;
    public EditText addressText;
    public WebView webView;
    public ProgressDialog progressDialog;
    public File outputDir;

    /**
     * Static accessors let the print-side classes read this screen's fields; ConverterActivity
     * uses getProgressDialog on failure.
     */
    public static ProgressDialog getProgressDialog(WebViewToPDF_mo activity) {
        return activity.progressDialog;
    }

    public static File getOutputDir(WebViewToPDF_mo activity) {
        return activity.outputDir;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_to_pdf);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The path is the external storage root followed by the main and web-to-PDF folder names
        // from string resources; mkdirs leaves an existing folder as it is.
        outputDir = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.mainDirectory) + "/" + getString(R.string.webToPDFDirectory));
        outputDir.mkdirs();
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        webView = findViewById(R.id.webView);
        // A plain WebViewClient keeps the links the page follows inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        addressText = findViewById(R.id.address);
        addressText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Any editor action, whatever its actionId, loads the trimmed text and consumes
                // the action.
                loadAddress(view.getText().toString().trim());
                return true;
            }
        });
        doneButton = findViewById(R.id.done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                showSaveDialog();
            }
        });
    }

    public void loadAddress(String address) {
        webView.loadUrl(address.contains("://") ? address : "https://" + address);
    }

    public void showSaveDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Because the dialog is not cancelable, back presses and outside taps leave it open; only
        // close, cancel or a valid ok dismiss it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_save_file);
        ((TextView) dialog.findViewById(R.id.header)).setText("Save PDF");
        final EditText editText = dialog.findViewById(R.id.editText);
        // The default name carries the current milliseconds, so repeated saves get distinct names,
        // and the cursor is placed at the end.
        editText.setText("WebToPDF_" + System.currentTimeMillis());
        editText.setSelection(editText.getText().length());
        dialog.findViewById(R.id.close).setOnClickListener(new CloseDialogListener(this, dialog));
        dialog.findViewById(R.id.cancel).setOnClickListener(new CloseDialogListener(this, dialog));
        dialog.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                editText.setText("");
            }
        });
        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                savePdf(editText, dialog);
            }
        });
        dialog.show();
    }

    public void savePdf(EditText editText, Dialog dialog) {
        String name = editText.getText().toString();
        // Whitespace-only names are rejected, but a name that passes is used untrimmed, so
        // surrounding spaces end up in the file name.
        if (name.trim().isEmpty()) {
            Toast.makeText(this, "PDF name can not be empty!", Toast.LENGTH_SHORT).show();
        } else if (new File(outputDir, name + ".pdf").exists()) {
            Toast.makeText(this, "PDF with this name already exist, please choose different name!", Toast.LENGTH_LONG).show();
        } else {
            // The keyboard is hidden through the dialog's window before dismiss, while that window
            // still exists.
            PdfUtils.hideKeyboard(this, dialog.getWindow().getDecorView());
            dialog.dismiss();
            // Stored in the field before convert runs, so ConverterActivity can reach it through
            // getProgressDialog.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Converting to PDF...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            convert(name + ".pdf");
        }
    }

    /**
     * Lays the loaded page out on A4 and lets PdfPrintCallback write it to outputDir/fileName.
     */
    public void convert(String fileName) {
        PrintAttributes attributes = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
        FileDescriptorOpener opener = new FileDescriptorOpener(attributes);
        PrintDocumentAdapter adapter = webView.createPrintDocumentAdapter(fileName);
        ActivityHolder holder = new ActivityHolder(new ConverterActivity(this));
        // Starts the adapter's layout pass directly, with no previous attributes, cancellation
        // signal or extras. The later steps belong to PdfPrintCallback, which is given the opener,
        // the holder, the folder, the name and the adapter.
        adapter.onLayout(null, attributes, null, new PdfPrintCallback(opener, holder, outputDir, fileName, adapter), null);
    }
}
