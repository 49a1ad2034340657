package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.PromotionEngineDao;
import com.cylatia.localserver.dao.po.PromotionEngine;

import java.sql.SQLException;

/**
 * 促销活动引擎表Dao对象实现
 */
public class SqlitePromotionEngineDao extends SyncCommonBaseDaoImpl<PromotionEngine, Long> implements PromotionEngineDao {
    public SqlitePromotionEngineDao(ConnectionSource connectionSource, Class<PromotionEngine> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
