/*
 * Reads, counts and deletes live refund records through the OrderRefund entity. Builder methods
 * fetch non-deleted refunds by order number or relation order number, singly or in batches. Raw
 * SQL methods join tbl_order_status to find refunds whose order is in a given status.
 * getBusinessStatisticRefundOrder also reads tbl_order_refund_bak, so archived refunds are
 * included there.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.OrderRefund;

import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public interface OrderRefundDao extends CommonBaseDao<OrderRefund, Long> {

    public static OrderRefundDao getInstance() {
        return DaoFactory.getInstance(OrderRefund.class);
    }

    /**
     * Returns every non-deleted refund whose relation_order_no is in the list.
     */
    default List<OrderRefund> listByRelationOrderNos(List<String> relationOrderNos) throws SQLException {
        // @formatter:off
        return queryBuilder()
                .where()
                .in("relation_order_no", relationOrderNos)
                .and()
                .eq("is_del", YesNoEnum.NO.getCode())
                .query();
        // @formatter:on
    }

    /**
     * Works like the archived listByRelationOrderNos but on live tables. It quotes each relation
     * order number and keeps refunds whose order has order_status 30. Each row holds only
     * relation_order_no.
     */
    default List<String[]> listRefundedByRelationOrderNos(List<String> relationOrderNos ) throws SQLException{
        return queryBySql("select tor.relation_order_no from tbl_order_refund tor, tbl_order_status tos where "
            + "tor.order_no = tos.order_no and tor.relation_order_no in (" + relationOrderNos.stream().map(o -> "'"
            + o + "'").collect(Collectors.joining(",")) + ") and tos.order_status = 30 ").getResults();
    }

    /**
     * The list is joined with "','" inside an outer pair of quotes, so [A, B] becomes ('A','B').
     * The same IN clause is applied to the live and _bak tables under UNION ALL. Only order_no and
     * relation_order_no are selected into the OrderRefund results.
     */
    default List<OrderRefund> getBusinessStatisticRefundOrder(List<String> orderNoList) throws SQLException{
        return queryListBySql("select order_no,relation_order_no from tbl_order_refund where order_no in ('" + StringUtils.join(orderNoList, "','") + "') " +
            "union all select order_no,relation_order_no from tbl_order_refund_bak where order_no in ('" + StringUtils.join(orderNoList, "','") + "')");
    }

    /**
     * Returns the first non-deleted refund for the relation order number, or null if none exists.
     */
    default OrderRefund getByRelationOrderNo(String relationOrderNo) throws SQLException {
        // @formatter:off
        return queryBuilder()
                .where()
                .eq("relation_order_no", relationOrderNo)
                .and()
                .eq("is_del", YesNoEnum.NO.getCode())
                .queryForFirst();
        // @formatter:on
    }

    /**
     * Returns the first non-deleted refund with this order_no, or null if none exists.
     */
    default OrderRefund getByOrderNo(String orderNo) throws SQLException {
        // @formatter:off
        return queryBuilder()
                .where()
                .eq("order_no", orderNo)
                .and()
                .eq("is_del", YesNoEnum.NO.getCode())
                .queryForFirst();
        // @formatter:on
    }

    /**
     * Unlike getByRelationOrderNo, returns every non-deleted refund for the relation order number,
     * not just the first.
     */
    default List<OrderRefund> listByRelationOrderNo(String relationOrderNo) throws SQLException {
        // @formatter:off
        return queryBuilder()
            .where()
            .eq("relation_order_no", relationOrderNo)
            .and()
            .eq("is_del", YesNoEnum.NO.getCode())
            .query();
        // @formatter:on
    }

    default List<OrderRefund> listByOrderNos(List<String> orderNos) throws SQLException {
        // @formatter:off
        return queryBuilder()
            .where()
            .in("order_no", orderNos)
            .and()
            .eq("is_del", YesNoEnum.NO.getCode())
            .query();
        // @formatter:on
    }

    /**
     * The list is matched against tor.relation_order_no, not order_no. The result is the distinct
     * refund order numbers whose status row has third_order_status 109 and whose refund row has
     * is_del 0.
     */
    default List<String[]> listRefundedByOrderNos(List<String> orderNos) throws SQLException{
        return queryBySql("select distinct tos.order_no from tbl_order_refund tor, tbl_order_status tos where "
            + "tor.order_no = tos.order_no and tor.relation_order_no in("+orderNos.stream().map(o -> "'" + o + "'").collect(Collectors.joining(","))+") "+
            "and tos.third_order_status = 109 and tor.is_del = 0").getResults();
    }

    /**
     * Counts non-deleted refunds for the relation order number; a result of zero means there are
     * none.
     */
    default long countExistByRelationOrderNo(String relationOrderNo) throws SQLException {
        // @formatter:off
        return queryBuilder()
                .where()
                .eq("relation_order_no", relationOrderNo)
                .and()
                .eq("is_del", YesNoEnum.NO.getCode())
                .countOf();
        // @formatter:on
    }

    /**
     * Removes all refund rows for order_no, including soft-deleted ones.
     */
    default void delByOrderNo(String orderNo) throws SQLException {
        DeleteBuilder<OrderRefund, Long> builder = this.deleteBuilder();
        builder.where().eq("order_no", orderNo);
        builder.delete();
    }


}
