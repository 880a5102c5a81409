/*
 * Backs the thumbnail grid of MediaGalleryView: each bound cell shows its image decoded from the
 * file path, or the placeholder, and turns on the selected mark from the image's own flag. Click
 * handlers set on each bind drive a two-state flow through the shared static selectionMode. With
 * the mode off, a tap only reports the position. A long press turns the mode on, and later taps
 * toggle the image's flag, so the picked set lives in the GalleryImage objects rather than in the
 * adapter. Every change recounts the flags with selectedCount and tells onImageClickListener the
 * outcome.
 */
package net.alhazmy13.mediagallery.library.views.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortanex.pdfconverterpdfviewer.R;

import java.util.ArrayList;

import net.alhazmy13.mediagallery.library.GalleryImage;
import net.alhazmy13.mediagallery.library.views.MediaGalleryView;

/**
 * The cells of MediaGalleryView. A tap opens the image (onPageChanged); a long press starts the
 * selection mode, in which taps pick and unpick images. Each change of the selection reports the
 * images and whether all of them are picked; unpicking the last one ends the mode (onClose).
 */
public class GalleryImageAdapter extends RecyclerView.Adapter<GalleryImageAdapter.ViewHolder> {
    /** The default image size of MediaGalleryView: the cell keeps its layout size. */
    public static final int DEFAULT = 6131;
    /**
     * Static, so one flag is shared by every adapter instance and outlives any one of them; a mode
     * left on by another gallery makes the next tap here toggle instead of open.
     */
    public static boolean selectionMode;

    public Context context;
    public ArrayList<GalleryImage> images;
    public Drawable placeHolder;
    public int imageWidth;
    public int imageHeight;
    /**
     * Called with no null check from every tap and long press, so it must be assigned before the
     * first touch.
     */
    public MediaGalleryView.OnImageClickListener onImageClickListener;

    public GalleryImageAdapter(Context context, ArrayList<GalleryImage> images, Drawable placeHolder) {
        this.context = context;
        this.images = images;
        this.placeHolder = placeHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public View selectedMark;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            selectedMark = itemView.findViewById(R.id.selectedMark);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gallery_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Captured by the listeners below, so a toggle changes this object's flag even if the cell
        // later moves.
        final GalleryImage image = images.get(position);
        ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
        // Zero, a negative value or DEFAULT leaves the layout's own width; any other value
        // overwrites the existing LayoutParams in place.
        if (imageWidth > 0 && imageWidth != DEFAULT) {
            params.width = imageWidth;
        }
        if (imageHeight > 0 && imageHeight != DEFAULT) {
            params.height = imageHeight;
        }
        // decodeFile returns null when the file is missing or cannot be decoded, which falls
        // through to the placeholder.
        Bitmap bitmap = BitmapFactory.decodeFile(image.filePath);
        if (bitmap != null) {
            holder.imageView.setImageBitmap(bitmap);
        } else {
            holder.imageView.setImageDrawable(placeHolder);
        }
        holder.selectedMark.setVisibility(image.selected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectionMode) {
                    // getAdapterPosition gives the cell's current position, because the bound
                    // position can be stale after items shift.
                    onImageClickListener.onPageChanged(holder.getAdapterPosition());
                    return;
                }
                image.selected = !image.selected;
                // Rebinding the cell re-runs the visibility line above, so the mark follows the
                // new flag.
                notifyItemChanged(holder.getAdapterPosition());
                // Unpicking the only picked image gives 0: the mode ends and onClose is sent
                // instead of onImageClick.
                if (selectedCount() == 0) {
                    selectionMode = false;
                    onImageClickListener.onClose();
                } else {
                    // The flag is true only when every image is picked, e.g. 3 of 3; 2 of 3 gives
                    // false.
                    onImageClickListener.onImageClick(images, selectedCount() == images.size());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press always picks and never unpicks, even on an image already picked;
                // returning true consumes the event so the tap handler does not also toggle it.
                selectionMode = true;
                image.selected = true;
                notifyItemChanged(holder.getAdapterPosition());
                onImageClickListener.onImageLongClick(images, selectedCount() == images.size());
                return true;
            }
        });
    }

    /**
     * Walks the whole list on every call, and each tap can call it twice.
     */
    public int selectedCount() {
        int count = 0;
        for (GalleryImage image : images) {
            if (image.selected) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
