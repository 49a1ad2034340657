/*
 * Builds an uppercase hexadecimal string from SecureRandom bytes, writing two characters per byte.
 */
package com.cylatia.localserver.biz.common.util;

import java.security.SecureRandom;

public class RandomHexGenerator {

    private static final  char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();


    public  static String  generateRandomHex(int length) {
        SecureRandom random = new SecureRandom();
        // Integer division halves the length, so an odd length such as 7 gives 3 bytes and a
        // 6-character result.
        byte[] bytes = new byte[length/2];
        random.nextBytes(bytes);

        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }
}
