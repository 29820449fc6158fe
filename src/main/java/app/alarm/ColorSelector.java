package app.alarm;

import android.content.res.TypedArray;

import com.calvotro.classtable.AppApplication;
import com.elletec.Timetable.R;

import app.config.Constants;

public final class ColorSelector {
    public static final app.alarm.ColorSelector INSTANCE = new app.alarm.ColorSelector();
    
    public final int getColorResId(int colorIndex, @org.jetbrains.annotations.NotNull()
    java.lang.String randomKey) {
        // A key-derived index skips 0: a random value of 0.5 over 10 entries gives index 6.
        TypedArray array = AppApplication.Companion.getApplication().getResources().obtainTypedArray(R.array.color_selects);
        // index 0 means no color was picked, so one is derived from the key
        int index = colorIndex == 0 ? (int) (Constants.companion.hashFraction(randomKey) * array.length()) + 1 : colorIndex;
        // An index past the end (a fraction near 1, or an unknown colour) takes the default.
        int resourceId = index < array.length() ? array.getResourceId(index, R.drawable.shape_color_1)
                : R.drawable.shape_color_1;
        // Recycle only after the id has been read.
        array.recycle();
        return resourceId;
    }
}
