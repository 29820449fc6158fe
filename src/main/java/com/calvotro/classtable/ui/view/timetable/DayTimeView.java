package com.calvotro.classtable.ui.view.timetable;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.elletec.Timetable.R;

import java.util.Locale;

import app.util.AppUtils;

import org.threeten.bp.Duration;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;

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
            float lineY = AppUtils.dpToPxFloat(duration.toMinutes() * scalingFactor) + (float) topOffsetPx;
            // the first hour line gets no label
            if (index != 0) {
                int hour = localTime.getHour();
                if (hour >= 0 && hour <= 11) {
                    canvas.drawText(localTime.format(DateTimeFormatter.ofPattern("h", Locale.getDefault())), AppUtils.dpToPxFloat(13.0F), AppUtils.dpToPxFloat(5.0F) + lineY, paintLabelDark);
                    canvas.drawText("AM", AppUtils.dpToPxFloat(32.0F), AppUtils.dpToPxFloat(5.0F) + lineY, paintLabelLight);
                } else if (hour == 12) {
                    canvas.drawText("NOON", AppUtils.dpToPxFloat(25.0F), AppUtils.dpToPxFloat(5.0F) + lineY, paintLabelDark);
                } else if (hour >= 13 && hour <= 23) {
                    canvas.drawText(localTime.format(DateTimeFormatter.ofPattern("h", Locale.getDefault())), AppUtils.dpToPxFloat(13.0F), AppUtils.dpToPxFloat(5.0F) + lineY, paintLabelDark);
                    canvas.drawText("PM", AppUtils.dpToPxFloat(32.0F), AppUtils.dpToPxFloat(5.0F) + lineY, paintLabelLight);
                }
            }
            previous = localTime;
            localTime = localTime.plusHours(1L);
            index++;
        }
    }
    
    private final int getStartHour() {
        return AppUtils.defaultSharedPreferences(getContext()).getInt("WEEK_VIEW_MIN_HOUR", 6);
    }
    
    private final int getEndHour() {
        return AppUtils.defaultSharedPreferences(getContext()).getInt("WEEK_VIEW_MAX_HOUR", 23);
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
        int heightSpec = View.MeasureSpec.makeMeasureSpec(isCompactMode ? View.MeasureSpec.getSize(heightMeasureSpec) : allHeight, View.MeasureSpec.EXACTLY);
        allHeight = View.MeasureSpec.getSize(heightSpec);
        scalingFactor = (float) AppUtils.pxToDp(allHeight - topOffsetPx) / rowsCount / 60;
        super.onMeasure(widthSpec, heightSpec);
    }
    
    public DayTimeView(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.NotNull()
    android.util.AttributeSet attributeSet) {
        super(context, attributeSet);
        topOffsetPx = AppUtils.dpToPxInt(24);
        cellHeightPx = AppUtils.dpToPxInt(35);
        rowsCount = getEndHour() - getStartHour();
        allHeight = cellHeightPx * rowsCount + topOffsetPx;
        allWidth = AppUtils.dpToPxInt(48);
        // scaling factor per minute of the visible time range
        scalingFactor = (float) AppUtils.pxToDp(allHeight - topOffsetPx) / rowsCount / 60;
        setWillNotDraw(false);
        Paint lightPaint = new Paint();
        lightPaint.setAntiAlias(true);
        lightPaint.setColor(ContextCompat.getColor(context, R.color.timetable_label_text));
        lightPaint.setTextSize(AppUtils.dpToPxFloat(12.0F));
        lightPaint.setTextAlign(Paint.Align.CENTER);
        paintLabelLight = lightPaint;
        Paint darkPaint = new Paint();
        darkPaint.setAntiAlias(true);
        darkPaint.setColor(ContextCompat.getColor(context, R.color.timetable_label_text_bold));
        darkPaint.setTextSize(AppUtils.dpToPxFloat(12.0F));
        darkPaint.setTextAlign(Paint.Align.CENTER);
        darkPaint.setTypeface(Typeface.DEFAULT_BOLD);
        paintLabelDark = darkPaint;
    }
}
