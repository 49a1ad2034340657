/*
 * Replaces and reads the stored execution order of promotion types. deletedAndCreate clears the
 * whole table and, inside one call to the transaction manager, inserts only the entries whose
 * is_del is 0. getExecuteOrders returns the non-deleted rows of one brand.
 */
package com.cylatia.localserver.dao.bizdao;

import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.PromotionTypeExecuteOrder;

import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface PromotionTypeExecuteOrderDao extends CommonBaseDao<PromotionTypeExecuteOrder, Long> {

    Logger log = LoggerFactory.getLogger(PromotionTypeExecuteOrderDao.class);

    static PromotionTypeExecuteOrderDao getInstance() {
        return (PromotionTypeExecuteOrderDao) DaoFactory.getInstance(PromotionTypeExecuteOrder.class);
    }

    /**
     * 删除并且新建
     * @param executeOrderList 所有的执行顺序
     * @param groupId 品牌id
     */
    default void deletedAndCreate(List<PromotionTypeExecuteOrder> executeOrderList, Long groupId) {
        LocalServerTransactionManager.execTransaction(() -> {
            // 删除
            executeSql("DELETE FROM tbl_promotion_type_execute_order");
            //插入
            if(CollectionUtils.isNotEmpty(executeOrderList)) {
                // Drops entries flagged as deleted. For example, of three entries with is_del 0, 1
                // and 0, only the two with 0 are inserted.
                List<PromotionTypeExecuteOrder> newExecuteOrderList = executeOrderList.stream().filter(executeOrder -> {
                    if(executeOrder.getIsDel() != 0) {
                        return false;
                    }
                    return true;
                }).collect(Collectors.toList());

                // An empty filtered list skips batchInsert, which leaves the table empty after the
                // delete.
                if(CollectionUtils.isNotEmpty(newExecuteOrderList)) {
                    batchInsert(newExecuteOrderList);
                }
            }
            return null;
        });
    }

    /**
     * 获取所有的执行顺序
     * @param groupId 品牌id
     * @return 所有的执行顺序
     * @throws SQLException
     */
    default List<PromotionTypeExecuteOrder> getExecuteOrders(Long groupId) throws SQLException {
        // No orderBy is set, so the list comes back in whatever order the database returns; a
        // caller that needs the execution sequence must sort it.
        return queryBuilder().where().eq("is_del", 0).and().eq("group_id", groupId).query();
    }
}
