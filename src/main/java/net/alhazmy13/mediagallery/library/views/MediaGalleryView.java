/*
 * Shows a list of GalleryImage items as a grid through GalleryImageAdapter. Span count,
 * orientation, placeholder and image size come from XML attributes or setters; each is kept in a
 * field and pushed into the adapter or layout manager. init builds the adapter around this view's
 * own images list, so setImages changes that shared list in place, and refresh() is needed to
 * redraw it. Click callbacks are handed to the adapter through OnImageClickListener.
 */
package net.alhazmy13.mediagallery.library.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortanex.pdfconverterpdfviewer.R;

import java.util.ArrayList;

import net.alhazmy13.mediagallery.library.GalleryImage;
import net.alhazmy13.mediagallery.library.views.adapter.GalleryImageAdapter;

public class MediaGalleryView extends RecyclerView {
    /**
     * Kept for building layout managers and resolving drawables after construction.
     */
    public final Context context;
    public GalleryImageAdapter imageAdapter;
    /**
     * The same list instance is given to the adapter; setImages replaces its contents, never the
     * reference.
     */
    public ArrayList<GalleryImage> images;

    public Drawable placeHolder;
    public int orientation;
    public int spanCount;
    public OnImageClickListener onImageClickListener;
    public int imageWidth;
    public int imageHeight;

    /**
     * Placeholder stays null and width, height and orientation stay 0; since
     * LinearLayout.HORIZONTAL is 0, a view built in code lays out horizontally, unlike the
     * vertical XML default.
     */
    public MediaGalleryView(Context context) {
        super(context);
        this.context = context;
        // The span the XML constructor defaults to.
        spanCount = 2;
        init();
    }

    public void init() {
        images = new ArrayList<>();
        // The placeholder is handed over here; setPlaceHolder later replaces the adapter's copy
        // directly.
        imageAdapter = new GalleryImageAdapter(context, images, placeHolder);
        // Builds the grid layout manager from the current spanCount and orientation.
        setOrientation(orientation);
        imageAdapter.imageHeight = imageHeight;
        imageAdapter.imageWidth = imageWidth;
        setAdapter(imageAdapter);
    }

    /**
     * Before init has run there is no adapter, so init builds one; otherwise the adapter rebinds
     * the current list.
     */
    public void refresh() {
        if (imageAdapter != null)
            imageAdapter.notifyDataSetChanged();
        else
            init();
    }

    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        imageAdapter.imageWidth = width;
        imageAdapter.imageHeight = height;
    }

    /**
     * Copies into the list the adapter already holds; no redraw happens until refresh() is called.
     */
    public void setImages(ArrayList<GalleryImage> images) {
        this.images.clear();
        this.images.addAll(images);
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
        imageAdapter.onImageClickListener = this.onImageClickListener;
    }

    /**
     * The value is stored either way, but anything other than HORIZONTAL or VERTICAL leaves the
     * current layout manager in place.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (orientation == LinearLayout.HORIZONTAL) {
            setLayoutManager(new GridLayoutManager(context, spanCount, LinearLayoutManager.HORIZONTAL, false));
        } else if (orientation == LinearLayout.VERTICAL) {
            setLayoutManager(new GridLayoutManager(context, spanCount, LinearLayoutManager.VERTICAL, false));
        }
    }

    public void setPlaceHolder(int placeHolderResId) {
        this.placeHolder = ContextCompat.getDrawable(context,placeHolderResId);
        imageAdapter.placeHolder = this.placeHolder;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        // The two-argument GridLayoutManager is vertical, so this drops a horizontal orientation;
        // call setOrientation afterwards to restore it.
        setLayoutManager(new GridLayoutManager(context, spanCount));
    }

    /**
     * Stored here only so it can be handed to the adapter.
     */
    public interface OnImageClickListener {
        void onImageClick(ArrayList<GalleryImage> images, boolean allSelected);

        void onImageLongClick(ArrayList<GalleryImage> images, boolean allSelected);

        void onPageChanged(int page);

        void onClose();
    }


    public MediaGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.MediaGalleryView,
                0, 0);
        // Each default applies when its attribute is absent, so span is 2 and the grid vertical.
        spanCount = attributes.getInteger(R.styleable.MediaGalleryView_span_count, 2);
        placeHolder = attributes.getDrawable(R.styleable.MediaGalleryView_place_holder);
        orientation = attributes.getInt(R.styleable.MediaGalleryView_gallery_orientation, LinearLayout.VERTICAL);
        // When no size attribute is given, GalleryImageAdapter.DEFAULT is used.
        imageWidth = attributes.getDimensionPixelSize(R.styleable.MediaGalleryView_image_width, GalleryImageAdapter.DEFAULT);
        imageHeight = attributes.getDimensionPixelSize(R.styleable.MediaGalleryView_image_height, GalleryImageAdapter.DEFAULT);
        // Falls back to the library's bundled drawable when no placeholder attribute is set.
        if (placeHolder == null) placeHolder = ContextCompat.getDrawable(this.context, R.drawable.media_galllaceholder);
        init();

    }

}
