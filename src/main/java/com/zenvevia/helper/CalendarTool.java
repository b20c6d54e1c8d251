package com.zenvevia.helper;

/**
 * Gregorian to Persian (Jalali, solar hijri) dates.
 */
public class CalendarTool {

    /**
     * 1 Farvardin 1403 fell on 20 March 2024; dates are counted from there.
     */
    private static final int anchorJalaliYear = 1403;
    private static final long anchorDay = daysFromCivil(2024, 3, 20);

    /**
     * Turns the server's created_at, e.g. "2024-03-20 10:15:00" (or "2024-03-20T10:15:00Z",
     * or just the date), into the Persian date "1403/01/01". The time and any zone are ignored.
     * Null gives ""; text without a year, month and day comes back unchanged.
     */
    public static String iranianDateFromCreated_at(String createdAt) {
        if (createdAt == null) {
            return "";
        }
        String[] parts = createdAt.trim().split("[^0-9]+");
        if (parts.length < 3 || parts[0].length() == 0) {
            return createdAt;
        }
        int year;
        int month;
        int day;
        try {
            year = Integer.parseInt(parts[0]);
            month = Integer.parseInt(parts[1]);
            day = Integer.parseInt(parts[2]);
        } catch (NumberFormatException e) {
            return createdAt;
        }
        if (month < 1 || month > 12 || day < 1 || day > 31) {
            return createdAt;
        }
        int[] jalali = gregorianToJalali(year, month, day);
        return String.format(java.util.Locale.US, "%04d/%02d/%02d", jalali[0], jalali[1], jalali[2]);
    }

    /**
     * Returns {year, month, day} of the Persian calendar for a Gregorian date.
     */
    private static int[] gregorianToJalali(int year, int month, int day) {
        long days = daysFromCivil(year, month, day) - anchorDay;
        int jalaliYear = anchorJalaliYear;
        while (days < 0) {
            jalaliYear--;
            days += jalaliYearLength(jalaliYear);
        }
        while (days >= jalaliYearLength(jalaliYear)) {
            days -= jalaliYearLength(jalaliYear);
            jalaliYear++;
        }
        // Months 1-6 have 31 days, 7-11 have 30, and Esfand has 29 (30 in a leap year).
        int dayOfYear = (int) days;
        int jalaliMonth;
        if (dayOfYear < 186) {
            jalaliMonth = dayOfYear / 31 + 1;
            dayOfYear = dayOfYear % 31;
        } else {
            dayOfYear -= 186;
            jalaliMonth = dayOfYear / 30 + 7;
            dayOfYear = dayOfYear % 30;
        }
        return new int[]{jalaliYear, jalaliMonth, dayOfYear + 1};
    }

    /**
     * Leap years follow the 33-year cycle: years whose remainder by 33 is 1, 5, 9, 13, 17, 22,
     * 26 or 30 have 366 days (1399 and 1403 do, 1404 does not).
     */
    private static int jalaliYearLength(int jalaliYear) {
        int r = ((jalaliYear % 33) + 33) % 33;
        boolean leap = r == 1 || r == 5 || r == 9 || r == 13 || r == 17 || r == 22 || r == 26 || r == 30;
        return leap ? 366 : 365;
    }

    /**
     * Days from 1970-01-01 to the given proleptic Gregorian date (negative before it).
     */
    private static long daysFromCivil(int year, int month, int day) {
        // Counting years from March makes the leap day the last day of the year.
        long y = month <= 2 ? year - 1 : year;
        long era = (y >= 0 ? y : y - 399) / 400;
        long yearOfEra = y - era * 400;
        int shiftedMonth = month > 2 ? month - 3 : month + 9;
        long dayOfYear = (153L * shiftedMonth + 2) / 5 + day - 1;
        long dayOfEra = yearOfEra * 365 + yearOfEra / 4 - yearOfEra / 100 + dayOfYear;
        return era * 146097 + dayOfEra - 719468;
    }
}
