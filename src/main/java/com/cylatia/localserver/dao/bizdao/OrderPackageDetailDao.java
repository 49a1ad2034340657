/*
 * Totals, lists and deletes package-detail rows of the current table tbl_order_package_detail,
 * using the same amount query as the backup DAO.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.OrderPackageDetail;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;

public interface OrderPackageDetailDao extends CommonBaseDao<OrderPackageDetail, Long> {

    static OrderPackageDetailDao getInstance() {
        return (OrderPackageDetailDao) DaoFactory.getInstance(OrderPackageDetail.class);
    }

    default BigDecimal getOrderPackageAmount(String orderNo) throws SQLException {
        // Sums goods_sale_amount minus discount_amount over the order's rows; for example, rows of
        // 100/10 and 50/0 give 140, and an order with no rows gives 0 through ifnull.
        String sql = "select ifnull(sum(goods_sale_amount-discount_amount), 0) from tbl_order_package_detail where order_no = ?";
        // An aggregate without group by always returns exactly one row, so get(0) has a row to
        // read.
        String[] result= queryRaw(sql, orderNo).getResults().get(0);
        return result[0] == null ? BigDecimal.ZERO : new BigDecimal(result[0]);
    }

    default List<OrderPackageDetail> listByBillNo(String billNo) throws SQLException {
        // Returns all package rows with this bill number, whatever their order number, or an empty
        // list when there are none.
        return queryBuilder().where().eq("bill_no", billNo).query();
    }

    default void delByOrderNo(String orderNo) throws SQLException {
        DeleteBuilder<OrderPackageDetail, Long> builder = deleteBuilder();
        // Deletes every row with this order number.
        builder.where().eq("order_no", orderNo);
        builder.delete();
    }

}
