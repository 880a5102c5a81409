/*
 * Each page is an ImageView that is created and decoded when the pager asks for it and removed
 * again in destroyItem. The object returned is the view itself, which is why isViewFromObject
 * compares by identity. The thumbnail strip is shared with the activity, so taps on a page can
 * toggle it.
 */
package net.alhazmy13.mediagallery.library.activity.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import net.alhazmy13.mediagallery.library.GalleryImage;

/**
 * The full-screen pages of the gallery, one image each (the placeholder when it cannot be read).
 * A tap on a page hides or shows the thumbnail strip.
 */
public class ImagePagerAdapter extends PagerAdapter {
    public Activity activity;
    public ArrayList<GalleryImage> images;
    public int placeholder;
    public RecyclerView thumbnailList;

    public ImagePagerAdapter(Activity activity, ArrayList<GalleryImage> images, int placeholder, RecyclerView thumbnailList) {
        this.activity = activity;
        this.images = images;
        this.placeholder = placeholder;
        this.thumbnailList = thumbnailList;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(activity);
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Decoded at full size on the calling thread each time the page is created; a missing or
        // unreadable file yields null.
        Bitmap bitmap = BitmapFactory.decodeFile(images.get(position).filePath);
        if (bitmap != null) {
            page.setImageBitmap(bitmap);
        } else {
            page.setImageResource(placeholder);
        }
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between VISIBLE and GONE; a strip that is INVISIBLE counts as hidden
                // and becomes VISIBLE.
                thumbnailList.setVisibility(thumbnailList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        // The page fills the pager and must be in the container before it is returned, since the
        // pager looks it up there.
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
