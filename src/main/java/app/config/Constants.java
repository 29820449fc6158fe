package app.config;

import com.calvotro.classtable.AppApplication;
import com.elletec.Timetable.R;

import e.a0.c.f_2;
import e.i;

@i(d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004", d2 = {"Lcom/calvotro/classtable/config/Constants;", "", "()V", "Companion", "app_xiaomiRelease"}, mv = {1, 1, 16})
public final class Constants {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion(f_2 defaultConstructorMarker) {
        }

        public final double hashFraction(String str) {
            if (str != null) {
                double fraction = AppApplication.companion.getHashSeed() * str.hashCode();
                if (Double.isNaN(fraction)) {
                    throw new IllegalArgumentException("Cannot round NaN value.");
                }
                return Math.abs(fraction - Math.round(fraction));
            }
            e.a0.c.i.a("key");
            throw null;
        }

        public final String getRepeatLabel(int repeat) {
            String string;
            if (repeat == 0) {
                string = AppApplication.companion.getApplication().getString(R.string.picker_everyweek);
                e.a0.c.i.a((Object) string, "AppApplication.applicati…eryweek\n                )");
            } else if (repeat != 1) {
                string = AppApplication.companion.getApplication().getString(R.string.picker_every_other_weeks, new Object[]{Integer.valueOf(repeat)});
                e.a0.c.i.a((Object) string, "AppApplication.applicati…kRepeat\n                )");
            } else {
                string = AppApplication.companion.getApplication().getString(R.string.picker_every_other_week);
                e.a0.c.i.a((Object) string, "AppApplication.applicati…er_week\n                )");
            }
            return string;
        }
    }
}
