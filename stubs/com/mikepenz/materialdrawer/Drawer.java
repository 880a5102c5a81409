/* Stand-in for MaterialDrawer's Drawer: the built side list, its items and its DrawerLayout. */
package com.mikepenz.materialdrawer;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.util.List;

public class Drawer {
    /**
     * The drawer here always uses the start edge; MaterialDrawer's builder can set its gravity.
     */
    private final DrawerLayout drawerLayout;
    private final List<IDrawerItem> items;
    private final List<View> itemViews;
    private final OnDrawerItemClickListener listener;

    public interface OnDrawerItemClickListener {
        boolean onItemClick(View view, int position, IDrawerItem drawerItem);
    }

    Drawer(DrawerLayout drawerLayout, List<IDrawerItem> items, List<View> itemViews, OnDrawerItemClickListener listener) {
        this.drawerLayout = drawerLayout;
        this.items = items;
        this.itemViews = itemViews;
        this.listener = listener;
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            itemViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(position);
                }
            });
        }
    }

    private void onItemClicked(int position) {
        IDrawerItem item = items.get(position);
        if (item.isSelectable()) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelected(itemViews.get(i), i == position);
            }
        }
        boolean keepOpen = listener != null && listener.onItemClick(itemViews.get(position), position, item);
        if (!keepOpen) {
            closeDrawer();
        }
    }

    public boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(Gravity.START);
    }

    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.START);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public void setSelection(long identifier) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getIdentifier() == identifier) {
                onItemClicked(i);
                return;
            }
        }
    }
}
