package com.calvotro.classtable.ui.view.timetable;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.elletec.Timetable.R;

import java.util.Locale;

import app.util.y;

import org.threeten.bp.Duration;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;

@kotlin.Metadata(mv = {1, 1, 16}, d1 = "\0D\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0006\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0007\n\u0002\b\b\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\u0010\u0010\u001d\u001a\u00020\u001e2\u0006\u0010\u001f\u001a\u00020 H\u0014J\u0018\u0010!\u001a\u00020\u001e2\u0006\u0010\"\u001a\u00020\b2\u0006\u0010#\u001a\u00020\bH\u0014J\f\u0010$\u001a\u00020\u001e*\u00020 H\u0002R\u000e\u0010\u0007\u001a\u00020\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u000b\u001a\u00020\b8BX\u0082\u0004\u00a2\u0006\u0006\u001a\u0004\b\f\u0010\rR\u000e\u0010\u000e\u001a\u00020\u000fX\u0082D\u00a2\u0006\u0002\n\0R\u000e\u0010\u0010\u001a\u00020\u0011X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0012\u001a\u00020\u0011X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0013\u001a\u00020\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010\u0014\u001a\u00020\u0015X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0016\u0010\u0017\"\u0004\b\u0018\u0010\u0019R\u0014\u0010\u001a\u001a\u00020\b8BX\u0082\u0004\u00a2\u0006\u0006\u001a\u0004\b\u001b\u0010\rR\u000e\u0010\u001c\u001a\u00020\bX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006%", d2 = {"Lcom/calvotro/classtable/ui/view/timetable/DayTimeView;", "Landroid/view/View;", "context", "Landroid/content/Context;", "attributeSet", "Landroid/util/AttributeSet;", "(Landroid/content/Context;Landroid/util/AttributeSet;)V", "allHeight", "", "allWidth", "cellHeightPx", "endHour", "getEndHour", "()I", "isCompactMode", "", "paintLabelDark", "Landroid/graphics/Paint;", "paintLabelLight", "rowsCount", "scalingFactor", "", "getScalingFactor", "()F", "setScalingFactor", "(F)V", "startHour", "getStartHour", "topOffsetPx", "onDraw", "", "canvas", "Landroid/graphics/Canvas;", "onMeasure", "widthMeasureSpec", "heightMeasureSpec", "drawTimeText", "app_xiaomiRelease"})
public final class DayTimeView extends android.view.View {
    public final boolean isCompactMode = true;
    public final int topOffsetPx;
    public final int cellHeightPx;
    public final android.graphics.Paint paintLabelDark;
    public final android.graphics.Paint paintLabelLight;
    public int rowsCount;
    public int allHeight;
    public int allWidth;
    public float scalingFactor;
    
    @java.lang.Override()
    public void onDraw(@org.jetbrains.annotations.NotNull()
    android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        LocalDateTime start = LocalDateTime.of(LocalDate.now(), LocalTime.of(getStartHour(), 0));
        LocalDateTime previous = LocalDateTime.of(LocalDate.now(), LocalTime.MIDNIGHT);
        LocalDate endDate;
        LocalTime endTime;
        if (getEndHour() < 24) {
            endDate = LocalDate.now();
            endTime = LocalTime.of(getEndHour(), 0);
        } else {
            // hours from 24 on belong to the next day
            endDate = LocalDate.now().plusDays(1L);
            endTime = LocalTime.of(getEndHour() - 24, 0);
        }
        LocalDateTime end = LocalDateTime.of(endDate, endTime);
        int index = 0;
        LocalDateTime localTime = start;
        while (localTime.isBefore(end) && !previous.isAfter(localTime)) {
            Duration duration = Duration.between(start, localTime);
            float lineY = y.c(duration.toMinutes() * scalingFactor) + (float) topOffsetPx;
            // the first hour line gets no label
            if (index != 0) {
                int hour = localTime.getHour();
                if (hour >= 0 && hour <= 11) {
                    canvas.drawText(localTime.format(DateTimeFormatter.ofPattern("h", Locale.getDefault())), y.c(13.0F), y.c(5.0F) + lineY, paintLabelDark);
                    canvas.drawText("AM", y.c(32.0F), y.c(5.0F) + lineY, paintLabelLight);
                } else if (hour == 12) {
                    canvas.drawText("NOON", y.c(25.0F), y.c(5.0F) + lineY, paintLabelDark);
                } else if (hour >= 13 && hour <= 23) {
                    canvas.drawText(localTime.format(DateTimeFormatter.ofPattern("h", Locale.getDefault())), y.c(13.0F), y.c(5.0F) + lineY, paintLabelDark);
                    canvas.drawText("PM", y.c(32.0F), y.c(5.0F) + lineY, paintLabelLight);
                }
            }
            previous = localTime;
            localTime = localTime.plusHours(1L);
            index++;
        }
    }
    
    private final int getStartHour() {
        return y.a(getContext()).getInt("WEEK_VIEW_MIN_HOUR", 6);
    }
    
    private final int getEndHour() {
        return y.a(getContext()).getInt("WEEK_VIEW_MAX_HOUR", 23);
    }
    
    public final float getScalingFactor() {
        return scalingFactor;
    }
    
    public final void setScalingFactor(float scalingFactor) {
        this.scalingFactor = scalingFactor;
    }
    
    @java.lang.Override()
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(allWidth, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(isCompactMode ? heightMeasureSpec : allHeight, View.MeasureSpec.EXACTLY);
        allHeight = View.MeasureSpec.getSize(heightSpec);
        scalingFactor = (float) y.b(allHeight - topOffsetPx) / rowsCount / 60;
        super.onMeasure(widthSpec, heightSpec);
    }
    
    public DayTimeView(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.NotNull()
    android.util.AttributeSet attributeSet) {
        super(context, attributeSet);
        topOffsetPx = y.c(24);
        cellHeightPx = y.c(35);
        rowsCount = getEndHour() - getStartHour();
        allHeight = cellHeightPx * rowsCount + topOffsetPx;
        allWidth = y.c(48);
        // scaling factor per minute of the visible time range
        scalingFactor = (float) y.b(allHeight - topOffsetPx) / rowsCount / 60;
        setWillNotDraw(false);
        Paint lightPaint = new Paint();
        lightPaint.setAntiAlias(true);
        lightPaint.setColor(ContextCompat.getColor(context, R.color.timetable_label_text));
        lightPaint.setTextSize(y.c(12.0F));
        lightPaint.setTextAlign(Paint.Align.CENTER);
        paintLabelLight = lightPaint;
        Paint darkPaint = new Paint();
        darkPaint.setAntiAlias(true);
        darkPaint.setColor(ContextCompat.getColor(context, R.color.timetable_label_text_bold));
        darkPaint.setTextSize(y.c(12.0F));
        darkPaint.setTextAlign(Paint.Align.CENTER);
        darkPaint.setTypeface(Typeface.DEFAULT_BOLD);
        paintLabelDark = darkPaint;
    }
}
