package resources.views.attrs;

import com.tortanex.pdfconverterpdfviewer.R;

/**
 * The attributes of MediaGalleryView, in their index order: 0 gallery_orientation,
 * 1 image_height, 2 image_width, 3 place_holder, 4 span_count.
 */
public class Styleable {
    public static final int[] MediaGalleryView = R.styleable.MediaGalleryView;
}
