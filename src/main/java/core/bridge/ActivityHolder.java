/*
 * Carries one ConverterActivity in a public field to wherever a FileDescriptorOpener.ConvertTarget
 * is required, and adds no behaviour of its own.
 */
package core.bridge;

import app.print.FileDescriptorOpener;

import core.ui.main.convert.ConverterActivity;

/**
 * The target handed to PdfPrintCallback: holds the converter that hears the result.
 */
public class ActivityHolder implements FileDescriptorOpener.ConvertTarget {
    public ConverterActivity converter;

    public ActivityHolder(ConverterActivity converter) {
        this.converter = converter;
    }
}
