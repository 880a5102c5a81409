/* Stand-in for a page of the device's PDF renderer (see ShadowPdfRenderer): its size in points,
 * rendered plain white. */
package host;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(PdfRenderer.Page.class)
public class ShadowPdfRendererPage {
    private int index;
    private int width;
    private int height;

    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {
        ShadowPdfRenderer shadowRenderer = Shadow.extract(renderer);
        this.index = index;
        this.width = shadowRenderer.pageSizes.get(index)[0];
        this.height = shadowRenderer.pageSizes.get(index)[1];
    }

    @Implementation
    protected int getIndex() {
        return index;
    }

    @Implementation
    protected int getWidth() {
        return width;
    }

    @Implementation
    protected int getHeight() {
        return height;
    }

    @Implementation
    protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        // Clip, transform and mode are ignored and the bitmap is filled white; the platform draws
        // the page and rejects bitmaps that are not ARGB_8888.
        destination.eraseColor(Color.WHITE);
    }

    @Implementation
    protected void close() {
    }
}
