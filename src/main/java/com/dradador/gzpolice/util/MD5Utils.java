/*
 * Hashes text with MD5 after encoding it in the given charset and returns the digest as hex.
 */
package com.dradador.gzpolice.util;

import java.security.MessageDigest;

public class MD5Utils {

    /** text 按 charsetName 编码后的 MD5，32 位小写十六进制 */
    public static String MD5Encode(String text, String charsetName) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charsetName));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // %02x keeps two digits per byte and prints negative bytes unsigned: 10 gives 0a and
            // -1 gives ff.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
