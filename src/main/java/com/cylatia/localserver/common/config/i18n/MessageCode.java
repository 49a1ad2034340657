/*
 * Holds a flat set of public static final String constants and nothing else: no methods, no state
 * that changes and no logic that reads them. Every value has one of three shapes: a bare ten-digit
 * numeric string, a string starting with "db.", or a string starting with "context.". Other code
 * refers to the field names, so each value is written only once, here. The fields are compile-time
 * constants, so the Java compiler copies each value into every class that uses it, and a changed
 * value reaches a caller only after that caller is recompiled.
 */
package com.cylatia.localserver.common.config.i18n;

/**
 * The class has only the implicit public no-argument constructor and no instance members, so an
 * instance would carry nothing; fields are read through the class name. The compiler does not
 * check that two fields hold different values, and code that matches on the string cannot tell two
 * such fields apart. Before adding a constant, search this class for the value as well as the
 * name.
 */
public class MessageCode {
    /**
     * The bare numeric codes must stay strings. The leading zero is part of the value, and parsing
     * one as a number drops it: "0101200001" read as an integer is 101200001, which prints as a
     * different string and no longer matches.
     */
    public static final String CLEAN_ALL_TASTE_MAKE_SETTINGS = "0101200001";
    public static final String SET_TASTE_MAKE_SETTINGS = "0101200002";
    public static final String TEMP_FOOD_CHANGE_TYPE = "0101020201";
    public static final String CARD_RECHARGE_COUPONS = "0101020202";
    public static final String INVALIDATE_COUPONS = "0101020203";
    /**
     * Where a field sits in the file does not fix its family; only the literal does. This numeric
     * code sits next to others, but fields of each of the three shapes are mixed all through the
     * class.
     */
    public static final String VOUCHER_CHECK_RECEIVE = "0101400000";
    public static final String FOOD_MENU_SET_CUSTOM_SORT = "0101300000";//菜品列表自定义排序
    public static final String FOOD_MENU_CLEAR_CUSTOM_SORT = "0101300001";//清除自定义排序
    /**
     * From here most DB_ names hold a "db." value that spells the name's words in camel case, for
     * example DB_SET_FOOD_CHANGE gives "db.setFoodChange". That mapping is typed by hand, not
     * computed, so renaming a field leaves its value as it was unless the literal is edited too.
     */
    public static final String DB_SET_FOOD_CHANGE = "db.setFoodChange";
    public static final String DB_ORDER_SET_TYPES = "db.orderSetTypes";
    public static final String DB_CARD_SELL_GIFT = "db.cardSellGift";
    public static final String DB_CARD_RECHARGE_BY_GIFT = "db.cardRechargeByGift";
    public static final String DB_SAVE_MONEY = "db.saveMoney";      //存余额
    public static final String DB_DOWNGRADE_CARD = "db.downgradeCard";      //降级
    public static final String DB_UPGRADE_CARD = "db.upgradeCard";      //升级
    public static final String DB_WRITTEN_OFF_CARD = "db.writtenOffCard";      //注销
    public static final String DB_FREEZE_CARD = "db.freezeCard";      //冻结
    public static final String DB_ACTIVATED_CARD = "db.activatedCard";      //激活
    public static final String DB_UNFREEZE_CARD = "db.unfreezeCard";      //解冻
    public static final String DB_FILL_CARD_FOR_LOST = "db.fillCardForLost";      //补卡
    public static final String DB_FILL_ENTITY_CARD = "db.fillEntityCard";      //补实体卡
    public static final String DB_CARD_CHANGE_CUSTOMER = "db.cardChangeCustomer";      //更换客户信息
    public static final String DB_CARD_OPTION = "db.cardOption";
    public static final String DB_REFUND_CARD = "db.refundCard";
    public static final String DB_CARD_MONEY_TRANSFER = "db.cardMoneyTransfer";

    // 餐台
    public static final String DB_OPEN_TABLE = "db.openlTable";
    /**
     * Values are compared as written, so a match must reproduce the literal exactly, case
     * included; "db.cancelTable" and "db.canceltable" are different strings to String.equals.
     */
    public static final String DB_CANCEL_TABLE = "db.cancelTable";
    public static final String DB_CHANGE_TABLE = "db.changeTable";
    public static final String DB_MERGE_TABLE = "db.mergeTable";
    public static final String DB_CANCEL_UNION_TABLE = "db.cancelUnionTable";
    public static final String DB_SPLIT_TABLE = "db.splitTable";
    public static final String DB_CANCEL_SPLIT_TABLE = "db.cancelSplitTable";
    public static final String DB_UNION_TABLE = "db.unionTable";
    public static final String DB_CLEAN_TABLE = "db.cleanTable";
    public static final String DB_ORDER_OTHER_OPERATION = "db.orderOtherOperation";
    public static final String DB_TABLE_LOOP = "db.tableLoop";
    public static final String DB_TABLE_LOOP_ALERT = "db.tableLoopAlert";

    public static final String DB_CARD_CREATE = "db.cardCreate";      //创建会员卡
    public static final String DB_CARD_REPORT_LOSS = "db.cardReportLoss";      //挂失
    public static final String DB_CARD_CANCEL_THE_REPORT_OF_LOSS = "db.cardCancelTheReportOfLoss";      //解挂失
    public static final String DB_CARD_CHANGE_PWD = "db.cardChangePWD";//卡修改密码
    public static final String DB_CARD_BIND_MOBILE = "db.cardBindMobile";//绑定手机
    public static final String DB_CARD_INVALIDATE_VOUCHER = "db.cardInvalidateVoucher";//作废提货券
    public static final String DB_CARD_RECHARGE_CALLBACK = "db.cardRechargeCallback";//卡主动充值回调
    /**
     * The name does not spell out its value. Anything matching on it sees "db.allOrderChargeBack",
     * so search by the value, not by the field name, when tracing where this key is read.
     */
    public static final String DB_ORDER_TD = "db.allOrderChargeBack";
    public static final String DB_OTHER_CARD_OPTION = "db.otherCardOption";
    public static final String DB_ACTIVATE_CARD_OFF_LINE = "db.activateCardOffLine";

    //快餐业务
    public static final String DB_SUBMIT_ORDER = "db.submitOrder";
    /**
     * The submit-order keys share one base and add an underscore and a suffix, so each one is a
     * distinct string. A prefix test on "db.submitOrder" matches the plain key and every suffixed
     * form; telling them apart needs a whole-string comparison.
     */
    public static final String DB_SUBMIT_ORDER_BC = "db.submitOrder_BC";
    public static final String DB_SUBMIT_ORDER_KSJZ = "db.submitOrder_KSJZ";
    public static final String DB_SUBMIT_ORDER_HBJZ = "db.submitOrder_HBJZ";
    public static final String DB_SUBMIT_ORDER_JZ = "db.submitOrder_JZ";
    public static final String DB_SUBMIT_ORDER_BD = "db.submitOrder_BD";
    public static final String DB_SUBMIT_ORDER_ZF = "db.submitOrder_ZF";
    public static final String DB_EXECUTE_MEITUAN_PROMOTION = "db.executeMeiTuanPromotion";
    public static final String DB_EXECUTE_PROMOTION = "db.executePromotion";
    public static final String DB_CANCEL_PROMOTION = "db.cancelPromotion";
    public static final String DB_PROCESS_FOOD_PROMOTION = "db.processFoodPromotion";
    public static final String DB_FOOD_DISCOUNT = "db.foodDiscount";
    public static final String DB_BIGBILL_SUBMIT = "db.bigbillSubmit";
    public static final String DB_COMPLAINT_ORDER = "db.complaintOrder";
    public static final String DB_DEDUCT_MONEY = "db.deductMoney";
    public static final String DB_REFUSED_ORDER = "db.refusedOrder";
    public static final String DB_EXECUTE_MEITUAN_PROMOTION_BIGSCREEN = "db.bigScreenMeiTuanPromotion";
    public static final String DB_EXECUTE_KOUBEI_PROMOTION_BIGSCREEN = "db.bigScreenKouBeiPromotion";
    public static final String DB_FOOD_PRICE_RESTORE = "db.foodPriceRestore";
    public static final String DB_FOOD_PRICE_MODIFY = "db.foodPriceModify";
    public static final String DB_FOOD_CANCEL = "db.foodCancel";
    public static final String DB_FOOD_CHANGE_TABLE = "db.foodChangeTable";
    public static final String DB_FOOD_CANCEL_FREED = "db.foodCancelFreed";
    public static final String DB_FOOD_CALL = "db.foodCall";
    public static final String DB_FOOD_MODIFY = "db.foodModify";
    public static final String DB_FOOD_SPLIT = "db.foodSplit";
    public static final String DB_FOOD_FREED = "db.foodFreed";
    public static final String DB_FOOD_SERVERED = "db.foodServered";
    public static final String DB_ORDER_PRINT = "db.orderPrint";
    public static final String DB_ORDER_PRICE_TAG_PRINT = "db.printPriceTag";
    public static final String DB_ORDER_REPRINT = "db.orderReprint";
    public static final String DB_PRINT_MANUALLY = "db.printManually";
    /**
     * This field has no DB_ prefix yet holds a "db." value, so a field's prefix is not a reliable
     * guide to which family its value belongs to.
     */
    public static final String UPDATE_DEPARTMENT_PRINTER = "db.updateDepartmentPrinter";
    /**
     * The value carries a word the name leaves out. When renaming the field, keep the literal
     * unchanged, or anything matching the old string stops matching.
     */
    public static final String DB_ORDER_UPLOAD = "db.orderUploadManually";
    public static final String DB_ORDER_DELETE = "db.orderDelete";
    public static final String DB_PAY_OPERA = "db.payOpera";
    public static final String DB_ORDER_REFUND = "db.orderRefund";//撤销
    public static final String DB_ORDER_PAY_PART_REFUND = "db.orderPayPartRefund";//部分退款
    public static final String DB_SAVE_MONEY_REFUND = "db.saveMoneyRefund";
    public static final String DB_GET_PAY_QRCODE = "db.getPayQrCode";
    public static final String DB_UPDATE_PACK_PLATFORM = "db.updatePackPlatForm";
    public static final String DB_DELETE_PAY_VOUCHER = "db.deletePayVoucher";//删除支付凭证
    public static final String DB_GET_DELIVERY_AREA = "db.getDeliveryArea";
    public static final String DB_ADD_DELIVERY_AREA = "db.addDeliveryArea";
    public static final String DB_DEL_DELIVERY_AREA = "db.delDeliveryArea";
    public static final String DB_MODIFY_DELIVERY_AREA = "db.modifyDeliveryArea";
    public static final String DB_UPDATE_DELIVERY_AREA_SORT_INDEX = "db.updateDeliveryAreaSortIndex";
    public static final String DB_GET_TODAY_PACK_LIST = "db.getTodayPackList";
    public static final String DB_ORDERS_PACK_ACTION = "db.ordersPackAction";
    public static final String DB_UPDATE_PACK_STATUS_OWN = "db.updatePackStatusOwn";
    public static final String DB_UPDATE_ORDERATTACH = "db.updateOrderattach";
    public static final String DB_PACK_ACTION = "db.packAction";
    public static final String DB_DELIVERY_PACK_ORDER_LIST = "db.getDeliveryPackOrderList";
    public static final String DB_LOGIN = "db.login";
    public static final String DB_SHIFT = "db.shift";
    public static final String DB_DAILY_SETTLEMENT_AUTO = "db.dailySettlementAuto";
    public static final String DB_DAILY_SETTLEMENT = "db.dailySettlement";
    public static final String DB_CANCEL_CHECKOUT = "db.cancelCheckout";
    public static final String DB_DINNER_PARTY_CREATE = "db.dinnerPartyCreate";
    public static final String DB_DINNER_PARTY_CANCEL = "db.dinnerPartyCancel";
    /**
     * As with DB_ORDER_TD, the name and the value use different words; look up this key by
     * "db.onlinePayReply".
     */
    public static final String DB_ONLINE_PAY_ACK = "db.onlinePayReply";
    public static final String DB_CANCEL_TRX = "db.cancelTrx";
    public static final String DB_DEDUCT_POINT = "db.deductPoint";
    public static final String DB_TRANSFER_CARD = "db.transferCard";
    public static final String DB_SET_DISCOUNT = "db.setDiscount";
    /**
     * Despite its DB_ prefix, this field holds a numeric value rather than a "db." string. Code
     * that picks out keys by testing for the "db." prefix does not treat it as one of them.
     */
    public static final String DB_SPLIT_ORDER_OPTION = "0101040005";//拆单操作
    public static final String DB_UPDATE_ORDER_SEND_STATUS = "db.updateOrderSendStatus"; //配送信息状态更新
    public static final String DB_SEND_PROMOTION = "db.sendPromotion";
    public static final String DB_ON_ACCOUNT = "db.onAccount";//挂账
    // 交班
    public static final String DB_CLIENT_LOGIN = "db.clientLogin";    // 登录同步
    public static final String DB_CLIENT_LOGOUT = "db.clientLogout";    // 交班登出

    public static final String DB_SOLD_OUT_OPTION = "db.soldOutOption";
    public static final String DB_ONLINE_CHECKOUT = "db.onlineCheckout";

    /**
     * Each "context." value is the prefix followed by nine digits. They are not declared in
     * numeric order (101010209 comes before 101010205 here), so checking whether a number is taken
     * means scanning the whole class, not just the nearby lines.
     */
    public static final String CONTEXT_LOCAL_CARD_GET_TRANS_ITEM_FAIL = "context.101010209";
    public static final String CONTEXT_LOCAL_CARD_WROND_PASSWORD = "context.101010205";
    public static final String CONTEXT_LOCAL_CARD_INFO_EMPTY = "context.101010201";
    public static final String CONTEXT_LOCAL_CARD_CREDIT_LOW = "context.101010206";
    public static final String CONTEXT_LOCAL_CARD_TRANS_AMOUNT_SMALL = "context.101010203";
    public static final String CONTEXT_LOCAL_CARD_TRANS_ALREADY_SUCCESS = "context.101010204";
    public static final String CONTEXT_LOCAL_CARD_ID_EMPTY = "context.101010207";
    public static final String CONTEXT_LOCAL_CARD_TRANS_FAIL = "context.101010208";
    public static final String CONTEXT_LOCAL_CARD_CARDNO_EMPTY = "context.101010210";
    public static final String CONTEXT_HAS_UNPAID_ORDER = "context.101010020";
    public static final String CONTEXT_DAILY_SELF_ORDER_CHECKOUT = "context.101010062";
    public static final String CONTEXT_CHECKOUT_SHIFT_FAILED = "context.101010024";
    public static final String CONTEXT_CONTINUE = "context.101010023";
    public static final String CONTEXT_END_DAY_CHECK = "context.101010012";
    public static final String CONTEXT_DAILY_CHECKOUT_VALIDATE = "context.101010013";
    public static final String CONTEXT_DAILY_CHECKOUT_MSG = "context.101010014";
    public static final String CONTEXT_END_DAY_CHECK_FAILED = "context.101010025";
    public static final String CONTEXT_NON_PAYMENT_CHECK = "context.101010021";
    public static final String CONTEXT_DATE_ORDER = "context.101010022";
    public static final String CONTEXT_CHECKOUT_SUCCESS = "context.101010001";
    public static final String CONTEXT_UNCHECKOUT_SHIFT = "context.101010019";
    /**
     * These two codes use a different run of digits from the 10101 codes around them. Like every
     * value here, they are plain text, so "context.101000001" and "context.101010001" are
     * unrelated keys that only look alike.
     */
    public static final String CONTEXT_FAILED = "context.101000001";
    public static final String CONTEXT_WAITER_CASH_AMOUNT_NOT_NULL = "context.101010017";
    public static final String CONTEXT_PARAMETER_MISSED = "context.101000002";
    public static final String CONTEXT_END_DAY_FAILED = "context.101010026";
    public static final String CONTEXT_GET_SHIFT_REPORT_FAILED = "context.101010027";
    public static final String CONTEXT_DIFF_BETWEEN_MASTER_AND_FOOD = "context.101010028";
    public static final String CONTEXT_DIFF_BETWEEN_MASTER_AND_PAY = "context.101010029";
    public static final String CONTEXT_REPORT_DATE_NECESSARY = "context.101010034";
    public static final String CONTEXT_GET_SHOP_LOCAL_SETTING_SUCCESS = "context.101010044";
    public static final String CONTEXT_GET_SHOP_LOCAL_SETTING_FAILED = "context.101010045";
    public static final String CONTEXT_UPDATE_SHOP_LOCAL_SETTING_FAILED = "context.101010046";
    public static final String CONTEXT_ORDER_ATTACH_NULL = "context.101010047";
    public static final String CONTEXT_ORDER_KEY_AND_SHOP_ID_NULL = "context.101010048";
    public static final String CONTEXT_ORDER_MASTER_NOT_EXISTS = "context.101010049";
    public static final String CONTEXT_ORDER_ATTACH_NOT_EXISTS = "context.101010050";
    public static final String CONTEXT_ORDER_FOOD_NULL = "context.101010051";
    public static final String CONTEXT_ORDER_ATTACH_REFUND_FAILED = "context.101010052";
    public static final String CONTEXT_CHECK_SOLD_OUT_ERROR = "context.101010053";
    public static final String CONTEXT_REAL_AMOUNT_DIFF_BETWEEN_MASTER_AND_FOOD = "context.101010055";
    public static final String CONTEXT_REAL_AMOUNT_DIFF_BETWEEN_MASTER_AND_PAY = "context.101010056";
    public static final String CONTEXT_FOOD_PRICE_AMOUNT_NOT_ZERO = "context.101010057";
    public static final String CONTEXT_FOOD_REAL_AMOUNT_NOT_ZERO = "context.101010058";
    public static final String CONTEXT_DIFF_BETWEEN_MASTER_AND_FOOD_PRICE_AMOUNT = "context.101010059";
    public static final String CONTEXT_DIFF_BETWEEN_MASTER_AND_PAY_DISCOUNT_AMOUNT = "context.101010060";
    public static final String CONTEXT_ORDER_INCORRECT_STATUS = "context.101010063";
    /**
     * The promotion codes run from 101010700 to 101010706 with no gaps, all in this one block.
     */
    public static final String CONTEXT_GET_PROMOTIONS_ERROR = "context.101010700";
    public static final String CONTEXT_GET_PROMOTION_DETAILS_ERROR = "context.101010701";
    public static final String CONTEXT_UPDATE_PROMOTION_ERROR = "context.101010702";
    public static final String CONTEXT_UPDATE_PROMOTION_ACTION_ERROR = "context.101010703";
    public static final String CONTEXT_DELETE_PROMOTION_ERROR = "context.101010704";
    public static final String CONTEXT_EXECUTE_PROMOTION_ERROR = "context.101010705";
    public static final String CONTEXT_EXECUTE_MEITUAN_PROMOTION_ERROR = "context.101010706";
    public static final String CONTEXT_CANCEL_TRX_FAILED = "context.101010103";
    public static final String CONTEXT_TRX_DEDUCT_MONTY_FAILED = "context.101010104";
    public static final String CONTEXT_SHIFT_MASTER_NOT_NULL = "context.101010018";//交班单不应该为空
    public static final String LOCALCARD_SAVEMONEY_PAYINFO_EMPTY = "0101029201";//支付信息缺失
    public static final String LOCALCARD_SAVEMONEY_NOT_PAID = "0101029203";//存款未支付
    /**
     * This field has no CONTEXT_ prefix but holds a "context." value, and so do
     * CARD_SUBJECT_INVALID and the two CANCEL_THIRD_ fields below. Search by value prefix, not by
     * name prefix, to list one family.
     */
    public static final String QUERY_THIRD_VOUCHER_FAL = "context.101010125";//查询第三方提货券信息失败
    public static final String CARD_SUBJECT_INVALID = "context.101010126";

    public static final String LOCALCARD_SAVEMONEY_PAY_ERROR = "0101029200";//存款支付失败
    public static final String CONTEXT_GET_CARD_DEPOSIT_PAY_GRPC_ERROR = "0101029101";
    public static final String CANCEL_THIRD_VOUCHER_FAL = "context.101010123";//撤销卡第三方接口提货券余额恢复失败
    public static final String CANCEL_THIRD_ZHUZHER_FAL = "context.101010124";//调用第三方充值取消接口失败
    public static final String CONTEXT_RECHARGE_BY_GIFT_CARD_FAILED = "context.101010107";
    /**
     * These two fields sit among context codes but hold "db." values, so they belong to the "db."
     * family whatever their position.
     */
    public static final String DB_FOOD_BREAKAGE = "db.foodBreakage";
    public static final String DB_SAVE_MONEY_CHECK = "db.saveMoneyCheck";

    public static final String CONTEXT_GET_SHIFT_REPORT_SUCCESS = "context.101010500";
    public static final String CONTEXT_MAX_ORDER_PERSON = "context.101010030";
    /**
     * The LD_ prefix is used only by this field, which still holds a "db." value, so it is listed
     * under the "db." family.
     */
    public static final String LD_FOOD_WAIT_CALL = "db.ldFoodWaitCall";
    public static final String CONTEXT_MAX_ORDER_FOOD_KIND_COUNT = "context.101010031";
    public static final String CONTEXT_MAX_ORDER_PRICE = "context.101010032";
    public static final String CONTEXT_MAX_FOOD_COUNT = "context.101010033";
    public static final String CONTEXT_KDS_CCJH_ALL_FOODS = "context.101010038";
    public static final String CONTEXT_SCREEN_VIP_RECHARGE = "context.101010122";
    /**
     * These CONTEXT_ fields hold bare numeric values, not "context." strings. Code that expects
     * every CONTEXT_ value to start with "context." would miss them.
     */
    public static final String CONTEXT_CHECK_CUSTOMER_FAL = "0101029115";//校验关联客户信息失败
    public static final String CONTEXT_MODIFY_CUSTOMER_FAL = "0101029116";//修改关联客户信息失败
    public static final String CONTEXT_GRPC_CHECK_CUSTOMER_FAL = "0101029117";
    public static final String CONTEXT_GRPC_MODIFY_CUSTOMER_FAL = "0101029118";
    public static final String CONTEXT_GRPC_QUERY_CARD_POINTS_FAL = "0101029119";
    public static final String CONTEXT_RETURN_COUPON_FAL = "0101029114";//返还券失败
    public static final String CONTEXT_PAY_COUPON_FAL = "0101029113";//下发提货券失败

    public static final String CONTEXT_QUERY_COMPOSITE_BIZ_DATA_ERROR = "context.101010054";
    public static final String CONTEXT_QUERY_TRDGIFTCARD_FAL = "0101029105";//从本地卡查询X信息失败

    public static final String CONTEXT_DUPLICATE_PAY_PUSH_MESSAGE = "context.101010300";
    public static final String CONTEXT_GET_REPORT_DATE_FAILED = "context.101010015";
    public static final String CONTEXT_NO_ORDER_MSG = "context.101010016";
    public static final String CONTEXT_INVALID_TRDGIFTCARD_TYPE = "0101029108";//X信息有误，类型错误
    public static final String CONTEXT_KDS_CCJH_FOOD = "context.101010039";
    public static final String CONTEXT_KDS_WCQC = "context.101010040";
    public static final String CONTEXT_KDS_ZZWC_FOUND_FOOD = "context.101010041";
    public static final String CONTEXT_KDS_ZZWC_ORDER_FINISHED = "context.101010042";
    public static final String CONTEXT_KDS_IN_PREPARATION = "context.101010061";
    public static final String CONTEXT_SCAN_CODE_RECHARGE_FAILED = "context.101010108";
    public static final String CONTEXT_INVA_TRDGIFTCARD_TYPE = "0101029109";//传入X信息错误

    /**
     * The kitchen terminal codes run from 101010900 to 101010906, split across this block (900 to
     * 903) and a later one (904 to 906). Read both before choosing a number in this run.
     */
    public static final String CONTEXT_KITCHEN_NOT_SET = "context.101010900";
    public static final String CONTEXT_KITCHEN_PREPARATE_TERMINAL = "context.101010901";
    public static final String CONTEXT_KITCHEN_MAKE_TERMINAL = "context.101010902";
    public static final String CONTEXT_KITCHEN_SERVE_TERMINAL = "context.101010903";
    public static final String CONTEXT_SELL_GIFT_CARD_FAILED = "context.101010106";
    public static final String CONTEXT_ORDER_REFUND_REQUEST = "context.101010064";

    public static final String CONTEXT_GET_KDS_WAITING_CALLED_INFO_SUCCESS = "context.101010037";
    public static final String CONTEXT_GET_KDS_SCROLL_CAPTION_FAILED = "context.101010036";
    public static final String CONTEXT_GET_KDS_SCROLL_CAPTION_SUCCESS = "context.101010035";
    public static final String CONTEXT_KITCHEN_COUNT_TERMINAL = "context.101010904";
    public static final String CONTEXT_KITCHEN_SERVE_COORDIOATION_TERMINAL = "context.101010905";
    public static final String CONTEXT_KITCHEN_VIDEO_TERMINAL = "context.101010906";
    public static final String LOCALCARD_SAVEMONEY_ITEM_EMPTY = "0101029204";
    public static final String LOCALCARD_SAVEMONEY_QUERY_ITEM_FAL = "0101029202";
    public static final String CONTEXT_CANCEL_DEDUCT_TRDGIFTCARD_FAL = "0101029107";
    /**
     * The two CONTEXT_HX_ fields use their own numeric run, 0101100001 and 0101100002, which is
     * separate from the card codes around them.
     */
    public static final String CONTEXT_HX_EINVOICE_INVOKE_TIMEOUT = "0101100001";
    public static final String CONTEXT_HX_EINVOICE_INVOKE_ERROR = "0101100002";
    public static final String CONTEXT_DEDUCT_TRDGIFTCARD_FAL = "0101029106";//从X扣除电子礼品卡次数失败

    public static final String CONTEXT_GET_LOCAL_CARD_INFO_FAIL = "context.101010202";
    public static final String CONTEXT_TRANS_SET_ORDERPAY_FAL = "0101029111";//设置支付单号
    public static final String CONTEXT_TRANS_CANCELED = "0101029112";//交易已经发起取消
    public static final String CONTEXT_GET_TRANS_DETAIL_ORDERKEY_FAL = "0101029110";//获取交易详情(查询VIP卡消费记录) ORDERKEY不能为空

    /**
     * The numeric card codes 0101029100 through 0101029119 are all taken, with no gaps, and so are
     * 0101029200 through 0101029204. Both runs are scattered over the class rather than declared
     * in order, so a new one has to be checked against the whole file.
     */
    public static final String CONTEXT_CARD_UPDATE_POINT_NO_TRANS = "0101029104";//更新卡积分未找到交易
    public static final String CONTEXT_CARD_UPDATE_DEPOSIT_GRPC_ERROR = "0101029103";//更新卡余额 grcp调用异常
    public static final String CONTEXT_CARD_UPDATE_DEPOSIT_ERROR = "0101029102";//更新卡余额错误
    public static final String CONTEXT_GET_CARD_DEPOSIT_PAY_ERROR = "0101029100";//查询当前卡余额支付错误
    public static final String CONTEXT_UPDATE_POINT_FAILED = "context.101010119";
    public static final String CONTEXT_CONSUMPTION_POINT_ZERO = "context.101010102";
    public static final String CONTEXT_CARD_RECORDS_EMPTY = "context.101010101";

    public static final String CONTEXT_CARD_RETURN_MONEY_FAILED = "context.101010120";
    /**
     * This value, 101010218, appears ahead of 211 to 217 further down, another case where
     * declaration order and numeric order differ.
     */
    public static final String CONTEXT_LOCAL_CARD_SAVE_MONEY_REPEAT = "context.101010218";
    public static final String CONTEXT_GET_GIFT_CARD_ERR = "context.101010121";
    public static final String CONTEXT_LOCAL_CARD_PAY_SET_ERROR = "context.101010213";
    public static final String CONTEXT_LOCAL_CARD_MEMBER_ID_NULL = "context.101010214";
    public static final String CONTEXT_LOCAL_CARD_MEMBER_ID_NOT_EQUALS = "context.101010215";
    public static final String CONTEXT_LOCAL_CARD_MEMBER_CARD_NULL = "context.101010216";
    public static final String CONTEXT_LOCAL_CARD_MEMBER_CARD_ID_NULL = "context.101010217";
    public static final String CONTEXT_LOCAL_CARD_SAVE_MONEY_FALL = "context.101010219";
    public static final String CONTEXT_LOCAL_CARD_NO_TYPE = "context.101010220";
    public static final String CONTEXT_LOCAL_CARD_TYPE_CANT_SAVE_MONEY = "context.101010221";
    /**
     * Counting the block at the top of the "context." list and CONTEXT_GET_LOCAL_CARD_INFO_FAIL,
     * the local-card codes cover 101010201 through 101010221 with no gaps, spread over three
     * places in the class. The highest used is 101010221.
     */
    public static final String CONTEXT_LOCAL_CARD_HAS_NO_CARD = "context.101010211";
    public static final String CONTEXT_LOCAL_CARD_CANCEL_TRANS_FAIL = "context.101010212";

}
