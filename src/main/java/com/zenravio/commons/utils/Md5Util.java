/*
 * Computes the MD5 of the string's bytes in the platform default charset, writes the 16-byte
 * digest as 32 uppercase hex digits and returns the last 16.
 */
package com.zenravio.commons.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
    public static String md5(String sourceStr) throws NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(sourceStr.getBytes());
        byte[] bytes = md5.digest();
        char[] hexChars = {'0', '1', '2', '3',
                '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F'};
        String upperStr = null;
        if (bytes != null) {
            int length = bytes.length;
            char[] chars = new char[length << 1];
            int i = 0;
            for (int j = 0; j < length; ++j) {
                // A byte is sign-extended to int before >>>, so & 0xf keeps 0–15; byte 0xAB gives
                // 'A' then 'B'.
                chars[i++] = hexChars[(bytes[j] >>> 4) & 0xf];
                chars[i++] = hexChars[bytes[j] & 0xf];
            }
            upperStr = new String(chars);
        }

        // 32到16位的转换
        return upperStr.substring(16, 32);
    }
}
