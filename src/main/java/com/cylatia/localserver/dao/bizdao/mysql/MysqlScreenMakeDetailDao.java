package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.ScreenMakeDetailDao;
import com.cylatia.localserver.dao.po.ScreenMakeDetail;

import java.sql.SQLException;

/**
 * ScreenMakeDetailDao对象实现
 */
public class MysqlScreenMakeDetailDao extends CommonBaseDaoImpl<ScreenMakeDetail, Long> implements ScreenMakeDetailDao {
    public MysqlScreenMakeDetailDao(ConnectionSource connectionSource, Class<ScreenMakeDetail> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
