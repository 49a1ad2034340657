/*
 * Gives typed access to the DAO that DaoFactory holds for OrderDetailExtBak; all other operations
 * come from CommonBaseDao.
 */
package com.cylatia.localserver.dao.bizdao;

import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.OrderDetailExtBak;

public interface OrderDetailExtBakDao extends CommonBaseDao<OrderDetailExtBak,Long> {
    static OrderDetailExtBakDao getInstance() {
        return (OrderDetailExtBakDao) DaoFactory.getInstance(OrderDetailExtBak.class);
    }
}
