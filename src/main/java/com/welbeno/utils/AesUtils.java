package com.welbeno.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** 录音的 AES 加密（AES/CBC/PKCS5Padding），key 与 iv 各 16 个字符 */
public class AesUtils {

    private static String key;
    private static String iv;

    public static void setKey(String aesKey) {
        key = aesKey;
    }

    public static void setIv(String aesIv) {
        iv = aesIv;
    }

    public static byte[] encrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher.doFinal(data);
    }
}
