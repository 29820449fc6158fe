/*
 * Draws a filled circle of the chosen color in the middle of the view and lays a translucent white
 * circle over it while pressed. setColor configures the fill paint, and the touch events toggle
 * the highlight.
 */
package com.elletec.timetable.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class TIMColorSwatchView extends View {

    private boolean mTouched = false;
    private int mColor = Color.BLACK;
    private Paint mPaint = new Paint();
    /**
     * Alpha 95 white, set in every constructor, used for the pressed highlight.
     */
    private Paint mHighlightedPaint = new Paint();

    public TIMColorSwatchView(Context context) {
        super(context);
        mHighlightedPaint.setColor(Color.argb(95, 255, 255, 255));
        mHighlightedPaint.setStyle(Paint.Style.FILL);
    }

    public TIMColorSwatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHighlightedPaint.setColor(Color.argb(95, 255, 255, 255));
        mHighlightedPaint.setStyle(Paint.Style.FILL);
    }

    public TIMColorSwatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHighlightedPaint.setColor(Color.argb(95, 255, 255, 255));
        mHighlightedPaint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        mColor = color;
        // Anti-aliasing and the fill style are set only here, so the circle is drawn without
        // anti-aliasing until setColor is called.
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        invalidate();
    }

    public int getColor() {
        return mColor;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            mTouched = true;
        } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mTouched = false;
        }

        // Redraws on every touch event, including moves that do not change the state.
        invalidate();

        return super.onTouchEvent(event);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Size comes from the layout params, not the measured size, so width and height must be
        // fixed pixel values. With 96 by 96 px, the center is (48, 48) and the radius is about
        // 41.7.
        ViewGroup.LayoutParams lp = getLayoutParams();
        canvas.drawCircle(lp.width / 2, lp.height / 2, lp.width / 2.3f, mPaint);

        if(mTouched) {
            // The same circle is drawn again in translucent white to lighten the swatch while
            // pressed.
            canvas.drawCircle(lp.width / 2, lp.height / 2, lp.width / 2.3f, mHighlightedPaint);
        }
    }
}
