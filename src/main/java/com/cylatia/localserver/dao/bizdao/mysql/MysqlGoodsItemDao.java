/*
 * Gives GoodsItem records, keyed by Long ids, a DAO that takes all of its data access from
 * CommonBaseDaoImpl and adds nothing.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.GoodsItemDao;
import com.cylatia.localserver.dao.po.GoodsItem;

import java.sql.SQLException;

/**
 * 商品单品表Dao对象实现
 */
public class MysqlGoodsItemDao extends CommonBaseDaoImpl<GoodsItem, Long> implements GoodsItemDao {
    /**
     * Delegates to the base constructor with both arguments as given, letting SQLException
     * through.
     */
    public MysqlGoodsItemDao(ConnectionSource connectionSource, Class<GoodsItem> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
