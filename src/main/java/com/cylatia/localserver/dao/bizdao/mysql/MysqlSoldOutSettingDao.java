/*
 * Data access for SoldOutSetting entities keyed by Long, with every operation inherited from
 * CommonBaseDaoImpl.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.SoldOutSettingDao;
import com.cylatia.localserver.dao.po.soldout.SoldOutSetting;

import java.sql.SQLException;

/**
 * @ClassName MysqlSoldOutSettingDao
 */
public class MysqlSoldOutSettingDao extends CommonBaseDaoImpl<SoldOutSetting, Long> implements SoldOutSettingDao {
    /**
     * Delegates to the superclass constructor; if that throws SQLException, the caller receives it
     * and no DAO is created.
     */
    public MysqlSoldOutSettingDao(ConnectionSource dataSource, Class<SoldOutSetting> clazz) throws SQLException {
        super(dataSource, clazz);
    }
}
