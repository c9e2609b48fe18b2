/*
 * Creates one child view per adapter item on the first layout after setAdapter. It measures each
 * child at its own width and against the row's height, then places the children side by side,
 * shifted left by a scroll offset. A GestureDetector turns drags into changes of that offset and
 * taps into item clicks. Each scroll requests a layout that only repositions the existing
 * children; the adapter is asked for views again only when there are no children.
 */
package com.soldaro.backgroundchanger.autobgchanger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays out all of its adapter's views in one row that scrolls sideways; a tap on an item calls
 * the OnItemClickListener with that item's position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * The number of pixels scrolled from the start. It is clamped between 0 and the total row
     * width minus the view's width.
     */
    private int offset;
    private final GestureDetector detector;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what lets the detector receive the rest of the
                // gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Adding the offset to the last child's right edge gives the total row width, or 0
                // with no children. For example, children totalling 600 px in a 400 px view allow
                // offsets from 0 to 200.
                int last = getChildCount() > 0 ? getChildAt(getChildCount() - 1).getRight() + offset : 0;
                offset = Math.max(0, Math.min(offset + (int) distanceX, last - getWidth()));
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Only the x position is compared. The index i is both the child index and the
                    // adapter position, because children are added in adapter order.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                    }
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // Removing the old children makes the next layout rebuild them from the new adapter. The
        // scroll offset is kept as it was.
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (getChildCount() == 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams() != null ? child.getLayoutParams() : generateDefaultLayoutParams();
                addViewInLayout(child, -1, params, true);
                // Width is measured unconstrained, so each child takes its own or its layout
                // width, while height is measured against the row's exact height.
                child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, params.width),
                        getChildMeasureSpec(MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY), 0, params.height));
            }
        }
        // Children are placed left to right starting at -offset, so an offset of 50 puts the first
        // child's left edge at -50.
        int x = -offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
