/*
 * Gives GiftInfo records, keyed by Long ids, a DAO that inherits all of its operations from
 * CommonBaseDaoImpl and declares only a constructor.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.GiftInfoDao;
import com.cylatia.localserver.dao.po.GiftInfo;

import java.sql.SQLException;

/**
 * 赠菜信息表扩展Dao实现
 */
public class MysqlGiftInfoDao extends CommonBaseDaoImpl<GiftInfo, Long> implements GiftInfoDao {
    /**
     * Hands the source and entity class to the base constructor, rethrowing its SQLException.
     */
    public MysqlGiftInfoDao(ConnectionSource connectionSource, Class<GiftInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
