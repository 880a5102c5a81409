/*
 * Helpers shared by the activity tests. pdf writes input files under external storage, and
 * runTasksInline and nextSearchedWhileLoading decide when AsyncTask work runs. idleUntil drives
 * the main looper until a condition holds, and next turns an activity's last startActivity into a
 * live activity. click and find tap rows by their visible text. Tests call runTasksInline before
 * starting activities, and nextSearchedWhileLoading switches back to that inline executor when it
 * finishes.
 */
package com.tortanex.pdfconverterpdfviewer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: input PDFs on external storage, and stepping an activity to the next
 * screen it starts.
 */
public final class Tests {

    private Tests() {
    }

    /**
     * Writes a PDF at <external storage>/<relativePath> with one page per size given, each page
     * saying "Page n"; encrypted with userPassword (owner password app_name) unless it is null.
     */
    public static File pdf(String relativePath, String userPassword, Rectangle... pages) throws Exception {
        // relativePath may contain folders; the parent chain is created first so FileOutputStream
        // can open the file.
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        // The document opens at the first size, so pages needs at least one entry or this throws
        // ArrayIndexOutOfBoundsException.
        Document document = new Document(pages[0]);
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
        if (userPassword != null) {
            writer.setEncryption(userPassword.getBytes(), "PDF Converter".getBytes(), 2052, 8);
        }
        document.open();
        for (int i = 0; i < pages.length; i++) {
            // For i = 0 the first page already exists with pages[0] from the constructor. For
            // later pages the size is set before newPage so that it applies to the new page; for
            // example, A4, A5 yields an A4 page followed by an A5 page.
            document.setPageSize(pages[i]);
            if (i > 0) {
                document.newPage();
            }
            document.add(new Paragraph("Page " + (i + 1)));
        }
        // Closing the document also closes the output stream, so the file is complete when it is
        // returned.
        document.close();
        return file;
    }

    /** Runs AsyncTasks at once on the calling thread, so a test steps them with idle(). */
    public static void runTasksInline() {
        // Background work given to ShadowPausedAsyncTask now runs as soon as execute is called;
        // results posted back to the main looper still wait for an idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Runs what the main thread has queued, repeating until the condition holds (5 s at most). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 10 ms sleep give roughly 5 seconds; the sleep lets work on real
        // threads progress between idles.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached");
    }

    /** Starts, as the system would, the next activity that the given one started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent, so a second call returns the one started
        // after it; if nothing was started the intent is null and this throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> activity = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /**
     * Starts, as next() does, the list screen that from started, types the query into its search
     * field while its files are still loading, then lets the loading run.
     */
    public static <T extends Activity> T nextSearchedWhileLoading(Activity from, String query) throws Exception {
        // Tasks submitted while the list activity is created are parked in held instead of
        // running, so the query is typed before any loading result exists.
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        T list = next(from);
        ((SearchView) shadowOf(list).getOptionsMenu().findItem(R.id.action_search).getActionView()).setQuery(query, false);
        // The parked loading runs only now, after the query is already in the search field.
        held.forEach(Runnable::run);
        // Switches back to the inline executor so tasks started later in the test run immediately
        // again.
        runTasksInline();
        return list;
    }

    /** Taps the row (the nearest clickable view) that shows the given text under root. */
    public static void click(View root, String text) {
        View view = find(root, text);
        // Climbs from the matching text view to the first ancestor with a click listener, such as
        // a row layout; the text must sit under such a view or the walk fails.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The text view under view that shows the given text, or null. */
    public static View find(View view, String text) {
        // Depth-first in child order; the first exact, case-sensitive match wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
