/*
 * Maps the backup table tbl_order_detail_practice_bak, which reuses every annotated column of
 * OrderDetailPractice through inheritance and names its own DAO class.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrderDetailPracticeBakDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper = true includes the inherited fields in equals/hashCode. Without it, all backup rows
 * would compare equal, since this class declares no fields of its own.
 */
@EqualsAndHashCode(callSuper = true)
@Data
@DatabaseTable(
        daoClass= OrderDetailPracticeBakDao.class, daoClassSelector= LocalServerDaoClassSelector.class,
        tableName= "tbl_order_detail_practice_bak",comment="订单口味做法明细bak表")
public class OrderDetailPracticeBak extends OrderDetailPractice {
    private static final long serialVersionUID = 595295353844408197L;
}
