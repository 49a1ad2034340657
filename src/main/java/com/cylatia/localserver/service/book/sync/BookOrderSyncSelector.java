/*
 * Maps order-source codes to sync implementations; YD and YMS both resolve to the same
 * BaseBookOrderSyncService bean, fetched from PosContext when the selector is built.
 */
package com.cylatia.localserver.service.book.sync;

import com.cylatia.localserver.biz.common.enums.OrderSourceEnum;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.core.selector.Selector;

import java.util.HashMap;
import java.util.Map;

public class BookOrderSyncSelector implements Selector<String, IBookOrderSyncService> {

    public Map<String, IBookOrderSyncService> SELECTORS;

    public BookOrderSyncSelector() {
        SELECTORS = new HashMap<>();
        SELECTORS.put(OrderSourceEnum.YD.getCode(), PosContext.getBean(BaseBookOrderSyncService.class));
        SELECTORS.put(OrderSourceEnum.YMS.getCode(), PosContext.getBean(BaseBookOrderSyncService.class));
    }

    @Override
    public IBookOrderSyncService select(String code) {
        // HashMap lookup, so an unregistered code yields null.
        return SELECTORS.get(code);
    }
}
