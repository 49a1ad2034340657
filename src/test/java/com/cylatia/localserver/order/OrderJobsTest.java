package com.cylatia.localserver.order;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.GoodsItemDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.order.request.DetailPriceModifyRequest;
import com.cylatia.localserver.table.TableJobsTest;
import org.junit.BeforeClass;
import org.junit.Test;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Order jobs over HTTP on table A02 and on a fast-food bill: replenish, tastes, remark, serve,
 * urge, wake-up, table lock, queries, test mark; empty bill, place order, delete bill. On tables A01..A04:
 * pending orders, order download, applet and self-order menu orders, pack goods, service fee, weighed
 * dishes, batch dish return, copying dishes from another table.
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

    static String execute(String billNo, JSONArray lines, String extra) {
        return "{\"billNo\":\"" + billNo + "\",\"revision\":" + TableJobsTest.detail(billNo).getJSONObject("orderSettle").getIntValue("revision")
                + ",\"detailList\":" + lines + extra + "}";
    }

    static boolean pending(String billNo) {
        return ok("/order/pendingOrderList", "{\"orgId\":300001}").getJSONArray("data").stream().anyMatch(o -> billNo.equals(((JSONObject) o).getString("billNo")));
    }

    /** A fast-food bill hung up (挂单) with one 可乐 line not yet sent. */
    static JSONObject pendingBill() {
        JSONObject bill = ok("/nonTable/generateEmptyBill", "{\"orgId\":300001,\"groupId\":1001}").getJSONObject("data");
        JSONArray lines = JSONArray.of(JSONObject.parseObject(TableJobsTest.COLA));
        ok("/promotion/execute", execute(bill.getString("billNo"), lines, ",\"isPendingOrder\":1"));
        assertTrue(pending(bill.getString("billNo")));
        return bill;
    }

    @Test
    public void revokePendingOrder() throws Exception {
        String billNo = pendingBill().getString("billNo");
        ok("/order/revokeOrder", "{\"billNo\":\"" + billNo + "\"}");
        assertFalse(pending(billNo));
        // 50: cancelled
        assertEquals(50, com.cylatia.localserver.dao.bizdao.OrderStatusDao.getInstance().getOrderStatusByBillNo(billNo).getOrderStatus().intValue());
    }

    @Test
    public void deletePendingOrder() {
        JSONObject bill = pendingBill();
        ok("/order/pendingOrderDelete", "{\"billNo\":\"" + bill.getString("billNo") + "\"}");
        assertFalse(pending(bill.getString("billNo")));
        ok("/nonTable/delBill", "{\"billNo\":\"" + bill.getString("billNo") + "\",\"orderNo\":\"" + bill.getString("orderNo") + "\"}");
    }

    @Test
    public void downloadPlatformOrder() throws Exception {
        String ext = "WMD" + TestServer.digits(12);
        TestServer.cloud().addTakeoutOrder(JSONObject.parseObject("{\"orderNo\":\"" + ext + "\",\"shortOrderNo\":\"3\",\"orderTags\":1,\"orderSource\":\"MT\""
                + ",\"businessType\":2,\"platformType\":1,\"platformOrderNo\":\"MT" + ext + "\",\"orderStatus\":103,\"bookType\":0,\"orderTotalAmount\":6"
                + ",\"actualReceiptAmount\":6,\"actualPayAmount\":6,\"goodsTotalQty\":1,\"paySubjectInfo\":[],\"details\":[{\"detailId\":1,\"goodsId\":520003"
                + ",\"goodsCode\":\"G003\",\"goodsName\":\"可乐\",\"skuId\":530003,\"skuCode\":\"G003\",\"goodsType\":1,\"salesPrice\":6,\"goodsQty\":1"
                + ",\"goodsPackage\":0,\"goodsSaleAmount\":6,\"goodsPayAmount\":6,\"actualReceiptAmount\":6,\"isGift\":0,\"saleUnit\":\"瓶\",\"categoryId\":510002}]}"));
        assertTrue(ok("/order/down", "{\"orderNoList\":[\"" + ext + "\"]}").getJSONArray("data").isEmpty());
        assertNotNull(OrderMasterDao.getInstance().getByExtOrderNo(ext));
        // an order already here is not downloaded again
        assertEquals("0101010150", TestServer.post("/order/down", "{\"orderNoList\":[\"" + ext + "\"]}").getString("code"));
    }

    @Test
    public void appletOrderReplay() throws Exception {
        JSONObject head = TableJobsTest.open("A03");
        String master = new JSONObject().fluentPut("orderNo", head.getString("orderNo")).fluentPut("tableBrand", "A03").fluentPut("userName", "小程序用户").toJSONString();
        JSONObject line = JSONObject.parseObject(TableJobsTest.COLA).fluentPut("dataId", 11).fluentPut("goodsType", 1).fluentPut("serialNumber", "S1");
        TestServer.post("/order/testAppletLd", new JSONObject().fluentPut("masterOrderInfo", master).fluentPut("orderDetailList", JSONArray.of(line)).fluentPut("operateType", "create"));
        assertEquals(2, line(head.getString("billNo"), 530003).getIntValue("goodsQty"));
        assertTrue(TestServer.cloud().requests("/bohpos/order/wxApplet/orderHandleCallBack").stream()
                .anyMatch(b -> head.getString("orderNo").equals(b.getString("orderNo")) && "SUCCESS".equals(b.getString("orderDealStatus"))));
        TableJobsTest.free("A03");
    }

    @Test
    public void selfOrderMenuNeedsItsLicence() {
        JSONObject head = TableJobsTest.open("A03");
        // 20: 超级菜单, a 3EM client; the stand-in grants no licence
        assertEquals("0101010046", TestServer.post("/order/cjcdCreate", "{\"clientType\":20,\"orgId\":300001,\"billNo\":\"" + head.getString("billNo")
                + "\",\"revision\":1,\"tableCode\":\"A03\",\"detailList\":[" + TableJobsTest.COLA + "]}").getString("code"));
        assertTrue(TableJobsTest.detail(head.getString("billNo")).getJSONArray("orderDetail").isEmpty());
        TableJobsTest.free("A03");
    }

    /** A goods item copied from 可乐 (520003) under a new sku, as the cloud's basic data would bring it. */
    static void goods(long skuId, String name, int goodsType, int isWeight, String price) throws Exception {
        if (GoodsItemDao.getInstance().queryBuilder().where().eq("sku_id", skuId).countOf() > 0) {
            return;
        }
        GoodsItem item = GoodsItemDao.getInstance().queryBuilder().where().eq("sku_id", 530003L).queryForFirst();
        item.setId(null);
        item.setSkuId(skuId);
        item.setGoodsId(skuId - 10000);
        item.setGoodsName(name);
        item.setGoodsType(goodsType);
        item.setIsWeight(isWeight);
        item.setSalesPrice(new BigDecimal(price));
        GoodsItemDao.getInstance().create(item);
    }

    @Test
    public void packAndUnpackGoods() throws Exception {
        // 10: 临时套餐, the template of a packed combination
        goods(539001L, "临时套餐", 10, 0, "0");
        String billNo = TableJobsTest.open("A01").getString("billNo");
        TableJobsTest.order(billNo, "A01", TableJobsTest.CHICKEN + "," + TableJobsTest.COLA);
        JSONArray lines = TableJobsTest.detail(billNo).getJSONArray("orderDetail");
        JSONArray ids = new JSONArray();
        lines.forEach(l -> ids.add(((JSONObject) l).getLong("dataId")));
        ok("/order/packGoods", execute(billNo, lines, ",\"goodsName\":\"打包套餐\",\"salesPrice\":40,\"dataIdList\":" + ids));
        JSONObject detail = TableJobsTest.detail(billNo);
        assertEquals(0, detail.getJSONObject("orderSettle").getBigDecimal("receivable").compareTo(new BigDecimal("40")));
        JSONObject pack = detail.getJSONArray("orderDetail").stream().map(o -> (JSONObject) o).filter(l -> l.getIntValue("isPackGoods") == 1).findFirst().get();
        ok("/order/cancelPackGoods", execute(billNo, detail.getJSONArray("orderDetail"), ",\"dataId\":" + pack.getLong("dataId")));
        detail = TableJobsTest.detail(billNo);
        assertEquals(2, detail.getJSONArray("orderDetail").size());
        assertEquals(0, detail.getJSONObject("orderSettle").getBigDecimal("receivable").compareTo(new BigDecimal("50")));
        TableJobsTest.free("A01");
    }

    @Test
    public void modifyServiceAmount() {
        String billNo = TableJobsTest.open("A04").getString("billNo");
        TableJobsTest.order(billNo, "A04", TableJobsTest.COLA);
        ok("/order/modifyServiceAmount", "{\"billNo\":\"" + billNo + "\",\"modifyServiceList\":[{\"tableCode\":\"A04\",\"modifyServiceAmount\":5}],\"modifyServiceReason\":\"包间\"}");
        assertEquals(0, TableJobsTest.detail(billNo).getJSONObject("orderSettle").getBigDecimal("receivable").compareTo(new BigDecimal("17")));
        ok("/order/modifyServiceAmount", "{\"billNo\":\"" + billNo + "\",\"modifyServiceList\":[{\"tableCode\":\"A04\",\"modifyServiceAmount\":0}]}");
        TableJobsTest.free("A04");
    }

    @Test
    public void weighedDishQuantity() throws Exception {
        goods(539002L, "称重鱼", 1, 1, "50");
        String billNo = TableJobsTest.open("A02").getString("billNo");
        TableJobsTest.order(billNo, "A02", TableJobsTest.COLA + "," + TableJobsTest.COLA.replace("530003", "539002").replace("520003", "529002")
                .replace("可乐", "称重鱼").replace("\"goodsQty\":2", "\"goodsQty\":1").replace("\"dataId\":2", "\"dataId\":3").replace("\"salesPrice\":6", "\"salesPrice\":50"));
        ok("/order/modifyGoodsQty", "{\"billNo\":\"" + billNo + "\",\"detailId\":" + line(billNo, 539002).getLong("detailId") + ",\"goodsQty\":1.5}");
        assertEquals(0, line(billNo, 539002).getBigDecimal("goodsQty").compareTo(new BigDecimal("1.5")));
        assertEquals(0, TableJobsTest.detail(billNo).getJSONObject("orderSettle").getBigDecimal("receivable").compareTo(new BigDecimal("87")));
        // a dish sold by the piece keeps its sent quantity
        assertEquals("0101010140", TestServer.post("/order/modifyGoodsQty", "{\"billNo\":\"" + billNo + "\",\"detailId\":" + line(billNo, 530003).getLong("detailId")
                + ",\"goodsQty\":3}").getString("code"));
        TableJobsTest.free("A02");
    }

    @Test
    public void batchReturnGoodsSavedByExecute() {
        String billNo = TableJobsTest.open("A02").getString("billNo");
        TableJobsTest.order(billNo, "A02", TableJobsTest.CHICKEN + "," + TableJobsTest.COLA);
        JSONObject cola = line(billNo, 530003);
        // the return only works out the changed lines: the new return line and the reduced one
        JSONArray changed = ok("/orderDetail/batchReturnGoods", "{\"billNo\":\"" + billNo + "\",\"refundGoodsReason\":\"测试\",\"refundGoodsDetails\":[{\"relationDetailId\":"
                + cola.getLong("detailId") + ",\"refundGoodsNum\":1,\"goodsType\":1}]}").getJSONArray("data");
        assertEquals(2, changed.size());
        assertEquals(2, TableJobsTest.detail(billNo).getJSONArray("orderDetail").size());
        // the client saves them with the bill's other lines through /promotion/execute
        JSONArray lines = new JSONArray();
        lines.add(line(billNo, 530001));
        lines.addAll(changed);
        ok("/promotion/execute", execute(billNo, lines, ",\"tableCode\":\"A02\""));
        JSONObject detail = TableJobsTest.detail(billNo);
        assertEquals(1, detail.getJSONArray("orderDetail").stream().filter(l -> ((JSONObject) l).getIntValue("isRefundGoods") == 1).count());
        assertEquals(0, detail.getJSONObject("orderSettle").getBigDecimal("receivable").compareTo(new BigDecimal("44")));
        TableJobsTest.free("A02");
    }

    @Test
    public void copiedDishKeepsItsPracticeAndIsSent() {
        TableJobsTest.order(TableJobsTest.open("A01").getString("billNo"), "A01", TableJobsTest.CHICKEN);
        String billNo = TableJobsTest.open("A03").getString("billNo");
        ok("/order/copyGoods", "{\"billNo\":\"" + billNo + "\",\"tableCode\":\"A01\"}");
        // the copied 宫保鸡丁 still has its required 辣度 chosen, so sending it passes the practice check
        ok("/order/create", execute(billNo, TableJobsTest.detail(billNo).getJSONArray("orderDetail"), ",\"orgId\":300001,\"groupId\":1001,\"tableCode\":\"A03\""));
        assertEquals(1, line(billNo, 530001).getIntValue("ldStatus"));
        TableJobsTest.free("A01");
        TableJobsTest.free("A03");
    }

    @Test
    public void refusesBadPendingAndPackInput() {
        // a bill with a sent dish cannot be revoked
        String billNo = TableJobsTest.open("A04").getString("billNo");
        TableJobsTest.order(billNo, "A04", TableJobsTest.COLA);
        assertEquals("0101011602", TestServer.post("/order/revokeOrder", "{\"billNo\":\"" + billNo + "\"}").getString("code"));
        assertEquals("0101010151", TestServer.post("/order/packGoods", "{\"billNo\":\"" + billNo + "\",\"salesPrice\":1,\"dataIdList\":[1]}").getString("code"));
        TableJobsTest.free("A04");
        assertEquals("0101010003", TestServer.post("/order/down", "{}").getString("code"));
        assertEquals("0101011008", TestServer.post("/orderDetail/batchReturnGoods", "{\"billNo\":\"nope\",\"refundGoodsReason\":\"x\",\"refundGoodsDetails\":[{\"relationDetailId\":1,\"refundGoodsNum\":1}]}").getString("code"));
        // a return with one good line and one of no quantity is refused as a whole
        assertEquals("0101011003", TestServer.post("/orderDetail/batchReturnGoods", "{\"billNo\":\"nope\",\"refundGoodsReason\":\"x\",\"refundGoodsDetails\":[{\"relationDetailId\":1,\"refundGoodsNum\":1},"
                + "{\"relationDetailId\":2,\"refundGoodsNum\":0}]}").getString("code"));
    }

    @Test
    public void priceChangeAboveTheLimitFailsOnItsOwnField() {
        DetailPriceModifyRequest modify = new DetailPriceModifyRequest();
        modify.setOrgId(300001L);
        modify.setDetailId(1L);
        modify.setSalesPrice(BigDecimal.ONE);
        modify.setGoodsPayPrice(new BigDecimal("100000"));
        modify.setModifyPriceBy("admin");
        assertEquals("0101010110", assertThrows(BusinessException.class, modify::check).getCode());
        modify.setGoodsPayPrice(BigDecimal.ONE);
        modify.setSalesPrice(new BigDecimal("100000"));
        assertEquals("0101010109", assertThrows(BusinessException.class, modify::check).getCode());
    }
}
