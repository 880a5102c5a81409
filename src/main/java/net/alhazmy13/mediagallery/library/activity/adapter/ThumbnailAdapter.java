/*
 * selectedPosition is the only state the bindings read: the thumbnail at that index gets alpha 1,
 * the rest 0.5, and it starts at 0. A click only reports its index to the listener and does not
 * change selectedPosition here. Whoever changes that value must rebind the rows for the fading to
 * update.
 */
package net.alhazmy13.mediagallery.library.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.alhazmy13.mediagallery.library.GalleryImage;

/**
 * The gallery's thumbnail strip: the image at selectedPosition at full strength, the others
 * faded. A tap selects that image in the pager.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ViewHolder> {
    public Context context;
    public ArrayList<GalleryImage> images;
    public OnThumbnailClickListener listener;
    public int thumbnailSize;
    public int selectedPosition;

    public interface OnThumbnailClickListener {
        void selectImage(int position);
    }

    public ThumbnailAdapter(Context context, ArrayList<GalleryImage> images, OnThumbnailClickListener listener, int thumbnailSize) {
        this.context = context;
        this.images = images;
        this.listener = listener;
        this.thumbnailSize = thumbnailSize;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Square cells of thumbnailSize pixels per side; CENTER_CROP fills the square by cropping
        // the longer side.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Decoded at full size on every bind; an unreadable file yields null, which leaves the
        // cell empty.
        Bitmap bitmap = BitmapFactory.decodeFile(images.get(position).filePath);
        holder.imageView.setImageBitmap(bitmap);
        holder.imageView.setAlpha(position == selectedPosition ? 1f : 0.5f);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than captured at bind time, so
                // it stays correct after items shift. RecyclerView gives NO_POSITION (-1) if the
                // row is gone, and that value is passed on unchanged.
                listener.selectImage(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
