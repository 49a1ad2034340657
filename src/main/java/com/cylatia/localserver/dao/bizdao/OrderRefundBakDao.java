/*
 * Reads and deletes archived refund records through the OrderRefundBak entity. Builder queries
 * find refunds by order number or relation order number and skip soft-deleted rows. One raw query
 * checks order status in the _bak tables.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.OrderRefundBak;

import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

public interface OrderRefundBakDao extends CommonBaseDao<OrderRefundBak, Long> {

    public static OrderRefundBakDao getInstance() {
        return DaoFactory.getInstance(OrderRefundBak.class);
    }

    /**
     * Returns the non-deleted refunds whose order_no is in the list.
     */
    default List<OrderRefundBak> listByOrderNos(List<String> orderNos) throws SQLException {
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
     * Each relation order number is wrapped in single quotes and joined into the IN list. Only
     * refunds whose order has order_status 30 in tbl_order_status_bak match, and each row holds
     * just relation_order_no.
     */
    default List<String[]> listByRelationOrderNos(List<String> relationOrderNos) throws SQLException {
        return queryBySql("select tor.relation_order_no from tbl_order_refund_bak tor, tbl_order_status_bak tos where "
            + "tor.order_no = tos.order_no and tor.relation_order_no in (" + relationOrderNos.stream().map(o -> "'"
            + o + "'").collect(Collectors.joining(",")) + ") and tos.order_status = 30 ").getResults();
    }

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
     * Returns the first non-deleted match, or null when there is none. If several rows share the
     * relation order number, the database decides which one comes first.
     */
    default OrderRefundBak getByRelationOrderNo(String relationOrderNo) throws SQLException {
        // @formatter:off
        return queryBuilder()
                .where()
                .eq("relation_order_no", relationOrderNo)
                .and()
                .eq("is_del", YesNoEnum.NO.getCode())
                .queryForFirst();
        // @formatter:on
    }

    default OrderRefundBak getByOrderNo(String orderNo) throws SQLException {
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
     * Deletes by order_no with no is_del check, so soft-deleted rows are removed too.
     */
    default void delByOrderNo(String orderNo) throws SQLException {
        DeleteBuilder<OrderRefundBak, Long> builder = this.deleteBuilder();
        builder.where().eq("order_no", orderNo);
        builder.delete();
    }


}
