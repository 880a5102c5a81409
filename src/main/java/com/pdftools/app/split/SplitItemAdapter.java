/*
 * Binds SplitItem jobs to RecyclerView rows and forwards remove taps without changing the list
 * itself. items is the same list object the screen holds, so the screen removes the job and then
 * notifies this adapter. The adapter never copies or edits that list.
 */
package com.pdftools.app.split;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pdftools.app.common.SplitItem;
import com.tortanex.pdfconverterpdfviewer.R;

import java.util.ArrayList;

/**
 * Rows of the queued split/extract jobs, by output name, each with a remove control that hands
 * the job to removedListener (the screen removes it from the list it shares with this adapter).
 */
public class SplitItemAdapter extends RecyclerView.Adapter<SplitItemAdapter.ViewHolder> {
    public Context context;
    public ArrayList<SplitItem> items;
    /**
     * Null until set; while it is null the remove control does nothing.
     */
    public SplitItemRemovedListener removedListener;

    public SplitItemAdapter(Context context, ArrayList<SplitItem> items) {
        this.context = context;
        this.items = items;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView fileName;
        public ImageView remove;

        public ViewHolder(View itemView) {
            super(itemView);
            fileName = itemView.findViewById(R.id.fileName);
            remove = itemView.findViewById(R.id.remove);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_split_file, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SplitItem item = items.get(position);
        holder.fileName.setText(item.fileName);
        // Captures the SplitItem rather than the position, so after earlier rows are removed a tap
        // still reports the job this row shows.
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (removedListener != null) {
                    removedListener.onItemRemoved(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the shared list live, so the count changes as soon as the screen edits it.
        return items.size();
    }
}
