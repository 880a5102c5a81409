/*
 * Shows a set of images full-screen in a ViewPager, with a horizontal RecyclerView of thumbnails
 * that both follows the pager and drives it. currentPosition is the shared cursor: page callbacks
 * and thumbnail taps write it, and share and delete read it to pick the image they act on.
 * Deleting removes the file and the list entry, then rebuilds the pager adapter; when no image is
 * left, DeleteImageTask deletes the image's folder in the background and closes the activity.
 * initViews reads images, placeholder, startPosition, backgroundColor and thumbnailSize, which
 * come from BaseGalleryActivity.
 */
package net.alhazmy13.mediagallery.library.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tortanex.pdfconverterpdfviewer.R;

import net.alhazmy13.mediagallery.library.GalleryImage;
import net.alhazmy13.mediagallery.library.activity.adapter.ImagePagerAdapter;
import net.alhazmy13.mediagallery.library.activity.adapter.ThumbnailAdapter;

import java.io.File;

import net.alhazmy13.mediagallery.library.activity.adapter.CustomViewPager;

/**
 * Gallery Activity
 */
public class MediaGalleryActivity extends BaseGalleryActivity implements ViewPager.OnPageChangeListener, ThumbnailAdapter.OnThumbnailClickListener {

    public ImageView backButton, deleteButton, shareButton;
    public ImagePagerAdapter pagerAdapter;
    public RelativeLayout mainLayout;

    /**
     * Index into images of the image that share and delete act on; initViews, the page callbacks
     * and selectImage all write it.
     */
    public int currentPosition;

    public CustomViewPager pager;
    public RecyclerView thumbnailList;
    /**
     * Set from the image being deleted, so DeleteImageTask can find the folder after that image
     * has left the list.
     */
    public String folderPath;

    public ThumbnailAdapter thumbnailAdapter;


    @Override
    public void initViews() {
        pager = findViewById(R.id.pager);
        thumbnailList = findViewById(R.id.imagesHorizontalList);
        mainLayout = findViewById(R.id.mainLayout);


        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClick(view);
            }
        });

        deleteButton = findViewById(R.id.delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDeleteClick(view);
            }
        });

        shareButton = findViewById(R.id.share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShareClick(view);
            }
        });


        // -1 means no background was given; any other value is a color resource id, resolved
        // through ContextCompat.
        if (backgroundColor != -1) {
            mainLayout.setBackgroundColor(ContextCompat.getColor(this, backgroundColor));
        }
        pagerAdapter = new ImagePagerAdapter(this, images, placeholder, thumbnailList);
        pager.setAdapter(pagerAdapter);

        // Passing this as the click listener routes thumbnail taps back into selectImage.
        thumbnailAdapter = new ThumbnailAdapter(this, images, this, thumbnailSize);
        thumbnailList.setLayoutManager(new LinearLayoutManager(MediaGalleryActivity.this, LinearLayoutManager.HORIZONTAL, false));
        thumbnailList.setAdapter(thumbnailAdapter);
        thumbnailAdapter.notifyDataSetChanged();

        // From here on, page changes update currentPosition and the highlighted thumbnail.
        pager.addOnPageChangeListener(this);
        // Highlight the starting thumbnail
        if (startPosition < thumbnailAdapter.images.size()) {
            // Only an in-range start index is marked; for example, with 3 images and startPosition
            // 5 no thumbnail is highlighted.
            thumbnailAdapter.selectedPosition = startPosition;
            thumbnailAdapter.notifyDataSetChanged();
        }
        pager.setCurrentItem(startPosition);
        currentPosition = startPosition;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_gallfdfdery;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag, position is the leftmost visible page, so currentPosition follows the
        // page being dragged until onPageSelected sets the final index.
        currentPosition = position;
    }

    @Override
    public void onPageSelected(int position) {
        // Scrolls the selected thumbnail into view, then rebinds every thumbnail so only the new
        // index shows as selected.
        thumbnailList.smoothScrollToPosition(position);
        if (position < thumbnailAdapter.images.size()) {
            thumbnailAdapter.selectedPosition = position;
            thumbnailAdapter.notifyDataSetChanged();
        }
        currentPosition = position;
    }

    @Override
    public void selectImage(int position) {
        // Animated jump; the pager then reports the change through onPageSelected, which updates
        // the thumbnail highlight.
        pager.setCurrentItem(position, true);
        currentPosition = position;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }



    public void onBackClick(View view) {
        onBackPressed();
    }

    public void onShareClick(View view) {
        // Shares the current image as a FileProvider content URI; the authority must match a
        // provider declared for the app, and the read grant lets the receiving app open the file.
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.tortanex.pdfconverterpdfviewer.provider", new File(images.get(currentPosition).filePath)));
        share.setType("image/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share..."));
    }

    public void onDeleteClick(View view) {
        // Confirmation dialog; only "Yes" goes on to onDeleteClicked, and "No" just closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Delete image?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onDeleteClicked();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // Styling comes after show() because the dialog's buttons and text views exist only once
        // it is shown.
        Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.manrope_medium);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(com.mikepenz.materialize.R.color.colorPrimary));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(typeface);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(typeface);
        // Title and message get the font only if it loaded; each view lookup can return null, so
        // each is checked.
        if (typeface != null) {
            TextView titleView = dialog.findViewById(com.mikepenz.fastadapter.R.id.alertTitle);
            TextView messageView = dialog.findViewById(android.R.id.message);
            if (titleView != null) {
                titleView.setTypeface(typeface, Typeface.BOLD);
            }
            if (messageView != null) {
                messageView.setTypeface(typeface);
            }
        }
    }

    public void onDeleteClicked() {
        GalleryImage image = images.get(currentPosition);

        // Saved before removal so the folder can still be deleted if this turns out to be the last
        // image.
        folderPath = image.getPath();

        File file = new File(image.filePath);

        // If the file is already gone, nothing changes: the list and both adapters stay as they
        // were.
        if (file.exists()) {
            file.delete();
            images.remove(image);
            // Removing the last image leaves nothing to show, so the task deletes the whole folder
            // and finishes the activity.
            if (images.size() == 0) {

                new DeleteImageTask().execute();

            } else {
                pagerAdapter.notifyDataSetChanged();
                // A fresh adapter makes the pager rebuild its pages from the shortened list.
                pagerAdapter = new ImagePagerAdapter(this, images, placeholder, thumbnailList);
                pager.setAdapter(pagerAdapter);
                // The same index now holds the next image; for example, deleting index 1 of 4
                // leaves the former index 2 on screen.
                pager.setCurrentItem(currentPosition);
                // Reseting image adapter *contains thumbnails*
                thumbnailAdapter.notifyDataSetChanged();


            }
        }

    }


    /**
     * This shows a non-cancelable progress dialog, deletes folderPath off the UI thread, then
     * finishes the activity. It runs only once no images remain.
     */
    public class DeleteImageTask extends AsyncTask {
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MediaGalleryActivity.this);
            progressDialog.setMessage("Deleting Image...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // deleteRecursively already removes the contents and the folder itself; the check that
            // follows is a second attempt, and any exception from it is ignored.
            deleteRecursively(new File(folderPath));
            try {
                File folder = new File(folderPath);
                if (folder.exists()) {
                    folder.delete();
                }
            } catch (Exception e) {

            }

            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Runs on the UI thread after the deletion, closing the gallery, which has no images
            // left.
            progressDialog.dismiss();
            finish();
        }
    }

    /**
     * Depth-first: children go before their parent, because a directory can be deleted only once
     * it is empty. A plain file is simply deleted, and the result of each delete is ignored.
     */
    public void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }


}
