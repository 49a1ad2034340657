/*
 * Defines Integer codes for operation log stages, numbered 1 to 5 with no repeats; being boxed
 * Integers, they are compared by value with equals.
 */
package com.cylatia.localserver.biz.common.constants;

public class OperateLogStageConstants {
    /**
     * 自动打开钱箱
     */
    public static final Integer AUTO_OPEN_BOX  = 1;
    /**
     * 日结
     */
    public static final Integer DAILY_SETTLEMENT  = 2;
    /**
     * 退款
     */
    public static final Integer REFUND = 3;
    /**
     * 赠送
     */
    public static final Integer GIVE = 4;

    /**
     * 打折
     */
    public static final Integer DISCOUNT = 5;

}
