package com.tortanex.pdfconverterpdfviewer.editor;

import com.artifex.mupdfdemo.MuPDFActivity;

/**
 * The editor screen: the MuPDF viewer on the editable copy EditorPDFList_mo made; it takes the
 * same intent as the viewer ("Pdf_Path", "Pdf_Name", "password", ...) and shows the copy's name
 * and page count.
 */
public class MuPDFActivityEdr_mo extends MuPDFActivity {
}
