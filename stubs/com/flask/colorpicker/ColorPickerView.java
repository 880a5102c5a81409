/* Stand-in for QuadFlask colorpicker's ColorPickerView: a plain colour wheel of `density` rings
 * of dots (hue round the circle, saturation from the centre out, full brightness); a tap selects
 * the dot under the finger and tells the OnColorSelectedListeners. */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    private int density = 10;
    private int selectedColor = Color.WHITE;
    private final List<OnColorSelectedListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    public void setInitialColor(int color, boolean updateText) {
        // updateText is ignored, since this stub has no colour text field to update.
        selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public Integer[] getAllColors() {
        // This stub always returns one entry, the selected colour, while the library returns its
        // whole row of colour slots.
        return new Integer[]{selectedColor};
    }

    // Ring r of the wheel holds dots of saturation r / (density - 1), 6 * r of them (one in the centre).
    private int dotsOnRing(int ring) {
        return Math.max(1, ring * 6);
    }

    private int dotColor(int ring, int dot) {
        return Color.HSVToColor(new float[]{360f * dot / dotsOnRing(ring), ring / (float) (density - 1), 1f});
    }

    private float wheelRadius() {
        return Math.min(getWidth(), getHeight()) / 2f * (density - 1) / density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = wheelRadius();
        float dotRadius = Math.min(getWidth(), getHeight()) / 4f / density;
        for (int ring = 0; ring < density; ring++) {
            float ringRadius = radius * ring / (density - 1);
            for (int dot = 0; dot < dotsOnRing(ring); dot++) {
                double angle = 2 * Math.PI * dot / dotsOnRing(ring);
                paint.setColor(dotColor(ring, dot));
                canvas.drawCircle(getWidth() / 2f + (float) (ringRadius * Math.cos(angle)),
                        getHeight() / 2f - (float) (ringRadius * Math.sin(angle)), dotRadius, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - getWidth() / 2f;
            float dy = getHeight() / 2f - event.getY();
            int ring = Math.round(Math.min(1f, (float) Math.hypot(dx, dy) / wheelRadius()) * (density - 1));
            double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
            int dot = (int) Math.round(angle / 360 * dotsOnRing(ring)) % dotsOnRing(ring);
            selectedColor = dotColor(ring, dot);
            for (OnColorSelectedListener listener : listeners) {
                listener.onColorSelected(selectedColor);
            }
            invalidate();
        }
        return true;
    }
}
