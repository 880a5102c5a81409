/* Stand-in for the Audience Network SDK's loading: no ad network is reached here, so every load
 * reports AdError.NO_FILL to the listener on the main thread, as a failed request does. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class AdLoader {

    private AdLoader() {
    }

    static void fail(final Ad ad, final AdListener[] listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener[0] != null) {
                    listener[0].onError(ad, AdError.NO_FILL);
                }
            }
        });
    }
}
