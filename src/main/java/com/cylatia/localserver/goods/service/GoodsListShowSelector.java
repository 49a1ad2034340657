/*
 * Maps the goods-list display flag to the service that builds the list: NO selects the SKU-based
 * service and YES selects the SPU-based one.
 */
package com.cylatia.localserver.goods.service;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.core.selector.Selector;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.goods.service.goodslist.IGoodsListService;
import com.cylatia.localserver.goods.service.goodslist.SkuGoodsListService;
import com.cylatia.localserver.goods.service.goodslist.SpuGoodsListService;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GoodsListShowSelector implements Selector<Integer, IGoodsListService> {

    private static final Logger log = LoggerFactory.getLogger(GoodsListShowSelector.class);

    /**
     * Static and replaced by every constructor call, so all instances share the map made by the
     * latest construction.
     */
    public static Map<Integer, IGoodsListService> SELECTOR;

    @Override
    public IGoodsListService select(Integer key) {
        // A key with no registered service returns null.
        return SELECTOR.get(key);
    }

    // 初始化商品列表服务: 否-按sku, 是-按spu
    public GoodsListShowSelector() {
        SELECTOR = new HashMap<>();
        SELECTOR.put(YesNoEnum.NO.getCode(), PosContext.getBean(SkuGoodsListService.class));
        SELECTOR.put(YesNoEnum.YES.getCode(), PosContext.getBean(SpuGoodsListService.class));
    }
}
