/*
 * Reads and logically deletes SwimDetail rows by swim id through ORMLite builders, using YesNoEnum
 * codes for the is_del flag.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.SwimDetail;
import com.cylatia.localserver.dao.po.kds.SwimConfigQuery;

import java.sql.SQLException;
import java.util.List;

public interface SwimDetailDao extends CommonBaseDao<SwimDetail, Long> {

    static SwimDetailDao getInstance() {
        return DaoFactory.getInstance(SwimDetail.class);
    }

    /**
     * 根据分配会场索引id查询
     */
    default List<SwimDetail> queryByCondition(SwimConfigQuery query) throws SQLException {
        // Returns only rows for the swim id that are not flagged deleted. Any allot id in the
        // query is ignored here, unlike in deleteByCondition.
        QueryBuilder<SwimDetail, Long> builder = queryBuilder();
        builder.where().eq("swim_id", query.getSwimId())
                   .and().eq("is_del", YesNoEnum.NO.getCode());
        return builder.query();
    }

    //逻辑删除
    default void deleteByCondition(SwimConfigQuery query) throws SQLException {
        // Sets is_del to YES for rows matching both swim_id and allot_id. The rows stay in the
        // table, but queryByCondition stops returning them.
        UpdateBuilder<SwimDetail, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("is_del", YesNoEnum.YES.getCode());
        updateBuilder.where().eq("swim_id", query.getSwimId())
                                  .and()
                                  .eq("allot_id", query.getAllotId());
        updateBuilder.update();
    }

}
