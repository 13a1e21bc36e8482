/*
 * Static input helpers. One checks email format with the platform's EMAIL_ADDRESS pattern; the
 * other maps Arabic-Indic digits to ASCII digits.
 */
package com.elriro.tanami.handlers;

import android.util.Patterns;

public class CommonFunctions {

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Turns Arabic-Indic digits into 0-9; every other character stays.
     */
    public static String arabicToDecimal(String number) {
        char[] chars = number.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= '\u0660' && chars[i] <= '\u0669') {
                // The offset from U+0660 gives the digit, so U+0665 minus U+0660 is 5, which
                // becomes '5'.
                chars[i] = (char) (chars[i] - '\u0660' + '0');
            }
        }
        return new String(chars);
    }
}
