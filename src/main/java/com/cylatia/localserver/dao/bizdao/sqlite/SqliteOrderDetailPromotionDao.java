package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderDetailPromotionDao;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;

import java.sql.SQLException;

/**
 * 订单明细优惠表Dao对象实现
 */
public class SqliteOrderDetailPromotionDao extends SyncCommonBaseDaoImpl<OrderDetailPromotion, Long> implements OrderDetailPromotionDao {
    public SqliteOrderDetailPromotionDao(ConnectionSource connectionSource, Class<OrderDetailPromotion> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
