/*
 * Keeps the local goods-practice table. insertPractice rebuilds the table wholesale inside one
 * execTransaction call, storing only non-deleted entries that have non-blank sons. getPracticeList
 * and getGoodsPracticeList read non-deleted rows for an org, filtered by group or by goods ids.
 */
package com.cylatia.localserver.dao.bizdao;

import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.GoodsPractice;

import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface GoodsPracticeDao extends CommonBaseDao<GoodsPractice, Long>{

    Logger log = LoggerFactory.getLogger(GoodsPracticeDao.class);

    static GoodsPracticeDao getInstance(){
        return DaoFactory.getInstance(GoodsPractice.class);
    }

    /**
     * 删除所有商品做法信息
     */
    default void deleted(){
        LocalServerTransactionManager.execTransaction(() -> {
            executeSql("DELETE FROM tbl_goods_practice");
            return null;
        });
    }

    /**
     * 新增商品做法信息
     */
    default void insertPractice(List<GoodsPractice> goodsPracticeList){
        LocalServerTransactionManager.execTransaction(() -> {

            // A null or empty list leaves the table unchanged; it does not clear it.
            if (CollectionUtils.isNotEmpty(goodsPracticeList)){

                // Whole-table delete, so any practice missing from the new list disappears.
                executeSql("DELETE FROM tbl_goods_practice");

                // Keeps rows with isDel 0 and non-blank sons. If none pass, for example a list of
                // two entries that both have blank sons, the table is left empty after the delete
                // above.
                List<GoodsPractice> isDelList = goodsPracticeList.stream().filter(v -> v.getIsDel() == 0 && StringUtils.isNotBlank(v.getSons())).collect(Collectors.toList());

                if (CollectionUtils.isNotEmpty(isDelList)) {
                    batchInsert(isDelList);
                }

            }
            return null;
        });
    }


    /**
     * 获取商品做法信息
     * @param groupId 群组ID
     * @param orgId 门店ID
     * @return 商品做法信息
     */
    default List<GoodsPractice> getPracticeList(Long groupId, Long orgId) throws SQLException {
        return queryBuilder().where()
                .eq("group_id", groupId)
                .and()
                .eq("org_id", orgId)
                .and()
                .eq("is_del", 0)
                .query();
    }

    /**
     * 获取商品做法
     * @param orgId 门店ID
     * @param goodsIds 商品ID列表
     * @return 商品做法信息
     */
    default List<GoodsPractice> getGoodsPracticeList(Long orgId, List<Long> goodsIds) throws SQLException {
        // Unlike getPracticeList, there is no group filter; rows are selected by org and goods
        // ids.
        return queryBuilder().where()
                .eq("org_id", orgId)
                .and()
                .in("goods_id", goodsIds)
                .and()
                .eq("is_del", 0)
                .query();
    }


}
