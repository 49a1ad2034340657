/*
 * Backup entity mapped to tbl_order_status_bak through OrderStatusBakDao; it adds no fields, so
 * its table holds whatever OrderStatus maps, and equality and hash codes include those inherited
 * fields.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrderStatusBakDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
@DatabaseTable(tableName = "tbl_order_status_bak",comment = "订单状态表更表bak",
		daoClass = OrderStatusBakDao.class, daoClassSelector = LocalServerDaoClassSelector.class)
public class OrderStatusBak extends OrderStatus {
	private static final long serialVersionUID = 368922515982869017L;

}
