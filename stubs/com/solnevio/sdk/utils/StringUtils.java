package com.solnevio.sdk.utils;

/**
 * Stand-in for the PJSDK channel's string helper.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
