/* Stand-in for AndroidX AppCompat's AppCompatDelegate: only the switch for vector drawables in
 * resources, which has nothing to switch here: the framework inflates vectors itself on every
 * SDK the app supports. */
package androidx.appcompat.app;

public abstract class AppCompatDelegate {

    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
    }
}
