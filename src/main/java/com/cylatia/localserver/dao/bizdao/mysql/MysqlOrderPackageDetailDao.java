package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderPackageDetailDao;
import com.cylatia.localserver.dao.po.OrderPackageDetail;

import java.sql.SQLException;

/**
 * 打包费明细表Dao对象实现
 */
public class MysqlOrderPackageDetailDao extends CommonBaseDaoImpl<OrderPackageDetail, Long> implements OrderPackageDetailDao {
    public MysqlOrderPackageDetailDao(ConnectionSource connectionSource, Class<OrderPackageDetail> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
