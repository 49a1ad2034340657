/*
 * Builds the push messages of this websocket package. Each static factory creates a PushMessage
 * and sets three things: a type string from PushMsgTypeConstants, an event name from
 * PushEventConstants, and a JSONObject payload, which is either the caller's own or one filled
 * from the parameters. The event follows the kind of message: TAKEOUT for takeout orders, UPDATE
 * for changed data, TICKET_PRINT for printing, and TIPS for prompts and refresh signals.
 * createKdsMakeMessage differs: it returns a PushMakeMessage whose body is its argument serialized
 * to a JSON string. The factories keep no state, so they can be called in any order.
 */
package com.cylatia.localserver.biz.common.bean.websocket;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class PushMessage {
    /**
     * One of the PushMsgTypeConstants strings, or any string a caller passes to the factories that
     * accept a type.
     */
    private String msgType;
    private String msgEvent;
    /**
     * No factory here sets this, so it stays null unless a caller sets it afterwards.
     */
    private String msgID;
    /**
     * Never left null by the factories that build their own payload; refresh messages get an empty
     * object instead.
     */
    private JSONObject msgData;

    /**
     * This and the next two factories store the caller's JSONObject by reference, so later changes
     * to it show in the message.
     */
    public static PushMessage createTakeoutOrder(JSONObject data) {
        PushMessage pushMessage = new PushMessage();
        pushMessage.setMsgType(PushMsgTypeConstants.MSG_TYPE_TAKEOUT_ORDER);
        pushMessage.setMsgEvent(PushEventConstants.EVENT_TAKEOUT);
        pushMessage.setMsgData(data);
        return pushMessage;
    }

    public static PushMessage createWorkClasses(JSONObject data) {
        PushMessage pushMessage = new PushMessage();
        pushMessage.setMsgType(PushMsgTypeConstants.MSG_TYPE_WORK_DATE_CLASS_CHANGE_TIPS);
        pushMessage.setMsgEvent(PushEventConstants.EVENT_UPDATE);
        pushMessage.setMsgData(data);
        return pushMessage;
    }
    public static PushMessage createOrgParamUpdate(JSONObject data) {
        PushMessage pushMessage = new PushMessage();
        pushMessage.setMsgType(PushMsgTypeConstants.MSG_TYPE_ORG_PARAM_UPDATE);
        pushMessage.setMsgEvent(PushEventConstants.EVENT_UPDATE);
        pushMessage.setMsgData(data);
        return pushMessage;
    }

    /**
     * Returns a PushMakeMessage rather than a PushMessage, and takes an int type, such as the
     * Integer make constants 1 to 7. Its type text and time keep PushMakeMessage's defaults, so
     * time is the moment this method runs.
     */
    public static <T> PushMakeMessage createKdsMakeMessage(T t, int msgType) {
        PushMakeMessage pushMakeMessage = new PushMakeMessage();

        // The group and org ids come from BizBaseUtil, not from the caller; the result is
        // dereferenced at once, so a null OrgInfo throws a NullPointerException.
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        pushMakeMessage.setGroupId(orgInfo.getGroupId());
        pushMakeMessage.setOrgId(orgInfo.getOrgId());
        // The body holds JSON text, not an object, so the receiver must parse it a second time.
        pushMakeMessage.setBody(JSON.toJSONString(t));
        pushMakeMessage.setMsgType(msgType);

        return pushMakeMessage;
    }

    /**
     * Delegates with MSG_TYPE_PRINT_TICKET as the type.
     */
    public static PushMessage createPrintTicketMessage(JSONObject data) {
       return createPrintTicketMessage(data, PushMsgTypeConstants.MSG_TYPE_PRINT_TICKET);
    }

    /**
     * Keeps the TICKET_PRINT event whatever type string the caller gives.
     */
    public static PushMessage createPrintTicketMessage(JSONObject data, String msgType) {
        PushMessage pushMessage = new PushMessage();
        pushMessage.setMsgType(msgType);
        pushMessage.setMsgData(data);
        pushMessage.setMsgEvent(PushEventConstants.EVENT_TICKET_PRINT);
        return pushMessage;
    }

    /**
     * Pairs the caller's business date with the current date; nothing is compared here, so the
     * caller decides when this message is due.
     */
    public static PushMessage createBizDateTipsMessage(Long businessDate) {
        PushMessage pushMessage = new PushMessage();
        pushMessage.setMsgType(PushMsgTypeConstants.MSG_TYPE_BIZ_DATE_GT_CURRENT_DATE_TIPS);

        pushMessage.setMsgEvent(PushEventConstants.EVENT_TIPS);
        JSONObject data = new JSONObject();
        data.put("businessDate", businessDate);
        // The date's format is whatever TimeUtil.currentTimeYMD returns.
        data.put("currentDate", TimeUtil.currentTimeYMD());

        pushMessage.setMsgData(data);

        return pushMessage;
    }

    /**
     * Carries both times exactly as passed; any difference is left to the caller or the receiver.
     */
    public static PushMessage createTimeCheckTipsMessage(Long bjTime, Long localTime) {
        PushMessage pushMessage = new PushMessage();
        pushMessage.setMsgType(PushMsgTypeConstants.MSG_TYPE_TIME_CHECK_TIPS);

        pushMessage.setMsgEvent(PushEventConstants.EVENT_TIPS);
        JSONObject jsonData = new JSONObject();
        jsonData.put("bjTime", bjTime);
        jsonData.put("localTime", localTime);

        pushMessage.setMsgData(jsonData);

        return pushMessage;
    }

    /**
     * The unpaid amount is stored as the BigDecimal itself, and the auto-finish flag is stored as
     * the Integer it arrives as.
     */
    public static PushMessage createPayCompleteMessage(String orderNo, BigDecimal unpaidAmount, Integer afterPayAutoFinishCheckout) {
        PushMessage pushMessage = new PushMessage();
        pushMessage.setMsgType(PushMsgTypeConstants.MSG_TYPE_PAY_COMPLETE_TIPS);

        pushMessage.setMsgEvent(PushEventConstants.EVENT_TIPS);
        JSONObject jsonData = new JSONObject();
        jsonData.put("orderNo", orderNo);
        jsonData.put("unpaidAmount", unpaidAmount);
        jsonData.put("afterPayAutoFinishCheckout", afterPayAutoFinishCheckout);
        pushMessage.setMsgData(jsonData);

        return pushMessage;
    }

    /**
     * The revision travels with the order number, so one message names a single version of one
     * order.
     */
    public static PushMessage createOrderRefreshMessage(String orderNo, Integer revision) {
        PushMessage pushMessage = new PushMessage();
        pushMessage.setMsgType(PushMsgTypeConstants.MSG_TYPE_ORDER_REFRESH_TIPS);

        pushMessage.setMsgEvent(PushEventConstants.EVENT_TIPS);
        JSONObject jsonData = new JSONObject();
        jsonData.put("orderNo", orderNo);
        jsonData.put("revision", revision);
        pushMessage.setMsgData(jsonData);

        return pushMessage;
    }

    /**
     * The payload holds only the order number.
     */
    public static PushMessage createMergeUnionTableMessage(String orderNo) {
        PushMessage pushMessage = new PushMessage();
        pushMessage.setMsgType(PushMsgTypeConstants.MSG_TYPE_MERGE_UNION_TABLE_TIPS);

        pushMessage.setMsgEvent(PushEventConstants.EVENT_TIPS);
        JSONObject jsonData = new JSONObject();
        jsonData.put("orderNo", orderNo);
        pushMessage.setMsgData(jsonData);

        return pushMessage;
    }

    /**
     * The payload is an empty object, not null, so the receiver can always read msgData.
     */
    public static PushMessage createTableRefreshMessage() {
        PushMessage pushMessage = new PushMessage();
        pushMessage.setMsgType(PushMsgTypeConstants.MSG_TYPE_TABLE_REFRESH_TIPS);
        pushMessage.setMsgEvent(PushEventConstants.EVENT_TIPS);
        JSONObject jsonData = new JSONObject();
        pushMessage.setMsgData(jsonData);

        return pushMessage;
    }

    public static PushMessage createDishListRefreshMessage() {
        PushMessage pushMessage = new PushMessage();
        pushMessage.setMsgType(PushMsgTypeConstants.MSG_TYPE_DISH_LIST_REFRESH_TIPS);
        pushMessage.setMsgEvent(PushEventConstants.EVENT_TIPS);
        pushMessage.setMsgData(new JSONObject());

        return pushMessage;
    }

    /**
     * The parameters come phone first, but both are Strings, so swapping them still compiles and
     * puts each value under the wrong key.
     */
    public static PushMessage changeMemberPhoneMessage(String userPhone, String orderNo) {
        PushMessage pushMessage = new PushMessage();
        pushMessage.setMsgType(PushMsgTypeConstants.MSG_TYPE_MEMBER_PHONE_TIPS);

        pushMessage.setMsgEvent(PushEventConstants.EVENT_TIPS);
        JSONObject jsonData = new JSONObject();
        jsonData.put("orderNo", orderNo);
        jsonData.put("userPhone", userPhone);
        pushMessage.setMsgData(jsonData);

        return pushMessage;
    }

    /**
     * Shares the TIPS event and empty payload of the fixed refresh factories, with a type chosen
     * by the caller.
     */
    public static PushMessage createRefreshMessage(String msgType) {
        PushMessage pushMessage = new PushMessage();
        pushMessage.setMsgType(msgType);
        pushMessage.setMsgEvent(PushEventConstants.EVENT_TIPS);
        pushMessage.setMsgData(new JSONObject());

        return pushMessage;
    }

    /**
     * A primitive long, so the count can never be null.
     */
    public static PushMessage createAbnormalOrderMessage(long orderNum) {
        PushMessage pushMessage = new PushMessage();
        pushMessage.setMsgType(PushMsgTypeConstants.MSG_TYPE_ABNORMAL_ORDER_TIPS);
        pushMessage.setMsgEvent(PushEventConstants.EVENT_TIPS);
        JSONObject jsonData = new JSONObject();
        jsonData.put("orderNum", orderNum);
        pushMessage.setMsgData(jsonData);

        return pushMessage;
    }

    /**
     * Unlike createKdsMakeMessage, takes the group and org ids from the caller rather than from
     * BizBaseUtil; the next factory is identical except for its type.
     */
    public static PushMessage createPadTemplateUpdateMessage(Long groupId, Long orgId) {
        PushMessage pushMessage = new PushMessage();
        pushMessage.setMsgType(PushMsgTypeConstants.MSG_TYPE_PAD_TEMPLATE_UPDATE);
        pushMessage.setMsgEvent(PushEventConstants.EVENT_UPDATE);
        JSONObject jsonData = new JSONObject();
        jsonData.put("groupId", groupId);
        jsonData.put("orgId", orgId);
        pushMessage.setMsgData(jsonData);

        return pushMessage;
    }

    public static PushMessage createGoodsPictureUpdateMessage(Long groupId, Long orgId) {
        PushMessage pushMessage = new PushMessage();
        pushMessage.setMsgType(PushMsgTypeConstants.MSG_TYPE_GOODS_PICTURE_UPDATE);
        pushMessage.setMsgEvent(PushEventConstants.EVENT_UPDATE);
        JSONObject jsonData = new JSONObject();
        jsonData.put("groupId", groupId);
        jsonData.put("orgId", orgId);
        pushMessage.setMsgData(jsonData);

        return pushMessage;
    }

    /**
     * This factory and createTableAreaUpdateMessage send the same payload and differ only in type.
     */
    public static PushMessage createDictInfoUpdateMessage() {
        PushMessage pushMessage = new PushMessage();
        pushMessage.setMsgType(PushMsgTypeConstants.MSG_DICTIONARY_INFO_UPDATE);
        pushMessage.setMsgEvent(PushEventConstants.EVENT_UPDATE);
        JSONObject jsonData = new JSONObject();
        // The flag is the string "1", not a number.
        jsonData.put("update", "1");
        pushMessage.setMsgData(jsonData);

        return pushMessage;
    }

    public static PushMessage createTableAreaUpdateMessage() {
        PushMessage pushMessage = new PushMessage();
        pushMessage.setMsgType(PushMsgTypeConstants.MSG_TABLE_AREA_UPDATE);
        pushMessage.setMsgEvent(PushEventConstants.EVENT_UPDATE);
        JSONObject jsonData = new JSONObject();
        jsonData.put("update", "1");
        pushMessage.setMsgData(jsonData);

        return pushMessage;
    }

    /**
     * Same shape as createDishListRefreshMessage: the TIPS event with an empty payload.
     */
    public static PushMessage accountRightRefreshMessage() {
        PushMessage pushMessage = new PushMessage();
        pushMessage.setMsgType(PushMsgTypeConstants.MSG_TYPE_ACCOUNT_RIGHT_REFRESH_TIPS);
        pushMessage.setMsgEvent(PushEventConstants.EVENT_TIPS);
        pushMessage.setMsgData(new JSONObject());

        return pushMessage;
    }
}
