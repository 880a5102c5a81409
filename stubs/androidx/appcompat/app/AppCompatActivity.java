/* Stand-in for AndroidX AppCompat's AppCompatActivity: the framework Activity with the support
 * calls the app makes (support action bar = the framework action bar of the toolbar). */
package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public android.app.ActionBar getSupportActionBar() {
        return getActionBar();
    }

    public FragmentManager getSupportFragmentManager() {
        // Each call returns a new wrapper, whereas AndroidX keeps one manager per activity.
        return new FragmentManager(getFragmentManager());
    }
}
