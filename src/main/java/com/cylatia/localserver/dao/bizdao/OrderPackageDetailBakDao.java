/*
 * Totals and deletes package-detail rows of the backup table tbl_order_package_detail_bak, keyed
 * by order number.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.OrderPackageDetailBak;

import java.math.BigDecimal;
import java.sql.SQLException;

public interface OrderPackageDetailBakDao extends CommonBaseDao<OrderPackageDetailBak, Long> {

    static OrderPackageDetailBakDao getInstance() {
        return (OrderPackageDetailBakDao) DaoFactory.getInstance(OrderPackageDetailBak.class);
    }

    default BigDecimal getOrderPackageAmount(String orderNo) throws SQLException {
        // Sums goods_sale_amount minus discount_amount over the order's rows; for example, rows of
        // 100/10 and 50/0 give 140.
        String sql = "select ifnull(sum(goods_sale_amount-discount_amount), 0) from tbl_order_package_detail_bak where order_no = ?";
        // An aggregate without group by always returns one row, so get(0) finds it, and ifnull
        // turns an order with no rows into 0.
        String[] result = queryRaw(sql, orderNo).getResults().get(0);
        return result[0] == null ? BigDecimal.ZERO : new BigDecimal(result[0]);
    }

    default void delByOrderNo(String orderNo) throws SQLException {
        DeleteBuilder<OrderPackageDetailBak, Long> builder = deleteBuilder();
        // Deletes every row with this order number.
        builder.where().eq("order_no", orderNo);
        builder.delete();
    }
}
