/* Stand-in for Material Components' Snackbar: a bar with the message at the bottom of the
 * screen's content frame, removed when its time is up. */
package com.google.android.material.snackbar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Snackbar {
    public static final int LENGTH_LONG = 0;

    private final ViewGroup parent;
    private final TextView view;
    private final int duration;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF323232);
        view.setPadding(48, 36, 48, 36);
    }

    public static Snackbar make(View view, int resId, int duration) {
        ViewGroup parent = null;
        View current = view;
        while (current != null) {
            // Only FrameLayouts are weighed here, whereas the library also stops at a
            // CoordinatorLayout.
            if (current instanceof FrameLayout) {
                parent = (ViewGroup) current;
                if (current.getId() == android.R.id.content) {
                    break;
                }
            }
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        return new Snackbar(parent, view.getResources().getText(resId), duration);
    }

    /** Like the library's, callable from any thread: the bar is added on the main thread. */
    public void show() {
        // Bars are not queued here, so two shows at once stack up, whereas the library's manager
        // shows one at a time.
        parent.post(new Runnable() {
            @Override
            public void run() {
                parent.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }
        });
        parent.postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.removeView(view);
            }
        }, duration == LENGTH_LONG ? 2750 : duration);
    }
}
