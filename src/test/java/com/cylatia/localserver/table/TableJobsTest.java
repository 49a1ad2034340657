package com.cylatia.localserver.table;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.dao.po.OrgParam;
import com.cylatia.localserver.goods.service.GoodsItemService;
import com.cylatia.localserver.pay.PayOrders;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Table jobs over HTTP on tables A01..A04: list, open, order, detail, refund, cancel; change,
 * merge, transfer and split; edit after open; table unions; clearing after checkout. Every test leaves its tables free.
 */
public class TableJobsTest {

    static final String ORG = "\"orgId\":300001,\"groupId\":1001";
    public static final String COLA = "{\"dataId\":2,\"skuId\":530003,\"goodsId\":520003,\"goodsName\":\"可乐\",\"goodsQty\":2,\"salesPrice\":6,"
            + "\"categoryId\":510002,\"offlineCategoryId\":510002,\"saleUnit\":\"瓶\",\"ldStatus\":0}";
    public static final String CHICKEN = "{\"dataId\":1,\"skuId\":530001,\"goodsId\":520001,\"goodsName\":\"宫保鸡丁\",\"goodsQty\":1,\"salesPrice\":38,"
            + "\"categoryId\":510001,\"offlineCategoryId\":510001,\"saleUnit\":\"份\",\"ldStatus\":0,\"practice\":\"微辣\",\"practiceJson\":[{\"goodsId\":520001,"
            + "\"practiceId\":540001,\"practiceName\":\"辣度\",\"limitNumType\":2,\"practiceItemId\":541001,\"practiceItemName\":\"微辣\",\"addPriceType\":0,\"increaseAmount\":0}]}";

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
        // the goods arrive with the basic-data sync after registration
        TestServer.waitFor(() -> PosContext.getBean(GoodsItemService.class).getGoods(530003L) != null);
    }

    static JSONObject ok(String path, String body) {
        JSONObject answer = TestServer.post(path, body);
        assertEquals(path + " " + answer, "000", answer.getString("code"));
        return answer;
    }

    static long tableId(String code) {
        for (Object o : ok("/table/getTableList", "{" + ORG + "}").getJSONArray("data")) {
            JSONObject table = (JSONObject) o;
            if (code.equals(table.getString("tableCode"))) {
                return table.getLongValue("tableId");
            }
        }
        throw new AssertionError("no table " + code);
    }

    /** Opens the table and answers its bill head (billNo, orderNo). */
    public static JSONObject open(String code) {
        long tableId = tableId(code);
        String orderKey = ok("/table/tableOperate", "{" + ORG + ",\"operateType\":\"KT\",\"tableId\":" + tableId + ",\"tableCode\":\"" + code
                + "\",\"person\":2,\"orderTypeCode\":3,\"channelCode\":6}").getJSONObject("data").getString("orderKey");
        return ok("/order/getBillHead", "{\"orgId\":300001,\"orderKey\":\"" + orderKey + "\",\"tableId\":" + tableId + "}").getJSONObject("data");
    }

    public static JSONObject detail(String billNo) {
        return ok("/orderDetail/getList", "{\"orgId\":300001,\"billNo\":\"" + billNo + "\"}").getJSONObject("data");
    }

    public static void order(String billNo, String code, String goods) {
        int revision = detail(billNo).getJSONObject("orderSettle").getIntValue("revision");
        ok("/order/create", "{" + ORG + ",\"billNo\":\"" + billNo + "\",\"revision\":" + revision + ",\"tableCode\":\"" + code + "\",\"detailList\":[" + goods + "]}");
    }

    /** Returns every ordered dish of the table's bill (handheld refund), then cancels the opening. */
    public static void free(String code) {
        JSONObject table = table(code);
        String orderKey = table.getString("orderKey");
        if (orderKey == null || orderKey.isEmpty()) {
            return;
        }
        String billNo = orderKey.substring("300001".length());
        for (Object o : detail(billNo).getJSONArray("orderDetail")) {
            JSONObject line = (JSONObject) o;
            if (line.getIntValue("isRefundGoods") == 0) {
                ok("/order/refundGoods", "{\"billNo\":\"" + billNo + "\",\"skuId\":" + line.getLong("skuId") + ",\"refundNum\":" + line.getBigDecimal("goodsQty")
                        + ",\"refundReason\":\"test\",\"refundBy\":\"店长\"}");
            }
        }
        ok("/table/tableOperate", "{" + ORG + ",\"operateType\":\"CD\",\"tableId\":" + table.getLong("tableId") + ",\"tableCode\":\"" + code + "\",\"billNo\":\"" + billNo + "\"}");
        assertEquals(0, table(code).getIntValue("tableStatus"));
    }

    static JSONObject table(String code) {
        for (Object o : ok("/table/getTableList", "{" + ORG + "}").getJSONArray("data")) {
            if (code.equals(((JSONObject) o).getString("tableCode"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no table " + code);
    }

    @Test
    public void areasAndTables() {
        JSONArray areas = ok("/table/getAreaList", "{" + ORG + "}").getJSONArray("data");
        assertEquals(2, areas.size());
        assertEquals(0, table("A01").getIntValue("tableStatus"));
    }

    @Test
    public void openOrderDetailAndCancel() {
        JSONObject head = open("A01");
        String billNo = head.getString("billNo");
        // the bill number is the order number without the org id prefix
        assertEquals(head.getString("orderNo"), "300001" + billNo);
        order(billNo, "A01", CHICKEN + "," + COLA);
        JSONObject detail = detail(billNo);
        assertEquals(2, detail.getJSONArray("orderDetail").size());
        assertEquals(0, detail.getJSONObject("orderSettle").getBigDecimal("receivable").compareTo(new java.math.BigDecimal("50")));
        // ordered dishes block cancelling until they are returned
        assertEquals("0101011602", TestServer.post("/table/tableOperate", "{" + ORG + ",\"operateType\":\"CD\",\"tableId\":" + tableId("A01")
                + ",\"tableCode\":\"A01\",\"billNo\":\"" + billNo + "\"}").getString("code"));
        free("A01");
    }

    @Test
    public void changeMergeTransferSplit() {
        String b1 = open("A01").getString("billNo");
        order(b1, "A01", COLA);
        String b2 = open("A02").getString("billNo");
        order(b2, "A02", CHICKEN);
        ok("/table/tableOperate", "{" + ORG + ",\"operateType\":\"HT\",\"fromTableCode\":\"A01\",\"toTableCode\":\"A03\",\"tableCode\":\"A01\",\"billNo\":\"" + b1 + "\"}");
        assertEquals("300001" + b1, table("A03").getString("orderKey"));
        ok("/table/mergeCheck", "{\"orgId\":300001,\"tableCode\":\"A02\"}");
        ok("/table/tableOperate", "{" + ORG + ",\"operateType\":\"BT\",\"fromTableCode\":\"A02\",\"toTableCode\":\"A03\",\"tableCode\":\"A02\"}");
        assertEquals(2, detail(b1).getJSONArray("orderDetail").size());
        String b4 = open("A04").getString("billNo");
        long colaDetail = detail(b1).getJSONArray("orderDetail").stream().map(o -> (JSONObject) o)
                .filter(l -> l.getLongValue("skuId") == 530003).findFirst().get().getLongValue("detailId");
        ok("/table/tableOperate", "{" + ORG + ",\"operateType\":\"ZC\",\"tableId\":" + tableId("A03") + ",\"fromTableCode\":\"A03\",\"toTableCode\":\"A04\",\"tableCode\":\"A03\",\"billNo\":\""
                + b1 + "\",\"orderNo\":\"300001" + b1 + "\",\"transferDetails\":[{\"detailId\":" + colaDetail + ",\"goodsQty\":2}]}");
        assertEquals(1, detail(b4).getJSONArray("orderDetail").size());
        ok("/table/tableOperate", "{" + ORG + ",\"operateType\":\"CFXT\",\"tableId\":" + tableId("A01") + ",\"tableCode\":\"A01\"}");
        ok("/table/tableOperate", "{" + ORG + ",\"operateType\":\"SCCFXT\",\"tableId\":" + tableId("A01{-1}") + ",\"tableCode\":\"A01{-1}\"}");
        free("A03");
        free("A04");
        assertEquals(0, table("A02").getIntValue("tableStatus"));
    }

    /** The target's 满100减10 holds on the merged lines: 4 × 鱼香肉丝 (128.00) take a bill of 1 × 鱼香肉丝 with 整单减免 1.00. */
    @Test
    public void mergeOntoABillWithItsOwnPromotion() {
        String to = PayOrders.openOrder("A03", 4);
        execute(to, "A03", JSONObject.of("promotionId", 710001, "promotionType", 101, "promotionName", "满100减10"));
        String from = PayOrders.openOrder("A04", 1);
        execute(from, "A04", JSONObject.of("promotionId", 7, "promotionType", 9002, "promotionName", "整单减免", "promotionValue", 1));
        try {
            ok("/table/tableOperate", "{" + ORG + ",\"operateType\":\"BT\",\"fromTableCode\":\"A04\",\"toTableCode\":\"A03\",\"tableCode\":\"A04\"}");
            assertEquals(2, detail(to).getJSONArray("orderDetail").size());
        } finally {
            PayOrders.settle(to, "A03");
            if (table("A04").getIntValue("tableStatus") != 0) {
                PayOrders.settle(from, "A04");
            }
        }
    }

    static void execute(String billNo, String code, JSONObject promotion) {
        JSONObject order = detail(billNo);
        JSONObject request = JSONObject.of("billNo", billNo, "tableCode", code, "revision", order.getJSONObject("orderSettle").getIntValue("revision"));
        request.put("detailList", order.getJSONArray("orderDetail"));
        request.put("promotionList", JSONArray.of(promotion));
        ok("/promotion/execute", request.toString());
    }

    @Test
    public void editAfterOpen() {
        String billNo = open("A02").getString("billNo");
        ok("/table/editAfterOpen", "{" + ORG + ",\"tableCode\":\"A02\",\"billNo\":\"" + billNo + "\",\"currPerson\":3,\"orderRemark\":\"靠窗\",\"businessType\":3}");
        assertEquals(3, table("A02").getIntValue("currPerson"));
        free("A02");
    }

    @Test
    public void unionLinkListRemoveMergeDissolve() {
        String b3 = open("A03").getString("billNo");
        order(b3, "A03", COLA);
        String b4 = open("A04").getString("billNo");
        order(b4, "A04", COLA);
        open("A01");
        ok("/table/unionTable", "{\"tableCode\":\"A03\",\"unionTableCodeList\":[\"A01\",\"A04\"]}");
        String group = table("A03").getString("unionTableGroupName");
        assertEquals(3, ok("/table/unionTableList", "{}").getJSONArray("data").getJSONObject(0).getIntValue("unionTableCount"));
        ok("/table/removeUnionTable", "{\"tableCode\":\"A01\",\"unionTableGroupName\":\"" + group + "\"}");
        ok("/table/mergeUnionTable", "{\"unionTableGroupName\":\"" + group + "\",\"billNo\":\"" + b3 + "\"}");
        assertEquals(2, detail(b3).getJSONArray("orderDetail").size());
        ok("/table/cancelUnionTable", "{\"unionTableGroupName\":\"" + group + "\"}");
        assertEquals("", table("A04").getString("unionTableGroupName"));
        free("A01");
        free("A03");
        free("A04");
    }

    @Test
    public void clearTableAfterCheckout() {
        // 结账后清台方式 1: a settled table waits (待清台, 5) until it is cleared
        OrgParam mode = new OrgParam();
        mode.setParamCode("checkoutAfterClearMode");
        mode.setParamValue("1");
        CacheUtil.put(OrgParam.class, mode.getParamCode(), mode);
        try {
            String billNo = open("A01").getString("billNo");
            order(billNo, "A01", COLA);
            PayOrders.settle(billNo, "A01");
            assertEquals(5, table("A01").getIntValue("tableStatus"));
            ok("/table/tableOperate", "{" + ORG + ",\"operateType\":\"QT\",\"tableId\":" + tableId("A01") + ",\"tableCode\":\"A01\"}");
            assertEquals(0, table("A01").getIntValue("tableStatus"));
            assertEquals("", table("A01").getString("orderKey"));
        } finally {
            CacheUtil.remove(OrgParam.class.getName(), mode.getParamCode());
        }
    }

    @Test
    public void refusesMissingFields() {
        assertEquals("0101010504", TestServer.post("/table/tableOperate", "{" + ORG + ",\"tableCode\":\"A01\"}").getString("code"));
        assertEquals("0101010102", TestServer.post("/table/tableOperate", "{" + ORG + ",\"operateType\":\"CD\",\"tableId\":560001,\"tableCode\":\"A01\"}").getString("code"));
        assertEquals("0101010508", TestServer.post("/table/removeUnionTable", "{\"tableCode\":\"A01\"}").getString("code"));
        assertTrue(!TestServer.post("/table/tableOperate", "{" + ORG + ",\"operateType\":\"QT\",\"tableId\":560001,\"tableCode\":\"A01\"}").getBooleanValue("success"));
    }
}
