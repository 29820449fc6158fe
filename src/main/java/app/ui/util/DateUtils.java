package app.ui.util;

import com.calvotro.classtable.AppApplication;
import com.elletec.Timetable.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.y;

import o.b.a.c;
import o.b.a.f_2;
import o.b.a.g_2;
import o.b.a.h;
import o.b.a.w.p_2;

/**
 * Date helpers where a day within the week is a position from 1 to 7 counted from firstDayOfWeek.
 */
public final class DateUtils {
    /**
     * dayOfWeek 1 is the first day of the week starting at firstDayOfWeek, and 7 is its last, as
     * firstDayOfThisWeek and lastDayOfThisWeek use.
     */
    public static final f_2 dayOfThisWeek(f_2 dayOfThisWeek, int dayOfWeek, c firstDayOfWeek) {
        if (dayOfThisWeek == null) {
            e.a0.c.i.a("$this$dayOfThisWeek");
            throw null;
        }
        if (firstDayOfWeek == null) {
            e.a0.c.i.a("firstDayOfWeek");
            throw null;
        }
        f_2 with = dayOfThisWeek.a(p_2.a(firstDayOfWeek, 1).a(), dayOfWeek);
        e.a0.c.i.a(with, "with(fieldISO, dayOfWeek.toLong())");
        return with;
    }

    public static final f_2 firstDayOfThisWeek(f_2 firstDayOfThisWeek, c firstDayOfWeek) {
        if (firstDayOfThisWeek == null) {
            e.a0.c.i.a("$this$firstDayOfThisWeek");
            throw null;
        }
        if (firstDayOfWeek == null) {
            e.a0.c.i.a("firstDayOfWeek");
            throw null;
        }
        return dayOfThisWeek(firstDayOfThisWeek, 1, firstDayOfWeek);
    }

    public static final f_2 lastDayOfThisWeek(f_2 lastDayOfThisWeek, c firstDayOfWeek) {
        if (lastDayOfThisWeek == null) {
            e.a0.c.i.a("$this$lastDayOfThisWeek");
            throw null;
        }
        if (firstDayOfWeek == null) {
            e.a0.c.i.a("firstDayOfWeek");
            throw null;
        }
        return dayOfThisWeek(lastDayOfThisWeek, 7, firstDayOfWeek);
    }

    public static final String reformatDate(g_2 reformatDate) {
        if (reformatDate == null) {
            e.a0.c.i.a("$this$reformatDate");
            throw null;
        }
        // Pattern comes from the same date_format resource as the Date overload, so both print
        // alike.
        String formatted = reformatDate.a(o.b.a.u.a.a(AppApplication.companion.getApplication().getString(R.string.date_format)));
        e.a0.c.i.a((Object) formatted, "this.format(DateTimeForm\u2026g(R.string.date_format)))");
        return formatted;
    }

    public static final f_2 thisMonday(f_2 thisMonday) {
        if (thisMonday == null) {
            e.a0.c.i.a("$this$thisMonday");
            throw null;
        }
        // Always uses a Monday start, ignoring the saved first-day setting.
        return dayOfThisWeek(thisMonday, 1, c.MONDAY);
    }

    public static final boolean isBetween(f_2 isBetween, f_2 dateFrom, f_2 dateTo) {
        if (isBetween == null) {
            e.a0.c.i.a("$this$isBetween");
            throw null;
        }
        if (dateFrom == null) {
            e.a0.c.i.a("dateFrom");
            throw null;
        }
        if (dateTo == null) {
            e.a0.c.i.a("dateTo");
            throw null;
        }
        // Both bounds are inclusive: a date equal to dateFrom or dateTo counts as between.
        return isBetween.compareTo(dateFrom) >= 0 && isBetween.compareTo(dateTo) <= 0;
    }

    public static final int daysBetween(f_2 daysBetween, f_2 other) {
        if (daysBetween == null) {
            e.a0.c.i.a("$this$daysBetween");
            throw null;
        }
        if (other == null) {
            e.a0.c.i.a("other");
            throw null;
        }
        // The long day count is narrowed to int, which wraps for spans beyond int range.
        return (int) o.b.a.w.b.DAYS.a(other, daysBetween);
    }

    public static f_2 dayOfThisWeekValue$default(f_2 dayOfThisWeekValue, int dayOfWeek, c firstDayOfWeek, int defaultMask) {
        // Bit 2 of defaultMask replaces firstDayOfWeek with the saved SETTINGS_FIRST_DAY_OF_WEEK,
        // falling back to Monday's value when unset.
        if ((defaultMask & 2) != 0) {
            firstDayOfWeek = c.a(y.a(AppApplication.companion.getApplication()).getInt("SETTINGS_FIRST_DAY_OF_WEEK", c.MONDAY.getValue()));
            e.a0.c.i.a((Object) firstDayOfWeek, "DayOfWeek.of(\n        Ap\u2026DAY.value\n        )\n    )");
        }
        if (dayOfThisWeekValue == null) {
            e.a0.c.i.a("$this$dayOfThisWeekValue");
            throw null;
        }
        if (firstDayOfWeek == null) {
            e.a0.c.i.a("firstDayOfWeek");
            throw null;
        }
        c MONDAY = c.MONDAY;
        // With a Monday start the index is used unchanged.
        if (firstDayOfWeek == MONDAY) {
            return dayOfThisWeek(dayOfThisWeekValue, dayOfWeek, MONDAY);
        }
        // Any other start shifts the index up by one with wrap-around: 1 becomes 2, 6 becomes 7, 7
        // becomes 1.
        return dayOfThisWeek(dayOfThisWeekValue, (dayOfWeek % 7) + 1, firstDayOfWeek);
    }

    public static final Date toDateFromZoned(h toDate) {
        if (toDate == null) {
            e.a0.c.i.a("$this$toDate");
            throw null;
        }
        o.b.a.e_2 instant = toDate.a(f_2.n()).a(o.b.a.p_2.d()).d();
        // An ArithmeticException while getting the millisecond value is rethrown as
        // IllegalArgumentException, keeping it as the cause.
        try {
            return new Date(instant.c());
        } catch (ArithmeticException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    public static final f_2 toLocalDate(Date date) {
        if (date == null) {
            e.a0.c.i.a("$this$toLocalDate");
            throw null;
        }
        // Goes through toLocalDateTime, so the resulting date depends on the same zone.
        f_2 localDate = toLocalDateTime(date).b();
        e.a0.c.i.a((Object) localDate, "this.toLocalDateTime().toLocalDate()");
        return localDate;
    }

    public static final g_2 toLocalDateTime(Date toLocalDateTime) {
        if (toLocalDateTime == null) {
            e.a0.c.i.a("$this$toLocalDateTime");
            throw null;
        }
        g_2 localDateTime = g_2.a(o.b.a.e_2.d(toLocalDateTime.getTime()), o.b.a.p_2.d());
        e.a0.c.i.a((Object) localDateTime, "LocalDateTime.ofInstant(instant, zone)");
        return localDateTime;
    }

    public static final String reformatDate(Date time) {
        if (time == null) {
            e.a0.c.i.a("$this$reformatDate");
            throw null;
        }
        // A new SimpleDateFormat is built on every call, so the resource pattern and default
        // locale are read afresh and no formatter is shared.
        String format = new SimpleDateFormat(AppApplication.companion.getApplication().getString(R.string.date_format), Locale.getDefault()).format(time);
        e.a0.c.i.a((Object) format, "format.format(this)");
        return format;
    }

    public static final String reformatDateShort(Date time) {
        if (time == null) {
            e.a0.c.i.a("$this$reformatDateShort");
            throw null;
        }
        String format = new SimpleDateFormat(AppApplication.companion.getApplication().getString(R.string.date_format_short), Locale.getDefault()).format(time);
        e.a0.c.i.a((Object) format, "format.format(this)");
        return format;
    }

    public static final String reformatDateOnly(Date reformatDateOnly) {
        if (reformatDateOnly == null) {
            e.a0.c.i.a("$this$reformatDateOnly");
            throw null;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(AppApplication.companion.getApplication().getString(R.string.date_format_date_only), Locale.getDefault());
        String format = simpleDateFormat.format(reformatDateOnly);
        e.a0.c.i.a((Object) format, "format.format(this)");
        return format;
    }

    public static Date toDateWithDefaultZone(g_2 toDate, o.b.a.p_2 zone, int defaultMask) {
        // Bit 1 of defaultMask replaces zone with the system default zone.
        if ((defaultMask & 1) != 0) {
            zone = o.b.a.p_2.d();
            e.a0.c.i.a((Object) zone, "ZoneId.systemDefault()");
        }
        return toDate(toDate, zone);
    }

    public static final Date toDate(g_2 toDate, o.b.a.p_2 zondId) {
        if (toDate == null) {
            e.a0.c.i.a("$this$toDate");
            throw null;
        }
        if (zondId == null) {
            e.a0.c.i.a("zondId");
            throw null;
        }
        o.b.a.e_2 ins = toDate.a(zondId).d();
        // An ArithmeticException while getting the millisecond value is rethrown as
        // IllegalArgumentException, keeping it as the cause.
        try {
            return new Date(ins.c());
        } catch (ArithmeticException ex) {
            throw new IllegalArgumentException(ex);
        }
    }
}
