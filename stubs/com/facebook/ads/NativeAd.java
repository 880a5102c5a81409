/* Stand-in for the Audience Network SDK's NativeAd: loading reports no fill. */
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private final AdListener[] listener = new AdListener[1];

    /**
     * Both arguments are ignored here, unlike in the SDK.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        listener[0] = adListener;
    }

    @Override
    public void loadAd() {
        AdLoader.fail(this, listener);
    }
}
