/* Stand-in for MaterialDrawer's PrimaryDrawerItem. */
package com.mikepenz.materialdrawer.model;

public class PrimaryDrawerItem extends BaseDrawerItem<PrimaryDrawerItem> {

    @Override
    protected float textSize() {
        return 16;
    }
}
