package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.ScreenMakeDetailTagDao;
import com.cylatia.localserver.dao.po.ScreenMakeDetailTag;

import java.sql.SQLException;

/**
 * ScreenMakeDetailTagDao对象实现
 */
public class MysqlScreenMakeDetailTagDao extends CommonBaseDaoImpl<ScreenMakeDetailTag, Long> implements ScreenMakeDetailTagDao {
    public MysqlScreenMakeDetailTagDao(ConnectionSource connectionSource, Class<ScreenMakeDetailTag> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
