/* Stand-in for the Audience Network SDK's banner AdView: an empty view; loading reports no fill. */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView extends LinearLayout implements Ad {
    private final AdListener[] listener = new AdListener[1];

    /**
     * The placement id and size are ignored, unlike in the SDK.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        listener[0] = adListener;
    }

    @Override
    public void loadAd() {
        AdLoader.fail(this, listener);
    }
}
