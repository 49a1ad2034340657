/*
 * Gives DailySettlementRecords entries, keyed by Long ids, a DAO that inherits every data
 * operation from CommonBaseDaoImpl and declares nothing besides a constructor.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.DailySettlementRecordsDao;
import com.cylatia.localserver.dao.po.DailySettlementRecords;

import java.sql.SQLException;

public class MysqlDailySettlementRecordsDao extends CommonBaseDaoImpl<DailySettlementRecords, Long> implements DailySettlementRecordsDao{

    /**
     * Hands the connection source and entity class to the base constructor unchanged, rethrowing
     * its SQLException.
     */
    public MysqlDailySettlementRecordsDao(ConnectionSource connectionSource, Class<DailySettlementRecords> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }


}
