/*
 * Draws one timetable event as a tile whose height grows with the event's length in minutes.
 * onMeasure turns the event's begin and end times into a duration, raises it to at least 45
 * minutes, stores it, and sizes the view from it and scalingFactor. onDraw reads that stored
 * duration to decide whether the location is shown. It then wraps the text by hand into lines that
 * fit and draws them centred through a StaticLayout reused via StaticLayoutCache. Background, text
 * and shadow colours come from one lazily built triple chosen by the event's colour id.
 */
package app.timetable.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.calvotro.classtable.AppApplication;
import com.calvotro.classtable.data.entity.TableItem;
import com.elletec.Timetable.R;

import app.alarm.ColorSelector;
import app.ui.util.StaticLayoutCache;
import app.util.AppUtils;

import java.util.Iterator;
import java.util.Vector;


import kotlin.Lazy;
import kotlin.Triple;

import org.threeten.bp.Duration;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;

@SuppressLint("ViewConstructor")
public final class EventItemView extends View {

    /**
     * Written only in onMeasure, after being raised to at least 45, so onDraw sees 0 here until
     * the first measure pass.
     */
    private long durationMinutes;
    private final TableItem event;
    /**
     * Multiplies the minute count before the dp-to-pixel conversion in onMeasure, so a new value
     * only takes effect on the next measure pass.
     */
    private float scalingFactor;
    /**
     * Forced in the constructor, where the text paint and background read it, so an event without
     * a course id fails when the view is created.
     */
    private final Lazy<Triple<Integer, Integer, Integer>> colorsLazy;
    private final TextPaint textPaint;
    private final Paint strokePaint;
    private Rect rect;
    private boolean showLocation;
    private final int padding;
    /**
     * Subtracted twice from the measured height, once above and once below.
     */
    private final int margin;

    public EventItemView(Context context, TableItem event, float scalingFactor) {
        super(context);
        this.event = event;
        this.scalingFactor = scalingFactor;
        // (背景色资源, 文字颜色, 文字阴影颜色)
        colorsLazy = kotlin.LazyKt.lazy(() -> {
            ColorSelector selector = ColorSelector.INSTANCE;
            int colorId = getEvent().getColorId();
            String courseId = getEvent().getCourseId();
            if (courseId == null) {
                throw new NullPointerException();
            }
            if (colorId == 0) {
                // no color chosen: derive one from the course id
                colorId = (int) (AppUtils.hashFraction(courseId) * 10) + 1;
            }
            // Ids 1 to 24 each pick a fixed text and shadow pair, with 5–12 and 14–23 sharing one.
            // Any other id falls to the last branch. The background is always what ColorSelector
            // returns for the id and course.
            if (colorId == 1) {
                return new Triple<>(selector.getColorResId(colorId, courseId), Color.parseColor("#9d9d9d"), Color.WHITE);
            } else if (colorId == 2) {
                return new Triple<>(selector.getColorResId(colorId, courseId), Color.WHITE, Color.parseColor("#64000000"));
            } else if (colorId == 3) {
                return new Triple<>(selector.getColorResId(colorId, courseId), Color.parseColor("#bb6500"), Color.WHITE);
            } else if (colorId == 4) {
                return new Triple<>(selector.getColorResId(colorId, courseId), Color.parseColor("#a73560"), Color.WHITE);
            } else if (colorId >= 5 && colorId <= 12) {
                return new Triple<>(selector.getColorResId(colorId, courseId), Color.WHITE, Color.parseColor("#64000000"));
            } else if (colorId == 13) {
                return new Triple<>(selector.getColorResId(colorId, courseId), Color.parseColor("#4f6596"), Color.WHITE);
            } else if (colorId >= 14 && colorId <= 23) {
                return new Triple<>(selector.getColorResId(colorId, courseId), Color.WHITE, Color.parseColor("#64000000"));
            } else if (colorId == 24) {
                return new Triple<>(selector.getColorResId(colorId, courseId), Color.parseColor("#9d9d9d"), Color.WHITE);
            } else {
                return new Triple<>(selector.getColorResId(colorId, courseId), Color.parseColor("#ffffff"), Color.parseColor("#64ffffff"));
            }
        });

        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        Resources resources = AppApplication.Companion.applicationContext().getResources();
        // The 12sp size is converted with the application's display metrics, not with this view's
        // context.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.getDisplayMetrics()));
        paint.setFakeBoldText(true);
        paint.setColor(getColors().getSecond());
        // Shadow blur is half a dp and it is shifted half a dp upward, in the third colour of the
        // triple.
        paint.setShadowLayer(AppUtils.dpToPxFloat(0.5f), 0.0f,
                AppUtils.dpToPxFloat(-0.5f), getColors().getThird());
        textPaint = paint;

        // Outline paint, used in onDraw only for events without a course id.
        Paint stroke = new Paint();
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setAntiAlias(true);
        stroke.setStrokeWidth(AppUtils.dpToPxFloat(2f));
        stroke.setColor(ContextCompat.getColor(context, R.color.timetable_stroke));
        stroke.setShadowLayer(AppUtils.dpToPxFloat(2f), AppUtils.dpToPxFloat(1f),
                AppUtils.dpToPxFloat(1f), ContextCompat.getColor(context, R.color.timetable_shadow));
        strokePaint = stroke;

        rect = new Rect();
        showLocation = true;
        padding = AppUtils.dpToPxInt(4);
        margin = AppUtils.dpToPxInt(1);

        // Shadow layers on shapes drawn with a Paint render under hardware acceleration only from
        // API 28, so the software layer keeps the outline's shadow visible.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);  //关闭硬件加速
        setPadding(padding, padding, padding, padding);
        setBackground(ContextCompat.getDrawable(context, getColors().getFirst()));
        // View.setForeground exists only from API 23, so older devices get no ripple.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //添加ripple效果
            TypedValue typedVal = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless,
                    typedVal, true);
            setForeground(getContext().getDrawable(typedVal.resourceId));
        }
    }

    private Triple<Integer, Integer, Integer> getColors() {
        return colorsLazy.getValue();
    }

    public final TableItem getEvent() {
        return event;
    }

    public final float getScalingFactor() {
        return scalingFactor;
    }

    public final void setScalingFactor(float scalingFactor) {
        this.scalingFactor = scalingFactor;
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Events with no course id get a rounded outline inset 1dp and a 4dp elevation. Other
        // events show only their background drawable.
        if (TextUtils.isEmpty(event.getCourseId())) {
            RectF bounds = new RectF(AppUtils.dpToPxFloat(1f), AppUtils.dpToPxFloat(1f), getWidth() - AppUtils.dpToPxFloat(1f),
                    getHeight() - AppUtils.dpToPxFloat(1f));
            setElevation(AppUtils.dpToPxFloat(4f));
            canvas.drawRoundRect(bounds, AppUtils.dpToPxFloat(4f), AppUtils.dpToPxFloat(4f),
                    strokePaint);
        }
        rect = new Rect(0, 0, getWidth(), getHeight());
        // The location needs its own line and at least an hour of height. A 50-minute event with a
        // location shows only its title.
        showLocation = !TextUtils.isEmpty(event.getLocation()) && durationMinutes >= 60;
        String content;
        if (showLocation) {
            content = event.getTitle() + "\n" + event.getLocation();
        } else {
            content = event.getTitle();
        }
        // Lines beyond what fits in the height are dropped before layout.
        Vector<String> textLines = getTextLinesVector(content, rect.height(), rect.width());

        // Each line gets a trailing newline, so StaticLayout keeps the manual breaks instead of
        // rewrapping.
        StringBuffer buffer = new StringBuffer();
        Iterator<String> iterator = textLines.iterator();
        while (iterator.hasNext()) {
            buffer.append(iterator.next() + "\n");
        }
        CharSequence text = buffer.toString();

        TextPaint paint = textPaint;
        int width = rect.width();
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Centres the text block vertically. With height 200, line height 16 and 3 lines, it
        // starts at (200 − 48) / 2 = 76.
        float textTop = (rect.height() - (fontMetrics.bottom - fontMetrics.top) * textLines.size()) / 2 + rect.top;
        Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
        TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.END;
        int end = text.length();

        // The key holds every argument passed to the layout, including the paint's string form and
        // the width. A different text or width therefore builds and caches a new layout.
        String cacheKey = new StringBuilder().append(text).append('-').append(0).append('-').append(end).append('-')
                .append(paint).append('-').append(width).append('-').append(alignment).append('-').append(1.0f)
                .append('-').append(0.0f).append('-').append(true).append('-').append(width).append('-')
                .append(ellipsize).toString();
        StaticLayout layout = StaticLayoutCache.instance.getLayout(cacheKey);
        if (layout == null) {
            // Both branches build a layout with the same arguments: the Builder on API 23 and up,
            // the older constructor otherwise.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                layout = StaticLayout.Builder.obtain(text, 0, end, paint, width).setAlignment(alignment)
                        .setLineSpacing(0.0f, 1.0f).setIncludePad(true).setEllipsizedWidth(width)
                        .setEllipsize(ellipsize).build();
            } else {
                layout = new StaticLayout(text, 0, end, paint, width, alignment, 1.0f, 0.0f, true, ellipsize, width);
            }
            StaticLayoutCache.instance.putLayout(cacheKey, layout);
        }

        // Restoring in finally keeps the translation from leaking into later drawing on the same
        // canvas, even if drawing throws.
        int save = canvas.save();
        canvas.translate(0.0f, textTop);
        try {
            layout.draw(canvas);
        } finally {
            canvas.restoreToCount(save);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An hour of 24 or more moves to the next day and a negative hour to the previous one. For
        // example, 25 on date D becomes 01 on D+1, and −1 becomes 23 on D−1. An hour still outside
        // 0–23 after one shift makes LocalTime.of throw.
        LocalDate beginDate;
        int beginHour;
        if (event.getBeginAtHour() >= 24) {
            beginDate = event.getDate().plusDays(1L);
            beginHour = event.getBeginAtHour() - 24;
        } else if (event.getBeginAtHour() < 0) {
            beginDate = event.getDate().minusDays(1L);
            beginHour = event.getBeginAtHour() + 24;
        } else {
            beginDate = event.getDate();
            beginHour = event.getBeginAtHour();
        }
        LocalDateTime start = LocalDateTime.of(beginDate, LocalTime.of(beginHour, event.getBeginAtMinute()));
        LocalDate endDate;
        int endHour;
        if (event.getEndAtHour() >= 24) {
            endDate = event.getDate().plusDays(1L);
            endHour = event.getEndAtHour() - 24;
        } else if (event.getEndAtHour() < 0) {
            endDate = event.getDate().minusDays(1L);
            endHour = event.getEndAtHour() + 24;
        } else {
            endDate = event.getDate();
            endHour = event.getEndAtHour();
        }
        LocalDateTime end = LocalDateTime.of(endDate, LocalTime.of(endHour, event.getEndAtMinute()));
        // Taking the duration between full date-times lets an event run past midnight. For
        // example, 23:00 to 25:00 gives 120 minutes.
        durationMinutes = Duration.between(start, end).toMinutes();
        // Short events are raised to 45 minutes. For example, 08:00–08:30 measures as 45, which
        // also keeps the location hidden.
        if (durationMinutes < 45L) {
            durationMinutes = 45L;
        }
        // The height is the scaled duration passed through AppUtils.dpToPxFloat, minus a margin above and below.
        this.setMeasuredDimension(getWidth(),
                View.resolveSize((int) AppUtils.dpToPxFloat(durationMinutes * scalingFactor) - margin * 2, heightMeasureSpec));
    }

    /**
     * Splits content into lines no wider than maxWidth, breaking at each newline and wherever the
     * next character would overflow, and stops once maxHeight holds no more lines.
     */
    private Vector<String> getTextLinesVector(String content, float maxHeight, float maxWidth) {
        Vector<String> vector = new Vector<>();
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // The number of whole lines that fit. For example, a height of 100 with a line height of
        // 16 gives 6.
        int lines = (int) (maxHeight / (fontMetrics.bottom - fontMetrics.top));
        int length = content.length();
        int totalWidth = 0;
        int preIndex = 0;
        int cnt = 0;
        for (int index = 0; index < length; index++) {
            char ch = content.charAt(index);
            float[] widthArray = new float[1];
            // Each character is measured alone and its width rounded up, so the running total can
            // run slightly above the real width of the line.
            textPaint.getTextWidths(String.valueOf(ch), widthArray);
            if (ch == '\n') { //遇见换行强制换行
                cnt++;
                vector.addElement(content.substring(preIndex, index));
                preIndex = index + 1;
                totalWidth = 0;
            } else {
                totalWidth += (int) Math.ceil(widthArray[0]);
                // The character that crosses maxWidth is left out of the finished line, which ends
                // just before it.
                if (totalWidth > maxWidth) {
                    cnt++;
                    vector.addElement(content.substring(preIndex, index));
                    // the overflowing character starts the next line and is measured again
                    preIndex = index--;
                    totalWidth = 0;
                } else if (index == length - 1) {
                    cnt++;
                    vector.addElement(content.substring(preIndex, length));
                }
            }
            // Stops as soon as the line budget is used, so any text after that is never added.
            if (cnt == lines) {
                break;
            }
        }
        return vector;
    }
}
