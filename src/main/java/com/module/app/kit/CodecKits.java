/*
 * Single-value enum used as a stateless encoder. It joins key and serverTime and returns the MD5
 * of their UTF-8 bytes as 32 lowercase hex characters.
 */
package com.module.app.kit;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 描述：编码工具
 */
public enum CodecKits {

    /**
     * 验证挑战应答：key与服务器时间拼接后的MD5（小写十六进制）
     */
    MINE;

    public String encode(String key, String serverTime) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((key + serverTime).getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255, so %02x always prints two digits;
                // the byte -1 becomes "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run; it is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
