/*
 * Signs a request time: the decimal text of the Long is UTF-8 encoded, hashed with MD5, and
 * returned as 32 lowercase hex characters.
 */
package com.bribenex.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名工具类：auth_sign 为 auth_time 的 32 位小写 MD5
 */
public class MD5 {

    public static String getSign(Long time) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(time).getBytes(StandardCharsets.UTF_8));
            StringBuilder sign = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps each byte's leading zero, so 5 gives "05". A negative byte prints as
                // its unsigned value, so -1 gives "ff".
                sign.append(String.format("%02x", b));
            }
            return sign.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
