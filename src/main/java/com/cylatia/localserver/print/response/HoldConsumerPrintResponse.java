/*
 * Carries the data for printing a canteen meal-fee statistics report as three lists: a settlement
 * summary per payment method, settlement details per employee and payment method, and meal fees
 * per employee. All accessors, toString and equality come from Lombok, and the outer equals
 * ignores BaseVo fields (callSuper = false). Two nested types declare their own employee-name
 * getter, so Lombok generates none for them.
 */
package com.cylatia.localserver.print.response;

import com.cylatia.kaci.base.domain.BaseVo;

import java.math.BigDecimal;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.apache.commons.lang3.StringUtils;

/**
 * 饭费统计打印接口返回数据
 */
@Getter
@ToString
@Setter
@EqualsAndHashCode(callSuper = false)
public class HoldConsumerPrintResponse extends BaseVo {

    /** 食堂饭费统计结算金额 */
    private List<CompanyTransSettled> companyTransSettledList;
    /** 食堂饭费结算明细 */
    private List<CompanyTransSettledDetail> companyTransSettledDetails;
    /** 食堂饭费统计 */
    private List<CompanyTrans> companyTransList;

    /**
     * 员工个人饭费
     */
    @Getter
    @Setter
    @ToString
    @EqualsAndHashCode
    public static class CompanyTrans {
        /** 企业名称 */
        private String companyName;
        /** 员工姓名 */
        private String employeeName;
        /** 饭费 */
        private BigDecimal transAmount;

        /**
         * Returns a single space when the name is null or "" (StringUtils.isEmpty), so printing
         * code always gets a non-empty string. Lombok's generated equals, hashCode and toString
         * read fields through this getter, so a null name and an empty name compare equal.
         */
        public String getEmployeeName() {
            if(StringUtils.isEmpty(employeeName)){
                return " ";
            }
            return employeeName;
        }
    }

    /**
     * 企业付款明细
     */
    @Getter
    @Setter
    @ToString
    @EqualsAndHashCode
    public static class CompanyTransSettledDetail {
        /** 企业名称 */
        private String companyName;
        /** 员工姓名 */
        private String employeeName;
        /** 付款方式code */
        private String paySubjectCode;
        /** 付款方式名称 */
        private String paySubjectName;
        /** 实际结算金额 */
        private BigDecimal settleActualAmount;

        /**
         * Follows the same blank-name rule as CompanyTrans: a null or "" name yields " ".
         */
        public String getEmployeeName() {
            if(StringUtils.isEmpty(employeeName)){
                return " ";
            }
            return employeeName;
        }
    }

    /**
     * 企业结算汇总
     */
    @Getter
    @Setter
    @ToString
    @EqualsAndHashCode
    public static class CompanyTransSettled {
        /** 付款方式code */
        private String paySubjectCode;
        /** 付款方式名称 */
        private String paySubjectName;
        /** 笔数 */
        private Integer payCount;
        /** 实际结算金额 */
        private BigDecimal settleActualAmount;
    }
}
