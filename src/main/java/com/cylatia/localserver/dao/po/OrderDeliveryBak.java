/*
 * Maps the same inherited columns as OrderDelivery to the backup table tbl_order_delivery_bak,
 * through OrderDeliveryBakDao.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrderDeliveryBakDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper makes equals and hashCode defer to the ones generated for OrderDelivery, since this
 * class adds no fields.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@DatabaseTable(
        tableName = "tbl_order_delivery_bak",
        daoClass = OrderDeliveryBakDao.class,
        daoClassSelector = LocalServerDaoClassSelector.class,
        comment = "订单配送备份表"
)
public class OrderDeliveryBak extends OrderDelivery {
}
