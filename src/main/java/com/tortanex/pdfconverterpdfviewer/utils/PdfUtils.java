/*
 * Static helpers with no shared state, called directly by the tool screens. Each takes what it
 * needs as arguments. The file and PDF helpers report failure through their return value instead
 * of throwing, while the view and keyboard helpers assume they are given non-null views.
 */
package com.tortanex.pdfconverterpdfviewer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.lowagie.text.exceptions.BadPasswordException;
import com.lowagie.text.pdf.PdfReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helpers shared by the tool screens.
 */
public class PdfUtils {

    /**
     * Enables or disables the view and, for a group, every view inside it.
     */
    public static void setViewAndChildrenEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The recursion reaches every descendant, so nested groups are toggled at any depth,
            // not only the direct children.
            for (int i = 0; i < group.getChildCount(); i++) {
                setViewAndChildrenEnabled(group.getChildAt(i), enabled);
            }
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token of view picks the window whose input is hidden; flags 0 adds no extra
        // condition.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * True when the PDF needs a password to open or carries owner-password restrictions.
     */
    public static boolean isEncrypted(String path) {
        try {
            PdfReader reader = new PdfReader(path);
            boolean encrypted = reader.isEncrypted();
            reader.close();
            return encrypted;
        } catch (BadPasswordException e) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The file's size for display, e.g. "1.25 MB".
     */
    public static String getFileSize(String path) {
        // Worked example: 1,310,720 bytes gives 1280.0 KB, which is not below 1024, so the label
        // is 1280 / 1024 = "1.25 MB". 512 bytes gives "0.50 KB", and a missing file has length 0
        // and reads "0.00 KB".
        double kb = new File(path).length() / 1024.0;
        return kb < 1024 ? String.format("%.2f KB", kb) : String.format("%.2f MB", kb / 1024);
    }

    /**
     * Writes bitmap as a PNG to path; false when it could not be written, either by an
     * IOException or by compress returning false (as on full storage).
     */
    public static boolean saveBitmap(String path, Bitmap bitmap) {
        // Try-with-resources closes the stream whether compress succeeds, returns false or throws.
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
