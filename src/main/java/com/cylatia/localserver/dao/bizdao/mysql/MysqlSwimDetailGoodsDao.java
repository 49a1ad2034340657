/*
 * Data access for SwimDetailGoods entities keyed by Long, satisfying SwimDetailGoodsDao entirely
 * through CommonBaseDaoImpl.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.SwimDetailGoodsDao;
import com.cylatia.localserver.dao.po.SwimDetailGoods;

import java.sql.SQLException;

public class MysqlSwimDetailGoodsDao extends CommonBaseDaoImpl<SwimDetailGoods, Long> implements SwimDetailGoodsDao {
    /**
     * Passes the connection source and entity class to the superclass; construction fails with an
     * SQLException if that call does.
     */
    public MysqlSwimDetailGoodsDao(ConnectionSource dataSource, Class<SwimDetailGoods> clazz) throws SQLException {
        super(dataSource, clazz);
    }
}
