/*
 * Backup table entity that declares no columns of its own, so tbl_order_refund_bak holds every
 * OrderRefund column; equality and hash codes include those inherited fields.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrderRefundBakDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
@DatabaseTable(tableName = "tbl_order_refund_bak",comment = "销售退货备份表",
		daoClass = OrderRefundBakDao.class, daoClassSelector = LocalServerDaoClassSelector.class)
public class OrderRefundBak extends OrderRefund {

}
