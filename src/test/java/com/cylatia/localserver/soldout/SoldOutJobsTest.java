package com.cylatia.localserver.soldout;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.dao.bizdao.SoldOutStockDao;
import com.cylatia.localserver.dao.po.soldout.SoldOutStock;
import com.cylatia.localserver.pay.PayOrders;
import com.cylatia.localserver.table.TableJobsTest;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Sold-out settings on 宫保鸡丁 (sku 530001), removed again by each test. */
public class SoldOutJobsTest {

    private static final String SET = "{\"clientType\":2,\"soldOutSettingDetails\":[{\"goodsId\":520001,\"skuId\":530001,\"goodsName\":\"宫保鸡丁\",\"saleUnit\":\"份\",\"isLimitSale\":1,\"dailySaleNum\":10,\"usableNum\":5}]}";

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
        // the goods arrive with the basic-data sync that follows registration
        TestServer.waitFor(() -> TestServer.post("/food/getGoodsItemList", "{\"clientType\":2,\"groupId\":1001,\"orgId\":300001}").getJSONArray("data").size() == 4);
    }

    @Test
    public void setQueryAndCancelASoldOut() {
        assertTrue(TestServer.post("/soldOut/soldOutSet", SET).getBooleanValue("success"));
        JSONObject setting = setting();
        assertNotNull(setting);
        assertEquals(0, setting.getBigDecimal("usableNum").compareTo(java.math.BigDecimal.valueOf(5)));
        JSONObject item = item();
        assertEquals(1, item.getIntValue("isSoldOut"));
        cancel(setting);
        assertNull(setting());
    }

    @Test
    public void soldOutIsSyncedToTheCloud() throws Exception {
        TestServer.post("/soldOut/soldOutSet", SET);
        try {
            TestServer.waitFor(() -> setting().getIntValue("syncStockCenterStatus") == 0);
            assertTrue(TestServer.post("/soldOut/manualSync", "{\"clientType\":2}").getBooleanValue("success"));
        } finally {
            cancel(setting());
        }
    }

    @Test
    public void aDishSentBackToTheKitchenReleasesOnlyItsShare() throws Exception {
        TestServer.post("/soldOut/soldOutSet", SET);
        try {
            String billNo = TableJobsTest.open("A01").getString("billNo");
            TableJobsTest.order(billNo, "A01", TableJobsTest.CHICKEN.replace("\"goodsQty\":1", "\"goodsQty\":2"));
            // one of the two goes back to the kitchen (refundGoodsType 2): one stays occupied, one is usable again
            assertEquals("000", TestServer.post("/order/refundGoods", "{\"billNo\":\"" + billNo + "\",\"skuId\":530001,\"refundNum\":1,\"refundReason\":\"test\",\"refundBy\":\"店长\",\"refundGoodsType\":2}").getString("code"));
            SoldOutStock stock = SoldOutStockDao.getInstance().querySoldOuStockBySkuIds(List.of(530001L), null).get(0);
            assertEquals(0, stock.getOccupyNum().compareTo(java.math.BigDecimal.ONE));
            assertEquals(0, stock.getUsableNum().compareTo(java.math.BigDecimal.valueOf(4)));
            TableJobsTest.free("A01");
        } finally {
            cancel(setting());
        }
    }

    @Test
    public void aBillSettledAgainAfterReverseCheckoutReturnsAllItsDishesOnRefund() throws Exception {
        TestServer.post("/soldOut/soldOutSet", SET);
        try {
            String billNo = TableJobsTest.open("A01").getString("billNo");
            TableJobsTest.order(billNo, "A01", TableJobsTest.CHICKEN);
            settle(billNo);
            // reopened, a second one ordered and settled, then reopened and settled unchanged
            reverseCheckout(billNo);
            assertEquals("000", TestServer.post("/order/placeOrder", "{\"billNo\":\"" + billNo + "\",\"detailList\":[" + TableJobsTest.CHICKEN.replace("\"dataId\":1", "\"dataId\":3") + "]}").getString("code"));
            settle(billNo);
            reverseCheckout(billNo);
            settle(billNo);
            // the whole bill goes back to the kitchen (refundGoodsType 2): both are usable again
            assertEquals("000", TestServer.post("/order/wholeOrderRefund", "{\"billNo\":\"" + billNo + "\",\"refundReason\":\"test\",\"refundGoodsType\":2}").getString("code"));
            assertEquals(0, SoldOutStockDao.getInstance().querySoldOuStockBySkuIds(List.of(530001L), null).get(0).getUsableNum().compareTo(java.math.BigDecimal.valueOf(5)));
        } finally {
            cancel(setting());
        }
    }

    /** Pays and completes the bill on A01, then waits for the sold-out step that completion runs in the background. */
    private static void settle(String billNo) throws Exception {
        PayOrders.settle(billNo, "A01");
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) ThreadPoolConfig.taskThreadPool;
        TestServer.waitFor(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
    }

    private static void reverseCheckout(String billNo) {
        assertEquals("000", TestServer.post("/order/revCheckout", "{\"billNo\":\"" + billNo + "\",\"revCheckoutReason\":\"test\"}").getString("code"));
    }

    @Test
    public void soldOutTicketIsPrinted() {
        TestServer.post("/soldOut/soldOutSet", SET);
        try {
            assertTrue(TestServer.post("/soldOut/soldOuTicketPrint", "{\"clientType\":2}").getBooleanValue("success"));
        } finally {
            cancel(setting());
        }
    }

    @Test
    public void practiceItemIsSoldOutAtTheCloud() {
        assertTrue(TestServer.post("/soldOut/practice", "{\"clientType\":2,\"practiceDetails\":[{\"practiceId\":540001,\"practiceItemId\":541002,\"practiceItemName\":\"特辣\",\"isActive\":0}]}").getBooleanValue("success"));
        assertTrue(TestServer.post("/soldOut/practice", "{\"clientType\":2,\"practiceDetails\":[{\"practiceId\":540001,\"practiceItemId\":541002,\"practiceItemName\":\"特辣\",\"isActive\":1}]}").getBooleanValue("success"));
    }

    @Test
    public void settingsRefuseAnEmptyListOrAMissingSku() {
        assertEquals("0101011501", TestServer.post("/soldOut/soldOutSet", "{\"clientType\":2,\"soldOutSettingDetails\":[]}").getString("code"));
        assertEquals("0101011502", TestServer.post("/soldOut/soldOutSet", "{\"clientType\":2,\"soldOutSettingDetails\":[{\"goodsId\":520001}]}").getString("code"));
    }

    private static JSONObject setting() {
        for (Object o : TestServer.post("/soldOut/querySoldOutSet", "{\"clientType\":2,\"pageNo\":1,\"pageSize\":100}").getJSONArray("data")) {
            if (((JSONObject) o).getLongValue("skuId") == 530001L) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject item() {
        for (Object o : TestServer.post("/food/getGoodsItemList", "{\"clientType\":2,\"groupId\":1001,\"orgId\":300001}").getJSONArray("data")) {
            if (((JSONObject) o).getLongValue("skuId") == 530001L) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static void cancel(JSONObject setting) {
        TestServer.post("/soldOut/cancelSoldOutSet", "{\"clientType\":2,\"soldOutSettingIds\":[" + setting.getString("soldOutSettingId") + "]}");
    }
}
