/*
 * Gives GoodsTag records, keyed by Long ids, a DAO that inherits all of its data access from
 * CommonBaseDaoImpl and adds no methods.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.GoodsTagDao;
import com.cylatia.localserver.dao.po.GoodsTag;

import java.sql.SQLException;

/**
 * 商品标签Dao对象实现
 */
public class MysqlGoodsTagDao  extends CommonBaseDaoImpl<GoodsTag, Long> implements GoodsTagDao {
    /**
     * Forwards the source and entity class to CommonBaseDaoImpl and propagates its SQLException.
     */
    public MysqlGoodsTagDao(ConnectionSource connectionSource, Class<GoodsTag> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
