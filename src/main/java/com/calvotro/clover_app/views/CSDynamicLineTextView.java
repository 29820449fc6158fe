package com.calvotro.clover_app.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text of a news page. With dynamic lines on, the text takes as many whole lines as fit its
 * height and ends with an ellipsis; with them off it shows all its lines.
 */
public class CSDynamicLineTextView extends AppCompatTextView {
    private boolean dynamicLineEnabled = true;

    public CSDynamicLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDynamicLineEnabled(boolean enabled) {
        dynamicLineEnabled = enabled;
        if (!enabled) {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        }
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (dynamicLineEnabled && getLineHeight() > 0) {
            int lines = Math.max(1, (h - getPaddingTop() - getPaddingBottom()) / getLineHeight());
            setMaxLines(lines);
            setEllipsize(android.text.TextUtils.TruncateAt.END);
        }
    }
}
