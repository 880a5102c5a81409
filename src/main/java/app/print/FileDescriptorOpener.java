/*
 * Makes sure the directory exists, creates the named file in it if it is absent and opens that
 * file read-write, returning null if creating or opening throws.
 */
package app.print;

import android.os.ParcelFileDescriptor;
import android.print.PrintAttributes;

import java.io.File;

public class FileDescriptorOpener {
    public final PrintAttributes attributes;

    public interface ConvertTarget {
    }

    public FileDescriptorOpener(PrintAttributes attributes) {
        this.attributes = attributes;
    }

    public final ParcelFileDescriptor openDescriptor(File directory,
            String fileName) {
        if (!directory.exists()) {
            directory.mkdirs();
        }

        File pdfFile = new File(directory, fileName);

        try {
            // createNewFile returns false without throwing when the file already exists, so an
            // existing file is opened in place.
            pdfFile.createNewFile();
            return ParcelFileDescriptor.open(pdfFile,
                ParcelFileDescriptor.MODE_READ_WRITE);
        } catch (Throwable error) {
            return null;
        }
    }
}
