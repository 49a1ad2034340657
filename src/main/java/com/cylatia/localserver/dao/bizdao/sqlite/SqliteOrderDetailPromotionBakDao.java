package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderDetailPromotionBakDao;
import com.cylatia.localserver.dao.po.OrderDetailPromotionBak;

import java.sql.SQLException;

/**
 * 订单明细优惠表bakDao对象实现
 */
public class SqliteOrderDetailPromotionBakDao extends SyncCommonBaseDaoImpl<OrderDetailPromotionBak, Long> implements OrderDetailPromotionBakDao {
    public SqliteOrderDetailPromotionBakDao(ConnectionSource connectionSource, Class<OrderDetailPromotionBak> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
