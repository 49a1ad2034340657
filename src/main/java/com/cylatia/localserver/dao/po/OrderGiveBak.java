/*
 * Maps the inherited annotated fields of OrderGive to the table tbl_order_give_bak with its own
 * DAO; equals and hashCode cover the superclass fields, as no columns are declared here.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrderGiveBakDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.Data;
import lombok.EqualsAndHashCode;

@DatabaseTable(daoClass = OrderGiveBakDao.class, tableName = "tbl_order_give_bak", daoClassSelector = LocalServerDaoClassSelector.class, comment = "订单赠品表bak")
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderGiveBak extends OrderGive {

    private static final long serialVersionUID = 715201939437428222L;
}
