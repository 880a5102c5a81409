/* Stand-in for MaterialDrawer's IDrawerItem: an item of the drawer's list. */
package com.mikepenz.materialdrawer.model.interfaces;

import android.content.Context;
import android.view.View;

public interface IDrawerItem {
    long getIdentifier();

    boolean isSelectable();

    View createView(Context context);

    void setSelected(View view, boolean selected);
}
