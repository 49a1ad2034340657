/*
 * Gives Invoice records, keyed by Long ids, a DAO that takes every operation from
 * CommonBaseDaoImpl and declares only a constructor.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.InvoiceDao;
import com.cylatia.localserver.dao.po.Invoice;

import java.sql.SQLException;

public class MysqlInvoiceDao  extends CommonBaseDaoImpl<Invoice,Long> implements InvoiceDao {
    
    /**
     * Forwards the source and entity class unchanged; the base constructor's SQLException is
     * rethrown.
     */
    public MysqlInvoiceDao(ConnectionSource connectionSource, Class<Invoice> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

}
