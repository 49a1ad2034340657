/*
 * Stores a single limit plan per refresh and looks it up by brand and store. deletedAndCreate
 * empties the whole table and inserts the given plan, if there is one, in one transaction call;
 * getLimitPlan returns the first non-deleted row that matches both ids.
 */
package com.cylatia.localserver.dao.bizdao;

import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.PromotionLimitPlan;

import java.sql.SQLException;

public interface  PromotionLimitPlanDao extends CommonBaseDao<PromotionLimitPlan, Long> {
    static PromotionLimitPlanDao getInstance() {
        return (PromotionLimitPlanDao) DaoFactory.getInstance(PromotionLimitPlan.class);
    }

    /**
     * 删除活动数据并重新添加 使用事务
     * @param promotionLimitPlan    商品互斥数据
     * @param groupId    品牌id
     * @throws SQLException sql异常
     */
    default void deletedAndCreate(PromotionLimitPlan promotionLimitPlan, Long groupId) throws SQLException {
        LocalServerTransactionManager.execTransaction(() -> {
            //首先删除
            executeSql("delete from tbl_promotion_limit_plan");
            //插入
            if(promotionLimitPlan != null) {
                // The plan is inserted as given, with no is_del check; a null plan leaves the
                // table empty.
                create(promotionLimitPlan);
            }
            return null;
        });
    }

    /**
     * 获取商品互斥情况
     * @param groupId 品牌id
     * @param orgId 门店id
     * @return 商品互斥情况
     * @throws SQLException sql异常
     */
    default PromotionLimitPlan getLimitPlan(Long groupId, Long orgId) throws SQLException {
        // queryForFirst yields null when no row matches, so a caller must handle a missing plan.
        return queryBuilder().where().eq("is_del", 0).and().eq("group_id", groupId).and().eq("org_id", orgId).queryForFirst();
    }
}
