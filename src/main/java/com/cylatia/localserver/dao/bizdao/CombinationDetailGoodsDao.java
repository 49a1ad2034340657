/*
 * Stores and reads the goods rows of combination items. One method batch-inserts a list and skips
 * a null or empty list. The other returns all rows for one sku_id, with no further filter or
 * ordering. Instances come from DaoFactory, keyed by the entity class.
 */
package com.cylatia.localserver.dao.bizdao;

import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.CombinationDetailGoods;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 组合项商品dao
 */
public interface CombinationDetailGoodsDao extends CommonBaseDao<CombinationDetailGoods, Long> {

    Logger log = LoggerFactory.getLogger(LocalCacheDao.class);

    static CombinationDetailGoodsDao getInstance() {
        return (CombinationDetailGoodsDao) DaoFactory.getInstance(CombinationDetailGoods.class);
    }

    /**
     * A null or empty list inserts nothing and raises no error; any other list goes in with a
     * single batchInsert call.
     */
    default void insertCombinationDetailGoods (List<CombinationDetailGoods> combinationDetailGoods) throws SQLException {
        if(CollectionUtils.isNotEmpty(combinationDetailGoods)) {
            batchInsert(combinationDetailGoods);
        }
    }

    /**
     * Rows come back in whatever order the database yields, since no ordering is set.
     */
    default List<CombinationDetailGoods> getListBySkuId(Long skuId) throws SQLException {
         return queryBuilder().where().eq("sku_id", skuId).query();
    }

}
