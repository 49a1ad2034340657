/*
 * Masks personal data for display: IDs, Chinese names, e-mail addresses, phone numbers, bank
 * accounts and addresses, each through a regex or a fixed-position replacement. Empty or blank
 * input comes back unchanged from idEncrypt and address and as an empty string from the other
 * methods.
 */
package com.cylatia.localserver.common.util;

import org.apache.commons.lang3.StringUtils;

/**
 * 脱敏
 */
public class DesensitizationUtil {

    /**
     * @return 长度不少于 8 时，保留前 6 位和后 4 位，中间替换为 *
     */
    public static String idEncrypt(String currency) {
        if (StringUtils.isEmpty(currency) || currency.length() < 8)
            return currency;
        // Each word character with at least six before it and four after it becomes *, so
        // "ABCDEF121234" gives "ABCDEF**1234"; inputs of 8 to 10 characters have no such position
        // and stay unchanged.
        return currency.replaceAll("(?<=\\w{6})\\w(?=\\w{4})", "*");
    }

    /**
     * 汉字名保留首字，其余位替换为 *
     */
    public static String chineseName(final String name) {
        if (StringUtils.isBlank(name)) {
            return "";
        }
        final String newName = StringUtils.left(name, 1);
        // Padding to the original length keeps the name's size, so 张三丰 becomes 张**.
        return StringUtils.rightPad(newName, StringUtils.length(name), "*");
    }


    /**
     * 邮箱保留首字符，@ 前其余部分替换为 ****
     */
    public static String email(final String email) {
        if (StringUtils.isEmpty(email)) {
            return "";
        }
        return email.replaceAll("(^\\w)[^@]*(@.*$)", "$1****$2");
    }

    /**
     * 手机号保留前三位和后四位，中间替换为 ****
     */
    public static String mobileEncrypt(String mobile) {
        if (StringUtils.isEmpty(mobile)) {
            return "";
        }

        // With a dash, only the part after the first dash is kept, and an eight-digit number there
        // loses its first four digits, e.g. "010-12345678" gives "***-****5678".
        if (mobile.contains("-")) {
            return "***" + "-"
                    + mobile.split("-")[1].replaceAll("(\\d{4})(\\d{4})", "****$2");
        }

        // Removes double quotes before measuring, so a quoted number is masked by its digits
        // alone.
        String tmp = mobile.replaceAll("[\"\\\"]", "");
        if (tmp.length() >= 7) {
            // Keeps the first three and last four characters, e.g. "13812345678" becomes
            // "138****5678"; shorter input comes back without masking.
            return tmp.substring(0, 3) + "****" + tmp.substring(tmp.length() - 4);
        } else {
            return tmp;
        }
    }

    /**
     * @return 保留前 2 位和后 4 位，中间替换为 *
     */
    public static String encryptBankAcct(String bankAcct) {
        if (StringUtils.isBlank(bankAcct)) {
            return "";
        }
        // Masks from index 2 up to four characters before the end, e.g. "6222020012345678" gives
        // "62**********5678".
        return replaceBetween(bankAcct, 2, bankAcct.length() - 4, null);
    }

    private static String replaceBetween(String s, int start, int end, String replacement) {
        if (s == null) {
            return "";
        }
        if (replacement == null) {
            replacement = "*";
        }
        // A span of zero or less, as for accounts of six characters or fewer, leaves the text
        // untouched.
        int size = end - start;
        if (StringUtils.isNotBlank(s) && size > 0) {
            StringBuilder target = new StringBuilder(s);
            target.replace(start, end, StringUtils.repeat(replacement, size));
            s = target.toString();
        }
        return s;
    }

    /**
     * 收货地址把数字替换为*
     */
    public static String address(final String receiveAddress) {
        if (StringUtils.isBlank(receiveAddress)) {
            return receiveAddress;
        }
        // Every digit is masked individually, so "12 Main St" becomes "** Main St".
        return receiveAddress.replaceAll("\\d", "*");
    }
}
