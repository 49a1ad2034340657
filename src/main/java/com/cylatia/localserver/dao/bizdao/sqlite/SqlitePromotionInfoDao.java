package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.PromotionInfoDao;
import com.cylatia.localserver.dao.po.PromotionInfo;

import java.sql.SQLException;

/**
 * 促销活动主表Dao对象实现
 */
public class SqlitePromotionInfoDao extends SyncCommonBaseDaoImpl<PromotionInfo, Long> implements PromotionInfoDao {
    public SqlitePromotionInfoDao(ConnectionSource connectionSource, Class<PromotionInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
