/*
 * Gives BuffetDetail records, keyed by Long ids, a DAO that inherits all of its data access from
 * CommonBaseDaoImpl and adds no methods.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.BuffetDetailDao;
import com.cylatia.localserver.dao.po.BuffetDetail;

import java.sql.SQLException;

/**
 * 自助台账详情表拓展Dao实现
 */
public class MysqlBuffetDetailDao extends CommonBaseDaoImpl<BuffetDetail, Long> implements BuffetDetailDao {
    /**
     * Both arguments are passed through to CommonBaseDaoImpl unchanged, and a failure there is
     * thrown as SQLException.
     */
    public MysqlBuffetDetailDao(ConnectionSource connectionSource, Class<BuffetDetail> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
