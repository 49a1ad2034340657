/*
 * Gives typed access to the DAO that DaoFactory holds for OrderDetailExt; every other operation
 * comes from CommonBaseDao.
 */
package com.cylatia.localserver.dao.bizdao;

import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.OrderDetailExt;

public interface OrderDetailExtDao extends CommonBaseDao<OrderDetailExt,Long> {
    static OrderDetailExtDao getInstance() {
        return (OrderDetailExtDao) DaoFactory.getInstance(OrderDetailExt.class);
    }
}
