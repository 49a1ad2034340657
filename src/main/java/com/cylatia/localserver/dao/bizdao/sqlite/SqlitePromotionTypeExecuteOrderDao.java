package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.PromotionTypeExecuteOrderDao;
import com.cylatia.localserver.dao.po.PromotionTypeExecuteOrder;

import java.sql.SQLException;

/**
 * 促销活动类型执行顺序Dao对象实现
 */
public class SqlitePromotionTypeExecuteOrderDao extends SyncCommonBaseDaoImpl<PromotionTypeExecuteOrder, Long> implements PromotionTypeExecuteOrderDao {
    public SqlitePromotionTypeExecuteOrderDao(ConnectionSource connectionSource, Class<PromotionTypeExecuteOrder> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
