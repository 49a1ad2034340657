/*
 * Reads and writes order master rows in tbl_order_master and, for reporting, in its _bak
 * counterpart. Single-row lookups and updates go through the ORMLite query and update builders
 * inherited from CommonBaseDao. List and report queries are assembled as SQL strings and run
 * through queryBySql, queryListBySql or queryListToBeanClassBySql. Many report and list queries
 * build one branch over the live tables and one over the _bak tables, join them with union all and
 * re-aggregate in an outer select, so both branches must share aliases and filter text. Report
 * filters come from the shared CommonWhereSql bean, and string list values are quoted with
 * quoteLiteral.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.OrderTagsEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.BusinessDataPO;
import com.cylatia.localserver.dao.po.BusinessOrderPO;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderMasterBak;
import com.cylatia.localserver.dao.po.TimeIntervalReportPo;
import com.cylatia.localserver.dao.po.dto.HistoryOrderCntDTO;
import com.cylatia.localserver.dao.po.dto.OrderListDTO;
import com.cylatia.localserver.dao.po.dto.OrderListPO;
import com.cylatia.localserver.dao.po.report.QueryFullRefundOrderPo;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * tbl_order_master dao 类
 */
public interface OrderMasterDao extends CommonBaseDao<OrderMaster, Long> {

    /**
     * Interface fields are implicitly static and final, so this bean is looked up once, when the
     * interface is first initialized, and shared by every implementation. PosContext must be able
     * to supply it at that point.
     */
    CommonWhereSql commonWhereSql = PosContext.getBean(CommonWhereSql.class);

    /**
     * Resolved once at interface initialization, like commonWhereSql. updateIsUploaded uses it to
     * apply the same change to the backup master table.
     */
    OrderMasterBakDao orderMasterBakDao = OrderMasterBakDao.getInstance();

    /**
     * Returns the DAO that DaoFactory holds for OrderMaster. The cast succeeds only when that
     * object implements this interface.
     */
    static OrderMasterDao getInstance() {
        return (OrderMasterDao) DaoFactory.getInstance(OrderMaster.class);
    }

    /**
     * 获取订单主表
     *
     * @param billNo
     * @return
     */
    default OrderMaster getOrderMaster(String billNo) throws Exception {
        // Only rows whose is_del equals YesNoEnum.NO count. If several rows share the bill number,
        // the first one the database returns is used, and ORMLite's queryForFirst yields null when
        // nothing matches.
        return queryBuilder().where().eq("bill_no", billNo).and().eq("is_del", YesNoEnum.NO.getCode()).queryForFirst();
    }

    /**
     * 获取订单主表
     *
     * @param orderNo
     * @return
     */
    default OrderMaster getOrderMasterByOrderNo(String orderNo) throws Exception {
        // Unlike getOrderMaster, no is_del filter is applied, so a logically deleted order is
        // still returned.
        return queryBuilder().where().eq("order_no", orderNo).queryForFirst();
    }

    /**
     * 通过billNo更新备注
     *
     * @param orderMaster
     * @throws Exception
     */
    default void updateRemarkByBillNo(OrderMaster orderMaster) throws Exception {
        UpdateBuilder<OrderMaster, Long> updateBuilder = updateBuilder();
        // Matches on bill_no alone, so every master row carrying that bill number gets the same
        // remark, batch number and audit fields. goods_batch_no is written too, taking whatever
        // the passed object holds, null included.
        updateBuilder.updateColumnValue("order_remark", orderMaster.getOrderRemark())
                .updateColumnValue("update_time", orderMaster.getUpdateTime())
                .updateColumnValue("update_by", orderMaster.getUpdateBy())
                .updateColumnValue("goods_batch_no", orderMaster.getGoodsBatchNo())
                .where()
                .eq("bill_no", orderMaster.getBillNo());
        updateBuilderExec(updateBuilder);
    }

    /**
     * 通过billNo更新商品批次号
     *
     * @param orderMaster
     * @throws Exception
     */
    default void updateGoodsBatchNoByBillNo(OrderMaster orderMaster) throws Exception {
        UpdateBuilder<OrderMaster, Long> updateBuilder = updateBuilder();
        // Uses the same bill_no match as updateRemarkByBillNo but leaves order_remark untouched.
        updateBuilder.updateColumnValue("update_time", orderMaster.getUpdateTime())
                .updateColumnValue("update_by", orderMaster.getUpdateBy())
                .updateColumnValue("goods_batch_no", orderMaster.getGoodsBatchNo())
                .where()
                .eq("bill_no", orderMaster.getBillNo());
        updateBuilderExec(updateBuilder);
    }

    /**
     * 分页获取订单列表
     */
    default List<OrderListPO> getOrderList(List<String> billNoList, List<Integer> statusList, Integer pageIndex, Integer pageSize) throws SQLException {
        // Builds a derived table from two selects with identical column lists, one over the live
        // tables and one over the _bak tables, then sorts and pages the combined rows. The aliases
        // produced by appendColumn are what the outer order by refers to.
        StringBuilder sql = new StringBuilder();
        sql.append("select * from (select");
        appendColumn(sql);
        sql.append(" from tbl_order_master master");
        sql.append(" left join tbl_order_sale sale on master.bill_no = sale.bill_no");
        sql.append(" left join tbl_order_status sta on master.bill_no = sta.bill_no");
        sql.append(" where master.bill_no in (");
        // Bill numbers are embedded as quoted literals rather than bound parameters, and the same
        // list is emitted again for the backup branch.
        sql.append(billNoList.stream().map(OrderMasterDao::quoteLiteral).collect(Collectors.joining(",")));
        sql.append(")");
        // union all keeps duplicates, so a bill present in both the live and backup tables appears
        // twice in the combined rows.
        sql.append("union all select");
        appendColumn(sql);
        sql.append(" from tbl_order_master_bak master");
        sql.append(" left join tbl_order_sale_bak sale on master.bill_no = sale.bill_no");
        sql.append(" left join tbl_order_status_bak sta on master.bill_no = sta.bill_no");
        sql.append(" where master.bill_no in (");
        sql.append(billNoList.stream().map(OrderMasterDao::quoteLiteral).collect(Collectors.joining(",")));
        sql.append(")");
        sql.append(") t");
        // A status filter made only of 20 sorts by checkout time, and one made only of 10 sorts by
        // creation time. An empty or mixed filter falls back to status first, then the time
        // columns. For example [20, 20] gives checkoutTime desc, while [10, 20] gives the
        // composite order.
        if (CollectionUtils.isEmpty(statusList)) {
            sql.append(" order by orderStatus,checkoutTime desc,orderCreateTime desc,updateTime desc");
        } else if (statusList.stream().allMatch(i -> i == 20)) {
            sql.append(" order by checkoutTime desc");
        } else if (statusList.stream().allMatch(i -> i == 10)) {
            sql.append(" order by orderCreateTime desc");
        } else {
            sql.append(" order by orderStatus,checkoutTime desc,orderCreateTime desc,updateTime desc");
        }
        // The MySQL-style limit takes pageIndex as the row offset, not a page number, so pageIndex
        // 20 with pageSize 10 returns rows 21 to 30 of the sorted result.
        sql.append(" limit ").append(pageIndex).append(",").append(pageSize);
        return queryListToBeanClassBySql(sql.toString(), OrderListPO.class);
    }

    /**
     * Appends the column list shared by both branches of getOrderList. The aliases must match
     * OrderListPO properties for queryListToBeanClassBySql to map them, and the master, sale and
     * sta table aliases must be declared in both branches.
     */
    default void appendColumn(StringBuilder sql) {
        sql.append(" master.order_no as orderNo,master.bill_no as billNo,master.is_uploaded as isUploaded,master.upload_fail_reason as uploadFailReason,");
        sql.append("sale.table_id as tableId,sale.table_name as tableName,sale.dinners_number as dinnersNumber,master.order_create_time as orderCreateTime,");
        sql.append("sta.checkout_time as checkoutTime,master.work_date as workDate,master.classes as classes,master.order_total_amount as orderTotalAmount,");
        // Discount is the sum of the order-level and payment-level discounts, so an order with 5
        // order discount and 3 pay discount shows 8.
        sql.append("(master.order_discount_amount + master.pay_discount_amount) as orderDiscountAmount,master.actual_receipt_amount as actualReceiptAmount,");
        sql.append("master.platform_type as platformType,master.business_type as businessType,master.order_type as orderType,sta.order_status as orderStatus,");
        sql.append("sale.member_name as memberName,master.open_table_name as openTableName,master.operator_name as operatorName,master.waiter_names as waiterNames,");
        sql.append("master.is_test as isTest,master.ext_order_no as extOrderNo,sale.time_name as timeName,master.print_count as printCount,master.update_time as updateTime,");
        sql.append("sta.rev_checkout_count as revCheckoutCount");
    }

    /**
     * 支付更新金额
     *
     * @param orderMaster
     */
    default void updateByPay(OrderMaster orderMaster) throws SQLException {
        // revision is written as the passed object's value plus one, and the row is matched by id
        // only. The caller must therefore pass a currently loaded OrderMaster, because the where
        // clause makes no revision comparison.
        UpdateBuilder<OrderMaster, Long> updateBuilder = updateBuilder();
        updateBuilder
                .updateColumnValue("actual_receipt_amount", orderMaster.getActualReceiptAmount())
                .updateColumnValue("order_discount_amount", orderMaster.getOrderDiscountAmount())
                .updateColumnValue("pay_discount_amount", orderMaster.getPayDiscountAmount())
                .updateColumnValue("order_total_amount", orderMaster.getOrderTotalAmount())
                .updateColumnValue("deposit_amount", orderMaster.getDepositAmount())
                .updateColumnValue("operator_id", orderMaster.getOperatorId())
                .updateColumnValue("operator_name", orderMaster.getOperatorName())
                .updateColumnValue("update_time", orderMaster.getUpdateTime())
                .updateColumnValue("update_by", orderMaster.getUpdateBy())
                .updateColumnValue("work_date", orderMaster.getWorkDate())
                .updateColumnValue("revision", orderMaster.getRevision() + 1)
                .where().eq("id", orderMaster.getId());
        updateBuilderExec(updateBuilder);
    }

    /**
     * 获取业绩统计数据
     *
     * @param businessDataPO
     * @return
     */
    default String[] statisticsBizByCondition(BusinessDataPO businessDataPO) throws SQLException {
        // Amounts are multiplied by order_pass so that rows with a negative pass subtract from the
        // totals; the takeout filters pair refund rows with order_pass = -1. A sale of 100 with
        // pass 1 and its refund of 100 with pass -1 sum to 0.
        StringBuffer sql = new StringBuffer("select ")
                .append(" ifnull(sum(om.order_total_amount * om.order_pass), 0) as totalAmount, ")
                .append(" ifnull(sum((om.order_discount_amount + om.pay_discount_amount) * om.order_pass), 0) as discountAmount, ")
                .append(" ifnull(sum(om.actual_receipt_amount * om.order_pass), 0) as actualAmount, ")
                .append(" count(distinct om.id) as count")
                .append(" from tbl_order_master om ")
                .append(" left join tbl_order_status os ")
                .append(" on om.order_no = os.order_no ")
                .append(" left join tbl_order_sale sale ")
                .append(" on sale.order_no = om.order_no ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ");
        // The where clause is built once and reused verbatim for the backup branch. The text from
        // getBusinessReportWhereSql may therefore refer only to the om, os, sale and area aliases
        // that both branches declare.
        StringBuffer whereSql = new StringBuffer(" where 1=1 ");
        whereSql.append(commonWhereSql.getBusinessReportWhereSql(businessDataPO));
        sql.append(whereSql);

        // Each branch returns one aggregate row, and the outer select adds the two. The order
        // count is thus the live distinct count plus the backup distinct count.
        sql.append(" union all ");
        sql.append("select ")
                .append(" ifnull(sum(om.order_total_amount * om.order_pass), 0) as totalAmount, ")
                .append(" ifnull(sum((om.order_discount_amount + om.pay_discount_amount) * om.order_pass), 0) as discountAmount, ")
                .append(" ifnull(sum(om.actual_receipt_amount * om.order_pass), 0) as actualAmount, ")
                .append(" count(distinct om.id) as count")
                .append(" from tbl_order_master_bak om ")
                .append(" left join tbl_order_status_bak os ")
                .append(" on om.order_no = os.order_no ")
                .append(" left join tbl_order_sale_bak sale ")
                .append(" on sale.order_no = om.order_no ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ")
                .append(whereSql);

        // The result holds four strings in this order: total amount, discount, actual receipt and
        // order count. The ifnull wrappers turn sums over no rows into zero instead of null.
        return queryBySql(String.format("select ifnull(sum(t.totalAmount), 0), ifnull(sum(t.discountAmount), 0),"
                + " ifnull(sum(t.actualAmount),0), ifnull(sum(t.count), 0) from (%s) t", sql)).getFirstResult();
    }

    /**
     * 获取待支付的金额及单量
     *
     * @param businessDataPO
     * @return
     */
    default String[] getWaitPayInfoByCondition(BusinessDataPO businessDataPO) throws SQLException {
        StringBuffer sql = new StringBuffer("select ")
                .append(" ifnull(sum(om.order_total_amount * om.order_pass), 0) as totalAmount, ")
                .append(" count(distinct om.id) as count")
                .append(" from tbl_order_master om ")
                .append(" left join tbl_order_status os ")
                .append(" on om.order_no = os.order_no ")
                .append(" left join tbl_order_sale sale ")
                .append(" on sale.order_no = om.order_no ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ");

        // Status 10 is fixed here, which is why the common status condition is switched off below.
        StringBuffer whereSql = new StringBuffer(" where 1 = 1 ")
                .append(" and os.order_status = 10");
        // The flag on the passed businessDataPO is cleared around this call so the common where
        // text leaves out its own order-status clause. Afterwards it is set to true rather than
        // back to its earlier value, so a caller reusing the object sees true once this returns.
        businessDataPO.setUseCommonOrderStatusSql(false);
        whereSql.append(commonWhereSql.getBusinessReportWhereSql(businessDataPO));
        businessDataPO.setUseCommonOrderStatusSql(true);
        sql.append(whereSql);

        sql.append(" union all ");
        sql.append("select ")
                .append(" ifnull(sum(om.order_total_amount * om.order_pass), 0) as totalAmount, ")
                .append(" count(distinct om.id) as count")
                .append(" from tbl_order_master_bak om ")
                .append(" left join tbl_order_status_bak os ")
                .append(" on om.order_no = os.order_no ")
                .append(" left join tbl_order_sale_bak sale ")
                .append(" on sale.order_no = om.order_no ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ")
                .append(whereSql);

        // Returns two strings: the signed total amount of the pending orders and their count,
        // summed over both tables.
        return queryBySql(String.format("select ifnull(sum(t.totalAmount), 0), ifnull(sum(t.count), 0) from (%s) t", sql)).getFirstResult();
    }

    /**
     * 获取订单类型及实收金额口径数据统计
     *
     * @param businessDataPO
     * @param accountRefundOrderNos
     * @return
     */
    default List<String[]> statisticsOrderTypeByCondition(BusinessDataPO businessDataPO, List<String> accountRefundOrderNos) throws SQLException {
        StringBuffer sql = new StringBuffer("select om.business_type as businessType, ")
                .append(" count(distinct om.id) as countId, ")
                .append(" ifnull(sum(om.order_total_amount * om.order_pass), 0) as totalAmount,  ")
                .append(" ifnull(sum(om.actual_receipt_amount * om.order_pass), 0) as actualReceiptAmount, ")
                .append(" ifnull(sum((om.order_discount_amount + om.pay_discount_amount) * om.order_pass), 0) as orderDiscountAmount ")
                .append(" from tbl_order_master om ")
                .append(" left join tbl_order_status os ")
                .append(" on om.order_no = os.order_no ")
                .append(" left join tbl_order_sale sale ")
                .append(" on sale.order_no = om.order_no ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ");
        StringBuffer whereSql = new StringBuffer(" where 1=1 ");
        whereSql.append(commonWhereSql.getBusinessReportWhereSql(businessDataPO));
        // The refund order numbers are inserted as written, joined by commas, so each entry must
        // already be a valid SQL literal. An empty or null list adds no exclusion.
        if (CollectionUtils.isNotEmpty(accountRefundOrderNos)) {
            whereSql.append(" and om.order_no not in (");
            whereSql.append(String.join(",", accountRefundOrderNos));
            whereSql.append(") ");
        }
        // The group by is part of whereSql, so the backup branch groups the same way. The outer
        // query then merges the per-branch groups by businessType.
        whereSql.append(" group by om.business_type ");
        sql.append(whereSql);

        sql.append(" union all ");
        sql.append("select om.business_type as businessType, ")
                .append(" count(distinct om.id) as countId, ")
                .append(" ifnull(sum(om.order_total_amount * om.order_pass), 0) as totalAmount,  ")
                .append(" ifnull(sum(om.actual_receipt_amount * om.order_pass), 0) as actualReceiptAmount, ")
                .append(" ifnull(sum((om.order_discount_amount + om.pay_discount_amount) * om.order_pass), 0) as orderDiscountAmount ")
                .append(" from tbl_order_master_bak om ")
                .append(" left join tbl_order_status_bak os ")
                .append(" on om.order_no = os.order_no ")
                .append(" left join tbl_order_sale_bak sale ")
                .append(" on sale.order_no = om.order_no ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ")
                .append(whereSql);

        // Outer columns come back as businessType, count, actual receipt, discount, total, which
        // differs from the inner column order. For example, type 1 with a count of 3 live and 2
        // backup yields one row with count 5.
        sql = new StringBuffer(String.format("select t.businessType, sum(t.countId), " +
                        "ifnull(sum(t.actualReceiptAmount), 0), ifnull(sum(t.orderDiscountAmount), 0), ifnull(sum(t.totalAmount), 0) " +
                        "from (%s) t " +
                        " group by t.businessType",
                sql));
        return queryBySql(sql.toString()).getResults();
    }

    /**
     * 查询指定营业日之前的订单编号
     *
     * @param workDateAgo 营业日
     * @return
     */
    default List<OrderMaster> queryOrderNos(Long workDateAgo) throws SQLException {
        // Picks at most 50 order numbers with a work date before the given one, a status above 10
        // and is_book_ld set to 1. Callers that need more than 50 must call it repeatedly. Only
        // the order_no column is selected.
        String sql = "select om.order_no from tbl_order_master om " +
            "left join tbl_order_status os on om.order_no = os.order_no " +
            "where om.work_date < " + workDateAgo +
            " and os.order_status > 10" +
            " and os.is_book_ld = 1" +
            " limit 50";
        return queryListBySql(sql);
    }

    /**
     * Lists orders with status 10, no reverse checkout, a work date before workDateAgo and one of
     * the given platform types. Unlike queryOrderNos there is no row limit. Platform types are
     * joined into the in list as bare integers.
     */
    default List<OrderMaster> queryPendingSettlementOrderNos(Long workDateAgo, List<Integer> platformTypes) throws SQLException {
        String platformTypeIds = platformTypes.stream().map(String::valueOf).collect(Collectors.joining(","));
        String sql = "select om.order_no from tbl_order_master om left join tbl_order_status os on om.order_no = os.order_no " +
            "where om.work_date < " + workDateAgo +
            " and os.order_status = 10 " +
            " and om.platform_type in(" + platformTypeIds + ") " +
            " and rev_checkout_count = 0";
        return queryListBySql(sql);
    }

    /**
     * 账单优惠修改
     *
     * @param orderMaster
     */
    default void updateByPromotion(OrderMaster orderMaster) throws SQLException {
        // revision is written exactly as supplied, not incremented, so the caller decides the new
        // value. updateByPay and updateByRevoke, by contrast, add one.
        UpdateBuilder<OrderMaster, Long> updateBuilder = updateBuilder();
        updateBuilder
                .updateColumnValue("order_total_amount", orderMaster.getOrderTotalAmount())
                .updateColumnValue("order_discount_amount", orderMaster.getOrderDiscountAmount())
                .updateColumnValue("pay_discount_amount", orderMaster.getPayDiscountAmount())
                .updateColumnValue("actual_receipt_amount", orderMaster.getActualReceiptAmount())
                .updateColumnValue("goods_total_qty", orderMaster.getGoodsTotalQty())
                .updateColumnValue("service_amount", orderMaster.getServiceAmount())
                .updateColumnValue("packing_amount", orderMaster.getPackingAmount())
                .updateColumnValue("revision", orderMaster.getRevision())
                .updateColumnValue("order_remark", orderMaster.getOrderRemark())
                .updateColumnValue("goods_batch_no", orderMaster.getGoodsBatchNo())
                .where().eq("id", orderMaster.getId());
        updateBuilderExec(updateBuilder);
    }

    /**
     * 作废更新金额
     *
     * @param orderMaster
     */
    default void updateByRevoke(OrderMaster orderMaster) throws SQLException {
        // Zeroes every amount and the goods quantity, clears the operator and bumps revision from
        // the passed value. Only remark and the audit fields come from the argument, and the row
        // is matched by id.
        UpdateBuilder<OrderMaster, Long> updateBuilder = updateBuilder();
        updateBuilder
                .updateColumnValue("actual_receipt_amount", BigDecimal.ZERO)
                .updateColumnValue("order_discount_amount", BigDecimal.ZERO)
                .updateColumnValue("pay_discount_amount", BigDecimal.ZERO)
                .updateColumnValue("order_total_amount", BigDecimal.ZERO)
                .updateColumnValue("goods_total_qty", BigDecimal.ZERO)
                .updateColumnValue("point_amount", BigDecimal.ZERO)
                .updateColumnValue("service_amount", BigDecimal.ZERO)
                .updateColumnValue("packing_amount", BigDecimal.ZERO)
                .updateColumnValue("operator_id", BigDecimal.ZERO)
                .updateColumnValue("operator_name", "")
                .updateColumnValue("remark", orderMaster.getRemark())
                .updateColumnValue("update_time", orderMaster.getUpdateTime())
                .updateColumnValue("update_by", orderMaster.getUpdateBy())
                .updateColumnValue("revision", orderMaster.getRevision() + 1)
                .where().eq("id", orderMaster.getId());
        updateBuilderExec(updateBuilder);
    }

    /**
     * Counts master rows carrying the external order number, whether deleted or not.
     */
    default Long getOrderCountByExtOrderNo(String extOrderNo) {
        try {
            return queryBuilder().where().eq("ext_order_no", extOrderNo).countOf();
        } catch (Throwable ex) {
            // Any failure, including the checked SQLException from countOf, is rethrown unchanged
            // through sneakyThrow, so callers get it without a throws clause. The leading throw
            // only satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(ex);
        }
    }

    /**
     * 获取外卖订单列表
     */
    default List<String[]> listTakeoutOrder(Long beginTime, Long endTime, List<Integer> platformTypes, List<Integer> businessType
                                    , List<Integer> thirdOrderStatus, String searchText, Integer takeoutType) throws SQLException {
        // The inner joins leave out any order missing its sale or status row. An order qualifies
        // if its creation time or its expected delivery time lies between beginTime and endTime,
        // both inclusive. The eleventh column is 0 for third-party statuses 103 and 112 and 1 for
        // the rest.
        StringBuilder sql = new StringBuilder("select " +
                "    om.platform_type, " +
                "ost.third_order_status, " +
                "om.order_no, " +
                "os.pickup_code, " +
                "os.book_type, " +
                "    os.expect_delivery_time, " +
                "os.receiver_name, " +
                "os.receiver_mobile, " +
                "om.order_remark, " +
                "    om.order_total_amount, " +
                "case when ost.third_order_status in(103, 112) then 0 else 1 end, " +
                "om.order_tags, " +
                "om.business_type, " +
                "om.ext_order_no, " +
                "ost.is_book_ld " +
                "from tbl_order_master om " +
                "inner join tbl_order_sale os on om.order_no = os.order_no " +
                "inner join tbl_order_status ost on om.order_no = ost.order_no " +
                "where om.is_del = 0 " +
                "and ((om.create_time >= " + beginTime + " and om.create_time <= " + endTime + ") " +
                "   or (os.expect_delivery_time >= " + beginTime + " and os.expect_delivery_time <= " + endTime + ") ) ");
        // takeoutType picks one of four tabs whose conditions match the four counts in
        // statisticsTakeOrderCount, and any other value adds no tab filter. A change to a tab here
        // needs the same change there.
        if (takeoutType == 1) {
            sql.append("and ost.third_order_status in(112, 103) and om.order_tags = 1 and om.order_pass = 1 ");
        }  else if (takeoutType == 2) {
            sql.append("and ost.third_order_status in(105, 106, 109, 110) ");
        } else if (takeoutType == 3) {
            sql.append("and ost.third_order_status in(107) and om.order_tags = 2 and om.order_pass = -1 ");
        } else if (takeoutType == 4) {
            sql.append("and ost.third_order_status in(113, 104) and om.order_tags = 1 and om.order_pass = 1 ");
        }
        if (CollectionUtils.isNotEmpty(platformTypes)) {
            sql.append("and om.platform_type in(");
            sql.append(platformTypes.stream().map(String::valueOf).collect(Collectors.joining(",")));
            sql.append(") ");
        }
        if (CollectionUtils.isNotEmpty(businessType)) {
            sql.append("and om.business_type in(");
            sql.append(businessType.stream().map(String::valueOf).collect(Collectors.joining(",")));
            sql.append(") ");
        }
        if (CollectionUtils.isNotEmpty(thirdOrderStatus)) {
            sql.append("and ost.third_order_status in(");
            sql.append(thirdOrderStatus.stream().map(String::valueOf).collect(Collectors.joining(",")));
            sql.append(") ");
        }
        // The search text is bound to each of the four placeholders and wrapped in wildcards by
        // CONCAT, so it matches anywhere inside the four order number columns.
        if (StringUtils.isNotBlank(searchText)) {
            sql.append("and (om.order_no like CONCAT('%', ?, '%')");
            sql.append(" or om.bill_no like CONCAT('%', ?, '%')");
            sql.append(" or om.ext_order_no like CONCAT('%', ?, '%')");
            sql.append(" or om.platform_order_no like CONCAT('%', ?, '%')) ");
        }
        sql.append("order by om.id desc ");
        // Parameters are passed only when the placeholders were appended, and there must be
        // exactly four of them to match the clauses above.
        return (StringUtils.isNotBlank(searchText)
                ? queryBySql(sql.toString(), searchText, searchText, searchText, searchText)
                : queryBySql(sql.toString())).getResults();
    }

    /**
     * 计算外卖各订单数
     * @param beginTime
     * @param endTime
     * @param platformTypes
     * @param businessType
     * @param thirdOrderStatus
     * @return 待接单、进行中、已取消、已完成
     * @throws SQLException
     */
    default String[] statisticsTakeOrderCount(Long beginTime, Long endTime, List<Integer> platformTypes, List<Integer> businessType
            , List<Integer> thirdOrderStatus, String searchText) throws SQLException {
        // Each count applies the same condition as one takeoutType of listTakeoutOrder, so the
        // four numbers line up with those tabs. The left join to tbl_order_refund can repeat an
        // order row; count distinct on om.id absorbs this, so an order with two refund rows still
        // counts once.
        StringBuilder sql = new StringBuilder("select count(distinct case when ost.third_order_status in(112, 103) and om.order_tags = 1 and om.order_pass = 1 then om.id else null end), count(distinct case when ost.third_order_status in(105, 106, 109, 110) then om.id else null end), " +
                "count(distinct case when ost.third_order_status in(107) and om.order_tags = 2 and om.order_pass = -1 then om.id else null end), " +
                "count(distinct case when ost.third_order_status in(113, 104) and om.order_tags = 1 and om.order_pass = 1 then om.id else null end) " +
                "from tbl_order_master om " +
                "inner join tbl_order_sale os on om.order_no = os.order_no " +
                "inner join tbl_order_status ost on om.order_no = ost.order_no " +
                "left join tbl_order_refund tor on om.order_no = tor.relation_order_no " +
                "where om.is_del = 0 " +
                "and ((om.create_time >= " + beginTime + " and om.create_time <= " + endTime + ") " +
                "   or (os.expect_delivery_time >= " + beginTime + " and os.expect_delivery_time <= " + endTime + ") ) ");
        if (CollectionUtils.isNotEmpty(platformTypes)) {
            sql.append("and om.platform_type in(");
            sql.append(platformTypes.stream().map(String::valueOf).collect(Collectors.joining(",")));
            sql.append(") ");
        }
        if (CollectionUtils.isNotEmpty(businessType)) {
            sql.append("and om.business_type in(");
            sql.append(businessType.stream().map(String::valueOf).collect(Collectors.joining(",")));
            sql.append(") ");
        }
        if (CollectionUtils.isNotEmpty(thirdOrderStatus)) {
            sql.append("and ost.third_order_status in(");
            sql.append(thirdOrderStatus.stream().map(String::valueOf).collect(Collectors.joining(",")));
            sql.append(") ");
        }
        // With search text, the query returns here with four bound copies of it; otherwise the
        // same SQL runs without parameters below.
        if (StringUtils.isNotBlank(searchText)) {
            sql.append("and (om.order_no like CONCAT('%', ?, '%')");
            sql.append(" or om.bill_no like CONCAT('%', ?, '%')");
            sql.append(" or om.ext_order_no like CONCAT('%', ?, '%')");
            sql.append(" or om.platform_order_no like CONCAT('%', ?, '%')) ");
            return queryBySql(sql.toString(), searchText, searchText, searchText, searchText).getFirstResult();
        }
        return queryBySql(sql.toString()).getFirstResult();
    }

    /**
     * 通过对接平台单号获取订单
     * @param platformOrderNo
     * @return
     * @throws SQLException
     */
    default OrderMaster getSourceOrderByPlatformOrderNo(String platformOrderNo) throws SQLException {
        // Finds the forward sale order for a platform order number by requiring the ORDER tag and
        // the IN pass. getRefundOrderByPlatformOrderNo selects the matching reverse rows.
        return queryBuilder().where().eq("platform_order_no", platformOrderNo)
                .and().eq("order_tags", OrderTagsEnum.ORDER.getCode())
                .and().eq("order_pass", OrderPassEnum.IN.getCode())
                .queryForFirst();
    }

    /**
     * 批量更新班次
     * @throws SQLException
     */
    default void updateClassesByOrderNos(List<String> orderNos, String classes) throws SQLException {
        // Calls update() directly instead of updateBuilderExec. Every row whose order_no is in the
        // list gets the new shift.
        UpdateBuilder<OrderMaster, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("classes", classes);
        updateBuilder.where().in("order_no", orderNos);
        updateBuilder.update();
    }

    /**
     * 通过外部订单号获取订单
     * @param extOrderNo
     * @return
     * @throws SQLException
     */
    default OrderMaster getByExtOrderNo(String extOrderNo) throws SQLException {
        // No is_del filter is applied, and the first of several matches is returned, or null when
        // none exists.
        return queryBuilder().where().eq("ext_order_no", extOrderNo).queryForFirst();
    }

    /**
     * 更新用餐人数和出餐重量
     * @param orderMaster
     * @throws Exception
     */
    default void updateEatNumAndWeight(OrderMaster orderMaster) throws Exception {
        UpdateBuilder<OrderMaster, Long> updateBuilder = updateBuilder();
        // Rows are matched by order_no, and all four figures are copied from the argument, null
        // values included.
        updateBuilder.updateColumnValue("total_eat_number", orderMaster.getTotalEatNumber());
        updateBuilder.updateColumnValue("total_food_weight", orderMaster.getTotalFoodWeight());
        updateBuilder.updateColumnValue("avg_eat_number", orderMaster.getAvgEatNumber());
        updateBuilder.updateColumnValue("avg_food_weight", orderMaster.getAvgFoodWeight());
        updateBuilder.where().eq("order_no", orderMaster.getOrderNo());
        updateBuilderExec(updateBuilder);
    }

    /**
     * 根据设备名获取待结算订单编号
     *
     * @param deviceName
     * @return
     * @throws SQLException
     */
    default List<String[]> getPendingSettlementOrderNoByDeviceName(String deviceName) throws SQLException {
        // Restricted to biz_type 1, status 10 and no reverse checkouts for the device, newest id
        // first. Each result row holds a single column, the order number, and the device name is
        // bound as a parameter.
        String sql = "select om.order_no from tbl_order_master om, tbl_order_status os where " +
                "om.order_no = os.order_no and om.biz_type = 1 and os.order_status = 10 and " +
                "os.rev_checkout_count = 0 and om.device_name = ? order by om.id desc";
        return queryBySql(sql, deviceName).getResults();
    }

    /**
     * 根据设备名获取最近一条已结账订单
     *
     * @param deviceName 设备名称
     * @return
     * @throws SQLException
     */
    default String[] getPrevSettlementOrderNoByDeviceName(String deviceName) throws SQLException {
        // Uses the same device match as above but with status 20, returning only the row with the
        // highest id.
        String sql = "select om.order_no from tbl_order_master om, tbl_order_status os where " +
                "om.order_no = os.order_no and om.biz_type = 1 and os.order_status = 20 and " +
                "om.device_name = ? order by om.id desc limit 1";
        return queryBySql(sql, deviceName).getFirstResult();
    }

    /**
     * 业绩服务查询订单列表
     *
     * @param queryType
     * @param from
     * @param to
     * @param classes
     * @param businessTypes
     * @param areaIds
     * @param sql
     * @return
     * @throws SQLException
     */
    default List<BusinessOrderPO> getbusinessStatisticOrderList(Integer queryType, Long from, Long to, List<String> classes, List<Integer> businessTypes, List<Long> areaIds, String sql) throws SQLException {
        // The caller's sql fragment is appended after the generated where clause of both branches.
        // It must therefore be a continuation valid in each, such as one starting with " and", and
        // may use only the om, os and ost aliases.
        StringBuilder customSql = new StringBuilder();
        appendColumnSql(customSql);
        customSql.append(" from tbl_order_master om");
        customSql.append(" left join tbl_order_sale os on om.order_no = os.order_no");
        customSql.append(" left join tbl_order_status ost on om.order_no = ost.order_no");
        appendWhereSql(customSql, queryType, from, to, classes, businessTypes, areaIds);
        customSql.append(sql);
        customSql.append(" union all ");
        appendColumnSql(customSql);
        customSql.append(" from tbl_order_master_bak om");
        customSql.append(" left join tbl_order_sale_bak os on om.order_no = os.order_no");
        customSql.append(" left join tbl_order_status_bak ost on om.order_no = ost.order_no");
        appendWhereSql(customSql, queryType, from, to, classes, businessTypes, areaIds);
        customSql.append(sql);

        return queryListToBeanClassBySql(customSql.toString(), BusinessOrderPO.class);
    }

    default void appendColumnSql(StringBuilder sql) {
        // Amounts and diner counts are multiplied by order_pass, so rows with a negative pass come
        // out negative in the bean; a refund of 30 with pass -1 reads as -30.
        sql.append("select om.order_no,om.work_date,om.order_create_time,om.business_type,om.order_total_amount * om.order_pass as order_total_amount, ");
        sql.append("(om.order_discount_amount + om.pay_discount_amount) * om.order_pass as order_discount_amount,");
        sql.append("om.actual_receipt_amount * om.order_pass as actual_receipt_amount,om.classes,os.table_id,os.dinners_number * om.order_pass as dinners_number,ost.order_status");
    }

    /**
     * Writes the where clause for both branches of getbusinessStatisticOrderList. Business types
     * outside 1 to 4 are always excluded, and a non-empty businessTypes list narrows that further.
     */
    default void appendWhereSql(StringBuilder sql, Integer queryType, Long from, Long to, List<String> classes, List<Integer> businessTypes, List<Long> areaIds) {
        sql.append(" where om.is_del = 0 and");
        sql.append(" om.business_type in (1,2,3,4) and ");
        // With queryType 1 the bounds are compared against order_create_time after six digits are
        // appended: 000000 to from and 235959 to to. This widens day-level values to cover those
        // whole days. Any other queryType compares the raw bounds with work_date.
        if (queryType == 1) {
            sql.append(" om.order_create_time >= ");
            sql.append(from);
            sql.append("000000");
            sql.append(" and om.order_create_time <= ");
            sql.append(to);
            sql.append("235959");
        } else {
            sql.append(" om.work_date >= ");
            sql.append(from);
            sql.append(" and om.work_date <= ");
            sql.append(to);
        }
        // Shift names are quoted with quoteLiteral, while business types and area ids go in as
        // their numeric text.
        if (CollectionUtils.isNotEmpty(classes)) {
            sql.append(" and om.classes in (");
            sql.append(classes.stream().map(OrderMasterDao::quoteLiteral).collect(Collectors.joining(",")));
            sql.append(")");
        }
        if (CollectionUtils.isNotEmpty(businessTypes)) {
            sql.append(" and om.business_type in (");
            sql.append(StringUtils.join(businessTypes, ","));
            sql.append(")");
        }
        if (CollectionUtils.isNotEmpty(areaIds)) {
            sql.append(" and os.area_id in (");
            sql.append(StringUtils.join(areaIds, ","));
            sql.append(")");
        }
    }

    /**
     * 修改服务费金额
     * @param orderMaster
     * @throws SQLException
     */
    default void modifyServiceAmount(OrderMaster orderMaster) throws SQLException {
        // Only the total and the service-fee modification fields change. revision is bumped from
        // the passed value, and the row is matched by id.
        UpdateBuilder<OrderMaster, Long> updateBuilder = updateBuilder();
        updateBuilder
                .updateColumnValue("order_total_amount", orderMaster.getOrderTotalAmount())
                .updateColumnValue("is_modify_service", orderMaster.getIsModifyService())
                .updateColumnValue("modify_service_amount", orderMaster.getModifyServiceAmount())
                .updateColumnValue("modify_service_reason", orderMaster.getModifyServiceReason())
                .updateColumnValue("modify_service_time", orderMaster.getModifyServiceTime())
                .updateColumnValue("revision", orderMaster.getRevision() + 1)
                .where().eq("id", orderMaster.getId());
        updateBuilderExec(updateBuilder);
    }

    /**
     * 更新订单的is_test字段，同时revision加1
     * @param orderNos
     * @param isTest
     * @param updateBy
     * @throws Exception
     */
    default void updateIsTest(List<String> orderNos, Integer isTest, String updateBy) throws Exception {
        // A row matches when either its order_no or its ext_order_no is in the list, so one quoted
        // list serves both columns. revision is incremented inside the SQL, not taken from an
        // in-memory value.
        String orderNoList = orderNos.stream().map(OrderMasterDao::quoteLiteral).collect(Collectors.joining(","));
        updateBySql("update tbl_order_master set is_test = " + isTest + ", update_by = " + quoteLiteral(updateBy)
                + ", revision = revision + 1 where order_no in (" + orderNoList + ") or ext_order_no in (" + orderNoList + ")");
    }

    /**
     * 班次统计
     *
     * @param businessDataPO
     * @return
     */
    default List<String[]> statisticsClassesReport(BusinessDataPO businessDataPO) throws Exception {
        // count(1) counts joined rows per shift. That equals the order count when each order joins
        // at most one status row and one sale row.
        StringBuffer sql = new StringBuffer(
                " select classes, count(1) as orderCount, ifnull(sum(om.actual_receipt_amount * om.order_pass), 0) as actualReceiptAmount ")
                .append(" , ifnull(sum((om.order_discount_amount + om.pay_discount_amount) * om.order_pass), 0) as discountAmount")
                .append(" , ifnull(sum(om.order_total_amount * om.order_pass), 0) as totalAmount")
                .append(" from tbl_order_master om ")
                .append(" left join tbl_order_status os ")
                .append(" on om.order_no = os.order_no ")
                .append(" left join tbl_order_sale sale ")
                .append(" on sale.order_no = om.order_no ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ");
        StringBuffer whereSql = new StringBuffer(" where 1=1 ");
        whereSql.append(commonWhereSql.getBusinessReportWhereSql(businessDataPO));
        // The group by lives in whereSql, so the backup branch also groups by shift, and the outer
        // select merges the two groups for each shift.
        whereSql.append(" group by classes ");
        sql.append(whereSql);

        sql.append(" union all ");
        sql.append(" select classes, count(1) as orderCount, ifnull(sum(om.actual_receipt_amount * om.order_pass), 0) as actualReceiptAmount ")
                .append(" , ifnull(sum((om.order_discount_amount + om.pay_discount_amount) * om.order_pass), 0) as discountAmount")
                .append(" , ifnull(sum(om.order_total_amount * om.order_pass), 0) as totalAmount")
                .append(" from tbl_order_master_bak om ")
                .append(" left join tbl_order_status_bak os ")
                .append(" on om.order_no = os.order_no ")
                .append(" left join tbl_order_sale_bak sale ")
                .append(" on sale.order_no = om.order_no ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ")
                .append(whereSql);

        // Result columns are shift, order count, actual receipt, discount and total.
        sql = new StringBuffer(String.format("select classes, sum(orderCount), ifnull(sum(actualReceiptAmount), 0), sum(discountAmount), sum(totalAmount) from (%s)t group by classes", sql));
        return queryBySql(sql.toString()).getResults();
    }

    /**
     * 餐桌区域统计
     *
     * @param businessDataPO
     * @return
     */
    default List<String[]> statisticsTableAreaByCondition(BusinessDataPO businessDataPO) throws Exception {
        // Diners are counted only from sales not fully refunded. orderCount counts distinct order
        // numbers that are checked out (status 20) and not fully refunded. The amounts still
        // include every joined order with its sign.
        StringBuffer sql = new StringBuffer(" select area.area_id as areaId, ")
                .append(" area.area_name as areaName, ")
                .append(" ifnull(sum(case when sale.is_all_refund = 0 then sale.dinners_number else 0 end), 0) as dinnersNumber, ")
                .append(" count(distinct (case when os.order_status = 20 and sale.is_all_refund = 0 then om.order_no else null end )) as orderCount, ")
                .append(" ifnull(sum(om.actual_receipt_amount * om.order_pass), 0) as actualReceiptAmount, ")
                .append(" ifnull(sum(om.order_total_amount * om.order_pass), 0) as totalAmount, ")
                .append(" ifnull(sum((om.order_discount_amount + om.pay_discount_amount) * om.order_pass), 0) as discountAmount")
                .append(" from tbl_order_master om ")
                .append(" left join tbl_order_status os ")
                .append(" on om.order_no = os.order_no ")
                .append(" left join tbl_order_sale sale ")
                .append(" on sale.order_no = om.order_no ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ");
        StringBuffer whereSql = new StringBuffer(" where 1=1 ");
        // Orders without a resolvable area are dropped from this report, because the left join
        // leaves area_id null for them.
        whereSql.append(" and area.area_id is not null ");
        whereSql.append(commonWhereSql.getBusinessReportWhereSql(businessDataPO));
        whereSql.append(" group by areaId, areaName ");
        sql.append(whereSql);

        sql.append(" union all ");
        sql.append(" select area.area_id as areaId, ")
                .append(" area.area_name as areaName, ")
                .append(" ifnull(sum(case when sale.is_all_refund = 0 then sale.dinners_number else 0 end), 0) as dinnersNumber, ")
                .append(" count(distinct (case when os.order_status = 20 and sale.is_all_refund = 0 then om.order_no else null end )) as orderCount, ")
                .append(" ifnull(sum(om.actual_receipt_amount * om.order_pass), 0) as actualReceiptAmount, ")
                .append(" ifnull(sum(om.order_total_amount * om.order_pass), 0) as totalAmount, ")
                .append(" ifnull(sum((om.order_discount_amount + om.pay_discount_amount) * om.order_pass), 0) as discountAmount")
                .append(" from tbl_order_master_bak om ")
                .append(" left join tbl_order_status_bak os ")
                .append(" on om.order_no = os.order_no ")
                .append(" left join tbl_order_sale_bak sale ")
                .append(" on sale.order_no = om.order_no ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ")
                .append(whereSql);

        // The column order differs from the inner select: area name, diners, order count, actual
        // receipt, area id, total, discount. Callers read these by position.
        sql = new StringBuffer(String.format("select areaName, ifnull(sum(dinnersNumber), 0), sum(orderCount), ifnull(sum(actualReceiptAmount), 0), " +
                        "areaId, sum(totalAmount), sum(discountAmount)" +
                        " from (%s)t group by areaId, areaName",
                sql));
        return queryBySql(sql.toString()).getResults();
    }

    /**
     * 账户统计
     *
     * @param businessDataPO
     * @return
     */
    default List<String[]> statisticsOperatorByCondition(BusinessDataPO businessDataPO) throws Exception {
        // Produces one row per operator name per table, merged by the outer group by. The count is
        // of joined rows.
        StringBuffer sql = new StringBuffer(" select ")
                .append(" om.operator_name as operatorName, ")
                .append(" count(1) as orderCount, ")
                .append(" ifnull(sum(om.actual_receipt_amount * om.order_pass), 0) as actualReceiptAmount ")
                .append(" from tbl_order_master om ")
                .append(" left join tbl_order_status os ")
                .append(" on om.order_no = os.order_no ")
                .append(" left join tbl_order_sale sale ")
                .append(" on sale.order_no = om.order_no ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ");
        StringBuffer whereSql = new StringBuffer(" where 1=1 ");
        whereSql.append(commonWhereSql.getBusinessReportWhereSql(businessDataPO));
        whereSql.append(" group by operatorName ");
        sql.append(whereSql);

        sql.append(" union all ");
        sql.append(" select ")
                .append(" om.operator_name as operatorName, ")
                .append(" count(1) as orderCount, ")
                .append(" ifnull(sum(om.actual_receipt_amount * om.order_pass), 0) as actualReceiptAmount ")
                .append(" from tbl_order_master_bak om ")
                .append(" left join tbl_order_status_bak os ")
                .append(" on om.order_no = os.order_no ")
                .append(" left join tbl_order_sale_bak sale ")
                .append(" on sale.order_no = om.order_no ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ")
                .append(whereSql);

        sql = new StringBuffer(String.format("select operatorName" +
                ", sum(orderCount)" +
                ", ifnull(sum(actualReceiptAmount), 0) from (%s)t group by operatorName", sql));
        return queryBySql(sql.toString()).getResults();
    }

    /**
     * 客户端统计
     *
     * @param businessDataPO
     * @return
     */
    default List<String[]> statisticsClientByCondition(BusinessDataPO businessDataPO) throws Exception {
        StringBuffer sql = new StringBuffer(" select om.platform_type as platformType, ")
                .append(" count(1) as orderCount, ")
                .append(" ifnull(sum(om.order_total_amount * om.order_pass), 0) as orderAmount , ")
                .append(" ifnull(sum(om.actual_receipt_amount * om.order_pass), 0) as actualReceiptAmount, ")
                .append(" ifnull(sum(om.order_total_amount * om.order_pass), 0) as totalAmount, ")
                .append(" ifnull(sum((om.order_discount_amount + om.pay_discount_amount) * om.order_pass), 0) as discountAmount ")
                .append(" from tbl_order_master om ")
                .append(" left join tbl_order_status os ")
                .append(" on om.order_no = os.order_no ")
                .append(" left join tbl_order_sale sale ")
                .append(" on sale.order_no = om.order_no ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ");
        StringBuffer whereSql = new StringBuffer(" where 1=1 ");
        // On top of the common report filters, order type 4 is excluded and only paid orders
        // (is_pay 1) are kept.
        whereSql.append(" and om.order_type != 4 ");
        whereSql.append(" and os.is_pay = 1 ");
        whereSql.append(commonWhereSql.getBusinessReportWhereSql(businessDataPO));
        whereSql.append(" group by platformType ");
        sql.append(whereSql);

        sql.append(" union all ");
        sql.append(" select om.platform_type as platformType, ")
                .append(" count(1) as orderCount, ")
                .append(" ifnull(sum(om.order_total_amount * om.order_pass), 0) as orderAmount , ")
                .append(" ifnull(sum(om.actual_receipt_amount * om.order_pass), 0) as actualReceiptAmount, ")
                .append(" ifnull(sum(om.order_total_amount * om.order_pass), 0) as totalAmount, ")
                .append(" ifnull(sum((om.order_discount_amount + om.pay_discount_amount) * om.order_pass), 0) as discountAmount ")
                .append(" from tbl_order_master_bak om ")
                .append(" left join tbl_order_status_bak os ")
                .append(" on om.order_no = os.order_no ")
                .append(" left join tbl_order_sale_bak sale ")
                .append(" on sale.order_no = om.order_no ")
                .append(" left join tbl_table_area area ")
                .append(" on area.area_id = sale.area_id ")
                .append(whereSql);

        // orderAmount and totalAmount come from the same expression, so the third and fifth result
        // columns always hold equal values.
        sql = new StringBuffer(String.format("select platformType" +
                ", sum(orderCount)" +
                ", ifnull(sum(orderAmount), 0)" +
                ", ifnull(sum(actualReceiptAmount), 0)" +
                ", sum(totalAmount)" +
                ", sum(discountAmount)" +
                " from (%s)t group by platformType", sql));
        return queryBySql(sql.toString()).getResults();
    }

    default QueryBuilder<OrderMaster, Long> getJoinSubQuery4TestOrder() throws SQLException {
        // Returns the query builder itself, with a where clause excluding is_test = 1, for use as
        // a join or subquery source. In SQL a not-equal comparison also drops rows whose is_test
        // is null.
        return this.queryBuilder().where().ne("is_test", 1).queryBuilder();
    }

    default void updateOrderRemark(String orderNo, String remark) throws SQLException {
        // In MySQL, CONCAT_WS puts the new remark in front with a semicolon separator and skips a
        // null existing remark. Adding "b" to "a" gives "b;a", and adding "b" to null gives "b".
        executeRaw("update tbl_order_master set remark = CONCAT_WS(';', ?,remark) where order_no = ?", remark, orderNo);
    }

    /**
     * Loads full rows for all given order numbers, with no is_del filter.
     */
    default List<OrderMaster> queryByOrderNoList(Collection<String> parentOrderNos) throws SQLException {
        return queryBuilder().where().in("order_no", parentOrderNos).query();
    }

    /**
     * 并台使用
     * @param orderMaster
     * @throws SQLException
     */
    default void updateByMergeUnionTable(OrderMaster orderMaster) throws SQLException {
        // update_time comes from TimeUtil.currentDateTime at call time, not from the argument.
        // revision is the passed value plus one.
        UpdateBuilder<OrderMaster, Long> updateBuilder = updateBuilder();
        updateBuilder
                .updateColumnValue("is_merge_union_table", orderMaster.getIsMergeUnionTable())
                .updateColumnValue("union_order_no", orderMaster.getUnionOrderNo())
                .updateColumnValue("remark", orderMaster.getRemark())
                .updateColumnValue("revision", orderMaster.getRevision() + 1)
                .updateColumnValue("update_by", orderMaster.getUpdateBy())
                .updateColumnValue("update_time", TimeUtil.currentDateTime())
                .where().eq("id", orderMaster.getId());
        updateBuilderExec(updateBuilder);
    }

    /**
     * Undoes a merge by resetting the flag to 0 and the union order number to an empty string.
     * Revision and timestamp are handled as in updateByMergeUnionTable.
     */
    default void updateByReleaseUnionTable(OrderMaster orderMaster) throws SQLException {
        UpdateBuilder<OrderMaster, Long> updateBuilder = updateBuilder();
        updateBuilder
                .updateColumnValue("is_merge_union_table", 0)
                .updateColumnValue("union_order_no", "")
                .updateColumnValue("remark", orderMaster.getRemark())
                .updateColumnValue("revision", orderMaster.getRevision() + 1)
                .updateColumnValue("update_by", orderMaster.getUpdateBy())
                .updateColumnValue("update_time", TimeUtil.currentDateTime())
                .where().eq("id", orderMaster.getId());
        updateBuilderExec(updateBuilder);
    }

    /**
     * Moves the listed orders to a new work date and shift in one statement.
     */
    default void updateWorkDateByOrderNos(List<String> orderNos, Long workDate, String classes) throws SQLException {
        UpdateBuilder<OrderMaster, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("work_date", workDate)
                .updateColumnValue("classes", classes)
                .where().in("order_no", orderNos);
        updateBuilderExec(updateBuilder);
    }

    /**
     * All values are bound as parameters and matched by order_no, and null fields overwrite the
     * stored values.
     */
    default void updateUserInfoByOrderNo(OrderMaster orderMaster) throws SQLException {
        String sql = "update tbl_order_master set user_id = ?, user_name = ?, user_phone = ? where order_no = ?";
        executeRaw(sql, orderMaster.getUserId(), orderMaster.getUserName(), orderMaster.getUserPhone(), orderMaster.getOrderNo());
    }

    /**
     * Returns total, discount and actual receipt as signed sums over the given bills in both the
     * live and backup tables. Each inner select yields exactly one row, so the outer sums add two
     * rows.
     */
    default String[] orderListStatisticsAmount(List<String> billNoList) throws SQLException {
        String sql = "select sum(orderTotalAmount),sum(orderDiscountAmount),sum(actualReceiptAmount) from (" +
                "select ifnull(sum(master.order_total_amount * order_pass), 0) as orderTotalAmount," +
                " ifnull(sum((master.order_discount_amount + master.pay_discount_amount) * order_pass), 0) as orderDiscountAmount," +
                " ifnull(sum(master.actual_receipt_amount * order_pass), 0) as actualReceiptAmount" +
                " from tbl_order_master master where bill_no in (" + billNoList.stream().map(OrderMasterDao::quoteLiteral).collect(Collectors.joining(",")) + ")" +
                " union all" +
                " select ifnull(sum(master.order_total_amount * order_pass), 0) as orderTotalAmount," +
                " ifnull(sum((master.order_discount_amount + master.pay_discount_amount) * order_pass), 0) as orderDiscountAmount," +
                " ifnull(sum(master.actual_receipt_amount * order_pass), 0) as actualReceiptAmount" +
                " from tbl_order_master_bak master where bill_no in (" + billNoList.stream().map(OrderMasterDao::quoteLiteral).collect(Collectors.joining(",")) + "))" +
                " t";
        return queryBySql(sql).getFirstResult();
    }

    /**
     * Only the listed columns are read, and rows are matched by order_no with no is_del filter.
     */
    default List<OrderMaster> getOrderSimpleInfos(List<String> orderNos) throws SQLException {
        String sql = String.format("select order_no,order_total_amount,order_discount_amount,pay_discount_amount," +
                "actual_receipt_amount,open_table_id,open_table_name,order_type,wait_confirm_order,order_remark from tbl_order_master" +
                " where order_no in (%s)", orderNos.stream().map(OrderMasterDao::quoteLiteral).collect(Collectors.joining(",")));
        return queryListBySql(sql);
    }

    /**
     * Returns every reverse row (REFUND tag, OUT pass) recorded for the platform order number,
     * which may be several.
     */
    default List<OrderMaster> getRefundOrderByPlatformOrderNo(String platformOrderNo) throws SQLException {
        return queryBuilder().where().eq("platform_order_no", platformOrderNo)
                .and().eq("order_tags", OrderTagsEnum.REFUND.getCode())
                .and().eq("order_pass", OrderPassEnum.OUT.getCode())
                .query();
    }

    /**
     * Returns the external order numbers from the list that exist in non-deleted rows. A number
     * held by two rows appears twice, and one that is absent is simply missing.
     */
    default List<String> listExtOrderNoByExtOrderNos(List<String> extOrderNos) throws SQLException {
        return queryBuilder().selectColumns("ext_order_no").where().in("ext_order_no", extOrderNos).and().eq("is_del", 0).query().stream().map(OrderMaster::getExtOrderNo).collect(Collectors.toList());
    }

    /**
     * Here the supplied values are matched against the order_no column, and the order numbers of
     * matching non-deleted rows are returned.
     */
    default List<String> listOrderNoByExtOrderNos(List<String> extOrderNos) throws SQLException {
        return queryBuilder().selectColumns("order_no").where().in("order_no", extOrderNos).and().eq("is_del", 0).query().stream().map(OrderMaster::getOrderNo).collect(Collectors.toList());
    }

    /**
     * 全额退款的订单对
     */
    default List<String[]> getFullRefundOrder(QueryFullRefundOrderPo queryPo) throws SQLException {
        // Each result row pairs an order with its related order through a refund record. Refund
        // records are read from both the live and backup refund tables.
        StringBuffer sql = new StringBuffer(" select  r.order_no as orderNo1, ")
                .append(" r.relation_order_no as orderNo2 ");
        sql.append(" from (select * from tbl_order_refund union all select * from tbl_order_refund_bak) ")
                .append(" r ")
                .append(" inner join tbl_order_master  om1  on r.order_no = om1.order_no")
                .append(" inner join tbl_order_master  om2  on r.relation_order_no = om2.order_no")
                .append(" inner join tbl_order_status  os1  on r.order_no = os1.order_no AND os1.order_status IN (20, 30) ")
                .append(" inner join tbl_order_status  os2  on r.relation_order_no = os2.order_no AND os2.order_status IN (20, 30) ");
        // Sale rows are joined when time slots are filtered without table areas. When table areas
        // are filtered, the next block joins sales together with areas, so the sale joins are
        // added at most once.
        if (StringUtils.isNotEmpty(queryPo.getTimeSlotIds()) && StringUtils.isEmpty(queryPo.getTableAreas())) {
            sql.append(" inner join tbl_order_sale  sale1  on r.order_no = sale1.order_no ")
                    .append(" inner join tbl_order_sale  sale2  on r.relation_order_no = sale2.order_no ");
        }
        if (StringUtils.isNotEmpty(queryPo.getTableAreas())) {
            sql.append(" inner join tbl_order_sale  sale1  on r.order_no = sale1.order_no ")
                    .append(" inner join tbl_order_sale  sale2  on r.relation_order_no = sale2.order_no ")
                    .append(" left join tbl_table_area area1  on area1.area_id = sale1.area_id ")
                    .append(" left join tbl_table_area area2  on area2.area_id = sale2.area_id ");
        }
        StringBuffer whereSql = new StringBuffer(" where  om1.is_del = 0 and om2.is_del = 0 ")
                .append(" and om1.business_type in (1,2,3,4) and om2.business_type in (1,2,3,4) ");
        // Test orders are dropped unless getHasTestQuery is true, and the condition applies to
        // both orders of the pair.
        if (!queryPo.getHasTestQuery()) {
            whereSql.append(" and om1.is_test != 1 and om2.is_test != 1 ");
        }
        // flag 1 filters by work date, flag 2 by checkout time, and any other value by creation
        // time. between is inclusive at both ends, and both orders must fall inside the range.
        if (Objects.equals(queryPo.getFlag(), 1)) {
            whereSql.append(" and om1.work_date between ").append(queryPo.getStartDateTime()).append(" and ").append(queryPo.getEndDateTime());
            whereSql.append(" and om2.work_date between ").append(queryPo.getStartDateTime()).append(" and ").append(queryPo.getEndDateTime());
        } else if (Objects.equals(queryPo.getFlag(), 2)) {
            whereSql.append(" and os1.checkout_time between ").append(queryPo.getStartDateTime());
            whereSql.append(" and ").append(queryPo.getEndDateTime());
            whereSql.append(" and os2.checkout_time between ").append(queryPo.getStartDateTime());
            whereSql.append(" and ").append(queryPo.getEndDateTime());
        } else {
            whereSql.append(" and om1.create_time between ").append(queryPo.getStartDateTime());
            whereSql.append(" and ").append(queryPo.getEndDateTime());
            whereSql.append(" and om2.create_time between ").append(queryPo.getStartDateTime());
            whereSql.append(" and ").append(queryPo.getEndDateTime());
        }
        // These filter strings are inserted as written, so each must already be a comma-separated
        // list of SQL literals. Every filter is applied to both orders of the pair.
        if (StringUtils.isNotEmpty(queryPo.getTimeSlotIds())) {
            whereSql.append(" and sale1.time_id in (").append(queryPo.getTimeSlotIds()).append(") ");
            whereSql.append(" and sale2.time_id in (").append(queryPo.getTimeSlotIds()).append(") ");
        }
        if (StringUtils.isNotEmpty(queryPo.getClasses())) {
            whereSql.append(" and om1.classes in (").append(queryPo.getClasses()).append(") ");
            whereSql.append(" and om2.classes in (").append(queryPo.getClasses()).append(") ");
        }
        if (StringUtils.isNotEmpty(queryPo.getAccountIds())) {
            whereSql.append(" and om1.operator_id in (").append(queryPo.getAccountIds()).append(") ");
            whereSql.append(" and om2.operator_id in (").append(queryPo.getAccountIds()).append(") ");
        }
        if (StringUtils.isNotEmpty(queryPo.getPlatformTypes())) {
            whereSql.append(" and om1.platform_type in (").append(queryPo.getPlatformTypes()).append(") ");
            whereSql.append(" and om2.platform_type in (").append(queryPo.getPlatformTypes()).append(") ");
        }
        if (StringUtils.isNotEmpty(queryPo.getTableAreas())) {
            whereSql.append(" and area1.area_id in (").append(queryPo.getTableAreas()).append(") ");
            whereSql.append(" and area2.area_id in (").append(queryPo.getTableAreas()).append(") ");
        }
        if (StringUtils.isNotEmpty(queryPo.getOrderTypes())) {
            whereSql.append(" and om1.business_type in ( ").append(queryPo.getOrderTypes()).append(") ");
            whereSql.append(" and om2.business_type in ( ").append(queryPo.getOrderTypes()).append(") ");
        }
        // A pair qualifies only when the signed actual receipts cancel out. 50 with pass 1 plus 50
        // with pass -1 gives 0, while a partial refund of 20 leaves 30 and the pair is skipped.
        whereSql.append(" and (om1.actual_receipt_amount * om1.order_pass + om2.actual_receipt_amount * om2.order_pass) = 0 ");
        sql.append(whereSql);
        // These exists checks repeat the status condition of the os1 and os2 joins against the
        // live status table.
        sql.append(" and exists (SELECT 1 FROM tbl_order_status os WHERE os.order_no = r.order_no AND os.order_status IN (20, 30)) ")
                .append(" and exists (SELECT 1 FROM tbl_order_status os WHERE os.order_no = r.relation_order_no AND os.order_status IN (20, 30)) ");

        sql.append(" union all ");
        sql.append(" select  r.order_no as orderNo1, ")
                .append(" r.relation_order_no as orderNo2 ");
        // The backup branch reuses the same whereSql over the backup master and status tables, so
        // a branch returns a pair only when both master rows sit in that branch's tables.
        sql.append(" from (select * from tbl_order_refund union all select * from tbl_order_refund_bak) ")
                .append(" r ")
                .append(" inner join tbl_order_master_bak  om1  on r.order_no = om1.order_no")
                .append(" inner join tbl_order_master_bak  om2  on r.relation_order_no = om2.order_no")
                .append(" inner join tbl_order_status_bak  os1  on r.order_no = os1.order_no AND os1.order_status IN (20, 30) ")
                .append(" inner join tbl_order_status_bak  os2  on r.relation_order_no = os2.order_no AND os2.order_status IN (20, 30) ");
        if (StringUtils.isNotEmpty(queryPo.getTimeSlotIds()) && StringUtils.isEmpty(queryPo.getTableAreas())) {
            sql.append(" inner join tbl_order_sale_bak  sale1  on r.order_no = sale1.order_no ")
                    .append(" inner join tbl_order_sale_bak  sale2  on r.relation_order_no = sale2.order_no ");
        }
        if (StringUtils.isNotEmpty(queryPo.getTableAreas())) {
            sql.append(" inner join tbl_order_sale_bak  sale1  on r.order_no = sale1.order_no ")
                    .append(" inner join tbl_order_sale_bak  sale2  on r.relation_order_no = sale2.order_no ")
                    .append(" left join tbl_table_area area1  on area1.area_id = sale1.area_id ")
                    .append(" left join tbl_table_area area2  on area2.area_id = sale2.area_id ");
        }
        sql.append(whereSql)
                .append(" and exists (SELECT 1 FROM tbl_order_status_bak os WHERE os.order_no = r.order_no AND os.order_status IN (20, 30)) ")
                .append(" and exists (SELECT 1 FROM tbl_order_status_bak os WHERE os.order_no = r.relation_order_no AND os.order_status IN (20, 30)) ");
        // In each result row the refund record's order_no comes first and its relation_order_no
        // second.
        sql = new StringBuffer(String.format("select t.orderNo1, t.orderNo2 from (%s) t", sql));
        return queryBySql(sql.toString()).getResults();
    }

    /**
     * 通过指定时间段获取所有的工作日和订单编号
     *
     * @param startWorkDate
     * @param endWorkDate
     * @return
     * @throws SQLException
     */
    default List<OrderMaster> queryOrderNoListByWorkDate(Long startWorkDate, Long endWorkDate) throws SQLException {

        // The start is exclusive and the end inclusive, and both bounds are passed as strings.
        return queryListBySql("select order_no,work_date from tbl_order_master where work_date > ? and work_date <= ?",
                String.valueOf(startWorkDate), String.valueOf(endWorkDate));
    }

    /**
     * Buckets orders by creation time into slots of getTimeInterval seconds. The timestamp minus
     * its remainder modulo the interval gives the slot start, FROM_UNIXTIME renders it as
     * date-time text, and characters 12 to 16 keep the hour and minute. With an interval of 1800,
     * an order created at 10:47:12 lands in "10:30".
     */
    default List<String[]> getTimeIntervalMasterInfo(TimeIntervalReportPo timeIntervalReportPo) throws SQLException {
        StringBuffer sql = new StringBuffer(" select ")
                .append(" business_type as businessType, ")
                .append(" substr(FROM_UNIXTIME(UNIX_TIMESTAMP(om.create_time) - MOD(UNIX_TIMESTAMP(om.create_time), ")
                .append(timeIntervalReportPo.getTimeInterval())
                .append(")), 12, 5) AS timePeriod, ")
                .append(" ifnull(SUM(om.order_total_amount * om.order_pass), 0) AS orderAmount, ")
                .append(" ifnull(SUM(om.actual_receipt_amount * om.order_pass), 0) AS actualAmount ");
        StringBuffer masterSql = new StringBuffer(sql)
                .append(" from tbl_order_master om ")
                .append(" left join tbl_order_status os ")
                .append(" on om.order_no = os.order_no ");
        // The StringBuffer returned by getTimeIntervalReportWhereSql gets the group by appended
        // here and is then reused for the backup branch.
        StringBuffer whereSql = commonWhereSql.getTimeIntervalReportWhereSql(timeIntervalReportPo);
        whereSql.append(" group by timePeriod, business_type ");
        masterSql.append(whereSql);

        masterSql.append(" union all ");
        // The select prefix in sql is appended a second time so the backup branch has the same
        // columns.
        masterSql.append(sql)
                .append(" from tbl_order_master_bak om ")
                .append(" left join tbl_order_status_bak os ")
                .append(" on om.order_no = os.order_no ")
                .append(whereSql);

        // Rows are sorted by the hour-and-minute text. Both parts are zero-padded, so lexical
        // order is chronological within a day.
        sql = new StringBuffer(String.format("select timePeriod, businessType, sum(orderAmount), sum(actualAmount) from (%s) t" +
                " group by businessType, timePeriod ORDER BY timePeriod", masterSql));
        return queryBySql(sql.toString()).getResults();
    }

    /**
     * Applies the same filters as getTimeIntervalMasterInfo but without time buckets. It gives one
     * signed order amount and actual amount per business type.
     */
    default List<String[]> getTotalTimeIntervalMasterInfo(TimeIntervalReportPo timeIntervalReportPo) throws SQLException {
        StringBuffer sql = new StringBuffer(" select ")
                .append(" business_type as businessType, ")
                .append(" ifnull(SUM(om.order_total_amount * om.order_pass), 0) AS orderAmount, ")
                .append(" ifnull(SUM(om.actual_receipt_amount * om.order_pass), 0) AS actualAmount ");
        StringBuffer masterSql = new StringBuffer(sql)
                .append(" from tbl_order_master om ")
                .append(" left join tbl_order_status os ")
                .append(" on om.order_no = os.order_no ");
        StringBuffer whereSql = commonWhereSql.getTimeIntervalReportWhereSql(timeIntervalReportPo);
        whereSql.append(" group by business_type ");
        masterSql.append(whereSql);

        masterSql.append(" union all ");
        masterSql.append(sql)
                .append(" from tbl_order_master_bak om ")
                .append(" left join tbl_order_status_bak os ")
                .append(" on om.order_no = os.order_no ")
                .append(whereSql);

        sql = new StringBuffer(String.format("select businessType, sum(orderAmount), sum(actualAmount) from (%s) t group by businessType", masterSql));
        return queryBySql(sql.toString()).getResults();
    }

    /**
     * Writes status to takeout_print_status, not to print_count, for every row with the order
     * number.
     */
    default void settingPrintCountByOrderNo(String orderNo, int status) throws SQLException {
        UpdateBuilder<OrderMaster, Long> builder = updateBuilder();
        builder.updateColumnValue("takeout_print_status", status);
        builder.where().eq("order_no", orderNo);
        builder.update();
    }

    /**
     * Returns the number of rows update() reports as changed, which is 0 when no row has the order
     * number.
     */
    default int updatePrintCountByOrderNo(String orderNo, int printCount) throws SQLException {
        UpdateBuilder<OrderMaster, Long> builder = updateBuilder();
        builder.updateColumnValue("print_count", printCount);
        builder.where().eq("order_no", orderNo);
        int count = builder.update();
        return count;
    }

    /**
     * Changes the two discounts and the actual receipt but not the total, matched by order_no.
     * revision is the passed value plus one.
     */
    default void updateOrderAmount(OrderMaster orderMaster) throws SQLException {
        UpdateBuilder<OrderMaster, Long> builder = updateBuilder();
        builder.updateColumnValue("order_discount_amount", orderMaster.getOrderDiscountAmount());
        builder.updateColumnValue("pay_discount_amount", orderMaster.getPayDiscountAmount());
        builder.updateColumnValue("actual_receipt_amount", orderMaster.getActualReceiptAmount());
        builder.updateColumnValue("revision", orderMaster.getRevision() + 1);
        builder.where().eq("order_no", orderMaster.getOrderNo());
        builder.update();
    }

    /**
     * Reads only work_date and order_no for the given order numbers; no is_test or is_del
     * condition is applied.
     */
    default List<OrderMaster> queryNoTestByOrderNoList(List<String> originOrderNos) throws SQLException {
        return queryBuilder()
                .selectColumns("work_date", "order_no")
                .where().in("order_no", originOrderNos).query();
    }

    /**
     * Returns the external order numbers of non-booked sales (book_type 0) on the given work date,
     * for a fixed set of platform types. The first column of each result row is taken.
     */
    default List<String> listExtOrderNoByWorkDate(Long workDate) throws SQLException {
        String sql = "select om.ext_order_no from tbl_order_master om, tbl_order_sale os where om.order_no = os.order_no " +
                "and os.book_type = 0 " +
                "and om.work_date = " + workDate + " " +
                "and om.platform_type in(1, 2, 3, 4, 13, 15, 20)";
        return queryBySql(sql).getResults().stream().map(i -> i[0]).collect(Collectors.toList());
    }

    /**
     * Incremented inside the SQL, so it does not depend on the caller's copy of revision.
     */
    default void updateRevision(String orderNo) {
        updateBySql("update tbl_order_master set revision = revision + 1 where order_no = " + quoteLiteral(orderNo));
    }

    /**
     * count(*) returns one row even over no matches, so get(0) is present. The count text is
     * parsed into an Integer.
     */
    default Integer getOrderByWorkDate(Long workDate) throws SQLException {
        List<String[]> list = queryBySql("select count(*) from tbl_order_master where work_date = ?", String.valueOf(workDate)).getResults();
        return Integer.valueOf(list.get(0)[0]);
    }

    /**
     * Only the total and the goods quantity are zeroed. updateByRevoke, by contrast, also clears
     * discounts, receipts and the operator.
     */
    default void resetDataWhenCancel(String orderNo) throws SQLException {
        UpdateBuilder<OrderMaster, Long> builder = updateBuilder();
        builder.updateColumnValue("order_total_amount", BigDecimal.ZERO);
        builder.updateColumnValue("goods_total_qty", BigDecimal.ZERO);
        builder.where().eq("order_no", orderNo);
        builder.update();
    }

    /**
     * Sets work_date for one order through update(), with no revision change.
     */
    default void updateWorkDate(String orderNo, Integer workDate) throws SQLException {
        UpdateBuilder<OrderMaster, Long> builder = updateBuilder();
        builder.updateColumnValue("work_date", workDate);
        builder.where().eq("order_no", orderNo);
        builder.update();
    }

    /**
     * Counts paid, non-deleted forward orders (order_tags 1) of business types 1 to 4 on the given
     * work date, checked out no later than checkoutTime. The status.is_del condition in the where
     * clause drops orders without a status row, so the left join acts as an inner join here. The
     * single count string is parsed to Long.
     */
    default Long countPaySuccessOrder(Long workDate, Long checkoutTime, List<Integer> platformTypes) throws SQLException {
        String platformTypeIds = platformTypes.stream().map(String::valueOf).collect(Collectors.joining(","));
        String sql = "select count(1) from tbl_order_master basic " +
                "left join tbl_order_status status on status.order_no = basic.order_no " +
                "where basic.is_del = 0 and status.is_del = 0 and basic.order_tags = 1 and basic.business_type in (1,2,3,4) " +
                "and status.is_pay = 1 and basic.work_date = ? " +
                "and status.checkout_time <= ? " +
                "and basic.platform_type in(" + platformTypeIds + ")";
        return Long.valueOf(queryBySql(sql, String.valueOf(workDate), String.valueOf(checkoutTime)).getFirstResult()[0]);
    }

    /**
     * Returns one row per work date in the inclusive range that has at least one paid, non-deleted
     * forward order. Dates without such orders are absent rather than reported as zero.
     */
    default List<HistoryOrderCntDTO> listHistoryPaySuccessOrder(Long startWorkDate, Long endWorkDate, List<Integer> platformTypes) throws SQLException {
        String platformTypeIds = platformTypes.stream().map(String::valueOf).collect(Collectors.joining(","));
        StringBuilder sql = new StringBuilder()
                .append("select work_date as workDate, ifnull(count(1), 0) as orderNum ")
                .append("      from tbl_order_master basic ")
                .append("               inner join tbl_order_status status on status.order_no = basic.order_no ")
                .append("      where basic.is_del = 0 ")
                .append("        and basic.order_tags = 1 ")
                .append("        and status.is_pay = 1 ")
                .append("        and basic.work_date >= ").append(startWorkDate).append(" ")
                .append("        and basic.work_date <= ").append(endWorkDate).append(" ")
                .append("        and basic.platform_type in(").append(platformTypeIds).append(") ")
                .append("      group by work_date");
        return queryListToBeanClassBySql(sql.toString(), HistoryOrderCntDTO.class);
    }

    /**
     * Sets the flag on every row with the bill number.
     */
    default void updateWaitConfirmOrder(String billNo, Integer orderValue) throws SQLException {
        UpdateBuilder<OrderMaster, Long> updateBuilder = updateBuilder();
        updateBuilder
                .updateColumnValue("wait_confirm_order", orderValue)
                .where().eq("bill_no", billNo);
        updateBuilderExec(updateBuilder);
    }

    /**
     * Updates remark, the service fee settings and the audit fields by id, with no revision
     * change.
     */
    default void updateByChangeTable(OrderMaster orderMaster) throws SQLException {
        UpdateBuilder<OrderMaster, Long> updateBuilder = updateBuilder();
        updateBuilder
                .updateColumnValue("remark", orderMaster.getRemark())
                .updateColumnValue("service_fee", orderMaster.getServiceFee())
                .updateColumnValue("service_fee_type", orderMaster.getServiceFeeType())
                .updateColumnValue("update_by", orderMaster.getUpdateBy())
                .updateColumnValue("update_time", orderMaster.getUpdateTime())
                .where()
                .eq("id", orderMaster.getId());
        updateBuilder.update();
    }

    /**
     * Applies the same upload flag to matching rows in both the live and backup master tables,
     * wherever the rows sit. The failure reason is cut to its first 2000 characters, so a
     * 2500-character reason stores 2000. A null or empty reason leaves the stored one unchanged.
     */
    default void updateIsUploaded(List<String> orderNos, Integer isUploaded, String failReason) throws SQLException {
        UpdateBuilder<OrderMaster, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("is_uploaded", isUploaded);
        if (StringUtils.isNotEmpty(failReason)) {
            updateBuilder.updateColumnValue("upload_fail_reason", failReason.substring(0, Math.min(2000, failReason.length())));
        }
        updateBuilder.where().in("order_no", orderNos);
        updateBuilderExec(updateBuilder);

        // This local variable names the interface constant explicitly and refers to the same
        // shared instance.
        OrderMasterBakDao orderMasterBakDao = OrderMasterDao.orderMasterBakDao;
        UpdateBuilder<OrderMasterBak, Long> updateBuilder1 = orderMasterBakDao.updateBuilder();
        updateBuilder1.updateColumnValue("is_uploaded", isUploaded);
        if (StringUtils.isNotEmpty(failReason)) {
            updateBuilder1.updateColumnValue("upload_fail_reason", failReason.substring(0, Math.min(2000, failReason.length())));
        }
        updateBuilder1.where().in("order_no", orderNos);
        orderMasterBakDao.updateBuilderExec(updateBuilder1);
    }

    /**
     * Collects bill numbers matching the list filters from both tables. union all does not remove
     * bills found in both, so the same number can appear twice.
     */
    default List<String> listBillNo(OrderListDTO orderListDTO) throws SQLException {
        StringBuilder sql = new StringBuilder();
        sql.append("select distinct om.bill_no from tbl_order_master om");
        appendWhere(sql, orderListDTO, false);
        sql.append(" union all ");
        sql.append("select distinct om.bill_no from tbl_order_master_bak om");
        appendWhere(sql, orderListDTO, true);

        // With search text, getParams supplies sixteen copies of it, covering the eight
        // placeholders in each of the two branches that appendWhere writes.
        return (StringUtils.isNotBlank(orderListDTO.getSearchText()) ? queryBySql(sql.toString(), getParams(orderListDTO).toArray(new String[0])) : queryBySql(sql.toString())).getResults().stream().map(i -> i[0]).collect(Collectors.toList());
    }

    /**
     * 搜索参数，对应主表与备份表中的全部占位符
     */
    static List<String> getParams(OrderListDTO orderListDTO) {
        // The count must equal the placeholders appendWhere writes per branch (eight) times the
        // two branches in listBillNo. Adding a search column there means adding two entries here.
        List<String> result = new ArrayList<>();
        result.add(orderListDTO.getSearchText());
        result.add(orderListDTO.getSearchText());
        result.add(orderListDTO.getSearchText());
        result.add(orderListDTO.getSearchText());
        result.add(orderListDTO.getSearchText());
        result.add(orderListDTO.getSearchText());
        result.add(orderListDTO.getSearchText());
        result.add(orderListDTO.getSearchText());
        result.add(orderListDTO.getSearchText());
        result.add(orderListDTO.getSearchText());
        result.add(orderListDTO.getSearchText());
        result.add(orderListDTO.getSearchText());
        result.add(orderListDTO.getSearchText());
        result.add(orderListDTO.getSearchText());
        result.add(orderListDTO.getSearchText());
        result.add(orderListDTO.getSearchText());
        return result;
    }

    /**
     * Joins are added only for filters that need them: status rows for a status filter, payment
     * rows for a pay method filter, and sale plus detail rows for a text search. The detail join
     * can yield one row per goods line, which the distinct in listBillNo collapses.
     */
    default void appendWhere(StringBuilder sql, OrderListDTO orderListDTO, boolean isBak) {
        if (CollectionUtils.isNotEmpty(orderListDTO.getOrderStatusList())) {
            sql.append(" left join");
            if (isBak) {
                sql.append(" tbl_order_status_bak");
            } else {
                sql.append(" tbl_order_status");
            }
            sql.append(" os on om.bill_no = os.bill_no");
        }
        if (CollectionUtils.isNotEmpty(orderListDTO.getPayMethodList())) {
            sql.append(" left join");
            if (isBak) {
                sql.append(" tbl_order_pay_bak");
            } else {
                sql.append(" tbl_order_pay");
            }
            sql.append(" op on om.bill_no = op.bill_no");
        }
        if (StringUtils.isNotBlank(orderListDTO.getSearchText())) {
            sql.append(" left join");
            if (isBak) {
                sql.append(" tbl_order_sale_bak");
            } else {
                sql.append(" tbl_order_sale");
            }
            sql.append(" osa on om.bill_no = osa.bill_no");
            sql.append(" left join");
            if (isBak) {
                sql.append(" tbl_order_detail_bak");
            } else {
                sql.append(" tbl_order_detail");
            }
            sql.append(" od on om.bill_no = od.bill_no");
        }
        // dateType 1 compares order_create_time, and any other value compares work_date. Both use
        // inclusive bounds from the same start and end fields.
        if (orderListDTO.getDateType() == 1) {
            sql.append(" where om.order_create_time >= ");
            sql.append(orderListDTO.getOrderCreateTimeStart());
            sql.append(" and om.order_create_time <= ");
            sql.append(orderListDTO.getOrderCreateTimeEnd());
        } else {
            sql.append(" where om.work_date >= ");
            sql.append(orderListDTO.getOrderCreateTimeStart());
            sql.append(" and om.work_date <= ");
            sql.append(orderListDTO.getOrderCreateTimeEnd());
        }
        if (CollectionUtils.isNotEmpty(orderListDTO.getBusinessTypeList())) {
            sql.append(" and om.business_type in (");
            sql.append(StringUtils.join(orderListDTO.getBusinessTypeList(), ","));
            sql.append(")");
        }
        // The order mark list is applied as a filter on is_test.
        if (CollectionUtils.isNotEmpty(orderListDTO.getOrderMarkList())) {
            sql.append(" and om.is_test in (");
            sql.append(StringUtils.join(orderListDTO.getOrderMarkList(), ","));
            sql.append(")");
        }
        if (CollectionUtils.isNotEmpty(orderListDTO.getPlatformTypeList())) {
            sql.append(" and om.platform_type in (");
            sql.append(StringUtils.join(orderListDTO.getPlatformTypeList(), ","));
            sql.append(")");
        }
        if (CollectionUtils.isNotEmpty(orderListDTO.getUploadTypeList())) {
            sql.append(" and om.is_uploaded in (");
            sql.append(StringUtils.join(orderListDTO.getUploadTypeList(), ","));
            sql.append(")");
        }
        if (CollectionUtils.isNotEmpty(orderListDTO.getOrderStatusList())) {
            sql.append(" and os.order_status in (");
            sql.append(StringUtils.join(orderListDTO.getOrderStatusList(), ","));
            sql.append(")");
        }
        if (CollectionUtils.isNotEmpty(orderListDTO.getPayMethodList())) {
            sql.append(" and op.pay_subject_code in (");
            sql.append(orderListDTO.getPayMethodList().stream().map(OrderMasterDao::quoteLiteral).collect(Collectors.joining(",")));
            sql.append(")");
        }
        if (StringUtils.isNotBlank(orderListDTO.getSearchText())) {
            // Fuzzy matching is used only when isAccurateSearch equals YesNoEnum.NO's code. Any
            // other value, null included, selects exact matching. Both forms write eight
            // placeholders.
            if (YesNoEnum.NO.getCode().equals(orderListDTO.getIsAccurateSearch())) {
                sql.append(" and (om.bill_no like CONCAT('%', ?, '%')");
                sql.append(" or om.order_no like CONCAT('%', ?, '%')");
                sql.append(" or om.ext_order_no like CONCAT('%', ?, '%')");
                sql.append(" or om.platform_order_no like CONCAT('%', ?, '%')");
                sql.append(" or om.user_phone like CONCAT('%', ?, '%')");
                sql.append(" or osa.table_name like CONCAT('%', ?, '%')");
                sql.append(" or osa.receiver_mobile like CONCAT('%', ?, '%')");
                sql.append(" or od.goods_name like CONCAT('%', ?, '%')");
                sql.append(")");
            } else {
                sql.append(" and (om.bill_no = ?");
                sql.append(" or om.order_no = ?");
                sql.append(" or om.ext_order_no = ?");
                sql.append(" or om.platform_order_no = ?");
                sql.append(" or om.user_phone = ?");
                sql.append(" or osa.table_name = ?");
                sql.append(" or osa.receiver_mobile = ?");
                sql.append(" or od.goods_name = ?");
                sql.append(")");
            }
        }
    }

    /**
     * Returns at most 100 uploaded orders with a work date on or before the given one.
     */
    default List<OrderMaster> queryDaysAgoOrderNos(Long twoDaysAgo) throws SQLException {
        return queryListBySql("select order_no from tbl_order_master where is_uploaded=1 and work_date <= " + twoDaysAgo + " limit 100");
    }

    /**
     * Works like listExtOrderNoByExtOrderNos but returns the order_no of each matching non-deleted
     * row.
     */
    default List<String> queryOrderNoListByExtOrderNos(List<String> extOrderNos) throws SQLException {
        return queryBuilder().selectColumns("order_no").where().in("ext_order_no", extOrderNos).and().eq("is_del", 0).query().stream().map(OrderMaster::getOrderNo).collect(Collectors.toList());
    }

    /**
     * 将值转为带引号的 SQL 字符串字面量
     */
    private static String quoteLiteral(Object value) {
        // Doubles each backslash, then each single quote, and wraps the result in quotes, so it's
        // becomes 'it''s' and a\b becomes 'a\\b'. A null value becomes the literal 'null'.
        return "'" + String.valueOf(value).replace("\\", "\\\\").replace("'", "''") + "'";
    }

    /**
     * 将受检异常原样抛出，无需在方法签名中声明
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at run time and the
        // original throwable propagates. At call sites T is inferred as RuntimeException, which
        // lets checked exceptions pass without being declared.
        throw (T) thrown;
    }
}
