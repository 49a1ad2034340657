package com.cylatia.localserver.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.bizdao.OrderPayDao;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.takeout.TakeoutOrders;
import org.junit.BeforeClass;
import org.junit.Test;

import java.math.BigDecimal;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;

/** Maintenance calls: work dates pushed to the order centre, and the change-price run of a takeout order. */
public class TestJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    @Test
    public void centreWorkDateIsUploaded() throws Exception {
        assertTrue(TestServer.post("/centerOrder/updateWorkDate", "{\"clientType\":2,\"groupId\":1001,\"workDate\":20250102}").getBooleanValue("success"));
        assertTrue(TestServer.cloud().requests("/bohpos/uploadData/uploadWorkDate").stream()
                .anyMatch(body -> body.getLongValue("workDate") == 20250102L && body.getLongValue("orgId") == 300001L));
    }

    @Test
    public void takeoutWorkDateIsPushedForTodaysOrders() throws Exception {
        String ext = "WMT" + TestServer.digits(12);
        TakeoutOrders.taken(ext, 0, 1);
        assertTrue(get("/takeout/updateWorkDate?clientType=2&workDate=20250103").getBooleanValue("success"));
        assertTrue(TestServer.cloud().requests("/bohpos/order/takeout/updateWorkDate").stream()
                .anyMatch(body -> ext.equals(body.getString("orderNo")) && body.getLongValue("workDate") == 20250103L));
    }

    @Test
    public void changePriceRunTakesTheOrderCentresNewAmounts() throws Exception {
        String ext = "WMT" + TestServer.digits(12);
        String orderNo = TakeoutOrders.taken(ext, 0, 1);
        // the platform took 1 off the 6 after the order was done: the order centre's new version of the order
        TestServer.cloud().addTakeoutOrder(JSONObject.parseObject("{\"orderNo\":\"" + ext + "\",\"orderTotalAmount\":6,\"orderDiscountAmount\":1"
                + ",\"actualReceiptAmount\":5,\"actualPayAmount\":5,\"details\":[{\"detailId\":1,\"salesPrice\":6,\"goodsSaleAmount\":6"
                + ",\"goodsPayAmount\":6,\"goodsDiscountAmount\":1,\"actualReceiptAmount\":5}],\"paySubjectInfo\":[{\"paySubjectCode\":\"10010001\""
                + ",\"paySubjectName\":\"现金\",\"payAmount\":5,\"actualReceiptAmount\":5}]}"));
        assertTrue(get("/test/getChangePriceTakeout?clientType=2&orderNo=" + ext).getBooleanValue("success"));
        assertEquals(0, new BigDecimal("5").compareTo(OrderMasterDao.getInstance().getByExtOrderNo(ext).getActualReceiptAmount()));
        assertEquals(0, new BigDecimal("5").compareTo(OrderDetailDao.getInstance().getDetailsByOrderNo(orderNo, null).get(0).getActualReceiptAmount()));
        List<OrderPay> pays = OrderPayDao.getInstance().listPaySuccessByOrderNo(List.of(orderNo));
        assertEquals(1, pays.size());
        assertEquals(0, new BigDecimal("5").compareTo(pays.get(0).getPayAmount()));
    }

    @Test
    public void changePriceOfAnUnknownOrderAsksNothing() throws Exception {
        int before = TestServer.cloud().requests("/pos/order/orderQueryDetail").size();
        assertTrue(get("/test/getChangePriceTakeout?clientType=2&orderNo=none").getBooleanValue("success"));
        assertEquals(before, TestServer.cloud().requests("/pos/order/orderQueryDetail").size());
    }

    private static JSONObject get(String pathAndQuery) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + TestServer.port() + "/lspos" + pathAndQuery))
                .header("identifyCode", TestServer.IDENTIFY_CODE).header("version", "1.0.0").GET().build();
        return JSON.parseObject(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body());
    }
}
