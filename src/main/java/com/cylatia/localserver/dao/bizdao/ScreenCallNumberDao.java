/*
 * Exposes the ScreenCallNumber DAO held by DaoFactory, cast to this interface, and adds no queries
 * beyond those it inherits from CommonBaseDao.
 */
package com.cylatia.localserver.dao.bizdao;

import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.ScreenCallNumber;

/**
 * ScreenCallNumber dao层
 */
public interface ScreenCallNumberDao extends CommonBaseDao<ScreenCallNumber, Long> {

    static ScreenCallNumberDao getInstance() {
        return (ScreenCallNumberDao) DaoFactory.getInstance(ScreenCallNumber.class);
    }

}
