/*
 * Defines the organization parameter keys, each pairing the code string it is stored under with a
 * Chinese description, exposed through IEnum's getCode and getMessage. getOrgParamEnumByCode maps
 * a raw code back to its constant. getExt converts a raw stored value string for that constant.
 * Most constants inherit the pass-through getExt, while three override it to parse the value or
 * supply a default. isEnableExt returns false by default and true only for
 * SERVICE_CHARGE_NOT_ADDED_DISHES.
 */
package com.cylatia.localserver.biz.common.enums;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.common.enums.IEnum;

import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Lookup goes by the code string, never the constant name, and the two do not always match. For
 * example, POS_LOG is stored as "posLogo" and REFUND_GOODS_NOT_PRINT as "returnFoodNotPrint". Some
 * codes also start with a capital letter, as in "ChangeMobileNeedCode", so a code must be passed
 * with its exact spelling and case.
 */
public enum OrgParamEnum implements IEnum {
    AUTO_CHECK_PAYMENT_ZERO_RULE("autoCheckPaymentZeroRule","自动抹零校验使用抹零规则的支付方式"),
    BILL_ROUNDING_MODE("zcBillRoundingMode","账单抹零方式"),
    ROUNDING_RULE_PAYMENT_METHOD("zcRoundingRulePaymentMethod","使用抹零规则的支付方式"),
    POS_CART_DISPLAY_GOODS_CODE("posCartDisplayGoodsCode","POS购物车显示商品编码"),
    POS_LOG("posLogo","POS的LOGO设定"),
    POS_SHOP_NAME("posShopName","POS门店名称"),
    SET_MEAL_HEAD_PRINT_SETTING("setMealHeadPrintSetting","套餐头打印设置"),
    SET_MEAL_DETAIL_PRINT_SETTING("setMealDetailPrintSetting","套餐明细打印设置"),
    SINGLE_ITEM_DISCOUNT_REASON("singleItemDiscountReason","单品折扣原因必填"),
    WHOLE_ORDER_DISCOUNT_REASON("wholeOrderDiscountReason","整单折扣原因必填"),
    RETURN_GOODS_REASON("returnGoodsReason","退货原因必填"),
    POS_WEIGH_FUNCTION("posWeighFunction","POS启用称重功能"),
    IMPREST_FUNCTION("imprestFunction","启用备用金功能"),
    GOODS_GIVE_REASON("goodsGiveReason","商品赠送原因必填"),
    GIVE_GOODS_SERVICE_FEE("proportionalTableServiceFee","按比例收取桌台服务费计算赠菜"),
    POS_PAY_EXECUTE_MARKETING("posPayExecuteMarketing","POS结账自动执行营销活动"),
    POS_SALE_ORDER_QUERY_DAYS("posSaleOrderQueryDays","POS端销售订单查询天数限制"),
    ORDER_RECORD_TABLE_NO("orderRecordTableNo","点单录入桌牌号"),
    SERIAL_NUMBER_CREATE_RULE("serialNumberCreateRule","流水号生成规则"),
    START_SERIAL_NUMBER("startSerialNumber","起始流水号"),
    MAX_SERIAL_NUMBER("maxSerialNumber","最大流水号"),
    SERIAL_NUMBER_RESET("serialNumberReset","流水号重置时间"),
    PLAN_ORDER_PRINT_SETTING("planOrderPrintSetting","预订单打印设置"),
    COUNT_PASSENGER_FLOW("countPassengerFlow","用餐人数计算"),
    COUNT_PASSENGER_FLOW_UNDERTAKE("countPassengerFlowUndertake","用餐人数兜底规则"),
    BILL_COME_SOUND_NOTICE_TIMES("billComeSoundNoticeTimes","来单声音提醒次数"),
    REFUND_BILL_COME_SOUND_NOTICE_TIMES("refundBillComeSoundNoticeTimes","退单声音提醒次数"),
    RECEIVE_ORDER_SOUND_TYPE("receiveOrderSoundType","接单声音提示类型"),
    CHECKOUT_AFTER_CLEAR_MODE("checkoutAfterClearMode","结账后清台方式"),
    BEFORE_EXPECT_ARRIVE_TIME_AUTO_ORDER("beforeExpectArriveTimeAutoOrder","预计送达时间X分钟前自动落单"),
    TAKEOUT_BILL_PRINT_TYPE("takeoutBillPrintType","外卖账单打印方式"),
    BUSINESS_DATE_MANAGE("businessDateManage","营业日管理"),
    ORDERED_JUMP_TO_TABLE_INTERFACE("orderedJumpToTableInterface","落单后跳转桌台界面"),
    ZC_POS_CATEGORY_DISPLAY("zcPosCategoryDisplay","POS分类展示内容"),
    ZC_MULTIPLE_SPEC_GOODS_DISPLAY_TOGETHER("zcMultipleSpecGoodsDisplayTogether","多规格商品合并展示"),
    ENABLE_FLASH_DISK("enableFlashDisc","启用闪盘"),
    CLOSED_BILL_MODIFY_TIME_LIMIT("closedBillModifyTimeLimit","已结账单修改时间限制"),
    CROSS_WORK_DATE_BILL_ALLOW_REV_CHECKOUT("crossWorkDateBillAllowRevCheckout","跨营业日结账单允许反结账"),
    SHOP_SAVE_BILL_DAYS("shopSaveBillDays","门店账单保留天数"),
    PREPARE_CHECKOUT_BILL_PRINT_QR_CODE("prepareCheckoutBillPrintQRCode","预结单打印支付二维码"),
    STAY_BILL_STATION_PRINTER_PRINT("stayBillStationPrinterPrint","留台单优先从站点打印机打印"),
    POS_CHECKOUT_DISPLAY_INVOICE_QRCODE("posCheckoutDisplayInvoiceQRCode","POS结账界面显示打印发票二维码开关"),
    PRODUCTION_ORDER_PRINT_ADD_GOODS_FLAG("productionOrderPrintAddGoodsFlag","制作单打印加菜标识"),
    SET_DETAIL_SAME_BILL_PRINT_TOGETHER("setDetailSameBillPrintTogether","套餐明细相同制作单打印机合并打印"),
    AFTER_PAY_AUTO_FINISH_CHECKOUT("afterPayAutoFinishCheckout","完成支付时已平账单自动完成结账"),
    KITCHEN_ORDER_PRINT_SET_HEAD("kitchenOrderPrintSetHead","厨房单打印套餐头"),
    USE_KDS("useKDS","使用KDS"),
    ADD_MATERIAL_SEPARATE_PRINT("zcAddMaterialSeparatePrint","加料单独打印出单"),
    PRODUCTION_ORDER_PRINT("zcProductionOrderPrint","同一主菜多加料菜品，加料品制作单打印机相同，制作单合并打印"),
    SAME_FOOD_MERGE_PRINT("sameFoodMergePrint","相同菜品合并打印"),
    SAME_FOOD_MERGE_PRINT_BILL_TYPE("sameFoodMergePrintBillType","相同菜品合并打印的单据类型"),
    REFUND_GOODS_NOT_PRINT("returnFoodNotPrint","不打印退菜"),
    REFUND_GOODS_NOT_PRINT_BILL_TYPE("returnFoodNotPrintBillType","不打印退菜的单据类型"),
    BILL_TICKET_PRINT_COUNT("billPrintCount","结账单打印份数"),
    FOOD_CONFIRM_NUMBER("foodConfirmNumber","菜品确认数量"),
    TAKE_OUT_PRINT_FOOD_BILL("takeoutOrderAutoPrintFoodBill","外卖落单自动打印传菜单"),
    PRINT_BILL_OPEN_BOX("printBillOpenBox","打印结账单开钱箱"),
    ZC_KITCHEN_PRINT_MODE("zcKitchenPrintMode","正餐厨房打印模式"),
    TAKEOUT_CUSTOMER_PRINT_QR_CODE("takeoutCustomerPrintQRCode","外卖顾客联打印发票二维码"),
    STAY_ORDER_NOT_PRINT_FOOD("stayOrderNotPrintFood","留台单不打印菜品"),
    PRINT_BILL_TYPE_CHOOSE("printBillTypeChoose","单据打印类型是否打印"),
    OPEN_TABLE_INPUT_PERSON_NUM("openTableInputPersonNum","点菜宝开台弹窗录入人数"),
    STAY_BILL_STATION_PRINT_RETURN_MENU("stayBillStationPrintReturnMenu","留台单打印退菜单"),
    PRINTED_RETURNED_DISH_SLIP("printedReturnedDishSlip","菜品退菜，传菜打印机打印退菜传菜单"),
    BILL_CAT_GROUPING_PRINT_TYPE("billCatGroupingPrintType","单据类别分组打印模式"),
    AUTOMATIC_ORDER_PLACEMENT("automaticOrderPlacement","点餐界面点击结账按钮自动落单"),
    KITCHEN_ORDER_PRINTING_TIMING("kitchenOrderPrintingTiming","厨房单打印时机"),
    MEMBER_TRADING_CERTIFICATE_PRINT("memberTradingCertificatePrint","会员交易凭证打印"),
    PRINTING_BILLS_FOR_MULTIPLE_MEMBERS("PrintingBillsForMultipleMembers","结账单会员支付记录多卡号打印"),
    CONSOLIDATED_DISPLAY_OF_MEMBER_BALANCES("consolidatedDisplayOfMemberBalances","预结单，结账单会员现金卡值和赠送卡值金额合并显示"),
    AGGREGATED_PAYMENT_QR_CODE_EXPIRATION_TIME("aggregatedPaymentQRCodeExpirationTime","预结单打印的聚合支付二维码失效时间"),
    CUSTOM_SERVICE_FEE_NAME("customServiceFeeName","自定义服务费名称"),
    ADD_MATERIAL_PRN_MASTER_ADD("addMaterialPrnMasterAdd","加料菜品制作单打印主菜和加料品"),
    ONLINE_CHECKOUT_PRINT_INVOICE_CODE("onlineCheckoutPrintInvoiceCode","小程序结账默认打印发票二维码"),
    VERIFICATION_PRODUCT_MATCH("verificationProductMatch","团购券核销与商品匹配，开启：只能核销团购券当前所绑定的商品；关闭：当成代金券处理，无需校验商品；且不支持团购先核"),
    ZC_PRN_GIFT_AMT_ZERO("zcPrnGiftAmtZero","单据打印赠送菜品折前小计打印为0"),
    ZC_TABLE_SHOW_MEMBER_LEVEL("tableDisplayMemberLevel","桌台展示会员等级"),
    OFFLINE_NOT_ALLOW_INPUT_CARD_NUMBER("offlineNotAllowInputCardNumber","线下消费不允许输入卡号"),
    OPEN_CARD_VERIFY_MOBILE("openCardVerifyMobile","会员开卡需要验证手机号"),
    POS_RECHARGE_METHODS("posRechargeMethods","POS端会员储值方式"),
    CHANGE_MOBILE_NEED_CODE("ChangeMobileNeedCode","会员变更手机号需要验证码"),
    BIND_MOBILE_NEED_CODE("BindMobileNeedCode","会员绑定手机号需要验证码"),
    MORE_CUSTOMER_COUPON_LIMIT("MoreCustomerCouponLimit","多个用户同时下单按每个用户控制限制数量"),
    PERSON_AVG_STD("personAvgStd","人均标准"),
    PERSON_AVG_STD_MOUTHFUL_NUM("personAvgStdMouthfulNum","人均标准口"),
    PERSON_AVG_STD_MOUTHFUL_UPPER_LIMIT("personAvgStdMouthfulUpperLimit","人均标准口上限浮动值"),
    PERSON_AVG_STD_MOUTHFUL_LOWER_LIMIT("personAvgStdMouthfulLowerLimit","人均标准口下限浮动值"),
    PERSON_AVG_GRAM_NUM("personAvgGramNum","人均标准克"),
    PERSON_AVG_GRAM_UPPER_LIMIT("personAvgGramUpperLimit","人均克上限浮动值"),
    PERSON_AVG_GRAM_LOWER_LIMIT("personAvgGramLowerLimit","人均克下限浮动值"),
    PERSON_AVG_STD_MOUTHFUL_FUNC("personAvgStdMouthfulFunc","菜品份量显示：口数"),
    PERSON_AVG_GRAM_FUNC("personAvgGramFunc","菜品份量显示：克数"),
    CALL_NUMBER_SWITCH("callNumberSwitch","叫号开关"),
    AUTO_FINISH_WORK("autoFinishWork","开启自动结班"),
    TAKEOUT_PRE_ORDER_BUSINESS_DAY("Takeoutpreorderbusinessday","三方外卖预订单营业日取值"),
    REPORT_DISPLAYS_VOUCHER_DETAILS("reportDisplaysVoucherDetails","综合营业报表平台券按券明细统计"),
    PRINT_NOTICE_IMMEDIATEL("printNoticeImmediatel","收到订单立即打印外卖顾客联和商家联"),
    PRINT_ORDER_SORTING_SYSTEM("printOrderSortingSystem","菜品打印顺序"),
    DISABLE_AUTO_TABLE_HOLD_PRINTING("disableAutoTableHoldPrinting","不自动打印留台单"),
    OCCUPY_TABLE_EXCLUSIVE("occupyTableExclusive","桌台独占"),
    CLOSE_CLASS_AUTO_PRINT_REPORT("zcCloseClassAutoPrnReport","结班日结自动打印结班表"),
    COUNT_PERSON_NUM_BY_FOOD_NUM("countPersonNumByFoodNum","按菜品数量反写账单人数"),
    REPORT_PRN_GOODS_ALIAS("reportPrnGoodsAlias","综合营业报表结班表打印菜品别名"),
    /**
     * This constant has its own body so it can override both getExt and isEnableExt, turning a
     * JSON list of goods into a list of ids.
     */
    SERVICE_CHARGE_NOT_ADDED_DISHES("serviceChargeNotAddedDishes","不计算服务费菜品"){
        @Override
        public Object getExt(String value) {
            // A value counts as absent when it is null, the literal text "null" or empty. The
            // isNull test must come first so that equals and isEmpty are never called on a null
            // reference.
            if (!Objects.isNull(value)&&!value.equals("null")&&!value.isEmpty()) {
                // The value must be a JSON array of objects, and the goodsId of each object is
                // read as a Long. For example, [{"goodsId":5},{"goodsId":7}] yields [5, 7]. An
                // element that is not an object fails the cast with a ClassCastException, and text
                // that is not a JSON array makes fastjson2 throw while parsing.
                return JSONArray.parseArray(value).stream().map(o -> ((JSONObject)o).getLong("goodsId")).collect(Collectors.toList());
            }
            // An absent value gives an empty String rather than an empty list, so callers receive
            // a List of Long in one case and a String in the other.
            return "";
        }

        // This is the only override of isEnableExt in the enum; every other constant reports
        // false.
        @Override
        public Boolean isEnableExt() {
            return Boolean.TRUE;
        }
    },
    /**
     * PAY_MODE returns the raw string when a value is present and the Integer 1 otherwise. For
     * example, "2" comes back as the String "2", while null, "null" or "" come back as 1, so the
     * result's runtime type depends on the input.
     */
    PAY_MODE("payMode","支付模式"){
        @Override
        public Object getExt(String value) {
            if (!Objects.isNull(value)&&!value.equals("null")&&!value.isEmpty()) {
                return value;
            }
            return 1;
        }
    },
    ACTIVE_DISH_SALES_SCHEDULE("activeDishSalesSchedule","POS菜品销售时间限制"),
    REFUND_BIZ_DAY("refundBizDay","平台外卖退单，POS退单，营业日取值"),
    FAST_FOOD_TABLE_NAME_REQUIRED("fastFoodTableNameRequired","快餐模式桌台名称必填"),
    /**
     * This follows the same pattern as PAY_MODE, but an absent value defaults to the Integer 0
     * instead of 1.
     */
    SPECIFIC_USE_CASES("specificUseCases","先付多次支付批次下单限制"){
        @Override
        public Object getExt(String value) {
            if (!Objects.isNull(value)&&!value.equals("null")&&!value.isEmpty()) {
                return value;
            }
            return 0;
        }
    },
    PRACTICE_POPUP_TIMING("methodPopupTiming","口味做法弹窗时机"),
    AUTO_EXECUTE_ACTIVITY("autoExecuteActivity","自动执行营销活动"),
    MEAL_TIME_VALUE("mealTimeValue","餐段取值"),
    ZC_RESV_OPEN_AUTO_EDT_ORDER_BOOK("zcResvOpenAutoEdtOrderBook","预订单开台自动更新平台订单内容"),
    DISH_CHECK_SYNC_KDS("dishCheckSyncKds","点菜宝划菜同步KDS"),
    ALLOW_MULTI_DEVICE_LOGIN("allowMultiDeviceLogin","允许同一个账号在多个站点设备同时登录")
    ;
    /**
     * This is the exact key that getOrgParamEnumByCode compares against.
     */
    private final String code;

    /**
     * This is a human-readable Chinese label that plays no part in lookup.
     */
    private final String message;

    OrgParamEnum(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String getCode() {
        return this.code;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    /**
     * This is the base answer for every constant without a body of its own; only
     * SERVICE_CHARGE_NOT_ADDED_DISHES overrides it.
     */
    public Boolean isEnableExt(){
        return Boolean.FALSE;
    }

    /**
     * The method scans values() in declaration order and returns the first constant whose code
     * equals the argument, so a duplicated code would resolve to the earlier constant. Matching is
     * case-sensitive.
     */
    public static OrgParamEnum getOrgParamEnumByCode(String code) {
        for (OrgParamEnum typeEnum : OrgParamEnum.values()) {
            // The comparison is called on the constant's own non-null code, so a null argument
            // simply matches nothing and does not throw.
            if (typeEnum.getCode().equals(code)) {
                return typeEnum;
            }
        }
        // Unknown codes and null both end up here, so callers must handle a null result before
        // calling getExt or isEnableExt on it.
        return null;
    }

    /**
     * The default conversion returns its input unchanged, including null, empty and "null"
     * strings. Constants that need parsing or a fallback value override this.
     */
    public Object getExt(String value) {
        return value;
    }
}
