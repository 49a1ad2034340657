/*
 * Holds the local server's business error codes as public static final String constants, one per
 * failure case, so code can report or check an error by name instead of repeating a literal. There
 * are no methods and no mutable state, so no call order applies. Each field is a compile-time
 * constant, so the Java compiler copies its value into every class that reads it. Changing a value
 * here therefore reaches those classes only once they are recompiled. The string value, not the
 * name or the declaration position, identifies an error, and related cases share a numeric block
 * such as 0101010500 to 0101010536.
 */
package com.cylatia.localserver.biz.common.error;

/**
 * 业务错误编码
 */
public class BizErrorCode {

    /**
     * SUCCESS is three characters, "000", while the error codes below are ten digits. Code that
     * separates success from failure by length, by a shared prefix or by a fixed-width numeric
     * field would misread one of the two shapes. Comparing the whole string with equals works for
     * both.
     */
    public static final String SUCCESS = "000";

    /**
     * UNKNOWN_ERROR (0101010000) and INNER_ERROR (0101010001) are the lowest values of the first
     * block. Declaration order here does not follow value order: COULD_NOT_REGISTER_OTHER_SHOP
     * (0101010004) and BAD_SQL_EXCEPTION (0101010005) are declared after HTTP_RESPONSE_NULL
     * (0101010009).
     */
    public static final String UNKNOWN_ERROR = "0101010000";

    public static final String INNER_ERROR = "0101010001";

    /**
     * INVALID_PARAMETER_FORMAT (0101010002), INVALID_PARAMETER (0101010003) and
     * INVALID_PARAMETER_LACK (0101010006) differ only in the last digit. Choosing the wrong one
     * still compiles, but a different code is reported, so the choice has to follow the exact
     * failure.
     */
    public static final String INVALID_PARAMETER_FORMAT = "0101010002";

    public static final String INVALID_PARAMETER = "0101010003";

    public static final String INVALID_PARAMETER_LACK = "0101010006";

    public static final String INVALID_HANDLER = "0101010007";

    /**
     * ORG_ALREADY_REGISTER (0101010008) and COULD_NOT_REGISTER_OTHER_SHOP (0101010004) are numeric
     * codes. SHOP_NOT_REGISTER further down has the shape "CS001", so registration failures do not
     * all share one format.
     */
    public static final String ORG_ALREADY_REGISTER = "0101010008";

    public static final String HTTP_RESPONSE_NULL = "0101010009";

    public static final String COULD_NOT_REGISTER_OTHER_SHOP = "0101010004";

    public static final String BAD_SQL_EXCEPTION = "0101010005";


    /**
     * Values keep skipping about from here: INVALID_VERSION is 0101010012, INVALID_LOGIN_NAME
     * 0101010013 and INVALID_GROUP_ID 0101010016. The next free value in a block must be found by
     * searching all values, not by taking the last declared one plus one.
     */
    public static final String INVALID_VERSION = "0101010012";

    public static final String INVALID_GROUP_ID = "0101010016";

    public static final String INVALID_LOGIN_NAME = "0101010013";

    public static final String INVALID_LOGIN_PASSWORD = "0101010014";

    public static final String INVALID_ACTION_BY = "0101010018";

    public static final String INVALID_PAGE_INFO = "0101010017";

    public static final String INVALID_SHIFT_NAME = "0101010019";

    public static final String INVALID_BUSINESS_DATEE = "0101010021";

    public static final String INVALID_SHIFT_START_TIME = "0101010020";

    public static final String INVALID_MEAL_SLOT_NONE = "0101010022";

    public static final String INVALID_QUERY_TYPE = "0101010024";

    /**
     * OUT_OF_RANGE (0101010025) is the general range code. REMARK_LENGTH_OUT_OF_RANGE (0101010045)
     * is the specific one for remark length. Code that treats both as one failure has to check
     * both strings.
     */
    public static final String OUT_OF_RANGE = "0101010025";

    public static final String INVALID_SHOW_TYPE = "0101010026";

    /**
     * NO_LOGIN_AUTH (0101010027) is separate from the token codes TOKEN_NOT_EXIST (0101010404),
     * INVALID_TOKEN (0101010405) and TOKEN_OUT_OF_DATE (0101010406). A check for any login problem
     * has to list each of these values.
     */
    public static final String NO_LOGIN_AUTH = "0101010027";

    public static final String INVALID_CLIENT_TYPE = "0101010028";

    /**
     * INVALID_REGISTER_CODE (0101010010) is declared after 0101010028, and INVALID_ORG_ID
     * (0101010011) appears much lower in the class. Codes of the first block are spread over the
     * whole class rather than kept together.
     */
    public static final String INVALID_REGISTER_CODE = "0101010010";

    public static final String POS_INFO_NOT_FOUND = "0101010029";

    public static final String INVALID_SYNC_ORG_DATA_TYPE = "0101010030";

    public static final String INVALID_PAGE_CODE = "0101010031";

    public static final String INVALID_RIGHT_CODE = "0101010032";

    public static final String INVALID_ACCOUNT_ID = "0101010033";

    /**
     * NETWORK_EXCEPTION (0101010034) and PARSE_EXCEPTION (0101010035) are consecutive values but
     * distinct failures. One is used when a remote call fails, the other when its result cannot be
     * read, as their names state.
     */
    public static final String NETWORK_EXCEPTION = "0101010034";

    public static final String PARSE_EXCEPTION = "0101010035";

    public static final String SHORT_ACCOUNT_NOT_FIND = "0101010036";

    public static final String INVALID_SHORT_ACCOUNT_ID = "0101010037";

    public static final String INVALID_SHORT_LOGIN_NAME = "0101010038";

    public static final String INVALID_SHORT_LOGIN_PWD = "0101010039";

    public static final String INVALID_PASSWORD_FORMAT = "0101010040";

    public static final String LOGIN_NAME_NOT_MATCH = "0101010041";

    public static final String INVALID_OPERATION = "0101010042";

    public static final String INVALID_QUERY_DATE = "0101010043";

    public static final String INVALID_START_END_TIME_NULL = "0101010044";

    public static final String REMARK_LENGTH_OUT_OF_RANGE = "0101010045";

    /**
     * POS_LICENSE_NOT_FOUND through POS_LICENSE_EXPIRED_7_DAYS take four consecutive values,
     * 0101010046 to 0101010049. A range test over these four catches every licence case listed
     * here.
     */
    public static final String POS_LICENSE_NOT_FOUND = "0101010046";

    public static final String POS_LICENSE_EXPIRED = "0101010047";

    public static final String POS_LICENSE_DELAY_EXPIRED = "0101010048";

    public static final String POS_LICENSE_EXPIRED_7_DAYS = "0101010049";

    /**
     * INVALID_DICTTYPECODE (0101010100) opens the 0101010100 block. ORDER_NOT_EXIST (0101010103)
     * is declared later, after INVALID_REFUND_NUM (0101010116), and INVALID_GOODS_TYPE
     * (0101010121) sits in the name-sorted section near the end.
     */
    public static final String INVALID_DICTTYPECODE = "0101010100";

    public static final String INVALID_ORDER_TIME = "0101010101";

    public static final String INVALID_BILL_NO = "0101010102";

    public static final String INVALID_ORDER_REMARK = "0101010104";

    public static final String INVALID_PRACTICE_ID = "0101010105";

    public static final String INVALID_PRACTICE = "0101010106";

    public static final String ORDER_STATUS_NOT_EXIST = "0101010107";

    public static final String INVALID_ORDER_DETAIL_ID = "0101010108";

    public static final String INVALID_SALES_PRICE = "0101010109";

    public static final String INVALID_MODIFY_PRICE = "0101010110";

    public static final String INVALID_MODIFY_SERVICE_AMOUNT = "0101010111";

    public static final String INVALID_MODIFY_PRICE_BY = "0101010112";

    public static final String ORDER_DETAIL_NOT_EXIST = "0101010113";

    public static final String INVALID_SKU_ID = "0101010114";

    public static final String TAG_GOODS_RELATION_NOT_EXIST = "0101010115";

    public static final String INVALID_REFUND_NUM = "0101010116";

    public static final String ORDER_NOT_EXIST = "0101010103";

    public static final String ORDER_SALE_NOT_EXIST = "0101010117";

    public static final String COMBINE_DETAIL_NOT_EXIST = "0101010118";

    public static final String COMBINE_HEAD_NOT_EXIST = "0101010119";

    public static final String INVALID_REFUND_BY = "0101010120";

    public static final String INVALID_COMBINE_RELATION_DATA_ID = "0101010122";

    /**
     * ORDER_LOCK_ERROR (0101010124) is one of several lock codes, alongside TABLE_OPERATION_LOCK
     * (0101010518) and KDS_MAKE_ORDER_LOCK_ERROR (0101011710). Each is its own string, so handling
     * lock conflicts in general means checking each value.
     */
    public static final String INVALID_ORDER_NO = "0101010123";

    public static final String ORDER_LOCK_ERROR = "0101010124";

    public static final String ORDER_STATUS_ERROR = "0101010125";

    public static final String APPLET_ORDER_SUBMIT = "0101010126";

    public static final String REV_CHECKOUT_NON_OPERATOR = "0101010127";

    public static final String TEST_ORDER_MARK_FAILED = "0101010128";

    /**
     * BILL_REVISION_NOT_MATCH (0101010129) and INVALID_REVISION (0101010130) are adjacent values
     * with different names, and code must pick the one for the case at hand.
     */
    public static final String BILL_REVISION_NOT_MATCH = "0101010129";

    public static final String INVALID_REVISION = "0101010130";

    public static final String COPY_GOODS_TABLE_STATUS_ERROR = "0101010131";

    public static final String COPY_GOODS_EMPTY = "0101010132";

    public static final String ORDER_GOODS_CANNOT_DELETE = "0101010133";

    public static final String PACK_GOODS_DETAIL_EMPTY = "0101010134";

    public static final String PACK_GOODS_DETAIL_TYPE_ERROR = "0101010135";

    public static final String INVALID_PACK_GOODS_NO_LD = "0101010136";

    public static final String CANCEL_PACK_GOODS_TYPE_ERROR = "0101010137";

    public static final String TEMP_COMBINE_NOT_EXIST = "0101010138";

    public static final String PACK_GOODS_CONFIRM_QTY_ERROR = "0101010139";

    public static final String INVALID_MODIFY_GOODS_QTY = "0101010140";

    public static final String INVALID_COMBINE_DETAIL_MODIFY_GOODS_QTY = "0101010141";

    public static final String TRANSFER_GOODS_ERROR = "0101010142";

    public static final String TRANSFER_GOODS_ORDER_TYPE_ERROR = "0101010143";

    public static final String MERGE_TABLE_ORDER_TYPE_ERROR = "0101010144";

    public static final String WAIT_CONFIRM_ORDER = "0101010145";

    public static final String GOODS_LD_STATUS_ERROR = "0101010146";

    public static final String COMBINE_NOT_INCLUDE_GOODS_ERROR = "0101010147";

    public static final String ORDER_UN_EQUALS_APPLET_SUBMIT_ERROR = "0101010148";

    public static final String ORDER_GOODS_REPEAT_ERROR = "0101010149";

    public static final String DOWN_ORDER_NOT_EXIST = "0101010150";

    /**
     * Goods quantity codes are split between blocks: INVALID_GOODS_QTY 0101010152,
     * GOODS_QTY_EXCEED_ERROR 0101010153, INVALID_GOODS_NUM 0101010806, GOODS_QTY_EXCEED_MAX_LIMIT
     * 0101010812 and GOODS_QTY_ERROR 0101010821. Their names are close, but their values differ.
     */
    public static final String INVALID_GOODS_NAME = "0101010151";

    public static final String INVALID_GOODS_QTY = "0101010152";

    public static final String GOODS_QTY_EXCEED_ERROR = "0101010153";

    public static final String INVALID_GOODS_PRICE = "0101010154";

    public static final String GOODS_PRICE_EXCEED_ERROR = "0101010155";

    /**
     * INVALID_TABLE (0101010501) is declared before INVALID_OPERATE (0101010500). Every value from
     * 0101010500 to 0101010536 appears once in the run that follows, so the next table code here
     * would be 0101010537 or later.
     */
    public static final String INVALID_TABLE = "0101010501";

    /**
     * INVALID_OPERATE (0101010500) is not the same code as INVALID_OPERATION (0101010042),
     * INVALID_OPERATE_TYPE (0101010504) or INVALID_OPERATE_BY (0101010627), despite the close
     * names.
     */
    public static final String INVALID_OPERATE = "0101010500";

    public static final String TABLE_FORBIDDEN = "0101010502";

    public static final String OPEN_TABLE_FAILED_TABLE_USING = "0101010503";

    public static final String INVALID_TABLE_STATUS = "0101010511";

    public static final String INVALID_TABLE_CODE = "0101010505";

    public static final String TABLE_CAN_NOT_CLEAR = "0101010506";

    public static final String INVALID_FROM_TABLE_CODE = "0101010509";

    public static final String INVALID_TO_TABLE_CODE = "0101010510";

    public static final String INVALID_OPERATE_TYPE = "0101010504";

    public static final String INVALID_UNION_TABLE = "0101010507";

    public static final String INVALID_UNION_TABLE_GROUP = "0101010508";

    public static final String INVALID_TABLE_ID_NULL = "0101010512";

    public static final String INVALID_TABLE_REVOKE = "0101010513";

    public static final String INVALID_TABLE_VIRTUALLY = "0101010514";

    public static final String INVALID_OPEN_PERSON = "0101010515";

    public static final String INVALID_TABLE_IS_VIRTUALLY = "0101010516";

    public static final String INVALID_TABLE_PREORDER = "0101010517";

    public static final String TABLE_OPERATION_LOCK = "0101010518";

    public static final String INVALID_TO_TABLE_NON_EXIST = "0101010519";

    public static final String TABLE_NOT_EXIST = "0101010520";

    public static final String UNION_TABLE_GROUP_ERROR = "0101010521";

    public static final String UNION_TABLE_STATUS_ERROR = "0101010522";

    public static final String UNION_GROUP_NOT_EXIST_TABLE = "0101010523";

    public static final String UNION_GROUP_TABLE_NOT_ALLOW_MERGE = "0101010524";

    public static final String UNION_GROUP_TABLE_NOT_ALLOW_CHANGE = "0101010525";

    public static final String UNION_TABLE_GROUP_NOT_EXIST = "0101010526";

    public static final String CANCEL_UNION_TABLE_PAY_ERROR = "0101010527";

    public static final String UNION_GROUP_TABLE_NOT_ALLOW_REVOKE = "0101010528";

    public static final String UNION_GROUP_MERGE_ORDER_ERROR = "0101010529";

    public static final String UNION_GROUP_MERGE_ORDER_PRACTICE_ERROR = "0101010530";

    public static final String UNION_GROUP_MERGE_ORDER_TAG_ERROR = "0101010531";

    public static final String MERGE_ORDER_PROMOTION_ERROR = "0101010532";

    public static final String MERGE_TABLE_PAY_ERROR = "0101010533";

    public static final String UNION_TABLE_PAY_XFK_ERROR = "0101010534";

    /**
     * INVALID_BUFFET_GOODS (0101010535) sits in the table block. The other buffet codes,
     * 0101010814 to 0101010817, BUFFET_CANCEL_PLEDGE_ERROR 0101010954 and BUFFET_USE_PLEDGE_ERROR
     * 0101010962, are elsewhere, so value ranges do not group every buffet case.
     */
    public static final String INVALID_BUFFET_GOODS = "0101010535";

    public static final String TABLE_OPERATION_NOT_ALLOWED_FOR_BOOKING = "0101010536";

    /**
     * INVALID_EMPLOYEE_ID (0101010939) starts a run up to PAY_FAILED (0101010970). The lower part
     * of this numeric block, 0101010900 to 0101010938, is declared further down, and 0101010951
     * (GROUP_BUYING_EXECUTE_ERROR) is declared apart from both runs.
     */
    public static final String INVALID_EMPLOYEE_ID = "0101010939";

    public static final String INVALID_EMPLOYEE_PHONE = "0101010940";

    public static final String INVALID_IS_PHONE_VERIFIED = "0101010941";

    public static final String INVALID_CAPTCHA = "0101010942";

    public static final String PAY_HOLD_CONSUME_NOT_EXIST = "0101010943";

    public static final String PAY_RETRY_SUBJECT_ERROR = "0101010944";

    public static final String PAY_RETRY_ERROR = "0101010945";

    public static final String ALREADY_EXIST_PAY_RECORD_WITH_TRANS_PAY_NO = "0101010946";

    public static final String NOT_SUPPORT_PRE_VERIFY = "0101010947";

    public static final String INVALID_DECIMAL_SCALE = "0101010948";

    /**
     * Pay amount failures use five values: INVALID_PAY_AMOUNT 0101010900, PAY_AMOUNT_ERROR
     * 0101010903, PAY_AMOUNT_LESS_THEN_0 0101010909, PAY_AMOUNT_NOT_ENOUGH 0101010929 and
     * PAY_AMOUNT_LT_ERROR 0101010949.
     */
    public static final String PAY_AMOUNT_LT_ERROR = "0101010949";

    public static final String ABNORMAL_ORDER_CAN_NOT_PAY_COMPLETE = "0101010950";

    public static final String PAY_QUANTITY_EXCEED_GOODS_QTY = "0101010952";

    public static final String CROSS_WORK_DATE_REV_CHECKOUT_ERROR = "0101010953";

    public static final String BUFFET_CANCEL_PLEDGE_ERROR = "0101010954";

    public static final String CERTIFICATE_NO_HAS_BEEN_USED = "0101010955";

    public static final String INVALID_REFUND_AMOUNT = "0101010956";

    public static final String EXCEED_MAXIMUM_LIMIT = "0101010957";

    public static final String GROUP_BUYING_VERIFY_FAILURE = "0101010958";

    public static final String COUPON_TYPE_NOT_SUPPORT_RECHARGE = "0101010959";

    public static final String USAGE_SCENARIOS_NOT_SUPPORT_RECHARGE = "0101010960";

    public static final String INVALID_SETTLE_QUERY_INFO = "0101010961";

    public static final String BUFFET_USE_PLEDGE_ERROR = "0101010962";

    public static final String INVALID_SETTLE_NO = "0101010963";

    /**
     * PAY_REFUND_TIMEOUT (0101010964) and PAY_REFUND_ERROR (0101010965) keep a refund that timed
     * out apart from one that failed. Code that retries only on timeout must test the first value.
     */
    public static final String PAY_REFUND_TIMEOUT = "0101010964";

    public static final String PAY_REFUND_ERROR = "0101010965";

    public static final String VERIFY_RESPONSE_IS_EMPTY = "0101010966";

    public static final String VERIFY_STATUS_NOT_SUCCESS = "0101010967";

    public static final String MAX_QUANTITY_ERROR = "0101010968";

    public static final String PAY_RETRY_PAYMENT_ERROR = "0101010969";

    /**
     * PAY_FAILED (0101010970) is separate from PAY_RETRY_ERROR (0101010945) and
     * PAY_RETRY_PAYMENT_ERROR (0101010969), so a general payment failure and a retry failure
     * report different codes.
     */
    public static final String PAY_FAILED = "0101010970";
    /**
     * SHOP_NOT_REGISTER is "CS001", with letters and only five characters. Parsing it with
     * Long.parseLong throws NumberFormatException, and a length or prefix test meant for ten-digit
     * codes does not match it.
     */
    public static final String SHOP_NOT_REGISTER = "CS001";
    /**
     * The device codes run from DEVICE_BIND_ERROR (0101010300) to DEVICE_UPDATE_BIZ_TYPE_FAIL
     * (0101010307). They are declared in mixed order, with DEVICE_ALREADY_REGISTER (0101010306)
     * placed before INVALID_IP_ADDRESS (0101010303).
     */
    public static final String INVALID_IDENTIFY_CODE = "0101010301";

    public static final String INVALID_DEVICE_NAME = "0101010302";

    public static final String DEVICE_ALREADY_REGISTER = "0101010306";

    public static final String INVALID_IP_ADDRESS = "0101010303";

    public static final String INVALID_DEVICE_TYPE = "0101010304";

    public static final String DEVICE_NOT_BIND = "0101010305";

    /**
     * BIND_RECORD_NOT_EXIST (0101010707) and INVALID_EQUIPMENT_TYPE (0101010706) share the
     * 0101010700 block with the serial port, SKU code and tag codes declared later, 0101010700 to
     * 0101010712.
     */
    public static final String BIND_RECORD_NOT_EXIST = "0101010707";

    /**
     * VERSION_NOT_MATCH (0101010407) is a different code from INVALID_VERSION (0101010012). It
     * sits after the employee and token codes 0101010401 to 0101010406.
     */
    public static final String VERSION_NOT_MATCH = "0101010407";

    public static final String DEVICE_BIND_ERROR = "0101010300";

    public static final String DEVICE_UPDATE_BIZ_TYPE_FAIL = "0101010307";

    public static final String INVALID_PASSWORD = "0101010403";

    public static final String INVALID_EQUIPMENT_TYPE = "0101010706";

    public static final String EMPLOYEE_NOT_EXIST = "0101010401";

    public static final String TOKEN_OUT_OF_DATE = "0101010406";

    public static final String TOKEN_NOT_EXIST = "0101010404";

    public static final String EMPLOYEE_DISABLED = "0101010402";

    public static final String INVALID_TOKEN = "0101010405";

    /**
     * The payment block starts here with CHECK_ORDER_STATUS_ERROR (0101010902). Its lowest value,
     * INVALID_PAY_AMOUNT (0101010900), is declared a few lines below, and INVALID_PAY_SUBJECT
     * (0101010901) further on.
     */
    public static final String CHECK_ORDER_STATUS_ERROR = "0101010902";

    public static final String ORDER_PAY_UNCOMPLETED = "0101010910";

    public static final String ORDER_PAY_NOT_EXIST = "0101010911";

    public static final String INVALID_PAY_AMOUNT = "0101010900";

    public static final String PAY_AMOUNT_ERROR = "0101010903";

    public static final String PAY_SUBJECT_ERROR = "0101010904";

    public static final String PAY_AMOUNT_LESS_THEN_0 = "0101010909";

    public static final String EXIST_PAYING_RECORD = "0101010908";

    public static final String REV_CHECKOUT_STATUS_ERROR = "0101010913";

    public static final String PAY_SUBJECT_NOT_FOUND = "0101010906";

    public static final String INVALID_PAY_SUBJECT = "0101010901";

    public static final String INVALID_PAY_ID = "0101010905";

    public static final String INVALID_PAY_CODE = "0101010907";

    public static final String INVALID_REV_CHECKOUT_REASON = "0101010914";

    public static final String PARTIAL_REFUND_ERROR = "0101010917";

    public static final String UNSUPPORTED_CANCEL_PAY_SUBJECT = "0101010912";

    public static final String REV_CHECKOUT_DATE_TIME_ERROR = "0101010915";

    public static final String PAY_NOT_SUPPORT_ERROR = "0101010918";

    public static final String REV_CHECKOUT_ORDER_ERROR = "0101010919";

    public static final String VOUCHER_CERTIFICATE_CHECK_ERROR = "0101010935";

    /**
     * CALL_PAY_CENTER_ERROR (0101010920) is reported when a call to the pay center fails. Its name
     * keeps it apart from PAY_FAILED (0101010970) and PAY_REFUND_ERROR (0101010965), which
     * describe payment outcomes.
     */
    public static final String CALL_PAY_CENTER_ERROR = "0101010920";

    public static final String DO_NOT_REPEAT_VERIFY = "0101010936";
    /**
     * INVALID_COMPANY_ID (0101010937) and INVALID_RESULT_TYPE (0101010938) close the lower payment
     * run. MAKE_GOODS_NOT_EXIST (0101011703) and INVALID_IS_MEAL (0101012400) belong to other
     * blocks despite being declared in this group.
     */
    public static final String INVALID_COMPANY_ID = "0101010937";
    public static final String INVALID_RESULT_TYPE = "0101010938";
    public static final String MAKE_GOODS_NOT_EXIST = "0101011703";
    public static final String INVALID_IS_MEAL = "0101012400";

    /**
     * Daily settlement codes span 0101010201 to 0101010209: ALREADY_DAILY_SETTLEMENT 0101010201,
     * DAILY_SETTLEMENT_TOO_FAST 0101010202, DAILY_SETTLEMENT_ORDER_TOTAL_AMOUNT_0 0101010203, this
     * one at 0101010204 and DAILY_CLASSES_NULL 0101010205. Values 0101010206 to 0101010209 are in
     * the name-sorted section.
     */
    public static final String DAILY_FAILED_NON_ORDER = "0101010204";

    public static final String INVALID_ASYNC_DATA_ERROR = "0101011508";

    public static final String NOT_SUPPORT_GOODS_TYPE = "0101010710";

    public static final String GOODS_NOT_EXIST = "0101010803";

    public static final String INVALID_MARKETING_ID = "0101010626";

    /**
     * INVALID_INVOICE_AMOUNT (0101012020) and CANCEL_INVOICE_ERROR (0101012021) are adjacent. The
     * manual refund codes 0101012030 to 0101012033 follow the same block numbering, with
     * INVALID_MANUAL_REFUND_ORDER_TRANSFER (0101012033) declared in the sorted section.
     */
    public static final String INVALID_INVOICE_AMOUNT = "0101012020";

    public static final String DAILY_SETTLEMENT_TOO_FAST = "0101010202";

    public static final String GROUP_BUYING_EXECUTE_ERROR = "0101010951";

    public static final String CAN_NOT_FIND_BOUND_GOODS = "0101010930";

    public static final String ALREADY_DAILY_SETTLEMENT = "0101010201";

    public static final String INVALID_MANUAL_REFUND_ORDER_STATUS = "0101012030";

    public static final String INVALID_MANUAL_REFUND_ORDER_CHANGE_TABLE = "0101012031";

    public static final String INVALID_MANUAL_REFUND_ORDER_MERGE_TABLE = "0101012032";

    public static final String NO_LONGER_NEED_TO_PAY = "0101010928";

    public static final String DAILY_SETTLEMENT_ORDER_TOTAL_AMOUNT_0 = "0101010203";

    public static final String CANCEL_INVOICE_ERROR = "0101012021";

    /**
     * The buffet goods counts use 0101010814 to 0101010817: ORDER_BUFFET_GOODS_ERROR,
     * BUFFET_GOODS_NUM_ERROR, BUFFET_GOODS_ALL_NUM_ERROR and BUFFET_GOODS_NUM_LIMIT_ERROR. They
     * are declared in a different order from their values.
     */
    public static final String BUFFET_GOODS_ALL_NUM_ERROR = "0101010816";

    public static final String GOODS_QTY_ERROR = "0101010821";

    public static final String GROUP_BUYING_BOUND_GOODS_ERROR = "0101010822";

    public static final String ORDER_BUFFET_GOODS_ERROR = "0101010814";

    public static final String INVALID_GOODS_DETAIL = "0101010820";

    public static final String BUFFET_GOODS_NUM_LIMIT_ERROR = "0101010817";

    public static final String PAY_AMOUNT_NOT_ENOUGH = "0101010929";

    public static final String INVALID_GOODS_NUM = "0101010806";

    public static final String INVALID_GOODS_ID = "0101010802";

    public static final String DAILY_CLASSES_NULL = "0101010205";

    public static final String GOODS_UN_MIN_SALE_QTY = "0101010810";

    public static final String GOODS_EXIST_NOT_LISTED_YET = "0101010813";

    public static final String ONLY_OPERATE_SAME_BATCH_GOODS_ERROR = "0101010819";

    public static final String MUTIL_PAY_REMAINING_ERROR = "0101010818";

    public static final String BUFFET_GOODS_NUM_ERROR = "0101010815";

    public static final String GOODS_MUST_CHOICE_PRACTICE = "0101010804";

    public static final String INVALID_VOUCHER_CODE = "0101010921";

    public static final String GOODS_CATEGORY_NOT_EXIST = "0101010809";

    public static final String GOODS_QTY_EXCEED_MAX_LIMIT = "0101010812";

    public static final String MULTI_QUERY_ERROR = "0101010923";

    public static final String INVALID_CERTIFICATE_WAY = "0101010924";

    public static final String INVALID_CHANNEL_TYPE = "0101010922";

    public static final String INVALID_CONSUME_DETAIL = "0101010925";

    public static final String INVALID_GIFT_ITEM_COUNT = "0101010926";

    public static final String GOODS_MUST_CHOICE_TAG = "0101010807";

    public static final String NOT_IN_GIFT_RANGE = "0101010808";

    /**
     * The member card and coupon codes use the 0101010600 block, from INVALID_SEARCH_KEY
     * (0101010600) to INVALID_SALES_TOTAL_AMOUNT (0101010635). Its members are declared across the
     * next several dozen lines and in the sorted section.
     */
    public static final String UNPAID_AMOUNT_ERROR = "0101010614";

    public static final String INVALID_BENEFIT_STALLS = "0101010628";

    public static final String INVALID_UNPAID_AMOUNT = "0101010613";

    public static final String NOT_FIND_GOODS_CAN_USE_VOUCHER = "0101010934";

    public static final String INVALID_CARD_LEVEL_ID = "0101010620";

    public static final String INVALID_CARD_LEVEL_NAME = "0101010621";

    public static final String INVALID_CARD_STATUS = "0101010622";

    public static final String INVALID_OLD_PWD = "0101010623";

    public static final String INVALID_NEW_PWD = "0101010624";

    public static final String INVALID_OPERATE_BY = "0101010627";

    public static final String INVALID_CARD_SCHEME_ID = "0101010618";

    public static final String INVALID_COUPON_NO = "0101010629";

    public static final String INVALID_GIFT_CARD_NO = "0101010631";

    /**
     * GIFT_CARD_NOT_FOUND (0101010607) and GIFT_CARD_NOT_EXIST (0101010632) are two separate codes
     * with near-identical names. Code that checks for a missing gift card has to test both values.
     */
    public static final String INVALID_VALIDATE_TYPE = "0101010605";

    public static final String INVALID_TRANS_ORDER_NO = "0101010625";

    public static final String INVALID_CUSTOMER_ID = "0101010616";

    public static final String INVALID_SALES_GIFT_CARD = "0101010633";

    public static final String INVALID_CARD_ID = "0101010601";

    public static final String INVALID_CUSTOMER_NAME = "0101010617";

    public static final String INVALID_CARD_NO = "0101010615";

    public static final String INVALID_CHECK_CODE = "0101010606";

    public static final String INVALID_ID_CARD_TYPE = "0101010610";

    public static final String INVALID_ID_CARD_NO = "0101010611";

    public static final String INVALID_SALES_TOTAL_AMOUNT = "0101010635";

    /**
     * The promotion and discount codes use 0101011300 to 0101011323, from POS_DISCOUNT_NOT_EXISTS
     * (0101011300) to INVALID_ROUND_DOWN_AMOUNT (0101011323). Most of them are declared in the
     * sorted section, so the highest value used there has to be checked before adding one.
     */
    public static final String EXECUTE_REDUCE_ERROR = "0101011311";

    public static final String INVALID_PROMOTION_TYPE = "0101011303";

    public static final String INVALID_CATEGORY_ID = "0101010800";

    public static final String INVALID_DISCOUNT = "0101011301";

    public static final String INVALID_PACKAGE_DETAIL = "0101010801";

    public static final String INVALID_ACCOUNT_TYPE = "0101011302";

    public static final String INVALID_REFERRAL_USERNAME = "0101010634";

    /**
     * The print codes start at PRINT_TASK_EXCEPTION (0101011400) and reach
     * PRINTER_CONFIG_EXCEPTION (0101011408). The cloud printer codes are a separate block from
     * 0101012500 to 0101012521.
     */
    public static final String INVALID_PRINTER_TICKET_TYPE = "0101011401";

    public static final String PRINT_TASK_EXCEPTION = "0101011400";

    public static final String INVALID_SEARCH_KEY = "0101010600";

    public static final String INVALID_TRANS_ID = "0101010602";

    public static final String INVALID_TRANS_AMOUNT = "0101010603";

    public static final String INVALID_TRANS_POINT = "0101010604";

    public static final String INVALID_PHONE_NUMBER = "0101010609";

    public static final String MEMBER_CARD_NOT_EXIST = "0101010612";

    public static final String PHONE_NUMBER_CAN_NOT_EMPTY = "0101010608";

    /**
     * INVALID_SERIAL_PORT (0101010700) and INVALID_BAUD_RATE (0101010701) describe serial port
     * settings. ONLY_SUPPORT_DIGITAL_CODE (0101010703), CAN_NOT_START_WITH_ZERO (0101010705) and
     * INVALID_SKU_CODE_LENGTH (0101010704) separate three distinct SKU code failures.
     */
    public static final String INVALID_SERIAL_PORT = "0101010700";

    public static final String INVALID_SKU_CODE = "0101010702";

    public static final String INVALID_BAUD_RATE = "0101010701";

    public static final String ONLY_SUPPORT_DIGITAL_CODE = "0101010703";

    public static final String INVALID_SKU_CODE_LENGTH = "0101010704";

    public static final String GIFT_CARD_NOT_EXIST = "0101010632";

    /**
     * BUSINESS_DATE_MAX_SHIFT (0101010023) belongs numerically to the first block, next to
     * INVALID_MEAL_SLOT_NONE (0101010022) and INVALID_QUERY_TYPE (0101010024), though it is
     * declared here.
     */
    public static final String BUSINESS_DATE_MAX_SHIFT = "0101010023";

    /**
     * KDS_BARCODE_EXPIRED (0101011709) is in the 0101011700 block, which runs from
     * INVALID_SCREEN_PARAM (0101011700) to SAVE_SCREEN_ERROR (0101011714). KDS_NO_FLOW takes
     * 0101011713.
     */
    public static final String KDS_BARCODE_EXPIRED = "0101011709";

    public static final String INVALID_REFUND_ORDER_REFUNDED = "0101012004";

    public static final String GOODS_HAS_USED_VOUCHER = "0101011012";

    public static final String UN_QUERY_PROD_ORDER_INFO = "0101011702";

    public static final String PRINT_PARAM_ERROR = "0101011402";

    /**
     * The extra space before the literal has no effect: the value is the ten-character string
     * 0101010011, in the first block next to INVALID_REGISTER_CODE (0101010010).
     */
    public static final String INVALID_ORG_ID =  "0101010011";

    public static final String CAN_NOT_START_WITH_ZERO = "0101010705";

    public static final String NOT_DETECT_TAGS = "0101010709";

    public static final String TAGS_NOT_BOUND = "0101010708";

    /**
     * READ_TAGS_FREQUENTLY (0101010711) and TAGS_IS_EMPTY (0101010712) complete the tag codes with
     * NOT_DETECT_TAGS (0101010709) and TAGS_NOT_BOUND (0101010708). These four values keep an
     * unreadable tag apart from an unbound one.
     */
    public static final String READ_TAGS_FREQUENTLY = "0101010711";

    public static final String TAGS_IS_EMPTY = "0101010712";

    public static final String AUTH_ACCOUNT_PERMISSION_NOT_EXIST = "0101011313";

    // kds下单flow错误
    public static final String KDS_NO_FLOW = "0101011713";

    public static final String KDS_UNDO_CHANGE = "0101011712";

    public static final String INVALID_VOUCHER_PAY_SUBJECT_CODE = "0101010933";

    /**
     * ORDER_COMPLETED (0101012600) and UN_COMPLETED_NOT_CAN_REVERT (0101011711) are in different
     * blocks, though both concern whether an order or KDS item is complete.
     */
    public static final String ORDER_COMPLETED = "0101012600";

    public static final String UN_COMPLETED_NOT_CAN_REVERT = "0101011711";

    /**
     * From this constant to the end of the class, fields are declared in ascending name order,
     * comparing characters as in ASCII, so PRINTER_ comes before PRINT_. A new field in this part
     * can be placed by name, while the fields above follow neither name nor value order.
     */
    public static final String AUTH_ACCOUNT_PROMOTION_ERROR = "0101011314";

    public static final String BATCH_VERIFY_EXIST_SAME_COUPON = "0101011321";

    /**
     * The cash pledge codes fill 0101012100 to 0101012111 with each value once. That range
     * includes INVALID_PLEDGE_TYPE (0101012104), INVALID_CASH_PLEDGE_RECORD_ID (0101012110) and
     * SYNC_CASH_PLEDGE_ERROR (0101012111), which sit further down because of name order.
     */
    public static final String CASH_PLEDGE_HAS_PAYMENT_RECORD = "0101012105";

    public static final String CASH_PLEDGE_ID_NOT_NULL = "0101012103";

    public static final String CASH_PLEDGE_NOT_FOUND = "0101012100";

    public static final String CASH_PLEDGE_NOT_PAID = "0101012101";

    public static final String CASH_PLEDGE_NULLIFY_ERROR = "0101012102";

    public static final String CASH_PLEDGE_PAY_RECORD_NOT_EXIST = "0101012109";

    public static final String CASH_PLEDGE_REFUND_AMOUNT_ERROR = "0101012108";

    public static final String CASH_PLEDGE_STATUS_ERROR = "0101012106";

    public static final String CASH_PLEDGE_USE_AMOUNT_ERROR = "0101012107";

    public static final String COUPON_NOT_EXIST = "0101010630";

    public static final String DAILY_FAILED_OSS_UPLOAD = "0101010207";

    public static final String DAILY_OSS_UPLOAD_NOT_EXIST = "0101010208";

    public static final String DAILY_OSS_UPLOAD_ORDERCENTER_NOT_EXIST = "0101010209";

    public static final String DAILY_SETTLEMENT_CLASSES_ERROR = "0101010206";

    public static final String DISCOUNT_AUTH_ACCOUNT_NOT_EXIST = "0101011305";

    public static final String DISCOUNT_AUTH_ACCOUNT_PERMISSION_ERROR = "0101011307";

    public static final String DISCOUNT_AUTH_ACCOUNT_PWD_ERROR = "0101011306";

    public static final String DISCOUNT_REDUCE_AMOUNT_ERROR = "0101011308";

    public static final String EXECUTE_DISCOUNT_ERROR = "0101011310";

    public static final String EXECUTE_PROMOTION_ERROR = "0101011312";

    public static final String GIFT_CARD_NOT_FOUND = "0101010607";

    public static final String GOODS_IS_REFUND_SCAN_ERROR = "0101011704";

    public static final String GOODS_NOT_DISCOUNT = "0101011319";

    public static final String GOODS_REFUND_ERROR = "0101011013";

    /**
     * The booking codes run from INVALID_BOOK_PERSON (0101012401) to INVALID_BOOK_ORDER_STATUS
     * (0101012410). INVALID_IS_MEAL (0101012400) opens the same hundred, though it is declared in
     * the unsorted part above.
     */
    public static final String INVALID_BOOK_ORDER_NO = "0101012409";

    public static final String INVALID_BOOK_ORDER_STATUS = "0101012410";

    public static final String INVALID_BOOK_PERSON = "0101012401";

    public static final String INVALID_CARD_SCHEME_NAME = "0101010619";

    public static final String INVALID_CASH_PLEDGE_RECORD_ID = "0101012110";

    public static final String INVALID_CERTIFICATE_COUPON = "0101010927";

    public static final String INVALID_CLASSES = "0101012406";

    public static final String INVALID_CLASSES_MODEL = "0101012405";

    /**
     * The cloud printer fields use 0101012500 to 0101012521. The length limits PRINT_NAME_TOO_LONG
     * (0101012510), PRINT_BRAND_TOO_LONG (0101012512) and PRINT_AREAS_TOO_LONG (0101012513) sort
     * under P, away from the INVALID_CLOUD_ names.
     */
    public static final String INVALID_CLOUD_AREAS_ID_TOO_LONG = "0101012508";

    public static final String INVALID_CLOUD_PAGE_SIZE = "0101012514";

    public static final String INVALID_CLOUD_PORT_TYPE = "0101012515";

    public static final String INVALID_CLOUD_PRINT_BRAND = "0101012511";

    public static final String INVALID_CLOUD_PRINT_ID = "0101012500";

    public static final String INVALID_CLOUD_PRINT_NAME = "0101012501";

    public static final String INVALID_CLOUD_PRINT_TYPE = "0101012516";

    public static final String INVALID_CLOUD_REMARK_TOO_LONG = "0101012509";

    public static final String INVALID_CLOUD_SECRET_KEY = "0101012518";

    public static final String INVALID_CLOUD_SERIAL_NO = "0101012517";

    public static final String INVALID_CLOUD_TS_PRINT_ID = "0101012505";

    public static final String INVALID_CLOUD_WM_FREE_PRINT_ID = "0101012520";

    public static final String INVALID_CLOUD_WM_MERCHANT_FREE_PRINT_ID = "0101012521";

    public static final String INVALID_CLOUD_WM_PRINT_ID = "0101012506";

    public static final String INVALID_CLOUD_ZT_PRINT_ID = "0101012507";

    public static final String INVALID_CONFIRM_QUANTITY = "0101011900";

    public static final String INVALID_CONFIRM_QUANTITY_CHECKOUT = "0101011901";

    /**
     * The gift codes take 0101011100 to 0101011105. Name order lists INVALID_GIFT_DETAILS_NULL
     * (0101011103) first and INVALID_GIFT_ORG_INFO_NULL (0101011100) later, so values cannot be
     * read off the position.
     */
    public static final String INVALID_GIFT_DETAILS_NULL = "0101011103";

    public static final String INVALID_GIFT_DETAILS_REQUIRED = "0101011104";

    public static final String INVALID_GIFT_EXCEED = "0101011105";

    public static final String INVALID_GIFT_ORG_INFO_NULL = "0101011100";

    public static final String INVALID_GIFT_PAY_SUBJECT_NULL = "0101011101";

    public static final String INVALID_GIFT_REASON_NULL = "0101011102";

    public static final String INVALID_GOODS_TYPE = "0101010121";

    public static final String INVALID_IS_PRE_VERIFY = "0101010932";

    public static final String INVALID_MANUAL_REFUND_ORDER_TRANSFER = "0101012033";

    public static final String INVALID_ORDER_USERMOBILE = "0101012403";

    public static final String INVALID_ORDER_USERNAME = "0101012402";

    public static final String INVALID_ORDER_USERTITLE = "0101012404";

    public static final String INVALID_ORG_ALLOT_PARAM = "0101011701";

    public static final String INVALID_PLEDGE_TYPE = "0101012104";

    public static final String INVALID_PRINT_JOB_ID = "0101011405";

    /**
     * Goods refund codes run from INVALID_REFUND_GOODS_REASON (0101011000) to GOODS_REFUND_ERROR
     * (0101011013). GOODS_HAS_USED_VOUCHER (0101011012) is declared in the unsorted part above.
     */
    public static final String INVALID_REFUND_GIFT = "0101011010";

    public static final String INVALID_REFUND_GOODS = "0101011009";

    public static final String INVALID_REFUND_GOODS_NULL = "0101011002";

    public static final String INVALID_REFUND_GOODS_REASON = "0101011000";

    public static final String INVALID_REFUND_GOODS_REQUIRED = "0101011003";

    public static final String INVALID_REFUND_LIMIT = "0101011007";

    public static final String INVALID_REFUND_NON_PENDING_SETTLEMENT = "0101011005";

    public static final String INVALID_REFUND_NON_SINGLE_PLACED = "0101011006";

    public static final String INVALID_REFUND_NULL = "0101011008";

    public static final String INVALID_REFUND_ORDER_DETAILS_ALL_NULL = "0101012005";

    public static final String INVALID_REFUND_ORDER_ID_NULL = "0101011001";

    public static final String INVALID_REFUND_ORDER_PAY_RECORD_AMOUNT_LESS_THAN_ZERO = "0101012006";

    public static final String INVALID_REFUND_ORDER_STATUS = "0101012003";

    /**
     * The refund order codes take 0101012000 to 0101012006, from INVALID_REFUND_REASON to
     * INVALID_REFUND_ORDER_PAY_RECORD_AMOUNT_LESS_THAN_ZERO. INVALID_REFUND_ORDER_REFUNDED
     * (0101012004) is declared above the sorted section.
     */
    public static final String INVALID_REFUND_REASON = "0101012000";

    public static final String INVALID_REFUND_TAKEOUT = "0101012002";

    public static final String INVALID_REFUND_TYPE = "0101012001";

    public static final String INVALID_RELATED_GOODS = "0101010931";

    /**
     * The revoke table codes 0101011600 to 0101011603 each stand for one state that the names say
     * blocks revoking a table: ld goods, non-pending order, pay record and reverse checkout.
     */
    public static final String INVALID_REVOKE_TABLE_LD_GOODS = "0101011602";

    public static final String INVALID_REVOKE_TABLE_NON_PENDING_ORDER = "0101011600";

    public static final String INVALID_REVOKE_TABLE_PAY_RECORD = "0101011603";

    public static final String INVALID_REVOKE_TABLE_REV_CHECKOUT = "0101011601";

    public static final String INVALID_ROUND_DOWN_AMOUNT = "0101011323";

    public static final String INVALID_SCREEN_PARAM = "0101011700";

    public static final String INVALID_SHIFT_CLASSES_OPERATOR_NULL = "0101011200";

    /**
     * Sold out codes run from SOLD_OUT_GOODS_NON_EXISTS (0101011500) to
     * INVALID_SOLD_OUT_PRINT_GOODS_NULL (0101011507). INVALID_ASYNC_DATA_ERROR (0101011508), in
     * the unsorted part, shares this hundred.
     */
    public static final String INVALID_SOLD_OUT_GOODS_DETAILS_NULL = "0101011501";

    public static final String INVALID_SOLD_OUT_GOODS_DETAILS_REQUIRED = "0101011502";

    public static final String INVALID_SOLD_OUT_MEAL_DATE_NULL = "0101011503";

    public static final String INVALID_SOLD_OUT_PRACTICE_DETAILS_NULL = "0101011506";

    public static final String INVALID_SOLD_OUT_PRINT_GOODS_NULL = "0101011507";

    public static final String INVALID_SOLD_OUT_USABLE_NUM_COMPARE_DAILY_SALE_NUM_LITTLE = "0101011504";

    public static final String INVALID_SOLD_OUT_USABLE_NUM_LIMIT = "0101011505";

    public static final String INVALID_TABLE_BRAND = "0101012407";

    public static final String INVALID_TABLE_NUMBER = "0101012408";

    public static final String INVALID_TRACE_ID = "0101010015";

    /**
     * The transfer codes take 0101011800 to 0101011807, including SELECT_GOODS_CANNOT_TRANSFER
     * (0101011803), which sorts under S. TRANSFER_GOODS_ERROR (0101010142) in the order block is a
     * separate code.
     */
    public static final String INVALID_TRANSFER_DETAIL = "0101011800";

    public static final String INVALID_TRANSFER_EXIST_PAY_RECORD = "0101011804";

    public static final String INVALID_TRANSFER_FIXINGS = "0101011806";

    public static final String INVALID_TRANSFER_GOODS = "0101011801";

    public static final String INVALID_TRANSFER_NO_LD = "0101011805";

    public static final String INVALID_TRANSFER_QUANTITY = "0101011802";

    public static final String INVALID_TRANSFER_WITH_GROUP_BUYING = "0101011807";

    /**
     * The wine codes use 0101012200 to 0101012213, with the export, print and query year codes
     * (0101012210 to 0101012213) sorting under WINE_ at the end of the class.
     */
    public static final String INVALID_WINE_CUSTOMER_ID = "0101012200";

    public static final String INVALID_WINE_CUSTOMER_NAME = "0101012203";

    public static final String INVALID_WINE_CUSTOMER_PHONE = "0101012201";

    public static final String INVALID_WINE_CUSTOMER_PHONE_NUMBER = "0101012202";

    public static final String INVALID_WINE_CUSTOMER_PHONE_NUMBER_IS_NOT_NUMBER = "0101012207";

    public static final String INVALID_WINE_DEPOSIT_IDS = "0101012208";

    public static final String INVALID_WINE_DETAILS = "0101012206";

    public static final String INVALID_WINE_SERVICE_USER_ID = "0101012204";

    public static final String INVALID_WINE_SERVICE_USER_NAME = "0101012205";

    public static final String INVALID_WINE_TAKE_DETAILS = "0101012209";

    public static final String ITEM_DISCOUNT_ERROR = "0101011309";

    public static final String KDS_MAKE_ORDER_LOCK_ERROR = "0101011710";

    public static final String KDS_MARKER_ERROR = "0101011708";

    public static final String MANUAL_ROUND_DOWN_AMOUNT_ERROR = "0101011322";

    public static final String PICKUP_ID_NOT_EXIST = "0101011706";

    public static final String POS_DISCOUNT_NOT_EXISTS = "0101011300";

    public static final String PRACTICE_NAME_EXCEED_MAX_LIMITED = "0101010805";

    public static final String PRACTICE_SIZE_EXCEED_MAX_LIMITED = "0101010811";

    public static final String PRINTER_CONFIG_EXCEPTION = "0101011408";

    public static final String PRINTER_JOB_EXCEPTION = "0101011407";

    public static final String PRINTER_NOTICE_EXCEPTION = "0101011406";

    public static final String PRINT_AREAS_TOO_LONG = "0101012513";

    public static final String PRINT_BRAND_TOO_LONG = "0101012512";

    public static final String PRINT_NAME_TOO_LONG = "0101012510";

    public static final String PRINT_TEMPLATE_EXCEPTION = "0101011404";

    public static final String PRINT_TEMPLATE_NULL = "0101011403";

    public static final String PROMOTION_COUPONS_NOT_EXIST = "0101011320";

    public static final String PROMOTION_EXECUTE_COUNT_ERROR = "0101011318";

    public static final String PROMOTION_GIVE_GOODS_NOT_EXIST = "0101011317";

    public static final String PROMOTION_NOT_EXIST = "0101011315";

    public static final String QUERY_GOODS_PROD_ORDER_BARCODE_ERROR = "0101011705";

    public static final String REDUCE_AMOUNT_ERROR = "0101011304";

    public static final String SAVE_SCREEN_ERROR = "0101011714";

    public static final String SELECT_GOODS_CANNOT_TRANSFER = "0101011803";

    public static final String SERVED_GOODS_NUM_ERROR = "0101011707";

    public static final String SOLD_OUT_GOODS_NON_EXISTS = "0101011500";

    /**
     * SWIM_ERROR (0101012300), SWIM_SAVE_ERROR (0101012301) and SWIM_QUERY_ERROR (0101012302) are
     * the only values declared in that hundred. They are listed here in name order, so save
     * appears after query.
     */
    public static final String SWIM_ERROR = "0101012300";

    public static final String SWIM_QUERY_ERROR = "0101012302";

    public static final String SWIM_SAVE_ERROR = "0101012301";

    public static final String SYNC_CASH_PLEDGE_ERROR = "0101012111";

    public static final String TEMP_AUTH_ACCOUNT_PERMISSION_ERROR = "0101011316";

    public static final String WINE_EXPORT_NO_DATA = "0101012213";

    public static final String WINE_EXPORT_TOO_MUCH_DATA = "0101012212";

    /**
     * WINE_PRINT_FAILED (0101012210) is separate from the general print codes in 0101011400 to
     * 0101011408, so a caller that handles print failures must also test this value.
     */
    public static final String WINE_PRINT_FAILED = "0101012210";

    public static final String WINE_QUERY_YEAR_BEFORE = "0101012211";
}
