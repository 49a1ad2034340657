/*
 * Backup entity mapped to tbl_order_sale_bak through OrderSaleBakDao; it adds no fields, so its
 * table holds whatever OrderSale maps, and equality and hash codes include those inherited fields.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrderSaleBakDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
@DatabaseTable(tableName = "tbl_order_sale_bak",comment = "销售订单表bak",
		daoClass = OrderSaleBakDao.class, daoClassSelector = LocalServerDaoClassSelector.class)
public class OrderSaleBak extends OrderSale {
	private static final long serialVersionUID = -78200908529585858L;

}
