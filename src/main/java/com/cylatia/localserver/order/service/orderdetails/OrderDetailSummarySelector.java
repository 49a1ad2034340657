/*
 * Maps each data source type to its order detail summary bean. The map is filled once in a static
 * initialiser on first use of the class, so PosContext must supply both beans by then. Keys that
 * were never put return null.
 */
package com.cylatia.localserver.order.service.orderdetails;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.enums.DataTypeEnum;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailSummarySelector {

    public static final Map<DataTypeEnum, AbstractOrderDetailSummaryService> SELECTOR = new HashMap<>();

    static {
        SELECTOR.put(DataTypeEnum.Latest, PosContext.getBean(LatestOrderDetailSummaryService.class));
        SELECTOR.put(DataTypeEnum.History, PosContext.getBean(HistoryOrderDetailSummaryService.class));
    }

}
