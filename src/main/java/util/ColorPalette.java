package util;

import com.elletec.timetable.utils.TIMColorUtil;

/**
 * The colours an event can take: the same palette as the earlier timetable's classes.
 */
public class ColorPalette {
    public static final int[] COLORS = TIMColorUtil.COLORS;
}
