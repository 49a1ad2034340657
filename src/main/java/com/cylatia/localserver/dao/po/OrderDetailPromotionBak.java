/*
 * Maps the inherited annotated fields of OrderDetailPromotion to the table
 * tbl_order_detail_promotion_bak with its own DAO; equals and hashCode include the superclass
 * fields, since this class declares no columns of its own.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrderDetailPromotionBakDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.Data;
import lombok.EqualsAndHashCode;

@DatabaseTable(daoClass = OrderDetailPromotionBakDao.class, tableName = "tbl_order_detail_promotion_bak", daoClassSelector = LocalServerDaoClassSelector.class, comment = "订单明细优惠表bak")
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderDetailPromotionBak extends OrderDetailPromotion {

    private static final long serialVersionUID = -10031249010247173L;
}
