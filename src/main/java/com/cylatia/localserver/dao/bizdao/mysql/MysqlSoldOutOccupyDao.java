/*
 * Data access for SoldOutOccupy entities keyed by Long, implementing SoldOutOccupyDao purely
 * through what CommonBaseDaoImpl supplies.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.SoldOutOccupyDao;
import com.cylatia.localserver.dao.po.soldout.SoldOutOccupy;

import java.sql.SQLException;

/**
 * @ClassName MysqlSoldOutOccupyDao
 */
public class MysqlSoldOutOccupyDao extends CommonBaseDaoImpl<SoldOutOccupy, Long> implements SoldOutOccupyDao {
    /**
     * The Class<SoldOutOccupy> parameter type means the compiler accepts only the SoldOutOccupy
     * class or null here; both arguments go straight to the superclass.
     */
    public MysqlSoldOutOccupyDao(ConnectionSource dataSource, Class<SoldOutOccupy> clazz) throws SQLException {
        super(dataSource, clazz);
    }
}
