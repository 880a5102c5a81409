package core.bridge;

import app.print.FileDescriptorOpener;

/**
 * The target handed to PdfPrintCallback: holds the converter that hears the result.
 */
public class ActivityHolder implements FileDescriptorOpener.ConvertTarget {
    public Object converter;

    public ActivityHolder(Object converter) {
        this.converter = converter;
    }
}
