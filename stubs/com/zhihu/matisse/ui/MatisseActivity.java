/* Stand-in for Matisse's picker: lists the image files of the chosen types on external storage,
 * newest first, lets the user check up to maxSelectable of them and returns their file Uris, in
 * the order checked, under EXTRA_RESULT_SELECTION. */
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MatisseActivity extends Activity {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    public final List<File> images = new ArrayList<>();
    public final ArrayList<Uri> selectedUris = new ArrayList<>();
    public final ArrayList<String> selectedPaths = new ArrayList<>();
    public ListView listView;
    public Button applyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SelectionSpec spec = SelectionSpec.getInstance();
        // Images are found by walking external storage directly, not by querying MediaStore as
        // Matisse does, so files appear whether or not the media index knows them.
        collect(Environment.getExternalStorageDirectory(), spec);
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> names = new ArrayList<>();
        for (File image : images) {
            names.add(image.getName());
        }
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // A plain checked list of file names stands in for Matisse's thumbnail grid, which is why
        // the image engine is never used.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position).getAbsolutePath();
                if (selectedPaths.remove(path)) {
                    selectedUris.remove(Uri.fromFile(images.get(position)));
                } else if (selectedPaths.size() < spec.maxSelectable) {
                    selectedPaths.add(path);
                    selectedUris.add(Uri.fromFile(images.get(position)));
                } else {
                    // Past the limit the tap is silently undone; Matisse tells the user the limit
                    // was reached.
                    listView.setItemChecked(position, false);
                }
                applyButton.setEnabled(!selectedUris.isEmpty());
                if (spec.onSelectedListener != null) {
                    spec.onSelectedListener.onSelected(selectedUris, selectedPaths);
                }
            }
        });
        applyButton = new Button(this);
        applyButton.setText("Apply");
        applyButton.setEnabled(false);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, selectedUris);
                result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, selectedPaths);
                setResult(RESULT_OK, result);
                finish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(applyButton);
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(layout);
    }

    private void collect(File dir, SelectionSpec spec) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file, spec);
            } else if (name.lastIndexOf('.') >= 0 && spec.extensions.contains(name.substring(name.lastIndexOf('.') + 1))) {
                images.add(file);
            }
        }
    }
}
