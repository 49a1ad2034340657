package com.cylatia.localserver.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

/**
 * BigDecimal 工具类
 * 提供精确的金额计算功能，避免浮点数精度问题
 * 默认精度为2位小数，采用四舍五入模式
 */
public class BigDecimalUtils {

    // 默认精度：2位小数
    private static final int DEFAULT_SCALE = 2;
    // 默认舍入模式：四舍五入
    private static final RoundingMode DEFAULT_ROUNDING_MODE = RoundingMode.HALF_UP;
    private static final  BigDecimal BIG_100 = new BigDecimal(100);

    // 私有构造函数，防止实例化
    private BigDecimalUtils() {}

    /**
     * 加法运算
     * @param augend 被加数
     * @param addend 加数
     * @return 两数之和，保留2位小数
     */
    public static BigDecimal add(BigDecimal augend, BigDecimal addend) {
        augend = augend == null ? BigDecimal.ZERO : augend;
        addend = addend == null ? BigDecimal.ZERO : addend;
        return safeBigDecimal(augend)
                .add(safeBigDecimal(addend))
                .setScale(DEFAULT_SCALE, DEFAULT_ROUNDING_MODE);
    }

    /**
     * 减法运算
     * @param minuend 被减数
     * @param subtrahend 减数
     * @return 两数之差，保留2位小数
     */
    public static BigDecimal subtract(BigDecimal minuend, BigDecimal subtrahend) {
        minuend = minuend == null ? BigDecimal.ZERO : minuend;
        subtrahend = subtrahend == null ? BigDecimal.ZERO : subtrahend;
        return safeBigDecimal(minuend)
                .subtract(safeBigDecimal(subtrahend))
                .setScale(DEFAULT_SCALE, DEFAULT_ROUNDING_MODE);
    }

    /**
     * 乘法运算
     * @param multiplicand 被乘数
     * @param multiplier 乘数
     * @return 两数之积，保留2位小数
     */
    public static BigDecimal multiply(BigDecimal multiplicand, BigDecimal multiplier) {
        multiplicand = multiplicand == null ? BigDecimal.ZERO : multiplicand;
        multiplier = multiplier == null ? BigDecimal.ZERO : multiplier;
        return safeBigDecimal(multiplicand)
                .multiply(safeBigDecimal(multiplier))
                .setScale(DEFAULT_SCALE, DEFAULT_ROUNDING_MODE);
    }

    /**
     * 除法运算
     * @param dividend 被除数
     * @param divisor 除数
     * @return 两数之商，保留2位小数
     * @throws IllegalArgumentException 除数为0时抛出
     */
    public static BigDecimal divide(BigDecimal dividend, BigDecimal divisor) {

        if (divisor==null||divisor.compareTo(BigDecimal.ZERO) == 0) {
            throw new IllegalArgumentException("除数不能为0");
        }
        return safeBigDecimal(dividend)
                .divide(divisor, DEFAULT_SCALE, DEFAULT_ROUNDING_MODE);
    }

    /**
     * 格式化BigDecimal为字符串，保留2位小数
     * @param bigDecimal 要格式化的BigDecimal
     * @return 保留2位小数的字符串表示
     */
    public static String formatCurrency(BigDecimal bigDecimal) {
        return format(bigDecimal, DEFAULT_SCALE);
    }

    /**
     * 通用的BigDecimal格式化方法，指定小数位数
     * @param bigDecimal 要格式化的BigDecimal
     * @param scale 保留的小数位数
     * @return 格式化后的字符串
     */
    public static String format(BigDecimal bigDecimal, int scale) {
        return safeBigDecimal(bigDecimal)
                .setScale(scale, DEFAULT_ROUNDING_MODE)
                .toString();
    }

    /**
     * 安全处理BigDecimal，确保不为null
     * @param bigDecimal 输入的BigDecimal
     * @return 非null的BigDecimal实例
     */
    private static BigDecimal safeBigDecimal(BigDecimal bigDecimal) {
        return bigDecimal == null ? BigDecimal.ZERO : bigDecimal;
    }


    /**
     * 判断一个BigDecimal是否为整数（没有小数位）
     *
     * @param decimal 要检查的BigDecimal数值
     * @return 如果数值是整数返回true，否则返回false
     */
    public static boolean isInteger(BigDecimal decimal) {
        if (decimal == null) {
            return false;
        }
        // 使用stripTrailingZeros()去除尾部零，然后检查scale
        // 如果scale不大于0，说明没有小数位
        return decimal.stripTrailingZeros().scale() <= 0;
    }

    /**
     * 判断字符串表示的数值是否为整数
     *
     * @param str 要检查的字符串
     * @return 如果字符串表示整数返回true，否则返回false
     */
    public static boolean isInteger(String str) {
        if (str == null || str.trim().isEmpty()) {
            return false;
        }
        try {
            return isInteger(new BigDecimal(str));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 保留两位小数  四舍五入  如果为 null 返回 0.00
     * @param decimal input
     * @return setScale HALF_UP
     */
    public static BigDecimal defaultScaleTwoForHalfUp(BigDecimal decimal){
        if (decimal == null){
            return setScale(BigDecimal.ZERO, 2);
        }
        return setScale(decimal, 2);
    }

    public static BigDecimal setScale(BigDecimal decimal, int scale){
        if (decimal == null){
            return BigDecimal.ZERO.setScale(scale, DEFAULT_ROUNDING_MODE);
        }
        return decimal.setScale(scale, DEFAULT_ROUNDING_MODE);
    }

    /**
     *  汇率-保留 3 位小数 再去 0 , 例：2.000 ----->>> 2，1.010-----》》1.01
     * @param decimal  input
     * @return setScale pretty string
     */
    public static BigDecimal stripTrailingZeros(BigDecimal decimal){
        if (decimal == null){
            return BigDecimal.ZERO;
        }
        return new BigDecimal(decimal.setScale(3, DEFAULT_ROUNDING_MODE).stripTrailingZeros().toPlainString());
    }

    /**
     * 忽略 0  返回去 0 字符串
     * @param bigDecimal input
     * @return toPlainString
     */
    public static String ignoreZeroToString(BigDecimal bigDecimal){
        if (Objects.isNull(bigDecimal)){
            return "0.00";
        }
        return bigDecimal.stripTrailingZeros().toPlainString();
    }

    /**
     *  安全除法
     * @param num 被除数
     * @param sub 除数
     * @param scale 精度
     * @param def 参数为 null 或除数为 0 时的返回值
     * @return 除法结果 或 def
     */
    public static BigDecimal safeDivide(BigDecimal num, BigDecimal sub, int scale, BigDecimal def){
        if (Objects.isNull(num) || Objects.isNull(sub)){
            return def;
        }
        if (sub.compareTo(BigDecimal.ZERO) == 0){
            return def;
        }
        return num.divide(sub, scale, DEFAULT_ROUNDING_MODE);
    }

    /**
     * 安全除法
     * @param num 被除数
     * @param sub 除数
     * @return 除法结果，参数为 null 或除数为 0 时返回 0
     */
    public static BigDecimal safeDivide(BigDecimal num, BigDecimal sub){
        if (Objects.isNull(num) || Objects.isNull(sub)){
            return BigDecimal.ZERO;
        }
        if (sub.compareTo(BigDecimal.ZERO) == 0){
            return BigDecimal.ZERO;
        }
        return num.divide(sub, DEFAULT_SCALE, DEFAULT_ROUNDING_MODE);
    }

    /**
     * 百分比
     * @param dividend 被除数
     * @param divisor 除数
     * @return 除法结果 添加 % 后缀
     */
    public static String getPercentage(BigDecimal dividend, BigDecimal divisor){
        BigDecimal safeDivide = BigDecimalUtils.safeDivide(dividend.multiply(BIG_100), divisor);
        return safeDivide.toPlainString()+"%";
    }

    public static void handleDecimal2Point(Object object){
        if (Objects.isNull(object)){
            return;
        }
        Field[] fields = object.getClass().getDeclaredFields();
        for (Field field : fields) {
            Class<?> clazz = field.getType();
            if (Modifier.isStatic(field.getModifiers())) { // 跳过静态字段
                continue;
            }
            field.setAccessible(true); // 允许访问私有字段
            Object fieldObject = null;
            try {
                fieldObject = field.get(object);
                if (clazz.equals(BigDecimal.class)) {
                    if (Objects.isNull(fieldObject)) {
                        field.set(object, new BigDecimal(0).setScale(2, RoundingMode.HALF_DOWN));
                    } else {
                        field.set(object, ((BigDecimal) fieldObject).setScale(2, RoundingMode.HALF_DOWN));
                    }
                }
                if (Objects.isNull(fieldObject) && clazz.equals(BigDecimal.class)) {
                    field.set(object, new BigDecimal(0).setScale(2, RoundingMode.HALF_DOWN));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
