/*
 * Maps takeout MQTT message type codes to the handler beans that process them, so the caller can
 * pick a handler by the code in the message. The constructor fills the map from PosContext bean
 * lookups, so it must be built after those beans are available. select returns null for any code
 * not registered here.
 */
package com.cylatia.localserver.takeout.mqtt;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.core.selector.Selector;
import com.cylatia.localserver.takeout.enums.TakeoutMqttMsgTypeEnum;

import java.util.HashMap;
import java.util.Map;

public class TakeoutHandlerSelector implements Selector<Integer, ITakeoutOrderHandleService> {

    /**
     * The map is filled only by the constructor. Because the field is public and not final, other
     * code can change or replace it, and select reads whatever it currently holds.
     */
    public Map<Integer, ITakeoutOrderHandleService> SELECTORS = new HashMap<>();
    @Override
    public ITakeoutOrderHandleService select(Integer type) {
        return SELECTORS.get(type);
    }

    public TakeoutHandlerSelector() {
        SELECTORS.put(TakeoutMqttMsgTypeEnum.NEW_ORDER.getCode(), PosContext.getBean(NewTakeoutOrderService.class));
        SELECTORS.put(TakeoutMqttMsgTypeEnum.UPDATE_ORDER.getCode(), PosContext.getBean(UpdateTakeoutOrderService.class));
        SELECTORS.put(TakeoutMqttMsgTypeEnum.NEW_REFUND_ORDER.getCode(), PosContext.getBean(NewRefundTakeoutOrderService.class));
        SELECTORS.put(TakeoutMqttMsgTypeEnum.UPDATE_REFUND_ORDER.getCode(), PosContext.getBean(UpdateRefundTakeoutOrderService.class));
        SELECTORS.put(TakeoutMqttMsgTypeEnum.DELIVERY_ORDER.getCode(), PosContext.getBean(DeliveryTakeoutOrderService.class));
        // Both delivery message types, new and updated, go to the same delivery handler bean.
        SELECTORS.put(TakeoutMqttMsgTypeEnum.UPDATE_DELIVERY_ORDER.getCode(), PosContext.getBean(DeliveryTakeoutOrderService.class));
        SELECTORS.put(TakeoutMqttMsgTypeEnum.BOOK_ORDER.getCode(), PosContext.getBean(BookOrderBecomeDueTakeoutOrderService.class));
        SELECTORS.put(TakeoutMqttMsgTypeEnum.UPDATE_WM_ORDER_MONEY.getCode(), PosContext.getBean(ChangePriceTakeoutOrderService.class));
        SELECTORS.put(TakeoutMqttMsgTypeEnum.UPDATE_ORDER_WORK_DATE.getCode(), PosContext.getBean(UpdateRefundTakeoutWorkDateService.class));
        SELECTORS.put(TakeoutMqttMsgTypeEnum.UPDATE_REMARK.getCode(), PosContext.getBean(UpdateOrderRemarkTakeoutWorkDateService.class));
        SELECTORS.put(TakeoutMqttMsgTypeEnum.TAKEOUT_DELIVERY_TIME_NEW.getCode(), PosContext.getBean(UpdateDeliveryTimeTakeoutWorkDateService.class));
    }
}
