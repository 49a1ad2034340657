/*
 * Gives GoodsPicture records, keyed by Long ids, a DAO that inherits every operation from
 * CommonBaseDaoImpl and declares no methods of its own.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.GoodsPictureDao;
import com.cylatia.localserver.dao.po.GoodsPicture;

import java.sql.SQLException;

/**
 * 商品图片表拓展Dao实现
 */
public class MysqlGoodsPictureDao extends CommonBaseDaoImpl<GoodsPicture, Long> implements GoodsPictureDao {
    /**
     * Passes the connection source and entity class straight to CommonBaseDaoImpl, rethrowing any
     * SQLException.
     */
    public MysqlGoodsPictureDao(ConnectionSource connectionSource, Class<GoodsPicture> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
