/*
 * Queries and logically deletes SwimDetailGoods rows with ORMLite builders, driven by a
 * SwimConfigQuery. Reads narrow by swim id and optionally by allot id and a list of detail ids.
 * Deletion flags rows rather than removing them.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.SwimDetailGoods;
import com.cylatia.localserver.dao.po.kds.SwimConfigQuery;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public interface SwimDetailGoodsDao extends CommonBaseDao<SwimDetailGoods, Long> {

    static SwimDetailGoodsDao getInstance() {
        return DaoFactory.getInstance(SwimDetailGoods.class);
    }

    /**
     * 根据条件查询
     */
    default List<SwimDetailGoods> queryByCondition(SwimConfigQuery query) throws SQLException {
        // Each optional filter is added only when it is present. A null allot id, or a null or
        // empty detail id list, widens the result instead of matching nothing. is_del is not
        // filtered, so rows flagged by deleteByCondition are still returned.
        QueryBuilder<SwimDetailGoods, Long> builder = queryBuilder();
        Where<SwimDetailGoods, Long> where = builder.where();
        where.eq("swim_id", query.getSwimId());
        if(query.getAllotId() != null) {
            where.and().eq("allot_id", query.getAllotId());
        }

        if(CollectionUtils.isNotEmpty(query.getSwimDetailIdList())) {
            where.and().in("swim_detail_id", query.getSwimDetailIdList());
        }
        return builder.query();
    }

    //逻辑删除
    default void deleteByCondition(SwimConfigQuery query) throws SQLException {
        // Sets is_del to YES for rows matching both swim_id and allot_id. Unlike in
        // queryByCondition, both conditions are applied on every call.
        UpdateBuilder<SwimDetailGoods, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("is_del", YesNoEnum.YES.getCode());
        updateBuilder.where().eq("swim_id", query.getSwimId())
                             .and()
                             .eq("allot_id", query.getAllotId());
        updateBuilder.update();
    }

}
