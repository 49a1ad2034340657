/*
 * Data access for SwimDetail entities keyed by Long; all operations are inherited from
 * CommonBaseDaoImpl.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.SwimDetailDao;
import com.cylatia.localserver.dao.po.SwimDetail;

import java.sql.SQLException;

public class MysqlSwimDetailDao extends CommonBaseDaoImpl<SwimDetail, Long> implements SwimDetailDao {
    /**
     * Nothing runs here beyond the superclass constructor, whose SQLException escapes to the
     * caller.
     */
    public MysqlSwimDetailDao(ConnectionSource dataSource, Class<SwimDetail> clazz) throws SQLException {
        super(dataSource, clazz);
    }
}
