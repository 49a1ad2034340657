/*
 * Looks up and partially updates SwimConfig rows with ORMLite query and update builders. Lookups
 * filter on allot_id, and also on swim_id when one is given, and return only the first match.
 * Updates are keyed by id and write only the fields the caller has set.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.SwimConfig;
import com.cylatia.localserver.dao.po.kds.SwimConfigQuery;

import java.sql.SQLException;

import org.apache.commons.lang3.StringUtils;

public interface SwimConfigDao extends CommonBaseDao<SwimConfig, Long> {

    static SwimConfigDao getInstance() {
        return DaoFactory.getInstance(SwimConfig.class);
    }

    /**
     * 根据分配会场id查询定义配置
     */
    default SwimConfig querySwimConfigByCondition(SwimConfigQuery query) throws SQLException {
        // When several rows share the allot id and no swim id is given, queryForFirst returns
        // whichever row the database yields first, or null when nothing matches. is_del is not
        // filtered.
        QueryBuilder<SwimConfig, Long> builder = queryBuilder();
        Where<SwimConfig, Long> where = builder.where();
        where.eq("allot_id", query.getAllotId());
        if (query.getSwimId() != null) {
            where.and().eq("swim_id", query.getSwimId());
        }
        return builder.queryForFirst();
    }

    /**
     * 根据id更新
     */
    default int updateSwimConfigByPrimaryKey(SwimConfig t) throws SQLException {
        // Null fields are skipped, and for create_by and update_by empty strings are skipped too,
        // so their stored values are kept. update_time changes only when the caller sets it on t.
        UpdateBuilder<SwimConfig, Long> builder = updateBuilder();
        if (t.getTakeoutTop() != null) {
            builder.updateColumnValue("takeout_top", t.getTakeoutTop());
        }
        if (t.getPickupTop() != null) {
            builder.updateColumnValue("pickup_top", t.getPickupTop());
        }
        if (t.getRevision() != null) {
            builder.updateColumnValue("revision", t.getRevision());
        }
        if (t.getIsDel() != null) {
            builder.updateColumnValue("is_del", t.getIsDel());
        }
        if (StringUtils.isNotEmpty(t.getCreateBy())) {
            builder.updateColumnValue("create_by", t.getCreateBy());
        }
        if (t.getCreateTime() != null) {
            builder.updateColumnValue("create_time", t.getCreateTime());
        }
        if (StringUtils.isNotEmpty(t.getUpdateBy())) {
            builder.updateColumnValue("update_by", t.getUpdateBy());
        }
        if (t.getUpdateTime() != null) {
            builder.updateColumnValue("update_time", t.getUpdateTime());
        }
        // Returns the number of rows updated, which is 0 when the id matches nothing.
        builder.where().eq("id", t.getId());
        return builder.update();
    }

}
