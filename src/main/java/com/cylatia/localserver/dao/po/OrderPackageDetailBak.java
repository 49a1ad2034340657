/*
 * Maps the packaging-detail columns inherited from OrderPackageDetail onto the separate
 * tbl_order_package_detail_bak table, which has its own DAO. The overrides keep equality
 * symmetric: canEqual limits matches to Bak instances, so a Bak and a plain OrderPackageDetail
 * with identical fields compare unequal in both directions.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrderPackageDetailBakDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;

/**
 * OrderPackageDetailBak
 *
 * @Description: 订单打包明细bak
 */
@DatabaseTable(tableName = "tbl_order_package_detail_bak", daoClass = OrderPackageDetailBakDao.class, daoClassSelector = LocalServerDaoClassSelector.class, comment = "订单打包明细bak")
public class OrderPackageDetailBak extends OrderPackageDetail {

    private static final long serialVersionUID = -52271456296188653L;

    @Override
    protected boolean canEqual(Object o) {
        return o instanceof OrderPackageDetailBak;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof OrderPackageDetailBak)) {
            return false;
        }
        if (!((OrderPackageDetailBak) o).canEqual(this)) {
            return false;
        }
        // Field comparison is left to the parent once both sides are known to be Bak instances.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        // Returns fixed text with no field values, unlike the parent's generated toString.
        return "OrderPackageDetailBak()";
    }

}
