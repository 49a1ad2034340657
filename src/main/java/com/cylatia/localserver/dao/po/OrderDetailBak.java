/*
 * Maps the table tbl_order_detail_bak onto exactly the columns of OrderDetail by inheriting them
 * unchanged, with its own DAO class picked through LocalServerDaoClassSelector; equality also
 * compares the inherited fields.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrderDetailBakDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 订单明细表.bak
 */
@EqualsAndHashCode(callSuper = true)
@DatabaseTable(
        daoClass = OrderDetailBakDao.class,
        daoClassSelector = LocalServerDaoClassSelector.class,
        tableName = "tbl_order_detail_bak",
        comment = "订单明细表bak")
@Data
public class OrderDetailBak extends OrderDetail {

    /**
     * Fixed stream identifier for Java serialization; changing it makes previously serialized
     * instances unreadable.
     */
    private static final long serialVersionUID = 113778899557257268L;
}
