/*
 * RecyclerView adapter that reads the static DeletePages.pageThumbnails for both the count and the
 * items, and holds no list of its own. Each row shows the page's bitmap and the marked overlay
 * while selected is true. A tap first lets ThumbnailClickListener flip selected and update the
 * deletion set, then calls notifyItemChanged so the row is bound again with the new mark. Because
 * getItemCount and onBindViewHolder read the static list live, any change to that list has to be
 * followed by a notify call.
 */
package app.pdf.tools.pages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortanex.pdfconverterpdfviewer.R;
import com.tortanex.pdfconverterpdfviewer.deletePages.DeletePages;

/**
 * The pages of DeletePages.pageThumbnails, each showing a mark while it is queued for deletion.
 * A tap reaches the ThumbnailClickListener and redraws the page.
 */
public class PageAdapter extends RecyclerView.Adapter<PageAdapter.ViewHolder> {
    public Context context;
    public ThumbnailClickListener clickListener;

    public PageAdapter(Context context, ThumbnailClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public View marked;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            marked = itemView.findViewById(R.id.marked);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_page_thumbnail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final PageThumbnail page = DeletePages.pageThumbnails.get(position);
        holder.thumbnail.setImageBitmap(page.getBitmap());
        // GONE rather than INVISIBLE, so an unmarked page's overlay takes no space in the cell.
        holder.marked.setVisibility(page.selected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onThumbnailClick(page);
                // Rebinding runs onBindViewHolder again, which reads selected after the listener
                // has flipped it.
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return DeletePages.pageThumbnails.size();
    }
}
