/*
 * Maps the table tbl_order_detail_ext_bak onto the same columns as OrderDetailExt by inheriting
 * them unchanged, with a dedicated DAO chosen through LocalServerDaoClassSelector; equality
 * includes parent fields.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrderDetailExtBakDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 订单明细扩展表.bak
 */
@EqualsAndHashCode(callSuper = true)
@DatabaseTable(
        daoClass = OrderDetailExtBakDao.class,
        daoClassSelector = LocalServerDaoClassSelector.class,
        tableName = "tbl_order_detail_ext_bak",
        comment = "订单明细扩展表")
@Data
public class OrderDetailExtBak extends OrderDetailExt {

    /**
     * Fixed stream identifier for Java serialization; altering it breaks reading instances
     * serialized earlier.
     */
    private static final long serialVersionUID = -6558044078082986785L;
}
