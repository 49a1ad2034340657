/*
 * Entry point for raw booking-order messages: it tags the thread with a trace id, parses the JSON
 * into a MetaBookOrderMsgDto and passes it to whatever the selector returns for the YD code.
 */
package com.cylatia.localserver.service.book.sync;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.enums.OrderSourceEnum;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dto.book.MetaBookOrderMsgDto;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BookOrderSyncService {

    private static final Logger log = LoggerFactory.getLogger(BookOrderSyncService.class);

    private final BookOrderSyncSelector selector;

    public BookOrderSyncService() {
        this.selector = PosContext.getBean(BookOrderSyncSelector.class);
    }

    public void sync(String message) {
        // Set before parsing so both the info and the error log carry the trace id.
        MDCUtils.putTraceId();
        try {
            MetaBookOrderMsgDto dto = JSON.parseObject(message, MetaBookOrderMsgDto.class);
            log.info("-- 预订单 - message:{}", dto);
            // 目前所有消息默认按 YD 渠道同步
            selector.select(OrderSourceEnum.YD.getCode()).sync(dto);
        } catch (Exception e) {
            // Malformed JSON or a null from the selector ends up here; the raw text is logged and
            // the exception swallowed.
            log.error("-- 预订单 - message:{}", message, e);
        }
    }
}
