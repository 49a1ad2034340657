/*
 * Looks up backed-up delivery records by order number through an ORMLite query builder.
 */
package com.cylatia.localserver.dao.bizdao;

import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.OrderDeliveryBak;

import java.sql.SQLException;

public interface OrderDeliveryBakDao extends CommonBaseDao<OrderDeliveryBak, Long> {

    /**
     * 获取实例
     */
    static OrderDeliveryBakDao getInstance() {
        return DaoFactory.getInstance(OrderDeliveryBak.class);
    }
    /**
     * 获取正常的package备份信息
     */
    default OrderDeliveryBak getDeliveryByOrderNo(String orderNo) throws SQLException {

        // Only rows not marked deleted are considered; when several match, queryForFirst returns
        // just one, and null when none do.
        return queryBuilder().where().eq("order_no", orderNo)
                .and().eq("is_del", YesNoEnum.NO.getCode()).queryForFirst();
    }
}
