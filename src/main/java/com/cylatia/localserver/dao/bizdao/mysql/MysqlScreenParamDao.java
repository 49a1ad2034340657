package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.ScreenParamDao;
import com.cylatia.localserver.dao.po.ScreenParam;

import java.sql.SQLException;

/**
 * KDS门店出餐口参数表Dao对象实现
 */
public class MysqlScreenParamDao extends CommonBaseDaoImpl<ScreenParam, Long> implements ScreenParamDao {
    public MysqlScreenParamDao(ConnectionSource connectionSource, Class<ScreenParam> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
