/*
 * Converts a non-negative int into Chinese numerals. format splits the number into four-digit
 * sections from the right and spells each one with sectionToChinese, then appends the section
 * unit. format also handles zeros between sections and the leading 一十 case, while sectionToChinese
 * handles zeros inside a section.
 */
package com.cylatia.localserver.common.util;

public class ChineseUtil {
    // 汉字数字基本符号
    private static final char[] chnNumChar = { '零', '一', '二', '三', '四', '五', '六', '七', '八', '九' };

    // 汉字单位符号（节级单位）例如 一万
    private static final String[] chnUnitSection = { "", "万", "亿", "万亿" };

    // 汉字单位符号（节内单位，如个十百千）
    private static final String[] chnUnitChar = { "", "十", "百", "千" };


    // 按每四位一节转换，支持多个节级单位
    public static String format(int amount) {
        if (amount < 0) {
            throw new IllegalArgumentException("Negative numbers are not supported: " + amount);
        }
        if (amount == 0) {
            return "零";
        }
        StringBuilder result = new StringBuilder();
        int section = 0;
        while (amount > 0) {
            // Takes the lowest four digits as one section, e.g. 10500 gives 500 first and then 1.
            int sectionData = amount % 10000;
            if (sectionData != 0) {
                // A section below 1000 with higher sections still to come gets a leading 零, so
                // 10500 becomes 一万零五百.
                result.insert(0, (sectionData < 1000 && amount >= 10000 ? "零" : "") + sectionToChinese(sectionData) + chnUnitSection[section]);
            } else if (result.length() > 0 && result.charAt(0) != '零') {
                // 整节为零且后面已有数字时，前缀“零”
                result.insert(0, "零");
            }
            amount /= 10000;
            section++;
        }
        // 特殊处理十几的情况，去掉开头的“一”
        if (result.length() >= 2 && result.charAt(0) == '一' && result.charAt(1) == '十') {
            result.deleteCharAt(0);
        }
        return result.toString();
    }

    private static String sectionToChinese(int section) {
        StringBuilder chinese = new StringBuilder();
        int unitPos = 0;
        boolean zero = true;
        // The zero flag adds one 零 only when a nonzero digit follows a zero run below it, so 1005
        // gives 一千零五 and trailing zeros vanish, as in 1200 giving 一千二百.
        while (section > 0) {
            int v = section % 10;
            if (v == 0) {
                if (!zero) {
                    zero = true;
                }
            } else {
                if (zero && chinese.length() > 0) {
                    chinese.insert(0, '零');
                }
                chinese.insert(0, chnNumChar[v] + chnUnitChar[unitPos]);
                zero = false; // not zero
            }
            unitPos++;
            section = section / 10;
        }
        return chinese.toString();
    }
}
