/*
 * Page event that stamps the same watermark text on each page as that page is finished.
 */
package com.tortanex.pdfconverterpdfviewer.events;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Draws the watermark text centred on (x, y) at the given angle on every page, over the page
 * content when position is 1, under it when 0.
 */
public class WatermarkEvent extends PdfPageEventHelper {
    public String text;
    public Font font;
    /**
     * x and y are PDF points from the page's lower-left corner, and they mark the point the text
     * is centred on.
     */
    public float x;
    public float y;
    /**
     * Rotation in degrees, counter-clockwise.
     */
    public int angle;
    public int position;

    public WatermarkEvent(String text, Font font, float x, float y, int angle, int position) {
        this.text = text;
        this.font = font;
        this.x = x;
        this.y = y;
        this.angle = angle;
        this.position = position;
    }

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        // Any position other than 1 selects the layer beneath the page content, where opaque
        // content can cover the text.
        ColumnText.showTextAligned(position == 1 ? writer.getDirectContent() : writer.getDirectContentUnder(),
                Element.ALIGN_CENTER, new Phrase(text, font), x, y, angle);
    }
}
