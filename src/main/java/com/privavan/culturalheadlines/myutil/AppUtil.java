/*
 * Holds the server base URL and the app id that requests carry, and derives each request's sign
 * from them.
 */
package com.privavan.culturalheadlines.myutil;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 接口地址与签名
 */
public class AppUtil {
    /**
     * 后台地址，测试时指向本机启动的后台
     */
    public static String MyURL = "http://127.0.0.1:8080/";
    /**
     * 应用id，每个请求都带上
     */
    public static final String uid = "whtt0001";
    private static final String KEY = "k7Qm2xWp9Rz4";

    /**
     * 签名：uid + action + timestamp + key 的MD5（32位小写）
     */
    public static String toSign(String action, String timestamp) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((uid + action + timestamp + KEY).getBytes("UTF-8"));
            // BigInteger drops leading zero bytes, so %032x pads the result back to 32 hex digits;
            // any failure is rethrown unchecked.
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
