package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.PromotionTypeShareConfigDao;
import com.cylatia.localserver.dao.po.PromotionTypeShareConfig;

import java.sql.SQLException;

/**
 * 促销规则共享互斥配置Dao对象实现
 */
public class SqlitePromotionTypeShareConfigDao extends SyncCommonBaseDaoImpl<PromotionTypeShareConfig, Long> implements PromotionTypeShareConfigDao {
    public SqlitePromotionTypeShareConfigDao(ConnectionSource connectionSource, Class<PromotionTypeShareConfig> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
