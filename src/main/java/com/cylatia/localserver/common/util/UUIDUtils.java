/*
 * Generates random identifiers: UUID strings with or without hyphens, fixed-length alphanumeric
 * strings from RandomStringUtils, and numeric keys built from UUID bits or ThreadLocalRandom
 * digits. No state is kept between calls.
 */
package com.cylatia.localserver.common.util;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.apache.commons.lang3.RandomStringUtils;

public class UUIDUtils {

    /**
     * Removing the four hyphens leaves 32 hexadecimal characters.
     */
    public static String genKey() {
        //去掉UUID中的`-`
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * 生成支付单号,32位随机字母数字，可用于支付、结算、撤销、退款
     */
    public static String getPayBusinessNo(String reqId) {
        return RandomStringUtils.randomAlphanumeric(32);
    }

    /**
     * 生成支付单号,32位随机字母数字，可用于支付、结算、撤销、退款
     */
    public static String getPayBusinessNo() {
        return RandomStringUtils.randomAlphanumeric(32);
    }

    /**
     * 生成退款单号，可用于退款
     */
    public static String getRefundNo() {
        return RandomStringUtils.randomAlphanumeric(28);
    }

    /**
     * 生成不小于 10^18 的随机 long 值
     */
    public static Long getLongKey() {
        // XORs the high half of one UUID with the low half of another and makes the result
        // non-negative; while it is below 10^18, the loop multiplies by ten and adds a random
        // digit from 0 to 9, so a 17-digit key gains another digit.
        Long key = Math.abs(UUID.randomUUID().getMostSignificantBits() ^
                UUID.randomUUID().getLeastSignificantBits());
        while (key < 1000000000000000000L) {
            key = (long) (key * 10 + Math.random() * 10);
            continue;
        }
        return key;
    }

    public static Long randomLong(int bit) {
        // Accepts 6 to 16 digits, and 16 digits stay below the long maximum; bit 6 gives a value
        // from 100000 to 999999.
        if (bit > 16) throw new IllegalArgumentException("bit must <= 16");
        if (bit < 6) throw new IllegalArgumentException("bit must >= 6");
        StringBuilder sb = new StringBuilder(bit);
        ThreadLocalRandom random = ThreadLocalRandom.current();
        for (int i = 0; i < bit; ++i) {
            // The first digit is 1-9 so the result always has bit digits; the others are 0-9.
            sb.append(i == 0 ? random.nextInt(1, 10) : random.nextInt(10));
        }
        return Long.parseLong(sb.toString());
    }

}
