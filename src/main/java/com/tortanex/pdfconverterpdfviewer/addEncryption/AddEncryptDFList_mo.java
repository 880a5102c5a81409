/*
 * Adds a password to a PDF in two steps. A tap on a non-empty, unencrypted file stores it and
 * opens EncryptionFragment. The password that comes back through onPasswordEntered is then applied
 * with PdfStamper. The list, its loading flag and the fragment field come from
 * RemoveEncryptionPDFList, and selectedFile carries the choice from the tap to the password step.
 */
package com.tortanex.pdfconverterpdfviewer.addEncryption;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;
import com.tortanex.pdfconverterpdfviewer.R;
import com.tortanex.pdfconverterpdfviewer.common.PdfFileItem;
import com.tortanex.pdfconverterpdfviewer.myCreation.MyCreation;
import com.tortanex.pdfconverterpdfviewer.removeEncryption.RemoveEncryptionPDFList;

import core.pdf.app.password.EncryptionFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The counterpart of RemoveEncryptionPDFList, on the same list: writes a copy of the chosen file
 * protected by the password typed. The owner password is the app name, as for every PDF this app
 * protects, so Remove Password can open the copy again.
 */
public class AddEncryptDFList_mo extends RemoveEncryptionPDFList {

    @Override
    public void onItemClick(PdfFileItem pdfFileItem) {
        // Taps are ignored while pdfsLoaded is false.
        if (pdfsLoaded) {
            File file = new File(pdfFileItem.path);
            // A zero-byte file cannot be a PDF, so it is rejected before the password screen
            // opens.
            if (file.length() == 0) {
                Toast.makeText(this, "Corrupt file!", Toast.LENGTH_SHORT).show();
                return;
            }
            // encrypted was filled in when the list loaded; a protected file is not wrapped a
            // second time.
            if (pdfFileItem.encrypted) {
                Toast.makeText(this, "Already Encrypted!", Toast.LENGTH_SHORT).show();
                return;
            }
            selectedFile = file;
            fragment = new EncryptionFragment();
            Bundle bundle = new Bundle();
            // The fragment reads param1 to choose its mode; the value is passed as it stands.
            bundle.putInt("param1", 1);
            fragment.setArguments(bundle);
            // The fragment is added over the list and put on the back stack, so Back closes the
            // password screen and returns to the list.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .addToBackStack(fragment.toString())
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .commit();
        }
    }

    /**
     * Writes <external storage>/<mainDirectory>/<addPasswordPDFDirectory>/<name>.pdf with the
     * typed password as user password, then opens My Creation on its "Add Password" tab (12).
     */
    @Override
    public void onPasswordEntered(String password) {
        try {
            File destinationFolder = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.mainDirectory) + File.separator + getString(R.string.addPasswordPDFDirectory));
            if (!destinationFolder.exists()) {
                // mkdirs also creates the main folder if it is missing. Its result is not checked,
                // so a failure shows up as the FileOutputStream error below.
                destinationFolder.mkdirs();
            }
            // The copy keeps the source's name, so a file of that name already in this folder is
            // overwritten.
            String outputFilePath = destinationFolder.getAbsolutePath() + File.separator + selectedFile.getName();
            PdfReader reader = new PdfReader(selectedFile.getAbsolutePath());
            PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(outputFilePath));
            // String.getBytes uses the platform default charset for both passwords. With the user
            // password, the file opens with printing as the only granted permission, and it is
            // encrypted with 128-bit AES.
            stamper.setEncryption(password.getBytes(), getString(R.string.app_name).getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
            // Closing the stamper writes the encrypted file; the reader is closed only afterwards
            // because the stamper still reads from it.
            stamper.close();
            reader.close();
            // My Creation is opened only after the media scanner has finished with the new file.
            MediaScannerConnection.scanFile(this, new String[]{outputFilePath}, null, (path, uri) -> openMyCreation());
        } catch (DocumentException | IOException e) {
            // Any read, write or encryption failure ends here, and no screen is opened.
            e.printStackTrace();
            Toast.makeText(this, "Error occurred while adding password!", Toast.LENGTH_SHORT).show();
        }
    }

    public void openMyCreation() {
        Intent intent = new Intent(this, MyCreation.class);
        intent.putExtra("TabPosition", 12);
        startActivity(intent);
    }
}
