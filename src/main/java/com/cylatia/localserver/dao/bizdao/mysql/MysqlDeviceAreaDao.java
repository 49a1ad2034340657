/*
 * Gives DeviceArea records, keyed by Long ids, a DAO that takes all of its data access from
 * CommonBaseDaoImpl and adds no methods.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.DeviceAreaDao;
import com.cylatia.localserver.dao.po.DeviceArea;

import java.sql.SQLException;

/**
 * 设备区域信息表Dao对象实现
 */
public class MysqlDeviceAreaDao extends CommonBaseDaoImpl<DeviceArea, Long> implements DeviceAreaDao {

    /**
     * Delegates construction to the base class with the given source and class, propagating
     * SQLException.
     */
    public MysqlDeviceAreaDao(ConnectionSource connectionSource, Class<DeviceArea> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
