/*
 * Base fragment that each subclass sets up with a folder string resource and a mode flag.
 * onCreateView only inflates and wires the views. onResume rebuilds files from disk every time and
 * installs a fresh PdfListAdapter with this fragment as its click listener. onItemClick then
 * routes a tapped entry by the mode.
 */
package app.pdftools.core.creation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pdftools.core.pdflist.PdfListAdapter;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.tortanex.pdfconverterpdfviewer.R;
import com.tortanex.pdfconverterpdfviewer.common.PdfFileItem;
import com.tortanex.pdfconverterpdfviewer.listeners.PdfItemClickListener;
import com.tortanex.pdfconverterpdfviewer.myCreation.GalleryPreview;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * One tab of My Creation: what a tool wrote into <external storage>/<mainDirectory>/<its folder>,
 * newest first. For the PDF tools these are PDFs, opened in the viewer; for the image tools each
 * entry is the folder of one source PDF, opened in GalleryPreview. Read again on every resume, as
 * the tools and the gallery add and delete files meanwhile.
 */
public class CreationFilesFragment extends Fragment implements PdfItemClickListener {
    /**
     * String resource id of the folder under mainDirectory; it is resolved with getString on every
     * resume.
     */
    public int directoryId;
    /**
     * True lists subfolders and opens GalleryPreview; false lists .pdf files and opens
     * MuPDFActivity.
     */
    public boolean imageFolders;
    public RecyclerView recyclerView;
    public View layNoFiles;
    /**
     * Rebuilt from disk in every onResume, and each entry carries only its path.
     */
    public ArrayList<PdfFileItem> files = new ArrayList<>();

    public CreationFilesFragment(int directoryId, boolean imageFolders) {
        this.directoryId = directoryId;
        this.imageFolders = imageFolders;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_creation_files, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        layNoFiles = view.findViewById(R.id.layNoPDF);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        files.clear();
        // listFiles returns null when the folder is missing or unreadable, for example before the
        // tool has written anything; files then stays empty and the no-files view shows.
        File[] found = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.mainDirectory) + File.separator + getString(directoryId)).listFiles();
        if (found != null) {
            Arrays.sort(found, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // The arguments are reversed to sort newest first: a file modified at 2000 ms
                    // comes before one modified at 1000 ms.
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : found) {
                // The extension test ignores case, so NAME.PDF counts; in folder mode plain files
                // are skipped, and in PDF mode folders are skipped.
                if (imageFolders ? file.isDirectory() : file.getName().toLowerCase().endsWith(".pdf")) {
                    PdfFileItem item = new PdfFileItem();
                    item.path = file.getAbsolutePath();
                    files.add(item);
                }
            }
        }
        // A new adapter on each resume keeps the list matching what was just read.
        PdfListAdapter adapter = new PdfListAdapter(getActivity(), files);
        adapter.itemClickListener = this;
        recyclerView.setAdapter(adapter);
        // Set from the same freshly read list, so the empty view and the list never disagree.
        layNoFiles.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(PdfFileItem item) {
        if (imageFolders) {
            startActivity(new Intent(getActivity(), GalleryPreview.class).putExtra("path", item.path));
            return;
        }
        Intent intent = new Intent(getActivity(), MuPDFActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("Pdf_Path", item.path);
        // The name is the text after the last '/': /x/y/out.pdf gives out.pdf, and a path with no
        // '/' gives the whole path, since lastIndexOf returns -1.
        intent.putExtra("Pdf_Name", item.path.substring(item.path.lastIndexOf("/") + 1));
        intent.setData(Uri.parse(item.path));
        startActivity(intent);
    }
}
