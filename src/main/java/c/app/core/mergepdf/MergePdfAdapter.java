/*
 * Reuses the PDF list adapter's filter and row holder, but draws merge rows and turns a tap into a
 * selection toggle instead of a click callback. Selection is stored on the PdfFileItem, not on the
 * row, so it survives scrolling, view reuse and filtering.
 */
package c.app.core.mergepdf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import app.pdftools.core.pdflist.PdfListAdapter;

import com.tortanex.pdfconverterpdfviewer.R;
import com.tortanex.pdfconverterpdfviewer.common.PdfFileItem;

import java.io.File;
import java.util.ArrayList;

/**
 * The merge list's rows: name, size once sizesLoaded, and a check box. A tap selects or
 * unselects the file (PdfFileItem.selected); the filter is the PDF list's.
 */
public class MergePdfAdapter extends PdfListAdapter {
    /**
     * False until the screen has filled PdfFileItem.size; while it is false the size label stays
     * blank.
     */
    public boolean sizesLoaded;

    public MergePdfAdapter(Context context, ArrayList<PdfFileItem> items) {
        super(context, items);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_merge_pdf, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PdfFileItem item = items.get(position);
        final CheckBox checkBox = holder.itemView.findViewById(R.id.checkBox);
        holder.fileName.setText(new File(item.path).getName());
        ((TextView) holder.itemView.findViewById(R.id.fileSize)).setText(sizesLoaded ? item.size : "");
        checkBox.setChecked(item.selected);
        // The item is flipped first and the box is then set from it, which keeps the two in step;
        // itemClickListener is never called for these rows.
        holder.itemView.setOnClickListener(v -> {
            item.selected = !item.selected;
            checkBox.setChecked(item.selected);
        });
    }
}
