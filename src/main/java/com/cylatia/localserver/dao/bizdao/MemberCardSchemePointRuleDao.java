/*
 * Data access for member card point rules, each tied to a card scheme id. deletedAndCreate
 * replaces the whole table in one transaction. The other two methods read or remove the rule of a
 * single scheme.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.MemberCardSchemePointRule;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * <p> 会员卡积分规则表 Dao </p>
 */
public interface MemberCardSchemePointRuleDao extends CommonBaseDao<MemberCardSchemePointRule, Long> {
    /**
     * getInstance
     * @return
     */
    static MemberCardSchemePointRuleDao getInstance() {
        return (MemberCardSchemePointRuleDao) DaoFactory.getInstance(MemberCardSchemePointRule.class);
    }

    /**
     * 清理表 & 批量插入
     *
     * @param list
     */
    default void deletedAndCreate(List<MemberCardSchemePointRule> list, Long cardSchemeId) throws SQLException {
        // Every row is removed regardless of cardSchemeId, so a null or empty list leaves the
        // table empty.
        LocalServerTransactionManager.execTransaction(() -> {
            // 1. 清空表
            executeSql("DELETE FROM tbl_member_card_scheme_point_rule");

            // 2. 批量插入
            if (CollectionUtils.isNotEmpty(list)) {
                batchInsert(list);
            }
            return null;
        });
    }

    /**
     * 根据 Id 获取 会员卡-积分规则
     *
     * @param cardSchemeId
     * @return
     */
    default MemberCardSchemePointRule getPointRuleById(Long cardSchemeId) throws SQLException {
        // Returns the first rule of the scheme whose is_del is 0, or null when none exists. With
        // several matches, the row chosen depends on the database's order.
        return queryBuilder().where()
                .eq("is_del", 0)
                .and()
                .eq("card_scheme_id", cardSchemeId)
                .queryForFirst();
    }

    /**
     * 根据 Id 删除 会员卡-积分规则
     *
     * @param cardSchemeId
     */
    default void deletedPointRuleById(Long cardSchemeId) throws SQLException {
        // Only rows whose is_del equals YesNoEnum.NO's code are removed, so the scheme's flagged
        // rows stay.
        DeleteBuilder<MemberCardSchemePointRule, Long> deleteBuilder = deleteBuilder();
        deleteBuilder.where().eq("card_scheme_id", cardSchemeId)
                .and().eq("is_del", YesNoEnum.NO.getCode());
        deleteBuilderExec(deleteBuilder);
    }
}
