/*
 * Catalogue of business view types, each pairing an Integer code and message with a view query
 * strategy and with the BusinessReportTypeEnum codes that view is built from. A caller resolves a
 * view with getTypeByCode, takes its strategy from getQueryStrategy, and asks
 * queryBusinessReportTypes which report codes to fetch. Both methods create new objects on every
 * call. The report codes are read through BusinessReportTypeEnum getters, so they follow any
 * renumbering there.
 */
package com.cylatia.localserver.order.enums;

import com.google.common.collect.Lists;
import com.cylatia.localserver.order.strategy.report.view.BusinessViewQueryStrategy;
import com.cylatia.localserver.order.strategy.report.view.impl.BusinessComposeViewStrategyImpl;
import com.cylatia.localserver.order.strategy.report.view.impl.BusinessGoodsCateSummeryViewStrategyImpl;
import com.cylatia.localserver.order.strategy.report.view.impl.BusinessGoodsIncomeSummeryViewStrategyImpl;
import com.cylatia.localserver.order.strategy.report.view.impl.BusinessGoodsSummeryViewStrategyImpl;
import com.cylatia.localserver.order.strategy.report.view.impl.BusinessIncomeSummeryDetailViewStrategyImpl;
import com.cylatia.localserver.order.strategy.report.view.impl.BusinessIncomeSummeryViewStrategyImpl;
import com.cylatia.localserver.order.strategy.report.view.impl.BusinessViewStrategyImpl;

import java.util.List;

/**
 * Each constant has a body, making it an anonymous subclass; compare types with
 * getDeclaringClass() rather than getClass().
 */
public enum BusinessViewTypeEnum {

    /**
     * View 10 draws on a single report, code 1 (BUSINESS_SUMMERY); view code 10 and report code 10
     * name unrelated things.
     */
    BUSINESS(10, "营业汇总") {
        @Override
        public BusinessViewQueryStrategy getQueryStrategy() {
            return new BusinessViewStrategyImpl();
        }

        @Override
        public List<Integer> queryBusinessReportTypes() {
            return  Lists.newArrayList(
                    BusinessReportTypeEnum.BUSINESS_SUMMERY.getCode()
            );
        }
    },
    /**
     * Returns [2, 3, 100, 70, 140, 80, 120] in that order. Lists.newArrayList builds a new mutable
     * ArrayList, so a caller adding or removing entries changes only its own copy.
     */
    BUSINESS_COMPOSE(11, "营业组成") {
        @Override
        public BusinessViewQueryStrategy getQueryStrategy() {
            return new BusinessComposeViewStrategyImpl();
        }

        @Override
        public List<Integer> queryBusinessReportTypes() {
            return  Lists.newArrayList(
                    BusinessReportTypeEnum.BUSINESS_PAY.getCode(),
                    BusinessReportTypeEnum.BUSINESS_BUSINESS_TYPE.getCode(),
                    BusinessReportTypeEnum.CLIENT_CLASS.getCode(),
                    BusinessReportTypeEnum.CLASSES.getCode(),
                    BusinessReportTypeEnum.MEAL_TIMESLOT.getCode(),
                    BusinessReportTypeEnum.TABLE_AREA.getCode(),
                    BusinessReportTypeEnum.INCOME_SUBJECT.getCode()
            );
        }
    },
    /**
     * Yields [1, 10, 17, 180, 15, 16]; the detail view below differs only in its first entry, 2
     * instead of 1.
     */
    INCOME_SUMMERY(20, "收入汇总") {
        @Override
        public BusinessViewQueryStrategy getQueryStrategy() {
            return new BusinessIncomeSummeryViewStrategyImpl();
        }

        @Override
        public List<Integer> queryBusinessReportTypes() {
            return  Lists.newArrayList(
                    BusinessReportTypeEnum.BUSINESS_SUMMERY.getCode(),
                    BusinessReportTypeEnum.MEMBER_TRANS_SUMMARY.getCode(),
                    BusinessReportTypeEnum.MEMBER_CARD_FEE.getCode(),
                    BusinessReportTypeEnum.HOLD_CONSUME.getCode(),
                    BusinessReportTypeEnum.MEMBER_BENEFIT.getCode(),
                    BusinessReportTypeEnum.MEMBER_BENEFIT_CARD.getCode()
            );
        }
    },
    INCOME_SUMMERY_DETAIL(21, "收入汇总") {
        @Override
        public BusinessViewQueryStrategy getQueryStrategy() {
            return new BusinessIncomeSummeryDetailViewStrategyImpl();
        }

        @Override
        public List<Integer> queryBusinessReportTypes() {
            return  Lists.newArrayList(
                    BusinessReportTypeEnum.BUSINESS_PAY.getCode(),
                    BusinessReportTypeEnum.MEMBER_TRANS_SUMMARY.getCode(),
                    BusinessReportTypeEnum.MEMBER_CARD_FEE.getCode(),
                    BusinessReportTypeEnum.HOLD_CONSUME.getCode(),
                    BusinessReportTypeEnum.MEMBER_BENEFIT.getCode(),
                    BusinessReportTypeEnum.MEMBER_BENEFIT_CARD.getCode()
            );
        }
    },
    /**
     * Yields [120, 20, 30], drawn from the income-subject, refunded-goods and gift report codes.
     */
    GOODS_INCOME_SUMMERY(30, "菜品收入汇总") {
        @Override
        public BusinessViewQueryStrategy getQueryStrategy() {
            return new BusinessGoodsIncomeSummeryViewStrategyImpl();
        }

        @Override
        public List<Integer> queryBusinessReportTypes() {
            return  Lists.newArrayList(
                    BusinessReportTypeEnum.INCOME_SUBJECT.getCode(),
                    BusinessReportTypeEnum.REFUND_GOODS.getCode(),
                    BusinessReportTypeEnum.GIFT.getCode()
            );
        }
    },
    GOODS_CATEGORY_SUMMERY(31, "分类汇总") {
        @Override
        public BusinessViewQueryStrategy getQueryStrategy() {
            return new BusinessGoodsCateSummeryViewStrategyImpl();
        }

        @Override
        public List<Integer> queryBusinessReportTypes() {
            // Views 31 to 34 list no report codes; this returns an empty list rather than null, so
            // a loop over it simply does nothing.
            return  Lists.newArrayList(
            );
        }
    },GOODS_SUMMERY(32, "菜品汇总") {
        @Override
        public BusinessViewQueryStrategy getQueryStrategy() {
            return new BusinessGoodsSummeryViewStrategyImpl();
        }

        @Override
        public List<Integer> queryBusinessReportTypes() {
            return  Lists.newArrayList(
            );
        }
    },IN_DINE(33, "堂食") {
        @Override
        public BusinessViewQueryStrategy getQueryStrategy() {
            // IN_DINE and PACKAGE reuse GOODS_SUMMERY's strategy class, so that class alone does
            // not show whether view 32, 33 or 34 was requested.
            return new BusinessGoodsSummeryViewStrategyImpl();
        }

        @Override
        public List<Integer> queryBusinessReportTypes() {
            return  Lists.newArrayList(
            );
        }
    },PACKAGE(34, "外卖/自提/外带") {
        @Override
        public BusinessViewQueryStrategy getQueryStrategy() {
            return new BusinessGoodsSummeryViewStrategyImpl();
        }

        @Override
        public List<Integer> queryBusinessReportTypes() {
            return  Lists.newArrayList(
            );
        }
    },
    ;

    private final Integer code;
    private final String message;

    BusinessViewTypeEnum(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }


    public String getMessage() {
        return message;
    }

    /**
     * Uses the same first-match linear scan as the report enum: 20 returns INCOME_SUMMERY, while
     * an unknown code or null returns null.
     */
    public static BusinessViewTypeEnum getTypeByCode(Integer code) {
        for (BusinessViewTypeEnum bvte : BusinessViewTypeEnum.values()) {
            if (bvte.getCode().equals(code)) {
                return bvte;
            }
        }
        return null;
    }


    public abstract BusinessViewQueryStrategy getQueryStrategy();

    /**
     * Each constant supplies its own freshly built list; an empty list means the view names no
     * report codes.
     */
    public abstract List<Integer> queryBusinessReportTypes();

}
