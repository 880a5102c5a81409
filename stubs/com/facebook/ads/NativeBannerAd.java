/* Stand-in for the Audience Network SDK's NativeBannerAd: loading reports no fill. */
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends NativeAd {

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }
}
