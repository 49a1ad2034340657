package com.cylatia.localserver.dao;

import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.DatabaseHelper;
import com.cylatia.localserver.common.enums.platform.DatabaseType;
import com.cylatia.localserver.dao.bizdao.ExpireCacheDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.bizdao.TableInfoDao;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.TableInfo;
import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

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

    @Test
    public void setNxLetsOneOfTwoCallersIn() throws Exception {
        ExpireCacheDao dao = ExpireCacheDao.getInstance();
        ExecutorService pool = Executors.newFixedThreadPool(2);
        try {
            for (int i = 0; i < 20; i++) {
                String key = "nx" + TestServer.digits(12);
                CyclicBarrier together = new CyclicBarrier(2);
                Callable<String> setNx = () -> {
                    together.await(10, TimeUnit.SECONDS);
                    return dao.setNx(key, "v");
                };
                int created = 0;
                for (Future<String> result : pool.invokeAll(Arrays.asList(setNx, setNx), 30, TimeUnit.SECONDS)) {
                    created += "OK".equals(result.get()) ? 1 : 0;
                }
                assertEquals(key, 1, created);
            }
        } finally {
            pool.shutdownNow();
        }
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
