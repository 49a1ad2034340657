package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrgPrintJobDao;
import com.cylatia.localserver.dao.po.OrgPrintJob;

import java.sql.SQLException;

/**
 * 打印任务表Dao对象实现
 */
public class MysqlOrgPrintJobDao extends CommonBaseDaoImpl<OrgPrintJob, Long> implements OrgPrintJobDao {
    public MysqlOrgPrintJobDao(ConnectionSource connectionSource, Class<OrgPrintJob> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
