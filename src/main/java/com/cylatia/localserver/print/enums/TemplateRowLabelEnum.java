/*
 * Maps each print-template row label key to a readable Chinese name and to the row handler
 * strategy that renders that row. Each constant stores its key and name through the shared
 * constructor, and overrides the abstract getRowHandlerStrategy in its own constant body. Keys
 * come in three forms: a component prefix with a pipe-separated part such as "tdish|head", a
 * dotted field such as "params.qrcode", or a plain word used by the shift report rows. Every
 * getRowHandlerStrategy call builds a new strategy object, so no handler instance is cached or
 * shared between calls.
 */
package com.cylatia.localserver.print.enums;

import com.cylatia.localserver.print.strategy.TemplateRowHandlerStrategy;
import com.cylatia.localserver.print.strategy.impl.row_handler.BillTicketPrintRowHandlerStrategy;
import com.cylatia.localserver.print.strategy.impl.row_handler.ShiftReportRowHandlerStrategy;
import com.cylatia.localserver.print.strategy.impl.row_handler.bill.DishComponentRowHandlerStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.row_handler.bill.PayInfoRowHandlerStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.row_handler.bill.PromotionInfoRowHandlerStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.row_handler.shift.ReportBillTypeSumRowHandlerStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.row_handler.shift.ReportClassSumRowHandlerStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.row_handler.shift.ReportDetailDishRowHandlerStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.row_handler.shift.ReportDiscountSumRowHandlerStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.row_handler.shift.ReportIncomeSumRowHandlerStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.row_handler.shift.ReportPaySumRowHandlerStrategyImpl;

/**
 * 模板Row行标签枚举
 */
public enum TemplateRowLabelEnum {

    // 小票普通字段封装
    BILL_EXPECT_DELIVERY_TIME("tbill|expectDeliveryTime", "期望送达时间") {
        // Customer and delivery-time fields use the "tbill|" prefix and go to the bill ticket
        // strategy; a new instance is built on every call.
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new BillTicketPrintRowHandlerStrategy();
        }
    },
    /**
     * Same key form and handler as the expected delivery time row; only the part after the pipe
     * differs.
     */
    BILL_RECEIVER_NAME("tbill|receiverName", "顾客姓名") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new BillTicketPrintRowHandlerStrategy();
        }
    },
    BILL_RECEIVER_MOBILE("tbill|receiverMobile", "顾客手机号") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new BillTicketPrintRowHandlerStrategy();
        }
    },

    /**
     * Last of the plain bill fields; the amount rows further down reuse the same "tbill|" prefix
     * and the same strategy.
     */
    BILL_RECEIVER_ADDRESS("tbill|receiverAddress", "顾客地址") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new BillTicketPrintRowHandlerStrategy();
        }
    },

    // 菜品组件相关字段
    DISH_FIELD("tdish", "菜品分割符") {
        // The bare "tdish" key has no pipe suffix and stands for the dish component as a whole;
        // the other dish rows add a suffix after "tdish|".
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new DishComponentRowHandlerStrategyImpl();
        }
    },
    /**
     * Every dish constant from here to DISH_SPLIT_LINE returns a
     * DishComponentRowHandlerStrategyImpl, so one strategy class handles all of the dish
     * component's row kinds.
     */
    DISH_CATEGORY_SPLIT_LINE("tdish|catgorySplitLine", "菜品类目分割符") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new DishComponentRowHandlerStrategyImpl();
        }
    },
    DISH_HEAD_ROW("tdish|head", "菜品Head行") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new DishComponentRowHandlerStrategyImpl();
        }
    },
    /**
     * The head and body rows share the "tdish|" prefix and differ only in the suffix, which is the
     * part that tells them apart.
     */
    DISH_BODY_ROW("tdish|body", "菜品Body体") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new DishComponentRowHandlerStrategyImpl();
        }
    },

    /**
     * Has the same key, "tdish|tcDetail", as DISH_PACKAGE_ROW below; both return the same strategy
     * type, so the key alone cannot tell the two constants apart.
     */
    DISH_TC_DETAIL_ROW("tdish|tcDetail", "菜品明细") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new DishComponentRowHandlerStrategyImpl();
        }
    },
    DISH_CATEGORY_ROW("tdish|category", "菜品分类行") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new DishComponentRowHandlerStrategyImpl();
        }
    },
    /**
     * Same key string as DISH_TC_DETAIL_ROW; only the constant name and the display name differ.
     */
    DISH_PACKAGE_ROW("tdish|tcDetail", "菜品套餐明细行") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new DishComponentRowHandlerStrategyImpl();
        }
    },
    /**
     * The suffix is the all-lowercase "aliasname", which is not the same string as the cup
     * sticker's "tdish.foodaliasname" key.
     */
    DISH_ALIAS_NAME_ROW("tdish|aliasname", "菜品别名行") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new DishComponentRowHandlerStrategyImpl();
        }
    },
    DISH_REMARK_ROW("tdish|remark", "菜品备注行") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new DishComponentRowHandlerStrategyImpl();
        }
    },
    /**
     * The "tdish|practice" row and the cup sticker "tdish.practice" row share a field name but
     * differ in separator, so they are distinct keys.
     */
    DISH_PRACTICE_ROW("tdish|practice", "菜品口味行") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new DishComponentRowHandlerStrategyImpl();
        }
    },
    DISH_SPLIT_LINE("tdish|splitLine", "菜品名称分割符") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new DishComponentRowHandlerStrategyImpl();
        }
    },


    // 配送服务费组件相关
    DELIVERY_AMOUNT_SPLIT_LINE("tbill|amountSplitLine", "金额分隔符") {
        // Grouped with the delivery and service fee rows, but the key still uses the "tbill|"
        // prefix and goes to the bill ticket strategy, not to a fee-specific handler.
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new BillTicketPrintRowHandlerStrategy();
        }
    },
    DELIVERY_AMOUNT("tbill|deliveryAmount", "配送费") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new BillTicketPrintRowHandlerStrategy();
        }
    },
    PACKAGE_AMOUNT("tbill|packageAmount", "打包费") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new BillTicketPrintRowHandlerStrategy();
        }
    },
    /**
     * The key suffix is "orderTotalAmount", while the constant is named CONSUME_TOTAL_AMOUNT; code
     * that looks the row up by key has to use the suffix string.
     */
    CONSUME_TOTAL_AMOUNT("tbill|orderTotalAmount", "消费合计") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new BillTicketPrintRowHandlerStrategy();
        }
    },

    // 优惠方式组件分割
    PROMOTION_METHOD_SPLIT_LINE("tyhinfo|splitLine", "优惠方式分隔符") {
        // The promotion rows go to PromotionInfoRowHandlerStrategyImpl; only the split line
        // carries a "|splitLine" suffix.
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new PromotionInfoRowHandlerStrategyImpl();
        }
    },
    /**
     * Shares the bare key "tyhinfo" with PROMOTION_INFO; both return the same strategy type and
     * differ only in display name.
     */
    PROMOTION_METHOD_INFO("tyhinfo", "优惠方式") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new PromotionInfoRowHandlerStrategyImpl();
        }
    },
    /**
     * Identical key and handler to PROMOTION_METHOD_INFO above.
     */
    PROMOTION_INFO("tyhinfo", "优惠信息属性") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new PromotionInfoRowHandlerStrategyImpl();
        }
    },

    // pay组件相关
    PAY_METHOD_INFO_SPLIT_LINE("tpayinfo|splitLine", "结账方式分隔符") {
        // The pay component mirrors the promotion layout: one "|splitLine" row and two constants
        // on the bare "tpayinfo" key.
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new PayInfoRowHandlerStrategyImpl();
        }
    },
    /**
     * Shares the key "tpayinfo" with PAY_INFO, so a key match finds two constants with the same
     * handler type.
     */
    PAY_METHOD_INFO("tpayinfo", "结账方式") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new PayInfoRowHandlerStrategyImpl();
        }
    },
    PAY_INFO("tpayinfo", "支付信息属性") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new PayInfoRowHandlerStrategyImpl();
        }
    },

    // 会员卡信息组件
    CARD_INFO("tcardinfo", "会员卡信息") {
        // The member card row has its own "tcardinfo" key but no handler of its own; it goes to
        // the bill ticket strategy.
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new BillTicketPrintRowHandlerStrategy();
        }
    },

    // 参数组件
    PARAM_QRCODE("params.qrcode", "支付二维码") {
        // Parameter keys use the "params." prefix with a dot, not a pipe, and go to the bill
        // ticket strategy.
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new BillTicketPrintRowHandlerStrategy();
        }
    },
    PARAM_CONTENT("params.url_content", "电子发票") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new BillTicketPrintRowHandlerStrategy();
        }
    },
    /**
     * Like the QR code and content rows, only the key and name differ from the other parameter
     * constants.
     */
    PARAM_BAR_CODE("params.barcode", "条形码") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new BillTicketPrintRowHandlerStrategy();
        }
    },



    // 杯贴相关字段
    CUP_STICK_DETAIL_REMARK("tdish.detailRemark", "杯贴-备注") {
        // Cup sticker keys use "tdish." with a dot separator but still go to the dish component
        // strategy, the same as the pipe-form dish rows.
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new DishComponentRowHandlerStrategyImpl();
        }
    },
    CUP_STICK_GOODS_SALE_AMOUNT("tdish.goodsSaleAmount", "杯贴-金额小计") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new DishComponentRowHandlerStrategyImpl();
        }
    },
    /**
     * The "tdish.isGift" key names a flag field; how it is rendered is decided by the dish
     * strategy, not by this enum.
     */
    CUP_STICK_GIFT("tdish.isGift", "杯贴-赠送标识") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new DishComponentRowHandlerStrategyImpl();
        }
    },
    CUP_STICK_GOODS_DISCOUNT_RATE("tdish.goodsDiscountRate", "杯贴-折扣标识") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new DishComponentRowHandlerStrategyImpl();
        }
    },
    CUP_STICK_GOODS_NAME("tdish.goodsName", "杯贴-菜品名称") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new DishComponentRowHandlerStrategyImpl();
        }
    },
    /**
     * The key spelling is "salesPrice", unlike the "goods"-prefixed names of the neighboring cup
     * sticker fields; a lookup must match it exactly.
     */
    CUP_STICK_SALE_PRICE("tdish.salesPrice", "杯贴-菜品单价") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new DishComponentRowHandlerStrategyImpl();
        }
    },
    CUP_STICK_PAY_AMOUNT("tdish.goodsPayAmount", "杯贴-折后价小计") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new DishComponentRowHandlerStrategyImpl();
        }
    },
    CUP_STICK_PAY_PRICE("tdish.goodsPayPrice", "杯贴-菜品折后价") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new DishComponentRowHandlerStrategyImpl();
        }
    },
    /**
     * Keeps the lowercase key "tdish.tjcount" as written; the other cup sticker keys are camel
     * case.
     */
    CUP_STICK_TJ_COUNT("tdish.tjcount", "杯贴-计数数量") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new DishComponentRowHandlerStrategyImpl();
        }
    },
    CUP_STICK_PRACTICE("tdish.practice", "杯贴-口味做法") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new DishComponentRowHandlerStrategyImpl();
        }
    },
    CUP_STICK_GOODS_QTY("tdish.goodsQty", "杯贴-数量") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new DishComponentRowHandlerStrategyImpl();
        }
    },
    CUP_STICK_ALIAS_NAME("tdish.foodaliasname", "杯贴-别名") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new DishComponentRowHandlerStrategyImpl();
        }
    },
    /**
     * Last cup sticker field; every constant from CUP_STICK_DETAIL_REMARK to here returns a
     * DishComponentRowHandlerStrategyImpl.
     */
    CUP_STICK_SALE_UNIT("tdish.saleUnit", "杯贴-计数规格") {
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new DishComponentRowHandlerStrategyImpl();
        }
    },


    //-----------销售日报结算单占位符模版---------------------
    BUSINESS_BILL_AMOUNT_ROW("liushuijine", "流水金额"){
        // Shift report summary rows use plain keys with no component prefix or separator, and all
        // ten go to ShiftReportRowHandlerStrategy.
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new ShiftReportRowHandlerStrategy();
        }
    },
    BUSINESS_DISCOUNT_AMOUNT_ROW("youhuijine", "优惠金额"){
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new ShiftReportRowHandlerStrategy();
        }
    },
    BUSINESS_REAL_AMOUNT_ROW("shishoujine", "实收金额"){
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new ShiftReportRowHandlerStrategy();
        }
    },
    BUSINESS_ORDER_COUNT_ROW("zhangdanshuliang", "账单数量"){
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new ShiftReportRowHandlerStrategy();
        }
    },
    /**
     * Average-per-bill row; the value is worked out by the strategy, since the enum only links the
     * key to it.
     */
    BUSINESS_ORDER_AVG_AMOUNT_ROW("danjunjine", "单均金额"){
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new ShiftReportRowHandlerStrategy();
        }
    },
    BUSINESS_DINNER_PERSON_ROW("jiucanrenshu", "就餐人数"){
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new ShiftReportRowHandlerStrategy();
        }
    },
    BUSINESS_AVG_PERSON_AMOUNT_ROW("renjunjine", "人均金额"){
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new ShiftReportRowHandlerStrategy();
        }
    },
    BUSINESS_REFUND_COUNT_ROW("tuicaifenshu", "退菜份数"){
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new ShiftReportRowHandlerStrategy();
        }
    },
    BUSINESS_REFUND_ORDER_ROW("tuicaidanshu", "退菜单数"){
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new ShiftReportRowHandlerStrategy();
        }
    },
    /**
     * Last plain-key report row; the grouped report sections that follow return to the "prefix"
     * and "prefix|head/body" key form.
     */
    BUSINESS_REFUND_WHOLE_ORDER_ROW("zhengdantuishu", "整单退数"){
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new ShiftReportRowHandlerStrategy();
        }
    },

    /**
     * Declared before its bare "tbillTypeSum" field and its head row, unlike the class and
     * detail-dish groups; declaration order sets ordinal() and the order values() returns.
     */
    SUM_BILL_TYPE_BODY("tbillTypeSum|body", "订单类型统计Body体"){
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new ReportBillTypeSumRowHandlerStrategyImpl();
        }
    },
    /**
     * The bare prefix key for the bill type statistics; its head and body variants share the same
     * strategy.
     */
    SUM_BILL_TYPE_FIELD("tbillTypeSum", "订单类型统计"){
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new ReportBillTypeSumRowHandlerStrategyImpl();
        }
    },
    SUM_BILL_TYPE_HEAD("tbillTypeSum|head", "订单类型Head标识"){
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new ReportBillTypeSumRowHandlerStrategyImpl();
        }
    },

    /**
     * The class summary group follows the field, head, body order, and all three go to
     * ReportClassSumRowHandlerStrategyImpl.
     */
    SUM_CLASS_FIELD("tclass", "分类信息分割符"){
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new ReportClassSumRowHandlerStrategyImpl();
        }
    },
    SUM_CLASS_HEAD("tclass|head", "分类信息Head"){
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new ReportClassSumRowHandlerStrategyImpl();
        }
    },
    SUM_CLASS_BODY("tclass|body", "分类信息body"){
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new ReportClassSumRowHandlerStrategyImpl();
        }
    },

    /**
     * The report's dish detail uses the "tdetaildish" prefix, separate from the bill's "tdish"
     * keys, and has its own report strategy.
     */
    DETAIL_DISH_FIELD("tdetaildish", "报表菜品明细"){
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new ReportDetailDishRowHandlerStrategyImpl();
        }
    },
    DETAIL_DISH_HEAD("tdetaildish|head", "报表菜品明细Head"){
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new ReportDetailDishRowHandlerStrategyImpl();
        }
    },
    DETAIL_DISH_BODY("tdetaildish|body", "报表菜品明细Body"){
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new ReportDetailDishRowHandlerStrategyImpl();
        }
    },


    /**
     * The key starts with an uppercase "I" ("tIncomesum"), unlike the other lowercase report
     * prefixes, so a case-sensitive match must use it as written.
     */
    INCOME_SUM_FIELD("tIncomesum", "收入科目"){
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new ReportIncomeSumRowHandlerStrategyImpl();
        }
    },
    /**
     * The pay and discount summaries each have only a bare key, with no head or body variants, and
     * each has its own strategy class.
     */
    PAY_SUM_FIELD("tpaysum", "支付明细"){
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new ReportPaySumRowHandlerStrategyImpl();
        }
    },
    DISCOUNT_SUM_FIELD("tdiscountsum", "优惠明细"){
        @Override
        public TemplateRowHandlerStrategy getRowHandlerStrategy() {
            return new ReportDiscountSumRowHandlerStrategyImpl();
        }
    },

    /**
     * The semicolon ends the constant list; it is required because fields, a constructor and
     * methods follow.
     */
    ;

    /**
     * Placeholder label matched against template rows; it is not unique across constants, because
     * several pairs share one key.
     */
    private final String key;
    /**
     * Readable Chinese description passed in with each constant; getName returns it unchanged.
     */
    private final String name;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    /**
     * Enum constructors are implicitly private; only the constant declarations above call this,
     * each passing its key and display name.
     */
    TemplateRowLabelEnum(String key, String name) {
        this.key = key;
        this.name = name;
    }


    /**
     * Being abstract, this makes every constant supply a body; adding a constant without an
     * override fails to compile, so no row can be left without a handler.
     */
    public  abstract TemplateRowHandlerStrategy getRowHandlerStrategy();




}
