/*
 * Hashes a string with MD5 and returns the digest as hex text.
 */
package com.branovia.m.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String getMD5Str(String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] digest = messageDigest.digest(str.getBytes("UTF-8"));
            StringBuilder md5 = new StringBuilder();
            for (byte b : digest) {
                // OR-ing with 0x100 always gives three hex digits, and substring(1) keeps the last
                // two, so the byte 0x0a becomes "10a" and then "0a".
                md5.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
            }
            return md5.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 and UTF-8 must exist on every Java platform, so both checked exceptions are
            // rethrown as unchecked ones.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
