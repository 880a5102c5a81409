/* Stand-in for MaterialDrawer's SecondaryDrawerItem. */
package com.mikepenz.materialdrawer.model;

public class SecondaryDrawerItem extends BaseDrawerItem<SecondaryDrawerItem> {

    @Override
    protected float textSize() {
        return 14;
    }
}
