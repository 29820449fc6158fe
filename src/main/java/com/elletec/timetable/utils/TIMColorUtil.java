/*
 * Holds two public tables of opaque colors built with Color.argb, with alpha 255 throughout.
 */
package com.elletec.timetable.utils;

import android.graphics.Color;

/**
 * Color utility constants
 */
public class TIMColorUtil {
    /**
     * Sixteen colors: the first eight are base hues and COLORS[i + 8] is the lighter partner of
     * COLORS[i], e.g. red 204,51,51 pairs with 238,83,76.
     */
    public static int[] COLORS = {
            Color.argb(255, 204, 51, 51),
            Color.argb(255, 255, 153, 0),
            Color.argb(255, 255, 204, 51),
            Color.argb(255, 114, 196, 25),
            Color.argb(255, 88, 172, 198),
            Color.argb(255, 64, 117, 225),
            Color.argb(255, 171, 98, 227),
            Color.argb(255, 219, 99, 167),
            Color.argb(255, 238, 83, 76),
            Color.argb(255, 255, 179, 47),
            Color.argb(255, 255, 231, 82),
            Color.argb(255, 143, 225, 61),
            Color.argb(255, 117, 199, 255),
            Color.argb(255, 101, 142, 254),
            Color.argb(255, 199, 125, 225),
            Color.argb(255, 249, 127, 195)};
    /**
     * The same sixteen colors regrouped so each base hue is followed by its lighter partner, plus
     * a gray (117,117,117) appended as a seventeenth entry found only here.
     */
    public static int[] COLORS_ORDERED={
            Color.argb(255, 204, 51, 51),
            Color.argb(255, 238, 83, 76),

            Color.argb(255, 255, 153, 0),
            Color.argb(255, 255, 179, 47),
            Color.argb(255, 255, 204, 51),
            Color.argb(255, 255, 231, 82),

            Color.argb(255, 114, 196, 25),
            Color.argb(255, 143, 225, 61),

            Color.argb(255, 88, 172, 198),
            Color.argb(255, 117, 199, 255),
            Color.argb(255, 64, 117, 225),
            Color.argb(255, 101, 142, 254),

            Color.argb(255, 171, 98, 227),
            Color.argb(255, 199, 125, 225),

            Color.argb(255, 219, 99, 167),
            Color.argb(255, 249, 127, 195),

            Color.argb(255, 117, 117, 117)
    };
}
