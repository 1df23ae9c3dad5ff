package com.gallerex.dharani.android.common;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Watch app: text helpers for names and dates that the phone sends.
 */
public class CommonUtils {

    /**
     * One name (first name, last name, place name) as shown and indexed: trimmed, first letter
     * upper-cased. For example " smith" gives "Smith".
     */
    public static String formatName(String name) {
        // Null or blank input gives "".
        return StringUtils.capitalize(StringUtils.trimToEmpty(name));
    }

    /**
     * A display text (a full name, a title): trimmed, each word starting with a capital letter.
     * For example "john smith" gives "John Smith".
     */
    public static String formatDisplayName(String text) {
        return WordUtils.capitalize(StringUtils.trimToEmpty(text));
    }

    /**
     * Age in whole years today of a date of birth sent as "yyyy-MM-dd..." (the date part of the
     * phone's date string). Throws ParseException for text that holds no such date.
     */
    public static int getAge(String dateOfBirth) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Strict, so "2021-02-30" throws instead of rolling into March; text after the date is
        // ignored.
        format.setLenient(false);
        // Both calendars use the device's default time zone.
        Calendar birth = Calendar.getInstance();
        birth.setTime(format.parse(dateOfBirth));
        Calendar today = Calendar.getInstance();
        // Year difference, less one before this year's birthday: born 2000-06-15 gives 23 on
        // 2024-06-14 and 24 a day later.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
}
