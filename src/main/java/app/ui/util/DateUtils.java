/*
 * Static, extension-style helpers over ThreeTen backport dates: finding a day inside a week that
 * starts on a chosen weekday, inclusive range and day-count checks, converting between
 * java.util.Date and LocalDate or LocalDateTime through an instant in a zone, and formatting with
 * patterns read from app string resources. The week helpers all end in dayOfThisWeek. Methods that
 * take a defaultMask are Kotlin default-argument bridges: a set bit replaces the passed argument
 * with its default before the real method runs.
 */
package app.ui.util;

import kotlin.jvm.internal.Intrinsics;

import com.calvotro.classtable.AppApplication;
import com.elletec.Timetable.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.AppUtils;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.ChronoUnit;
import org.threeten.bp.temporal.WeekFields;

public final class DateUtils {
    public static final LocalDate dayOfThisWeek(LocalDate dayOfThisWeek, int dayOfWeek, DayOfWeek firstDayOfWeek) {
        if (dayOfThisWeek == null) {
            Intrinsics.checkNotNullParameter(dayOfThisWeek, "$this$dayOfThisWeek");
            throw null;
        }
        if (firstDayOfWeek == null) {
            Intrinsics.checkNotNullParameter(firstDayOfWeek, "firstDayOfWeek");
            throw null;
        }
        // WeekFields numbers the days of the week 1 to 7, starting at firstDayOfWeek, and with()
        // moves the date inside its own week to that number. For a Wednesday with Sunday-first
        // weeks, 1 gives the Sunday before it and 7 the Saturday after it; numbers outside 1..7
        // make with() throw DateTimeException.
        LocalDate with = dayOfThisWeek.with(WeekFields.of(firstDayOfWeek, 1).dayOfWeek(), dayOfWeek);
        Intrinsics.checkNotNullExpressionValue(with, "with(fieldISO, dayOfWeek.toLong())");
        return with;
    }

    public static final LocalDate firstDayOfThisWeek(LocalDate firstDayOfThisWeek, DayOfWeek firstDayOfWeek) {
        if (firstDayOfThisWeek == null) {
            Intrinsics.checkNotNullParameter(firstDayOfThisWeek, "$this$firstDayOfThisWeek");
            throw null;
        }
        if (firstDayOfWeek == null) {
            Intrinsics.checkNotNullParameter(firstDayOfWeek, "firstDayOfWeek");
            throw null;
        }
        // Position 1 is the first day of the week, on or before this date.
        return dayOfThisWeek(firstDayOfThisWeek, 1, firstDayOfWeek);
    }

    public static final LocalDate lastDayOfThisWeek(LocalDate lastDayOfThisWeek, DayOfWeek firstDayOfWeek) {
        if (lastDayOfThisWeek == null) {
            Intrinsics.checkNotNullParameter(lastDayOfThisWeek, "$this$lastDayOfThisWeek");
            throw null;
        }
        if (firstDayOfWeek == null) {
            Intrinsics.checkNotNullParameter(firstDayOfWeek, "firstDayOfWeek");
            throw null;
        }
        // Position 7 is the day before the next week begins.
        return dayOfThisWeek(lastDayOfThisWeek, 7, firstDayOfWeek);
    }

    public static final String reformatDate(LocalDateTime reformatDate) {
        if (reformatDate == null) {
            Intrinsics.checkNotNullParameter(reformatDate, "$this$reformatDate");
            throw null;
        }
        // The pattern is read and parsed again on every call, and the formatter uses the default
        // locale; an invalid pattern throws IllegalArgumentException.
        String formatted = reformatDate.format(DateTimeFormatter.ofPattern(AppApplication.companion.getApplication().getString(R.string.date_format)));
        Intrinsics.checkNotNullExpressionValue(formatted, "this.format(DateTimeForm\u2026g(R.string.date_format)))");
        return formatted;
    }

    public static final LocalDate thisMonday(LocalDate thisMonday) {
        if (thisMonday == null) {
            Intrinsics.checkNotNullParameter(thisMonday, "$this$thisMonday");
            throw null;
        }
        // With Monday-first weeks, position 1 is the Monday on or before the date.
        return dayOfThisWeek(thisMonday, 1, DayOfWeek.MONDAY);
    }

    public static final boolean isBetween(LocalDate isBetween, LocalDate dateFrom, LocalDate dateTo) {
        if (isBetween == null) {
            Intrinsics.checkNotNullParameter(isBetween, "$this$isBetween");
            throw null;
        }
        if (dateFrom == null) {
            Intrinsics.checkNotNullParameter(dateFrom, "dateFrom");
            throw null;
        }
        if (dateTo == null) {
            Intrinsics.checkNotNullParameter(dateTo, "dateTo");
            throw null;
        }
        // Both ends are inclusive. If dateFrom is after dateTo, no date passes.
        return isBetween.compareTo(dateFrom) >= 0 && isBetween.compareTo(dateTo) <= 0;
    }

    public static final int daysBetween(LocalDate daysBetween, LocalDate other) {
        if (daysBetween == null) {
            Intrinsics.checkNotNullParameter(daysBetween, "$this$daysBetween");
            throw null;
        }
        if (other == null) {
            Intrinsics.checkNotNullParameter(other, "other");
            throw null;
        }
        // Counts from other to this date, so the result is positive when this date is later; three
        // days after other gives 3. The long result is cut to int.
        return (int) ChronoUnit.DAYS.between(other, daysBetween);
    }

    public static LocalDate dayOfThisWeekValue(LocalDate dayOfThisWeekValue, int dayOfWeek, DayOfWeek firstDayOfWeek, int defaultMask) {
        if ((defaultMask & 2) != 0) {
            // Bit 2 means the caller left firstDayOfWeek out, so it is read from the
            // SETTINGS_FIRST_DAY_OF_WEEK preference, with MONDAY as the fallback. A stored value
            // outside 1..7 makes DayOfWeek.of throw.
            firstDayOfWeek = DayOfWeek.of(AppUtils.defaultSharedPreferences(AppApplication.companion.getApplication()).getInt("SETTINGS_FIRST_DAY_OF_WEEK", DayOfWeek.MONDAY.getValue()));
            Intrinsics.checkNotNullExpressionValue(firstDayOfWeek, "DayOfWeek.of(\n        Ap\u2026DAY.value\n        )\n    )");
        }
        if (dayOfThisWeekValue == null) {
            Intrinsics.checkNotNullParameter(dayOfThisWeekValue, "$this$dayOfThisWeekValue");
            throw null;
        }
        if (firstDayOfWeek == null) {
            Intrinsics.checkNotNullParameter(firstDayOfWeek, "firstDayOfWeek");
            throw null;
        }
        // In Monday-first weeks, dayOfWeek is used as the position as it stands.
        if (firstDayOfWeek == DayOfWeek.MONDAY) {
            return dayOfThisWeek(dayOfThisWeekValue, dayOfWeek, DayOfWeek.MONDAY);
        }
        // For any other first day, the index moves by one: 7 becomes 1 and n becomes n+1 for 1..6.
        // With Sunday-first weeks this makes an ISO number (Monday 1 through Sunday 7) land on
        // that same weekday; Sunday's 7 maps to position 1.
        return dayOfThisWeek(dayOfThisWeekValue, (dayOfWeek % 7) + 1, firstDayOfWeek);
    }

    public static final Date toDateFromZoned(LocalTime toDate) {
        if (toDate == null) {
            Intrinsics.checkNotNullParameter(toDate, "$this$toDate");
            throw null;
        }
        // The time is joined to today's date, taken at the moment of the call, in the system zone.
        // A time that falls in a daylight-saving gap is moved by ZonedDateTime's rules.
        Instant instant = toDate.atDate(LocalDate.now()).atZone(ZoneId.systemDefault()).toInstant();
        try {
            return new Date(instant.toEpochMilli());
        } catch (ArithmeticException ex) {
            // toEpochMilli overflow comes back to the caller as IllegalArgumentException rather
            // than ArithmeticException.
            throw new IllegalArgumentException(ex);
        }
    }

    public static final LocalDate toLocalDate(Date date) {
        if (date == null) {
            Intrinsics.checkNotNullParameter(date, "$this$toLocalDate");
            throw null;
        }
        // The system default zone decides which calendar day an instant falls on.
        LocalDate localDate = toLocalDateTime(date).toLocalDate();
        Intrinsics.checkNotNullExpressionValue(localDate, "this.toLocalDateTime().toLocalDate()");
        return localDate;
    }

    public static final LocalDateTime toLocalDateTime(Date toLocalDateTime) {
        if (toLocalDateTime == null) {
            Intrinsics.checkNotNullParameter(toLocalDateTime, "$this$toLocalDateTime");
            throw null;
        }
        // The epoch milliseconds become an Instant and are read as wall-clock time in the system
        // default zone.
        LocalDateTime localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(toLocalDateTime.getTime()), ZoneId.systemDefault());
        Intrinsics.checkNotNullExpressionValue(localDateTime, "LocalDateTime.ofInstant(instant, zone)");
        return localDateTime;
    }

    public static final String reformatDate(Date time) {
        if (time == null) {
            Intrinsics.checkNotNullParameter(time, "$this$reformatDate");
            throw null;
        }
        // A new SimpleDateFormat is built on each call with the default locale. It reads the same
        // date_format resource as the LocalDateTime overload, so that string must be valid in both
        // pattern syntaxes.
        String format = new SimpleDateFormat(AppApplication.companion.getApplication().getString(R.string.date_format), Locale.getDefault()).format(time);
        Intrinsics.checkNotNullExpressionValue(format, "format.format(this)");
        return format;
    }

    public static final String reformatDateShort(Date time) {
        if (time == null) {
            Intrinsics.checkNotNullParameter(time, "$this$reformatDateShort");
            throw null;
        }
        // Same as reformatDate but with the date_format_short pattern.
        String format = new SimpleDateFormat(AppApplication.companion.getApplication().getString(R.string.date_format_short), Locale.getDefault()).format(time);
        Intrinsics.checkNotNullExpressionValue(format, "format.format(this)");
        return format;
    }

    public static final String reformatDateOnly(Date reformatDateOnly) {
        if (reformatDateOnly == null) {
            Intrinsics.checkNotNullParameter(reformatDateOnly, "$this$reformatDateOnly");
            throw null;
        }
        // Same as reformatDate but with the date_format_date_only pattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(AppApplication.companion.getApplication().getString(R.string.date_format_date_only), Locale.getDefault());
        String format = simpleDateFormat.format(reformatDateOnly);
        Intrinsics.checkNotNullExpressionValue(format, "format.format(this)");
        return format;
    }

    public static Date toDateWithDefaultZone(LocalDateTime toDate, ZoneId zone, int defaultMask) {
        if ((defaultMask & 1) != 0) {
            // Bit 1 means the zone was left out, so the system default zone is used.
            zone = ZoneId.systemDefault();
            Intrinsics.checkNotNullExpressionValue(zone, "ZoneId.systemDefault()");
        }
        return toDate(toDate, zone);
    }

    public static final Date toDate(LocalDateTime toDate, ZoneId zoneId) {
        if (toDate == null) {
            Intrinsics.checkNotNullParameter(toDate, "$this$toDate");
            throw null;
        }
        if (zoneId == null) {
            Intrinsics.checkNotNullParameter(zoneId, "zoneId");
            throw null;
        }
        // Wall-clock times that are ambiguous or skipped in the zone are settled by atZone's rules
        // before the instant is taken.
        Instant ins = toDate.atZone(zoneId).toInstant();
        try {
            return new Date(ins.toEpochMilli());
        } catch (ArithmeticException ex) {
            // Overflow beyond the millisecond range is turned into IllegalArgumentException.
            throw new IllegalArgumentException(ex);
        }
    }
}
