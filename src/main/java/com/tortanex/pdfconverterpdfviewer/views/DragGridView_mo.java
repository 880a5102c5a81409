/*
 * dragPosition is the shared state: -1 means no drag is under way, otherwise it is the adapter
 * index of the lifted item and it follows the item as the item moves. The long-click listener
 * starts a drag, onTouchEvent follows the finger and ends the drag, and dispatchDraw paints the
 * snapshot over the cells. The adapter must implement DraggableAdapter, or the casts throw
 * ClassCastException.
 */
package com.tortanex.pdfconverterpdfviewer.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * A grid whose cells can be dragged to another place. A long press lifts a cell: the adapter
 * hides it and a copy of it follows the finger. Moving over another cell moves the item there in
 * the adapter's list, and lifting the finger drops it.
 */
public class DragGridView_mo extends GridView {

    /**
     * The adapter of a DragGridView_mo: hides the lifted cell and moves items in its list.
     */
    public interface DraggableAdapter {
        void setSelectedPosition(int position);

        void reorderItems(int from, int to);
    }

    /**
     * While this is -1, onTouchEvent passes every event to GridView unchanged.
     */
    public int dragPosition = -1;
    public Bitmap dragImage;
    /**
     * The last touch point in view coordinates, recorded on every event even before a drag starts,
     * so the snapshot first appears where the finger already is.
     */
    public float touchX;
    public float touchY;

    public DragGridView_mo(Context context) {
        this(context, null);
    }

    public DragGridView_mo(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public DragGridView_mo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnItemLongClickListener((parent, view, position, id) -> {
            startDrag(position, view);
            // Returning true consumes the long press, so no item click follows it.
            return true;
        });
    }

    public void startDrag(int position, View view) {
        // Copies the cell's current drawing at its laid-out size; a view with zero width or height
        // would make createBitmap throw.
        dragImage = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(dragImage));
        dragPosition = position;
        // Keeps a scrolling parent from taking over the gesture once the finger starts moving.
        getParent().requestDisallowInterceptTouchEvent(true);
        ((DraggableAdapter) getAdapter()).setSelectedPosition(position);
    }

    /**
     * Moves the lifted item to position to, where it stays hidden until the drop.
     */
    public void moveItem(int from, int to) {
        DraggableAdapter adapter = (DraggableAdapter) getAdapter();
        adapter.reorderItems(from, to);
        adapter.setSelectedPosition(to);
        dragPosition = to;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        if (dragPosition == -1) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int position = pointToPosition((int) touchX, (int) touchY);
            // INVALID_POSITION means the finger is between cells or past the last one, so the item
            // waits until the finger is over another cell. For example, dragging from index 2 onto
            // index 5 calls reorderItems(2, 5), hides index 5 and sets dragPosition to 5.
            if (position != INVALID_POSITION && position != dragPosition) {
                moveItem(dragPosition, position);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragPosition = -1;
            dragImage = null;
            ((DraggableAdapter) getAdapter()).setSelectedPosition(-1);
        }
        invalidate();
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragImage != null) {
            // Centred on the finger: a 200x300 snapshot at touch (500, 400) is drawn at (400,
            // 250). It is drawn after the children, so it lies on top of them.
            canvas.drawBitmap(dragImage, touchX - dragImage.getWidth() / 2f, touchY - dragImage.getHeight() / 2f, null);
        }
    }
}
