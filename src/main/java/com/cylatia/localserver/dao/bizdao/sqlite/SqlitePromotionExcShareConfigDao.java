package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.PromotionExcShareConfigDao;
import com.cylatia.localserver.dao.po.PromotionExcShareConfig;

import java.sql.SQLException;

/**
 * 促销规则共享互斥例外配置Dao对象实现
 */
public class SqlitePromotionExcShareConfigDao extends SyncCommonBaseDaoImpl<PromotionExcShareConfig, Long> implements PromotionExcShareConfigDao {
    public SqlitePromotionExcShareConfigDao(ConnectionSource connectionSource, Class<PromotionExcShareConfig> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
