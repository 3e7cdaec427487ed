// Stand-in for the support library's ViewPager: keeps the current page and its neighbours
// instantiated, laid side by side with the page margin and scrolled so that only the current one
// shows; a horizontal swipe moves one page. The current page is kept in the saved view state.
package android.support.v4.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ViewPager extends ViewGroup {
    public interface OnPageChangeListener {
        /** Scrolling, with position the page at the left and offset how far the next one shows. */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        /** The page at position became the current one. */
        void onPageSelected(int position);

        /** The scroll state changed: 0 idle, 1 dragging. */
        void onPageScrollStateChanged(int state);
    }

    private final Map<Integer, Object> items = new HashMap<Integer, Object>();
    private final int touchSlop;
    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int currentItem;
    private int pageMargin;
    private float downX;
    private boolean dragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        populate();
    }

    public void setPageMargin(int margin) {
        pageMargin = margin;
        requestLayout();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Sets the current item; smooth is not animated here. */
    public void setCurrentItem(int item, boolean smooth) {
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != currentItem;
        currentItem = item;
        populate();
        scrollTo(currentItem * pageWidth(), 0);
        if (changed && listener != null) {
            listener.onPageSelected(item);
        }
    }

    private void populate() {
        if (adapter == null) {
            return;
        }
        Iterator<Map.Entry<Integer, Object>> held = items.entrySet().iterator();
        while (held.hasNext()) {
            Map.Entry<Integer, Object> entry = held.next();
            if (Math.abs(entry.getKey() - currentItem) > 1) {
                adapter.destroyItem(this, entry.getKey(), entry.getValue());
                held.remove();
            }
        }
        for (int i = Math.max(0, currentItem - 1); i <= Math.min(adapter.getCount() - 1, currentItem + 1); i++) {
            if (!items.containsKey(i)) {
                items.put(i, adapter.instantiateItem(this, i));
            }
        }
        requestLayout();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("superState", super.onSaveInstanceState());
        state.putInt("currentItem", currentItem);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle saved = (Bundle) state;
        super.onRestoreInstanceState(saved.getParcelable("superState"));
        // Applies the saved page at once, while the library holds it until an adapter is set.
        setCurrentItem(saved.getInt("currentItem"), false);
    }

    private int pageWidth() {
        return getWidth() + pageMargin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A view of no held page gets no room.
            child.layout(0, 0, 0, 0);
            for (Map.Entry<Integer, Object> entry : items.entrySet()) {
                if (adapter.isViewFromObject(child, entry.getValue())) {
                    int left = entry.getKey() * pageWidth();
                    child.layout(left, 0, left + r - l, b - t);
                }
            }
        }
        if (!dragging) {
            scrollTo(currentItem * pageWidth(), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        // Only horizontal distance counts here, while the library also requires the move to be
        // mainly horizontal.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && listener != null) {
                    // Only states 0 and 1 are ever reported, while the library also reports 2
                    // while a page settles.
                    listener.onPageScrollStateChanged(1);
                }
                dragging = true;
                int scroll = Math.max(0, Math.min((int) (currentItem * pageWidth() - dx), (adapter.getCount() - 1) * pageWidth()));
                scrollTo(scroll, 0);
                if (listener != null) {
                    int offsetPixels = scroll % pageWidth();
                    listener.onPageScrolled(scroll / pageWidth(), offsetPixels / (float) pageWidth(), offsetPixels);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (listener != null) {
                    listener.onPageScrollStateChanged(0);
                }
                // Any swipe past the touch slop turns exactly one page, while the library weighs
                // the swipe's speed and how far the page has moved.
                setCurrentItem(Math.abs(dx) > touchSlop ? currentItem - (int) Math.signum(dx) : currentItem, true);
                return true;
            default:
                return true;
        }
    }
}
