package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.PromotionInfoDao;
import com.cylatia.localserver.dao.po.PromotionInfo;

import java.sql.SQLException;

/**
 * 促销活动主表Dao对象实现
 */
public class MysqlPromotionInfoDao extends CommonBaseDaoImpl<PromotionInfo, Long> implements PromotionInfoDao {
    public MysqlPromotionInfoDao(ConnectionSource connectionSource, Class<PromotionInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
