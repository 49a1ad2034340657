package com.cylatia.localserver.dao;

import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.DatabaseHelper;
import com.cylatia.localserver.common.enums.platform.DatabaseType;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.bizdao.TableInfoDao;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.TableInfo;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The DAO layer on one database: the selector's DAO class, the table it creates, and a row written
 * and read back through the DAO's own query. Each database runs it in its own JVM.
 */
public abstract class DaoLayerTest {

    protected abstract String prefix();

    @Test
    public void selectorBuildsTheDatabasesDaoAndItsTable() throws Exception {
        TableInfoDao dao = DaoFactory.getInstance(TableInfo.class);
        assertEquals(prefix() + "TableInfoDao", dao.getClass().getSimpleName());

        long orgId = Long.parseLong(TestServer.digits(12));
        TableInfo first = table(orgId, "T1");
        TableInfo second = table(orgId, "T2");
        dao.batchInsert(Arrays.asList(first, second));

        assertEquals("T2", dao.queryTableInfoByTableCode(orgId, "T2").getTableCode());
        assertEquals(2, dao.listAll(orgId).size());
    }

    @Test
    public void backupColumnsLeaveOutTheId() {
        OrderMasterDao dao = DaoFactory.getInstance(OrderMaster.class);
        String columns = dao.getTableColumnNameExcludeIdField();
        assertTrue(columns, columns.contains("order_no"));
        assertFalse(columns, Arrays.stream(columns.split(",")).anyMatch(c -> c.replace("`", "").equals("id")));
    }

    static void init(DatabaseType type, Runnable init) {
        System.setProperty("platformType", type == DatabaseType.SQLITE ? "0" : "1");
        DatabaseHelper.createInstance(type);
        init.run();
    }

    private static TableInfo table(long orgId, String code) {
        TableInfo table = new TableInfo();
        table.setOrgId(orgId);
        table.setTableId(Long.parseLong(TestServer.digits(12)));
        table.setTableCode(code);
        table.setTableName(code);
        return table;
    }
}
