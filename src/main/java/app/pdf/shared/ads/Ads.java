/*
 * Static fields shared by every screen; each is null until some code assigns an ad to it.
 */
package app.pdf.shared.ads;

import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;

/**
 * The app's ads, held for the whole process.
 */
public class Ads {
    public static AdView mainBanner;
    public static NativeBannerAd myCreationBanner;
    public static NativeAd exitNativeAd;
}
