/*
 * Turns a name into a one-character section header taken from its first character, or into one of
 * two fixed labels.
 */
package com.ralmelor.elves.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InitialLetterUtil {

    public static String getInitialLetter(String name) {
        if (TextUtils.isEmpty(name)) {
            return "定位";
        }
        // Only the first character is tested. "beijing" gives "B" and "1x" gives "热门". "0x", a
        // name starting with a Chinese character, and an empty or null name all give "定位".
        name = name.substring(0, 1);
        String reg = "^[A-Za-z]+$";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(name);
        if (m.matches()) {
            return name.toUpperCase();
        } else if ("0".equals(name)) {
            return "定位";
        } else if ("1".equals(name)) {
            return "热门";
        }
        return "定位";
    }
}
