/*
 * Holds two helpers on a companion object: one turns a string's hash, scaled by the application's
 * hash seed, into a fraction, and one picks a localized label for a week-repeat count. Both read
 * state from AppApplication.companion, so the application must be set up before either is called.
 */
package app.config;

import kotlin.jvm.internal.Intrinsics;

import com.calvotro.classtable.AppApplication;
import com.elletec.Timetable.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Constants {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public final double hashFraction(String str) {
            if (str != null) {
                // The product's distance to its nearest integer is returned, so results lie in [0,
                // 0.5]; a product of 3.7 rounds to 4 and gives 0.3.
                double fraction = AppApplication.companion.getHashSeed() * str.hashCode();
                // Without this check Math.round would quietly turn NaN into 0.
                if (Double.isNaN(fraction)) {
                    throw new IllegalArgumentException("Cannot round NaN value.");
                }
                return Math.abs(fraction - Math.round(fraction));
            }
            Intrinsics.checkNotNullParameter(str, "key");
            throw null;
        }

        public final String getRepeatLabel(int repeat) {
            String string;
            // 0 picks picker_everyweek, 1 picks picker_every_other_week, and any other count,
            // negative ones included, is formatted into picker_every_other_weeks.
            if (repeat == 0) {
                string = AppApplication.companion.getApplication().getString(R.string.picker_everyweek);
                Intrinsics.checkNotNullExpressionValue(string, "AppApplication.applicati…eryweek\n                )");
            } else if (repeat != 1) {
                string = AppApplication.companion.getApplication().getString(R.string.picker_every_other_weeks, new Object[]{Integer.valueOf(repeat)});
                Intrinsics.checkNotNullExpressionValue(string, "AppApplication.applicati…kRepeat\n                )");
            } else {
                string = AppApplication.companion.getApplication().getString(R.string.picker_every_other_week);
                Intrinsics.checkNotNullExpressionValue(string, "AppApplication.applicati…er_week\n                )");
            }
            return string;
        }
    }
}
