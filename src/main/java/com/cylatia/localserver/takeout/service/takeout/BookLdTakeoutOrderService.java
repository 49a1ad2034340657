/*
 * Passes a booking order request's local order number and request header to
 * TakeoutLdService.checkOrderStatusAndLd, which does all of the work; nothing is returned.
 */
package com.cylatia.localserver.takeout.service.takeout;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.takeout.mqtt.TakeoutLdService;
import com.cylatia.localserver.takeout.request.BookLdTakeoutOrderRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BookLdTakeoutOrderService {

    private static final Logger log = LoggerFactory.getLogger(BookLdTakeoutOrderService.class);

    private final TakeoutLdService takeoutLdService = PosContext.getBean(TakeoutLdService.class);

    public void ld(BookLdTakeoutOrderRequest request) {
        takeoutLdService.checkOrderStatusAndLd(request.getOrderNo(),request.getReqHeader());
    }

}
