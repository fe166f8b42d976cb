/*
 * Checks only the length, so a string of spaces such as " " counts as not empty.
 */
package app.pay.sdk.support.text;

/**
 * Text checks of the pay SDK support code.
 */
public class StringUtil {

    /**
     * True for null and for a string of length 0.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
