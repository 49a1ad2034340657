/*
 * Returns the sold-out settings matching a list query. The query is logged as JSON, the matching
 * stock-setting entities are loaded through SoldOutSettingBizService, and the entities are mapped
 * to view objects by SoldOutSettingConvert.
 */
package com.cylatia.localserver.soldout.service.biz;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.soldout.convert.SoldOutSettingConvert;
import com.cylatia.localserver.soldout.entity.SoldOutStockSettingEntity;
import com.cylatia.localserver.soldout.request.QuerySoldOutListQuery;
import com.cylatia.localserver.soldout.vo.QuerySoldOutSettingVo;

import java.sql.SQLException;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

/**
 * 沽清查询-沽清商品信息查询
 */
@Slf4j
public class SoldOutSettingQueryService {

    /**
     * Fetched from PosContext once, when the instance is built, so the context must be ready
     * before this class is constructed.
     */
    private final SoldOutSettingBizService soldOutSettingBizService = PosContext.getBean(SoldOutSettingBizService.class);

    public List<QuerySoldOutSettingVo> querySoldOutSettingList(QuerySoldOutListQuery query) throws SQLException {
        log.info("querySoldOutSettingList - param : {}", JSON.toJSONString(query));
        List<SoldOutStockSettingEntity> soldOutStockSettingList = soldOutSettingBizService.querySoldOutStockSettingList(query);
        return SoldOutSettingConvert.INSTANCE.querySoldOutSettingListEntity2Vo(soldOutStockSettingList);
    }
}
