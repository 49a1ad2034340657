/*
 * Data access for kitchen-display make orders stored in tbl_screen_make, built as default methods
 * on the shared CommonBaseDao so every caller gets the same queries through the factory instance.
 * Listing either concatenates raw SQL joined against tbl_screen_make_detail for the screen view,
 * or uses ORMLite builders for lookups by order number, make id, work date and unfinished status.
 * Updates are partial patches keyed by id or order number that stamp update_time, plus a soft
 * delete that sets is_del. Several methods share column names as plain strings, so renaming a
 * column means editing every builder here.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.ScreenMake;
import com.cylatia.localserver.dao.po.kds.KDSMakeGetQuery;
import com.cylatia.localserver.dao.po.kds.KDSScreenMakeQuery;
import com.cylatia.localserver.dao.po.kds.MakeCompleteTaskQuery;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Keyed by the entity's Long id column; the generic base supplies queryBuilder, updateBuilder,
 * queryListBySql and updateBuilderExec used below.
 */
public interface ScreenMakeDao extends CommonBaseDao<ScreenMake, Long> {
    /**
     * The factory looks the DAO up by entity class, so the cast holds only if the factory
     * registers a ScreenMake DAO implementing this interface.
     */
    static ScreenMakeDao getInstance() {
        return (ScreenMakeDao) DaoFactory.getInstance(ScreenMake.class);
    }
   /**
     * 获取制作屏订单列表
     */
    default List<ScreenMake> queryKdsOrderScreenMakeList(KDSScreenMakeQuery req) throws SQLException {
        // The select keeps only tsm columns so rows map onto ScreenMake. The join keeps detail
        // rows in statuses 0, 1 and 2, but the later tsmd.is_del test sits in WHERE, so a make row
        // with no matching detail has NULL there and is dropped from the result.
        StringBuilder sql = new StringBuilder(" select " +
                " tsm.id,tsm.make_id,tsm.group_id,tsm.make_status, tsm.org_id,tsm.org_name,tsm.order_no,tsm.order_source,tsm.order_type,tsm.business_type, tsm.platform_type,tsm.pickup_code,tsm.table_brand, tsm.order_create_time,tsm.work_date,tsm.make_start_time, tsm.make_finish_time,tsm.remark,tsm.revision, tsm.is_del,tsm.create_by," +
                "tsm.create_time,tsm.update_by,tsm.update_time " +
                " from tbl_screen_make tsm " +
                " left join tbl_screen_make_detail tsmd " +
                "  on tsm.make_id = tsmd.make_id and tsmd.make_status in(0,1,2) " +
                " where tsm.group_id = ")
                .append(req.getGroupId())
                .append(" and tsm.org_id = ")
                .append(req.getOrgId())
                .append(" and tsm.is_del = ")
                .append(YesNoEnum.NO.getCode())
                .append(" and tsmd.is_del = ")
                .append(YesNoEnum.NO.getCode())
                .append(" and tsm.make_status in ( 0,1,2)");
                // Numeric filters are appended as their string form with no quotes, so only
                // numeric values produce valid SQL here.
                if (req.getExpectDeliveryTime()!=null){
                    sql.append(" and tsm.expect_delivery_time <=") .append(req.getExpectDeliveryTime());
                }

        List<Long> windowIdList = req.getWindowIdList();
        if (CollectionUtils.isNotEmpty(windowIdList)) {
            // Each id is wrapped in quotes and comma-joined, e.g. window ids [5, 7] give " and
            // tsmd.pickup_window_id in ( '5','7') ". The database compares quoted digits against
            // the numeric column. An empty or null list adds no window filter at all.
            String join = windowIdList.stream().map(id -> "'" + id + "'").collect(Collectors.joining(","));
            sql.append(" and tsmd.pickup_window_id in ( ").append(join).append(") ");
        }

        List<Integer> currentScreens = req.getCurrentScreens();
        if (CollectionUtils.isNotEmpty(currentScreens)) {
            String join = currentScreens.stream().map(screen -> "'" + screen + "'").collect(Collectors.joining(","));
            sql.append(" and tsmd.current_screen in ( ").append(join).append(") ");
        }

        List<Integer> makeStatusList = req.getMakeStatusList();
        if (CollectionUtils.isNotEmpty(makeStatusList)) {
            String join = makeStatusList.stream().map(status -> "'" + status + "'").collect(Collectors.joining(","));
            // The status list is checked against one of three detail columns chosen by
            // currentScreen: 2 picks create_screen_status, 3 picks make_screen_status, any other
            // value picks out_screen_status. currentScreen is read only when the status list is
            // non-empty.
            if (req.getCurrentScreen().intValue() == 2) {
                sql.append(" and tsmd.create_screen_status in ");
            } else if (req.getCurrentScreen().intValue() == 3) {
                sql.append(" and tsmd.make_screen_status in ");
            } else {
                sql.append(" and tsmd.out_screen_status in ");
            }
            sql.append(" (").append(join).append(") ");
        }

        if (req.getBusinessType() != null) {
            sql.append(" and tsm.business_type = ").append(req.getBusinessType());
        }
        if (StringUtils.isNotEmpty(req.getSearchValue())) {
            // 转义单引号，防止拼接进SQL字符串时被截断
            String searchValue = StringUtils.replace(StringUtils.replace(req.getSearchValue(), "\\", "\\\\"), "'", "''");
            // The term is matched as a substring against five columns in one OR group. The outer
            // parentheses keep the OR from escaping the preceding AND conditions.
            sql.append(" and (tsm.order_no  like concat('%', '")
                    .append(searchValue).append("%') ")
                    .append(" or (tsmd.goods_name  like concat('%', '")
                    .append(searchValue)
                    .append("%')) or (tsmd.mnemonic_code  like concat('%', '")
                    .append(searchValue)
                    .append("%')) ")
                    .append(" or (tsm.pickup_code  like concat('%', '")
                    .append(searchValue).append("%')) ")
                    .append(" or (tsm.table_brand  like concat('%', '")
                    .append(searchValue).append("%')) ")
                    .append(") ");

        }
        // Either bound can be given alone. For example, only startWorkDate=20 yields work_date >=
        // 20 with no upper limit.
        if (ObjectUtils.anyNotNull(req.getStartWorkDate(), req.getEndWorkDate())) {
            if (req.getStartWorkDate() != null) {
                sql.append(" and tsm.work_date >= ").append(req.getStartWorkDate());
            }
            if (req.getEndWorkDate() != null) {
                sql.append(" and tsm.work_date <= ").append(req.getEndWorkDate());
            }
        }
        // One detail row per matching item fans out the join, so grouping by order number returns
        // each order once.
        sql.append(" group by tsm.order_no ");
        // 制作状态为2时按更新时间倒序
        if (req.getMakeStatus() != null && req.getMakeStatus() == 2) {
            sql.append(" order by tsm.update_time desc, tsm.id desc ");
        } else {
            sql.append(" order by tsm.create_time, tsm.id ");
        }
        return queryListBySql(sql.toString());
    }

    /**
     * 根据订单号查询制作订单
     */
    default ScreenMake queryMakeByOrderNo(KDSMakeGetQuery req) throws SQLException {
        // All three keys must match; queryForFirst returns the first row found or null when none
        // match.
        QueryBuilder<ScreenMake, Long> queryBuilder = queryBuilder();
        Where<ScreenMake, Long> where = queryBuilder.where();
        where.eq("order_no", req.getOrderNo()).and().eq("org_id", req.getOrgId()).and().eq("group_id", req.getGroupId());
        return queryBuilder.queryForFirst();
    }

    /**
     * Same scoping as the order-number lookup but keyed by make_id; yields null when nothing
     * matches.
     */
    default ScreenMake queryByMakeId(KDSMakeGetQuery req) throws SQLException {
        QueryBuilder<ScreenMake, Long> queryBuilder = queryBuilder();
        Where<ScreenMake, Long> where = queryBuilder.where();
        where.eq("org_id", req.getOrgId())
                .and().eq("group_id", req.getGroupId()).and().eq("make_id", req.getMakeId());
        return queryBuilder.queryForFirst();
    }

    /**
     * Patches one row by id, setting only fields that carry a value. String fields tested with
     * isNotEmpty skip "", so these methods cannot clear them to empty. table_brand is tested only
     * for null here, so "" does overwrite it. update_time is always set, which guarantees the
     * statement has a SET column even when every other field is null. Returns the affected row
     * count from updateBuilderExec.
     */
    default int updateByCondition(ScreenMake screenMake) throws SQLException {
        UpdateBuilder<ScreenMake, Long> updateBuilder = updateBuilder();
        if (screenMake.getMakeStatus() != null) {
            updateBuilder.updateColumnValue("make_status", screenMake.getMakeStatus());
        }
        if (screenMake.getBusinessType() != null) {
            updateBuilder.updateColumnValue("business_type", screenMake.getBusinessType());
        }
        if (screenMake.getWorkDate() != null) {
            updateBuilder.updateColumnValue("work_date", screenMake.getWorkDate());
        }
        if (screenMake.getMakeFinishTime() != null) {
            updateBuilder.updateColumnValue("make_finish_time", screenMake.getMakeFinishTime());
        }
        if (screenMake.getMakeStartTime() != null) {
            updateBuilder.updateColumnValue("make_start_time", screenMake.getMakeStartTime());
        }
        if (StringUtils.isNotEmpty(screenMake.getOrderNo())) {
            updateBuilder.updateColumnValue("order_no", screenMake.getOrderNo());
        }
        if (StringUtils.isNotEmpty(screenMake.getOrderSource())) {
            updateBuilder.updateColumnValue("order_source", screenMake.getOrderSource());
        }
        if (screenMake.getPickupCode() != null) {
            updateBuilder.updateColumnValue("pickup_code", screenMake.getPickupCode());
        }
        if (screenMake.getPlatformType() != null) {
            updateBuilder.updateColumnValue("platform_type", screenMake.getPlatformType());
        }
        if (StringUtils.isNotEmpty(screenMake.getRemark())) {
            updateBuilder.updateColumnValue("remark", screenMake.getRemark());
        }
        if (screenMake.getRevision() != null) {
            updateBuilder.updateColumnValue("revision", screenMake.getRevision());
        }
        if (screenMake.getTableBrand() != null) {
            updateBuilder.updateColumnValue("table_brand", screenMake.getTableBrand());
        }
        if (screenMake.getIsDel() != null) {
            updateBuilder.updateColumnValue("is_del", screenMake.getIsDel());
        }
        if (StringUtils.isNotEmpty(screenMake.getUpdateBy())) {
            updateBuilder.updateColumnValue("update_by", screenMake.getUpdateBy());
        }
        updateBuilder.updateColumnValue("update_time", TimeUtil.currentDateTime());
        updateBuilder.where().eq("id", screenMake.getId());
        return updateBuilderExec(updateBuilder);
    }

    /**
     * Same patch rules as updateByCondition, except order_no is the key rather than a column to
     * change, and table_brand now skips "". The where clause has no group or org condition, so
     * every row carrying that order number is updated.
     */
    default int updateMakeByOrderNo(ScreenMake screenMake) throws SQLException {
        UpdateBuilder<ScreenMake, Long> updateBuilder = updateBuilder();
        if (screenMake.getMakeStatus() != null) {
            updateBuilder.updateColumnValue("make_status", screenMake.getMakeStatus());
        }
        if (screenMake.getBusinessType() != null) {
            updateBuilder.updateColumnValue("business_type", screenMake.getBusinessType());
        }
        if (screenMake.getWorkDate() != null) {
            updateBuilder.updateColumnValue("work_date", screenMake.getWorkDate());
        }
        if (screenMake.getMakeFinishTime() != null) {
            updateBuilder.updateColumnValue("make_finish_time", screenMake.getMakeFinishTime());
        }
        if (screenMake.getMakeStartTime() != null) {
            updateBuilder.updateColumnValue("make_start_time", screenMake.getMakeStartTime());
        }
        if (StringUtils.isNotEmpty(screenMake.getOrderSource())) {
            updateBuilder.updateColumnValue("order_source", screenMake.getOrderSource());
        }
        if (screenMake.getPickupCode() != null) {
            updateBuilder.updateColumnValue("pickup_code", screenMake.getPickupCode());
        }
        if (screenMake.getPlatformType() != null) {
            updateBuilder.updateColumnValue("platform_type", screenMake.getPlatformType());
        }
        if (StringUtils.isNotEmpty(screenMake.getRemark())) {
            updateBuilder.updateColumnValue("remark", screenMake.getRemark());
        }
        if (screenMake.getRevision() != null) {
            updateBuilder.updateColumnValue("revision", screenMake.getRevision());
        }
        if (StringUtils.isNotEmpty(screenMake.getTableBrand())) {
            updateBuilder.updateColumnValue("table_brand", screenMake.getTableBrand());
        }
        if (screenMake.getIsDel() != null) {
            updateBuilder.updateColumnValue("is_del", screenMake.getIsDel());
        }
        if (StringUtils.isNotEmpty(screenMake.getUpdateBy())) {
            updateBuilder.updateColumnValue("update_by", screenMake.getUpdateBy());
        }
        updateBuilder.updateColumnValue("update_time", TimeUtil.currentDateTime());
        updateBuilder.where().eq("order_no", screenMake.getOrderNo());
        return updateBuilderExec(updateBuilder);
    }


    /**
     * Soft delete: rows stay in the table with is_del set to the YES code and a fresh update_time.
     * It matches order_no only, so all rows with that number across groups and orgs are marked.
     * Returns the count marked.
     */
    default int deleteSourceOrderNo(String sourceOrderNo) throws SQLException {
        UpdateBuilder<ScreenMake, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("update_time", TimeUtil.currentDateTime());
        updateBuilder.updateColumnValue("is_del", YesNoEnum.YES.getCode());
        updateBuilder.where().eq("order_no", sourceOrderNo);
        return updateBuilderExec(updateBuilder);
    }

    /**
     * When the order number list is null or empty, no order filter is added, and every row for the
     * group and org is returned.
     */
    default List<ScreenMake> queryMakeListByOrderNo(KDSMakeGetQuery req) throws SQLException {
        QueryBuilder<ScreenMake, Long> queryBuilder = queryBuilder();
        Where<ScreenMake, Long> where = queryBuilder.where();
        where.eq("group_id", req.getGroupId());
        where.and().eq("org_id", req.getOrgId());
        if (CollectionUtils.isNotEmpty(req.getOrderNoList())) {
            where.and().in("order_no", req.getOrderNoList());
        }
        return queryBuilder.query();
    }

    /**
     * Returns makes in status 0 or 1, newest created first. The yesterday value is an exclusive
     * upper bound and startTime an inclusive lower bound, both optional. For example,
     * startTime=100 and yesterday=200 select 100 <= create_time < 200.
     */
    default List<ScreenMake> queryUnCompleteMake(MakeCompleteTaskQuery req) throws SQLException {
        QueryBuilder<ScreenMake, Long> queryBuilder = queryBuilder().orderBy("create_time", false);
        Where<ScreenMake, Long> where = queryBuilder.where();
        Long yesterday = req.getYesterday();
        where.in("make_status", Arrays.asList(0, 1));
        if (yesterday != null) {
            where.and().lt("create_time", yesterday);
        }

        Long startTime = req.getStartTime();
        if (startTime != null) {
            where.and().ge("create_time", startTime);
        }
        return queryBuilder.query();
    }


    /**
     * Exact match on work_date with no is_del or org condition, so soft-deleted rows and all orgs
     * are included.
     */
    default List<ScreenMake> queryMakeListByWorkDate(Long workDate) throws SQLException {
        QueryBuilder<ScreenMake, Long> queryBuilder = queryBuilder();
        queryBuilder.where().eq("work_date", workDate);
        return queryBuilder.query();
    }

    /**
     * Takes rows on or before the given work date, capped at 500. With no ORDER BY, which 500 rows
     * come back when more match is left to the database.
     */
    default List<ScreenMake> queryMakeListByWorkDateForDailySettlement(Long workDate) throws SQLException {
        QueryBuilder<ScreenMake, Long> queryBuilder = queryBuilder();
        queryBuilder.where().le("work_date", workDate);
        queryBuilder.limit(500L);
        return queryBuilder.query();
    }

    /**
     * 根据id更新订单号、来源、类型等字段
     */
    default void updateByMergeTable(ScreenMake make) throws SQLException {
        // All six columns are written unconditionally, so a null field on make overwrites the
        // stored value with null. update_time is not touched here, and the update runs through
        // update() directly with its count discarded.
        UpdateBuilder<ScreenMake, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("order_no", make.getOrderNo())
                .updateColumnValue("order_source", make.getOrderSource())
                .updateColumnValue("order_type", make.getOrderType())
                .updateColumnValue("business_type", make.getBusinessType())
                .updateColumnValue("platform_type", make.getPlatformType())
                .updateColumnValue("table_brand", make.getTableBrand());
        updateBuilder.where().eq("id", make.getId());
        updateBuilder.update();
    }

    /**
     * make_status is set even when null. Finish time is written only when present, update_time is
     * left unchanged, and every row sharing the order number is affected.
     */
    default void updateMakeStatusByOrderNo(ScreenMake make) throws SQLException {
        UpdateBuilder<ScreenMake, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("make_status", make.getMakeStatus());
        if (make.getMakeFinishTime() != null) {
            updateBuilder.updateColumnValue("make_finish_time", make.getMakeFinishTime());
        }
        updateBuilder.where().eq("order_no", make.getOrderNo());
        updateBuilder.update();
    }
}
