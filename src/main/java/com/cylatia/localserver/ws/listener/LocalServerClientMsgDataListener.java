/*
 * Receives websocket messages, logs them and hands each one to a shared worker pool so recvData
 * returns at once. On the worker, correctJsonString trims the payload back to its first brace and
 * the result is parsed into a WebSocketMessage. It is then routed by send type: namespace and
 * private messages are only logged, while topic messages are matched on messageType, and their
 * messageData is parsed into a type-specific DTO for one of four services taken from PosContext.
 */
package com.cylatia.localserver.ws.listener;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONException;
import com.valbelia.websocket.client.WsClient;
import com.valbelia.websocket.client.listener.MsgDataListener;
import com.valbelia.websocket.common.msg.WsMsgMO;
import com.valbelia.websocket.common.msg.WsSendType;
import com.cylatia.localserver.biz.common.bean.ws.WebSocketMessage;
import com.cylatia.localserver.biz.common.enums.ws.WebsocketNsTopicEnum;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dto.applet.AppletCommitOrderDto;
import com.cylatia.localserver.dto.applet.AppletDetailOperateDTO;
import com.cylatia.localserver.dto.applet.AppletOrderPayMessageData;
import com.cylatia.localserver.dto.applet.AppletSubmitOrderMsgDataDto;
import com.cylatia.localserver.dto.applet.OpenTableDto;
import com.cylatia.localserver.dto.applet.ValidateOpenTableDto;
import com.cylatia.localserver.service.order.wxApplet.AppletIsCanSubmitOrderService;
import com.cylatia.localserver.service.order.wxApplet.AppletOpenTableService;
import com.cylatia.localserver.service.order.wxApplet.AppletOrderHandleService;
import com.cylatia.localserver.service.order.wxApplet.PollingPayResultService;
import com.cylatia.localserver.soldout.dto.AppletSubmitOrderConfirmDTO;

import io.socket.client.Socket;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The four service fields are looked up from PosContext when an instance is constructed, so the
 * listener can only be created once those beans resolve.
 */
public class LocalServerClientMsgDataListener implements MsgDataListener {

    private static final Logger log = LoggerFactory.getLogger(LocalServerClientMsgDataListener.class);

    /**
     * 获取开台信息
     */
    AppletOpenTableService appletOpenTableService = PosContext.getBean(AppletOpenTableService.class);

    /**
     * 订单处理
     */
    AppletOrderHandleService appletOrderHandleService = PosContext.getBean(AppletOrderHandleService.class);

    /**
     * 支付处理
     */
    PollingPayResultService pollingPayResultService = PosContext.getBean(PollingPayResultService.class);

    /**
     * 是否可以提交订单
     */
    AppletIsCanSubmitOrderService isCanSubmitOrderService = PosContext.getBean(AppletIsCanSubmitOrderService.class);

    /**
     * 接收ws服务端消息的检测方法
     */
    @Override
    public void recvData(WsClient wsClient, Socket socket, String namespace, WsSendType wsSendType, WsMsgMO wsMsgMO) {
        // Runs on the receiving thread, before the task is queued and before any null check.
        log.info("接收到websocket消息：{}", JSON.toJSONString(wsMsgMO));

        // Everything below runs later on a pool thread, so an exception thrown inside, such as a
        // JSONException from correctJsonString or parsing, ends only that task and never reaches
        // the caller of recvData.
        ThreadPoolConfig.msgTaskThreadPool.execute(() -> {

            // Called inside the task, so the trace id is put on the worker thread that does the
            // logging below.
            MDCUtils.putTraceId();

            // 接收到的webocket消息参数为空
            if (wsMsgMO == null || wsMsgMO.getMsg() == null) {
                // A null message object or null payload stops the task here, and nothing is
                // dispatched.
                log.error("接收到的websocket消息为空！！！");
                return;
            }

            // 校正：剔除JSON前面的无用字符
            String msg = correctJsonString(wsMsgMO.getMsg());

            // 解析json
            WebSocketMessage message = JSON.parseObject(msg, WebSocketMessage.class);
            String messageType = message.getMessageType();

            // 消息类型错误
            if (StringUtils.isBlank(messageType)) {
                // A null, empty or whitespace-only type ends the task before any routing.
                log.error("接收到的websocket消息 messageType 为空！！！");
                return;
            }

            // 命名空间消息 - 接收到的websocket消息内容为：
            if (wsSendType == WsSendType.NAMESPACE) {
                log.info("命名空间消息 - 接收到的websocket消息内容为：{}", JSON.toJSONString(wsMsgMO));

            } else if (wsSendType == WsSendType.TOPIC) { // 订阅
                // 获取开台信息 - topic
                if (WebsocketNsTopicEnum.GET_BEGIN_TABLE_INFO.getMsgType().equals(messageType)) {

                    MDCUtils.putTraceId();
                    log.info("获取开台信息 - 接收到的websocket消息内容为：{}", JSON.toJSONString(wsMsgMO));
                    // Only tableBrand is read from the DTO; the sender id and the message id
                    // travel as separate arguments.
                    ValidateOpenTableDto dto = JSON.parseObject(message.getMessageData(), ValidateOpenTableDto.class);
                    appletOpenTableService.validateOpenTable(dto.getTableBrand(), wsMsgMO.getFromUserId(), message.getId());


                } else if (WebsocketNsTopicEnum.SELECT_PEOPLE.getMsgType().equals(messageType)) {

                    MDCUtils.putTraceId();
                    log.info("选择人数 - 接收到的websocket消息内容为：{}", JSON.toJSONString(wsMsgMO));
                    OpenTableDto dto = JSON.parseObject(message.getMessageData(), OpenTableDto.class);
                    // The sender id is copied from the envelope onto the DTO before the call, as
                    // in the confirm, call-waiting and pay branches, and the message id is passed
                    // alongside.
                    dto.setFromUserId(wsMsgMO.getFromUserId());
                    appletOpenTableService.openTable(dto, message.getId());

                } else if (WebsocketNsTopicEnum.IS_CAN_SUBMIT_ORDER.getMsgType().equals(messageType)) {

                    MDCUtils.putTraceId();
                    log.info("是否可以提交订单 - 接收到的websocket消息内容为：{}", JSON.toJSONString(wsMsgMO));
                    AppletSubmitOrderConfirmDTO dto = JSON.parseObject(message.getMessageData(), AppletSubmitOrderConfirmDTO.class);
                    dto.setFromUserId(wsMsgMO.getFromUserId());
                    isCanSubmitOrderService.isCanSubmitOrder(dto, message.getId());

                } else if (WebsocketNsTopicEnum.SUBMIT_ORDER.getMsgType().equals(messageType)) {

                    MDCUtils.putTraceId();
                    log.info("提交订单 - 接收到的websocket消息内容为：{}", JSON.toJSONString(wsMsgMO));
                    AppletSubmitOrderMsgDataDto dto = JSON.parseObject(message.getMessageData(), AppletSubmitOrderMsgDataDto.class);
                    // Neither the sender id nor the message id is passed here, so the service
                    // works from the DTO alone, as in the promotion branch below.
                    appletOrderHandleService.handleAppletOrder(dto);

                } else if (WebsocketNsTopicEnum.CALL_WAITING.getMsgType().equals(messageType)) {

                    MDCUtils.putTraceId();
                    log.info("叫起 - 接收到的websocket消息内容为：{}", JSON.toJSONString(wsMsgMO));
                    AppletDetailOperateDTO dto = JSON.parseObject(message.getMessageData(), AppletDetailOperateDTO.class);
                    dto.setFromUserId(wsMsgMO.getFromUserId());
                    appletOrderHandleService.handleUrge(dto, message.getId());

                } else if (WebsocketNsTopicEnum.SYNC_PROMOTION.getMsgType().equals(messageType)) {

                    MDCUtils.putTraceId();
                    log.info("同步营销活动 - 接收到的websocket消息内容为：{}", JSON.toJSONString(wsMsgMO));
                    AppletCommitOrderDto dto = JSON.parseObject(message.getMessageData(), AppletCommitOrderDto.class);
                    appletOrderHandleService.handleSyncPromotionOrderSave(dto);

                } else if (WebsocketNsTopicEnum.PAY_ORDER.getMsgType().equals(messageType)) {

                    MDCUtils.putTraceId();
                    log.info("订单发起支付 - 接收到的websocket消息内容为：{}", JSON.toJSONString(wsMsgMO));
                    AppletOrderPayMessageData data = JSON.parseObject(message.getMessageData(), AppletOrderPayMessageData.class);
                    data.setFromUserId(wsMsgMO.getFromUserId());
                    // After this last branch, a topic messageType that matches none of them is
                    // dropped without any log line.
                    pollingPayResultService.reCallPayResult(data, message.getId());
                }
            } else if (wsSendType == WsSendType.PRIVATE) {
                log.info("点对点消息 - 接收到的websocket消息内容为：{}", JSON.toJSONString(wsMsgMO));
            }
        });
    }

    /**
     * ws校正字符串
     * 将前面的无用字符去除，以免解析json失败
     */
    private String correctJsonString(String json) {
        // 检查字符串开头是否是JSON对象
        if (!json.trim().startsWith("{")) {
            // 寻找第一个 "{" 的索引
            int openBraceIndex = json.indexOf("{");
            // For input "ab{}" the first brace is at index 2, so "{}" is returned; input with no
            // brace at all reaches the throw below.
            if (openBraceIndex == -1) {
                // Thrown on the pool thread, this ends the task started in recvData before any
                // parsing.
                throw new JSONException("No valid JSON object found in the input string");
            }
            // 截取JSON对象部分
            return json.substring(openBraceIndex);
        }
        // The trim is used only for the test, so input that starts with spaces and then a brace
        // comes back unchanged, spaces included; nothing after the JSON is ever cut.
        return json;
    }
}
