package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrgPrintJobDao;
import com.cylatia.localserver.dao.po.OrgPrintJob;

import java.sql.SQLException;

/**
 * 打印任务表Dao对象实现
 */
public class SqliteOrgPrintJobDao extends SyncCommonBaseDaoImpl<OrgPrintJob, Long> implements OrgPrintJobDao {
    public SqliteOrgPrintJobDao(ConnectionSource connectionSource, Class<OrgPrintJob> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
