/*
 * Reads, partially updates and deletes OrderDetailBak rows through ORMLite builders, and builds
 * raw SQL reports over the live order detail tables and their _bak copies. Every lookup adds an
 * is_del condition matching YesNoEnum.NO, so soft-deleted rows are hidden, while updateWorkDate
 * and delByOrderNo act on every row of an order. Optional filters are added first with a trailing
 * and(), so the fixed conditions always follow them in one chain. Both report methods build one
 * WHERE text, append it after the live and the _bak FROM clauses, join the halves with union all
 * (statisticsGoodsCateSummeryByCondition only when getUseBakTable is true), and re-aggregate the
 * union in an outer query.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.BusinessDataPO;
import com.cylatia.localserver.dao.po.OrderDetailBak;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 订单明细数据服务接口
 */
public interface OrderDetailBakDao extends CommonBaseDao<OrderDetailBak, Long> {

    /**
     * Interface fields are static final, so this is looked up once from PosContext when the
     * interface is initialized; the report methods use it to add the shared business-report
     * filters.
     */
    CommonWhereSql commonWhereSql = PosContext.getBean(CommonWhereSql.class);

    /**
     * Casts whatever DaoFactory holds for OrderDetailBak; the cast throws ClassCastException if
     * that object does not implement this interface.
     */
    static OrderDetailBakDao getInstance() {
        return (OrderDetailBakDao) DaoFactory.getInstance(OrderDetailBak.class);
    }

    /**
     * Returns the non-deleted details of one bill number, or an empty list when none match.
     */
    default List<OrderDetailBak> getOrderDetailList(String billNo) throws Exception {
        List<OrderDetailBak> orderDetailList = queryBuilder().where()
                .eq("bill_no", billNo)
                .and()
                .eq("is_del", YesNoEnum.NO.getCode())
                .query();
        return orderDetailList;
    }

    /**
     * queryForFirst returns null when no non-deleted row has this detail id, so callers must
     * handle a missing detail.
     */
    default OrderDetailBak getByDetailId(Long detailId) throws SQLException {
        return queryBuilder().where()
                .eq("detail_id", detailId)
                .and()
                .eq("is_del", YesNoEnum.NO.getCode())
                .queryForFirst();
    }

    /**
     * Narrows to one organisation, then matches any of the bill numbers; is_del is compared with
     * the literal 0 here.
     */
    default List<OrderDetailBak> getDetailsByBillNos(Long orgId, List<String> billNos) throws SQLException {
        return queryBuilder().where()
                .eq("org_id", orgId)
                .and()
                .in("bill_no", billNos)
                .and()
                .eq("is_del", 0)
                .query();
    }

    /**
     * ORDER BY is fixed before the where clause is filled: goods_sort_index descending, then
     * goods_type ascending.
     */
    default List<OrderDetailBak> getDetailsByOrderNo(String orderNo, Integer ldStatus) throws SQLException {
        Where<OrderDetailBak, Long> where = queryBuilder()
                .orderBy("goods_sort_index", false)
                .orderBy("goods_type", true)
                .where();
        // With ldStatus 2 the query becomes ld_status = 2 AND order_no = ? AND is_del = NO code;
        // with null only the last two conditions remain, because the trailing and() is added only
        // together with the optional clause.
        if (Objects.nonNull(ldStatus)) {
            where.eq("ld_status", ldStatus).and();
        }
        return where.eq("order_no", orderNo)
                .and()
                .eq("is_del", YesNoEnum.NO.getCode())
                .query();
    }

    /**
     * Same optional-first pattern: a null orderStatus returns non-deleted details of the listed
     * orders in any status.
     */
    default List<OrderDetailBak> listByOrderNoWithOrderStatus(List<String> orderNos, @Nullable Integer orderStatus) throws SQLException {
        Where<OrderDetailBak, Long> where = queryBuilder().where();
        if (Objects.nonNull(orderStatus)) {
            where.eq("order_status", orderStatus).and();
        }
        return where
                .in("order_no", orderNos)
                .and()
                .eq("is_del", 0)
                .query();
    }

    /**
     * Sorted by goods_sort_index ascending, the reverse of getDetailsByOrderNo.
     */
    default List<OrderDetailBak> listByRelationDetailIds(List<Long> relationDetailIds) throws SQLException {
        return queryBuilder()
                .orderBy("goods_sort_index", true)
                .where()
                .in("relation_detail_id", relationDetailIds)
                .and()
                .eq("is_del", 0)
                .query();
    }

    default List<OrderDetailBak> listByRelationGoodsDetailIds(List<Long> relationGoodsDetailIds, @Nullable Integer isRefundGoods) throws SQLException {
        Where<OrderDetailBak, Long> where = queryBuilder().where();
        // A null isRefundGoods returns refunded and non-refunded details alike; is_del is matched
        // against the string form of the enum code here.
        if (Objects.nonNull(isRefundGoods)) {
            where.eq("is_refund_goods", isRefundGoods).and();
        }
        return where.in("relation_goods_detail_id", relationGoodsDetailIds)
                .and()
                .eq("is_del", YesNoEnum.NO.getCode().toString())
                .query();
    }


    /**
     * Optional ld_status filter first, then any of the detail ids among non-deleted rows.
     */
    default List<OrderDetailBak> listByDetailIds(List<Long> detailIds, @Nullable Integer ldStatus) throws SQLException {
        Where<OrderDetailBak, Long> where = queryBuilder().where();
        if (Objects.nonNull(ldStatus)) {
            where.eq("ld_status", ldStatus).and();
        }
        return where.in("detail_id", detailIds)
                .and()
                .eq("is_del", 0)
                .query();
    }

    /**
     * Builds a partial UPDATE: a column is set only when the entity carries a value for it, so
     * fields left null keep their stored value and none of these columns can be set to null here.
     * Numeric and date fields are skipped only when null, most strings also when empty,
     * give_goods_reason also when whitespace-only, and user_name only when null, so an empty user
     * name is written. The count returned is whatever updateBuilderExec reports.
     */
    default int updateOrderDetail(OrderDetailBak orderDetail) throws SQLException {
        UpdateBuilder<OrderDetailBak, Long> updateBuilder = updateBuilder();
        if (Objects.nonNull(orderDetail.getGoodsQty())) {
            updateBuilder.updateColumnValue("goods_qty", orderDetail.getGoodsQty());
        }
        if (Objects.nonNull(orderDetail.getGoodsSaleAmount())) {
            updateBuilder.updateColumnValue("goods_sale_amount", orderDetail.getGoodsSaleAmount());
        }
        if (Objects.nonNull(orderDetail.getGoodsSortIndex())) {
            updateBuilder.updateColumnValue("goods_sort_index", orderDetail.getGoodsSortIndex());
        }
        if (StringUtils.isNotEmpty(orderDetail.getPractice())) {
            updateBuilder.updateColumnValue("practice", orderDetail.getPractice());
        }
        if (StringUtils.isNotEmpty(orderDetail.getPracticeId())) {
            updateBuilder.updateColumnValue("practice_id", orderDetail.getPracticeId());
        }
        if (orderDetail.getRelationDetailId() != null) {
            updateBuilder.updateColumnValue("relation_detail_id", orderDetail.getRelationDetailId());
        }
        if (orderDetail.getRelationGoodsDetailId() != null) {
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
        if (Objects.nonNull(orderDetail.getIsGift())) {
            updateBuilder.updateColumnValue("is_gift", orderDetail.getIsGift());
        }
        if (StringUtils.isNotBlank(orderDetail.getGiveGoodsReason())) {
            updateBuilder.updateColumnValue("give_goods_reason", orderDetail.getGiveGoodsReason());
        }
        if (Objects.nonNull(orderDetail.getCombinationDiscountAmount())) {
            updateBuilder.updateColumnValue("combination_discount_amount", orderDetail.getCombinationDiscountAmount());
        }
        if (Objects.nonNull(orderDetail.getGoodsPayAmount())) {
            updateBuilder.updateColumnValue("goods_pay_amount", orderDetail.getGoodsPayAmount());
        }
        if (Objects.nonNull(orderDetail.getGoodsPayPrice())) {
            updateBuilder.updateColumnValue("goods_pay_price", orderDetail.getGoodsPayPrice());
        }
        if (Objects.nonNull(orderDetail.getUserId())) {
            updateBuilder.updateColumnValue("user_id", orderDetail.getUserId());
        }
        if (Objects.nonNull(orderDetail.getUserName())) {
            updateBuilder.updateColumnValue("user_name", orderDetail.getUserName());
        }
        // The where clause is added after every SET column; it matches all rows with this detail
        // id, soft-deleted ones included, since is_del is not checked.
        updateBuilder.where().eq("detail_id", orderDetail.getDetailId());
        return updateBuilderExec(updateBuilder);
    }

    /**
     * Totals quantity and sale amount per sale unit across live and _bak tables. Each inner select
     * sums goods_qty * order_pass and (goods_sale_amount + increase_amount + packing_total_amount)
     * * order_pass per unit, and the outer query adds the two halves: 3 units of one sale unit in
     * the live tables and 2 in the _bak tables give one row with quantity 5. Each String[] holds
     * saleUnit, quantity and amount in that order.
     */
    default List<String[]> statisticsSaleUnitByCondition(BusinessDataPO businessDataPO) throws SQLException {
        StringBuffer baseSql = new StringBuffer(" select  od.sale_unit as saleUnit,  ifnull(sum(od.goods_qty * od.order_pass), 0) as goodsQty,  ifnull(sum((od.goods_sale_amount + od.increase_amount + od.packing_total_amount) * od.order_pass), 0) as goodsSaleAmount ");

        baseSql.append(" from tbl_order_detail od   left join tbl_order_master om  on om.order_no = od.order_no  left join tbl_order_status os  on om.order_no = os.order_no  left join tbl_order_sale sale  on sale.order_no = od.order_no  left join tbl_table_area area  on area.area_id = sale.area_id ");
        // Built once and appended to both selects, so live and _bak rows pass identical filters:
        // not deleted, not refunded, positive quantity, non-zero sale amount and goods_type other
        // than 4 and 13.
        StringBuffer commonBaseSql = new StringBuffer(" where od.is_del = ");
        commonBaseSql.append(YesNoEnum.NO.getCode());
        commonBaseSql.append(" and od.is_refund_goods = 0 and od.goods_qty > 0  and od.goods_sale_amount != 0  and od.goods_type != 4  and od.goods_type != 13 ");
        // Category ids are joined into an IN list only when present; a null or empty list adds no
        // category filter.
        if (CollectionUtils.isNotEmpty(businessDataPO.getOfflineCategoryIds())) {
            commonBaseSql.append(" and od.offline_category_id in (").append(businessDataPO.getOfflineCategoryIds().stream().map(String::valueOf).collect(Collectors.joining(","))).append(") ");
        }
        // The fragment sits between the fixed conditions and GROUP BY, so it can only extend the
        // WHERE clause.
        commonBaseSql.append(commonWhereSql.getBusinessReportWhereSql(businessDataPO));
        commonBaseSql.append(" group by saleUnit ");

        baseSql.append(commonBaseSql);
        baseSql.append(" union all ");

        // Repeats the live column list over the _bak copies of the detail, master, status and sale
        // tables; tbl_table_area is joined without a _bak copy.
        baseSql.append(" select  od.sale_unit as saleUnit,  ifnull(sum(od.goods_qty * od.order_pass), 0) as goodsQty,  ifnull(sum((od.goods_sale_amount + od.increase_amount + od.packing_total_amount) * od.order_pass), 0) as goodsSaleAmount  from tbl_order_detail_bak od  left join tbl_order_master_bak om  on om.order_no = od.order_no  left join tbl_order_status_bak os  on om.order_no = os.order_no  left join tbl_order_sale_bak sale  on sale.order_no = od.order_no  left join tbl_table_area area  on area.area_id = sale.area_id ");
        baseSql.append(commonBaseSql);

        // The %s receives the whole union; grouping again by saleUnit merges a unit that appears
        // in both halves into one row.
        String totalSql = "select saleUnit, ifnull(sum(t.goodsQty), 0), ifnull(sum(t.goodsSaleAmount), 0) " +
                "from (%s) t group by saleUnit";

        return queryBySql(String.format(totalSql, baseSql.toString())).getResults();
    }

    /**
     * Sets work_date on every detail of the order, soft-deleted ones included, and discards the
     * affected-row count.
     */
    default void updateWorkDate(String orderNo, Integer workDate) throws SQLException {
        UpdateBuilder<OrderDetailBak, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("work_date", workDate).where().eq("order_no", orderNo);
        updateBuilder.update();
    }

    /**
     * Physically removes all detail rows of the order regardless of is_del.
     */
    default void delByOrderNo(String orderNo) throws SQLException {
        DeleteBuilder<OrderDetailBak, Long> deleteBuilder = deleteBuilder();
        deleteBuilder.where().eq("order_no", orderNo);
        deleteBuilder.delete();
    }

    /**
     * Matches on fixings_relation_id with the optional refund filter placed first, among
     * non-deleted rows.
     */
    default List<OrderDetailBak> listByFixingsRelationGoodsDetailIds(List<Long> fixingsRelationIds, @Nullable Integer isRefundGoods) throws SQLException {
        Where<OrderDetailBak, Long> where = queryBuilder().where();
        if (Objects.nonNull(isRefundGoods)) {
            where.eq("is_refund_goods", isRefundGoods).and();
        }
        return where
                .in("fixings_relation_id", fixingsRelationIds)
                .and()
                .eq("is_del", YesNoEnum.NO.getCode())
                .query();
    }

    /**
     * Summarises quantity, sale amount, actual receipt and discount per category pair, or per
     * category pair, goods name and sale unit when queryType is not 31. queryType 33 keeps orders
     * with om.business_type 3 and 34 those with 1, 2 or 4; any other value adds no business type
     * filter. The _bak half is joined with union all only when getUseBakTable is true, and the
     * outer query re-sums the halves.
     */
    default List<String[]> statisticsGoodsCateSummeryByCondition(BusinessDataPO businessDataPO, Integer queryType) throws SQLException {
        String totalSql = "";
        // The outer column list must match the inner one: with 31 each row has six columns,
        // otherwise eight, ending with goodsName and saleUnit.
        if (Objects.equals(31, queryType)) {
            totalSql += "select firstCateName, secondCateName, ifnull(sum(goodsQty), 0), ifnull(sum(goodsSaleAmount), 0), " +
                    "ifnull(sum(actualReceiptAmount), 0), ifnull(sum(discountAmount), 0) ";
        } else {
            totalSql += "select firstCateName, secondCateName, ifnull(sum(goodsQty), 0), ifnull(sum(goodsSaleAmount), 0), ifnull(sum(actualReceiptAmount), 0), " +
                    "ifnull(sum(discountAmount), 0) , goodsName, saleUnit ";
        }
        // The %s placeholder is filled with the assembled inner query at the end.
        totalSql += " from (%s) t group by firstCateName, secondCateName ";
        if (!Objects.equals(31, queryType)) {
            totalSql += ", goodsName, saleUnit";
        }

        // Select list without a FROM clause, kept apart so the same columns can head the _bak
        // half.
        StringBuffer baseSql = new StringBuffer(" select  od.second_category_name as firstCateName,  " +
                "od.offline_category_name as secondCateName,  ifnull(sum(od.goods_qty * od.order_pass), 0) as goodsQty,  " +
                "ifnull(sum((od.goods_sale_amount + od.increase_amount + od.packing_total_amount) * od.order_pass), 0) as goodsSaleAmount,  " +
                "ifnull(sum(od.actual_receipt_amount * od.order_pass), 0) as actualReceiptAmount,  " +
                "ifnull(sum((od.goods_discount_amount + od.pay_discount_amount) * od.order_pass), 0) as discountAmount ");
        if (!Objects.equals(31, queryType)) {
            baseSql.append(", od.goods_name as goodsName, od.sale_unit as saleUnit ");
        }
        // A copy takes the live FROM clause, leaving baseSql untouched for reuse in the _bak half.
        StringBuffer commonSql = new StringBuffer(baseSql);

        commonSql.append(" from tbl_order_detail od   left join tbl_order_master om  on om.order_no = od.order_no  left join tbl_order_status os  on om.order_no = os.order_no  left join tbl_order_sale sale  on sale.order_no = od.order_no  left join tbl_table_area area  on area.area_id = sale.area_id ");
        StringBuffer conditionSql = new StringBuffer(" where od.is_del = ");
        conditionSql.append(YesNoEnum.NO.getCode());
        // Unlike statisticsSaleUnitByCondition, rows with a zero sale amount are kept here.
        conditionSql.append(" and od.is_refund_goods = 0 and od.goods_qty > 0  and od.goods_type != 4  and od.goods_type != 13 ");
        conditionSql.append(commonWhereSql.getBusinessReportWhereSql(businessDataPO));

        if (CollectionUtils.isNotEmpty(businessDataPO.getOfflineCategoryIds())) {
            conditionSql.append(" and od.offline_category_id in (").append(businessDataPO.getOfflineCategoryIds().stream().map(String::valueOf).collect(Collectors.joining(","))).append(") ");
        }
        if (Objects.equals(33, queryType)) {
            conditionSql.append(" and om.business_type = 3");
        } else if (Objects.equals(34, queryType)) {
            conditionSql.append(" and om.business_type in (1,2,4)");
        }


        // Inner grouping mirrors the outer grouping so the union columns line up for both query
        // types.
        conditionSql.append(" group by firstCateName, secondCateName ");
        if (!Objects.equals(31, queryType)) {
            conditionSql.append(", goodsName, saleUnit ");
        }
        commonSql.append(conditionSql);

        // conditionSql is appended to both halves, so both see the same filters and grouping.
        if (businessDataPO.getUseBakTable()) {
            commonSql.append(" union all ");

            commonSql.append(baseSql);
            commonSql.append(" from tbl_order_detail_bak od  left join tbl_order_master_bak om  on om.order_no = od.order_no  left join tbl_order_status_bak os  on om.order_no = os.order_no  left join tbl_order_sale_bak sale  on sale.order_no = od.order_no  left join tbl_table_area area  on area.area_id = sale.area_id ");

            commonSql.append(conditionSql);

        }


        // String.format turns the StringBuffer into text through toString.
        return queryBySql(String.format(totalSql, commonSql)).getResults();
    }
}
