/*
 * AsyncTask that works in three steps. onPreExecute shows a progress dialog on the UI thread.
 * doInBackground rewrites the JPEG image streams and writes the copy. onPostExecute dismisses the
 * dialog and then either scans the output and opens MyCreation, or shows an error toast. The
 * activity is the Context throughout, so it must outlive the task; compressLevel 100 makes the
 * quality passed to Bitmap.compress 0.
 */
package app.pdftools.core.compress;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfNumber;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.tortanex.pdfconverterpdfviewer.compressPDF.ComprPDFList;
import com.tortanex.pdfconverterpdfviewer.myCreation.MyCreation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes a compressed copy of inputPath to outputPath: each JPEG image is re-encoded at quality
 * 100 - compressLevel (kept only when smaller; 30% gives quality 70) and the file is written with
 * full compression. Then the copy is scanned and MyCreation opens on its Compress tab (1).
 */
public class CompressPdfTask extends AsyncTask<Void, Void, Boolean> {
    public ComprPDFList activity;
    public String inputPath;
    public String outputPath;
    public int compressLevel;
    public ProgressDialog progressDialog;

    public CompressPdfTask(ComprPDFList activity, String inputPath, String outputPath, int compressLevel) {
        this.activity = activity;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.compressLevel = compressLevel;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Compressing PDF...");
        // Not cancelable, so the user cannot dismiss it while the file is being written.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            PdfReader reader = new PdfReader(inputPath);
            // Walks every object number in the cross-reference table; entries that resolve to
            // nothing come back null and are skipped below.
            for (int i = 0; i < reader.getXrefSize(); i++) {
                PdfObject object = reader.getPdfObject(i);
                if (object == null || !object.isStream()) {
                    continue;
                }
                PRStream stream = (PRStream) object;
                // Only image XObjects whose Filter is the single name DCTDecode qualify; for a
                // filter array getAsName returns null, so such images are left as they are.
                if (!PdfName.IMAGE.equals(stream.getAsName(PdfName.SUBTYPE)) || !PdfName.DCTDECODE.equals(stream.getAsName(PdfName.FILTER))) {
                    continue;
                }
                // With DCTDecode as the only filter, the raw bytes are the encoded JPEG itself,
                // which BitmapFactory can decode directly.
                byte[] jpeg = PdfReader.getStreamBytesRaw(stream);
                Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
                // A stream BitmapFactory cannot decode yields null and keeps its original data.
                if (bitmap == null) {
                    continue;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Quality is 100 - compressLevel: level 10 gives 90, level 30 gives 70, level 100
                // gives 0.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100 - compressLevel, out);
                // Freed right after encoding, since the loop may decode many large page images one
                // after another.
                bitmap.recycle();
                // Only a smaller result replaces the stream, so an image is never enlarged: a 200
                // KB image re-encoded to 240 KB stays at 200 KB.
                if (out.size() < jpeg.length) {
                    // The decoded pixels are RGB whatever the source colour space was.
                    stream.setData(out.toByteArray(), false);
                    // setData with false clears the Filter entry, so DCTDecode is put back to
                    // describe the JPEG bytes.
                    stream.put(PdfName.FILTER, PdfName.DCTDECODE);
                    stream.put(PdfName.COLORSPACE, PdfName.DEVICERGB);
                    // Bitmap.compress writes 8 bits per channel, which matches this
                    // BitsPerComponent.
                    stream.put(PdfName.BITSPERCOMPONENT, new PdfNumber(8));
                    // Decode and DecodeParms described the old stream and would be applied to the
                    // new one if left in place.
                    stream.remove(PdfName.DECODE);
                    stream.remove(PdfName.DECODEPARMS);
                }
            }
            // The stamper writes every object, the replaced streams included, to outputPath;
            // setFullCompression stores the objects in compressed object streams.
            PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(outputPath));
            stamper.setFullCompression();
            // Closing the stamper is what writes the file, and the reader is closed afterwards
            // because the stamper reads from it while writing.
            stamper.close();
            reader.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // A failure can leave a partly written output file, so it is deleted and the creations
            // list does not pick it up.
            new File(outputPath).delete();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean done) {
        super.onPostExecute(done);
        // Dismissed on both outcomes, before the scan starts or the toast shows.
        progressDialog.dismiss();
        if (done) {
            // MyCreation opens once the new file has been scanned, so its list shows it.
            MediaScannerConnection.scanFile(activity, new String[]{outputPath}, null, (path, uri) -> openMyCreation());
        } else {
            Toast.makeText(activity, "Error!", Toast.LENGTH_SHORT).show();
        }
    }

    public void openMyCreation() {
        Intent intent = new Intent(activity, MyCreation.class);
        // Tab 1 of MyCreation is the compressed-PDF tab, CompressPdfFragment.
        intent.putExtra("TabPosition", 1);
        activity.startActivity(intent);
    }
}
