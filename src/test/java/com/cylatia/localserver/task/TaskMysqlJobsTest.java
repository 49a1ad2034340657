package com.cylatia.localserver.task;

import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.base.service.localCahe.LocalCacheService;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.LocalCacheDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailExtDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.po.OrderDetailExt;
import com.cylatia.localserver.dao.upgrade.ExecuteUpgradeHandler;
import com.cylatia.localserver.dao.upgrade.UpgradeSql;
import com.cylatia.localserver.pay.PayOrders;
import com.cylatia.localserver.shiftDaily.service.OrderDataBakService;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.MockMakers;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The jobs that run only on Windows, on the MariaDB that .ci/run starts (db_localserver, shared: own order numbers only). */
public class TaskMysqlJobsTest {

    private static final String[] ORDER_TABLES = {"tbl_order_master", "tbl_order_detail", "tbl_order_detail_ext", "tbl_order_pay", "tbl_order_status", "tbl_order_sale"};

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start(true);
    }

    private static long rows(String table, String orderNo) throws Exception {
        return OrderMasterDao.getInstance().queryRawValue("select count(*) from " + table + " where order_no = ?", orderNo);
    }

    private static long[] rowsIn(String suffix, String orderNo) throws Exception {
        long[] counts = new long[ORDER_TABLES.length];
        for (int i = 0; i < counts.length; i++) {
            counts[i] = rows(ORDER_TABLES[i] + suffix, orderNo);
        }
        return counts;
    }

    /** Runs the backup job outside busy time, as its schedule would find it at night. */
    private static void runBak() {
        try (MockedStatic<TimeUtil> time = Mockito.mockStatic(TimeUtil.class, Mockito.withSettings().mockMaker(MockMakers.INLINE).defaultAnswer(Mockito.CALLS_REAL_METHODS))) {
            time.when(TimeUtil::isBusyTime).thenReturn(false);
            new OrderDataBakService().orderDataBak();
        }
    }

    @Test
    public void settledOrdersOfPastDaysMoveToBakAndBack() throws Exception {
        String billNo = PayOrders.openOrder("B01", 2);
        PayOrders.settle(billNo, "B01");
        String orderNo = OrderMasterDao.getInstance().queryBuilder().where().eq("bill_no", billNo).queryForFirst().getOrderNo();
        OrderDetailExt ext = new OrderDetailExt();
        ext.setOrderNo(orderNo);
        ext.setDetailId(OrderDetailDao.getInstance().queryBuilder().where().eq("order_no", orderNo).queryForFirst().getDetailId());
        OrderDetailExtDao.getInstance().create(ext);
        long[] live = rowsIn("", orderNo);
        long businessDate = BizBaseUtil.getBusinessDate();
        OrderMasterDao.getInstance().updateRaw("update tbl_order_master set work_date = ? where order_no = ?", String.valueOf(TimeUtil.plusDays(businessDate, -1)), orderNo);

        runBak();
        assertEquals(Arrays.toString(new long[ORDER_TABLES.length]), Arrays.toString(rowsIn("", orderNo)));
        assertEquals(Arrays.toString(live), Arrays.toString(rowsIn("_bak", orderNo)));

        new OrderDataBakService().restoreOrderData(orderNo);
        assertEquals(Arrays.toString(live), Arrays.toString(rowsIn("", orderNo)));
        assertEquals(Arrays.toString(new long[ORDER_TABLES.length]), Arrays.toString(rowsIn("_bak", orderNo)));

        // Past the 62 days that backups are kept: moved, then purged in the same run.
        OrderMasterDao.getInstance().updateRaw("update tbl_order_master set work_date = ? where order_no = ?", String.valueOf(TimeUtil.plusDays(businessDate, -100)), orderNo);
        runBak();
        assertEquals(0, rows("tbl_order_master", orderNo) + rows("tbl_order_master_bak", orderNo) + rows("tbl_order_detail_bak", orderNo));
    }

    /** Fresh tables already match some ALTERs (their errors are logged); the statements after them still run and the version is saved. */
    @Test
    public void upgradeSqlRunsAndSavesItsVersion() throws Exception {
        LocalCacheService cache = PosContext.getBean(LocalCacheService.class);
        cache.set("orderTableExclusive_B01", "1");
        LocalCacheDao.getInstance().updateRaw("update tbl_local_cache set local_value = '0' where local_key = 'SQL_UPGRADE_VERSION'");
        ExecuteUpgradeHandler.upgradeSql(1);
        assertFalse(cache.exists("orderTableExclusive_B01"));
        String last = UpgradeSql.values()[UpgradeSql.values().length - 1].getVersion();
        assertEquals(last, LocalCacheDao.getInstance().queryRaw("select local_value from tbl_local_cache where local_key = 'SQL_UPGRADE_VERSION'").getFirstResult()[0]);
    }
}
