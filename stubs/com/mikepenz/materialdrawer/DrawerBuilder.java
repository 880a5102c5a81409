/* Stand-in for MaterialDrawer's DrawerBuilder: wraps the activity's content in a DrawerLayout
 * with a side list (header, then the items) at the start edge. */
package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DrawerBuilder {
    private Activity activity;
    private final List<IDrawerItem> items = new ArrayList<>();
    private Drawer.OnDrawerItemClickListener listener;
    private Drawable sliderBackground;
    private int headerLayout;
    private int drawerWidthPx = ViewGroup.LayoutParams.WRAP_CONTENT;

    public DrawerBuilder withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * The toolbar is ignored, so no drawer toggle is attached to it, whereas the library hooks an
     * ActionBarDrawerToggle to the toolbar it is given.
     */
    public DrawerBuilder withToolbar(Toolbar toolbar) {
        return this;
    }

    public DrawerBuilder withActionBarDrawerToggleAnimated(boolean animated) {
        return this;
    }

    public DrawerBuilder addDrawerItems(IDrawerItem... drawerItems) {
        items.addAll(Arrays.asList(drawerItems));
        return this;
    }

    public DrawerBuilder withOnDrawerItemClickListener(Drawer.OnDrawerItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public DrawerBuilder withSliderBackgroundDrawable(Drawable drawable) {
        this.sliderBackground = drawable;
        return this;
    }

    public DrawerBuilder withHeader(int layoutRes) {
        this.headerLayout = layoutRes;
        return this;
    }

    /**
     * This flag and the two that follow are accepted and ignored here; in the library they change
     * the slider's status bar inset, translucency and header divider.
     */
    public DrawerBuilder withDisplayBelowStatusBar(boolean below) {
        return this;
    }

    public DrawerBuilder withTranslucentStatusBar(boolean translucent) {
        return this;
    }

    public DrawerBuilder withHeaderDivider(boolean divider) {
        return this;
    }

    public DrawerBuilder withDrawerWidthPx(int widthPx) {
        this.drawerWidthPx = widthPx;
        return this;
    }

    public Drawer build() {
        ViewGroup root = activity.findViewById(android.R.id.content);
        View content = root.getChildAt(0);
        root.removeView(content);
        DrawerLayout drawerLayout = new DrawerLayout(activity);
        drawerLayout.addView(content);

        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        if (headerLayout != 0) {
            list.addView(LayoutInflater.from(activity).inflate(headerLayout, list, false));
        }
        List<View> itemViews = new ArrayList<>();
        for (IDrawerItem item : items) {
            View view = item.createView(activity);
            itemViews.add(view);
            list.addView(view);
        }
        ScrollView slider = new ScrollView(activity);
        slider.setBackground(sliderBackground);
        slider.addView(list);
        slider.setClickable(true);
        slider.setVisibility(View.GONE);
        drawerLayout.addView(slider, new FrameLayout.LayoutParams(drawerWidthPx, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        root.addView(drawerLayout);
        return new Drawer(drawerLayout, items, itemViews, listener);
    }
}
