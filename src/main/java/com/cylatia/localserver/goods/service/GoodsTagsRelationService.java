/*
 * Returns the tag ids excluded from service fees, read from ParamConfigUtils; any exception is
 * logged and turned into an empty list, so callers never see it.
 */
package com.cylatia.localserver.goods.service;

import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.dao.bizdao.GoodsTagsRelationDao;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GoodsTagsRelationService {

    private static final Logger log = LoggerFactory.getLogger(GoodsTagsRelationService.class);
    GoodsTagsRelationDao goodsTagsRelationDao = GoodsTagsRelationDao.getInstance();

    public List<Long> getExcludeServiceFeeGoods() {
        try {
            return ParamConfigUtils.getExcludeServiceFeeTags();
        } catch (Exception e) {
            log.error("getExcludeServiceFeeGoods error", e);
            return Collections.emptyList();
        }
    }
}
