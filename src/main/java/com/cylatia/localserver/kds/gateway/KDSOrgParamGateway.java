/*
 * Supplies kitchen-display parameters. getOrgParam builds an org parameter object whose
 * add-material print flag is copied from the local parameter config as "1" or "0".
 * getProductionTime maps goods ids to production times: it loads all requested goods in one call
 * through the GoodsManager taken from the context, then converts each item's time with the private
 * helper according to its time type.
 */
package com.cylatia.localserver.kds.gateway;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.cylatia.localserver.biz.common.manager.GoodsManager;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.kds.dto.OrgParamEntity;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KDSOrgParamGateway {

    private static final Logger log = LoggerFactory.getLogger(KDSOrgParamGateway.class);

    private final GoodsManager goodsManager = PosContext.getBean(GoodsManager.class);

    public OrgParamEntity getOrgParam() {
        OrgParamEntity orgParam = new OrgParamEntity();
        orgParam.setAddMaterialSeparatePrint(ParamConfigUtils.getAddMaterialSeparatePrint() ? "1" : "0");
        return orgParam;
    }

    /**
     * Ids the manager returns no goods for are absent from the result. If two returned items share
     * a goods id, the later one overwrites the earlier entry.
     */
    public Map<Long, Long> getProductionTime(Long orgId, Set<Long> goodsIds, Long shopId) {
        List<GoodsItem> goodsList = goodsManager.getGoodsByGoodsIds(Lists.newArrayList(goodsIds));
        Map<Long, Long> map = Maps.newHashMap();
        for (GoodsItem goods : goodsList) {
            map.put(goods.getGoodsId(), this.getMinuteProductionTime(goods));
        }
        return map;

    }

    /**
     * Converts by type. Type 3 multiplies by 60 (5 becomes 300). Type 2 returns the value
     * unchanged. Any other type divides by 60 with integer truncation (90 becomes 1). A null time
     * counts as 0 and a null type as 2.
     */
    private Long getMinuteProductionTime(GoodsItem item) {
        int productionTime = (item.getProductionTime() == null) ? 0 : item.getProductionTime();
        int productionTimeType = (item.getProductionTimeType() == null) ? 2 : item.getProductionTimeType();

        if (productionTimeType == 3) {//分钟
            return productionTime * 60L;
        }

        if (productionTimeType == 2) {//秒
            return (long) productionTime;
        }

        //先试用除60的自动取整策略
        return productionTime / 60L;
    }

}
