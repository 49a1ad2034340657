/*
 * Gives GroupParam records, keyed by Long ids, a DAO that inherits all of its operations from
 * CommonBaseDaoImpl and adds no methods.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.GroupParamDao;
import com.cylatia.localserver.dao.po.GroupParam;

import java.sql.SQLException;

/**
 * Mysql 参数配置信息
 */
public class MysqlGroupParamDao extends CommonBaseDaoImpl<GroupParam, Long> implements GroupParamDao {
    /**
     * Delegates construction to CommonBaseDaoImpl with the given arguments, propagating
     * SQLException.
     */
    public MysqlGroupParamDao(ConnectionSource connectionSource, Class<GroupParam> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
