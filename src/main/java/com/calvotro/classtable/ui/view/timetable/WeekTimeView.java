package com.calvotro.classtable.ui.view.timetable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.elletec.Timetable.R;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.TemporalAdjusters;

import java.util.Locale;

import app.util.AppUtils;

/**
 * Header band over the top of the week view: the weekday and day of month of each column, in the
 * week view's column layout (after its hour column, 90dp columns from Monday; with the double-week
 * setting, next week follows after an 80dp gap). Today's label is drawn in the highlight colour.
 */
public class WeekTimeView extends View {

    private final Paint paintLabel;
    private final Paint paintToday;
    private final float density;

    public WeekTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paintLabel = new Paint();
        paintLabel.setAntiAlias(true);
        paintLabel.setTextAlign(Paint.Align.CENTER);
        paintLabel.setTextSize(12 * density);
        paintLabel.setColor(ContextCompat.getColor(context, R.color.timetable_label_text));
        paintToday = new Paint(paintLabel);
        paintToday.setColor(ContextCompat.getColor(context, R.color.timetable_label_today));
        paintToday.setFakeBoldText(true);
    }

    private boolean isCompactMode() {
        return AppUtils.defaultSharedPreferences(getContext()).getBoolean("WEEK_VIEW_COMPACT_MODE", false);
    }

    /**
     * Width of the hour column the week view leaves at its left outside compact mode.
     */
    private int leftOffsetPx() {
        return isCompactMode() ? 0 : (int) (48 * density);
    }

    private boolean isDoubleWeekMode() {
        return AppUtils.defaultSharedPreferences(getContext()).getBoolean("WEEK_VIEW_DOUBLE_WEEK_MODE", true);
    }

    private int cellWidthPx() {
        return (int) (90 * density);
    }

    private int gapWidthPx() {
        return (int) (80 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = leftOffsetPx() + cellWidthPx() * 7;
        if (isDoubleWeekMode()) {
            width += gapWidthPx() + cellWidthPx() * 7;
        }
        setMeasuredDimension(width, (int) (24 * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LocalDate today = LocalDate.now();
        LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("EEE d", Locale.getDefault());
        int weeks = isDoubleWeekMode() ? 2 : 1;
        float baseline = getHeight() / 2f - (paintLabel.descent() + paintLabel.ascent()) / 2f;
        for (int week = 0; week < weeks; week++) {
            int weekLeft = leftOffsetPx() + week * (cellWidthPx() * 7 + gapWidthPx());
            for (int i = 0; i < 7; i++) {
                LocalDate day = monday.plusWeeks(week).plusDays(i);
                float centerX = weekLeft + cellWidthPx() * i + cellWidthPx() / 2f;
                canvas.drawText(day.format(formatter), centerX, baseline,
                        day.equals(today) ? paintToday : paintLabel);
            }
        }
    }
}
