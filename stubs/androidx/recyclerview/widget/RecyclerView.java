/* Stand-in for AndroidX's RecyclerView: every item is created and bound through the adapter and
 * shown in a scrolling list (a row of spanCount cells each for a grid); any notify call rebinds
 * at the next pass of the main thread, as a layout pass does. */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends FrameLayout {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final LinearLayout items;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new LinearLayout(context);
    }

    public abstract static class LayoutManager {
        int orientation = VERTICAL;
        int spanCount = 1;
    }

    public static class State {
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }

        public final int getLayoutPosition() {
            return position;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.populate();
                    }
                });
            }
        }

        public final void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            notifyDataSetChanged();
        }
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        removeAllViews();
        if (items.getParent() != null) {
            ((ViewGroup) items.getParent()).removeView(items);
        }
        FrameLayout scroller = layoutManager.orientation == HORIZONTAL ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        items.setOrientation(layoutManager.orientation == HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        scroller.addView(items, new LayoutParams(layoutManager.orientation == HORIZONTAL ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        populate();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // A null adapter throws NullPointerException here, whereas AndroidX accepts null to clear
        // the list.
        adapter.recyclerView = this;
        populate();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** Scrolls until the item at position (its row, in a grid) is in view. */
    public void smoothScrollToPosition(int position) {
        // No layout manager throws here, where AndroidX logs and returns; the jump is immediate,
        // not animated. In a grid of span 3, position 7 maps to row 7 / 3 = 2.
        View child = items.getChildAt(layoutManager.spanCount > 1 ? position / layoutManager.spanCount : position);
        if (child != null) {
            child.requestRectangleOnScreen(new Rect(0, 0, child.getWidth(), child.getHeight()));
        }
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        populate();
    }

    @SuppressWarnings("unchecked")
    void populate() {
        if (adapter == null || layoutManager == null) {
            return;
        }
        items.removeAllViews();
        int spanCount = layoutManager.spanCount;
        LinearLayout row = items;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (spanCount > 1 && i % spanCount == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setWeightSum(spanCount);
                items.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            ViewHolder holder = adapter.onCreateViewHolder(row, adapter.getItemViewType(i));
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            ViewGroup.LayoutParams given = holder.itemView.getLayoutParams();
            LinearLayout.LayoutParams params = spanCount > 1
                    ? new LinearLayout.LayoutParams(0, given != null ? given.height : LayoutParams.WRAP_CONTENT, 1f)
                    : given instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) given
                    : new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            Rect offsets = new Rect();
            for (ItemDecoration decoration : decorations) {
                // All decorations share one Rect, so a later decoration sees and may overwrite
                // earlier offsets; AndroidX gives each a zeroed Rect and sums them.
                decoration.getItemOffsets(offsets, holder.itemView, this, new State());
            }
            // The offsets replace any margins the item's own layout params carried, while AndroidX
            // adds decoration insets on top of the margins.
            params.setMargins(offsets.left, offsets.top, offsets.right, offsets.bottom);
            row.addView(holder.itemView, params);
        }
    }
}
