/*
 * Maps each make status to the service bean that performs that dish operation. The map is filled
 * once, in the static initializer, from PosContext, so the context must be ready before this class
 * is first used.
 */
package com.cylatia.localserver.service.order.operator;

import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.BaseOrderGoodsOptRequest;
import com.cylatia.localserver.service.order.ServeCancelService;

import java.util.EnumMap;

/**
 * 选择器
 */
public class OrderGoodsOptSelector {

    /**
     * Public and mutable. Its size is also used to presize the print-request map in
     * OrderGoodsOptService.
     */
    public static final EnumMap<MakeStatusEnum, OrderGoodsOptService<? extends BaseOrderGoodsOptRequest>> SELECTOR = new EnumMap<>(MakeStatusEnum.class);

    static {
        SELECTOR.put(MakeStatusEnum.WAKE_UP, PosContext.getBean(WakeUpService.class));
        SELECTOR.put(MakeStatusEnum.URGENT, PosContext.getBean(UrgeService.class));
        SELECTOR.put(MakeStatusEnum.SERVED, PosContext.getBean(ServeService.class));
        SELECTOR.put(MakeStatusEnum.PRODUCTION, PosContext.getBean(ServeCancelService.class));
    }
}
