/*
 * Linear membership test on a string array; a null array counts as holding nothing, and matching
 * uses equals.
 */
package com.solnevio.rhsdk.utils;

public class Arrays {

    /**
     * Whether the array holds the value.
     */
    public static boolean contain(String[] values, String value) {
        if (values == null) {
            return false;
        }
        for (String v : values) {
            if (v.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
