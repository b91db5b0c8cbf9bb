package com.fenralia.app.appfactory.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text rows. {@code offset} blank rows stand at both ends, so the first and the
 * last item can be centred; 2 * offset + 1 rows show, the centred one darker. After a drag or fling
 * stops, the wheel snaps to the nearest row and reports it.
 */
public class WheelView extends ScrollView {

    /** Told of the row centred after a touch; selectedIndex counts the blank rows of the offset. */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private static final int CENTRE_COLOR = Color.parseColor("#333333");
    private static final int OTHER_COLOR = Color.parseColor("#BBBBBB");

    private final LinearLayout rowsView;
    private final int itemHeight;
    /** The items with offset blank rows before and after. */
    private final List<String> rows = new ArrayList<>();
    private int offset = 1;
    /** Index in rows of the selected item. */
    private int selectedIndex = offset;
    private OnWheelViewListener listener;
    private int lastScrollY;

    /** Runs until the scroll stands still, then snaps to the nearest row. */
    private final Runnable settleCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() != lastScrollY) {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
                return;
            }
            int position = Math.round(lastScrollY / (float) itemHeight);
            position = Math.max(0, Math.min(rows.size() - 2 * offset - 1, position));
            smoothScrollTo(0, position * itemHeight);
            selectedIndex = position + offset;
            highlight(selectedIndex);
            if (listener != null) {
                listener.onSelected(selectedIndex, rows.get(selectedIndex));
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = Math.round(40 * getResources().getDisplayMetrics().density);
        rowsView = new LinearLayout(context);
        rowsView.setOrientation(LinearLayout.VERTICAL);
        addView(rowsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public int getOffset() {
        return offset;
    }

    /** Call before setItems. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> items) {
        rows.clear();
        for (int i = 0; i < offset; i++) {
            rows.add("");
        }
        rows.addAll(items);
        for (int i = 0; i < offset; i++) {
            rows.add("");
        }
        rowsView.removeAllViews();
        for (String row : rows) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.setText(row);
            rowsView.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        selectedIndex = offset;
        highlight(selectedIndex);
    }

    /** Centres item position (counted without the offset) and selects it, without telling the listener. */
    public void setSeletion(int position) {
        selectedIndex = position + offset;
        highlight(selectedIndex);
        // Before the first layout this stays at 0; onLayout scrolls again.
        scrollTo(0, position * itemHeight);
    }

    public String getSeletedItem() {
        return rows.get(selectedIndex);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight * (2 * offset + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            scrollTo(0, (selectedIndex - offset) * itemHeight);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        highlight(Math.round(t / (float) itemHeight) + offset);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            lastScrollY = getScrollY();
            removeCallbacks(settleCheck);
            postDelayed(settleCheck, 50);
        }
        return handled;
    }

    private void highlight(int index) {
        for (int i = 0; i < rowsView.getChildCount(); i++) {
            ((TextView) rowsView.getChildAt(i)).setTextColor(i == index ? CENTRE_COLOR : OTHER_COLOR);
        }
    }
}
