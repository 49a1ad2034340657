/*
 * Holds the message type codes. The String constants fill PushMessage.msgType, and each one's
 * value equals its own name, so a constant's value can be read off its name. The Integer constants
 * fill PushMakeMessage.msgType through createKdsMakeMessage's int parameter. The two groups do not
 * overlap and are used on different message classes.
 */
package com.cylatia.localserver.biz.common.bean.websocket;

public class PushMsgTypeConstants {
    /**
     * Changing a string value changes what is sent in msgType, while code that uses the constant
     * still compiles unchanged.
     */
    public static final String MSG_TYPE_TAKEOUT_ORDER = "MSG_TYPE_TAKEOUT_ORDER";
    public static final String MSG_TYPE_TAKEOUT_ORDER_LIST = "MSG_TYPE_TAKEOUT_ORDER_LIST";
    public static final String MSG_TYPE_WORK_DATE_CLASS_CHANGE_TIPS = "MSG_TYPE_WORK_DATE_CLASS_CHANGE_TIPS";
    public static final String MSG_TYPE_PING_TIPS = "MSG_TYPE_PING_TIPS";

    public static final String MSG_TYPE_ORG_PARAM_UPDATE = "MSG_TYPE_ORG_PARAM_UPDATE";

    public static final String MSG_TYPE_PRINT_OPEN_BOX = "MSG_TYPE_PRINT_OPEN_BOX";
    public static final String MSG_TYPE_PRINT_TICKET = "MSG_TYPE_PRINT_TICKET";

    public static final String MSG_TYPE_BIZ_DATE_GT_CURRENT_DATE_TIPS = "MSG_TYPE_BIZ_DATE_GT_CURRENT_DATE_TIPS";

    /**
     * Boxed Integers numbered 1 to 7. Compare them with equals, because == on Integer objects
     * compares references. Their values repeat numbers found in WebSocketMsgType, but the two are
     * separate code spaces.
     */
    public static final Integer MSG_TYPE_MAKE_NEW = 1;

    public static final Integer MSG_TYPE_MAKE_UPDATE = 2;
    public static final Integer MSG_TYPE_MAKE_REFUND = 3;

    public static final Integer MSG_TYPE_MAKE_REFUND_ORDER = 4;

    public static final Integer MSG_TYPE_MAKE_REFUND_PRINT = 5;

    public static final Integer MSG_TYPE_CHANGE_TABLE = 6;

    public static final Integer MSG_TYPE_CHANGE_GOODS = 7;

    public static final String MSG_TYPE_TIME_CHECK_TIPS = "MSG_TYPE_TIME_CHECK_TIPS";

    public static final String MSG_TYPE_PAY_COMPLETE_TIPS = "MSG_TYPE_PAY_COMPLETE_TIPS";

    public static final String MSG_TYPE_ORDER_REFRESH_TIPS = "MSG_TYPE_ORDER_REFRESH_TIPS";
    public static final String MSG_TYPE_MERGE_UNION_TABLE_TIPS = "MSG_TYPE_MERGE_UNION_TABLE_TIPS";
    public static final String MSG_TYPE_TABLE_REFRESH_TIPS = "MSG_TYPE_TABLE_REFRESH_TIPS";

    public static final String MSG_TYPE_DISH_LIST_REFRESH_TIPS = "MSG_TYPE_DISH_LIST_REFRESH_TIPS";
    public static final String MSG_TYPE_MEMBER_PHONE_TIPS = "MSG_TYPE_MEMBER_PHONE_TIPS";
    public static final String MSG_TYPE_SHIFT_HAND_OVER_TIPS = "MSG_TYPE_SHIFT_HAND_OVER_TIPS";

    public static final String MSG_TYPE_ABNORMAL_ORDER_TIPS = "MSG_TYPE_ABNORMAL_ORDER_TIPS";
    public static final String MSG_TYPE_PAD_TEMPLATE_UPDATE = "MSG_TYPE_PAD_TEMPLATE_UPDATE";

    public static final String MSG_TYPE_GOODS_PICTURE_UPDATE = "MSG_TYPE_GOODS_PICTURE_UPDATE";

    /**
     * The value must stay exactly as spelled, since it is the text carried in msgType.
     */
    public static final String MSG_TYPE_NOTICE_PRINT_WARING_TIPS = "MSG_TYPE_NOTICE_PRINT_WARING_TIPS";
    public static final String MSG_DICTIONARY_INFO_UPDATE = "MSG_DICTIONARY_INFO_UPDATE";
    public static final String MSG_TABLE_AREA_UPDATE = "MSG_TABLE_AREA_UPDATE";

    public static final String MSG_TYPE_ACCOUNT_RIGHT_REFRESH_TIPS = "MSG_TYPE_ACCOUNT_RIGHT_REFRESH_TIPS";
}
