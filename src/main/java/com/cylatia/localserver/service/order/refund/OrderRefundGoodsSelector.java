/*
 * Static lookup from goods type to the refund handler bean; the caller fetches a handler per
 * refunded line with SELECTOR.get. The map is filled once in the static initializer, so PosContext
 * must be able to supply both beans when this class is first loaded.
 */
package com.cylatia.localserver.service.order.refund;

import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.common.context.PosContext;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderRefundGoodsSelector {

    private static final Logger log = LoggerFactory.getLogger(OrderRefundGoodsSelector.class);


    /**
     * A public, mutable HashMap: GOODS_TZ routes to CombineRefundService and the other five listed
     * types route to GeneralRefundService. Any type not listed returns null.
     */
    public static final Map<GoodsTypeEnum, AbstractOrderRefundService> SELECTOR = new HashMap<>();

    static {
        SELECTOR.put(GoodsTypeEnum.GOODS_PT, PosContext.getBean(GeneralRefundService.class));
        SELECTOR.put(GoodsTypeEnum.GOODS_FJ, PosContext.getBean(GeneralRefundService.class));
        SELECTOR.put(GoodsTypeEnum.GOODS_ZM, PosContext.getBean(GeneralRefundService.class));
        SELECTOR.put(GoodsTypeEnum.GOODS_PC, PosContext.getBean(GeneralRefundService.class));
        SELECTOR.put(GoodsTypeEnum.GOODS_TZ, PosContext.getBean(CombineRefundService.class));
        SELECTOR.put(GoodsTypeEnum.GOODS_TS, PosContext.getBean(GeneralRefundService.class));
    }


}
