/*
 * Stores combination goods rows and reads them back ordered by sort_index ascending, for a list of
 * goods ids, a single goods id or a single sku_id. Insertion is one batch and is skipped when the
 * list is null or empty.
 */
package com.cylatia.localserver.dao.bizdao;

import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.CombinationGoods;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 组合项商品dao
 */
public interface CombinationGoodsDao extends CommonBaseDao<CombinationGoods, Long> {

    Logger log = LoggerFactory.getLogger(LocalCacheDao.class);

    static CombinationGoodsDao getInstance() {
        return (CombinationGoodsDao) DaoFactory.getInstance(CombinationGoods.class);
    }

    /**
     * A null or empty list is skipped, and any other list is written with one batchInsert call.
     */
    default void insertConnectionGoods(List<CombinationGoods> combinationGoods) throws SQLException {
        if(CollectionUtils.isNotEmpty(combinationGoods)) {
            batchInsert(combinationGoods);
        }
    }

    /**
     * Rows for all the given goods come back in one list ordered only by sort_index. Rows of
     * different goods therefore interleave when their sort indexes overlap.
     */
    default List<CombinationGoods> queryCombinationGoodsList(List<Long> goodsIds) throws SQLException {
        return queryBuilder().orderBy("sort_index", true).where().in("goods_id", goodsIds).query();
    }

    default List<CombinationGoods> getListBySkuId(Long skuId) throws SQLException {
        return queryBuilder().orderBy("sort_index", true).where().eq("sku_id", skuId).query();
    }

    default List<CombinationGoods> getCombinationDetails(Long goodId) throws SQLException {
        return queryBuilder().orderBy("sort_index", true).where().eq("goods_id", goodId).query();
    }
}
