/*
 * Data access for SoldOutDetail entities keyed by Long. No queries are declared here, so all of
 * them come from CommonBaseDaoImpl.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.SoldOutDetailDao;
import com.cylatia.localserver.dao.po.soldout.SoldOutDetail;

import java.sql.SQLException;

public class MysqlSoldOutDetailDao extends CommonBaseDaoImpl<SoldOutDetail, Long> implements SoldOutDetailDao {
    /**
     * Only delegates to the superclass constructor, letting any SQLException it throws reach the
     * caller.
     */
    public MysqlSoldOutDetailDao(ConnectionSource dataSource, Class<SoldOutDetail> clazz) throws SQLException {
        super(dataSource, clazz);
    }
}
