package com.zenvevia.helper;

/**
 * Input checks for the forms.
 */
public class Validator {

    /**
     * Shortest password accepted.
     */
    private static final int passwordMinLength = 6;

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isNullString(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * An Iranian mobile number: 09 followed by nine digits, e.g. 09121234567. Not trimmed: the
     * forms send the text as typed.
     */
    public static boolean validMobile(String mobile) {
        return mobile != null && mobile.matches("09[0-9]{9}");
    }

    /**
     * At least passwordMinLength characters, not counting leading and trailing spaces.
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.trim().length() >= passwordMinLength;
    }

    /**
     * True when the trimmed text has at least minLength characters.
     */
    public static boolean validStringByLength(String s, int minLength) {
        return s != null && s.trim().length() >= minLength;
    }
}
