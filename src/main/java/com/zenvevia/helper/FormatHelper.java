package com.zenvevia.helper;

/**
 * Text formatting for display.
 */
public class FormatHelper {

    /**
     * Replaces the digits 0-9 with Persian digits; other characters stay. Null stays null.
     * For example "1403/01/05" gives "۱۴۰۳/۰۱/۰۵".
     */
    public static String toPersianNumber(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                builder.append((char) ('\u06F0' + (c - '0')));
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
