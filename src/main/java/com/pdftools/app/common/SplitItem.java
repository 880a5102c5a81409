/*
 * Holds one split job's settings in public fields that the screen sets directly; only pageNumber
 * also has a setter.
 */
package com.pdftools.app.common;

/**
 * One queued job of the split screen: a page range (isRange, startPage..endPage) or a single page
 * (pageNumber), written to filePath, shown by fileName.
 */
public class SplitItem {
    public boolean isRange;
    public String fileName;
    public String filePath;
    public int startPage;
    public int endPage;
    public int pageNumber;

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
