/*
 * One static emptiness check that treats null like a zero-length string.
 */
package com.privavan.culturalheadlines.myutil;

public class StringUtils {

    /**
     * null 或 "" 为空，空格不算空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
