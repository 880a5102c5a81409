/* Stand-in for AndroidX Core's ResourcesCompat: fonts come from the framework Resources. */
package androidx.core.content.res;

import android.content.Context;
import android.graphics.Typeface;

public class ResourcesCompat {

    public static Typeface getFont(Context context, int id) {
        return context.getResources().getFont(id);
    }
}
