/*
 * Computes a display width where a wide character counts 1 and two narrow characters count 1.
 */
package com.zenravio.commons.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 该工具类用于计算输入字串的显示长度
 *
 */
public final class TextWidthUtil {

    private static Pattern pattern;

    /**
     * @param string 字符串
     * @return 显示长度(2个单字节字符算1个字符)
     */
    public static int getDisplayWidth(String string) {
        int count = 0;
        if (pattern == null) {
            // Matches any character above U+00FF.
            pattern = Pattern.compile("[^\\x00-\\xff]");
        }
        Matcher matcher = pattern.matcher(string);
        while (matcher.find()) {
        	++count;
        }
        
        // The narrow rest counts half, rounded up: "ab中c" has 1 wide and 3 narrow, giving 1 + 2 =
        // 3.
        count += (string.length() - count) % 2 == 0 ? (string.length() - count) / 2 : (string.length() - count + 1) / 2; 
        return count;
    }

}
