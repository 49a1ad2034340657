/*
 * Handles the takeout message for a reservation order reaching its due time by logging the request
 * and nothing else, with no reads or writes of order data.
 */
package com.cylatia.localserver.takeout.mqtt;

import com.cylatia.localserver.takeout.dto.TakeoutOrderMessageHandlerDto;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *   外卖接单方式：预约单到期提醒
 */
public class BookOrderBecomeDueTakeoutOrderService implements ITakeoutOrderHandleService {

    private static final Logger log = LoggerFactory.getLogger(BookOrderBecomeDueTakeoutOrderService.class);

    @Override
    public void handle(TakeoutOrderMessageHandlerDto req) {
        log.info("-- 外卖接单 - 预订单到期提醒 - 无需实现: req={}", req);
    }
}
