/*
 * Stores per-payment hold-consume transaction records and finds them by order number, online
 * business number or payment id. refund marks a record refunded by id, and updateByPay writes a
 * batch, inserting records without an id and updating the rest.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.OrderHoldConsume;

import java.sql.SQLException;
import java.util.List;

public interface OrderHoldConsumeDao extends CommonBaseDao<OrderHoldConsume, Long> {

    static OrderHoldConsumeDao getInstance() {
        final OrderHoldConsumeDao dao = (OrderHoldConsumeDao) DaoFactory.getInstance(OrderHoldConsume.class);
        return dao;
    }

    /**
     * 根据交易订单号和线上流水号查询流水记录
     *
     * @return
     */
    default OrderHoldConsume queryHoldConsume(String orderNo, String payBusinessNo) throws SQLException {
        // No is_del filter; returns null when no record matches.
        OrderHoldConsume consume = queryBuilder().where().eq("order_no", orderNo).and().eq("pay_business_no", payBusinessNo).queryForFirst();
        return consume;
    }

    default List<OrderHoldConsume> getHoldConsumeList(List<Long> payIdList) throws SQLException {
        // Includes deleted rows; queryByPayIdList is the variant that keeps only is_del 0.
        List<OrderHoldConsume> holdConsumeList = queryBuilder().where().in("pay_id", payIdList).query();
        return holdConsumeList;
    }

    default void refund(OrderHoldConsume consume) throws SQLException {
        // Only consume.getId() is read. The passed object's own trans_status and update_time
        // fields are not changed, so callers holding it still see the old values.
        UpdateBuilder<OrderHoldConsume, Long> builder = updateBuilder();
        // 5: 已退款
        builder.updateColumnValue("trans_status", 5).
                updateColumnValue("update_time", TimeUtil.currentDateTime()).
                where().eq("id", consume.getId());
        updateBuilderExec(builder);
    }

    default List<OrderHoldConsume> queryByPayIdList(List<Long> payIds) throws SQLException {
        List<OrderHoldConsume> holdConsumeList = queryBuilder().where().in("pay_id", payIds).
                and().eq("is_del", 0).query();
        return holdConsumeList;
    }

    default void updateByPay(List<OrderHoldConsume> holdConsumes) throws SQLException {
        for (OrderHoldConsume consume : holdConsumes) {
            // A null id means the record was never stored, so it is inserted; otherwise it is
            // updated by id. Records are written one at a time in list order.
            if (consume.getId() == null) {
                this.create(consume);
            } else {
                this.update(consume);
            }
        }
    }

    /**
     * 根据订单号和支付方式id查询流水记录
     *
     * @param orderNo 订单号
     * @param payId   支付方式
     * @return 流水记录
     * @throws Exception
     */
    default OrderHoldConsume queryByPayId(String orderNo, Long payId) throws Exception {
        final Where<OrderHoldConsume, Long> b = queryBuilder().where();

        // If several undeleted records exist for one payment, whichever the database returns first
        // is used.
        OrderHoldConsume holdConsume = b.eq("order_no", orderNo).and().eq("pay_id", payId).and().eq("is_del",
                0).queryForFirst();
        return holdConsume;
    }
}
