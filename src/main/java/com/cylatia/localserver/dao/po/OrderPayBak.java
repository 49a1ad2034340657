/*
 * Maps the columns inherited from OrderPay onto the separate tbl_order_pay_bak table, which has
 * its own DAO, and adds no fields of its own.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrderPayBakDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;

/**
 * OrderPayBak
 *
 * @Description: 订单支付表bak
 */
@DatabaseTable(tableName = "tbl_order_pay_bak", daoClass = OrderPayBakDao.class, daoClassSelector = LocalServerDaoClassSelector.class, comment = "订单支付表bak")
public class OrderPayBak extends OrderPay {

    private static final long serialVersionUID = 715201939437428176L;

    @Override
    protected boolean canEqual(Object o) {
        return o instanceof OrderPayBak;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof OrderPayBak)) {
            return false;
        }
        // Calling canEqual on the other object makes equality hold only between OrderPayBak
        // instances before the field comparison is handed to OrderPay.
        if (!((OrderPayBak) o).canEqual(this)) {
            return false;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Delegating to OrderPay means that equal objects share a hash code.
        return super.hashCode();
    }

    @Override
    public String toString() {
        return "OrderPayBak()";
    }

}
