/*
 * Maintains tbl_promotion_engine and reads promotion rows for a group. deletedAndCreate clears the
 * whole table and then bulk inserts only the records whose isDel is 0, all in one execTransaction
 * callback. getPromotionEngines filters live rows by group and promotion ids. deleteByPromotionId
 * removes the live rows of a single promotion through the shared deleteBuilderExec.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.PromotionEngine;

import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

public interface PromotionEngineDao extends CommonBaseDao<PromotionEngine, Long> {
    static PromotionEngineDao getInstance() {
        return (PromotionEngineDao) DaoFactory.getInstance(PromotionEngine.class);
    }

    /**
     * The delete covers the whole table, not just groupId's rows, so rows of other groups are
     * removed too.
     */
    default void deletedAndCreate(List<PromotionEngine> records, Long groupId) throws SQLException {
        LocalServerTransactionManager.execTransaction(() -> {
            executeSql("DELETE FROM tbl_promotion_engine");
            if (CollectionUtils.isNotEmpty(records)) {
                List<PromotionEngine> promotionEngines = records.stream().filter(obj -> obj.getIsDel() == 0).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(promotionEngines)) {
                    batchInsert(promotionEngines);
                }
            }
            return null;
        });
    }

    /**
     * Returns live rows in the given group whose promotion_id is in promotionIds.
     */
    default List<PromotionEngine> getPromotionEngines(Long groupId, List<Long> promotionIds) throws SQLException {
        return queryBuilder().where().eq("is_del", 0).and().eq("group_id", groupId).and().in("promotion_id", promotionIds).query();
    }

    default void deleteByPromotionId(Long promotionId) throws SQLException {
        DeleteBuilder<PromotionEngine, Long> deleteBuilder = deleteBuilder();
        // ORMLite in takes varargs, so the single id becomes IN (?); rows of that promotion with
        // is_del set are left in place.
        deleteBuilder.where().in("promotion_id", promotionId).and().eq("is_del", YesNoEnum.NO.getCode());
        this.deleteBuilderExec(deleteBuilder);
    }

}
