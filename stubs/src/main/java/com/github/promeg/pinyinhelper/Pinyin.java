// Stand-in for the TinyPinyin library (not served here): only the members this app calls.
// The full pinyin table is large; the app only uses the first letter of the result (city
// initials for sorting), so this gives each Chinese character's initial letter only. It is read
// from the character's GB2312 code: the 3755 common characters (level 1) are in pinyin order
// there, so 23 boundary characters split them into letters. Other Chinese characters have no
// letter here and are returned unchanged.
package com.github.promeg.pinyinhelper;

import java.nio.charset.Charset;

public final class Pinyin {

    /** First GB2312 level-1 character of each initial below, then the last level-1 character. */
    private static final String BOUNDARIES = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝座";
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final Charset GB2312 = Charset.forName("GB2312");
    private static final int[] CODES = new int[BOUNDARIES.length()];

    static {
        for (int i = 0; i < CODES.length; i++) {
            CODES[i] = gbCode(BOUNDARIES.charAt(i));
        }
    }

    private Pinyin() {
    }

    /**
     * Each Chinese character becomes its upper-case initial (e.g. "北京" with "" gives "BJ"), other
     * characters stay as they are; the parts are joined with separator.
     */
    public static String toPinyin(String str, String separator) {
        if (str == null || str.length() == 0) {
            return str;
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            if (i > 0) {
                result.append(separator);
            }
            result.append(initialOf(str.charAt(i)));
        }
        return result.toString();
    }

    private static char initialOf(char c) {
        int code = gbCode(c);
        if (code < CODES[0] || code > CODES[CODES.length - 1]) {
            return c;
        }
        int letter = 0;
        while (letter + 1 < INITIALS.length() && code >= CODES[letter + 1]) {
            letter++;
        }
        return INITIALS.charAt(letter);
    }

    /** The two-byte GB2312 code of c, or -1 when c has none. */
    private static int gbCode(char c) {
        if (c < 0x80) {
            return -1;
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length != 2) {
            return -1;
        }
        return ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
    }
}
