package com.elletec.timetable.utils;

/**
 * Text helpers for labels such as "Week Two" and "Two week timetable".
 */
public class TIMStringUtil {

    private static final String[] NUMBERS = {"Zero", "One", "Two", "Three", "Four", "Five", "Six",
            "Seven", "Eight", "Nine", "Ten"};

    /**
     * The number spelled out in words from zero to ten, in digits above.
     */
    public static String getStringNumber(int number) {
        if (number >= 0 && number < NUMBERS.length)
            return NUMBERS[number];
        return Integer.toString(number);
    }
}
