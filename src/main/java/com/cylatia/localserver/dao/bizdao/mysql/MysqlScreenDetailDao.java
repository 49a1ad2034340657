package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.ScreenDetailDao;
import com.cylatia.localserver.dao.po.ScreenDetail;

import java.sql.SQLException;

/**
 * 屏幕明细表Dao对象实现
 */
public class MysqlScreenDetailDao extends CommonBaseDaoImpl<ScreenDetail, Long> implements ScreenDetailDao {
    public MysqlScreenDetailDao(ConnectionSource connectionSource, Class<ScreenDetail> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
