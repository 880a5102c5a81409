/* Stand-in for the device's media scanner (a Robolectric shadow listed in robolectric.properties):
 * scanFile calls back onScanCompleted for each path on the main thread, as a device does once the
 * file is indexed (Robolectric's own shadow never calls back). */
package host;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

@Implements(MediaScannerConnection.class)
public class ShadowMediaScannerConnection {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   final MediaScannerConnection.OnScanCompletedListener callback) {
        if (callback == null) {
            return;
        }
        for (final String path : paths) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onScanCompleted(path, Uri.fromFile(new File(path)));
                }
            });
        }
    }
}
