package app.rx;

import com.elletec.Timetable.R;

/**
 * The R.styleable entries this part uses, under the name its callers import.
 */
public final class Styleables {

    private Styleables() {
    }

    public static final int[] SingleDateAndTimePicker = R.styleable.SingleDateAndTimePicker;
}
