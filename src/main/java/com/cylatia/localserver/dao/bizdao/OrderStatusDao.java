/*
 * Provides data access for order status rows. It uses ORMLite query and update builders for
 * single-order lookups and field updates, and hand-built SQL for closed-order lists and
 * reverse-checkout reports. Update methods either write a fixed set of columns keyed by id, or
 * write only the non-null fields of the passed entity keyed by bill or order number. The report
 * queries run one WHERE fragment against the live tables and their _bak copies joined with union
 * all, so the methods that bind arguments pass each argument list twice, in placeholder order.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.BusinessDataPO;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.dao.po.RevCheckoutReportPO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

public interface OrderStatusDao extends CommonBaseDao<OrderStatus, Long> {

    /**
     * Interface fields are implicitly static and final, so this bean is looked up once, when the
     * interface is initialised. It supplies the report filter used by getRevCheckoutByCondition.
     */
    CommonWhereSql commonWhereSql = PosContext.getBean(CommonWhereSql.class);

    static OrderStatusDao getInstance() {
        return (OrderStatusDao) DaoFactory.getInstance(OrderStatus.class);
    }

    default OrderStatus getOrderStatusByBillNo(String billNo) throws SQLException {
        // Unlike getOrderStatus and getOrderStatusByOrderNo, this lookup has no is_del filter, so
        // it can return a deleted row. If several rows share the bill number, only the first is
        // returned.
        return this.queryBuilder().where().eq("bill_no", billNo).queryForFirst();
    }

    default OrderStatus getOrderStatus(String billNo) throws SQLException {
        // Only the order_status column is requested, so callers should read nothing but
        // getOrderStatus() from the result. Rows with is_del other than 0 are skipped, and null is
        // returned when nothing matches.
        OrderStatus result = this.queryBuilder().selectColumns("order_status").where().eq("bill_no", billNo).and().eq("is_del", 0).queryForFirst();
        return result;
    }

    default OrderStatus getOrderStatusByOrderNo(String orderNo) throws SQLException {
        return this.queryBuilder().where().eq("order_no", orderNo).and().eq("is_del", 0).queryForFirst();
    }

    default void updateByPay(OrderStatus orderStatus) throws SQLException {
        UpdateBuilder<OrderStatus, Long> updateBuilder = this.updateBuilder();
        // Every listed column is written, including nulls, so the caller must fill all payment and
        // checkout fields. The row is matched on its primary key id.
        updateBuilder.updateColumnValue("is_pay", orderStatus.getIsPay()).updateColumnValue("order_status", orderStatus.getOrderStatus()).updateColumnValue("pay_time", orderStatus.getPayTime()).updateColumnValue("pay_method", orderStatus.getPayMethod()).updateColumnValue("checkout_by", orderStatus.getCheckoutBy()).updateColumnValue("checkout_time", orderStatus.getCheckoutTime()).updateColumnValue("update_time", orderStatus.getUpdateTime()).updateColumnValue("update_by", orderStatus.getUpdateBy()).where().eq("id", orderStatus.getId());
        this.updateBuilderExec(updateBuilder);
    }

    // platformType is appended to the statement as an extra SQL condition
    default List<String[]> listClosedOrderNoByClasses(String today, String classes, Integer orderStatus, String platformType) throws SQLException {
        // The left joins reach a refund order through tbl_order_refund. An order is kept when it
        // has no refund order (ros.order_status is null) or when its refund order's status is not
        // 30. Because platformType is concatenated directly after the checkout_time condition, it
        // must be empty or begin with its own connective such as " and ".
        String sql = "select om.order_no from tbl_order_status os inner join tbl_order_master om on os.order_no = om.order_no left join tbl_order_refund tor on om.order_no = tor.relation_order_no left join tbl_order_master rom on tor.order_no = rom.order_no left join tbl_order_status ros on rom.order_no = ros.order_no where (ros.order_status is null or ros.order_status != 30) and om.business_type in(1, 2, 3) and om.classes = ? and os.order_status = ? and os.checkout_time >= ? " + platformType;
        // Bound values follow placeholder order: classes, then status, then the checkout lower
        // bound. orderStatus must be non-null because toString() is called on it. Each returned
        // row is a one-element array holding the order number.
        GenericRawResults<String[]> results = this.queryBySql(sql, classes, orderStatus.toString(), today);
        return results.getResults();
    }

    default List<OrderStatus> getListByDateTimeAndStatus(Long orgId, Long startDateTime, Long endDateTime, Integer orderStatus, Boolean hasTest) throws SQLException {
        QueryBuilder<OrderStatus, Long> queryBuilder = this.queryBuilder();
        // 是否包含测试数据
        if (!hasTest) {
            queryBuilder = queryBuilder.join("order_no", "order_no", OrderMasterDao.getInstance().getJoinSubQuery4TestOrder());
        }
        // Both checkout_time bounds are inclusive (ge and le).
        return queryBuilder.where().eq("org_id", orgId).and().eq("order_status", orderStatus).and().ge("checkout_time", startDateTime).and().le("checkout_time", endDateTime).query();
    }

    /**
     * Only non-null fields become SET columns, so a caller can change one field without clearing
     * the others. Every row carrying the bill number is updated, regardless of is_del.
     */
    default void updateByBillNo(OrderStatus orderStatus) throws SQLException {
        UpdateBuilder<OrderStatus, Long> updateBuilder = this.updateBuilder();
        if (Objects.nonNull(orderStatus.getOrderStatus())) {
            updateBuilder.updateColumnValue("order_status", orderStatus.getOrderStatus());
        }
        if (Objects.nonNull(orderStatus.getMakeCompleteStatus())) {
            updateBuilder.updateColumnValue("make_complete_status", orderStatus.getMakeCompleteStatus());
        }
        if (Objects.nonNull(orderStatus.getMakeCompleteTime())) {
            updateBuilder.updateColumnValue("make_complete_time", orderStatus.getMakeCompleteTime());
        }
        if (Objects.nonNull(orderStatus.getAllDishesServed())) {
            updateBuilder.updateColumnValue("all_dishes_served", orderStatus.getAllDishesServed());
        }
        updateBuilder.where().eq("bill_no", orderStatus.getBillNo());
        updateBuilder.update();
    }

    /**
     * This uses the same partial-update rule as updateByBillNo, but over more fields and keyed on
     * order_no. The returned count is the number of rows changed, so 0 means no row had that order
     * number.
     */
    default int updateByOrderNo(OrderStatus orderStatus) throws SQLException {
        UpdateBuilder<OrderStatus, Long> updateBuilder = this.updateBuilder();

        if (Objects.nonNull(orderStatus.getOrderStatus())) {
            updateBuilder.updateColumnValue("order_status", orderStatus.getOrderStatus());
        }
        if (Objects.nonNull(orderStatus.getThirdOrderStatus())) {
            updateBuilder.updateColumnValue("third_order_status", orderStatus.getThirdOrderStatus());
        }
        if (Objects.nonNull(orderStatus.getRefundAuditBy())) {
            updateBuilder.updateColumnValue("refund_audit_by", orderStatus.getRefundAuditBy());
        }
        if (Objects.nonNull(orderStatus.getRefundAuditTime())) {
            updateBuilder.updateColumnValue("refund_audit_time", orderStatus.getRefundAuditTime());
        }
        if (Objects.nonNull(orderStatus.getRefuseBy())) {
            updateBuilder.updateColumnValue("refuse_by", orderStatus.getRefuseBy());
        }
        if (Objects.nonNull(orderStatus.getRefuseReason())) {
            updateBuilder.updateColumnValue("refuse_reason", orderStatus.getRefuseReason());
        }
        if (Objects.nonNull(orderStatus.getRefuseTime())) {
            updateBuilder.updateColumnValue("refuse_time", orderStatus.getRefuseTime());
        }
        if (Objects.nonNull(orderStatus.getMakeCompleteStatus())) {
            updateBuilder.updateColumnValue("make_complete_status", orderStatus.getMakeCompleteStatus());
        }
        if (Objects.nonNull(orderStatus.getMakeCompleteTime())) {
            updateBuilder.updateColumnValue("make_complete_time", orderStatus.getMakeCompleteTime());
        }
        if (Objects.nonNull(orderStatus.getAllDishesServed())) {
            updateBuilder.updateColumnValue("all_dishes_served", orderStatus.getAllDishesServed());
        }
        updateBuilder.where().eq("order_no", orderStatus.getOrderNo());
        return updateBuilder.update();
    }

    default String getBillNoByOrderNo(String orderNo) throws SQLException {
        // getFirstResult yields null when no row matches, and that is passed on as a null bill
        // number instead of an exception.
        String[] row = this.queryBySql("select bill_no from tbl_order_status where order_no = ?", orderNo).getFirstResult();
        return row == null ? null : row[0];
    }

    default void updateIsPayByOrderNo(Integer isPay, String orderNo) throws SQLException {
        UpdateBuilder<OrderStatus, Long> updateBuilder = this.updateBuilder();
        updateBuilder.updateColumnValue("is_pay", isPay);
        updateBuilder.where().eq("order_no", orderNo);
        updateBuilder.update();
    }

    default void updateByCheckout(OrderStatus orderStatus) throws SQLException {
        UpdateBuilder<OrderStatus, Long> updateBuilder = this.updateBuilder();
        // update_by and update_time are copied from the reverse-checkout operator and time, so the
        // row's last-update stamp matches the reverse checkout. All columns are written even if
        // null.
        updateBuilder.updateColumnValue("order_status", orderStatus.getOrderStatus()).updateColumnValue("rev_checkout_by", orderStatus.getRevCheckoutBy()).updateColumnValue("rev_checkout_count", orderStatus.getRevCheckoutCount()).updateColumnValue("rev_checkout_last_time", orderStatus.getRevCheckoutLastTime()).updateColumnValue("rev_checkout_reason", orderStatus.getRevCheckoutReason()).updateColumnValue("is_pay", orderStatus.getIsPay()).updateColumnValue("update_by", orderStatus.getRevCheckoutBy()).updateColumnValue("update_time", orderStatus.getRevCheckoutLastTime()).where().eq("id", orderStatus.getId());
        this.updateBuilderExec(updateBuilder);
    }

    default String[] getRevCheckoutByCondition(BusinessDataPO po) throws SQLException {

        // count() counts matching rows and sum() totals the reversal counts. ifnull turns an empty
        // match into 0 for each half.
        final StringBuffer sql = new StringBuffer(" select   ifnull(count(rev_checkout_count), 0) as revCheckoutCount,    ifnull(sum(rev_checkout_count), 0) as revCheckoutSum ")
            .append(" from tbl_order_status os left join tbl_order_master om  on om.order_no = os.order_no  left join tbl_order_sale sale  on sale.order_no = os.order_no  left join tbl_table_area area  on area.area_id = sale.area_id ");
        // "1=1" gives a WHERE that is always valid, so the fragments after it, such as the
        // rev_checkout_count condition below, can each start with " and".
        StringBuffer whereSql = new StringBuffer(" where 1=1 ");
        whereSql.append(commonWhereSql.getBusinessReportWhereSql(po));
        whereSql.append(" and os.rev_checkout_count > 0 ");

        // StringBuffer.append returns the same buffer, so sql1 is sql with both halves. The
        // identical whereSql is appended to each half; it refers only to the aliases os, om, sale
        // and area, which both halves define over the live and _bak tables.
        final StringBuffer sql1 = sql.append(whereSql).append(" union all  select   ifnull(count(rev_checkout_count), 0) as revCheckoutCount,    ifnull(sum(rev_checkout_count), 0) as revCheckoutSum  from tbl_order_status_bak os left join tbl_order_master_bak om  on om.order_no = os.order_no  left join tbl_order_sale_bak sale  on sale.order_no = os.order_no  left join tbl_table_area area  on area.area_id = sale.area_id ").append(whereSql);

        // The outer query adds the two one-row halves. For example, live (3, 5) and backup (1, 2)
        // give the single row ["4", "7"].
        final String finalSql = String.format("select ifnull(sum(t.revCheckoutCount), 0), ifnull(sum(t.revCheckoutSum), 0) from (%s) t", sql1);
        GenericRawResults<String[]> results = this.queryBySql(finalSql);
        return results.getFirstResult();
    }

    default List<String[]> getRevCheckoutReport(RevCheckoutReportPO po) throws SQLException {

        final StringBuffer sql = new StringBuffer(" select  om.work_date as workDate,  om.classes as classes,  om.order_no as orderNo,  os.order_status as orderStatus,  sale.table_name as tableName,  sale.dinners_number as dinnerNumber,  om.create_time as openTime,  os.checkout_time as checkoutTime,  om.order_total_amount as orderTotalAmount,  om.order_discount_amount+om.pay_discount_amount as orderDiscountAmount,  om.actual_receipt_amount as actualReceiptAmount,  os.rev_checkout_count as revCheckoutCount,  os.rev_checkout_last_time as lastRevCheckoutTime,  os.rev_checkout_reason as revCheckoutReason,  om.platform_type as platformType,  om.business_type as businessType,  om.order_type as orderType,  om.open_table_name as openTableName  from tbl_order_status os left join tbl_order_master om  on om.order_no = os.order_no  left join tbl_order_sale sale  on sale.order_no = os.order_no  left join tbl_table_info tb  on tb.table_id = sale.table_id ");

        // Fixed conditions: not deleted, at least one reverse checkout, status 10 or 20, and
        // business type 1 to 4. The optional filters below can only narrow this set.
        final StringBuffer whereSql = new StringBuffer(" where om.is_del = ").append(YesNoEnum.NO.getCode());
        final List<String> whereArgs = new ArrayList<>();
        whereSql.append(" and os.rev_checkout_count > 0 ");
        whereSql.append(" and os.order_status in (10, 20) ");
        whereSql.append(" and om.business_type in (1,2,3,4) ");

        // getHasTestQuery is unboxed, so it must not be null.
        if (!po.getHasTestQuery()) {
            whereSql.append(" and om.is_test != 1 ");
        }

        if (po.getWorkDate() != null) {
            whereSql.append(" and om.work_date = ").append(po.getWorkDate());
        }

        // A comma list becomes one placeholder per value, and the trimmed values are added to
        // whereArgs in the same order. For example, "10, 20" produces " and os.order_status in
        // (?,?) " with arguments ["10", "20"]. StringUtils.split drops empty tokens, so "10,,20"
        // yields two values.
        if (StringUtils.isNotBlank(po.getOrderStatus())) {
            String[] values = StringUtils.split(po.getOrderStatus(), ',');
            whereSql.append(" and os.order_status in (").append(StringUtils.repeat("?", ",", values.length)).append(") ");
            for (String value : values) {
                whereArgs.add(value.trim());
            }
        }

        if (StringUtils.isNotBlank(po.getBusinessTypes())) {
            String[] values = StringUtils.split(po.getBusinessTypes(), ',');
            whereSql.append(" and om.business_type in (").append(StringUtils.repeat("?", ",", values.length)).append(") ");
            for (String value : values) {
                whereArgs.add(value.trim());
            }
        }

        // The range applies only when both bounds are present; a single bound is ignored.
        if (Objects.nonNull(po.getSWorkDate()) && Objects.nonNull(po.getEWorkDate())) {
            whereSql.append(" and om.work_date between ").append(po.getSWorkDate()).append(" and ").append(po.getEWorkDate());
        }

        if (po.getSaleDate() != null) {
            // The sale date is extended with 000000 and 235959 to form the start and end of a day,
            // matched against checkout_time. For example, a date D becomes "between D000000 and
            // D235959".
            whereSql.append(" and os.checkout_time between ").append(po.getSaleDate() + "000000");
            whereSql.append(" and ").append(po.getSaleDate() + "235959");
        }

        if (Objects.nonNull(po.getSSaleDate()) && Objects.nonNull(po.getESaleDate())) {
            whereSql.append(" and os.checkout_time between ").append(po.getSSaleDate());
            whereSql.append(" and ").append(po.getESaleDate());
        }

        // allNotNull has the same both-or-nothing effect as the checks on the work and sale ranges
        // above.
        if (ObjectUtils.allNotNull(po.getSOpenDate(), po.getEOpenDate())) {
            whereSql.append(" and om.create_time between ").append(po.getSOpenDate());
            whereSql.append(" and ").append(po.getEOpenDate());
        }

        if (StringUtils.isNotEmpty(po.getClasses())) {
            String[] values = StringUtils.split(po.getClasses(), ',');
            whereSql.append(" and om.classes in (").append(StringUtils.repeat("?", ",", values.length)).append(") ");
            for (String value : values) {
                whereArgs.add(value.trim());
            }
        }

        if (StringUtils.isNotEmpty(po.getPlatformTypes())) {
            String[] values = StringUtils.split(po.getPlatformTypes(), ',');
            whereSql.append(" and platform_type in (").append(StringUtils.repeat("?", ",", values.length)).append(") ");
            for (String value : values) {
                whereArgs.add(value.trim());
            }
        }

        // whereSql appears twice in the final statement, so its arguments are repeated. The first
        // half's placeholders take the first copy and the union half takes the second. Two status
        // values therefore bind four arguments.
        final List<String> args = new ArrayList<>(whereArgs);
        args.addAll(whereArgs);

        // union all keeps every row from both the live and _bak tables, so no duplicates are
        // removed. This half has the same column list and joins as the first.
        final StringBuffer sql1 = sql.append(whereSql).append(" union all  select  om.work_date as workDate,  om.classes as classes,  om.order_no as orderNo,  os.order_status as orderStatus,  sale.table_name as tableName,  sale.dinners_number as dinnerNumber,  om.create_time as openTime,  os.checkout_time as checkoutTime,  om.order_total_amount as orderTotalAmount,  om.order_discount_amount+om.pay_discount_amount as orderDiscountAmount,  om.actual_receipt_amount as actualReceiptAmount,  os.rev_checkout_count as revCheckoutCount,  os.rev_checkout_last_time as lastRevCheckoutTime,  os.rev_checkout_reason as revCheckoutReason,  om.platform_type as platformType,  om.business_type as businessType,  om.order_type as orderType,  om.open_table_name as openTableName  from tbl_order_status_bak os left join tbl_order_master_bak om  on om.order_no = os.order_no  left join tbl_order_sale_bak sale  on sale.order_no = os.order_no  left join tbl_table_info tb  on tb.table_id = sale.table_id ").append(whereSql);

        final String finalSql = sql1.toString();
        GenericRawResults<String[]> results = this.queryBySql(finalSql, args.toArray(new String[0]));
        return results.getResults();
    }

    default String[] getRevCheckoutCountReport(RevCheckoutReportPO po) throws SQLException {
        // Unlike getRevCheckoutReport, each half aggregates to a single row of sums over the same
        // filters.
        final StringBuffer sql = new StringBuffer(" select  sum(sale.dinners_number) as dinnerNumber,  sum(om.order_total_amount) as orderTotalAmount,  sum(om.order_discount_amount+om.pay_discount_amount) as orderDiscountAmount,  sum(om.actual_receipt_amount) as actualReceiptAmount,  sum(os.rev_checkout_count) as revCheckoutCount ").append(" from tbl_order_status os left join tbl_order_master om  on om.order_no = os.order_no  left join tbl_order_sale sale  on sale.order_no = os.order_no  left join tbl_table_info tb  on tb.table_id = sale.table_id ");

        final StringBuffer whereSql = new StringBuffer(" where om.is_del = ").append(YesNoEnum.NO.getCode());
        final List<String> whereArgs = new ArrayList<>();
        whereSql.append(" and os.rev_checkout_count > 0 ");
        whereSql.append(" and os.order_status in (10, 20) ");
        whereSql.append(" and om.business_type in (1,2,3,4) ");

        if (!po.getHasTestQuery()) {
            whereSql.append(" and om.is_test != 1 ");
        }

        if (po.getWorkDate() != null) {
            whereSql.append(" and om.work_date = ").append(po.getWorkDate());
        }

        if (StringUtils.isNotBlank(po.getOrderStatus())) {
            String[] values = StringUtils.split(po.getOrderStatus(), ',');
            whereSql.append(" and os.order_status in (").append(StringUtils.repeat("?", ",", values.length)).append(") ");
            for (String value : values) {
                whereArgs.add(value.trim());
            }
        }

        if (StringUtils.isNotBlank(po.getBusinessTypes())) {
            String[] values = StringUtils.split(po.getBusinessTypes(), ',');
            whereSql.append(" and om.business_type in (").append(StringUtils.repeat("?", ",", values.length)).append(") ");
            for (String value : values) {
                whereArgs.add(value.trim());
            }
        }

        if (Objects.nonNull(po.getSWorkDate()) && Objects.nonNull(po.getEWorkDate())) {
            whereSql.append(" and om.work_date between ").append(po.getSWorkDate()).append(" and ").append(po.getEWorkDate());
        }

        if (po.getSaleDate() != null) {
            whereSql.append(" and os.checkout_time between ").append(po.getSaleDate() + "000000");
            whereSql.append(" and ").append(po.getSaleDate() + "235959");
        }

        if (Objects.nonNull(po.getSSaleDate()) && Objects.nonNull(po.getESaleDate())) {
            whereSql.append(" and os.checkout_time between ").append(po.getSSaleDate());
            whereSql.append(" and ").append(po.getESaleDate());
        }

        if (ObjectUtils.allNotNull(po.getSOpenDate(), po.getEOpenDate())) {
            whereSql.append(" and om.create_time between ").append(po.getSOpenDate());
            whereSql.append(" and ").append(po.getEOpenDate());
        }

        if (StringUtils.isNotEmpty(po.getClasses())) {
            String[] values = StringUtils.split(po.getClasses(), ',');
            whereSql.append(" and om.classes in (").append(StringUtils.repeat("?", ",", values.length)).append(") ");
            for (String value : values) {
                whereArgs.add(value.trim());
            }
        }

        if (StringUtils.isNotEmpty(po.getPlatformTypes())) {
            String[] values = StringUtils.split(po.getPlatformTypes(), ',');
            whereSql.append(" and platform_type in (").append(StringUtils.repeat("?", ",", values.length)).append(") ");
            for (String value : values) {
                whereArgs.add(value.trim());
            }
        }

        // As in getRevCheckoutReport, the arguments are doubled because whereSql is appended to
        // both halves of the union.
        final List<String> args = new ArrayList<>(whereArgs);
        args.addAll(whereArgs);

        final StringBuffer sql1 = sql.append(whereSql).append(" union all  select  sum(sale.dinners_number) as dinnerNumber,  sum(om.order_total_amount) as orderTotalAmount,  sum(om.order_discount_amount+om.pay_discount_amount) as orderDiscountAmount,  sum(om.actual_receipt_amount) as actualReceiptAmount,  sum(os.rev_checkout_count) as revCheckoutCount  from tbl_order_status_bak os left join tbl_order_master_bak om  on om.order_no = os.order_no  left join tbl_order_sale_bak sale  on sale.order_no = os.order_no  left join tbl_table_info tb  on tb.table_id = sale.table_id ").append(whereSql);


        // sum over no rows is null, so each half may yield nulls. The outer sum ignores those
        // nulls and ifnull makes an empty result 0. The first result is one row of five strings,
        // in the order of the select list.
        final String finalSql = String.format("select ifnull(sum(t.dinnerNumber), 0), ifnull(sum(t.orderTotalAmount), 0), ifnull(sum(t.orderDiscountAmount), 0), ifnull(sum(t.actualReceiptAmount), 0), ifnull(sum(t.revCheckoutCount), 0) from (%s) t", sql1);
        GenericRawResults<String[]> results = this.queryBySql(finalSql, args.toArray(new String[0]));
        return results.getFirstResult();
    }

    default List<OrderStatus> listByStatus(Integer orderStatus) throws SQLException {
        // There is no is_del filter, so deleted rows with the status are included.
        return this.queryBuilder().where().eq("order_status", orderStatus).query();
    }

    default void cancelOrder(List<String> orderNoList) throws SQLException {
        UpdateBuilder<OrderStatus, Long> updateBuilder = this.updateBuilder();
        // Every listed order number is set to status 50 in one statement. Other columns,
        // update_time included, are left unchanged.
        updateBuilder.updateColumnValue("order_status", 50);
        updateBuilder.where().in("order_no", orderNoList);
        updateBuilder.update();
    }

    default void updateByMergeUnionTable(String orderNo) throws SQLException {
        UpdateBuilder<OrderStatus, Long> updateBuilder = this.updateBuilder();
        // Sets status 50 and stamps update_time with the current time for a single order number.
        updateBuilder.updateColumnValue("order_status", 50).updateColumnValue("update_time", TimeUtil.currentDateTime()).where().eq("order_no", orderNo);
        this.updateBuilderExec(updateBuilder);
    }

    default void updateByReleaseUnionTable(String orderNo) throws SQLException {
        UpdateBuilder<OrderStatus, Long> updateBuilder = this.updateBuilder();
        // This reverses the status set by updateByMergeUnionTable, writing 10 and refreshing
        // update_time.
        updateBuilder.updateColumnValue("order_status", 10).updateColumnValue("update_time", TimeUtil.currentDateTime()).where().eq("order_no", orderNo);
        this.updateBuilderExec(updateBuilder);
    }

    default List<OrderStatus> listByOrderNos(List<String> orderNos) throws SQLException {
        return this.queryBuilder().where().in("order_no", orderNos).query();
    }

    default List<String[]> queryAllDishesServed(List<String> orderNos) throws SQLException {
        // An empty list is replaced by one empty-string argument, so the generated IN list always
        // has at least one placeholder and the SQL stays well-formed.
        String[] args = orderNos.isEmpty() ? new String[]{""} : orderNos.toArray(new String[0]);
        // One placeholder is generated per argument. Each result row is a one-element array
        // holding an order number whose all_dishes_served is 1.
        GenericRawResults<String[]> results = this.queryBySql("select order_no from tbl_order_status where order_no in (" + StringUtils.repeat("?", ",", args.length) + ") and all_dishes_served=1", args);
        return results.getResults();
    }

    default int updateAllDishesServedByOrderNo(String orderNo, Integer allDishesServed) throws SQLException {
        UpdateBuilder<OrderStatus, Long> updateBuilder = this.updateBuilder();
        // Returns the number of rows changed, which is 0 when the order number is unknown.
        updateBuilder.updateColumnValue("all_dishes_served", allDishesServed).updateColumnValue("update_time", TimeUtil.currentDateTime()).where().eq("order_no", orderNo);
        return updateBuilder.update();
    }

    default void updateInvoiceStatus(OrderStatus orderStatus) throws SQLException {
        UpdateBuilder<OrderStatus, Long> builder = this.updateBuilder();
        // The title is written only when it is non-blank, and the time and amount only when they
        // are non-null, so existing values survive a partial update.
        if (StringUtils.isNotBlank(orderStatus.getInvoiceTitle())) {
            builder.updateColumnValue("invoice_title", orderStatus.getInvoiceTitle());
        }

        if (orderStatus.getInvoiceTime() != null) {
            builder.updateColumnValue("invoice_time", orderStatus.getInvoiceTime());
        }
        if (orderStatus.getInvoiceAmount() != null) {
            builder.updateColumnValue("invoice_amount", orderStatus.getInvoiceAmount());
        }

        // Status and ext are always written, even as null, and the row is matched by id.
        builder.updateColumnValue("invoice_status", orderStatus.getInvoiceStatus())
                .updateColumnValue("invoice_ext", orderStatus.getInvoiceExt())
                .updateColumnValue("update_time", TimeUtil.currentDateTime())
                .where().eq("id", orderStatus.getId());

        builder.update();
    }

    default List<OrderStatus> getByOrderNoList(Collection<String> orderNos) throws SQLException {
        // This is the same query as listByOrderNos, but it accepts any Collection, such as a Set.
        return this.queryBuilder().where().in("order_no", orderNos).query();
    }

    default void updateIsBookLdByOrderNo(String orderNo) throws SQLException {
        UpdateBuilder<OrderStatus, Long> updateBuilder = this.updateBuilder();
        // In one statement, this marks the order with is_book_ld = YES, third_order_status 105 and
        // the current update_time.
        updateBuilder.updateColumnValue("is_book_ld", YesNoEnum.YES.getCode())
                .updateColumnValue("third_order_status", 105)
                .updateColumnValue("update_time", TimeUtil.currentDateTime())
                .where()
                .eq("order_no", orderNo);
        updateBuilder.update();
    }

    /**
     * 查询云预定的记录
     * 1.orderStatus = 30
     * 2.is_cloud_order = 1
     */
    default List<String> listCloudByOrderNos(List<String> updatingOrderNos) throws SQLException {
        // Only the order numbers of the matching rows are returned, so the result is a subset of
        // updatingOrderNos, possibly empty.
        return this.queryBuilder().where()
                .in("order_no", updatingOrderNos)
                .and()
                .eq("is_cloud_order", YesNoEnum.YES.getCode())
                .and()
                .eq("order_status", 30)
                .query()
                .stream()
                .map(OrderStatus::getOrderNo)
                .collect(Collectors.toList());
    }

    default long countExistRefunding(List<String> orderNos) throws SQLException {
        // Counts rows among the given orders with status 29 or 30. Callers can treat any value
        // above 0 as "at least one such order".
        return this.queryBuilder().where()
                .in("order_no", orderNos)
                .and()
                .in("order_status", 29, 30)
                .countOf();
    }

    default long countThirdBookOrder(List<String> orderNos) throws SQLException {
        // Counts the given orders flagged is_third_book = YES.
        return this.queryBuilder().where()
                .in("order_no", orderNos)
                .and()
                .eq("is_third_book", YesNoEnum.YES.getCode())
                .countOf();
    }
}
