/*
 * Stand-in for com.github.florent37:singledateandtimepicker's widget.WheelPicker (the library is
 * not served). A vertical wheel of text items drawn on a View: dragged and flung by touch, it
 * snaps to the nearest item and reports it through onItemSelected. Only the members the app's
 * pickers call or override are here.
 */
package com.github.florent37.singledateandtimepicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class WheelPicker<V> extends View {

    protected Adapter<V> adapter = new Adapter<>();
    protected V defaultValue;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private VelocityTracker tracker;
    private float lastTouchY;

    private int visibleItemCount = 7;
    private int itemTextColor = 0xFF999999;
    private int selectedItemTextColor = 0xFF000000;
    private int itemTextSize;
    private int itemSpace;
    private boolean cyclic;
    private boolean curved;

    /** Position in the adapter of the item at the centre. */
    private int currentItemPosition;
    /** The same position counted without wrapping, so a cyclic wheel can tell a finished loop. */
    private int currentUnwrapped;
    /** Scroll offset of the content in pixels; an item i sits at the centre at i * itemHeight. */
    private int offsetY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library's WheelPicker, which reads its wheel styling attributes from the
     * attribute set, this stub passes attrs only to View, so text size, colours and visible count
     * always start from the fixed values here.
     */
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        itemSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(itemTextSize);
        scroller = new Scroller(context);
        init();
        defaultValue = initDefault();
        adapter.setData(generateAdapterValues());
        setSelectedItemPosition(adapter.getItemPosition(defaultValue));
    }

    /** Prepares the subclass's own data before the values are generated. */
    protected abstract void init();

    protected abstract V initDefault();

    protected abstract List<V> generateAdapterValues();

    protected String getFormattedValue(Object value) {
        return String.valueOf(value);
    }

    /** Called when the wheel comes to rest on another item. */
    protected void onItemSelected(int position, V item) {
    }

    /** Called when a cyclic wheel passes from its last item to its first. */
    protected void onFinishedLoop() {
    }

    /** The position of the item that shows the given date; 0 when none does. */
    protected int findIndexOfDate(Date date) {
        String formatted = getFormattedValue(date);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (formatted.equals(getFormattedValue(adapter.getItem(i)))) {
                return i;
            }
        }
        return 0;
    }

    /** Replaces the adapter and fills it with this wheel's values. */
    public void setAdapter(Adapter<V> adapter) {
        this.adapter = adapter;
        updateAdapter();
        setSelectedItemPosition(adapter.getItemPosition(defaultValue));
    }

    /** Regenerates the values; the position is kept, within the new item count. */
    public void updateAdapter() {
        adapter.setData(generateAdapterValues());
        setSelectedItemPosition(currentItemPosition);
        requestLayout();
    }

    public void setDefault(V defaultValue) {
        this.defaultValue = defaultValue;
        setSelectedItemPosition(adapter.getItemPosition(defaultValue));
    }

    public void setDefaultDate(Date date) {
        if (adapter.getItemCount() > 0) {
            int index = findIndexOfDate(date);
            defaultValue = adapter.getData().get(index);
            setSelectedItemPosition(index);
        }
    }

    public void selectDate(Date date) {
        setSelectedItemPosition(findIndexOfDate(date));
    }

    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    /** Moves to the position at once, clamped to the items, without calling onItemSelected. */
    public void setSelectedItemPosition(int position) {
        position = Math.max(0, Math.min(position, adapter.getItemCount() - 1));
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        currentItemPosition = position;
        currentUnwrapped = position;
        offsetY = position * getItemHeight();
        invalidate();
    }

    /** Scrolls smoothly to the position; a cyclic wheel may go past its end and wrap. */
    public void scrollTo(int itemPosition) {
        int target = currentUnwrapped + (itemPosition - currentItemPosition);
        if (!cyclic) {
            target = Math.max(0, Math.min(target, adapter.getItemCount() - 1));
        }
        scroller.forceFinished(true);
        scroller.startScroll(0, offsetY, 0, target * getItemHeight() - offsetY, 400);
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
        invalidate();
    }

    public void setVisibleItemCount(int visibleItemCount) {
        this.visibleItemCount = Math.max(1, visibleItemCount);
        requestLayout();
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    public void setItemTextSize(int size) {
        itemTextSize = size;
        paint.setTextSize(size);
        offsetY = currentUnwrapped * getItemHeight();
        requestLayout();
        invalidate();
    }

    private int getItemHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return Math.max(1, (int) (metrics.descent - metrics.ascent) + itemSpace);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            textWidth = Math.max(textWidth, paint.measureText(getFormattedValue(adapter.getItemText(i))));
        }
        int width = (int) textWidth + getPaddingLeft() + getPaddingRight() + itemSpace;
        int height = getItemHeight() * visibleItemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = adapter.getItemCount();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        float centerX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
        float halfHeight = Math.max(1f, centerY - getPaddingTop());
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        int first = (int) Math.floor((offsetY - halfHeight) / itemHeight) - 1;
        int last = (int) Math.ceil((offsetY + halfHeight) / itemHeight) + 1;
        for (int i = first; i <= last; i++) {
            if (!cyclic && (i < 0 || i >= count)) {
                continue;
            }
            float distance = i * itemHeight - offsetY;
            if (Math.abs(distance) > halfHeight + itemHeight) {
                continue;
            }
            String text = getFormattedValue(adapter.getItemText(Math.floorMod(i, count)));
            paint.setColor(Math.abs(distance) < itemHeight / 2f ? selectedItemTextColor : itemTextColor);
            int save = canvas.save();
            float y = centerY + distance;
            // The library's curved wheel tilts each item with a 3D camera rotation, while this
            // stub only squeezes each item vertically and places it along a sine, so a curved
            // wheel looks different here.
            if (curved) {
                // Items shrink towards the edges, as on the face of a drum.
                float ratio = Math.min(1f, Math.abs(distance) / halfHeight);
                float scale = (float) Math.cos(ratio * Math.PI / 2);
                y = centerY + (float) Math.sin(ratio * Math.PI / 2) * halfHeight * Math.signum(distance);
                canvas.scale(1f, Math.max(scale, 0.05f), centerX, y);
            }
            canvas.drawText(text, centerX, y + baselineShift, paint);
            canvas.restoreToCount(save);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter.getItemCount() == 0) {
            return false;
        }
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                offsetY = clampOffset(offsetY + (int) (lastTouchY - event.getY()));
                lastTouchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000);
                int velocity = (int) tracker.getYVelocity();
                tracker.recycle();
                tracker = null;
                int itemHeight = getItemHeight();
                int target = offsetY - velocity / 4;
                target = clampOffset(Math.round((float) target / itemHeight) * itemHeight);
                scroller.startScroll(0, offsetY, 0, target - offsetY, 300);
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    private int clampOffset(int offset) {
        if (cyclic) {
            return offset;
        }
        return Math.max(0, Math.min(offset, (adapter.getItemCount() - 1) * getItemHeight()));
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offsetY = scroller.getCurrY();
            invalidate();
            if (scroller.isFinished()) {
                settle();
            }
        }
    }

    /** Rests on the nearest item and reports it when it changed. */
    private void settle() {
        int count = adapter.getItemCount();
        if (count == 0) {
            return;
        }
        int unwrapped = Math.round((float) offsetY / getItemHeight());
        offsetY = unwrapped * getItemHeight();
        int position = Math.floorMod(unwrapped, count);
        boolean looped = Math.floorDiv(unwrapped, count) > Math.floorDiv(currentUnwrapped, count);
        boolean changed = position != currentItemPosition;
        currentUnwrapped = unwrapped;
        currentItemPosition = position;
        if (changed) {
            onItemSelected(position, adapter.getItem(position));
        }
        if (looped) {
            onFinishedLoop();
        }
    }

    /** The values a wheel shows. */
    public static class Adapter<V> {
        private final List<V> data = new ArrayList<>();

        public Adapter() {
        }

        /** The item at the position, wrapped into the list; null for an empty list. */
        public V getItem(int position) {
            int count = data.size();
            return count == 0 ? null : data.get(Math.floorMod(position, count));
        }

        public String getItemText(int position) {
            return String.valueOf(getItem(position));
        }

        public int getItemCount() {
            return data.size();
        }

        public int getItemPosition(V value) {
            return data.indexOf(value);
        }

        public List<V> getData() {
            return data;
        }

        public void setData(List<V> data) {
            this.data.clear();
            this.data.addAll(data);
        }
    }
}
