package com.zenvevia.helper;

/**
 * Checks used by the screens that read replies and forms; the rules are Validator's and
 * NetworkRequest's.
 */
public class ValidHelper {

    public static boolean isNullString(String s) {
        return Validator.isNullString(s);
    }

    public static boolean validMobile(String mobile) {
        return Validator.validMobile(mobile);
    }

    /**
     * Same rule as NetworkRequest.isSuccessFullRerquest: only "0" is success. A null error is
     * not a success.
     */
    public static boolean isSuccessFullResponseWeb(String error) {
        return "0".equals(error);
    }
}
