/*
 * Replaces and reads the share configuration between promotion types. deletedAndCreate empties the
 * whole table and inserts the given list inside one transaction call; getTypeShareConfigs reads
 * back the non-deleted rows of one brand.
 */
package com.cylatia.localserver.dao.bizdao;

import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.PromotionTypeShareConfig;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface PromotionTypeShareConfigDao extends CommonBaseDao<PromotionTypeShareConfig, Long> {
    Logger log = LoggerFactory.getLogger(PromotionTypeShareConfigDao.class);

    static PromotionTypeShareConfigDao getInstance() {
        return (PromotionTypeShareConfigDao) DaoFactory.getInstance(PromotionTypeShareConfig.class);
    }

    /**
     * 删除并且新建
     * @param typeShareConfigs 共享配置
     * @param groupId 品牌id
     */
    default void deletedAndCreate(List<PromotionTypeShareConfig> typeShareConfigs, Long groupId) {
        LocalServerTransactionManager.execTransaction(() -> {
            // 删除
            executeSql("DELETE FROM tbl_promotion_type_share_config");
            //插入数据
            if(CollectionUtils.isNotEmpty(typeShareConfigs)) {
                // Rows are inserted without filtering on is_del, so flagged rows are stored too.
                // Only the is_del = 0 condition in getTypeShareConfigs keeps them out of reads.
                batchInsert(typeShareConfigs);
            }
            return null;
        });
    }

    /**
     * 获取全部活动类型共享配置
     * @return 全部活动类型共享配置
     * @throws SQLException
     */
    default List<PromotionTypeShareConfig> getTypeShareConfigs(Long groupId) throws SQLException {
        // Both conditions must hold, so a row of another brand, or one with is_del other than 0,
        // is left out.
        return queryBuilder().where().eq("is_del", 0).and().eq("group_id", groupId).query();
    }
}
