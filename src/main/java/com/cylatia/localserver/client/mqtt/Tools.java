/*
 * A stateless helper that turns a secret key and a client id into the password string that
 * ConnectionOptionWrapper stores as its MQTT signature.
 */
package com.cylatia.localserver.client.mqtt;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class Tools {

    /**
     * 用 secretKey 对 clientId 做 HmacSHA1 签名，返回 Base64 编码结果
     */
    public static String macSignature(String clientId,String secretKey) throws InvalidKeyException, NoSuchAlgorithmException {

        String charset = "UTF-8";
        String algorithm = "HmacSHA1";
        Charset utf8 = Charset.forName(charset);
        Mac hmacSha1 = Mac.getInstance(algorithm);
        hmacSha1.init(new SecretKeySpec(secretKey.getBytes(utf8), algorithm));
        byte[] sig = hmacSha1.doFinal(clientId.getBytes(utf8));
        // The 20-byte HmacSHA1 digest becomes 28 Base64 characters, ending in one '=' pad; a new
        // Mac is made on each call, so concurrent callers share no state.
        return new String(Base64.encodeBase64(sig), utf8);

    }
}
