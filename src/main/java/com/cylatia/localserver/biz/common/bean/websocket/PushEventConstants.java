/*
 * Event names stored in PushMessage.msgEvent; PushMessage's factories use UPDATE, TAKEOUT, TIPS
 * and TICKET_PRINT, and each value is exactly the text sent.
 */
package com.cylatia.localserver.biz.common.bean.websocket;

public class PushEventConstants {
    public static final String EVENT_UPDATE = "UPDATE";

    public static final String EVENT_ORDER_PAID_PRINT = "PRINT";
    public static final String EVENT_ORDER_SEPARATE_PRINT = "SEPARATE_PRINT";

    public static final String EVENT_TAKEOUT = "TAKEOUT";

    public static final String EVENT_TIPS = "TIPS";

    public static final String EVENT_TICKET_PRINT = "TICKET_PRINT";
}
