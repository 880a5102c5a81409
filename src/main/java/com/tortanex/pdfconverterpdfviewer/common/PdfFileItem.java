/*
 * A mutable record shared between a list adapter and its screen; its fields are filled in place.
 */
package com.tortanex.pdfconverterpdfviewer.common;

/**
 * One PDF file of a list screen. encrypted is filled by the password screens, selected and size
 * by the merge list.
 */
public class PdfFileItem {
    public String path;
    public boolean encrypted;
    public boolean selected;
    /**
     * Text ready to display, not a byte count.
     */
    public String size;
}
