/*
 * An item decoration that draws, beneath the events, a horizontal line and a time label for each
 * hour. It starts at the first hour given by the metrics and runs at most to hour 23, spaced one
 * hour height apart.
 */
package com.elletec.timetable.ui.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elletec.timetable.R;

import util.TimeUtils;

/**
 * Draws the hour lines and their times behind the calendar's events, where the metrics place
 * them.
 */
public class HourGrid extends RecyclerView.ItemDecoration {
    public interface Metrics {
        int getFirstHour();
        int getHourHeight();
        int getFirstHourLineOffset();
        int getTimeColumnWidth();
    }

    private final Context context;
    private final Metrics metrics;
    private final Paint linePaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HourGrid(Context context, Metrics metrics) {
        this.context = context;
        this.metrics = metrics;
        linePaint.setColor(context.getResources().getColor(R.color.calendarGridLine));
        textPaint.setColor(context.getResources().getColor(R.color.textColorPrimary));
        textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.regularDynamicFontSize) * 0.8f);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int hourHeight = metrics.getHourHeight();
        int hour = metrics.getFirstHour();
        // y and hour advance together, and the loop stops at the list's bottom edge or after hour
        // 23. For example, with first hour 8, offset 20 and height 120, the lines fall at 20, 140
        // and 260 for 8:00, 9:00 and 10:00.
        for (int y = metrics.getFirstHourLineOffset(); y < parent.getHeight() && hour < 24; y += hourHeight, hour++) {
            // Lines above the top are skipped, but hour still advances, so the labels below stay
            // matched to their lines.
            if (y < 0) continue;
            canvas.drawLine(metrics.getTimeColumnWidth(), y, parent.getWidth(), y, linePaint);
            // The time is passed as minutes since midnight. The baseline sits half a text size
            // below the line, so the label straddles it, 4 px from the left edge.
            canvas.drawText(TimeUtils.formatTime(context, hour * 60), 4, y + textPaint.getTextSize() / 2, textPaint);
        }
    }
}
