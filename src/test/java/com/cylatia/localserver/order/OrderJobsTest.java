package com.cylatia.localserver.order;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.table.TableJobsTest;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Order jobs over HTTP on table A02 and on a fast-food bill: replenish, tastes, remark, serve,
 * urge, wake-up, table lock, queries, test mark; empty bill, place order, delete bill.
 */
public class OrderJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        TableJobsTest.start();
    }

    static JSONObject ok(String path, String body) {
        JSONObject answer = TestServer.post(path, body);
        assertEquals(path + " " + answer, "000", answer.getString("code"));
        return answer;
    }

    static JSONObject line(String billNo, long skuId) {
        return TableJobsTest.detail(billNo).getJSONArray("orderDetail").stream().map(o -> (JSONObject) o)
                .filter(l -> l.getLongValue("skuId") == skuId).findFirst().get();
    }

    @Test
    public void replenishTasteRemarkServeUrgeWakeUp() {
        JSONObject head = TableJobsTest.open("A02");
        String billNo = head.getString("billNo");
        String orderNo = head.getString("orderNo");
        TableJobsTest.order(billNo, "A02", TableJobsTest.CHICKEN);
        JSONObject detail = TableJobsTest.detail(billNo);
        JSONArray lines = detail.getJSONArray("orderDetail");
        lines.add(JSONObject.parseObject(TableJobsTest.COLA));
        ok("/orderDetail/replenish", new JSONObject().fluentPut("orgId", 300001).fluentPut("groupId", 1001).fluentPut("billNo", billNo).fluentPut("tableCode", "A02")
                .fluentPut("revision", detail.getJSONObject("orderSettle").getIntValue("revision")).fluentPut("detailList", lines).toJSONString());
        assertEquals(2, TableJobsTest.detail(billNo).getJSONArray("orderDetail").size());

        long chicken = line(billNo, 530001).getLongValue("detailId");
        ok("/orderDetail/taste", "{\"billNo\":\"" + billNo + "\",\"detailId\":" + chicken + ",\"goodsId\":520001,\"practiceId\":\"541002\",\"practice\":\"特辣\"}");
        assertEquals("特辣", line(billNo, 530001).getString("practice"));

        ok("/order/orderRemark", "{\"billNo\":\"" + billNo + "\",\"orderRemark\":\"少辣\"}");
        String ids = "\"detailIds\":[" + chicken + "],\"orgId\":300001,\"tableId\":" + head.getLong("tableId") + ",\"orderNo\":\"" + orderNo + "\"";
        assertEquals(30, ok("/order/batchServe", "{" + ids + "}").getJSONArray("data").getJSONObject(0).getIntValue("status"));
        assertEquals(20, ok("/order/batchCancelServe", "{" + ids + "}").getJSONArray("data").getJSONObject(0).getIntValue("status"));
        assertEquals(18, ok("/order/batchUrge", "{" + ids + "}").getJSONArray("data").getJSONObject(0).getIntValue("status"));
        assertEquals(15, ok("/order/batchWakeUp", "{" + ids + "}").getJSONArray("data").getJSONObject(0).getIntValue("status"));

        assertTrue(ok("/orderDetail/orderTableExclusive", "{\"orgId\":300001,\"billNoList\":[\"" + billNo + "\"]}").getJSONObject("data").getBooleanValue("exclusiveSuccess"));
        ok("/orderDetail/clearOrderTableExclusive", "{\"orgId\":300001,\"billNoList\":[\"" + billNo + "\"]}");
        assertEquals(2, ok("/order/orderDetails", "{\"billNo\":\"" + billNo + "\"}").getJSONObject("data").getJSONArray("orderDetailList").size());
        assertEquals(3, ok("/orderDetail/getTableStatus", "{\"tableCode\":\"A02\"}").getJSONObject("data").getIntValue("status"));
        assertTrue(ok("/orderDetail/markTest", "{\"orgId\":300001,\"orderNoList\":[\"" + orderNo + "\"]}").getBooleanValue("data"));
        TableJobsTest.free("A02");
    }

    @Test
    public void emptyBillPlaceOrderDelete() {
        JSONObject bill = ok("/nonTable/generateEmptyBill", "{\"orgId\":300001,\"groupId\":1001}").getJSONObject("data");
        String billNo = bill.getString("billNo");
        ok("/order/placeOrder", "{\"billNo\":\"" + billNo + "\",\"detailList\":[" + TableJobsTest.COLA + "]}");
        assertEquals(1, TableJobsTest.detail(billNo).getJSONArray("orderDetail").size());
        ok("/nonTable/delBill", "{\"billNo\":\"" + billNo + "\",\"orderNo\":\"" + bill.getString("orderNo") + "\"}");
    }

    @Test
    public void queries() {
        assertTrue(ok("/order/orderStatus", "{}").getJSONArray("data").size() > 0);
        ok("/order/pendingOrderList", "{\"orgId\":300001}");
        ok("/order/abnormalList", "{}");
        ok("/order/prevBillStatistics", "{}");
    }

    @Test
    public void refusesBadInput() {
        // a dish whose required practice is not chosen, and an unknown bill
        JSONObject head = TableJobsTest.open("A02");
        String noPractice = TableJobsTest.CHICKEN.replaceAll(",\"practice\":.*\\}\\]", "");
        assertEquals("0101010804", TestServer.post("/order/create", "{\"orgId\":300001,\"billNo\":\"" + head.getString("billNo")
                + "\",\"revision\":1,\"tableCode\":\"A02\",\"detailList\":[" + noPractice + "]}").getString("code"));
        TableJobsTest.free("A02");
        assertEquals("0101010117", TestServer.post("/order/create", "{\"orgId\":300001,\"billNo\":\"nope\",\"revision\":1,\"detailList\":[]}").getString("code"));
        assertEquals("0101010102", TestServer.post("/orderDetail/orderTableExclusive", "{\"orgId\":300001}").getString("code"));
    }
}
