/*
 * Replaces and queries the stored screen detail rows. deleted and deleteAndCreate clear the table
 * through the transaction manager, and deleteAndCreate then refills it with the rows whose is_del
 * equals the NO code. Each query method limits results to non-deleted rows, and the two that set
 * an ordering return the newest create_time first.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.ScreenDetail;
import com.cylatia.localserver.dao.po.kds.ScreenDetailQuery;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface ScreenDetailDao extends CommonBaseDao<ScreenDetail, Long> {
    Logger log = LoggerFactory.getLogger(ScreenDetailDao.class);

    /**
     * Returns the DAO that DaoFactory holds for ScreenDetail, cast to this interface.
     */
    static ScreenDetailDao getInstance() {
        return (ScreenDetailDao) DaoFactory.getInstance(ScreenDetail.class);
    }

    /**
     * 删除
     */
    default void deleted() {
        LocalServerTransactionManager.execTransaction(() -> {
            //首先删除
            executeSql("DELETE FROM tbl_screen_detail");
            return null;
        });
    }
    /**
     * 删除并新增
     * @param screenDetailList 设备屏幕信息
     */
    default void deleteAndCreate(List<ScreenDetail> screenDetailList) {
        LocalServerTransactionManager.execTransaction(() -> {
            //首先删除
            executeSql("DELETE FROM tbl_screen_detail");

            if(CollectionUtils.isNotEmpty(screenDetailList)) {

                // Objects.equals compares the NO code with is_del without unboxing, so a row with
                // a null is_del is dropped instead of throwing. The filtered list goes to
                // batchInsert even when it is empty.
                List<ScreenDetail> newScreenDetailList =  screenDetailList.stream().filter(e-> Objects.equals(YesNoEnum.NO.getCode(),e.getIsDel())).collect(Collectors.toList());

                //批量插入
                batchInsert(newScreenDetailList);
            }
            return null;
        });
    }

    /**
     * 单个查询设备配置信息
     * @param query 查询对象
     * @throws SQLException sql异常
     * @return ScreenDetail
     */
    default ScreenDetail queryScreenDetail(ScreenDetailQuery query) throws SQLException {
        QueryBuilder<ScreenDetail, Long> queryBuilder = queryBuilder();
        Where<ScreenDetail, Long> where = queryBuilder.where();
        where.eq("group_id",query.getGroupId()).and().eq("is_del",YesNoEnum.NO.getCode());
        // Conditions apply only when set: screen_sn when it is non-empty, and detail_id only when
        // it is above 0, so a detailId of 0 or less is ignored. With create_time in descending
        // order, queryForFirst returns the newest matching row, or null if none matches.
        if(StringUtils.isNotEmpty(query.getScreenSn())) {
            where.and().eq("screen_sn",query.getScreenSn());
        }
        if(query.getDetailId() != null && query.getDetailId() > 0) {
            where.and().eq("detail_id",query.getDetailId());
        }
        queryBuilder.orderBy("create_time", false);
        return queryBuilder.queryForFirst();
    }

    /**
     * 批量查询设备配置信息
     * @param query 查询对象
     * @throws SQLException sql异常
     * @return ScreenDetails
     */
    default List<ScreenDetail> queryScreenDetailList(ScreenDetailQuery query) throws SQLException {
        QueryBuilder<ScreenDetail, Long> queryBuilder = queryBuilder();
        Where<ScreenDetail, Long> where = queryBuilder.where();
        where.eq("group_id",query.getGroupId()).and().eq("is_del",YesNoEnum.NO.getCode());

        if(StringUtils.isNotEmpty(query.getScreenSn())) {
            where.and().eq("screen_sn",query.getScreenSn());
        }
        // Any non-null detailId is used here, 0 included, unlike queryScreenDetail, which ignores
        // values of 0 or less.
        if (query.getDetailId() != null) {
            where.and().eq("detail_id",query.getDetailId());
        }
        // notIn on group_id is ANDed with the group_id equality above, so listing the query's own
        // group excludes every row.
        if(CollectionUtils.isNotEmpty(query.getExcludeGroupIdList())) {
            where.and().notIn("group_id", query.getExcludeGroupIdList());
        }
        if(CollectionUtils.isNotEmpty(query.getDetailIdList())) {
            where.and().in("detail_id", query.getDetailIdList());
        }
        if(query.getScreenType() != null) {
            where.and().eq("screen_type", query.getScreenType());
        }
        if(CollectionUtils.isNotEmpty(query.getScreenTypeList())) {
            where.and().in("screen_type", query.getScreenTypeList());
        }
        if(query.getScreenDirection() != null) {
            where.and().eq("screen_direction", query.getScreenDirection());
        }
        // The name is wrapped in % for a substring match; any % or _ inside the name also acts as
        // a LIKE wildcard.
        if(StringUtils.isNotEmpty(query.getScreenName())) {
            where.and().like("screen_name", "%" + query.getScreenName() + "%");
        }
        queryBuilder.orderBy("create_time", false);
        return queryBuilder.query();
    }

    /**
     * 根据 detailId 查询设备配置信息
     *
     * @param detailId
     * @return
     * @throws SQLException
     */
    default ScreenDetail queryScreenDetailByDetailId(Long detailId) throws SQLException {
        // No ordering is set, so if several non-deleted rows share the detailId, the database
        // decides which one queryForFirst returns.
        QueryBuilder<ScreenDetail, Long> queryBuilder = queryBuilder();
        queryBuilder.where().eq("detail_id", detailId).and().eq("is_del", YesNoEnum.NO.getCode());
        return queryBuilder.queryForFirst();
    }
}
