/*
 * Binds a list of PdfFileItem to RecyclerView rows and narrows it by file name. The adapter keeps
 * two references: allItems, the full list the filter always searches, and items, the list rows are
 * drawn from. Both start as the caller's own list. Each filter pass replaces items with a new list
 * and leaves allItems untouched, so an empty query brings every file back.
 */
package app.pdftools.core.pdflist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortanex.pdfconverterpdfviewer.R;
import com.tortanex.pdfconverterpdfviewer.common.PdfFileItem;
import com.tortanex.pdfconverterpdfviewer.listeners.PdfItemClickListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Rows of PDF files, by name (marked when known to be encrypted). A tap reaches
 * itemClickListener; the filter keeps the files whose name contains the query.
 */
public class PdfListAdapter extends RecyclerView.Adapter<PdfListAdapter.ViewHolder> implements Filterable {
    public Context context;
    public ArrayList<PdfFileItem> allItems;
    public ArrayList<PdfFileItem> items;
    /**
     * Null until a screen sets it; while it is null, taps on rows do nothing.
     */
    public PdfItemClickListener itemClickListener;

    public PdfListAdapter(Context context, ArrayList<PdfFileItem> items) {
        this.context = context;
        this.allItems = items;
        this.items = items;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView fileName;

        public ViewHolder(View itemView) {
            super(itemView);
            fileName = itemView.findViewById(R.id.fileName);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pdf_file, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes items, the filtered list, not allItems, so rows always match what
        // getItemCount reported.
        final PdfFileItem item = items.get(position);
        String name = new File(item.path).getName();
        // Only the label differs for an encrypted file; a tap still reaches the listener like any
        // other row.
        holder.fileName.setText(item.encrypted ? name + " (Encrypted)" : name);
        // The listener captures the item itself, not the position, so a tap reports the file this
        // row was bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                ArrayList<PdfFileItem> found = new ArrayList<>();
                for (PdfFileItem item : allItems) {
                    // Case-insensitive substring match on the file name only, not the folder path;
                    // an empty query matches every file. Example: query "Rep" becomes "rep", which
                    // "annual_report.pdf" contains.
                    if (new File(item.path).getName().toLowerCase().contains(query.toString().toLowerCase())) {
                        found.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence query, FilterResults results) {
                // Android runs performFiltering off the main thread and publishResults on it, so
                // items is swapped only where binding also reads it; every row is redrawn because
                // any position may have shifted.
                items = (ArrayList<PdfFileItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
