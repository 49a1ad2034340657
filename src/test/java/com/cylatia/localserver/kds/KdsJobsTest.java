package com.cylatia.localserver.kds;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.dao.bizdao.ExpireCacheDao;
import com.cylatia.localserver.dao.bizdao.PrintGroupRelationGoodsDao;
import com.cylatia.localserver.dao.bizdao.ScreenCallNumberDao;
import com.cylatia.localserver.dao.bizdao.ScreenMakeDetailDao;
import com.cylatia.localserver.dao.bizdao.ScreenParamDao;
import com.cylatia.localserver.dao.po.ExpireCache;
import com.cylatia.localserver.dao.po.PrintGroupRelationGoods;
import com.cylatia.localserver.dao.po.ScreenCallNumber;
import com.cylatia.localserver.dao.po.ScreenMakeDetail;
import com.cylatia.localserver.dao.po.ScreenParam;
import com.cylatia.localserver.table.TableJobsTest;
import org.junit.BeforeClass;
import org.junit.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Kitchen display jobs: work date, goods for the sold-out screen; and the make items that dishes
 * ordered on tables A09/A10 become on the stand-in's make screen 580001 (window 570001, flow make
 * then out screen): list, complete, revert, batch complete, complete and call, query by barcode.
 */
public class KdsJobsTest {

    private static final String SCREEN = "\"clientType\":24,\"groupId\":1001,\"orgId\":300001,\"currentScreen\":3,\"detailId\":580001";
    private static final String FISH = "{\"dataId\":2,\"skuId\":530002,\"goodsId\":520002,\"goodsName\":\"鱼香肉丝\",\"goodsQty\":1,\"salesPrice\":32,"
            + "\"categoryId\":510001,\"offlineCategoryId\":510001,\"saleUnit\":\"份\",\"ldStatus\":0}";

    /** Opens the table and orders 宫保鸡丁 and 鱼香肉丝; answers the order number. */
    private static String orderTwoDishes(String table) {
        JSONObject bill = TableJobsTest.open(table);
        TableJobsTest.order(bill.getString("billNo"), table, TableJobsTest.CHICKEN + "," + FISH);
        return bill.getString("orderNo");
    }

    /** The order's make items on the make screen, goods name to make item, in make status 1 (making) or 2 (done). */
    private static Map<String, JSONObject> makeItems(String orderNo, int makeStatus) {
        JSONObject answer = TestServer.post("/pos/screen/kds/queryKdsOrderScreenMakeList", "{" + SCREEN + ",\"pickupWindowId\":\"570001\",\"makeStatus\":" + makeStatus + "}");
        assertEquals(answer.toString(), "000", answer.getString("code"));
        Map<String, JSONObject> items = new TreeMap<>();
        JSONArray makes = answer.getJSONObject("data").getJSONArray("list");
        for (Object make : makes == null ? new JSONArray() : makes) {
            for (Object group : ((JSONObject) make).getJSONArray("detailGroupVoList")) {
                for (Object item : ((JSONObject) group).getJSONArray("detailVoList")) {
                    if (orderNo.equals(((JSONObject) item).getString("orderNo"))) {
                        items.put(((JSONObject) item).getString("goodsName"), (JSONObject) item);
                    }
                }
            }
        }
        return items;
    }

    /** complete, revert: one item of the make. */
    private static JSONObject operate(String path, JSONObject item) {
        return TestServer.post(path, "{" + SCREEN + ",\"orderNo\":\"" + item.getString("orderNo") + "\",\"makeId\":" + item.getString("makeId")
                + ",\"makeDetailList\":[{\"makeDetailId\":\"" + item.getString("makeDetailId") + "\",\"qty\":1}]}");
    }

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    /** A goods row of a kitchen print group, as the print-group sync stores it. */
    private static PrintGroupRelationGoods groupGoods(long group, String name, String alias) {
        PrintGroupRelationGoods goods = new PrintGroupRelationGoods();
        goods.setPrintGroupId(group);
        goods.setGoodsName(name);
        goods.setGoodsAlias(alias);
        goods.setSortIndex(1);
        return goods;
    }

    @Test
    public void printGroupGoodsSearchStaysInTheGroup() throws Exception {
        long group = Long.parseLong(TestServer.digits(9));
        PrintGroupRelationGoodsDao.getInstance().create(Arrays.asList(groupGoods(group, "宫保鸡丁", ""), groupGoods(group + 1, "辣子鸡", "鸡块")));
        JSONArray goods = TestServer.post("/mc/master/data/orgPrint/queryOrgPrintSettingGoods", "{\"clientType\":24,\"printSettingId\":" + group
                + ",\"searchKey\":\"鸡\"}").getJSONObject("data").getJSONArray("goodsIdList");
        assertEquals(goods.toString(), 1, goods.size());
        assertEquals("宫保鸡丁", goods.getJSONObject(0).getString("goodsName"));
    }

    @Test
    public void kdsReadsTheBusinessDateAndTheGoods() throws Exception {
        JSONObject workDate = TestServer.post("/pos/dailySettle/queryOrgWorkDate", "{\"clientType\":24}");
        assertEquals(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), workDate.getJSONObject("data").getString("workDate"));
        // the goods arrive with the basic-data sync after registration
        TestServer.waitFor(() -> TestServer.post("/pos/basic/orgGoods/queryBaseOrgGoodsByPageAds", "{\"clientType\":24,\"pageNo\":1,\"pageSize\":10}")
                .getJSONObject("data").getJSONArray("list").toString().contains("鱼香肉丝"));
    }

    @Test
    public void kdsRequestsForAnUnknownScreenOrWindowAreRefused() {
        assertEquals("150011002", TestServer.post("/screen/detail/queryScreenDetail", "{\"clientType\":24,\"screenSn\":\"NO-SUCH-SCREEN\"}").getString("code"));
        assertEquals("0101011706", TestServer.post("/pos/screen/kds/queryKdsOrderScreenMakeList", "{\"clientType\":24,\"makeStatus\":1,\"currentScreen\":1}").getString("code"));
        assertEquals("0101011702", TestServer.post("/screen/kds/queryMakeDetailByBarcode", "{\"clientType\":24,\"makeBarcode\":\"0\",\"currentScreen\":1,\"pickupWindowId\":\"1\"}").getString("code"));
        assertEquals("0101011707", TestServer.post("/pos/screen/kds/complete", "{" + SCREEN + ",\"makeId\":1,\"makeDetailList\":[{\"makeDetailId\":\"1\",\"qty\":0}]}").getString("code"));
    }

    @Test
    public void twoOrderedDishesBecomeTwoMakeItemsOneCompletedAndReverted() throws Exception {
        String orderNo = orderTwoDishes("A09");
        try {
            TestServer.waitFor(() -> makeItems(orderNo, 1).keySet().toString().equals("[宫保鸡丁, 鱼香肉丝]"));
            JSONObject chicken = makeItems(orderNo, 1).get("宫保鸡丁");
            assertEquals("0101011712", operate("/pos/screen/kds/revert", chicken).getString("code"));

            assertEquals("000", operate("/pos/screen/kds/complete", chicken).getString("code"));
            assertEquals("[鱼香肉丝]", makeItems(orderNo, 1).keySet().toString());
            assertEquals(2, makeItems(orderNo, 2).get("宫保鸡丁").getIntValue("makeScreenStatus"));

            assertEquals("000", operate("/pos/screen/kds/revert", chicken).getString("code"));
            assertEquals("[宫保鸡丁, 鱼香肉丝]", makeItems(orderNo, 1).keySet().toString());
        } finally {
            TableJobsTest.free("A09");
        }
    }

    @Test
    public void completeAndCallMovesTheItemOnAndStoresAndPushesTheCall() throws Exception {
        List<String> frames = new CopyOnWriteArrayList<>();
        List<WebSocket> opened = new CopyOnWriteArrayList<>();
        TestServer.waitFor(() -> opened.add(HttpClient.newHttpClient().newWebSocketBuilder().buildAsync(URI.create("ws://127.0.0.1:" + (TestServer.port() + 9980) + "/ns_localserver"),
                new WebSocket.Listener() {
                    @Override
                    public CompletionStage<?> onText(WebSocket webSocket, CharSequence data, boolean last) {
                        frames.add(data.toString());
                        webSocket.request(1);
                        return null;
                    }
                }).join()));
        opened.get(0).sendText("{\"event\":\"topic_follow_event\",\"msgId\":1,\"namespace\":\"ns_localserver\",\"userId\":\"kds-call\",\"topics\":[\"tp_kds_make_message\"]}", true).join();
        TestServer.waitFor(() -> frames.stream().anyMatch(f -> f.contains("authtoken_event")));
        String orderNo = orderTwoDishes("A09");
        try {
            TestServer.waitFor(() -> makeItems(orderNo, 1).size() == 2);
            JSONObject chicken = makeItems(orderNo, 1).get("宫保鸡丁");
            assertEquals("000", operate("/pos/screen/kds/completeAndCall", chicken).getString("code"));
            assertEquals("[鱼香肉丝]", makeItems(orderNo, 1).keySet().toString());
            ScreenCallNumber call = ScreenCallNumberDao.getInstance().queryBuilder().where().eq("call_id", chicken.getLong("makeId")).queryForFirst();
            assertEquals(orderNo, call.getOrderNo());
            assertEquals(1, (int) call.getCallState());
            TestServer.waitFor(() -> frames.stream().anyMatch(f -> f.contains("call_order") && f.contains(orderNo)));
        } finally {
            opened.get(0).sendClose(WebSocket.NORMAL_CLOSURE, "").join();
            TableJobsTest.free("A09");
        }
    }

    @Test
    public void batchCompletedItemsAreFoundByTheirBarcode() throws Exception {
        String orderNo = orderTwoDishes("A10");
        try {
            TestServer.waitFor(() -> makeItems(orderNo, 1).size() == 2);
            Map<String, JSONObject> items = makeItems(orderNo, 1);
            StringBuilder operate = new StringBuilder();
            for (JSONObject item : items.values()) {
                operate.append(operate.length() == 0 ? "" : ",").append("{\"makeDetailId\":\"").append(item.getString("makeDetailId")).append("\",\"qty\":1}");
            }
            JSONObject batch = TestServer.post("/pos/screen/kds/batchComplete", "{" + SCREEN + ",\"operateList\":[{\"orderNo\":\"" + orderNo + "\",\"makeId\":"
                    + items.get("鱼香肉丝").getString("makeId") + ",\"makeDetailList\":[" + operate + "]}]}");
            assertEquals(batch.toString(), "000", batch.getString("code"));
            assertEquals(0, makeItems(orderNo, 1).size());
            assertEquals(2, makeItems(orderNo, 2).size());

            // the barcode printed on the make ticket is kept with its item when the make is created
            String fishId = items.get("鱼香肉丝").getString("makeDetailId");
            // the thread that creates the make keeps the barcodes after its items are listed
            TestServer.waitFor(() -> ExpireCacheDao.getInstance().queryForAll().stream().anyMatch(c -> c.getLocalValue() != null && c.getLocalValue().contains(fishId)));
            String barcode = ExpireCacheDao.getInstance().queryForAll().stream().filter(c -> c.getLocalValue() != null && c.getLocalValue().contains(fishId))
                    .map(ExpireCache::getLocalKey).findFirst().get();
            JSONObject found = TestServer.post("/screen/kds/queryMakeDetailByBarcode", "{" + SCREEN + ",\"pickupWindowId\":\"570001\",\"makeBarcode\":\"" + barcode + "\"}");
            assertEquals(found.toString(), "鱼香肉丝", found.getJSONObject("data").getString("goodsName"));
            assertEquals(2, found.getJSONObject("data").getIntValue("makeScreenStatus"));
        } finally {
            TableJobsTest.free("A10");
        }
    }

    /** A set meal of 5 with 鱼香肉丝 x3 gives each unit 0.6 of it; taking back 0.2 of a done 0.6 leaves a share of 2/3. */
    @Test
    public void aSetMealItemIsPartlyReverted() throws Exception {
        JSONObject bill = TableJobsTest.open("A11");
        TableJobsTest.order(bill.getString("billNo"), "A11", TableJobsTest.CHICKEN.replace("\"goodsQty\":1", "\"goodsQty\":5,\"goodsType\":4") + ","
                + FISH.replace("\"goodsQty\":1", "\"relationDataId\":1,\"goodsQty\":3,\"goodsType\":5"));
        String orderNo = bill.getString("orderNo");
        TestServer.waitFor(() -> makeItems(orderNo, 1).containsKey("宫保鸡丁"));
        JSONObject fish = makeItems(orderNo, 1).get("宫保鸡丁").getJSONArray("detailList").getJSONObject(0);
        assertEquals("000", operate("/pos/screen/kds/complete", fish).getString("code"));
        JSONObject revert = TestServer.post("/pos/screen/kds/revert", "{" + SCREEN + ",\"orderNo\":\"" + orderNo + "\",\"makeId\":" + fish.getString("makeId")
                + ",\"makeDetailList\":[{\"makeDetailId\":\"" + fish.getString("makeDetailId") + "\",\"qty\":0.2}]}");
        assertEquals(revert.toString(), "000", revert.getString("code"));
    }

    /** The order's entry in the goods view (its make items merged), or null before it is listed. */
    private static JSONObject goodsViewEntry(String orderNo) {
        return TestServer.post("/pos/screen/kds/queryKdsMakeDetailList", "{" + SCREEN + ",\"pickupWindowId\":\"570001\",\"makeStatus\":1}")
                .getJSONObject("data").getJSONArray("list").stream().flatMap(r -> ((JSONObject) r).getJSONArray("mergeList").stream())
                .map(m -> (JSONObject) m).filter(m -> orderNo.equals(m.getString("orderNo"))).findFirst().orElse(null);
    }

    /** In the goods view, an order's make time runs from its earliest started item; an item not yet started (0) does not count. */
    @Test
    public void anItemNotYetStartedLeavesTheMakeTimeOfTheStartedOne() throws Exception {
        JSONObject bill = TableJobsTest.open("A12");
        TableJobsTest.order(bill.getString("billNo"), "A12", FISH.replace("\"goodsQty\":1", "\"goodsQty\":2"));
        String orderNo = bill.getString("orderNo");
        TestServer.waitFor(() -> goodsViewEntry(orderNo) != null);
        // the first item as listed started ten minutes ago, the one after it has not started
        String[] ids = goodsViewEntry(orderNo).getString("makeDetailId").split(",");
        ScreenMakeDetailDao.getInstance().updateRaw("update tbl_screen_make_detail set make_start_time = ? where make_detail_id = ?",
                LocalDateTime.now().minusMinutes(10).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")), ids[0]);
        ScreenMakeDetailDao.getInstance().updateRaw("update tbl_screen_make_detail set make_start_time = 0 where make_detail_id = ?", ids[1]);
        JSONObject entry = goodsViewEntry(orderNo);
        assertTrue(entry.toString(), entry.getLongValue("makeTime") >= 600);
    }

    /** A set meal (宫保鸡丁) with two 鱼香肉丝 gets a set-meal row per item; with one of those rows already gone, refunding the set meal still discards the rest. */
    @Test
    public void aRefundedSetMealWhoseParentRowIsGoneIsDiscarded() throws Exception {
        JSONObject bill = TableJobsTest.open("A10");
        String orderNo = bill.getString("orderNo");
        try {
            String item = FISH.replace("\"goodsQty\":1", "\"relationDataId\":1,\"goodsQty\":1,\"goodsType\":5");
            TableJobsTest.order(bill.getString("billNo"), "A10", TableJobsTest.CHICKEN.replace("\"goodsQty\":1", "\"goodsQty\":1,\"goodsType\":4") + ","
                    + item + "," + item.replace("\"dataId\":2", "\"dataId\":3"));
            TestServer.waitFor(() -> makeItems(orderNo, 1).containsKey("宫保鸡丁"));
            long makeId = makeItems(orderNo, 1).get("宫保鸡丁").getLongValue("makeId");
            // the second set-meal row is no longer among the make's open rows
            ScreenMakeDetail meal = ScreenMakeDetailDao.getInstance().queryBuilder().orderBy("id", true).where().eq("make_id", makeId).and().eq("goods_type", 4).query().get(1);
            ScreenMakeDetailDao.getInstance().updateRaw("update tbl_screen_make_detail set make_status = 4 where id = ?", String.valueOf(meal.getId()));
            assertEquals("000", TestServer.post("/order/refundGoods", "{\"billNo\":\"" + bill.getString("billNo") + "\",\"skuId\":530001,\"refundNum\":1,"
                    + "\"refundReason\":\"test\",\"refundBy\":\"店长\"}").getString("code"));
            TestServer.waitFor(() -> ScreenMakeDetailDao.getInstance().queryBuilder().where().eq("make_id", makeId).and().ne("make_status", 4).countOf() == 0);
        } finally {
            TableJobsTest.free("A10");
        }
    }

    /** With a making lane and a done lane, and no goods configured for either, a done item is listed in the done lane. */
    @Test
    public void unconfiguredItemsGoToTheFirstLaneOfTheirStatus() throws Exception {
        String orderNo = orderTwoDishes("A09");
        try {
            TestServer.waitFor(() -> makeItems(orderNo, 1).size() == 2);
            assertEquals("000", operate("/pos/screen/kds/complete", makeItems(orderNo, 1).get("鱼香肉丝")).getString("code"));
            JSONArray lanes = TestServer.post("/screen/kds/queryKdsSwimDetailList", "{" + SCREEN + ",\"swimAllotList\":[{\"allotId\":570001,\"swimName\":\"A\",\"makeStatus\":1},"
                    + "{\"allotId\":570001,\"swimName\":\"B\",\"makeStatus\":2}]}").getJSONObject("data").getJSONArray("swimDetailVoList");
            assertTrue(lanes.toString(), lanes.getJSONObject(1).getJSONArray("detailVoList").stream()
                    .anyMatch(d -> orderNo.equals(((JSONObject) d).getString("orderNo")) && "鱼香肉丝".equals(((JSONObject) d).getString("goodsName"))));
        } finally {
            TableJobsTest.free("A09");
        }
    }

    /** Screen params sent again without the store's ids replace the stored row, which is kept under the store's org. */
    @Test
    public void screenParamsSavedAgainReplaceTheStoredRow() throws Exception {
        long dictionary = Long.parseLong(TestServer.digits(9));
        for (String value : Arrays.asList("1", "2")) {
            assertEquals("000", TestServer.post("/mc/screen/kds/tempSaveScreenParams", "{\"clientType\":24,\"allotId\":570001,\"detailId\":580001,\"params\":[{\"dictionaryId\":"
                    + dictionary + ",\"paramCode\":\"test\",\"paramValue\":\"" + value + "\"}]}").getString("code"));
        }
        List<ScreenParam> live = ScreenParamDao.getInstance().queryBuilder().where().eq("dictionary_id", dictionary).and().eq("is_del", 0).query();
        assertEquals(1, live.size());
        assertEquals("2", live.get(0).getParamValue());
        assertEquals(300001L, (long) live.get(0).getOrgId());
    }
}
