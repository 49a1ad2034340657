/*
 * Encrypts and decrypts text with AES under one key held in the class, exchanging ciphertext as
 * Base64 strings. encrypt turns the UTF-8 bytes of the input into Base64 ciphertext and decrypt
 * reverses both steps, so a value decrypts only if it was produced with the same key and cipher
 * name.
 */
package com.cylatia.localserver.common.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    private static final String ALGORITHM = "AES";
    // 确保密钥长度为 16, 24, 或 32 字节，对应 128, 192, 或 256 位
    private static final String KEY = "REPLACE_WITH_32_BYTE_SECRET_KEY!"; // 32字节密钥

    /**
     * 加密
     */
    public static String encrypt(String data) throws Exception {
        SecretKeySpec secretKey = new SecretKeySpec(KEY.getBytes(), ALGORITHM);
        // The bare "AES" name leaves mode and padding to the provider's default, and decrypt asks
        // for the same name so both sides match.
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        byte[] encryptedBytes = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(encryptedBytes);
    }

    /**
     * 解密
     */
    public static String decrypt(String encryptedData) throws Exception {
        SecretKeySpec secretKey = new SecretKeySpec(KEY.getBytes(), ALGORITHM);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        // Malformed Base64 or ciphertext from another key surfaces as an exception from decode or
        // doFinal, which propagates to the caller.
        byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedData));
        return new String(decryptedBytes, StandardCharsets.UTF_8);
    }
}
