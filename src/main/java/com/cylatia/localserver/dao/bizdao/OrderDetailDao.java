/*
 * Reads and writes order detail rows for a point-of-sale server through the default methods of a
 * DAO interface that DaoFactory supplies. Single-row and list operations use ORMLite query, update
 * and delete builders keyed on bill_no, order_no, detail_id or id. Many of them skip rows whose
 * is_del flag is set, and deletion is either a soft flag or a physical DeleteBuilder delete. The
 * report methods build raw SQL text: the same select list and where fragment run against the live
 * tables and the matching _bak tables joined by union all. Most then wrap that union in an outer
 * select that adds the halves up before queryBySql runs it. Shared where fragments and some
 * complete statements come from the CommonWhereSql bean held in the static field.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.BusinessDataPO;
import com.cylatia.localserver.dao.po.GoodsOrderDetailPO;
import com.cylatia.localserver.dao.po.GoodsSalePO;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.TimeIntervalReportPo;
import com.cylatia.localserver.dao.po.dto.AppletOperateSkuDTO;
import com.cylatia.localserver.dao.po.report.GoodsGiftRefundDataPo;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Every member below is a default method working through the builders and raw-SQL helpers
 * inherited from CommonBaseDao, with OrderDetail as the mapped row and Long as the id type.
 */
public interface OrderDetailDao extends CommonBaseDao<OrderDetail, Long> {

    /**
     * Interface fields are implicitly static and final, so this bean is fetched from PosContext
     * once, when the interface is initialized, and every implementation shares it; the report
     * methods take their shared where fragments and full statements from it.
     */
    CommonWhereSql commonWhereSql = PosContext.getBean(CommonWhereSql.class);

    /**
     * Returns whatever DaoFactory holds for OrderDetail, cast to this interface; if the factory
     * returned an object of another type the cast would fail with ClassCastException.
     */
    static OrderDetailDao getInstance() {
        return (OrderDetailDao) DaoFactory.getInstance(OrderDetail.class);
    }

    /**
     * Live rows of one bill, sorted by goods_sort_index descending; goods_type ascending only
     * breaks ties between equal sort indexes.
     */
    default List<OrderDetail> getOrderDetailList(String billNo) throws Exception {
        return this.queryBuilder()
                .orderBy("goods_sort_index", false)
                .orderBy("goods_type", true)
                .where().eq("bill_no", billNo)
                .and().eq("is_del", YesNoEnum.NO.getCode())
                .query();
    }

    /**
     * Same bill and is_del filter as getOrderDetailList but without any ordering, so row order is
     * whatever the database returns.
     */
    default List<OrderDetail> getOrderDetailByBillNo(String billNo) throws SQLException {
        return this.queryBuilder().where().eq("bill_no", billNo)
                .and().eq("is_del", YesNoEnum.NO.getCode())
                .query();
    }

    /**
     * Matches on order_no rather than bill_no and compares is_del with the literal 0 rather than
     * the enum code; rows come back unordered.
     */
    default List<OrderDetail> getDetailListByOrderNo(String orderNo) throws SQLException {
        return this.queryBuilder().where().eq("order_no", orderNo)
                .and().eq("is_del", 0)
                .query();
    }

    /**
     * ldStatus is optional: when it is null the ld_status condition is left out and every live row
     * of the order is returned in the same sort order as getOrderDetailList.
     */
    default List<OrderDetail> getDetailsByOrderNo(String orderNo, Integer ldStatus) throws SQLException {
        Where<OrderDetail, Long> where = this.queryBuilder()
                .orderBy("goods_sort_index", Boolean.FALSE)
                .orderBy("goods_type", true)
                .where();
        // The trailing and() leaves an AND waiting for its right side, which the order_no
        // condition below fills, giving ld_status AND order_no AND is_del; without it the two
        // conditions would not be joined.
        if (Objects.nonNull(ldStatus)) {
            where = where.eq("ld_status", ldStatus).and();
        }
        return where.eq("order_no", orderNo)
                .and().eq("is_del", YesNoEnum.NO.getCode())
                .query();
    }

    /**
     * Writes the remark, update time and updater to every row carrying the bill number,
     * soft-deleted rows included because is_del is not checked.
     */
    default void updateOrderRemarkByBillNo(OrderDetail orderDetail) throws SQLException {
        UpdateBuilder<OrderDetail, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("order_remark", orderDetail.getOrderRemark())
                .updateColumnValue("update_time", orderDetail.getUpdateTime())
                .updateColumnValue("update_by", orderDetail.getUpdateBy())
                .where().eq("bill_no", orderDetail.getBillNo());
        // The count returned by updateBuilderExec is discarded, so a caller cannot tell how many
        // rows changed.
        updateBuilderExec(updateBuilder);
    }

    /**
     * 根据订单编号和商品ID获取未提交订单明细信息
     *
     * @param orgId
     * @param tableId
     * @param billNo
     * @param goodsId
     * @param ldStatus
     * @return
     * @throws SQLException
     */
    default OrderDetail getUnCommitOrderByGoodsId(Long orgId, Long tableId, String billNo,
                                                  Long goodsId, Integer ldStatus) throws SQLException {
        // All five identifiers plus is_del 0 must match; queryForFirst returns only the first
        // matching row, or null when none match, and with no ordering applied the row picked among
        // several matches is not fixed.
        return this.queryBuilder().where()
                .eq("org_id", orgId).and()
                .eq("table_id", tableId).and()
                .eq("bill_no", billNo).and()
                .eq("goods_id", goodsId).and()
                .eq("ld_status", ldStatus).and()
                .eq("is_del", 0)
                .queryForFirst();
    }

    /**
     * 根据id获取订单菜品详情
     *
     * @param detailId
     * @return
     * @throws SQLException
     */
    default OrderDetail getByDetailId(Long detailId) throws SQLException {
        // Null comes back both when the detail id does not exist and when it only exists as a
        // soft-deleted row.
        return this.queryBuilder().where().eq("detail_id", detailId)
                .and().eq("is_del", YesNoEnum.NO.getCode())
                .queryForFirst();
    }

    /**
     * 根据订单编号和订单明细ID修改做法信息
     *
     * @param orderDetail
     * @return
     * @throws SQLException
     */
    default Boolean updatePracticeByBillNoAndDetailId(OrderDetail orderDetail) throws SQLException {
        // Only the practice columns and audit fields change; bill_no and detail_id must both
        // match, so a detail id belonging to another bill updates nothing.
        UpdateBuilder<OrderDetail, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("practice_id", orderDetail.getPracticeId())
                .updateColumnValue("practice", orderDetail.getPractice())
                .updateColumnValue("update_time", orderDetail.getUpdateTime())
                .updateColumnValue("update_by", orderDetail.getUpdateBy())
                .where().eq("bill_no", orderDetail.getBillNo())
                .and().eq("detail_id", orderDetail.getDetailId());
        // True whenever updateBuilderExec returns a non-negative number, 0 included, so a true
        // result does not prove that any row changed.
        return updateBuilderExec(updateBuilder) >= 0;
    }

    /**
     * 根据id修改订单商品明细
     *
     * @param orderDetail
     * @return
     * @throws SQLException
     */
    default int updateOrderDetail(OrderDetail orderDetail) throws SQLException {
        // Partial update: each column is written only when the incoming value is present, so a
        // caller can send an OrderDetail carrying just the fields to change and every other stored
        // column keeps its value.
        UpdateBuilder<OrderDetail, Long> updateBuilder = updateBuilder();
        if (Objects.nonNull(orderDetail.getGoodsQty())) {
            updateBuilder.updateColumnValue("goods_qty", orderDetail.getGoodsQty());
        }
        if (Objects.nonNull(orderDetail.getGoodsSaleAmount())) {
            updateBuilder.updateColumnValue("goods_sale_amount", orderDetail.getGoodsSaleAmount());
        }
        if (Objects.nonNull(orderDetail.getGoodsSortIndex())) {
            updateBuilder.updateColumnValue("goods_sort_index", orderDetail.getGoodsSortIndex());
        }
        // Text columns here use isNotEmpty, so both null and empty text leave the stored value
        // untouched; this method cannot blank a text column.
        if (StringUtils.isNotEmpty(orderDetail.getPractice())) {
            updateBuilder.updateColumnValue("practice", orderDetail.getPractice());
        }
        if (StringUtils.isNotEmpty(orderDetail.getPracticeId())) {
            updateBuilder.updateColumnValue("practice_id", orderDetail.getPracticeId());
        }
        if (Objects.nonNull(orderDetail.getRelationDetailId())) {
            updateBuilder.updateColumnValue("relation_detail_id", orderDetail.getRelationDetailId());
        }
        if (Objects.nonNull(orderDetail.getRelationGoodsDetailId())) {
            updateBuilder.updateColumnValue("relation_goods_detail_id", orderDetail.getRelationGoodsDetailId());
        }
        if (StringUtils.isNotEmpty(orderDetail.getRefundGoodsReason())) {
            updateBuilder.updateColumnValue("refund_goods_reason", orderDetail.getRefundGoodsReason());
        }
        if (Objects.nonNull(orderDetail.getLdStatus())) {
            updateBuilder.updateColumnValue("ld_status", orderDetail.getLdStatus());
        }
        if (Objects.nonNull(orderDetail.getLdTime())) {
            updateBuilder.updateColumnValue("ld_time", orderDetail.getLdTime());
        }
        if (StringUtils.isNotEmpty(orderDetail.getUpdateBy())) {
            updateBuilder.updateColumnValue("update_by", orderDetail.getUpdateBy());
        }
        if (Objects.nonNull(orderDetail.getUpdateTime())) {
            updateBuilder.updateColumnValue("update_time", orderDetail.getUpdateTime());
        }
        //是否赠菜
        if (Objects.nonNull(orderDetail.getIsGift())) {
            updateBuilder.updateColumnValue("is_gift", orderDetail.getIsGift());
        }
        //赠菜原因
        if (StringUtils.isNotBlank(orderDetail.getGiveGoodsReason())) {
            // The reason is checked with isNotBlank, so a whitespace-only reason is skipped as
            // well, which the isNotEmpty checks above would let through.
            updateBuilder.updateColumnValue("give_goods_reason", orderDetail.getGiveGoodsReason());
        }
        //组合优惠金额
        if (Objects.nonNull(orderDetail.getCombinationDiscountAmount())) {
            updateBuilder.updateColumnValue("combination_discount_amount", orderDetail.getCombinationDiscountAmount());
        }
        //商品支付金额
        if (Objects.nonNull(orderDetail.getGoodsPayAmount())) {
            updateBuilder.updateColumnValue("goods_pay_amount", orderDetail.getGoodsPayAmount());
        }
        //商品支付单价
        if (Objects.nonNull(orderDetail.getGoodsPayPrice())) {
            updateBuilder.updateColumnValue("goods_pay_price", orderDetail.getGoodsPayPrice());
        }
        //账单菜品归属员工
        if (Objects.nonNull(orderDetail.getUserId())) {
            updateBuilder.updateColumnValue("user_id", orderDetail.getUserId());
        }
        // user_name is only checked for null, so an empty name is written through, unlike the
        // other text columns of this method.
        if (Objects.nonNull(orderDetail.getUserName())) {
            updateBuilder.updateColumnValue("user_name", orderDetail.getUserName());
        }
        // The row is found by detail_id alone, without an is_del check, so a soft-deleted detail
        // is updated too.
        updateBuilder.where().eq("detail_id", orderDetail.getDetailId());
        return updateBuilderExec(updateBuilder);
    }

    /**
     * 根据明细ID删除菜品
     * 逻辑删除
     *
     * @param detailId
     * @return
     * @throws SQLException
     */
    default int deleteOrderDetail(Long detailId) throws SQLException {
        // Soft delete: is_del becomes 1 and the physical row stays; reads here that filter on
        // is_del 0 or the NO code stop returning it, while physical deletes such as delByOrderNo
        // still remove it.
        UpdateBuilder<OrderDetail, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("is_del", 1).where().eq("detail_id", detailId);
        return updateBuilderExec(updateBuilder);
    }

    /**
     * Physical delete, unlike deleteOrderDetail; the order_no condition keeps ids that belong to a
     * different order from being removed.
     */
    default int batchDeleteOrderDetail(String orderNo, List<Long> detailIds) throws SQLException {
        DeleteBuilder<OrderDetail, Long> deleteBuilder = deleteBuilder();
        deleteBuilder.where().eq("order_no", orderNo)
                .and().in("detail_id", detailIds);
        return deleteBuilderExec(deleteBuilder);
    }

    /**
     * With a null ldStatus only the id list and is_del 0 are checked; the pending and() works as
     * in getDetailsByOrderNo, and rows are sorted by goods_sort_index descending.
     */
    default List<OrderDetail> listByDetailIds(List<Long> detailIds, @Nullable Integer ldStatus) throws SQLException {
        Where<OrderDetail, Long> where = this.queryBuilder().orderBy("goods_sort_index", false).where();
        if (Objects.nonNull(ldStatus)) {
            where = where.eq("ld_status", ldStatus).and();
        }
        return where.in("detail_id", detailIds)
                .and().eq("is_del", 0)
                .query();
    }

    /**
     * 根据关联id List查询detail list
     *
     * @param detailIds
     * @return
     */
    default List<OrderDetail> listByRelationDetailIds(List<Long> detailIds) throws SQLException {
        // Finds live rows that point at the given details through relation_detail_id, sorted by
        // goods_sort_index descending.
        return this.queryBuilder().orderBy("goods_sort_index", false).where()
                .in("relation_detail_id", detailIds)
                .and().eq("is_del", 0)
                .query();
    }

    /**
     * 结账后更新 明细 价格 优惠 等相关信息
     *
     * @param orderDetails
     * @throws SQLException
     */
    default void updateByPay(List<OrderDetail> orderDetails) throws SQLException {
        // One UPDATE statement is built and run per element, in list order.
        for (OrderDetail orderDetail : orderDetails) {
            if (Objects.isNull(orderDetail.getId())) {
                //无ID不更新
                continue;
            }
            UpdateBuilder<OrderDetail, Long> updateBuilder = updateBuilder();
            // Money and flag columns are only written when supplied, so any value the caller did
            // not fill keeps its stored value.
            if (orderDetail.getSalesPrice() != null) {
                updateBuilder.updateColumnValue("sales_price", orderDetail.getSalesPrice());
            }
            if (orderDetail.getGoodsPayPrice() != null) {
                updateBuilder.updateColumnValue("goods_pay_price", orderDetail.getGoodsPayPrice());
            }
            if (orderDetail.getGoodsPayAmount() != null) {
                updateBuilder.updateColumnValue("goods_pay_amount", orderDetail.getGoodsPayAmount());
            }
            if (orderDetail.getGoodsDiscountAmount() != null) {
                updateBuilder.updateColumnValue("goods_discount_amount", orderDetail.getGoodsDiscountAmount());
            }
            if (orderDetail.getPayDiscountAmount() != null) {
                updateBuilder.updateColumnValue("pay_discount_amount", orderDetail.getPayDiscountAmount());
            }
            if (orderDetail.getActualReceiptAmount() != null) {
                updateBuilder.updateColumnValue("actual_receipt_amount", orderDetail.getActualReceiptAmount());
            }
            // is_gift and give_goods_reason are written as a pair: whenever is_gift is present the
            // stored reason is replaced by the incoming one, even if that is null.
            if (orderDetail.getIsGift() != null) {
                updateBuilder.updateColumnValue("is_gift", orderDetail.getIsGift())
                        .updateColumnValue("give_goods_reason", orderDetail.getGiveGoodsReason());
            }
            if (orderDetail.getOrderStatus() != null) {
                updateBuilder.updateColumnValue("order_status", orderDetail.getOrderStatus());
            }
            if (orderDetail.getIsGroupBuying() != null) {
                updateBuilder.updateColumnValue("is_group_buying", orderDetail.getIsGroupBuying());
            }
            if (orderDetail.getCertificateNo() != null) {
                updateBuilder.updateColumnValue("certificate_no", orderDetail.getCertificateNo());
            }

            // update_time and update_by are always written, nulls included, and the row is chosen
            // by the id column rather than detail_id.
            updateBuilder.updateColumnValue("update_time", orderDetail.getUpdateTime())
                    .updateColumnValue("update_by", orderDetail.getUpdateBy())
                    .where()
                    .eq("id", orderDetail.getId());
            updateBuilderExec(updateBuilder);
        }
    }

    /**
     * Copies table placement and transfer data onto each row by its id: only area_id is guarded
     * against null, every other listed column is overwritten with the element's value, nulls
     * included.
     */
    default void updateTableInfoWhenChange(List<OrderDetail> orderDetails) throws SQLException {
        for (OrderDetail orderDetail : orderDetails) {
            // There is no null-id skip here as in updateByPay, so every element must carry its id
            // for its row to be found.
            UpdateBuilder<OrderDetail, Long> updateBuilder = updateBuilder();
            if (orderDetail.getAreaId() != null) {
                updateBuilder.updateColumnValue("area_id", orderDetail.getAreaId());
            }
            updateBuilder.updateColumnValue("area_name", orderDetail.getAreaName())
                    .updateColumnValue("table_id", orderDetail.getTableId())
                    .updateColumnValue("table_brand", orderDetail.getTableBrand())
                    .updateColumnValue("table_name", orderDetail.getTableName())
                    .updateColumnValue("transfer_by", orderDetail.getTransferBy())
                    .updateColumnValue("transfer_table", orderDetail.getTransferTable())
                    .updateColumnValue("transfer_time", orderDetail.getTransferTime())
                    .updateColumnValue("update_time", orderDetail.getUpdateTime())
                    .updateColumnValue("update_by", orderDetail.getUpdateBy())
                    .where()
                    .eq("id", orderDetail.getId());
            updateBuilderExec(updateBuilder);
        }
    }

    /**
     * Totals refunded or order_pass -1 rows for a business report as one row of three strings:
     * quantity, number of distinct orders and sale amount.
     */
    default String[] statisticsRefundCountByCondition(BusinessDataPO dataPO) throws SQLException {
        // A one-element Object array is passed as String.format's varargs array, so its single
        // element, the union StringBuffer, fills the single %s through toString().
        Object[] bindArgs = new Object[1];
        // The per-row amount is goods_sale_amount + increase_amount + packing_total_amount; e.g.
        // 30 + 2 + 1 adds 33 to sumGoodsSaleAmount.
        StringBuffer sql = new StringBuffer(" select ")
                .append(" ifnull(sum(goods_qty), 0) as sumGoodsQty, ")
                .append(" ifnull(count(distinct od.order_no), 0) as orderCount, ")
                .append(" ifnull(sum(od.goods_sale_amount + od.increase_amount + od.packing_total_amount), 0) as sumGoodsSaleAmount")
                .append(" FROM tbl_order_detail od ")
                .append(" left join tbl_order_master om on om.order_no = od.order_no ")
                .append(" left join tbl_order_status os ")
                .append(" on os.order_no = od.order_no ")
                .append(" left join tbl_order_sale sale ")
                .append(" on sale.order_no = om.order_no ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ");
        // The where fragment is built once and appended to both halves of the union, so a
        // condition added here applies equally to live and _bak rows.
        StringBuffer where = new StringBuffer(" where od.is_del = ").append(YesNoEnum.NO.getCode());
        //退菜或反结账的菜品
        where.append(" and (od.is_refund_goods =  ").append(YesNoEnum.YES.getCode()).append(" or od.order_pass = -1 )")
                .append(" and od.goods_type != 4 ")
                .append(" and od.goods_type != 13 ");

        where.append(commonWhereSql.getBusinessReportWhereSql(dataPO));

        // Each half collapses to one aggregate row; union all keeps both rows even when they are
        // identical, where a plain union could merge them into one.
        sql.append(where)
                .append(" union all ")
                .append(" select ")
                .append(" ifnull(sum(goods_qty), 0) as sumGoodsQty, ")
                .append(" ifnull(count(distinct od.order_no), 0) as orderCount, ")
                .append(" ifnull(sum(od.goods_sale_amount + od.increase_amount + od.packing_total_amount), 0) as sumGoodsSaleAmount")
                .append(" FROM tbl_order_detail_bak od ")
                .append(" left join tbl_order_master_bak om on om.order_no = od.order_no ")
                .append(" left join tbl_order_status_bak os ")
                .append(" on os.order_no = od.order_no ")
                .append(" left join tbl_order_sale_bak sale ")
                .append(" on sale.order_no = om.order_no ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ")
                .append(where);

        bindArgs[0] = sql;
        // The outer select adds the two rows column by column; e.g. live (5, 2, 100) and backup
        // (3, 1, 60) give (8, 3, 160), and the first result row is returned.
        sql = new StringBuffer(String.format("select ifnull(sum(t.sumGoodsQty), 0), ifnull(sum(t.orderCount), 0), " +
                "ifnull(sum(t.sumGoodsSaleAmount), 0) from (%s) t", bindArgs));

        return queryBySql(sql.toString()).getFirstResult();
    }

    /**
     * Refund lines per goods name, unit and alias: each union half groups on those columns, and
     * the outer query groups again, so a goods found in both live and _bak data becomes one line.
     */
    default List<String[]> statisticsRefundDetailCountByCondition(BusinessDataPO dataPO) throws SQLException {
        StringBuffer sql = new StringBuffer("select goods_name, sale_unit, ifnull(sum(od.goods_qty), 0) as goodsQtp, ")
                .append(" ifnull(sum(od.goods_sale_amount + od.increase_amount + od.packing_total_amount), 0) as goodsSaleAmount, ");
        // getGoodsAliasSql supplies the last select column; the inner and outer group by clauses
        // and the outer select refer to it as goodsAlias, so it has to produce that alias.
        sql.append(dataPO.getGoodsAliasSql());
        // new StringBuffer(sql) copies the select list as it stands now, so sql keeps only the
        // select list and can be appended again for the _bak half.
        StringBuffer innerSql = new StringBuffer(sql)
                .append(" FROM tbl_order_detail od ")
                .append(" left join tbl_order_master om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status os ")
                .append(" on os.order_no = od.order_no ")
                .append(" left join tbl_order_sale sale ")
                .append(" on sale.order_no = od.order_no  ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ");
        StringBuffer where = new StringBuffer(" where od.is_del = ").append(YesNoEnum.NO.getCode());
        where.append(" and od.goods_type != 4 ")
                .append(" and od.goods_type != 13 ")
                .append(" and (od.is_refund_goods =  ")
                .append(YesNoEnum.YES.getCode())
                .append(" or od.order_pass = -1 ) ");

        // Optional category filter: the ids are joined with commas into an in list, e.g. [3, 7]
        // becomes in (3,7); a null or empty list adds no condition.
        if (CollectionUtils.isNotEmpty(dataPO.getOfflineCategoryIds())) {
            String offLineCategoryIds = dataPO.getOfflineCategoryIds().stream().map(String::valueOf).collect(Collectors.joining(","));
            where.append(" and od.offline_category_id in (")
                    .append(offLineCategoryIds)
                    .append(") ");
        }
        where.append(commonWhereSql.getBusinessReportWhereSql(dataPO));
        where.append(" group by goods_name,sale_unit, goodsAlias ");
        innerSql.append(where);
        // The _bak half is added only when getUseBakTable() is true; otherwise only the live
        // tables are read.
        if (dataPO.getUseBakTable()) {
            innerSql.append(" union all ")
                    .append(sql);
            // append returns the same buffer, so this assignment does not change which object
            // innerSql refers to.
            innerSql = innerSql.append(" FROM tbl_order_detail_bak od ")
                    .append(" left join tbl_order_master_bak om ")
                    .append(" on om.order_no = od.order_no ")
                    .append(" left join tbl_order_status_bak os ")
                    .append(" on os.order_no = od.order_no ")
                    .append(" left join tbl_order_sale_bak sale ")
                    .append(" on sale.order_no = od.order_no  ")
                    .append(" left join tbl_table_area area ")
                    .append(" on area.area_id = sale.area_id ");
            innerSql.append(where);
        }
        // The outer query sums both halves per name, unit and alias, e.g. 3 live units plus 2
        // backup units of one dish give 5; an alias X is shown as [X], any other alias value
        // passes through unchanged.
        sql = new StringBuffer(String.format("select goods_name, sale_unit, ifnull(sum(goodsQtp), 0), ifnull(sum(goodsSaleAmount), 0), " +
                "case when goodsAlias!='' then concat('[', goodsAlias, ']') else goodsAlias end from (%s) t group by goods_name,sale_unit,goodsAlias", innerSql));

        return queryBySql(sql.toString()).getResults();
    }

    /**
     * Gift lines per goods: quantities and amounts are multiplied by order_pass, so a row at
     * order_pass -1 subtracts; e.g. qty 2 at pass 1 and qty 1 at pass -1 total 1.
     */
    default List<String[]> statisticsGiftDetailCountByCondition(BusinessDataPO dataPO) throws SQLException {
        StringBuffer sql = new StringBuffer("select ")
                .append(" goods_name, ")
                .append(" sale_unit, ")
                .append(" ifnull(sum(od.goods_qty * od.order_pass), 0) sum_goods_qty, ")
                .append(" ifnull(sum((od.goods_sale_amount + od.increase_amount + od.packing_total_amount) * od.order_pass), 0) sum_goods_sale_amount, ");

        // As in the refund detail report, the alias column from getGoodsAliasSql is read by the
        // outer query under the name goodsAlias.
        sql.append(dataPO.getGoodsAliasSql());
        StringBuffer innerSql = new StringBuffer(sql)
                .append(" FROM tbl_order_detail od ")
                .append(" left join tbl_order_master om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status os ")
                .append(" on os.order_no = od.order_no ")
                .append(" left join tbl_order_sale sale ")
                .append(" on sale.order_no = od.order_no  ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ");
        StringBuffer where = new StringBuffer(" where od.is_del = ").append(YesNoEnum.NO.getCode());
        where.append(" and od.is_gift =  ").append(YesNoEnum.YES.getCode());
        where.append(" and od.goods_type != 4 ")
                .append(" and od.goods_type != 13 ");

        if (CollectionUtils.isNotEmpty(dataPO.getOfflineCategoryIds())) {
            String offLineCategoryIds = dataPO.getOfflineCategoryIds().stream().map(String::valueOf).collect(Collectors.joining(","));
            where.append(" and od.offline_category_id in (")
                    .append(offLineCategoryIds)
                    .append(") ");
        }
        where.append(commonWhereSql.getBusinessReportWhereSql(dataPO));
        where.append(" group by goods_name,sale_unit,goods_alias ");
        innerSql.append(where);
        // The backup half again depends on getUseBakTable().
        if (dataPO.getUseBakTable()) {
            innerSql.append(" union all ")
                    .append(sql);
            innerSql = innerSql.append(" FROM tbl_order_detail_bak od ")
                    .append(" left join tbl_order_master_bak om ")
                    .append(" on om.order_no = od.order_no ")
                    .append(" left join tbl_order_status_bak os ")
                    .append(" on os.order_no = od.order_no ")
                    .append(" left join tbl_order_sale_bak sale ")
                    .append(" on sale.order_no = od.order_no  ")
                    .append(" left join tbl_table_area area ")
                    .append(" on area.area_id = sale.area_id ");
            innerSql.append(where);
        }
        // The outer query reads sum_goods_qty and sum_goods_sale_amount from the inner aliases,
        // adds both halves per name, unit and alias, and brackets a non-empty alias.
        sql = new StringBuffer(String.format("select goods_name,sale_unit,ifnull(sum(sum_goods_qty), 0),ifnull(sum(sum_goods_sale_amount), 0), " +
                "case when goodsAlias!='' then concat('[', goodsAlias, ']') else goodsAlias end from (%s) t group by goods_name,sale_unit,goodsAlias", innerSql));

        return queryBySql(sql.toString()).getResults();

    }

    /**
     * Refund totals per refund_goods_reason: number of detail rows, quantity and amount; unlike
     * the refund detail report, the _bak half is always included.
     */
    default List<String[]> statisticsRefundReasonCountByCondition(BusinessDataPO dataPO) throws SQLException {
        StringBuffer sql = new StringBuffer("select refund_goods_reason, ifnull(count(od.detail_id),0) as detail_id, ")
                .append(" ifnull(sum(od.goods_qty), 0) as goods_qty, ")
                .append("ifnull(sum(od.goods_sale_amount + od.increase_amount + od.packing_total_amount), 0) as goods_sale_amount")
                .append(" FROM tbl_order_detail od ")
                .append(" left join tbl_order_master om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status os ")
                .append(" on os.order_no = od.order_no ")
                .append(" left join tbl_order_sale sale ")
                .append(" on sale.order_no = od.order_no ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ");
        StringBuffer where = new StringBuffer(" where od.is_del = ").append(YesNoEnum.NO.getCode());
        //退菜或反结账的菜品
        where.append(" and (od.is_refund_goods =  ").append(YesNoEnum.YES.getCode()).append(" or od.order_pass = -1 ) ")
                .append(" and od.goods_type != 4 ")
                .append(" and od.goods_type != 13 ");

        if (CollectionUtils.isNotEmpty(dataPO.getOfflineCategoryIds())) {
            String offLineCategoryIds = dataPO.getOfflineCategoryIds().stream().map(String::valueOf).collect(Collectors.joining(","));
            where.append(" and od.offline_category_id in (")
                    .append(offLineCategoryIds)
                    .append(") ");
        }

        where.append(commonWhereSql.getBusinessReportWhereSql(dataPO));
        where.append(" group by refund_goods_reason ");
        sql.append(where);
        sql.append(" union all ");
        sql.append("select refund_goods_reason, ifnull(count(od.detail_id),0) as detail_id, ")
                .append(" ifnull(sum(od.goods_qty), 0) as goods_qty, ")
                .append("ifnull(sum(od.goods_sale_amount + od.increase_amount + od.packing_total_amount), 0) as goods_sale_amount")
                .append(" FROM tbl_order_detail_bak od ")
                .append(" left join tbl_order_master_bak om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status_bak os ")
                .append(" on os.order_no = od.order_no ")
                .append(" left join tbl_order_sale_bak sale ")
                .append(" on sale.order_no = od.order_no ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ")
                .append(where);
        // The inner count is aliased detail_id, so sum(detail_id) here adds counts, not ids; e.g.
        // 4 live refunds plus 1 backup refund under one reason give 5.
        sql = new StringBuffer(String.format("select refund_goods_reason, ifnull(sum(detail_id),0), " +
                " ifnull(sum(goods_qty), 0), ifnull(sum(goods_sale_amount), 0) from (%s) t group by refund_goods_reason ", sql));
        return queryBySql(sql.toString()).getResults();
    }

    /**
     * Gift totals as one row: distinct order count and sale amount, the amount signed by
     * order_pass.
     */
    default String[] statisticsGiftCountByCondition(BusinessDataPO dataPO) throws SQLException {
        Object[] bindArgs = new Object[1];
        StringBuffer sql = new StringBuffer(" select ")
                .append(" ifnull(count(distinct od.order_no), 0) as orderCount, ")
                .append(" ifnull(sum((od.goods_sale_amount + od.increase_amount + od.packing_total_amount) * od.order_pass), 0) as sumGoodsSaleAmount ")
                .append(" FROM tbl_order_detail")
                .append(dataPO.getDbTableNameSuffix())
                .append(" od ")
                .append(" left join tbl_order_master")
                .append(dataPO.getDbTableNameSuffix())
                .append(" om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status")
                .append(dataPO.getDbTableNameSuffix())
                .append(" os ")
                .append(" on os.order_no = od.order_no ")
                .append(" left join tbl_order_sale sale ")
                .append(" on sale.order_no = od.order_no ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ");
        // Unlike the gift detail and gift reason reports, no category filter is added here.
        StringBuffer where = new StringBuffer(" where od.is_del = ").append(YesNoEnum.NO.getCode());

        //赠菜
        where.append(" and  is_gift = ").append(YesNoEnum.YES.getCode())
                .append(" and od.goods_type  != 4 ")
                .append(" and od.goods_type != 13 ");

        where.append(commonWhereSql.getBusinessReportWhereSql(dataPO));
        sql.append(where);
        sql.append(" union all ")
                .append(" select ")
                .append(" ifnull(count(distinct od.order_no), 0) as orderCount, ")
                .append(" ifnull(sum((od.goods_sale_amount + od.increase_amount + od.packing_total_amount) * od.order_pass), 0) as sumGoodsSaleAmount ")
                .append(" FROM tbl_order_detail_bak od ")
                .append(" left join tbl_order_master_bak om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status_bak os ")
                .append(" on os.order_no = od.order_no ")
                .append(" left join tbl_order_sale_bak sale ")
                .append(" on sale.order_no = od.order_no ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ")
                .append(where);

        bindArgs[0] = sql;
        // Adds the two single-row halves and returns the first result row, order count first.
        sql = new StringBuffer(String.format("select ifnull(sum(t.orderCount), 0), ifnull(sum(t.sumGoodsSaleAmount), 0)" +
                " from (%s) t", bindArgs));

        return queryBySql(sql.toString()).getFirstResult();
    }

    /**
     * Gift totals per give_goods_reason over live and _bak tables, with quantity and amount signed
     * by order_pass.
     */
    default List<String[]> statisticsGiftReasonCountByCondition(BusinessDataPO dataPO) throws SQLException {
        StringBuffer sql = new StringBuffer("select ")
                .append(" give_goods_reason, ")
                .append(" ifnull(count(od.detail_id),0) count_detail_id, ")
                .append(" ifnull(sum(od.goods_qty * od.order_pass), 0) sum_goods_qty, ")
                .append(" ifnull(sum((od.goods_sale_amount + od.increase_amount + od.packing_total_amount) * od.order_pass), 0) sum_goods_sale_amount ")
                .append(" FROM tbl_order_detail od ")
                .append(" left join tbl_order_master om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status os ")
                .append(" on os.order_no = od.order_no ")
                .append(" left join tbl_order_sale sale ")
                .append(" on sale.order_no = od.order_no ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ");

        StringBuffer where = new StringBuffer(" where od.is_del = ").append(YesNoEnum.NO.getCode());
        //赠菜
        where.append(" and od.is_gift =  ").append(YesNoEnum.YES.getCode())
                .append(" and od.goods_type != 4 ")
                .append(" and od.goods_type != 13 ");

        if (CollectionUtils.isNotEmpty(dataPO.getOfflineCategoryIds())) {
            String offLineCategoryIds = dataPO.getOfflineCategoryIds().stream().map(String::valueOf).collect(Collectors.joining(","));
            where.append(" and od.offline_category_id in (")
                    .append(offLineCategoryIds)
                    .append(") ");
        }

        where.append(commonWhereSql.getBusinessReportWhereSql(dataPO));
        where.append(" group by give_goods_reason ");
        sql.append(where);
        sql.append(" union all ");
        sql.append("select ")
                .append(" give_goods_reason, ")
                .append(" ifnull(count(od.detail_id),0) count_detail_id, ")
                .append(" ifnull(sum(od.goods_qty * od.order_pass), 0) sum_goods_qty, ")
                .append(" ifnull(sum((od.goods_sale_amount + od.increase_amount + od.packing_total_amount) * od.order_pass), 0) sum_goods_sale_amount ")
                .append(" FROM tbl_order_detail_bak od ")
                .append(" left join tbl_order_master_bak om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status_bak os ")
                .append(" on os.order_no = od.order_no ")
                .append(" left join tbl_order_sale_bak sale ")
                .append(" on sale.order_no = od.order_no ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ")
                .append(where);
        // The outer grouping merges both halves per reason, summing counts, quantities and
        // amounts.
        sql = new StringBuffer(String.format("select give_goods_reason,ifnull(sum(count_detail_id), 0), " +
                "ifnull(sum(sum_goods_qty), 0),ifnull(sum(sum_goods_sale_amount), 0) " +
                "from (%s) t group by give_goods_reason", sql));

        return queryBySql(sql.toString()).getResults();
    }


    /**
     * 菜品售价修改原因
     *
     * @param dataPO
     * @return
     * @throws SQLException
     */
    default List<String[]> statisticsModifyPriceReasonCountByCondition(BusinessDataPO dataPO) throws SQLException {
        // Lists price-modified rows (is_modify_price YES) grouped by reason, table name, bill
        // number and creator, with sales_price and the goods fields taken from within each group.
        StringBuffer sql = new StringBuffer("select modify_price_reason, sales_price, od.table_name, od.goods_name, od.sale_unit, ")
                .append("od.bill_no, od.create_by, ");
        sql.append(dataPO.getGoodsAliasSql());
        StringBuffer innerSql = new StringBuffer(sql)
                .append(" FROM tbl_order_detail od ")
                .append(" left join tbl_order_master om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status os ")
                .append(" on os.order_no = od.order_no ")
                .append(" left join tbl_order_sale sale ")
                .append(" on sale.order_no = od.order_no  ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ");
        StringBuffer where = new StringBuffer(" where od.is_del = ").append(YesNoEnum.NO.getCode());
        where.append(" and od.is_modify_price =  ").append(YesNoEnum.YES.getCode());
        where.append(commonWhereSql.getBusinessReportWhereSql(dataPO));
        where.append(" group by modify_price_reason,od.table_name,od.bill_no,od.create_by ");
        innerSql.append(where);
        // Both halves are always unioned, and no outer query regroups them, so the same group can
        // appear twice, once from live and once from _bak data.
        innerSql.append(" union all ")
                .append(sql)
                .append(" FROM tbl_order_detail_bak od ")
                .append(" left join tbl_order_master_bak om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status_bak os ")
                .append(" on os.order_no = od.order_no ")
                .append(" left join tbl_order_sale_bak sale ")
                .append(" on sale.order_no = od.order_no  ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ")
                .append(where);
        // innerSql already holds the complete union; sql holds only the select list.
        return queryBySql(innerSql.toString()).getResults();
    }

    /**
     * Sets make_status and call_up_time on the listed details, but only on rows with is_del 0 and
     * ld_status 1; other ids in the list are left alone.
     */
    default void updateWakeUpStatus(List<Long> detailIds, Integer makeStatus, Long callUpTime) throws SQLException {
        UpdateBuilder<OrderDetail, Long> updateBuilder = updateBuilder();
        updateBuilder
                .updateColumnValue("make_status", makeStatus)
                .updateColumnValue("call_up_time", callUpTime);
        updateBuilder.where()
                .in("detail_id", detailIds)
                .and().eq("is_del", 0)
                .and().eq("ld_status", 1);
        // Runs through the builder's own update() rather than the base updateBuilderExec.
        updateBuilder.update();
    }

    /**
     * Rows for the given ids at the given ld_status and is_del 0, in no set order.
     */
    default List<OrderDetail> listOrderTakenByDetailIds(List<Long> detailIds, Integer ldStatus) throws SQLException {
        return this.queryBuilder().where()
                .in("detail_id", detailIds)
                .and().eq("ld_status", ldStatus)
                .and().eq("is_del", 0)
                .query();
    }

    /**
     * Same row filter as updateWakeUpStatus, but the timestamp is written to last_remind_time.
     */
    default void updateUrgeStatus(List<Long> detailIds, Integer makeStatus, Long remindTime) throws SQLException {
        UpdateBuilder<OrderDetail, Long> updateBuilder = updateBuilder();
        updateBuilder
                .updateColumnValue("make_status", makeStatus)
                .updateColumnValue("last_remind_time", remindTime);
        updateBuilder.where()
                .in("detail_id", detailIds)
                .and().eq("is_del", 0)
                .and().eq("ld_status", 1);
        updateBuilder.update();
    }

    /**
     * Only detail_id and make_status are selected, so other fields of the returned objects stay
     * unset; rows are limited to live ones with ld_status 1.
     */
    default List<OrderDetail> listCurrMakeStatusByDetailIds(List<Long> detailIds) throws SQLException {
        return this.queryBuilder().selectColumns("detail_id", "make_status").where()
                .in("detail_id", detailIds)
                .and().eq("is_del", 0)
                .and().eq("ld_status", 1)
                .query();
    }

    /**
     * goods_batch_no and batch_no get the same number, only on rows of the bill whose ld_status is
     * still 0; it has to run before updateLdStatus, which moves those rows off 0 and would put
     * them out of reach of this update.
     */
    default void updateGoodsBatchNo(String billNo, Integer batchNo) throws SQLException {
        UpdateBuilder<OrderDetail, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("goods_batch_no", batchNo);
        updateBuilder.updateColumnValue("batch_no", batchNo);
        updateBuilder.where()
                .eq("bill_no", billNo).and()
                .eq("ld_status", 0);
        updateBuilder.update();
    }


    /**
     * Flags every row of the bill still at ld_status 0 with the YES code and stamps ld_time with
     * the current time; rows already flagged keep their earlier ld_time.
     */
    default void updateLdStatus(String billNo) throws SQLException {
        UpdateBuilder<OrderDetail, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("ld_status", YesNoEnum.YES.getCode());
        updateBuilder.updateColumnValue("ld_time", TimeUtil.currentDateTime());
        updateBuilder.where()
                .eq("bill_no", billNo).and()
                .eq("ld_status", 0);
        updateBuilder.update();
    }

    /**
     * Same as the bill-wide version, restricted to the listed detail ids of that bill.
     */
    default void updateLdStatus(String billNo, List<Long> detailIds) throws SQLException {
        UpdateBuilder<OrderDetail, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("ld_status", YesNoEnum.YES.getCode());
        updateBuilder.updateColumnValue("ld_time", TimeUtil.currentDateTime());
        updateBuilder.where()
                .eq("bill_no", billNo).and()
                .in("detail_id", detailIds).and()
                .eq("ld_status", 0);
        updateBuilder.update();
    }

    /**
     * Partial update per detail from promotion results: only non-null fields are written, while
     * update_by and update_time are always set, update_time being read afresh for each row.
     */
    default void updateByPromotion(List<OrderDetail> orderDetails, String operator) throws SQLException {
        for (OrderDetail detail : orderDetails) {
            UpdateBuilder<OrderDetail, Long> updateBuilder = updateBuilder();
            if (detail.getGoodsQty() != null) {
                updateBuilder.updateColumnValue("goods_qty", detail.getGoodsQty());
            }
            if (detail.getAssistQty() != null) {
                updateBuilder.updateColumnValue("assist_qty", detail.getAssistQty());
            }
            if (detail.getSalesPrice() != null) {
                updateBuilder.updateColumnValue("sales_price", detail.getSalesPrice());
            }
            if (detail.getGoodsSaleAmount() != null) {
                updateBuilder.updateColumnValue("goods_sale_amount", detail.getGoodsSaleAmount());
            }
            if (detail.getGoodsPayPrice() != null) {
                updateBuilder.updateColumnValue("goods_pay_price", detail.getGoodsPayPrice());
            }
            if (detail.getGoodsPayAmount() != null) {
                updateBuilder.updateColumnValue("goods_pay_amount", detail.getGoodsPayAmount());
            }
            if (detail.getGoodsDiscountAmount() != null) {
                updateBuilder.updateColumnValue("goods_discount_amount", detail.getGoodsDiscountAmount());
            }
            if (detail.getPayDiscountAmount() != null) {
                updateBuilder.updateColumnValue("pay_discount_amount", detail.getPayDiscountAmount());
            }
            if (detail.getActualReceiptAmount() != null) {
                updateBuilder.updateColumnValue("actual_receipt_amount", detail.getActualReceiptAmount());
            }
            if (detail.getModifyPrice() != null) {
                updateBuilder.updateColumnValue("modify_price", detail.getModifyPrice());
            }
            if (detail.getIsModifyPrice() != null) {
                updateBuilder.updateColumnValue("is_modify_price", detail.getIsModifyPrice());
            }
            if (detail.getIsEmergency() != null) {
                updateBuilder.updateColumnValue("is_emergency", detail.getIsEmergency());
            }
            if (detail.getModifyPriceReason() != null) {
                updateBuilder.updateColumnValue("modify_price_reason", detail.getModifyPriceReason());
            }
            if (detail.getModifyPriceBy() != null) {
                updateBuilder.updateColumnValue("modify_price_by", detail.getModifyPriceBy());
            }
            if (detail.getModifyPriceTime() != null) {
                updateBuilder.updateColumnValue("modify_price_time", detail.getModifyPriceTime());
            }
            if (detail.getOrderPass() != null) {
                updateBuilder.updateColumnValue("order_pass", detail.getOrderPass());
            }
            if (detail.getGiveBy() != null) {
                updateBuilder.updateColumnValue("give_by", detail.getGiveBy());
            }
            if (detail.getGiveGoodsReason() != null) {
                updateBuilder.updateColumnValue("give_goods_reason", detail.getGiveGoodsReason());
            }
            if (detail.getGiveTime() != null) {
                updateBuilder.updateColumnValue("give_time", detail.getGiveTime());
            }
            if (detail.getPracticeId() != null) {
                updateBuilder.updateColumnValue("practice_id", detail.getPracticeId());
            }
            if (detail.getPractice() != null) {
                updateBuilder.updateColumnValue("practice", detail.getPractice());
            }
            if (detail.getIncreaseAmount() != null) {
                updateBuilder.updateColumnValue("increase_amount", detail.getIncreaseAmount());
            }
            if (detail.getIsGift() != null) {
                updateBuilder.updateColumnValue("is_gift", detail.getIsGift());
            }
            if (detail.getIsRefundGoods() != null) {
                updateBuilder.updateColumnValue("is_refund_goods", detail.getIsRefundGoods());
            }
            if (detail.getRefundBy() != null) {
                updateBuilder.updateColumnValue("refund_by", detail.getRefundBy());
            }
            if (detail.getRefundGoodsReason() != null) {
                updateBuilder.updateColumnValue("refund_goods_reason", detail.getRefundGoodsReason());
            }
            if (detail.getRefundTime() != null) {
                updateBuilder.updateColumnValue("refund_time", detail.getRefundTime());
            }
            if (detail.getCombinationDiscountAmount() != null) {
                updateBuilder.updateColumnValue("combination_discount_amount", detail.getCombinationDiscountAmount());
            }
            if (detail.getGoodsSortIndex() != null) {
                updateBuilder.updateColumnValue("goods_sort_index", detail.getGoodsSortIndex());
            }
            if (detail.getRelationGoodsDetailId() != null) {
                updateBuilder.updateColumnValue("relation_goods_detail_id", detail.getRelationGoodsDetailId());
            }
            if (detail.getRelationDetailId() != null) {
                updateBuilder.updateColumnValue("relation_detail_id", detail.getRelationDetailId());
            }
            if (detail.getIsBd() != null) {
                updateBuilder.updateColumnValue("is_bd", detail.getIsBd());
            }
            if (detail.getIsMainDish() != null) {
                updateBuilder.updateColumnValue("is_main_dish", detail.getIsMainDish());
            }
            if (detail.getFixingsRelationId() != null) {
                updateBuilder.updateColumnValue("fixings_relation_id", detail.getFixingsRelationId());
            }
            if (detail.getIsPacking() != null) {
                updateBuilder.updateColumnValue("is_packing", detail.getIsPacking());
            }
            if (detail.getPackingTotalAmount() != null) {
                updateBuilder.updateColumnValue("packing_total_amount", detail.getPackingTotalAmount());
            }
            if (detail.getPackingDiscountAmount() != null) {
                updateBuilder.updateColumnValue("packing_discount_amount", detail.getPackingDiscountAmount());
            }
            if (detail.getIsConfirmGoodsQty() != null) {
                updateBuilder.updateColumnValue("is_confirm_goods_qty", detail.getIsConfirmGoodsQty());
            }
            if (detail.getMakeStatus() != null) {
                updateBuilder.updateColumnValue("make_status", detail.getMakeStatus());
            }
            if (detail.getDetailRemark() != null) {
                updateBuilder.updateColumnValue("detail_remark", detail.getDetailRemark());
            }
            if (detail.getIsSetmealDetailFixings() != null) {
                updateBuilder.updateColumnValue("is_setmeal_detail_fixings", detail.getIsSetmealDetailFixings());
            }
            if (detail.getIsReplaceGoods() != null) {
                updateBuilder.updateColumnValue("is_replace_goods", detail.getIsReplaceGoods());
            }
            if (detail.getReplaceSkuId() != null) {
                updateBuilder.updateColumnValue("replace_sku_id", detail.getReplaceSkuId());
            }
            if (detail.getReplaceGoodsPrice() != null) {
                updateBuilder.updateColumnValue("replace_goods_price", detail.getReplaceGoodsPrice());
            }

            if (detail.getGoodsType() != null) {
                updateBuilder.updateColumnValue("goods_type", detail.getGoodsType());
            }

            if (detail.getStandardNum() != null) {
                updateBuilder.updateColumnValue("standard_num", detail.getStandardNum());
            }

            if (detail.getBatchNo() != null) {
                updateBuilder.updateColumnValue("batch_no", detail.getBatchNo());
            }

            if (detail.getIsBs() != null) {
                updateBuilder.updateColumnValue("is_bs", detail.getIsBs());
            }

            // The row is matched on order_no and detail_id together, so an element whose order
            // number differs from the stored one updates nothing.
            updateBuilder.updateColumnValue("update_by", operator)
                    .updateColumnValue("update_time", TimeUtil.currentDateTime())
                    .where()
                    .eq("order_no", detail.getOrderNo()).and()
                    .eq("detail_id", detail.getDetailId());
            updateBuilder.update();
        }
    }

    /**
     * Physically removes listed details of the bill, but only rows not soft-deleted and still at
     * ld_status NO; ids already flagged are kept.
     */
    default void deleteUncommitByDetailId(String billNo, List<Long> detailIds) throws SQLException {
        DeleteBuilder<OrderDetail, Long> deleteBuilder = deleteBuilder();
        deleteBuilder.where()
                .in("detail_id", detailIds)
                .and().eq("bill_no", billNo).and()
                .eq("is_del", YesNoEnum.NO.getCode()).and()
                .eq("ld_status", YesNoEnum.NO.getCode());
        deleteBuilderExec(deleteBuilder);
    }

    /**
     * 根据relation_goods_detail_id 查询
     *
     * @param relationGoodsDetailIds
     * @param isRefundGoods
     * @return
     * @throws SQLException
     */
    default List<OrderDetail> listByRelationGoodsDetailIds(List<Long> relationGoodsDetailIds, @Nullable Integer isRefundGoods) throws SQLException {
        // isRefundGoods is optional; when given it is joined by the pending and() to the relation
        // condition below.
        Where<OrderDetail, Long> where = this.queryBuilder().where();
        if (Objects.nonNull(isRefundGoods)) {
            where = where.eq("is_refund_goods", isRefundGoods).and();
        }
        return where.in("relation_goods_detail_id", relationGoodsDetailIds)
                .and().eq("is_del", YesNoEnum.NO.getCode().toString())
                .query();
    }

    /**
     * 根据明细ID修改订单菜品
     *
     * @param orderDetail
     * @throws SQLException
     */
    default void updateConditionByDetailId(OrderDetail orderDetail) throws SQLException {
        // The where object belongs to the same builder as the set clauses, so adding detail_id to
        // it limits this update to one detail.
        UpdateBuilder<OrderDetail, Long> updateBuilder = updateBuilder();
        Where<OrderDetail, Long> where = getConditionWhere(orderDetail, updateBuilder);
        where.eq("detail_id", orderDetail.getDetailId());
        updateBuilder.update();
    }

    /**
     * Adds a set clause for each supplied kitchen and serving field and returns the builder's
     * still-empty where; the caller must add a condition before update(), otherwise the UPDATE has
     * no where clause and reaches every row of the table.
     */
    default Where<OrderDetail, Long> getConditionWhere(OrderDetail orderDetail, UpdateBuilder<OrderDetail, Long> updateBuilder) throws SQLException {
        Where<OrderDetail, Long> where = updateBuilder.where();
        // Time and id fields are checked for null only; make_by, transfer_by and serve_confirm_by
        // use isNotEmpty, so empty text for those is not written.
        if (orderDetail.getIsKds() != null) {
            updateBuilder.updateColumnValue("is_kds", orderDetail.getIsKds());
        }
        //备餐开始时间
        if (orderDetail.getPrepareBeginTime() != null) {
            updateBuilder.updateColumnValue("prepare_begin_time", orderDetail.getPrepareBeginTime());
        }
        //备餐完成时间
        if (orderDetail.getPrepareFinishTime() != null) {
            updateBuilder.updateColumnValue("prepare_finish_time", orderDetail.getPrepareFinishTime());
        }
        //备菜人员
        if (orderDetail.getPrepareBy() != null) {
            updateBuilder.updateColumnValue("prepare_by", orderDetail.getPrepareBy());
        }
        //制作开始时间
        if (orderDetail.getMakeStartTime() != null) {
            updateBuilder.updateColumnValue("make_start_time", orderDetail.getMakeStartTime());
        }
        //制作完成时间
        if (orderDetail.getMakeCompleteTime() != null) {
            updateBuilder.updateColumnValue("make_complete_time", orderDetail.getMakeCompleteTime());
        }
        //制作状态
        if (orderDetail.getMakeStatus() != null) {
            updateBuilder.updateColumnValue("make_status", orderDetail.getMakeStatus());
        }
        //制作人员
        if (StringUtils.isNotEmpty(orderDetail.getMakeBy())) {
            // The maker name needs non-empty text, so an empty value cannot clear a stored maker.
            updateBuilder.updateColumnValue("make_by", orderDetail.getMakeBy());
        }
        //传菜开始时间
        if (orderDetail.getTransmitStartTime() != null) {
            updateBuilder.updateColumnValue("transmit_start_time", orderDetail.getTransmitStartTime());
        }
        //传菜结束时间
        if (orderDetail.getTransmitEndTime() != null) {
            updateBuilder.updateColumnValue("transmit_end_time", orderDetail.getTransmitEndTime());
        }
        //传菜人员
        if (StringUtils.isNotEmpty(orderDetail.getTransferBy())) {
            updateBuilder.updateColumnValue("transfer_by", orderDetail.getTransferBy());
        }
        //完成配送时间
        if (orderDetail.getServeTime() != null) {
            updateBuilder.updateColumnValue("serve_time", orderDetail.getServeTime());
        }
        //完成配送人员
        if (orderDetail.getServeBy() != null) {
            updateBuilder.updateColumnValue("serve_by", orderDetail.getServeBy());
        }
        //确认送餐人
        if (StringUtils.isNotEmpty(orderDetail.getServeConfirmBy())) {
            updateBuilder.updateColumnValue("serve_confirm_by", orderDetail.getServeConfirmBy());
        }
        //确认配送时间
        if (orderDetail.getServeConfirmTime() != null) {
            updateBuilder.updateColumnValue("serve_confirm_time", orderDetail.getServeConfirmTime());
        }
        return where;
    }


    /**
     * Same set clauses as updateConditionByDetailId applied to every row of the order, refunded
     * and soft-deleted rows included.
     */
    default void updateConditionByOrderNo(OrderDetail orderDetail) throws SQLException {
        UpdateBuilder<OrderDetail, Long> updateBuilder = updateBuilder();
        Where<OrderDetail, Long> where = getConditionWhere(orderDetail, updateBuilder);
        where.eq("order_no", orderDetail.getOrderNo());
        updateBuilder.update();
    }


    /**
     * Sets classes on every row of the listed orders, without an is_del filter.
     */
    default void updateClassesByOrderNos(List<String> orderNos, String classes) throws SQLException {
        UpdateBuilder<OrderDetail, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("classes", classes);
        updateBuilder.where().in("order_no", orderNos);
        updateBuilder.update();
    }

    /**
     * Raw SQL with a bound ? for the order number; an aggregate without group by yields exactly
     * one row, so the list holds one OrderDetail whose two total fields are filled.
     */
    default List<OrderDetail> queryEatNumberAndFoodWeight(String orderNo) throws SQLException {
        return this.queryListBySql("select sum(total_eat_number) as total_eat_number," +
                "sum(total_food_weight) as total_food_weight from tbl_order_detail where order_no = ? and is_del = 0 ", orderNo);
    }


    /**
     * Fetches live goods_type 6 rows attached to the given details through fixings_relation_id.
     */
    default List<OrderDetail> queryFixingsByDetailIds(List<Long> detailIds) throws SQLException {
        return this.queryBuilder().where()
                .in("fixings_relation_id", detailIds)
                .and().eq("goods_type", 6)
                .and().eq("is_del", YesNoEnum.NO.getCode())
                .query();
    }

    /**
     * Counts how many of the given ids are themselves live goods_type 6 rows; 0 means none of them
     * are.
     */
    default Long countExistFixingsByDetailIds(List<Long> detailIds) throws SQLException {
        return this.queryBuilder().where()
                .in("detail_id", detailIds)
                .and().eq("goods_type", 6)
                .and().eq("is_del", YesNoEnum.NO.getCode())
                .countOf();
    }

    /**
     * 查询加料列表
     *
     * @param fixingsRelationIds
     * @param isRefundGoods
     * @return
     * @throws SQLException
     */
    default List<OrderDetail> listByFixingsRelationGoodsDetailIds(List<Long> fixingsRelationIds,
                                                                  @Nullable Integer isRefundGoods) throws SQLException {
        // Optional isRefundGoods filter, as in listByRelationGoodsDetailIds, but matching on
        // fixings_relation_id.
        Where<OrderDetail, Long> where = this.queryBuilder().where();
        if (Objects.nonNull(isRefundGoods)) {
            where = where.eq("is_refund_goods", isRefundGoods).and();
        }

        return where.in("fixings_relation_id", fixingsRelationIds)
                .and().eq("is_del", YesNoEnum.NO.getCode())
                .query();
    }

    /**
     * 统计菜品销售情况
     *
     * @param dataPO
     * @return
     * @throws SQLException
     */
    default List<String[]> statisticsFoodsSaleByCondition(BusinessDataPO dataPO, boolean isSetmeal) throws SQLException {
        // Sales per goods: the amount here is goods_sale_amount + increase_amount without
        // packing_total_amount, every sum is signed by order_pass, and name and unit are joined
        // with a slash, e.g. Rice and bowl become Rice/bowl.
        StringBuffer sql = new StringBuffer(" select ")
                .append(" concat(od.goods_name, '/', od.sale_unit) as goodsName, ")
                .append(" ifnull(sum(od.goods_qty * od.order_pass), 0) as goodsQty, ")
                .append(" ifnull(sum((od.goods_sale_amount + od.increase_amount) * od.order_pass), 0) as goodsSaleAmount, ")
                .append(" ifnull(sum(od.actual_receipt_amount * od.order_pass), 0) as actualReceiptAmount, ")
                .append(" od.sale_unit as saleUnit, ")
                .append(" od.sku_id as skuId, ");

        sql.append(dataPO.getGoodsAliasSql());

        StringBuffer innerSql = new StringBuffer(sql)
                .append(" from tbl_order_detail od ")
                .append(" left join tbl_order_master om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status os ")
                .append(" on om.order_no = os.order_no ")
                .append(" left join tbl_order_sale sale ")
                .append(" on sale.order_no = od.order_no ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ");
        // Refunded rows and rows with goods_qty 0 or below are left out; isSetmeal then keeps
        // either only goods types 4 and 13 or everything except them.
        StringBuffer where = new StringBuffer(" where od.is_del = ").append(YesNoEnum.NO.getCode());
        where.append(" and od.is_refund_goods = 0 and od.goods_qty > 0 ");
        //只统计套餐或排除套餐
        if (isSetmeal) {
            where.append(" and (od.goods_type = 4 or od.goods_type = 13) ");
        } else {
            where.append(" and od.goods_type != 4 ")
                    .append(" and od.goods_type != 13 ");
        }

        // Same comma-joined optional category filter as the other reports.
        if (CollectionUtils.isNotEmpty(dataPO.getOfflineCategoryIds())) {
            String offLineCategoryIds = dataPO.getOfflineCategoryIds().stream().map(String::valueOf).collect(Collectors.joining(","));
            where.append(" and od.offline_category_id in (")
                    .append(offLineCategoryIds)
                    .append(") ");
        }
        where.append(commonWhereSql.getBusinessReportWhereSql(dataPO));
        where.append(" group by od.sku_id, goodsName, goodsAlias ");
        innerSql.append(where);
        // The _bak half is added only when getUseBakTable() is true.
        if (dataPO.getUseBakTable()) {
            innerSql.append(" union all ")
                    .append(sql);
            innerSql.append(" from tbl_order_detail_bak od ")
                    .append(" left join tbl_order_master_bak om ")
                    .append(" on om.order_no = od.order_no ")
                    .append(" left join tbl_order_status_bak os ")
                    .append(" on om.order_no = os.order_no ")
                    .append(" left join tbl_order_sale_bak sale ")
                    .append(" on sale.order_no = od.order_no ")
                    .append(" left join tbl_table_area area ")
                    .append(" on area.area_id = sale.area_id ");
            innerSql.append(where);
        }
        // The outer query groups by label and alias, so skus sharing a name and unit merge into
        // one line even though the inner halves grouped by sku.
        sql = new StringBuffer(String.format("select goodsName, ifnull(sum(t.goodsQty), 0), ifnull(sum(t.goodsSaleAmount), 0)," +
                "ifnull(sum(t.actualReceiptAmount), 0), case when goodsAlias!='' then concat('[', goodsAlias, ']') else goodsAlias end from (%s) t group by goodsName, goodsAlias", innerSql));

        return queryBySql(sql.toString()).getResults();
    }

    /**
     * 统计下单服务员情况
     *
     * @param dataPO
     * @return
     * @throws SQLException
     */
    default List<String[]> statisticsOrderingWaiterByCondition(BusinessDataPO dataPO) throws SQLException {
        // Per waiter name: signed quantity, distinct orders and amount including packing; rows
        // with an empty user_id are left out, and the _bak half is always included.
        StringBuffer sql = new StringBuffer(" select ")
                .append(" od.user_name as userName, ")
                .append(" ifnull(sum(od.goods_qty * od.order_pass), 0) as goodsQty, ")
                .append(" ifnull(count(distinct om.id), 0) as orderCount, ")
                .append(" ifnull(sum((od.goods_sale_amount + od.increase_amount + od.packing_total_amount) * od.order_pass), 0) as orderSaleAmount ")
                .append(" from tbl_order_detail od ")
                .append(" left join tbl_order_master om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status os ")
                .append(" on om.order_no = os.order_no ")
                .append(" left join tbl_order_sale sale ")
                .append(" on sale.order_no = od.order_no ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ");
        StringBuffer where = new StringBuffer(" where od.is_del = ").append(YesNoEnum.NO.getCode());
        where.append(" and od.is_refund_goods = 0 and od.goods_qty > 0 ");
        where.append(" and od.user_id != '' ");
        where.append(" and od.goods_type != 4 ")
                .append(" and od.goods_type != 13 ");
        // Optional category filter shared by both halves through the where fragment.
        if (CollectionUtils.isNotEmpty(dataPO.getOfflineCategoryIds())) {
            String offLineCategoryIds = dataPO.getOfflineCategoryIds().stream().map(String::valueOf).collect(Collectors.joining(","));
            where.append(" and od.offline_category_id in (")
                    .append(offLineCategoryIds)
                    .append(") ");
        }
        where.append(commonWhereSql.getBusinessReportWhereSql(dataPO));
        where.append(" group by od.user_name ");
        sql.append(where);
        sql.append(" union all ");
        sql.append(" select ")
                .append(" od.user_name as userName, ")
                .append(" ifnull(sum(od.goods_qty * od.order_pass), 0) as goodsQty, ")
                .append(" ifnull(count(distinct om.id), 0) as orderCount, ")
                .append(" ifnull(sum((od.goods_sale_amount + od.increase_amount + od.packing_total_amount) * od.order_pass), 0) as orderSaleAmount ")
                .append(" from tbl_order_detail_bak od ")
                .append(" left join tbl_order_master_bak om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status_bak os ")
                .append(" on om.order_no = os.order_no ")
                .append(" left join tbl_order_sale_bak sale ")
                .append(" on sale.order_no = od.order_no ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ")
                .append(where);
        // The outer query groups by userName, so each half's distinct order count is added to the
        // other's.
        sql = new StringBuffer(String.format("select t.userName, ifnull(sum(t.goodsQty), 0), ifnull(sum(t.orderCount), 0)," +
                "ifnull(sum(t.orderSaleAmount), 0) from (%s) t group by t.userName", sql));
        return queryBySql(sql.toString()).getResults();
    }

    /**
     * 品类销售详情-大小类版本
     *
     * @param dataPO
     * @return
     * @throws SQLException
     */
    default List<String[]> statisticsCategoryByConditionV2(BusinessDataPO dataPO) throws SQLException {
        // Per offline category: signed quantity, amount including packing and actual receipt, over
        // live and _bak tables.
        StringBuffer sql = new StringBuffer(" select ")
                .append(" od.offline_category_id as categoryId, ")
                .append(" od.offline_category_name as categoryName, ")
                .append(" ifnull(sum(od.goods_qty * od.order_pass), 0) as goodsQty, ")
                .append(" ifnull(sum((od.goods_sale_amount + od.increase_amount + od.packing_total_amount) * od.order_pass), 0) as orderSaleAmount, ")
                .append(" ifnull(sum(od.actual_receipt_amount * od.order_pass), 0) as actualReceiptAmount ")
                .append(" from tbl_order_detail od ")
                .append(" left join tbl_order_master om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status os ")
                .append(" on om.order_no = os.order_no ")
                .append(" left join tbl_order_sale sale ")
                .append(" on sale.order_no = od.order_no ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ");
        StringBuffer where = new StringBuffer(" where od.is_del = ").append(YesNoEnum.NO.getCode());
        where.append(" and od.is_refund_goods = 0 and od.goods_qty > 0 ")
                .append(" and od.goods_type != 4 ")
                .append(" and od.goods_type != 13 ");
        where.append(commonWhereSql.getBusinessReportWhereSql(dataPO));
        if (CollectionUtils.isNotEmpty(dataPO.getOfflineCategoryIds())) {
            String offLineCategoryIds = dataPO.getOfflineCategoryIds().stream().map(String::valueOf).collect(Collectors.joining(","));
            where.append(" and od.offline_category_id in (")
                    .append(offLineCategoryIds)
                    .append(") ");
        }
        where.append(" group by od.offline_category_id ");
        sql.append(where);
        sql.append(" union all ")
                .append(" select ")
                .append(" od.offline_category_id as categoryId, ")
                .append(" od.offline_category_name as categoryName, ")
                .append(" ifnull(sum(od.goods_qty * od.order_pass), 0) as goodsQty, ")
                .append(" ifnull(sum((od.goods_sale_amount + od.increase_amount + od.packing_total_amount) * od.order_pass), 0) as orderSaleAmount, ")
                .append(" ifnull(sum(od.actual_receipt_amount * od.order_pass), 0) as actualReceiptAmount ")
                .append(" from tbl_order_detail_bak od ")
                .append(" left join tbl_order_master_bak om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status_bak os ")
                .append(" on om.order_no = os.order_no ")
                .append(" left join tbl_order_sale_bak sale ")
                .append(" on sale.order_no = od.order_no ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ")
                .append(where);
        // The outer query groups by categoryId but shows categoryName; each inner row carries one
        // category id.
        sql = new StringBuffer(String.format("select t.categoryName, ifnull(sum(t.goodsQty), 0), ifnull(sum(t.orderSaleAmount), 0)," +
                "ifnull(sum(t.actualReceiptAmount), 0) from (%s) t group by t.categoryId", sql));
        return queryBySql(sql.toString()).getResults();
    }

    /**
     * Marks serving confirmation on live rows with ld_status 1; all three columns are written even
     * when the arguments are null.
     */
    default void updateServeConfirmStatus(List<Long> detailIds, Integer makeStatus, String serveConfirmBy,
                                          Long serveConfirmTime) throws SQLException {
        UpdateBuilder<OrderDetail, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("make_status", makeStatus);
        updateBuilder.updateColumnValue("serve_confirm_by", serveConfirmBy);
        updateBuilder.updateColumnValue("serve_confirm_time", serveConfirmTime);
        updateBuilder.where().in("detail_id", detailIds)
                .and().eq("is_del", 0)
                .and().eq("ld_status", 1);
        updateBuilder.update();
    }

    /**
     * Moves every row of originalOrderNo under orderNo and billNo and records originalOrderNo in
     * original_order_no, the column queryOrderOriginalDetail later matches on.
     */
    default void updateByMergeUnionTable(String originalOrderNo, String orderNo, String billNo) throws SQLException {
        UpdateBuilder<OrderDetail, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("original_order_no", originalOrderNo);
        updateBuilder.updateColumnValue("order_no", orderNo);
        updateBuilder.updateColumnValue("bill_no", billNo);
        updateBuilder.where().eq("order_no", originalOrderNo);
        updateBuilder.update();
    }

    /**
     * Moves the listed rows whose order_no equals the originalOrderNo argument to orderNo and
     * billNo, and clears original_order_no to an empty value.
     */
    default void updateByReleaseUnionTable(List<Long> detailIds, String orderNo, String billNo,
                                           String originalOrderNo) throws SQLException {
        UpdateBuilder<OrderDetail, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("original_order_no", "");
        updateBuilder.updateColumnValue("order_no", orderNo);
        updateBuilder.updateColumnValue("bill_no", billNo);
        updateBuilder.where().in("detail_id", detailIds).and().eq("order_no", originalOrderNo);
        updateBuilder.update();
    }

    /**
     * Live rows that now sit under orderNo but were moved there from originalOrderNo by
     * updateByMergeUnionTable.
     */
    default List<OrderDetail> queryOrderOriginalDetail(String orderNo, String originalOrderNo) throws SQLException {
        return this.queryBuilder().where()
                .eq("order_no", orderNo).and()
                .eq("original_order_no", originalOrderNo).and()
                .eq("is_del", YesNoEnum.NO.getCode())
                .query();
    }

    /**
     * 迁移订单菜品
     *
     * @param detailIds
     * @param orderNo
     * @param billNo
     * @param oldOrderNo
     * @throws SQLException
     */
    default void updateByMigrateUnionTable(List<Long> detailIds, String orderNo, String billNo,
                                           String oldOrderNo) throws SQLException {
        // Moves listed details from oldOrderNo to orderNo and billNo, leaving original_order_no as
        // it is, unlike the merge and release updates.
        UpdateBuilder<OrderDetail, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("order_no", orderNo);
        updateBuilder.updateColumnValue("bill_no", billNo);
        updateBuilder.where()
                .eq("order_no", oldOrderNo).and()
                .in("detail_id", detailIds);
        updateBuilder.update();
    }

    /**
     * Counts live rows of the order.
     */
    default long countByOrderNo(String orderNo) throws SQLException {
        return this.queryBuilder().where()
                .eq("order_no", orderNo).and()
                .eq("is_del", YesNoEnum.NO.getCode())
                .countOf();
    }

    /**
     * Each order number is wrapped in single quotes and joined, e.g. [A1, B2] becomes
     * in('A1','B2'); the result lists, once each, orders with at least one live, unrefunded row of
     * positive quantity at make_status 5.
     */
    default List<String[]> listWaitCallByOrderNos(List<String> orderNos) throws SQLException {
        StringBuilder sql = new StringBuilder("select distinct order_no from tbl_order_detail where order_no in(")
                .append(orderNos.stream().map(s -> "'" + s + "'").collect(Collectors.joining(",")))
                .append(") and is_refund_goods = 0 and goods_qty > 0 and is_del = 0 and make_status = 5");
        return queryBySql(sql.toString()).getResults();
    }


    /**
     * Writes work_date and classes on all rows of the listed orders, with no is_del filter.
     */
    default void updateWorkDateByOrderNos(List<String> orderNos, Long workDate, String classes) throws SQLException {
        UpdateBuilder<OrderDetail, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("work_date", workDate).updateColumnValue("classes", classes);
        updateBuilder.where().in("order_no", orderNos);
        updateBuilderExec(updateBuilder);
    }

    /**
     * Counts live, unrefunded rows of the order whose is_confirm_goods_qty is NO; 0 means no such
     * row is unconfirmed.
     */
    default Long countNonConfirmGoodsQty(String orderNo) throws SQLException {
        return queryBuilder().where()
                .eq("order_no", orderNo)
                .and().eq("is_del", YesNoEnum.NO.getCode())
                .and().eq("is_confirm_goods_qty", YesNoEnum.NO.getCode())
                .and().eq("is_refund_goods", YesNoEnum.NO.getCode()).countOf();
    }

    /**
     * Same quoting as listWaitCallByOrderNos; returns each order having at least one live,
     * unrefunded, unconfirmed row outside goods types 4, 5 and 6.
     */
    default List<String[]> listExistNonConfirmGoodsQtyByOrderNos(List<String> orderNos) throws SQLException {
        StringBuilder sql = new StringBuilder("select distinct order_no from tbl_order_detail where order_no in(")
                .append(orderNos.stream().map(s -> "'" + s + "'").collect(Collectors.joining(",")))
                .append(") and goods_type not in(4, 5, 6) and is_del = 0 and is_confirm_goods_qty = 0 and is_refund_goods = 0");
        return queryBySql(sql.toString()).getResults();
    }

    /**
     * Live rows of all the listed orders, unordered.
     */
    default List<OrderDetail> listByOrderNos(List<String> orderNos) throws SQLException {
        return queryBuilder().where().in("order_no", orderNos)
                .and().eq("is_del", YesNoEnum.NO.getCode())
                .query();
    }

    /**
     * 营收科目占比统计
     *
     * @param po 统计请求对象
     */
    default List<String[]> statisticsIncomeSubjectByConditionV2(BusinessDataPO po) throws SQLException {
        // Per income subject: ids of 0 or below get one fixed label and subjects with an empty
        // name another, while each id keeps its own group; the discount sum is signed by the
        // master row's order_pass, the other sums by the detail row's.
        StringBuffer sql = new StringBuffer(" select ")
                .append(" od.income_subject_id as incomeSubjectId, ")
                .append(" CASE " +
                        " WHEN income_subject_id <= 0 THEN '未设置收入科目' " +
                        " WHEN income_subject_name = '' THEN '异常收入科目' " +
                        " ELSE income_subject_name end as incomeSubjectName, ")
                .append(" ifnull(sum((od.goods_sale_amount + od.increase_amount) * od.order_pass), 0) as goodsSaleAmount, ")
                .append(" ifnull(sum(od.actual_receipt_amount * od.order_pass), 0) as actualReceiptAmount, ")
                .append(" ifnull(sum(od.goods_qty * od.order_pass), 0) as goodsQty, ")
                .append(" ifnull(sum((od.goods_discount_amount + od.pay_discount_amount) * om.order_pass), 0) as discountAmount")
                .append(" FROM tbl_order_detail od ")
                .append(" left join tbl_order_master om on om.order_no = od.order_no ")
                .append(" left join tbl_order_status os ")
                .append(" on os.order_no = od.order_no ")
                .append(" left join tbl_order_sale sale ")
                .append(" on sale.order_no = om.order_no ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ");
        // Refunded rows, rows with goods_qty 0 or below and goods types 4 and 13 are left out.
        StringBuffer where = new StringBuffer(" where od.is_del = ").append(YesNoEnum.NO.getCode());
        where.append(" and od.is_refund_goods = 0 and od.goods_qty > 0 ")
                .append(" and od.goods_type != 4 ")
                .append(" and od.goods_type != 13 ");

        where.append(commonWhereSql.getBusinessReportWhereSql(po));
        //按收入科目统计
        where.append(" group by od.income_subject_id  ");
        sql.append(where);
        sql.append(" union all ")
                .append(" select ")
                .append(" od.income_subject_id as incomeSubjectId, ")
                .append(" CASE " +
                        " WHEN income_subject_id <= 0 THEN '未设置收入科目' " +
                        " WHEN income_subject_name = '' THEN '异常收入科目' " +
                        " ELSE income_subject_name end as incomeSubjectName, ")
                .append(" ifnull(sum((od.goods_sale_amount + od.increase_amount) * od.order_pass), 0) as goodsSaleAmount, ")
                .append(" ifnull(sum(od.actual_receipt_amount * od.order_pass), 0) as actualReceiptAmount, ")
                .append(" ifnull(sum(od.goods_qty * od.order_pass), 0) as goodsQty, ")
                .append(" ifnull(sum((od.goods_discount_amount + od.pay_discount_amount) * om.order_pass), 0) as discountAmount")
                .append(" from tbl_order_detail_bak od ")
                .append(" left join tbl_order_master_bak om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status_bak os ")
                .append(" on om.order_no = os.order_no ")
                .append(" left join tbl_order_sale_bak sale ")
                .append(" on sale.order_no = od.order_no ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ")
                .append(where);

        // The outer sums have no ifnull; each output group comes from at least one inner row.
        sql = new StringBuffer(String.format("select t.incomeSubjectName, sum(t.goodsSaleAmount)," +
                " sum(t.actualReceiptAmount), sum(t.goodsQty), sum(discountAmount)" +
                " from (%s) t group by t.incomeSubjectId", sql));

        return queryBySql(sql.toString()).getResults();
    }

    /**
     * 查询时段分析商品份数
     *
     * @param po
     * @return
     * @throws SQLException
     */
    default List<String[]> getTimeIntervalGoodsNumber(TimeIntervalReportPo po) throws SQLException {
        // Goods quantities per time slot and business type, always reading both live and _bak
        // tables.
        Object[] bindArgs = new Object[1];
        // getTimeInterval() is concatenated as a width in seconds: the creation instant is cut
        // down to a multiple of it, FROM_UNIXTIME formats it as YYYY-MM-DD HH:MM:SS and
        // substr(…,12,5) keeps HH:MM; with 1800 in a whole-hour time zone an order at 10:47:12
        // lands in slot 10:30.
        StringBuffer sql = new StringBuffer(" select ")
                .append(" business_type as businessType, ")
                .append(" substr(FROM_UNIXTIME(UNIX_TIMESTAMP(om.create_time) - MOD(UNIX_TIMESTAMP(om.create_time), " + po.getTimeInterval() + ")),12,5) AS timePeriod, ")
                .append(" ifnull(sum(od.goods_qty * od.order_pass), 0) as goodsQty ");
        StringBuffer innerSql = new StringBuffer(sql)
                .append(" from tbl_order_detail od ")
                .append(" left join tbl_order_master om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status os ")
                .append(" on om.order_no = os.order_no ");
        // Everything appended after this fragment starts with and, so
        // getTimeIntervalReportWhereSql has to return text that already opens the where clause.
        StringBuffer where = commonWhereSql.getTimeIntervalReportWhereSql(po);
        where.append(" and od.is_del = ").append(YesNoEnum.NO.getCode());
        where.append(" and od.is_refund_goods = 0 ");
        //排除套餐
        where.append(" and od.goods_type != 4 ")
                .append(" and od.goods_type != 13 ");
        where.append(" group by timePeriod, business_type ");
        innerSql.append(where);
        innerSql.append(" union all ")
                .append(sql)
                .append(" from tbl_order_detail_bak od ")
                .append(" left join tbl_order_master_bak om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status_bak os ")
                .append(" on om.order_no = os.order_no ")
                .append(where);
        bindArgs[0] = innerSql;
        // Regroups both halves by business type and slot and sorts by the slot text, which for
        // HH:MM values matches time of day, e.g. 09:30 before 10:00.
        sql = new StringBuffer(String.format("select timePeriod, businessType, sum(t.goodsQty) from (%s) t "
                + "group by businessType, timePeriod ORDER BY timePeriod", bindArgs));
        return queryBySql(sql.toString()).getResults();
    }

    /**
     * 获取时段分析商品份数汇总
     */
    default List<String[]> getTotalTimeIntervalGoodsNumber(TimeIntervalReportPo po) throws SQLException {
        // Same filters as getTimeIntervalGoodsNumber without the time slot, giving one quantity
        // per business type.
        Object[] bindArgs = new Object[1];
        StringBuffer sql = new StringBuffer(" select ")
                .append(" business_type as businessType, ")
                .append(" ifnull(sum(od.goods_qty * od.order_pass), 0) as goodsQty ");
        StringBuffer innerSql = new StringBuffer(sql)
                .append(" from tbl_order_detail od ")
                .append(" left join tbl_order_master om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status os ")
                .append(" on om.order_no = os.order_no ");
        StringBuffer where = commonWhereSql.getTimeIntervalReportWhereSql(po);
        where.append(" and od.is_del = ").append(YesNoEnum.NO.getCode());
        where.append(" and od.is_refund_goods = 0 ");
        //排除套餐
        where.append(" and od.goods_type != 4 ")
                .append(" and od.goods_type != 13 ");
        where.append(" group by business_type ");
        innerSql.append(where);
        innerSql.append(" union all ")
                .append(sql)
                .append(" from tbl_order_detail_bak od ")
                .append(" left join tbl_order_master_bak om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status_bak os ")
                .append(" on om.order_no = os.order_no ")
                .append(where);
        bindArgs[0] = innerSql;
        sql = new StringBuffer(String.format("select businessType, sum(t.goodsQty) from (%s) t "
                + "group by businessType", bindArgs));
        return queryBySql(sql.toString()).getResults();
    }

    /**
     * 商品销售排行top20
     *
     * @param dataPO
     * @return
     * @throws SQLException
     */
    default List<String[]> statisticsSaleTop20ByCondition(BusinessDataPO dataPO, boolean isSetmeal) throws SQLException {
        StringBuffer sql = new StringBuffer(" select ");
        // Set meals are labelled by name alone, other goods by name and unit joined with a slash.
        if (isSetmeal) {
            sql.append(" od.goods_name as goodsName, ");
        } else {
            sql.append(" concat(od.goods_name, '/', sale_unit) as goodsName, ");
        }
        sql.append(" od.sku_id as skuId, ")
                .append(" count(distinct(od.order_no)) as orderCount, ")
                .append(" ifnull(sum(od.goods_qty * od.order_pass), 0) as goodsQty, ")
                .append(" ifnull(sum((od.goods_sale_amount + od.increase_amount + od.packing_total_amount) * od.order_pass), 0) as orderSaleAmount, ");

        sql.append(dataPO.getGoodsAliasSql());
        StringBuffer innerSql = new StringBuffer(sql)
                .append(" from tbl_order_detail od ")
                .append(" left join tbl_order_master om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status os ")
                .append(" on om.order_no = os.order_no ")
                .append(" left join tbl_order_sale sale ")
                .append(" on sale.order_no = od.order_no ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ");

        StringBuffer where = new StringBuffer(" where od.is_del = ").append(YesNoEnum.NO.getCode());
        where.append(" and od.is_refund_goods = 0 and od.goods_qty > 0 ");
        //只统计套餐或排除套餐
        if (isSetmeal) {
            where.append(" and (od.goods_type = 4  or od.goods_type = 13) ");
        } else {
            where.append(" and od.goods_type != 4 ")
                    .append(" and od.goods_type != 13 ");
        }

        if (CollectionUtils.isNotEmpty(dataPO.getOfflineCategoryIds())) {
            String offLineCategoryIds = dataPO.getOfflineCategoryIds().stream().map(String::valueOf).collect(Collectors.joining(","));
            where.append(" and od.offline_category_id in (")
                    .append(offLineCategoryIds)
                    .append(") ");
        }
        where.append(commonWhereSql.getBusinessReportWhereSql(dataPO));

        //按商品统计
        where.append(" group by od.sku_id, od.goods_name, goodsAlias ");
        innerSql.append(where);
        if (dataPO.getUseBakTable()) {
            innerSql.append(" union all ")
                    .append(sql)
                    .append(" from tbl_order_detail_bak od ")
                    .append(" left join tbl_order_master_bak om ")
                    .append(" on om.order_no = od.order_no ")
                    .append(" left join tbl_order_status_bak os ")
                    .append(" on om.order_no = os.order_no ")
                    .append(" left join tbl_order_sale_bak sale ")
                    .append(" on sale.order_no = od.order_no ")
                    .append(" left join tbl_table_area area ")
                    .append(" on area.area_id = sale.area_id ")
                    .append(where);
        }
        // The outer query sums both halves per sku, label and alias, orders by the summed quantity
        // descending and keeps the first 20; order among equal quantities is not fixed.
        sql = new StringBuffer(String.format("select t.goodsName, ifnull(sum(t.goodsQty), 0) as sumGoodsQty, ifnull(sum(t.orderSaleAmount), 0), ifnull(sum(t.orderCount), 0), case when goodsAlias!='' then concat('[', goodsAlias, ']') else goodsAlias end" +
                " from (%s) t " + " group by  t.skuId, t.goodsName, goodsAlias order by sumGoodsQty desc limit 20", innerSql));
        return queryBySql(sql.toString()).getResults();
    }

    /**
     * 商品点单明细
     *
     * @param po 查询参数
     */
    default List<String[]> statisticsGoodsOrderDetailByCondition(GoodsOrderDetailPO po) throws SQLException {
        //有分页参数时分页查询
        String outSql = Objects.nonNull(po.getStartSize()) && Objects.nonNull(po.getPageSize())
                ? "select billNo, orderStatus, tableName, dinnerNumber, createTime, firstCateName, secondCateName, goodsName, saleUnit, userName, goodsQty, saleAmount, isReturn, isGift, practice, goodsType, relationGoodsDetailId, odOrderPass, omOrderPass, ldTime from (%s) t order by billNo desc limit %s, %s"
                : "select billNo, orderStatus, tableName, dinnerNumber, createTime, firstCateName, secondCateName, goodsName, saleUnit, userName, goodsQty, saleAmount, isReturn, isGift, practice, goodsType, relationGoodsDetailId, odOrderPass, omOrderPass, ldTime from (%s) t order by billNo desc";
        // Three format arguments: the union SQL, then the limit offset and count; when paging is
        // off the template has one %s and String.format ignores the two extra arguments.
        Object[] bindArgs = new Object[3];
        // The aliases here must match the column names listed in outSql's outer select.
        StringBuffer selectSql = new StringBuffer(" select ")
                .append(" om.bill_no as billNo, ")
                .append(" os.order_status as orderStatus, ")
                .append(" sale.table_name as tableName, ")
                .append(" sale.dinners_number as dinnerNumber, ")
                .append(" od.order_time as createTime, ")
                .append(" od.second_category_name as firstCateName, ")
                .append(" od.offline_category_name as secondCateName, ")
                .append(" od.goods_name as goodsName, ")
                .append(" od.sale_unit as saleUnit, ")
                .append(" od.user_name as userName, ")
                .append(" od.goods_qty as goodsQty, ")
                .append(" od.goods_sale_amount + od.increase_amount + od.packing_total_amount as saleAmount, ")
                .append(" od.is_refund_goods as isReturn, ")
                .append(" od.is_gift as isGift, ")
                .append(" od.practice as practice, ")
                .append(" od.goods_type as goodsType, ")
                .append(" od.relation_goods_detail_id as relationGoodsDetailId, ")
                .append(" od.order_pass as odOrderPass, om.order_pass as omOrderPass, ")
                .append(" od.ld_time as ldTime ");
        // The live half joins master, status and sale, but not tbl_table_area.
        StringBuffer sql = new StringBuffer(selectSql)
                .append(" from tbl_order_detail od ")
                .append(" left join tbl_order_master om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status os ")
                .append(" on om.order_no = os.order_no ")
                .append(" left join tbl_order_sale sale ")
                .append(" on sale.order_no = od.order_no ");
        // getGoodsOrderDetail supplies the complete where fragment, reused unchanged for the _bak
        // half.
        StringBuffer where = commonWhereSql.getGoodsOrderDetail(po);
        sql.append(where)
                .append(" union all ")
                .append(selectSql)
                .append(" from tbl_order_detail_bak od ")
                .append(" left join tbl_order_master_bak om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status_bak os ")
                .append(" on om.order_no = os.order_no ")
                .append(" left join tbl_order_sale_bak sale ")
                .append(" on sale.order_no = od.order_no ")
                .append(where);
        bindArgs[0] = sql;
        bindArgs[1] = po.getStartSize();
        bindArgs[2] = po.getPageSize();
        // E.g. startSize 20 and pageSize 10 give limit 20, 10, which skips 20 rows and returns the
        // next 10 of the union sorted by billNo descending.
        return queryBySql(String.format(outSql, bindArgs)).getResults();
    }

    /**
     * 商品点单明细总数
     *
     * @param po 查询参数
     */
    default Integer statisticsGoodsOrderDetailCountByCondition(GoodsOrderDetailPO po) throws SQLException {
        // Each half returns one count(1) row even when nothing matches, so the outer sum always
        // has a number to parse.
        StringBuffer sql = new StringBuffer(" select count(1) as totalNum")
                .append(" from tbl_order_detail od ")
                .append(" left join tbl_order_master om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status os ")
                .append(" on om.order_no = os.order_no ")
                .append(" left join tbl_order_sale sale ")
                .append(" on sale.order_no = od.order_no ");
        StringBuffer where = commonWhereSql.getGoodsOrderDetail(po);
        sql.append(where)
                .append(" union all ")
                .append(" select count(1) as totalNum")
                .append(" from tbl_order_detail_bak od ")
                .append(" left join tbl_order_master_bak om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status_bak os ")
                .append(" on om.order_no = os.order_no ")
                .append(" left join tbl_order_sale_bak sale ")
                .append(" on sale.order_no = od.order_no ")
                .append(where);
        // Integer.valueOf parses the text of the summed count from the first result row.
        return Integer.valueOf(queryBySql(String.format("select sum(totalNum) from (%s) t", sql)).getFirstResult()[0]);
    }

    /**
     * 商品点单明细汇总
     *
     * @param po 查询参数
     */
    default String[] statisticsGoodsOrderDetailSumByCondition(GoodsOrderDetailPO po) throws SQLException {
        // Aggregates over the per-row derived table built from detailSql; the CASE expressions
        // read its column names, so renaming them there breaks these sums. Returns are multiplied
        // by -1 on top of order_pass signing: a non-refunded row with qty 2, amount 30 and
        // od.order_pass -1 arrives as -2 and -30, adds -2 to goodsQty and adds 2 and 30 to
        // returnQty and returnAmount.
        StringBuffer sumSql = new StringBuffer(" select ")
                .append(" ifnull(sum(CASE WHEN is_refund_goods = 0 THEN goods_qty ELSE 0 END), 0) as goodsQty, ")
                .append(" ifnull(sum(CASE WHEN is_refund_goods = 0 THEN saleAmount ELSE 0 END), 0) as saleAmount, ")
                .append(" ifnull(sum(CASE WHEN is_refund_goods = 1 or odOrderPass = -1 or omOrderPass = -1 THEN goods_qty * -1 ELSE 0 END), 0) as returnQty, ")
                .append(" ifnull(sum(CASE WHEN is_refund_goods = 1 or odOrderPass = -1 or omOrderPass = -1 THEN saleAmount * -1 ELSE 0 END), 0) as returnAmount, ")
                .append(" ifnull(sum(CASE WHEN is_gift = 1 THEN goods_qty ELSE 0 END), 0) as giftQty, ")
                .append(" ifnull(sum(CASE WHEN is_gift = 1 THEN saleAmount ELSE 0 END), 0) as giftAmount ");
        // Row-level values signed by od.order_pass; the text opens the derived table with from (
        // select, and each half closes it with ) t.
        StringBuffer detailSql = new StringBuffer("from ( select ")
                .append(" od.goods_qty * od.order_pass as goods_qty, ")
                .append(" (od.goods_sale_amount + od.increase_amount + od.packing_total_amount) * od.order_pass as saleAmount, ")
                .append(" od.is_refund_goods, ")
                .append(" od.is_gift, ")
                .append(" od.order_pass as odOrderPass, om.order_pass as omOrderPass ");
        // Each half is sumSql, detailSql, joins, where and the closing ) t, so each yields one
        // summary row, and union all keeps both even when identical.
        StringBuffer sql = new StringBuffer(sumSql)
                .append(detailSql)
                .append(" from tbl_order_detail od ")
                .append(" left join tbl_order_master om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status os ")
                .append(" on om.order_no = os.order_no ")
                .append(" left join tbl_order_sale sale ")
                .append(" on sale.order_no = od.order_no ");
        StringBuffer where = commonWhereSql.getGoodsOrderDetail(po);
        sql.append(where)
                .append(") t")
                .append(" union all ")
                .append(sumSql)
                .append(detailSql)
                .append(" from tbl_order_detail_bak od ")
                .append(" left join tbl_order_master_bak om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status_bak os ")
                .append(" on om.order_no = os.order_no ")
                .append(" left join tbl_order_sale_bak sale ")
                .append(" on sale.order_no = od.order_no ")
                .append(where)
                .append(") t");
        // The outer query adds the two summary rows column by column and returns the resulting six
        // values.
        return queryBySql(String.format("select sum(goodsQty), sum(saleAmount), sum(returnQty), sum(returnAmount), " +
                "sum(giftQty), sum(giftAmount) from (%s) t ", sql)).getFirstResult();
    }

    /**
     * 品类销售详情
     *
     * @param dataPO           请求参数
     * @param isTemporaryGoods 是否只统计临时商品
     * @return
     * @throws SQLException
     */
    default List<String[]> statisticsGoodsCateDetailByCondition(BusinessDataPO dataPO, boolean isTemporaryGoods) throws SQLException {
        StringBuffer sql = new StringBuffer(" select ")
                .append(" concat(od.goods_name, '/', od.sale_unit) as goodsName, ")
                .append(" ifnull(sum(od.goods_qty * od.order_pass), 0) as goodsQty, ")
                .append(" ifnull(sum((od.goods_sale_amount + od.increase_amount + od.packing_total_amount) * od.order_pass), 0) as goodsSaleAmount, ")
                .append(" ifnull(sum(od.actual_receipt_amount * od.order_pass), 0) as actualReceiptAmount, ")
                .append(" od.offline_category_name as offlineCategoryName, ")
                .append(" od.sku_id as skuId, ");
        sql.append(dataPO.getGoodsAliasSql());
        StringBuffer innerSql = new StringBuffer(sql)
                .append(" from tbl_order_detail od ")
                .append(" left join tbl_order_master om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status os ")
                .append(" on om.order_no = os.order_no ")
                .append(" left join tbl_order_sale sale ")
                .append(" on sale.order_no = od.order_no ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ");

        StringBuffer where = new StringBuffer(" where od.is_del = ").append(YesNoEnum.NO.getCode());
        //排除退菜
        where.append(" and od.is_refund_goods = 0 and od.goods_qty > 0 ");
        if (isTemporaryGoods) {
            where.append(" and od.is_temporary_goods = 1 ");
        }
        where.append(" and od.goods_type != 4 ")
                .append(" and od.goods_type != 13 ");

        where.append(commonWhereSql.getBusinessReportWhereSql(dataPO));
        if (CollectionUtils.isNotEmpty(dataPO.getOfflineCategoryIds())) {
            String offLineCategoryIds = dataPO.getOfflineCategoryIds().stream().map(String::valueOf).collect(Collectors.joining(","));
            where.append(" and od.offline_category_id in (")
                    .append(offLineCategoryIds)
                    .append(") ");
        }
        where.append(" group by od.sku_id, od.goods_name, offlineCategoryName, goodsAlias ");
        innerSql.append(where);
        if (dataPO.getUseBakTable()) {
            innerSql.append(" union all ")
                    .append(sql)
                    .append(" from tbl_order_detail_bak od ")
                    .append(" left join tbl_order_master_bak om ")
                    .append(" on om.order_no = od.order_no ")
                    .append(" left join tbl_order_status_bak os ")
                    .append(" on om.order_no = os.order_no ")
                    .append(" left join tbl_order_sale_bak sale ")
                    .append(" on sale.order_no = od.order_no ")
                    .append(" left join tbl_table_area area ")
                    .append(" on area.area_id = sale.area_id ")
                    .append(where);
        }
        sql = new StringBuffer(String.format("select goodsName, ifnull(sum(t.goodsQty), 0), ifnull(sum(t.goodsSaleAmount), 0)," +
                "ifnull(sum(t.actualReceiptAmount), 0), CASE WHEN offlineCategoryName = '' THEN ' ' ELSE offlineCategoryName END," +
                " case when goodsAlias!='' then concat('[', goodsAlias, ']') else goodsAlias end from (%s) t group by t.skuId, t.goodsName," +
                " goodsAlias, offlineCategoryName", innerSql));
        return queryBySql(sql.toString()).getResults();
    }

    /**
     * 商品销售统计-汇总
     *
     * @param po 参数对象
     */
    default String[] statisticsQueryGoodsSaleQryByCondition(GoodsSalePO po) throws SQLException {
        // goodsQty here is the plain sum of goods_qty, not signed by order_pass, and returnQty
        // sums quantities of rows that are refunded or at order_pass -1.
        StringBuffer sql = new StringBuffer(" select ")
                .append(" ifnull(sum(od.goods_qty), 0) as goodsQty, ")
                .append(" sum(CASE WHEN od.is_refund_goods = 1 or od.order_pass = -1 THEN od.goods_qty ELSE 0 END) as returnQty ")
                .append(" from tbl_order_detail od ")
                .append(" left join tbl_order_master om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status os ")
                .append(" on om.order_no = os.order_no ");
        // Only orders at status 20 or 30 and rows with positive quantity count; showType 0
        // excludes goods types 4 and 13, any other value excludes 5 and 14.
        StringBuffer where = new StringBuffer(" where od.is_del = ").append(YesNoEnum.NO.getCode());
        where.append(" and os.order_status in (20, 30) and od.goods_qty > 0 ");
        //按展示类型过滤商品类型
        if (Objects.equals(po.getShowType(), 0)) {
            where.append(" and od.goods_type != 4 ")
                    .append(" and od.goods_type != 13 ");
        } else {
            where.append(" and od.goods_type != 5 ")
                    .append(" and od.goods_type != 14 ");
        }
        // Test orders are left out unless getHasTestQuery() is true.
        if (!po.getHasTestQuery()) {
            where.append(" and om.is_test != 1 ");
        }
        // Date filtering needs both ends: flag 3 filters os.checkout_time, 1 om.work_date, 2
        // om.create_time, and any other flag adds no date condition.
        if (Objects.nonNull(po.getStartDateTime()) && Objects.nonNull(po.getEndDateTime())) {
            if (Objects.equals(po.getFlag(), 3)) {
                where.append(" and os.checkout_time between ").append(po.getStartDateTime());
                where.append(" and ").append(po.getEndDateTime());
            } else if (Objects.equals(po.getFlag(), 1)) {
                where.append(" and om.work_date between ").append(po.getStartDateTime());
                where.append(" and ").append(po.getEndDateTime());
            } else if (Objects.equals(po.getFlag(), 2)) {
                where.append(" and om.create_time between ").append(po.getStartDateTime());
                where.append(" and ").append(po.getEndDateTime());
            }
        }
        if (CollectionUtils.isNotEmpty(po.getCategoryIds())) {
            where.append(" and od.category_id in (")
                    .append(po.getCategoryIds().stream().map(String::valueOf).collect(Collectors.joining(",")))
                    .append(") ");
        }
        if (CollectionUtils.isNotEmpty(po.getOfflineCategoryIds())) {
            where.append(" and od.offline_category_id in (")
                    .append(po.getOfflineCategoryIds().stream().map(String::valueOf).collect(Collectors.joining(",")))
                    .append(") ");
        }
        // Each backslash becomes four, which MySQL's string parsing halves and LIKE then reads as
        // one literal backslash, and each single quote is doubled, e.g. Mom's becomes Mom''s; the
        // name matches anywhere inside goods_name.
        if (StringUtils.isNotEmpty(po.getGoodsName())) {
            where.append(" and od.goods_name like '%").append(po.getGoodsName().replace("\\", "\\\\\\\\").replace("'", "''")).append("%' ");
        }
        sql.append(where);
        sql.append(" union all ")
                .append(" select ")
                .append(" ifnull(sum(od.goods_qty), 0) as goodsQty, ")
                .append(" sum(CASE WHEN od.is_refund_goods = 1 or od.order_pass = -1 THEN od.goods_qty ELSE 0 END) as returnQty ")
                .append(" from tbl_order_detail_bak od ")
                .append(" left join tbl_order_master_bak om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status_bak os ")
                .append(" on om.order_no = os.order_no ")
                .append(where);
        sql = new StringBuffer(String.format("select ifnull(sum(t.goodsQty), 0), ifnull(sum(t.returnQty), 0) from (%s) t ", sql));
        return queryBySql(sql.toString()).getFirstResult();
    }

    /**
     * 商品销售统计列表
     *
     * @param po 参数对象
     */
    default List<String[]> statisticsQueryGoodsSaleByCondition(GoodsSalePO po) throws SQLException {
        // The outer template is assembled first with one %s for the union; the like patterns with
        // % sit in the argument, not the template, so String.format does not read them as format
        // specifiers.
        StringBuilder outSql = new StringBuilder("select goodsName, " +
                " saleUnit, ifnull(sum(t.goodsQty), 0), ifnull(sum(t.goodsSaleAmount), 0), " +
                " ifnull(sum(returnQty), 0), ifnull(sum(returnAmount), 0), " +
                " ifnull(sum(discountAmount), 0), ifnull(sum(orderNum), 0) ");
        // queryType 0 adds goods code, category and offline category columns, with an empty
        // offline category shown as a single space.
        if (Objects.equals(po.getQueryType(), 0)) {
            outSql.append(", goodsCode, categoryName, CASE WHEN offlineCategoryName = '' THEN ' ' ELSE offlineCategoryName END ");
        }
        outSql.append("from (%s) t group by goodsName, saleUnit");
        // defaultString turns null into empty text, which fails the pattern, so a missing sort
        // name throws SQLException before any SQL runs; only letters, digits, underscore and dot
        // pass, which also keeps % out of the format template.
        if (!StringUtils.defaultString(po.getSortName()).matches("[A-Za-z0-9_.]+")) {
            throw new SQLException("invalid sort name");
        }
        outSql.append(" order by ").append(po.getSortName());
        // Sorting is ascending unless getIsAsc() is false.
        if (!po.getIsAsc()) {
            outSql.append(" desc");
        }
        // pageNo is used directly as the limit offset, e.g. pageNo 20 and pageSize 10 give limit
        // 20, 10.
        if (Objects.nonNull(po.getPageNo()) && Objects.nonNull(po.getPageSize())) {
            outSql.append(" limit ").append(po.getPageNo()).append(", ").append(po.getPageSize());
        }

        // The grouping label depends on queryType: 0 the goods name, 1 the second category name,
        // any other value the offline category name; all are aliased goodsName so the group by
        // below works the same.
        StringBuffer sql = new StringBuffer(" select ");
        if (Objects.equals(po.getQueryType(), 0)) {
            sql.append(" od.goods_name as goodsName, ")
                    .append(" od.goods_code as goodsCode, ")
                    .append(" od.second_category_name as categoryName, ")
                    .append(" od.offline_category_name as offlineCategoryName, ");
        } else if (Objects.equals(po.getQueryType(), 1)) {
            sql.append(" od.second_category_name as goodsName, ");
        } else {
            sql.append(" od.offline_category_name as goodsName, ");
        }
        // goodsQty and goodsSaleAmount count only non-refunded rows signed by order_pass, while
        // the return columns are unsigned; e.g. a non-refunded row of qty 2 at order_pass -1 adds
        // -2 to goodsQty and 2 to returnQty.
        sql.append(" od.sale_unit as saleUnit, ")
                .append(" ifnull(sum(CASE WHEN od.is_refund_goods = 0 THEN od.goods_qty * od.order_pass ELSE 0 END), 0) as goodsQty, ")
                .append(" ifnull(sum(CASE WHEN od.is_refund_goods = 0 THEN (od.goods_sale_amount + od.increase_amount + od.packing_total_amount) * od.order_pass ELSE 0 END),0) as goodsSaleAmount, ")
                .append(" sum(CASE WHEN od.is_refund_goods = 1 or od.order_pass = -1 THEN od.goods_qty ELSE 0 END) as returnQty, ")
                .append(" sum(CASE WHEN od.is_refund_goods = 1 or od.order_pass = -1 THEN od.goods_sale_amount + od.increase_amount + od.packing_total_amount ELSE 0 END) as returnAmount, ")
                .append(" ifnull(sum((goods_discount_amount + od.pay_discount_amount) * od.order_pass), 0) as discountAmount, ")
                .append(" count(distinct(om.order_no)) as orderNum ");
        StringBuffer innerSql = new StringBuffer(sql)
                .append(" from tbl_order_detail od ")
                .append(" left join tbl_order_master om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status os ")
                .append(" on om.order_no = os.order_no ");
        StringBuffer where = new StringBuffer(" where od.is_del = ").append(YesNoEnum.NO.getCode());
        where.append(" and os.order_status in (20, 30) and od.goods_qty > 0 ");
        //按展示类型过滤商品类型
        if (Objects.equals(po.getShowType(), 0)) {
            where.append(" and od.goods_type != 4 ")
                    .append(" and od.goods_type != 13 ");
        } else {
            where.append(" and od.goods_type != 5 ")
                    .append(" and od.goods_type != 14 ");
        }
        if (!po.getHasTestQuery()) {
            where.append(" and om.is_test != 1 ");
        }
        if (Objects.nonNull(po.getStartDateTime()) && Objects.nonNull(po.getEndDateTime())) {
            if (Objects.equals(po.getFlag(), 3)) {
                where.append(" and os.checkout_time between ").append(po.getStartDateTime());
                where.append(" and ").append(po.getEndDateTime());
            } else if (Objects.equals(po.getFlag(), 1)) {
                where.append(" and om.work_date between ").append(po.getStartDateTime());
                where.append(" and ").append(po.getEndDateTime());
            } else if (Objects.equals(po.getFlag(), 2)) {
                where.append(" and om.create_time between ").append(po.getStartDateTime());
                where.append(" and ").append(po.getEndDateTime());
            }
        }
        if (CollectionUtils.isNotEmpty(po.getCategoryIds())) {
            where.append(" and od.second_category_id in (")
                    .append(po.getCategoryIds().stream().map(String::valueOf).collect(Collectors.joining(",")))
                    .append(") ");
        }
        if (CollectionUtils.isNotEmpty(po.getOfflineCategoryIds())) {
            where.append(" and od.offline_category_id in (")
                    .append(po.getOfflineCategoryIds().stream().map(String::valueOf).collect(Collectors.joining(",")))
                    .append(") ");
        }
        if (StringUtils.isNotEmpty(po.getGoodsName())) {
            where.append(" and od.goods_name like '%").append(po.getGoodsName().replace("\\", "\\\\\\\\").replace("'", "''")).append("%' ");
        }
        where.append(" group by goodsName, saleUnit ");

        innerSql.append(where);
        innerSql.append(" union all ")
                .append(sql)
                .append(" from tbl_order_detail_bak od ")
                .append(" left join tbl_order_master_bak om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status_bak os ")
                .append(" on om.order_no = os.order_no ")
                .append(where);

        // The union fills the single %s of the outer template, which then groups both halves by
        // goodsName and saleUnit.
        return queryBySql(String.format(outSql.toString(), innerSql)).getResults();
    }

    /**
     * 商品销售统计总数
     *
     * @param po 参数对象
     */
    default List<String[]> statisticsQueryGoodsSaleTotalCountByCondition(GoodsSalePO po) throws SQLException {
        // Builds the same select list twice, once per half, and applies the same where and group
        // by as statisticsQueryGoodsSaleByCondition.
        StringBuffer sql = new StringBuffer(" select ");
        if (Objects.equals(po.getQueryType(), 0)) {
            sql.append(" od.goods_name as goodsName, ")
                    .append(" od.goods_code as goodsCode, ")
                    .append(" od.second_category_name as categoryName, ")
                    .append(" od.offline_category_name as offlineCategoryName, ");
        } else if (Objects.equals(po.getQueryType(), 1)) {
            sql.append(" od.second_category_name as goodsName, ");
        } else {
            sql.append(" od.offline_category_name as goodsName, ");
        }
        sql.append(" od.sale_unit as saleUnit ");
        // Filters below mirror statisticsQueryGoodsSaleByCondition, including the showType,
        // test-order, date-flag, category and goods-name conditions.
        StringBuffer where = new StringBuffer(" where od.is_del = ").append(YesNoEnum.NO.getCode());
        where.append(" and os.order_status in (20, 30) ").append(" and od.goods_qty > 0 ");
        //按展示类型过滤商品类型
        if (Objects.equals(po.getShowType(), 0)) {
            where.append(" and od.goods_type != 4 ")
                    .append(" and od.goods_type != 13 ");
        } else {
            where.append(" and od.goods_type != 5 ")
                    .append(" and od.goods_type != 14 ");
        }
        if (!po.getHasTestQuery()) {
            where.append(" and om.is_test != 1 ");
        }
        if (Objects.nonNull(po.getStartDateTime()) && Objects.nonNull(po.getEndDateTime())) {
            if (Objects.equals(po.getFlag(), 3)) {
                where.append(" and os.checkout_time between ").append(po.getStartDateTime());
                where.append(" and ").append(po.getEndDateTime());
            } else if (Objects.equals(po.getFlag(), 1)) {
                where.append(" and om.work_date between ").append(po.getStartDateTime());
                where.append(" and ").append(po.getEndDateTime());
            } else if (Objects.equals(po.getFlag(), 2)) {
                where.append(" and om.create_time between ").append(po.getStartDateTime());
                where.append(" and ").append(po.getEndDateTime());
            }
        }
        if (CollectionUtils.isNotEmpty(po.getCategoryIds())) {
            where.append(" and od.second_category_id in (")
                    .append(po.getCategoryIds().stream().map(String::valueOf).collect(Collectors.joining(",")))
                    .append(") ");
        }
        if (CollectionUtils.isNotEmpty(po.getOfflineCategoryIds())) {
            where.append(" and od.offline_category_id in (")
                    .append(po.getOfflineCategoryIds().stream().map(String::valueOf).collect(Collectors.joining(",")))
                    .append(") ");
        }
        if (StringUtils.isNotEmpty(po.getGoodsName())) {
            where.append(" and od.goods_name like '%").append(po.getGoodsName().replace("\\", "\\\\\\\\").replace("'", "''")).append("%' ");
        }
        where.append(" group by goodsName, saleUnit ");
        sql.append(" from tbl_order_detail od ")
                .append(" left join tbl_order_master om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status os ")
                .append(" on om.order_no = os.order_no ");
        sql.append(where);
        sql.append(" union all ")
                .append(" select ");
        if (Objects.equals(po.getQueryType(), 0)) {
            sql.append(" od.goods_name as goodsName, ")
                    .append(" od.goods_code as goodsCode, ")
                    .append(" od.second_category_name as categoryName, ")
                    .append(" od.offline_category_name as offlineCategoryName, ");
        } else if (Objects.equals(po.getQueryType(), 1)) {
            sql.append(" od.second_category_name as goodsName, ");
        } else {
            sql.append(" od.offline_category_name as goodsName, ");
        }
        sql.append(" od.sale_unit as saleUnit ")
                .append(" from tbl_order_detail_bak od ")
                .append(" left join tbl_order_master_bak om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status_bak os ")
                .append(" on om.order_no = os.order_no ")
                .append(where);
        // The outer query returns one row per distinct goodsName and saleUnit pair across both
        // halves, so the list size is the number of groups the list query yields without paging.
        sql = new StringBuffer(String.format("select goodsName saleUnit from (%s) t group by goodsName, saleUnit", sql));
        return queryBySql(sql.toString()).getResults();
    }

    /**
     * Writes all nine amount columns on each detail, nulls included, matched by the orderNo
     * argument and the element's detail id.
     */
    default void updateOrderAmount(String orderNo, List<OrderDetail> details) throws SQLException {
        for (OrderDetail detail : details) {
            UpdateBuilder<OrderDetail, Long> updateBuilder = updateBuilder();
            updateBuilder.updateColumnValue("sales_price", detail.getSalesPrice())
                    .updateColumnValue("goods_sale_amount", detail.getGoodsSaleAmount())
                    .updateColumnValue("goods_pay_price", detail.getGoodsPayPrice())
                    .updateColumnValue("goods_pay_amount", detail.getGoodsPayAmount())
                    .updateColumnValue("goods_discount_amount", detail.getGoodsDiscountAmount())
                    .updateColumnValue("pay_discount_amount", detail.getPayDiscountAmount())
                    .updateColumnValue("actual_receipt_amount", detail.getActualReceiptAmount())
                    .updateColumnValue("combination_discount_amount", detail.getCombinationDiscountAmount())
                    .updateColumnValue("packing_discount_amount", detail.getPackingDiscountAmount())
                    .where()
                    .eq("order_no", orderNo).and()
                    .eq("detail_id", detail.getDetailId());
            updateBuilder.update();
        }
    }

    /**
     * Counts live, unrefunded rows of the order whose make_status is not 30; a null make_status
     * does not satisfy the SQL inequality, so such rows are not counted.
     */
    default long countExistNonServeGoodsByOrderNo(String orderNo) throws SQLException {
        return this.queryBuilder().where()
                .eq("order_no", orderNo).and()
                .ne("make_status", 30).and()
                .eq("is_refund_goods", 0).and()
                .eq("is_del", YesNoEnum.NO.getCode())
                .countOf();
    }

    /**
     * Updates area on every row of the bill, stamps update_time with the current time and
     * update_by with a fixed literal rather than an operator argument.
     */
    default void updateAreaInfoByBillNo(Long areaId, String areaName, String billNo) throws SQLException {
        UpdateBuilder<OrderDetail, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("area_id", areaId).updateColumnValue("area_name", areaName)
                .updateColumnValue("update_time", TimeUtil.currentDateTime()).updateColumnValue("update_by", "WM")
                .where()
                .eq("bill_no", billNo);
        updateBuilder.update();
    }

    /**
     * 获取订单最早到单时间
     *
     * @param orderNos
     */
    default List<OrderDetail> getOrderFirstLdTime(List<String> orderNos) throws SQLException {
        // Earliest ld_time per order among live rows with ld_status 1 and a non-zero ld_time;
        // group by order_no yields one row per order.
        StringBuilder sql = new StringBuilder();
        sql.append("select order_no,detail_id,goods_name,MIN(ld_time) AS ld_time from tbl_order_detail ");
        sql.append("where order_no in ('%s') and is_del = 0 and ld_status = 1 and ld_time != 0 GROUP BY order_no");
        // The numbers are joined with ',' inside the quotes of ('%s'), e.g. [A1, B2] gives
        // ('A1','B2').
        return queryListBySql(String.format(sql.toString(), StringUtils.join(orderNos, "','")));
    }

    default List<String[]> statisticsQueryGoodsRefundByCondition(GoodsGiftRefundDataPo dataPo) throws SQLException{
        // Paging is requested only when both page start and page size are non-null; the whole
        // statement comes from getStatisticsQueryGoodsRefundSql.
        boolean isPage = ObjectUtils.allNotNull(dataPo.getPageStart(), dataPo.getPageSize());
        return queryBySql(commonWhereSql.getStatisticsQueryGoodsRefundSql(dataPo, isPage)).getResults();
    }

    default Integer statisticsQueryGoodsRefundTotalByCondition(GoodsGiftRefundDataPo dataPo) throws SQLException {
        // Counts the rows of the unpaged refund statement by wrapping it in select count(1).
        String sql = String.format("select count(1) from (%s) t",
                commonWhereSql.getStatisticsQueryGoodsRefundSql(dataPo, false));
        return Integer.valueOf(queryBySql(sql).getFirstResult()[0]);
    }

    default String[] statisticsQueryGoodsRefundSumByCondition(GoodsGiftRefundDataPo dataPo) throws SQLException {
        // Quantity and amount totals over the where fragment from getGoodsRefundGiftWhereSql,
        // reused for both halves; the sums have no ifnull, so with no matching rows both result
        // values are null.
        StringBuffer unionSql = new StringBuffer(" select ")
                .append(" sum(od.goods_qty) as goodsQty, ")
                .append(" sum(od.goods_sale_amount + od.increase_amount + od.packing_total_amount) as saleAmount ")
                .append(" from tbl_order_detail od ")
                .append(" left join tbl_order_master om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status os ")
                .append(" on od.order_no = os.order_no ")
                .append(" left join tbl_order_sale sale ")
                .append(" on od.order_no = sale.order_no ");
        StringBuffer innerSql = commonWhereSql.getGoodsRefundGiftWhereSql(dataPo);
        unionSql.append(innerSql);
        unionSql.append(" union all ")
                .append(" select ")
                .append(" sum(od.goods_qty) as goodsQty, ")
                .append(" sum(od.goods_sale_amount + od.increase_amount + od.packing_total_amount) as saleAmount ")
                .append(" from tbl_order_detail_bak od ")
                .append(" left join tbl_order_master_bak om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status_bak os ")
                .append(" on om.order_no = os.order_no ")
                .append(" left join tbl_order_sale_bak sale ")
                .append(" on od.order_no = sale.order_no ")
                .append(innerSql);

        // The outer query adds the single rows of the two halves.
        StringBuffer sql = new StringBuffer(String.format("select sum(goodsQty), sum(saleAmount) from (%s) t ", unionSql));
        return queryBySql(sql.toString()).getFirstResult();
    }

    /**
     * 打包费营收统计
     *
     * @param po 统计参数
     * @return
     */
    default List<String[]> statisticsPackageIncomeSubjectByCondition(BusinessDataPO po, Integer queryType) throws SQLException {
        // Packing-fee revenue: each half yields one row per order carrying packed items, and every
        // detail row of an order repeats the same master packing_amount and promotion discount, so
        // max takes each once; e.g. three packed rows with packing_amount 6 contribute 6, not 18.
        StringBuffer sql = new StringBuffer(" select ")
                .append(" '打包费' as incomeSubjectName, ")
                .append(" ifnull(max(om.packing_amount * om.order_pass), 0)  as goodsSaleAmount, ")
                .append(" ifnull(max(pro.discountAmount), 0)  as discountAmount, ")
                .append(" ifnull(sum(od.goods_qty * od.order_pass), 0) as goodsQty ")
                .append(" FROM tbl_order_detail od ")
                .append(" left join tbl_order_master om on om.order_no = od.order_no ")
                .append(" left join tbl_order_status os ")
                .append(" on os.order_no = od.order_no ")
                .append(" left join tbl_order_sale sale ")
                .append(" on sale.order_no = om.order_no ")
                .append(" left join  ")
                .append(" (  select om2.order_no as orderNo, ifnull(sum(promotion.discount_amount * promotion.order_pass), 0) as discountAmount ")
                .append(" from tbl_order_master om2 ").append("left join tbl_order_status os2 on os2.order_no = om2.order_no ")
                .append(" inner join tbl_order_detail_promotion promotion ")
                .append(" on promotion.order_no = om2.order_no and promotion.is_del = 0 and promotion.detail_id = 2 ");

        // The promotion subquery gets its own where starting with 1=1 so each optional range can
        // be appended as an and-condition; a range applies only when both ends are present, and
        // group by orderNo gives one discount row per order.
        StringBuffer promotionSql = new StringBuffer(" where 1=1");
        if (Objects.nonNull(po.getSWorkDate()) && Objects.nonNull(po.getEWorkDate())) {
            promotionSql.append(" and om2.work_date between ").append(po.getSWorkDate())
                    .append(" and ").append(po.getEWorkDate());
        }
        if (Objects.nonNull(po.getSSaleDate()) && Objects.nonNull(po.getESaleDate())) {
            promotionSql.append(" and os2.checkout_time between ").append(po.getSSaleDate());
            promotionSql.append(" and ").append(po.getESaleDate());
        }
        if (ObjectUtils.allNotNull(po.getSOpenDate(), po.getEOpenDate())) {
            promotionSql.append(" and om2.create_time between ").append(po.getSOpenDate());
            promotionSql.append(" and ").append(po.getEOpenDate());
        }
        promotionSql.append(" group by orderNo");

        // The same promotionSql text is reused in the _bak half, where the subquery reads the _bak
        // master, status and promotion tables.
        sql.append(promotionSql);
        sql.append(" ) pro on pro.orderNo = od.order_no ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ");
        // Only live, unrefunded rows with positive quantity and packing_total_amount above 0
        // count.
        StringBuffer where = new StringBuffer(" where od.is_del = ").append(YesNoEnum.NO.getCode());
        where.append(" and od.is_refund_goods = 0 and od.goods_qty > 0 ");
        // queryType 2 limits rows to goods types 4 and 13; any other value adds no goods type
        // condition.
        if (Objects.equals(2, queryType)) {
            where.append(" and (od.goods_type = 4 or od.goods_type = 13) ");
        }
        where.append(" and od.packing_total_amount > 0 ");

        if (CollectionUtils.isNotEmpty(po.getOfflineCategoryIds())) {
            String offLineCategoryIds = po.getOfflineCategoryIds().stream().map(String::valueOf).collect(Collectors.joining(","));
            where.append(" and od.offline_category_id in (")
                    .append(offLineCategoryIds)
                    .append(") ");
        }
        where.append(commonWhereSql.getBusinessReportWhereSql(po));
        where.append(" group by om.order_no  having count(*) > 0 ");
        // The where fragment ends with group by om.order_no, so each half returns one row per
        // order.
        sql.append(where);
        sql.append(" union all ")
                .append(" select ")
                .append(" '打包费' as incomeSubjectName, ")
                .append(" ifnull(max(om.packing_amount * om.order_pass), 0)  as goodsSaleAmount, ")
                .append(" ifnull(max(pro.discountAmount), 0)  as discountAmount, ")
                .append(" ifnull(sum(od.goods_qty * od.order_pass), 0) as goodsQty ")
                .append(" from tbl_order_detail_bak od ")
                .append(" left join tbl_order_master_bak om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status_bak os ")
                .append(" on om.order_no = os.order_no ")
                .append(" left join tbl_order_sale_bak sale ")
                .append(" on sale.order_no = od.order_no ")
                .append(" left join ")
                .append(" (  select om2.order_no as orderNo, ifnull(sum(promotion.discount_amount * promotion.order_pass), 0) as discountAmount ")
                .append(" from tbl_order_master_bak om2 ").append("left join tbl_order_status_bak os2 on os2.order_no = om2.order_no ")
                .append(" inner join tbl_order_detail_promotion_bak promotion ")
                .append(" on promotion.order_no = om2.order_no and promotion.is_del = 0 and promotion.detail_id = 2 ")
                .append(promotionSql)
                .append(" ) pro on pro.orderNo = od.order_no ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ")
                .append(where);

        // No outer group by, so all per-order rows fold into one; the third column is amount minus
        // discount, e.g. 6 and 1 give 5. having countOrder != 0 drops that row when the summed
        // quantity is 0 or null, so the list can be empty.
        sql = new StringBuffer(String.format("select t.incomeSubjectName, sum(t.goodsSaleAmount)," +
                " sum(t.goodsSaleAmount - t.discountAmount), sum(goodsQty) as countOrder, sum(discountAmount) " +
                " from (%s) t having countOrder != 0", sql));
        return queryBySql(sql.toString()).getResults();
    }

    /**
     * 合并订单到主单
     *
     * @param orderDetails
     * @param operator
     * @throws SQLException
     */
    default void updateByMergeTable(List<OrderDetail> orderDetails, String operator) throws SQLException {
        // CollectionUtils.isEmpty is true for null as well as an empty list, and both return
        // without touching the database.
        if (CollectionUtils.isEmpty(orderDetails)) {
            return;
        }
        // One timestamp is read before the loop, so every row of a merge gets the same
        // update_time.
        Long nowTime = TimeUtil.currentDateTime();
        for (OrderDetail detail : orderDetails) {
            // Each row is rewritten by its id with the order, bill, table, area and transfer
            // values the element carries, nulls included.
            UpdateBuilder<OrderDetail, Long> updateBuilder = updateBuilder();
            updateBuilder.updateColumnValue("order_no", detail.getOrderNo());
            updateBuilder.updateColumnValue("bill_no", detail.getBillNo());
            updateBuilder.updateColumnValue("transfer_table", detail.getTransferTable());
            updateBuilder.updateColumnValue("transfer_by", detail.getTransferBy());
            updateBuilder.updateColumnValue("transfer_time", detail.getTransferTime());
            updateBuilder.updateColumnValue("area_id", detail.getAreaId());
            updateBuilder.updateColumnValue("area_name", detail.getAreaName());
            updateBuilder.updateColumnValue("table_id", detail.getTableId());
            updateBuilder.updateColumnValue("table_brand", detail.getTableBrand());
            updateBuilder.updateColumnValue("table_name", detail.getTableName());

            updateBuilder.updateColumnValue("update_by", operator);
            updateBuilder.updateColumnValue("update_time", nowTime);
            updateBuilder.where().eq("id", detail.getId());
            updateBuilder.update();
        }
    }

    /**
     * 查询自助餐 菜品信息
     *
     * @param orderNo 订单号
     * @return 自助餐菜品明细
     * @throws SQLException
     */
    default OrderDetail getBuffetDetailList(String orderNo) throws SQLException {
        // Only goods_id of the first live, unrefunded goods_type 11 row is selected; other fields
        // stay unset, and null comes back when no such row exists.
        return queryBuilder().selectColumns("goods_id").where().eq("order_no", orderNo)
                .and().eq("is_del", YesNoEnum.NO.getCode())
                .and().eq("is_refund_goods", YesNoEnum.NO.getCode())
                .and().eq("goods_type", 11)
                .queryForFirst();
    }

    /**
     * 根据账单号调整台位信息
     *
     * @param billNo     账单号
     * @param tableId    台位id
     * @param tableBrand 台号
     * @throws SQLException 操作异常
     */
    default void updateTableInfoByBillNo(String billNo, Long tableId, String tableBrand) throws SQLException {
        // Rewrites table id and table brand on every row of the bill, soft-deleted rows included.
        UpdateBuilder<OrderDetail, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("table_id", tableId).updateColumnValue("table_brand", tableBrand);
        updateBuilder.where().eq("bill_no", billNo);
        updateBuilder.update();
    }

    /**
     * One query loads detail_id, sku_id and batch_no of the order's live rows for all requested
     * skus; the loops then keep rows whose sku and batch both match a requested pair.
     */
    default List<Long> getDetailIdsByParams(String orderNo, List<AppletOperateSkuDTO> operateSkuList) throws SQLException {
        List<Long> detailIds = Lists.newArrayList();
        List<Long> skuIds = operateSkuList.stream().map(AppletOperateSkuDTO::getSkuId).collect(Collectors.toList());
        QueryBuilder<OrderDetail, Long> detailBuilder = queryBuilder();
        detailBuilder.selectColumns("detail_id", "sku_id", "batch_no");
        detailBuilder.where().eq("order_no", orderNo)
                .and().in("sku_id", skuIds)
                .and().eq("is_del", YesNoEnum.NO.getCode());
        List<OrderDetail> orderDetailList = detailBuilder.query();
        for (AppletOperateSkuDTO operateSkuDTO : operateSkuList) {
            for (OrderDetail detail : orderDetailList) {
                // The stored batch_no is compared as text with String.valueOf of the requested
                // batch number, so a requested 3 matches a stored 3 but not 03.
                if (Objects.equals(detail.getSkuId(), operateSkuDTO.getSkuId())
                        && Objects.equals(detail.getBatchNo(), String.valueOf(operateSkuDTO.getBatchNo()))) {
                    // A detail matching several requested entries is added once per entry, so
                    // duplicates are possible; order follows operateSkuList first, then query
                    // order.
                    detailIds.add(detail.getDetailId());
                }
            }
        }
        return detailIds;
    }

    /**
     * Sets work_date on every row of the order, soft-deleted rows included.
     */
    default void updateWorkDate(String orderNo, Integer workDate) throws SQLException {
        UpdateBuilder<OrderDetail, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("work_date", workDate).where().eq("order_no", orderNo);
        updateBuilder.update();
    }

    /**
     * Physical delete of every row of the order, soft-deleted rows included.
     */
    default void delByOrderNo(String orderNo) throws SQLException {
        DeleteBuilder<OrderDetail, Long> deleteBuilder = deleteBuilder();
        deleteBuilder.where().eq("order_no", orderNo);
        deleteBuilder.delete();
    }

    /**
     * Only bill_no, goods_name, sale_unit and goods_sale_amount are selected for live rows of the
     * listed bills; other fields stay unset.
     */
    default List<OrderDetail> queryPendingOrderDetailList(List<String> validBills) throws SQLException {
        return this.queryBuilder().selectColumns("bill_no", "goods_name", "sale_unit", "goods_sale_amount")
                .where()
                .in("bill_no", validBills)
                .and().eq("is_del", YesNoEnum.NO.getCode())
                .query();
    }

    /**
     * Sku ids of the order's live rows in query order; a sku appears once per row, so duplicates
     * are possible.
     */
    default List<Long> listSkuIdsByOrderNo(String orderNo) throws SQLException {
        return this.queryBuilder().selectColumns("sku_id")
                .where()
                .eq("order_no", orderNo)
                .and().eq("is_del", YesNoEnum.NO.getCode())
                .query()
                .stream()
                .map(OrderDetail::getSkuId)
                .collect(Collectors.toList());
    }

    /**
     * Sets wait_confirm_order to the NO code on live rows of the bill.
     */
    default void updateWaitConfirmOrder(String billNo) throws SQLException {
        UpdateBuilder<OrderDetail, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("wait_confirm_order", YesNoEnum.NO.getCode())
                .where()
                .eq("bill_no", billNo).and()
                .eq("is_del", YesNoEnum.NO.getCode());
        updateBuilder.update();
    }

    /**
     * Sets make_status on every live, unrefunded row of the order; refunded rows keep their
     * status.
     */
    default void updateTakeOutMakeStatusByOrderNo(String orderNo, Integer makeStatus) throws SQLException {
        UpdateBuilder<OrderDetail, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("make_status", makeStatus)
                .where()
                .eq("order_no", orderNo).and()
                .eq("is_refund_goods", YesNoEnum.NO.getCode()).and()
                .eq("is_del", YesNoEnum.NO.getCode());
        updateBuilder.update();
    }

    /**
     * Same as updateTakeOutMakeStatusByOrderNo, limited to the listed detail ids of that order.
     */
    default void updateOrderDetailMakeStatus(String orderNo, List<Long> detailIds, Integer makeStatus) throws SQLException {
        UpdateBuilder<OrderDetail, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("make_status", makeStatus)
                .where()
                .eq("order_no", orderNo).and()
                .in("detail_id", detailIds).and()
                .eq("is_refund_goods", YesNoEnum.NO.getCode()).and()
                .eq("is_del", YesNoEnum.NO.getCode());
        updateBuilder.update();
    }


}
