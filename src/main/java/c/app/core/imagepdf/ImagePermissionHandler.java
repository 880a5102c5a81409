/*
 * Handles the granted answer of a permission request by launching Matisse's image picker for the
 * intro screen.
 */
package c.app.core.imagepdf;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.tortanex.pdfconverterpdfviewer.R;
import com.tortanex.pdfconverterpdfviewer.imagePDF.ImageToPDFIntro_mo;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.EnumSet;

import app.pdf.shared.listeners.PickerCheckedListener;
import app.pdf.shared.listeners.PickerSelectedListener;

/**
 * Once camera and storage are granted, opens the image picker from the intro screen, set up as
 * the main screen's image button does; the intro's onActivityResult gets code 5446.
 */
public class ImagePermissionHandler extends PermissionHandler {
    /**
     * Supplies both the Activity the picker starts from (its context field) and the resources for
     * the capture folder and grid size.
     */
    public ImageToPDFIntro_mo intro;

    public ImagePermissionHandler(ImageToPDFIntro_mo intro) {
        this.intro = intro;
    }

    @Override
    public void onGranted() {
        // Only JPEG and PNG can be picked, up to 20 at a time. capture(false) keeps the camera
        // entry hidden even though a capture strategy is set. Picking originals is allowed for
        // files up to maxOriginalSize 10, which Matisse counts in megabytes.
        Matisse.from((Activity) intro.context)
                .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG), true)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "com.tortanex.pdfconverterpdfviewer.provider",
                        intro.getResources().getString(R.string.tempDirectory)))
                .maxSelectable(20)
                .gridExpectedSize(intro.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85F)
                .imageEngine(new GlideEngine())
                .setOnSelectedListener(PickerSelectedListener.INSTANCE)
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .setOnCheckedListener(PickerCheckedListener.INSTANCE)
                .forResult(5446);
    }
}
