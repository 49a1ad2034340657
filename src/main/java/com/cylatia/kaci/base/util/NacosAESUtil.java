/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, producing and consuming
 * Base64 text. Both directions get their key and vector from the same lazily built static specs,
 * so decrypt reverses encryp when both run with the same key string and vector.
 */
package com.cylatia.kaci.base.util;

import java.util.Base64;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * nacos对称加密
 */
public class NacosAESUtil {


    /**
     * 算法名称
     **/
    private static final String ALGORITHM = "AES";
    /**
     * 加解密模式名称
     **/
    private static final String AES_CIPHER = "AES/CBC/PKCS5Padding";
    /**
     * CBC模式的向量
     */
    private static final String DEFAULT_V = "5RtZbPrj56lq4DCc";
    /**
     * 初始化密钥
     */
    private static String SECRET_KEY = "REPLACE_WITH_SECRET_KEY";

    private static IvParameterSpec iv;

    private static SecretKeySpec secretKeySpec;


    /**
     * Builds the AES key once and caches it in secretKeySpec; later calls return the cached spec
     * even if SECRET_KEY is reassigned afterwards.
     */
    private static SecretKeySpec getKey() {
        if(Objects.nonNull(secretKeySpec)){
            return secretKeySpec;
        }
        byte[] arrB = SECRET_KEY.getBytes();
        int arrBLen = arrB.length;
        // 密钥截取为128位（16字节）
        byte[] arrC = new byte[16];
        // Copies at most 16 bytes of the key string's default-charset bytes: a shorter string
        // leaves the remaining bytes zero, and a 20-byte string keeps only its first 16.
        for (int i = 0; i < arrBLen && i < arrC.length; ++i) {
            arrC[i] = arrB[i];
        }
        secretKeySpec = new SecretKeySpec(arrC, ALGORITHM);

        return secretKeySpec;
    }

    /**
     * Caches the CBC vector built from DEFAULT_V's bytes; Cipher.init rejects an AES CBC vector
     * whose byte length is not 16.
     */
    public static IvParameterSpec generateIv() {
        if(Objects.nonNull(iv)){
            return iv;
        }
        iv = new IvParameterSpec(DEFAULT_V.getBytes());

        return iv;
    }

    /**
     * 获取编码后的值
     *
     * @param content 内容
     * @return 编码后的值
     */
    public static String encryp(String content) throws Exception {
        Base64.Encoder encoder = Base64.getEncoder();
        SecretKeySpec key = getKey();
        Cipher cipher = Cipher.getInstance(AES_CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, key, generateIv());
        // Encrypts the default-charset bytes of content and Base64-encodes the ciphertext so it
        // travels as text; PKCS5 padding makes the ciphertext a multiple of 16 bytes.
        content = encoder.encodeToString(cipher.doFinal(content.getBytes()));
        return content;

    }

    /**
     * 解码
     *
     * @param encryptStr 字符
     * @return 解码后的内容
     */
    public static String decrypt(String encryptStr) throws Exception {
        Base64.Decoder decoder = Base64.getDecoder();
        SecretKeySpec key = getKey();
        Cipher cipher = Cipher.getInstance(AES_CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, key, generateIv());
        // Decodes Base64 before decrypting; malformed Base64 throws IllegalArgumentException, and
        // a wrong key or altered data typically fails the padding check with an exception.
        byte[] result = cipher.doFinal(decoder.decode(encryptStr));
        return new String(result);
    }
}
