/*
 * Builds a small takeout-order notification and pushes it to the POS client over a websocket topic
 * without blocking the caller. The two TakeoutOrderDto overloads convert the order to a
 * PushSocketTipToClient, set the list type and the refund flag, and then hand off to the third
 * overload. That overload runs on the shared task thread pool. It serializes the object to JSON,
 * adds three sound-related organization parameters read through getOrgParamValue, and sends the
 * wrapped message to a topic named after the device identify code. Errors inside the pool task are
 * logged and never reach the caller.
 */
package com.cylatia.localserver.takeout.mqtt;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.kaci.base.domain.YesOrNoEnum;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.takeout.dto.TakeoutOrderDto;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface PushSocketTipToClientService {
    static final Logger LOGGER = LoggerFactory.getLogger(PushSocketTipToClientService.class);

    /**
     * 取消订单、退款订单
     * @param takeoutOrderDto 外卖订单入参
     * @param listType 列表类型
     */
    default void pushRefundSocketTipToClient(TakeoutOrderDto takeoutOrderDto, Integer listType) {
        PushSocketTipToClient pushSocketTipToClient = LsBeanUtil.toBean(takeoutOrderDto, PushSocketTipToClient.class);
        pushSocketTipToClient.setListType(listType);
        // The refund flag is set to YES explicitly, so cancel and refund pushes can be told apart
        // from new or updated orders, whatever the conversion left in the field.
        pushSocketTipToClient.setIsRefund(YesOrNoEnum.YES.getValue());
        pushSocketTipToClient(pushSocketTipToClient);
    }

    /**
     * 新增订单、更新订单：非取消非退款
     * @param takeoutOrderDto 外卖订单入参
     * @param listType 列表类型
     */
    default void pushSocketTipToClient(TakeoutOrderDto takeoutOrderDto, Integer listType) {
        PushSocketTipToClient pushSocketTipToClient = LsBeanUtil.toBean(takeoutOrderDto, PushSocketTipToClient.class);
        pushSocketTipToClient.setListType(listType);
        // The flag is forced to NO here rather than relying on the field default, since the
        // conversion above may have filled the field.
        pushSocketTipToClient.setIsRefund(YesOrNoEnum.NO.getValue());
        pushSocketTipToClient(pushSocketTipToClient);
    }

    /**
     * 接受订单的数据推送到客户端
     */
    default void pushSocketTipToClient(PushSocketTipToClient pushSocketTipToClient) {
        // Work is queued on the shared pool, so this method returns at once, and any failure below
        // is only visible in the log.
        ThreadPoolConfig.taskThreadPool.execute(() -> {
            LOGGER.info("-- 事件 - 外卖接单 - 推送消息到客户端: msg={}", JSONObject.toJSONString(pushSocketTipToClient));
            try {
                // The bean is round-tripped through JSON to get a mutable JSONObject, so extra
                // keys can be added beside listType, isRefund, businessType and channelType.
                JSONObject msg = JSONObject.parseObject(JSONObject.toJSONString(pushSocketTipToClient));
                msg.put("billComeSoundNoticeTimes", getOrgParamValue(OrgParamEnum.BILL_COME_SOUND_NOTICE_TIMES.getCode()));
                msg.put("refundBillComeSoundNoticeTimes", getOrgParamValue(OrgParamEnum.REFUND_BILL_COME_SOUND_NOTICE_TIMES.getCode()));
                msg.put("receiveOrderSoundType", getOrgParamValue(OrgParamEnum.RECEIVE_ORDER_SOUND_TYPE.getCode()));
                // The topic is the fixed prefix plus the device identify code. A null POS info
                // makes requireNonNull throw, which the catch below logs, and no message is sent.
                String device = "tp_takeout_tips_" + Objects.requireNonNull(BizBaseUtil.getPosInfo()).getDeviceInfo().getIdentifyCode();
                WsServerManager.sendTopicMsg(device, JSONObject.toJSONString(PushMessage.createTakeoutOrder(msg)));
            } catch (Exception e) {
                LOGGER.error("推送socket信息异常,", e);
            }
        });
    }

    /**
     * A blank or absent parameter yields 0. A non-numeric value makes Integer.valueOf throw;
     * inside the push task that is caught and logged, and the whole push is skipped.
     */
    static Integer getOrgParamValue(String key) {
        String value = BizBaseUtil.getOrgParamValue(key);
        if (StringUtils.isBlank(value)) {
            return 0;
        } else {
            return Integer.valueOf(value);
        }
    }

    /**
     * 用于推送消息到client
     */
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    @ToString
    public static class PushSocketTipToClient {
        //列表类型
        private Integer listType;
        //是否是退单
        private Integer isRefund = YesOrNoEnum.NO.getValue();
        //来单类型
        private Integer businessType;
        //渠道类型
        private Integer channelType;

        /**
         * This constructor leaves isRefund at its NO default, while the all-args constructor sets
         * the flag from its argument.
         */
        public PushSocketTipToClient(Integer listType, Integer businessType, Integer channelType) {
            this.listType = listType;
            this.businessType = businessType;
            this.channelType = channelType;
        }
    }
}
