/*
 * Entry point for raw MQTT takeout order messages. It parses the JSON into a
 * TakeoutOrderMessageHandlerDto and drops stale new orders that are not booked. New applet orders
 * go to NewAppletTakeoutOrderService, and every other message goes to the handler
 * TakeoutHandlerSelector picks by message type. A trace id is put into the MDC first so one
 * message's logs share it. Any exception thrown inside the try is logged and not rethrown.
 */
package com.cylatia.localserver.takeout.mqtt;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.takeout.dto.TakeoutOrderDto;
import com.cylatia.localserver.takeout.dto.TakeoutOrderMessageHandlerDto;
import com.cylatia.localserver.takeout.enums.TakeoutMqttMsgTypeEnum;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * mqtt订单消息
 */
public class TakeoutOrderMsgHandlerService {

    /**
     * One hour in milliseconds: 60 × 60 × 1000.
     */
    private static final int TIME_HOURS_MILLIS = 3600000;

    private static final Logger log = LoggerFactory.getLogger(TakeoutOrderMsgHandlerService.class);

    private final TakeoutHandlerSelector takeoutHandlerSelector = PosContext.getBean(TakeoutHandlerSelector.class);
    private final NewAppletTakeoutOrderService newAppletTakeoutOrderService = PosContext.getBean(NewAppletTakeoutOrderService.class);

    public void msgHandler(String msg) {
        MDCUtils.putTraceId();

        try {
            TakeoutOrderMessageHandlerDto takeoutOrderMessageHandlerDto = JSON.parseObject(msg, TakeoutOrderMessageHandlerDto.class);

            // 非预订单的新订单，消息时间超过1小时则丢弃
            if (TimeUtil.systemCurrentMillis() - TIME_HOURS_MILLIS > takeoutOrderMessageHandlerDto.getTimeStamp()
                    && TakeoutMqttMsgTypeEnum.NEW_ORDER.getCode().equals(takeoutOrderMessageHandlerDto.getMsgType())
                    && YesNoEnum.NO.getCode().equals(JSON.parseObject(takeoutOrderMessageHandlerDto.getMsg(), TakeoutOrderDto.class).getBookType())) {
                // Reached only when all three conditions hold: the message is over an hour old,
                // its type is NEW_ORDER, and the inner msg parsed as TakeoutOrderDto has bookType
                // NO. For example, a message stamped 10:00 and handled at 11:05 is dropped, while
                // a booked order of the same age goes on. Because && short-circuits, the inner msg
                // is parsed only when the first two conditions hold.
                log.info("-- 外卖接单 - mqtt - 订单已过期，订单号：{}", takeoutOrderMessageHandlerDto.getOrderNo());
                return;
            }

            // New applet orders bypass the selector entirely, so no handler chosen by type ever
            // sees them.
            if (TakeoutMqttMsgTypeEnum.NEW_ORDER.getCode().equals(takeoutOrderMessageHandlerDto.getMsgType()) && PlatformTypeEnum.APPLET.getCode().equals(takeoutOrderMessageHandlerDto.getPlatformType())) {
                newAppletTakeoutOrderService.handle(takeoutOrderMessageHandlerDto);
                return;
            }

            // 按消息类型选择处理器
            ITakeoutOrderHandleService takeoutHandler = takeoutHandlerSelector.select(takeoutOrderMessageHandlerDto.getMsgType());
            // A message type for which the selector returns null is logged and ignored.
            if (Objects.isNull(takeoutHandler)) {
                log.error("-- 外卖接单 - mqtt - 未找到处理逻辑 - msg：{}", msg);
                return;
            }
            takeoutHandler.handle(takeoutOrderMessageHandlerDto);
        } catch (Exception e) {
            log.error("-- 外卖接单 - mqtt - 处理订单消息异常 - msg：{}", msg, e);
        }
    }

}
