/* Stand-in for AndroidX AppCompat's ActionBarDrawerToggle: puts the navigation icon on the
 * toolbar; a tap opens or closes the drawer, or, with the indicator disabled, reaches the
 * toolbar navigation listener. */
package androidx.appcompat.app;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private boolean drawerIndicatorEnabled = true;
    private int homeAsUpIndicator;
    private View.OnClickListener toolbarNavigationClickListener;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
                                 int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
    }

    public void setDrawerIndicatorEnabled(boolean enable) {
        drawerIndicatorEnabled = enable;
    }

    public void setToolbarNavigationClickListener(View.OnClickListener listener) {
        toolbarNavigationClickListener = listener;
    }

    public void setHomeAsUpIndicator(int resId) {
        homeAsUpIndicator = resId;
    }

    /**
     * Slide animation does not exist here: this switch and the slide callbacks do nothing, while
     * AndroidX animates its drawer-arrow icon.
     */
    public void setDrawerSlideAnimationEnabled(boolean enabled) {
    }

    public void syncState() {
        if (homeAsUpIndicator != 0) {
            toolbar.setNavigationIcon(homeAsUpIndicator);
        }
        // The click listener is set only here, so taps do nothing before syncState, unlike
        // AndroidX, whose constructor sets it when given a toolbar.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!drawerIndicatorEnabled && toolbarNavigationClickListener != null) {
                    toolbarNavigationClickListener.onClick(v);
                } else if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
