/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the digest as lowercase hex, giving 32
 * characters for the 16-byte digest.
 */
package com.k9.adsdk.util;

import com.k9.adsdk.config.CharsetConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5工具类
 */

public class Md5Utils {

    private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String md5(String src) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] data = messageDigest.digest(src.getBytes(CharsetConfig.UTF8));
            return bytesToHex(data);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);

        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF removes sign extension. A byte of 0xAB gives v = 171, whose high
            // nibble 10 maps to 'a' and low nibble 11 to 'b'.
            int v = bytes[i] & 0xFF;

            sb.append(hexDigits[(v >> 4) & 0xF]);
            sb.append(hexDigits[v & 0xF]);
        }
        return sb.toString();
    }
}
