package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderPackageDetailBakDao;
import com.cylatia.localserver.dao.po.OrderPackageDetailBak;

import java.sql.SQLException;

/**
 * 订单打包明细bakDao对象实现
 */
public class MysqlOrderPackageDetailBakDao extends CommonBaseDaoImpl<OrderPackageDetailBak, Long> implements OrderPackageDetailBakDao {
    public MysqlOrderPackageDetailBakDao(ConnectionSource connectionSource, Class<OrderPackageDetailBak> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
