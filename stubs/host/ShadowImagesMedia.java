/* Stand-in for the device's MediaStore.Images.Media.getBitmap (a Robolectric shadow listed in
 * robolectric.properties): decodes the image the Uri points at, at its own size, as a device does
 * (Robolectric's own shadow returns a blank 100 x 100 bitmap whatever the Uri). */
package host;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

@Implements(MediaStore.Images.Media.class)
public class ShadowImagesMedia {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        try (InputStream input = cr.openInputStream(url)) {
            return BitmapFactory.decodeStream(input);
        }
    }
}
