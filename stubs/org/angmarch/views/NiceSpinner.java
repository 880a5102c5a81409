/* Stand-in for nice-spinner's NiceSpinner: a text view showing the selected item of its
 * app:entries (the first at start); a tap drops down the list, and a pick selects the item and
 * tells the OnSpinnerItemSelectedListener. */
package org.angmarch.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.tortanex.pdfconverterpdfviewer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain text view with no dropdown arrow, unlike the library spinner, which draws one; its items
 * come only from app:entries, as the stub offers no way to attach data or set the selection in
 * code.
 */
public class NiceSpinner extends TextView {
    private final List<Object> items = new ArrayList<>();
    private final ListPopupWindow popupWindow;
    private int selectedIndex;
    private OnSpinnerItemSelectedListener onSpinnerItemSelectedListener;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NiceSpinner);
        CharSequence[] entries = typedArray.getTextArray(R.styleable.NiceSpinner_entries);
        typedArray.recycle();
        if (entries != null) {
            for (CharSequence entry : entries) {
                items.add(entry.toString());
            }
        }
        popupWindow = new ListPopupWindow(context);
        popupWindow.setAnchorView(this);
        popupWindow.setModal(true);
        popupWindow.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                setText(String.valueOf(items.get(position)));
                popupWindow.dismiss();
                if (onSpinnerItemSelectedListener != null) {
                    onSpinnerItemSelectedListener.onItemSelected(NiceSpinner.this, view, position, id);
                }
            }
        });
        setClickable(true);
        if (!items.isEmpty()) {
            setText(String.valueOf(items.get(0)));
        }
    }

    @Override
    public boolean performClick() {
        popupWindow.show();
        return super.performClick();
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener onSpinnerItemSelectedListener) {
        this.onSpinnerItemSelectedListener = onSpinnerItemSelectedListener;
    }

    public Object getSelectedItem() {
        return items.get(selectedIndex);
    }
}
