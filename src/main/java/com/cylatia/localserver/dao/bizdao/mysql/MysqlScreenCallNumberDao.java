package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.ScreenCallNumberDao;
import com.cylatia.localserver.dao.po.ScreenCallNumber;

import java.sql.SQLException;

/**
 * 叫号表Dao对象实现
 */
public class MysqlScreenCallNumberDao extends CommonBaseDaoImpl<ScreenCallNumber, Long> implements ScreenCallNumberDao {
    public MysqlScreenCallNumberDao(ConnectionSource connectionSource, Class<ScreenCallNumber> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
