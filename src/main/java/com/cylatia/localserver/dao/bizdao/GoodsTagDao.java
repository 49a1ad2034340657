/*
 * Keeps the local goods-tag table. insertGoodsTag replaces all rows inside one execTransaction
 * call, keeping only entries with non-blank sons. Two readers return tags either for one goods id
 * or for a list of goods ids.
 */
package com.cylatia.localserver.dao.bizdao;

import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.GoodsTag;

import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface GoodsTagDao extends CommonBaseDao<GoodsTag, Long>{

    Logger log = LoggerFactory.getLogger(GoodsTagDao.class);

    static GoodsTagDao getInstance(){
        return DaoFactory.getInstance(GoodsTag.class);
    }

    /**
     * 删除所有商品标签信息
     */
    default void deleted(){
        LocalServerTransactionManager.execTransaction(() -> {
            executeSql("DELETE FROM tbl_goods_tag");
            return null;
        });
    }

    /**
     * 新增商品标签信息
     */
    default void insertGoodsTag(List<GoodsTag> goodsTagList){
        LocalServerTransactionManager.execTransaction(() -> {

            // A null or empty list leaves the existing tags in place; only a non-empty list
            // triggers the full delete.
            if (CollectionUtils.isNotEmpty(goodsTagList)){

                executeSql("DELETE FROM tbl_goods_tag");

                // Only blank sons are filtered out; unlike insertPractice there is no isDel check.
                List<GoodsTag> goodsTags = goodsTagList.stream().filter(v -> StringUtils.isNotBlank(v.getSons())).collect(Collectors.toList());

                if (CollectionUtils.isNotEmpty(goodsTags)) {
                    batchInsert(goodsTags);
                }

            }
            return null;
        });
    }

    /**
     * 获取商品标签信息
     * @param goodsId 商品ID
     * @return 商品标签信息
     */
    default List<GoodsTag> getGoodsTagList(Long goodsId) throws SQLException {
        // A null, zero or negative goodsId returns every tag row.
        if (goodsId != null && goodsId > 0){
            return queryBuilder().where()
                    .eq("goods_id", goodsId)
                    .query();
        }
        else {
            return queryBuilder().query();
        }
    }

    default List<GoodsTag> getTagListByGoodsId(List<Long> goodsId) throws SQLException {
        // No is_del condition is applied here, unlike most other readers.
        return queryBuilder().where()
                .in("goods_id", goodsId)
                .query();
    }

}
