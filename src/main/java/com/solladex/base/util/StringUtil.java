/*
 * Formats times as text, joins string lists, and URL-encodes text. The date formatters are created
 * on each call, so the methods share no state.
 */
package com.solladex.base.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Text helpers.
 */
public class StringUtil {

    public static String convertTimeToDate(long time) {
        // Uses the device's default time zone, and time is in milliseconds since the epoch.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    public static String getStringTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    public static String listToString(List<String> list, char sep) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            // Checks the length built so far, so an empty first item gets no separator: ["", "b"]
            // gives "b". An empty list gives "".
            if (sb.length() > 0) {
                sb.append(sep);
            }
            sb.append(s);
        }
        return sb.toString();
    }

    public static String toUtf8(String s) {
        try {
            // Form-style encoding turns a space into "+", and null becomes "".
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
