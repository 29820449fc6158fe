/*
 * Fills the whole view with one color and lays a half-transparent white layer over it while the
 * view is pressed. The press state follows the touch events, and drawing reads it.
 */
package com.elletec.timetable.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TIMColorButton extends View {
    /**
     * Starts at 0, which draws as fully transparent until setColor is called.
     */
    private int mColor;
    private boolean mTouched = false;

    public TIMColorButton(Context context) {
        super(context);
        init(context);
    }

    public TIMColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TIMColorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    public int getColor() {
        return mColor;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Pressed from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; each change redraws.
            mTouched = true;
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mTouched = false;
            invalidate();
        }

        // Returns the superclass result, so the normal click handling and consumption still apply.
        return super.onTouchEvent(event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(mColor);

        if (mTouched) {
            // Drawn after the base color, so a pressed button looks lighter.
            canvas.drawColor(Color.argb(128, 255, 255, 255));
        }
    }
}
