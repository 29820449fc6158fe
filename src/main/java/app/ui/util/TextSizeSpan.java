/*
 * A replacement span that measures and draws its text with a copy of the line's paint, set to
 * textSize in sp and optionally recolored. It places the baseline so the text is centered
 * vertically between top and bottom.
 */
package app.ui.util;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import app.util.AppUtils;

/**
 * Draws its text with its own text size and an optional color, centered vertically in the line
 */
public final class TextSizeSpan extends ReplacementSpan {

    public TextSizeSpan(float textSize, Integer color, int defaultMask) {
        // Bit 2 means color was left out, so null is kept and the line's own paint color stays.
        if ((defaultMask & 2) != 0) {
            color = null;
        }

        this.textSize = textSize;
        this.color = color;
    }
    public final float textSize;
    public final Integer color;

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fmi) {
        if (paint != null) {
            // The width is the measured text width cut to int. fmi is left unchanged, so the span
            // does not change the line's height.
            return (int) createTextPaint(paint).measureText(String.valueOf(charSequence != null ? charSequence.subSequence(start, end) : null));
        }
        Intrinsics.checkNotNullParameter(paint, "paint");
        throw null;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (canvas == null) {
            Intrinsics.checkNotNullParameter(canvas, "canvas");
            throw null;
        }
        if (text == null) {
            Intrinsics.checkNotNullParameter(text, "text");
            throw null;
        }
        if (paint == null) {
            Intrinsics.checkNotNullParameter(paint, "paint");
            throw null;
        }

        CharSequence subSequence = text.subSequence(start, end);
        TextPaint textPaint = createTextPaint(paint);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();

        // Moves the baseline so the text's middle, at baseline plus (ascent+descent)/2, meets the
        // line's middle. With y=40, top=0, bottom=50, ascent=-30 and descent=8: (80+8-30)/2=29,
        // 50/2=25, and the baseline is 40-(29-25)=36, whose middle is 36-11=25. Integer division
        // truncates.
        canvas.drawText(subSequence.toString(), x, (float) ( y - (((y + fontMetricsInt.descent + y) + fontMetricsInt.ascent) / 2 - ((bottom + top) / 2)) ), textPaint);
    }

    public final TextPaint createTextPaint(Paint paint) {
        // A copy is made so the line's shared paint keeps its size and color. A new paint is built
        // on every measure and draw.
        TextPaint textPaint = new TextPaint(paint);

        textPaint.setTextSize(AppUtils.spToPx(this.textSize));
        Integer num = this.color;
        if (num != null) {
            textPaint.setColor(num.intValue());
        }
        return textPaint;
    }
}
