/*
 * Entity for the backup table tbl_order_master_bak: it inherits every mapped field of OrderMaster,
 * gets its own DAO through the selector, and compares equal only when the superclass fields also
 * match.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrderMasterBakDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@DatabaseTable(tableName = "tbl_order_master_bak", daoClass = OrderMasterBakDao.class, daoClassSelector = LocalServerDaoClassSelector.class, comment = "订单主表bak")
public class OrderMasterBak extends OrderMaster {

    private static final long serialVersionUID = -74781650904215732L;
}
