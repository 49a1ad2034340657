package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.PromotionLimitPlanDao;
import com.cylatia.localserver.dao.po.PromotionLimitPlan;

import java.sql.SQLException;

/**
 * 促销限制方案表Dao对象实现
 */
public class MysqlPromotionLimitPlanDao extends CommonBaseDaoImpl<PromotionLimitPlan, Long> implements PromotionLimitPlanDao {
    public MysqlPromotionLimitPlanDao(ConnectionSource connectionSource, Class<PromotionLimitPlan> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
