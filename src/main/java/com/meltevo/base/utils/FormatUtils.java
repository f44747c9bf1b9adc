/*
 * Formats a number with China-locale grouping, so 1234567.891 becomes 1,234,567.891 at the default
 * three fraction digits.
 */
package com.meltevo.base.utils;

import java.text.NumberFormat;
import java.util.Locale;

public class FormatUtils
{
    public static String FormatNumForChinese(double p_Number)
    {
        NumberFormat format =NumberFormat.getNumberInstance(Locale.CHINA);
        return format.format(p_Number);
    }
}
