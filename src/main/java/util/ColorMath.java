package util;

import android.graphics.Color;

/**
 * Colour arithmetic for the palette's shades.
 */
public class ColorMath {
    /**
     * Lightens the colour towards white for a positive offset, darkens it towards black for a
     * negative one; offset 0 gives the colour itself. The offset is a fraction from -1 to 1.
     */
    public static int shade(int color, float offset) {
        return Color.argb(Color.alpha(color), channel(Color.red(color), offset),
                channel(Color.green(color), offset), channel(Color.blue(color), offset));
    }

    private static int channel(int channel, float offset) {
        float target = offset > 0 ? 255 : 0;
        return Math.round(channel + (target - channel) * Math.min(Math.abs(offset), 1f));
    }
}
