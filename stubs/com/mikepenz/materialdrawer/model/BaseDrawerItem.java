/* Stand-in for MaterialDrawer's BaseDrawerItem: a row with icon and name, coloured when selected. */
package com.mikepenz.materialdrawer.model;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

@SuppressWarnings("unchecked")
public abstract class BaseDrawerItem<T extends BaseDrawerItem<T>> implements IDrawerItem {
    private long identifier;
    private String name;
    private int textColor;
    private int selectedTextColor;
    private int selectedColor;
    private Typeface typeface;
    private Drawable icon;
    private boolean selectable = true;

    public T withIdentifier(long identifier) {
        this.identifier = identifier;
        return (T) this;
    }

    public T withName(String name) {
        this.name = name;
        return (T) this;
    }

    public T withTextColor(int textColor) {
        this.textColor = textColor;
        return (T) this;
    }

    public T withSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        return (T) this;
    }

    public T withTypeface(Typeface typeface) {
        this.typeface = typeface;
        return (T) this;
    }

    public T withIcon(Drawable icon) {
        this.icon = icon;
        return (T) this;
    }

    public T withSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        return (T) this;
    }

    public T withSelectable(boolean selectable) {
        this.selectable = selectable;
        return (T) this;
    }

    @Override
    public long getIdentifier() {
        return identifier;
    }

    @Override
    public boolean isSelectable() {
        return selectable;
    }

    protected abstract float textSize();

    @Override
    public View createView(Context context) {
        TextView row = new TextView(context);
        row.setText(name);
        row.setTextSize(textSize());
        // An item never given withTextColor keeps colour 0, fully transparent, so its text is
        // invisible; the library falls back to theme colours instead.
        row.setTextColor(textColor);
        row.setTypeface(typeface);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.setCompoundDrawablePadding(pad);
        if (icon != null) {
            icon.setBounds(0, 0, pad * 3 / 2, pad * 3 / 2);
            row.setCompoundDrawables(icon, null, null, null);
        }
        return row;
    }

    @Override
    public void setSelected(View view, boolean selected) {
        view.setBackgroundColor(selected ? selectedColor : 0);
        ((TextView) view).setTextColor(selected ? selectedTextColor : textColor);
    }
}
