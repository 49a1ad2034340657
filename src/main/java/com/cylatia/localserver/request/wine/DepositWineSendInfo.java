/*
 * Holds a wine deposit or withdrawal application for a member at a table, with one WineDetailInfo
 * per wine line giving quantity, storage days and opening state. The numeric depositApplyType code
 * is read through DepositApplyTypeEnum, where 1 means deposit and 2 means withdrawal.
 */
package com.cylatia.localserver.request.wine;

import java.math.BigDecimal;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 存取酒申请信息
 */
@Data
@ToString
public class DepositWineSendInfo {

    private String     depositApplyId;         //存酒申请的ID

    private String     operateTime;            //操作时间

    private Long       tableId;                //餐桌ID

    private String     tableCode;              //餐桌编码

    private String     tableName;              //餐桌名称

    /**
     * Passing this Integer to isDeposit or isWithdraw unboxes it to int, which throws
     * NullPointerException when it is null.
     */
    private Integer     depositApplyType;      //存取酒申请类型：1-存酒，2-取酒

    private String     customerId;             //会员id

    private String     customerName;           //会员名称

    private String     customerPhone;          //会员电话

    private Long       serviceUserId;          //操作用户ID

    private String     serviceUserName;        //操作用户Name

    private List<WineDetailInfo> wineDetails;  //酒和账期信息


    /**
     * 存取酒类型:1-存酒，2-取酒
     */
    @Getter
    @AllArgsConstructor
    public enum DepositApplyTypeEnum{
        DEPOSIT(1,"存酒"),
        WITHDRAW(2,"取酒");

        /**
         * This numeric code is the value that depositApplyType holds.
         */
        private final int type;
        private final String desc;

        /**
         * Matches only the DEPOSIT code, so isDeposit(1) is true and 2 or any unknown value such
         * as 3 is false.
         */
        public static boolean isDeposit(int type) {
            return type ==DEPOSIT.type;
        }
        public static boolean isWithdraw(int type) {
            return type ==WITHDRAW.type;
        }
    }

    /**
     * 酒和账期信息
     */
    @Data
    @ToString
    @NoArgsConstructor
    @AllArgsConstructor
    public static class WineDetailInfo{

        private Long    depositDetailId;       //存取酒明细ID

        private Long    goodsId;               //商品ID

        private Long    skuId;                 //规格ID

        /**
         * A BigDecimal, so the quantity can hold fractional amounts without floating-point
         * rounding.
         */
        private BigDecimal applyNum;           //操作数量

        private Integer storageDays;           //存酒天数

        private Integer open;                  //是否开瓶

        private String  remark;                //备注

    }
}
