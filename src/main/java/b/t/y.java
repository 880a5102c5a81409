package b.t;

import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;

/**
 * The app's ads, held for the whole process: q is the main screen's banner, t the exit dialog's
 * native ad and s the native banner of My Creation.
 */
public class y {
    public static AdView q;
    public static NativeBannerAd s;
    public static NativeAd t;
}
