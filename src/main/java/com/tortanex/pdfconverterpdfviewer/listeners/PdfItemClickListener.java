/*
 * Callback contract that PdfListAdapter calls with the tapped row's item.
 */
package com.tortanex.pdfconverterpdfviewer.listeners;

import com.tortanex.pdfconverterpdfviewer.common.PdfFileItem;

/**
 * Receives the row a user taps in a PDF list.
 */
public interface PdfItemClickListener {
    void onItemClick(PdfFileItem item);
}
