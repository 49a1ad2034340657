package com.cylatia.localserver.book;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import org.junit.BeforeClass;
import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Reservations kept in the cloud: add, list, move to another table, change, cancel, SMS. */
public class BookJobsTest {

    private static final String TODAY = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    private static JSONObject reservationOf(String mobile) {
        JSONArray orders = TestServer.post("/book/order/queryBookOrderList", "{\"workDate\":" + TODAY + ",\"classes\":\"午市\"}").getJSONArray("data");
        for (int i = 0; i < orders.size(); i++) {
            if (mobile.equals(orders.getJSONObject(i).getString("orderUserMobile"))) {
                return orders.getJSONObject(i);
            }
        }
        throw new AssertionError("no reservation of " + mobile + " in " + orders);
    }

    private static String order(String mobile, String table, int persons) {
        return "\"workDate\":" + TODAY + ",\"classes\":\"午市\",\"classesModel\":1,\"bookPerson\":" + persons + ",\"orderUserName\":\"预订客\",\"orderUserMobile\":\""
                + mobile + "\",\"orderUserTitle\":\"先生\",\"tableBrand\":\"" + table + "\",\"tableName\":\"" + table + "\",\"tableNumber\":1,\"dinnersNumber\":" + persons
                + ",\"destTime\":" + TODAY + "190000";
    }

    @Test
    public void reservationIsAddedChangedAndCancelled() {
        String mobile = "134" + TestServer.digits(8);
        assertTrue(TestServer.post("/book/order/addBookOrder", "{" + order(mobile, "A08", 4) + "}").getBooleanValue("success"));
        JSONObject added = reservationOf(mobile);
        assertEquals("A08", added.getString("tableName"));
        String orderNo = added.getString("orderNo");

        assertTrue(TestServer.post("/book/order/updateBookOrderTable", "{\"orderNo\":\"" + orderNo + "\",\"tableBrand\":\"B01\",\"tableName\":\"牡丹厅\"}").getBooleanValue("success"));
        assertTrue(TestServer.post("/book/order/updateBookOrder", "{\"orderNo\":\"" + orderNo + "\"," + order(mobile, "B01", 6) + "}").getBooleanValue("success"));
        assertTrue(TestServer.post("/book/order/sendSms", "{\"orderNo\":\"" + orderNo + "\",\"orderUserMobile\":\"" + mobile + "\"}").getBooleanValue("success"));
        JSONObject changed = reservationOf(mobile);
        assertEquals("B01", changed.getString("tableBrand"));
        assertEquals(6, changed.getIntValue("bookPerson"));

        assertTrue(TestServer.post("/book/order/updateBookOrderStatus", "{\"orderNo\":\"" + orderNo + "\",\"orderStatus\":3,\"refundReason\":\"改期\"}").getBooleanValue("success"));
        assertEquals(3, reservationOf(mobile).getIntValue("orderStatus"));
    }

    @Test
    public void reservationAreasComeFromTheCloud() {
        JSONArray areas = TestServer.post("/book/basic/queryAreaList", "{}").getJSONArray("data");
        assertEquals("大厅", areas.getJSONObject(0).getString("areaName"));
    }

    @Test
    public void mistakesAreRefused() {
        // no guest count
        assertEquals("0101012401", TestServer.post("/book/order/addBookOrder", "{\"workDate\":" + TODAY + ",\"classes\":\"午市\",\"orderUserName\":\"x\"}").getString("code"));
        // reservable tables need the reservation licence, which the stand-in never grants
        assertEquals("0101010046", TestServer.post("/book/basic/queryTableList", "{\"workDate\":" + TODAY + ",\"classes\":\"午市\",\"isMeal\":0}").getString("code"));
    }
}
