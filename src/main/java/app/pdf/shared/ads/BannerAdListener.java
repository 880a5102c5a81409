/*
 * Banner listener in which only a successful load acts, hiding the given RelativeLayout; errors,
 * clicks and impressions do nothing, so after a failure the slot keeps whatever visibility it had.
 */
package app.pdf.shared.ads;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * The main screen's banner: a loaded banner hides the second banner slot; without an ad that slot
 * stays as it is.
 */
public class BannerAdListener implements AdListener {
    public Activity activity;
    public RelativeLayout fallbackBanner;

    public BannerAdListener(Activity activity, RelativeLayout fallbackBanner) {
        this.activity = activity;
        this.fallbackBanner = fallbackBanner;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // GONE also frees the slot's space, so the layout closes up around the loaded banner.
        fallbackBanner.setVisibility(View.GONE);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
