package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.SwimDetailGoodsDao;
import com.cylatia.localserver.dao.po.SwimDetailGoods;

import java.sql.SQLException;

/**
 * 泳道明细关联品相表Dao对象实现
 */
public class SqliteSwimDetailGoodsDao extends SyncCommonBaseDaoImpl<SwimDetailGoods, Long> implements SwimDetailGoodsDao {
    public SqliteSwimDetailGoodsDao(ConnectionSource connectionSource, Class<SwimDetailGoods> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
