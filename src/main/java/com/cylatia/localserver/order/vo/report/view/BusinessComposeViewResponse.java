/*
 * Holds one combined business report view: each field is a separately built list of statistics
 * rows, reusing row types from the print report beans and other report responses, while the meal
 * time slot rows use the nested type declared here. Lombok generates accessors, equals, hashCode
 * and toString from the fields, so the lists are filled through setters and compared by content.
 */
package com.cylatia.localserver.order.vo.report.view;

import com.cylatia.localserver.biz.common.bean.print.report.OrderTypeStatistics;
import com.cylatia.localserver.biz.common.bean.print.report.PayDetailStatistics;
import com.cylatia.localserver.biz.common.bean.print.report.PromotionDetailStatistics;
import com.cylatia.localserver.order.vo.report.ClassesStatisticResponse;
import com.cylatia.localserver.order.vo.report.ClientClassStatisticResponse;
import com.cylatia.localserver.order.vo.report.IncomeSubjectStatisticResponse;
import com.cylatia.localserver.order.vo.report.TableAreaStatisticResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.math.BigDecimal;
import java.util.List;

/**
 * Equality and hash code cover all eight lists, so two responses with equal list contents compare
 * equal; any list left unset stays null.
 */
@Data
@ToString
@EqualsAndHashCode
public class BusinessComposeViewResponse {

    /**
     * 实收统计
     */
    private List<PayDetailStatistics> payDetailStatisticsList;

    /**
     * 优惠统计
     */
    private List<PromotionDetailStatistics> promotionDetailStatisticsList;

    /**
     * 渠道统计
     */
    private List<OrderTypeStatistics> orderTypeStatisticsList;

    /**
     * 客户类别统计
     */
    private List<ClientClassStatisticResponse.ClientClassStatisticInfo> clientClassStatisticInfoList;

    /**
     * 班次统计
     */
    private List<ClassesStatisticResponse.ClassesStatisticInfo> classesStatisticInfoList;

    /**
     * 用餐阶段统计
     */
    private List<MealTimeSlotView> mealTimeSlotStatisticInfoList;

    /**
     * 营业区域统计
     */
    private List<TableAreaStatisticResponse.TableAreaStatisticInfo> tableAreaStatisticInfoList;

    /**
     * 收入科目统计
     */
    private List<IncomeSubjectStatisticResponse.IncomeSubjectInfo> incomeSubjectInfoList;

    /**
     * One row per meal time slot, with Lombok accessors generated for the public fields too. A new
     * row reports its order amount share as 100% until a setter replaces that value.
     */
    @Data
    @EqualsAndHashCode
    @ToString
    public static class MealTimeSlotView {

        /**
         * 用餐时段
         */
        public String timeSlot;

        /**
         * 就餐人数
         */
        public Integer dinnerNumber;

        /**
         * 点单数
         */
        private Integer orderCount;

        /**
         * 订单销售金额
         */
        private BigDecimal orderSaleAmount;

        /**
         * 实收金额
         */
        private BigDecimal actualAmount;

        /**
         * 折扣金额
         */
        private BigDecimal totalDiscountAmount;

        /**
         * 订单金额占比
         */
        private String orderAmountPercentage = "100%";
    }
}
