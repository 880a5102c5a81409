/* Stand-in for MaterialDrawer's DividerDrawerItem: a thin line between items. */
package com.mikepenz.materialdrawer.model;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

public class DividerDrawerItem implements IDrawerItem {

    @Override
    public long getIdentifier() {
        return -1;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public View createView(Context context) {
        View line = new View(context);
        // The colour and the 2-pixel height are fixed; the library takes the divider colour from
        // the theme.
        line.setBackgroundColor(0x33FFFFFF);
        line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        return line;
    }

    @Override
    public void setSelected(View view, boolean selected) {
    }
}
