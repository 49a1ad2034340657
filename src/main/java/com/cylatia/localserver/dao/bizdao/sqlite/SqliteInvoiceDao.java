/*
 * Binds Invoice entities, keyed by Long ids, to SyncCommonBaseDaoImpl, which supplies every data
 * operation here.
 */
package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.InvoiceDao;
import com.cylatia.localserver.dao.po.Invoice;

import java.sql.SQLException;

public class SqliteInvoiceDao  extends SyncCommonBaseDaoImpl<Invoice, Long> implements InvoiceDao {
    /**
     * Passes the ORMLite connection source and entity class up unchanged; a SQLException from the
     * base propagates.
     */
    public SqliteInvoiceDao(ConnectionSource connectionSource, Class<Invoice> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

}
