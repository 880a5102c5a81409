/*
 * Page event that runs as each page is closed and stamps the page's number on it.
 */
package com.tortanex.pdfconverterpdfviewer.events;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Writes the page number at the foot of every page in the style picked from the page-number
 * spinner (R.array.PageNumberStyles): "Page 1" or "1".
 */
public class PageNumberEvent extends PdfPageEventHelper {
    public String style;

    public PageNumberEvent(String style) {
        this.style = style;
    }

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        int page = writer.getPageNumber();
        // Only the exact string "1" gives the bare number; any other style, null included, gives
        // "Page N".
        String label = "1".equals(style) ? String.valueOf(page) : "Page " + page;
        float x = (document.left() + document.right()) / 2;
        // x is midway between the left and right margins, and y is half the bottom margin. For
        // example, a 36 pt margin puts the text 18 pt above the page edge.
        ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_CENTER, new Phrase(label), x, document.bottom() / 2, 0);
    }
}
