/*
 * Data access for screen make-detail rows, built on ORMLite query and update builders, with the
 * DAO instance obtained from DaoFactory. Reads filter by org and group together with a make,
 * order-detail, package or order number, and some of them restrict make_status to fixed status
 * sets. Partial updates go through updateScreenMakeDetailBuilder, which sets only the fields the
 * passed row actually carries and always stamps update_time. The caller then adds its own where
 * clause on make_detail_id or id before executing. The other updaters write fixed column sets for
 * serve confirmation, revert, order-number moves and goods transfer.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.ScreenMakeDetail;
import com.cylatia.localserver.dao.po.kds.KDSMakeGetQuery;
import com.cylatia.localserver.dao.po.kds.KDSScreenMakeQuery;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Every default method starts from a fresh queryBuilder or updateBuilder of this DAO, so no
 * statement state is carried between calls.
 */
public interface ScreenMakeDetailDao extends CommonBaseDao<ScreenMakeDetail,Long> {
    static ScreenMakeDetailDao getInstance(){
        return DaoFactory.getInstance(ScreenMakeDetail.class);
    }

    /**
     * Returns the details of one make within an org and group, but only those whose make_status is
     * 0, 1 or 2. Rows with any other status are left out even when they belong to the make.
     */
    default List<ScreenMakeDetail> queryMakeDetailByMakeId(KDSMakeGetQuery param) throws SQLException {
        return this.queryBuilder().where()
                .eq("org_id",param.getOrgId())
                .and()
                .eq("group_id",param.getGroupId())
                .and()
                .eq("make_id",param.getMakeId())
                .and()
                .in("make_status", 0, 1, 2)
                .query();
    }

    /**
     * Applies no make_status filter, so details in every status are returned, unlike the package
     * and make-id queries.
     */
    default List<ScreenMakeDetail> queryMakeDetailBySourceOrderDetailId(KDSScreenMakeQuery query) throws SQLException {
        return this.queryBuilder().where()
                .eq("org_id",query.getOrgId())
                .and()
                .eq("group_id",query.getGroupId())
                .and()
                .in("source_order_detail_id",query.getOrderDetailIds())
                .query();
    }

    /**
     * The source_package_id values are taken from the query's order-detail id list, not from a
     * separate package list. Only make_status 0 or 1 is kept, which is narrower than the 0–2 set
     * used by the make-id queries.
     */
    default List<ScreenMakeDetail> queryMakeDetailBySourcePackageId(KDSScreenMakeQuery query) throws SQLException {
        return this.queryBuilder().where()
                .eq("org_id",query.getOrgId())
                .and()
                .eq("group_id",query.getGroupId())
                .and()
                .in("make_status", 0, 1)
                .and()
                .in("source_package_id",query.getOrderDetailIds())
                .query();
    }

    /**
     * Builds one AND chain in which org, group, make_status 0–2 and the make id list are always
     * required. The window and current-screen filters are added only when their lists are
     * non-empty, so an empty list means no filter rather than no rows.
     */
    default List<ScreenMakeDetail> queryKdsOrderScreenMakeDetailList(KDSScreenMakeQuery param) throws SQLException {
        QueryBuilder<ScreenMakeDetail, Long> builder = this.queryBuilder();
        Where<ScreenMakeDetail, Long> where = builder.where();
        where.eq("org_id", param.getOrgId())
                .and()
                .eq("group_id", param.getGroupId());

        where.and()
                .in("make_status", 0, 1, 2);

        where.and()
                .in("make_id", param.getMakeIds());

        if (CollectionUtils.isNotEmpty(param.getWindowIdList())) {
            where.and()
                    .in("pickup_window_id", param.getWindowIdList());
        }
        if (CollectionUtils.isNotEmpty(param.getCurrentScreens())) {
            where.and()
                    .in("current_screen", param.getCurrentScreens());
        }

        // the status column filtered depends on the screen being queried
        List<Integer> makeStatusList = param.getMakeStatusList();
        if (CollectionUtils.isNotEmpty(makeStatusList)) {
            // Example: currentScreen 2 with statuses [1] adds create_screen_status IN (1). A value
            // of 3 uses make_screen_status instead, and any other value, including 4, uses
            // out_screen_status.
            if (param.getCurrentScreen() == 2) {
                where.and().in("create_screen_status",makeStatusList);
            } else if (param.getCurrentScreen() == 3) {
                where.and().in("make_screen_status",makeStatusList);
            } else {
                where.and().in("out_screen_status",makeStatusList);
            }

        }

        return builder.query();
    }

    /**
     * 根据make_detail_id更新制作单信息
     * @param makeDetail 制作单详情
     * @return 更新行数
     * @throws SQLException
     */
    default int updateByCondition(ScreenMakeDetail makeDetail) throws SQLException{
        // Takes its SET list from the shared builder and then matches on make_detail_id.
        // updateByConditionById below differs only in matching on the primary id instead.
        UpdateBuilder<ScreenMakeDetail, Long> updateBuilder = this.updateScreenMakeDetailBuilder(makeDetail);
        updateBuilder.where().eq("make_detail_id", makeDetail.getMakeDetailId());
        return this.updateBuilderExec(updateBuilder);
    }

    /**
     * A null field is skipped, so this builder cannot clear a column to NULL. The three user-name
     * strings are also skipped when they are empty. update_time is set unconditionally, so a row
     * whose other fields are all null still yields an UPDATE of update_time alone. No where clause
     * is added here, and the caller must add one before executing; without it the UPDATE has no
     * row condition.
     */
    default UpdateBuilder<ScreenMakeDetail, Long> updateScreenMakeDetailBuilder(ScreenMakeDetail makeDetail) throws SQLException {
        UpdateBuilder<ScreenMakeDetail, Long> updateBuilder = this.updateBuilder();
        if (Objects.nonNull(makeDetail.getCurrentScreen())) {
            updateBuilder.updateColumnValue("current_screen",makeDetail.getCurrentScreen());
        }
        if (Objects.nonNull(makeDetail.getGoodsQty())) {
            updateBuilder.updateColumnValue("goods_qty",makeDetail.getGoodsQty());
        }
        if (Objects.nonNull(makeDetail.getCreateScreenStatus())) {
            updateBuilder.updateColumnValue("create_screen_status",makeDetail.getCreateScreenStatus());
        }
        if (Objects.nonNull(makeDetail.getRevision())) {
            updateBuilder.updateColumnValue("revision",makeDetail.getRevision());
        }
        if (Objects.nonNull(makeDetail.getMakeStatus())) {
            updateBuilder.updateColumnValue("make_status",makeDetail.getMakeStatus());
        }
        if (Objects.nonNull(makeDetail.getMakeStartTime())) {
            updateBuilder.updateColumnValue("make_start_time",makeDetail.getMakeStartTime());
        }
        if (Objects.nonNull(makeDetail.getMakeFinishTime())) {
            updateBuilder.updateColumnValue("make_finish_time",makeDetail.getMakeFinishTime());
        }
        if (Objects.nonNull(makeDetail.getMakeFinishQty())) {
            updateBuilder.updateColumnValue("make_finish_qty",makeDetail.getMakeFinishQty());
        }
        if (Objects.nonNull(makeDetail.getMakeScreenStatus())) {
            updateBuilder.updateColumnValue("make_screen_status",makeDetail.getMakeScreenStatus());
        }
        if (Objects.nonNull(makeDetail.getOutScreenStatus())) {
            updateBuilder.updateColumnValue("out_screen_status",makeDetail.getOutScreenStatus());
        }
        if (Objects.nonNull(makeDetail.getPickupWindowId())) {
            updateBuilder.updateColumnValue("pickup_window_id",makeDetail.getPickupWindowId());
        }

        if (Objects.nonNull(makeDetail.getCreateBeginTime())) {
            updateBuilder.updateColumnValue("create_begin_time",makeDetail.getCreateBeginTime());
        }
        if (Objects.nonNull(makeDetail.getCreateEndTime())) {
            updateBuilder.updateColumnValue("create_end_time",makeDetail.getCreateEndTime());
        }
        // Uses isNotEmpty rather than a null check, so an empty string leaves create_user as it
        // is; make_user and out_user follow the same rule.
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(makeDetail.getCreateUser())) {
            updateBuilder.updateColumnValue("create_user",makeDetail.getCreateUser());
        }

        if (Objects.nonNull(makeDetail.getMakeBeginTime())) {
            updateBuilder.updateColumnValue("make_begin_time",makeDetail.getMakeBeginTime());
        }
        if (Objects.nonNull(makeDetail.getMakeEndTime())) {
            updateBuilder.updateColumnValue("make_end_time",makeDetail.getMakeEndTime());
        }
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(makeDetail.getMakeUser())) {
            updateBuilder.updateColumnValue("make_user",makeDetail.getMakeUser());
        }

        if (Objects.nonNull(makeDetail.getOutBeginTime())) {
            updateBuilder.updateColumnValue("out_begin_time",makeDetail.getOutBeginTime());
        }
        if (Objects.nonNull(makeDetail.getOutEndTime())) {
            updateBuilder.updateColumnValue("out_end_time",makeDetail.getOutEndTime());
        }
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(makeDetail.getOutUser())) {
            updateBuilder.updateColumnValue("out_user",makeDetail.getOutUser());
        }
        if (Objects.nonNull(makeDetail.getIsDel())) {
            updateBuilder.updateColumnValue("is_del",makeDetail.getIsDel());
        }
        if (Objects.nonNull(makeDetail.getCreateTime())) {
            updateBuilder.updateColumnValue("create_time",makeDetail.getCreateTime());
        }
        if (Objects.nonNull(makeDetail.getSourceFixingsId())) {
            updateBuilder.updateColumnValue("source_fixings_id",makeDetail.getSourceFixingsId());
        }
        if (Objects.nonNull(makeDetail.getSourceRelationId())) {
            updateBuilder.updateColumnValue("source_relation_id",makeDetail.getSourceRelationId());
        }
        if (Objects.nonNull(makeDetail.getSourcePartitionId())) {
            updateBuilder.updateColumnValue("source_partition_id", makeDetail.getSourcePartitionId());
        }
        updateBuilder.updateColumnValue("update_time", TimeUtil.currentDateTime());
        return updateBuilder;
    }

    /**
     * 根据ID更新制作单信息
     * @param makeDetail 制作单信息
     * @return 更行数量
     * @throws SQLException
     */
    default int updateByConditionById(ScreenMakeDetail makeDetail) throws SQLException{
        UpdateBuilder<ScreenMakeDetail, Long> updateBuilder = this.updateScreenMakeDetailBuilder(makeDetail);
        updateBuilder.where().eq("id", makeDetail.getId());
        return this.updateBuilderExec(updateBuilder);
    }

    /**
     * Issues one UPDATE per element, keyed by make_detail_id, and treats a null list as empty. No
     * transaction is opened here, so each statement runs on its own.
     */
    default void batchUpdateByCondition(List<ScreenMakeDetail> makeDetails) throws SQLException {
        for (ScreenMakeDetail screenMakeDetail : CollectionUtils.emptyIfNull(makeDetails)) {
            this.updateByCondition(screenMakeDetail);
        }
    }

    /**
     * Updates every row for the given source order details that sits on current_screen 4. The same
     * status goes to both out_screen_status and make_status, the same user to serve_confirm_by and
     * out_user, and the same time to serve_confirm_time and out_end_time. make_finish_qty is reset
     * to 0. Unlike the shared builder, this leaves update_time untouched.
     */
    default void updateServeConfirmStatusByOrderDetailIdForOutScreen(List<Long> ids, Integer status, String by, Long time) throws SQLException{
        UpdateBuilder<ScreenMakeDetail,Long> updateBuilder = this.updateBuilder();
        updateBuilder.updateColumnValue("serve_confirm_by",by);
        updateBuilder.updateColumnValue("out_screen_status",status);
        updateBuilder.updateColumnValue("make_status",status);
        updateBuilder.updateColumnValue("out_user",by);
        updateBuilder.updateColumnValue("serve_confirm_time",time);
        updateBuilder.updateColumnValue("make_finish_qty",new BigDecimal(0));
        updateBuilder.updateColumnValue("out_end_time",time);
        Where<ScreenMakeDetail,Long> where = updateBuilder.where();
        where.in("source_order_detail_id",ids).and()
                .eq("current_screen", 4);
        updateBuilder.update();
    }

    /**
     * Records only who performed the revert and when, in the column pair that belongs to the
     * target screen, and matches on make_detail_id. currentScreen must be non-null, because
     * comparing the Integer with 2 unboxes it. A value other than 2, 3 or 4 sets no column.
     */
    default void updateRevertByMakeDetailId(Long makeDetailId,String by, Long time,Integer currentScreen) throws SQLException {
        UpdateBuilder<ScreenMakeDetail,Long> updateBuilder = this.updateBuilder();
        if (currentScreen == 2) {
            // 撤销至待制作屏
            updateBuilder.updateColumnValue("create_user",by);
            updateBuilder.updateColumnValue("create_end_time",time);
        } else if (currentScreen == 3) {
            // 撤销至制作屏
            updateBuilder.updateColumnValue("make_user",by);
            updateBuilder.updateColumnValue("make_end_time",time);
        } else if (currentScreen == 4) {
            // 撤销至出品屏
            updateBuilder.updateColumnValue("serve_confirm_by",by);
            updateBuilder.updateColumnValue("out_user",by);
            updateBuilder.updateColumnValue("serve_confirm_time",time);
            updateBuilder.updateColumnValue("out_end_time",time);
        }
        Where<ScreenMakeDetail,Long> where = updateBuilder.where();
        where.eq("make_detail_id",makeDetailId);
        updateBuilder.update();
    }

    /**
     * Runs the same per-element loop as batchUpdateByCondition, but keys each UPDATE on the
     * primary id.
     */
    default void batchUpdateByConditionById(List<ScreenMakeDetail> makeDetails) throws SQLException {
        for (ScreenMakeDetail screenMakeDetail : CollectionUtils.emptyIfNull(makeDetails)) {
            this.updateByConditionById(screenMakeDetail);
        }
    }

    /**
     * Applies no make_status or is_del condition, so rows of the given makes are returned in every
     * status, including deleted ones.
     */
    default List<ScreenMakeDetail> queryUnCompleteMakeDetail(List<Long> makeIds) throws SQLException {
        QueryBuilder<ScreenMakeDetail,Long> queryBuilder = this.queryBuilder();
        Where<ScreenMakeDetail,Long> where = queryBuilder.where();
        where.in("make_id",makeIds);
        return queryBuilder.query();
    }

    /**
     * Returns rows created at or before the given time, at most 500 per call and in no set order.
     * A caller working through older rows has to call again to reach the rest.
     */
    default List<ScreenMakeDetail> queryMakeDetailByCreateTime(Long createTime) throws SQLException {
        QueryBuilder<ScreenMakeDetail,Long> queryBuilder = this.queryBuilder();
        Where<ScreenMakeDetail,Long> where = queryBuilder.where();
        where.le("create_time",createTime);
        queryBuilder.limit(500L);
        return queryBuilder.query();
    }

    /**
     * Moves the live rows of one order to a new order number and make id; an in with a single
     * value matches like eq. Rows whose is_del is not 0 keep the old order number.
     */
    default void updateOrderNoByOrderNo(String oldOrderNo,String orderNo,Long makeId) throws SQLException{
        UpdateBuilder<ScreenMakeDetail, Long> updateBuilder = this.updateBuilder();
        updateBuilder.updateColumnValue("order_no",orderNo);
        updateBuilder.updateColumnValue("make_id",makeId);
        updateBuilder.where().in("order_no",oldOrderNo).and().eq("is_del",0);
        updateBuilder.update();
    }

    default List<ScreenMakeDetail> queryOrderMakeDetailList(String orderNo) throws SQLException{
        Where<ScreenMakeDetail, Long>    where = queryBuilder().where();
        return where.eq("order_no", orderNo).and().eq("is_del", 0).query();
    }

    /**
     * 转菜更新id
     * @param makeDetailList
     */
    default void updateByTransferGoods(List<ScreenMakeDetail> makeDetailList) throws SQLException{
        // Writes each element's order number, make id, quantity and source ids by primary id, one
        // UPDATE per element. Every listed column is set from the element, with no null skipping.
        // The list must be non-null, because it is iterated directly.
        for (ScreenMakeDetail screenMakeDetail : makeDetailList) {
            UpdateBuilder<ScreenMakeDetail, Long> updateBuilder = this.updateBuilder();
            updateBuilder.updateColumnValue("order_no", screenMakeDetail.getOrderNo())
                    .updateColumnValue("make_id", screenMakeDetail.getMakeId())
                    .updateColumnValue("goods_qty", screenMakeDetail.getGoodsQty())
                    .updateColumnValue("source_order_detail_id", screenMakeDetail.getSourceOrderDetailId())
                    .updateColumnValue("source_fixings_id",screenMakeDetail.getSourceFixingsId())
                    .updateColumnValue("source_relation_id",screenMakeDetail.getSourceRelationId())
                    .updateColumnValue("source_package_id",screenMakeDetail.getSourcePackageId())
            ;
            updateBuilder.where().eq("id", screenMakeDetail.getId());
            updateBuilder.update();
        }
    }

    /**
     * Selects only make_status with DISTINCT, so the returned objects carry just that field. The
     * stream's distinct repeats the de-duplication on the mapped values. Example: live rows with
     * statuses 1, 1 and 2 give the two values 1 and 2.
     */
    default List<Integer> getMakeStatus(String orderNo) throws SQLException {
        List<ScreenMakeDetail> screenMakeDetailList = this.queryBuilder().selectColumns("make_status")
                .distinct()
                .where().eq("order_no", orderNo).and().eq("is_del", 0)
                .query();

        return screenMakeDetailList.stream().map(ScreenMakeDetail::getMakeStatus).distinct().collect(Collectors.toList());
    }

    /**
     * 根据make_id 和 sourceOrderDetailId 查询制作单详情
     * @param makeId
     * @param sourceOrderDetailId
     * @return
     * @throws SQLException
     */
    default List<ScreenMakeDetail> queryOrderDetailList(Long makeId, List<Long> sourceOrderDetailId) throws SQLException{
        // Excludes virtual and deleted rows by comparing against YesNoEnum.NO's code, and also
        // drops goods_type 4 and 13.
        return this.queryBuilder().where()
                .eq("make_id", makeId)
                .and().in("source_order_detail_id", sourceOrderDetailId)
                .and().eq("is_virtual", YesNoEnum.NO.getCode())
                .and().eq("is_del", YesNoEnum.NO.getCode())
                .and().notIn("goods_type", Arrays.asList(4, 13))
                .query();
    }
}
