/*
 * Manages the rows that link screen details to allot scopes. Two methods clear the table, and one
 * of them refills it from the given rows that are not flagged as deleted. Three query methods
 * build an ORMLite where clause from required and optional conditions, and each returns only rows
 * whose is_del equals the NO code. deleteByCondition flags the rows of one detail as deleted
 * instead of removing them.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.ScreenDetail;
import com.cylatia.localserver.dao.po.ScreenDetailAllotScope;
import com.cylatia.localserver.dao.po.kds.KDSParamQuery;

import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface ScreenDetailAllotScopeDao extends CommonBaseDao<ScreenDetailAllotScope, Long> {
    Logger log = LoggerFactory.getLogger(ScreenDetailAllotScopeDao.class);

    static ScreenDetailAllotScopeDao getInstance() {
        return (ScreenDetailAllotScopeDao) DaoFactory.getInstance(ScreenDetailAllotScope.class);
    }

    /**
     * 删除
     */
    default void deleted() {
        // Clears every row of the table through the transaction manager and inserts nothing.
        LocalServerTransactionManager.execTransaction(() -> {
            //首先删除
            executeSql("DELETE FROM tbl_screen_detail_allot_scope");
            return null;
        });
    }

    /**
     * 删除并新增
     * @param screenDetailAllotScopeList
     */
    default void deleteAndCreate(List<ScreenDetailAllotScope> screenDetailAllotScopeList) {
        LocalServerTransactionManager.execTransaction(() -> {
            //首先删除
            executeSql("DELETE FROM tbl_screen_detail_allot_scope");

            if(CollectionUtils.isNotEmpty(screenDetailAllotScopeList)) {

                // Keeps the rows whose is_del equals the NO code. The filtered list is passed to
                // batchInsert even when it is empty, for example when every input row is flagged
                // as deleted.
                List<ScreenDetailAllotScope> newScopeList =  screenDetailAllotScopeList.stream().filter(e->e.getIsDel() == YesNoEnum.NO.getCode()).collect(Collectors.toList());

                //批量插入
                batchInsert(newScopeList);
            }
            return null;
        });
    }

    /**
     * 查询分单范围
     * @param detailId
     * @param detailIdList
     * @return
     * @throws SQLException
     */
    default List<ScreenDetailAllotScope> queryAllotScopeList(Long groupId, Long detailId, List<Long> detailIdList) throws SQLException {

        QueryBuilder<ScreenDetailAllotScope, Long> queryBuilder = queryBuilder();
        Where<ScreenDetailAllotScope, Long> where = queryBuilder.where();

        where.eq("group_id", groupId).and().eq("is_del", YesNoEnum.NO.getCode());

        // When both filters are given they are ANDed, so detailId 5 with the list [5, 6] returns
        // only rows of detail 5. When neither is given, all non-deleted rows of the group are
        // returned.
        if(detailId != null) {
            where.and().eq("detail_id", detailId);
        }
        if(CollectionUtils.isNotEmpty(detailIdList)) {
            where.and().in("detail_id", detailIdList);
        }

        return queryBuilder.query();
    }

    /**
     * 查询分单范围
     * @param allotId allotId
     * @param groupId groupId
     * @throws SQLException sql异常
     * @return 分单范围列表
     */
    default List<ScreenDetailAllotScope> queryAllotScopeList(Long groupId, Long allotId) throws SQLException {
        QueryBuilder<ScreenDetailAllotScope, Long> queryBuilder = queryBuilder();
        // All three conditions are required, so a row of the same allot in another group is not
        // returned.
        Where<ScreenDetailAllotScope, Long> where = queryBuilder.where();
        where.eq("group_id", groupId)
                .and().eq("allot_id", allotId)
                .and().eq("is_del", YesNoEnum.NO.getCode());
        return queryBuilder.query();
    }

    /**
     * 按条件查询分单范围
     * @param query 条件对象
     * @return 分单范围列表
     */
    default List<ScreenDetailAllotScope> queryListByCondition(KDSParamQuery query) throws SQLException {
        // Unlike the other queries, this one applies no group filter, and it sorts results by
        // allot_sort in ascending order. query must be non-null. Each optional condition is added
        // only when its field is non-null or its list is non-empty, so an empty query returns all
        // non-deleted rows.
        QueryBuilder<ScreenDetailAllotScope, Long> queryBuilder = queryBuilder();
        queryBuilder.orderBy("allot_sort", true);
        Where<ScreenDetailAllotScope, Long> where = queryBuilder.where();
        where.eq("is_del", YesNoEnum.NO.getCode());
        if (query.getDetailId() != null) {
            where.and().eq("detail_id", query.getDetailId());
        }
        if (CollectionUtils.isNotEmpty(query.getDetailIdList())) {
            where.and().in("detail_id", query.getDetailIdList());
        }
        if (query.getAllotId() != null) {
            where.and().eq("allot_id", query.getAllotId());
        }
        if (CollectionUtils.isNotEmpty(query.getAllotIdList())) {
            where.and().in("allot_id", query.getAllotIdList());
        }
        List<ScreenDetailAllotScope> list = queryBuilder.query();
        return list;
    }

    /**
     * 根据条件删除设备屏幕-档口关系
     *
     * @param screenDetail
     * @throws SQLException
     */
    default void deleteByCondition(ScreenDetail screenDetail) throws SQLException {
        // This is a soft delete: every row of the detail gets is_del set to the YES code and
        // update_time set to now, whatever its current is_del. update_by is written only when it
        // is non-empty, so a blank value leaves the stored one unchanged.
        UpdateBuilder<ScreenDetailAllotScope, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("is_del", YesNoEnum.YES.getCode());
        updateBuilder.updateColumnValue("update_time", TimeUtil.currentTimeDT());
        if (StringUtils.isNotEmpty(screenDetail.getUpdateBy())) {
            updateBuilder.updateColumnValue("update_by", screenDetail.getUpdateBy());
        }
        updateBuilder.where().eq("detail_id", screenDetail.getDetailId());
        updateBuilder.update();
    }
}
