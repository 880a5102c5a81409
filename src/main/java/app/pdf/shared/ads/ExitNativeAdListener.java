/*
 * Native-ad listener that drives one FrameLayout's visibility from the load result, GONE on error
 * and VISIBLE on load; until either arrives the placeholder keeps the visibility its layout gave
 * it, and click, impression and media events change nothing.
 */
package app.pdf.shared.ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

/**
 * A native ad (the exit dialog's, My Creation's banner): its placeholder shows only once an ad
 * has loaded.
 */
public class ExitNativeAdListener implements NativeAdListener {
    public Activity activity;
    public FrameLayout adPlaceholder;

    public ExitNativeAdListener(Activity activity, FrameLayout adPlaceholder) {
        this.activity = activity;
        this.adPlaceholder = adPlaceholder;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // GONE rather than INVISIBLE, so an empty placeholder takes no space in the dialog or
        // list.
        adPlaceholder.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        adPlaceholder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
