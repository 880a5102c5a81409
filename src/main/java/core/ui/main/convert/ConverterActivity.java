/*
 * This is not an Android activity but a plain holder of the web screen. onConvertFailed must only
 * come after savePdf has created the progress dialog, because it dismisses that field.
 */
package core.ui.main.convert;

import android.widget.Toast;

import com.tortanex.pdfconverterpdfviewer.webPDF.WebViewToPDF_mo;

/**
 * The web-to-PDF screen as PdfPrintCallback reports to it.
 */
public class ConverterActivity {
    public WebViewToPDF_mo activity;

    public ConverterActivity(WebViewToPDF_mo activity) {
        this.activity = activity;
    }

    public void onConvertFailed() {
        WebViewToPDF_mo.getProgressDialog(activity).dismiss();
        Toast.makeText(activity, "Conversion failed!", Toast.LENGTH_SHORT).show();
    }
}
