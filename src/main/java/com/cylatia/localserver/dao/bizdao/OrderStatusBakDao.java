/*
 * Provides reads and partial updates on the OrderStatusBak table through ORMLite, with the
 * instance obtained from DaoFactory. Queries filter on raw column names and return the first
 * match, a list, or bare order numbers. Each update creates an UpdateBuilder, adds SET columns
 * (some only when the source value is present), adds a WHERE clause, then runs it. Several updates
 * take an OrderStatus and copy its fields onto the matching backup rows.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.dao.po.OrderStatusBak;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public interface OrderStatusBakDao extends CommonBaseDao<OrderStatusBak, Long> {

    static OrderStatusBakDao getInstance() {
        return DaoFactory.getInstance(OrderStatusBak.class);
    }

    /**
     * Returns the first row with this bill_no, or null if none, whatever its is_del value.
     */
    default OrderStatusBak getOrderStatusByBillNo(String billNo) throws SQLException {
        return this.queryBuilder().where().eq("bill_no", billNo).queryForFirst();
    }

    default OrderStatusBak getOrderStatusByOrderNo(String orderNo) throws SQLException {
        // Only rows with is_del equal to 0 are considered, so a deleted row with this order number
        // yields null.
        return this.queryBuilder().where().eq("order_no", orderNo).and().eq("is_del", 0).queryForFirst();
    }

    default List<OrderStatusBak> getListByDateTimeAndStatus(Long orgId, Long timeStart, Long timeEnd, Integer orderStatus, Boolean includeTestOrder) throws SQLException {
        QueryBuilder<OrderStatusBak, Long> queryBuilder = this.queryBuilder();
        // includeTestOrder is unboxed here, so passing null throws a NullPointerException. When it
        // is false, the query joins on order_no against the subquery from OrderMasterBakDao, so
        // only rows with a matching order number there come back.
        if(!includeTestOrder){
            queryBuilder = queryBuilder.join("order_no", "order_no", OrderMasterBakDao.getInstance().getJoinSubQuery4TestOrder());
        }
        // Both checkout_time bounds are inclusive: with timeStart 100 and timeEnd 200, rows at 100
        // and at 200 are both returned.
        return queryBuilder.where().eq("org_id", orgId).and()
                .eq("order_status", orderStatus).and()
                .ge("checkout_time", timeStart).and()
                .le("checkout_time", timeEnd).query();
    }

    default List<OrderStatusBak> listByOrderNos(List<String> orderNoList) throws SQLException{
        return this.queryBuilder().where().in("order_no", orderNoList).query();
    }

    default void updateInvoiceStatus(OrderStatus orderStatus) throws SQLException {
        UpdateBuilder<OrderStatusBak, Long> updateBuilder = this.updateBuilder();
        // The title is written only when it has non-whitespace text, and time and amount only when
        // non-null, so absent values keep what the row already holds.
        if (StringUtils.isNotBlank(orderStatus.getInvoiceTitle())){
            updateBuilder.updateColumnValue("invoice_title", orderStatus.getInvoiceTitle());
        }
        if(Objects.nonNull(orderStatus.getInvoiceTime())){
            updateBuilder.updateColumnValue("invoice_time", orderStatus.getInvoiceTime());
        }
        if(Objects.nonNull(orderStatus.getInvoiceAmount())){
            updateBuilder.updateColumnValue("invoice_amount", orderStatus.getInvoiceAmount());
        }
        // Status and ext are always written, even when null, and update_time is stamped. The row
        // is matched by the id of the given OrderStatus, so that id must be the backup row's id.
        updateBuilder.updateColumnValue("invoice_status", orderStatus.getInvoiceStatus())
                .updateColumnValue("invoice_ext", orderStatus.getInvoiceExt())
                .updateColumnValue("update_time", TimeUtil.currentDateTime())
                .where().eq("id", orderStatus.getId());
        updateBuilder.update();
    }

    default void  updateIsBookLdByOrderNo(String orderNo) throws SQLException {
        UpdateBuilder<OrderStatusBak, Long> updateBuilder = this.updateBuilder();
        // Applies to every row with this order number, setting the flag to the YES code and
        // third_order_status to 105.
        updateBuilder.updateColumnValue("is_book_ld", YesNoEnum.YES.getCode())
                .updateColumnValue("third_order_status", 105)
                .updateColumnValue("update_time", TimeUtil.currentDateTime())
                .where().eq("order_no", orderNo);
        updateBuilder.update();
    }

    default List<String> listCloudByOrderNos(List<String> orderNoList) throws  SQLException  {
        // Keeps rows among the given order numbers that are cloud orders with order_status 30 and
        // returns only their order numbers. The method reference compiles because OrderStatusBak
        // is an OrderStatus.
        return this.queryBuilder().where().in("order_no", orderNoList).and()
                .eq("is_cloud_order", YesNoEnum.YES.getCode()).and()
                .eq("order_status", 30).query()
                .stream().map(OrderStatus::getOrderNo)
                .collect(Collectors.toList());
    }

    default void updateAllDishesServedByOrderNo(String orderNo, Integer allDishesServed) throws SQLException {
        UpdateBuilder<OrderStatusBak, Long> updateBuilder = this.updateBuilder();
        updateBuilder.updateColumnValue("all_dishes_served", allDishesServed)
                .updateColumnValue("update_time", TimeUtil.currentDateTime())
                .where().eq("order_no", orderNo);
        updateBuilder.update();
    }

    /**
     * Writes only the fields that are non-null in the argument and leaves update_time unchanged.
     * It matches every row with the argument's order number and returns the count updated, which
     * is 0 if none match.
     */
    default int updateByOrderNo(OrderStatus orderStatus) throws SQLException {
        UpdateBuilder<OrderStatusBak, Long> updateBuilder = this.updateBuilder();
        if(Objects.nonNull(orderStatus.getOrderStatus())) {
            updateBuilder.updateColumnValue("order_status", orderStatus.getOrderStatus());
        }
        if(Objects.nonNull(orderStatus.getThirdOrderStatus())) {
            updateBuilder.updateColumnValue("third_order_status", orderStatus.getThirdOrderStatus());
        }
        if(Objects.nonNull(orderStatus.getRefundAuditBy())) {
            updateBuilder.updateColumnValue("refund_audit_by", orderStatus.getRefundAuditBy());
        }
        if(Objects.nonNull(orderStatus.getRefundAuditTime())) {
            updateBuilder.updateColumnValue("refund_audit_time", orderStatus.getRefundAuditTime());
        }
        if(Objects.nonNull(orderStatus.getRefuseBy())) {
            updateBuilder.updateColumnValue("refuse_by", orderStatus.getRefuseBy());
        }
        if(Objects.nonNull(orderStatus.getRefuseReason())) {
            updateBuilder.updateColumnValue("refuse_reason", orderStatus.getRefuseReason());
        }
        if(Objects.nonNull(orderStatus.getRefuseTime())) {
            updateBuilder.updateColumnValue("refuse_time", orderStatus.getRefuseTime());
        }
        if(Objects.nonNull(orderStatus.getMakeCompleteStatus())) {
            updateBuilder.updateColumnValue("make_complete_status", orderStatus.getMakeCompleteStatus());
        }
        if(Objects.nonNull(orderStatus.getMakeCompleteTime())) {
            updateBuilder.updateColumnValue("make_complete_time", orderStatus.getMakeCompleteTime());
        }
        if(Objects.nonNull(orderStatus.getAllDishesServed())) {
            updateBuilder.updateColumnValue("all_dishes_served", orderStatus.getAllDishesServed());
        }
        updateBuilder.where().eq("order_no", orderStatus.getOrderNo());
        return updateBuilder.update();
    }
}
