/*
 * Wraps the rows of a membership card report, where each row carries card number, fee, member
 * contact details, operator and activation time.
 */
package com.cylatia.localserver.order.vo.report;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class MemberShipCardReportResponse implements Serializable {

    /**
     * A fixed id keeps serialized instances readable after recompiles that leave the fields
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private List<MemberShipCard> resultList;

    /**
     * customerSex keeps the raw code beside its display text, and createTime is a plain Long
     * rather than a date type.
     */
    @Data
    public static class MemberShipCard {
        /** 卡号**/
        private String cardNo;
        /** 卡费**/
        private BigDecimal cardFee;
        /** 会员名称**/
        private String customerName;
        /** 会员手机号**/
        private String customerPhone;
        /** 会员性别**/
        private Integer customerSex;
        /** 会员性别名称**/
        private String customerSexText;
        /** 会员生日**/
        private String birthday;
        /** 操作员**/
        private String operator;
        /** 激活时间**/
        private Long createTime;
    }
}
