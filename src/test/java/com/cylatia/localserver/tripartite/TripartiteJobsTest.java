package com.cylatia.localserver.tripartite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import org.junit.BeforeClass;
import org.junit.Test;

/** RFID plates: a dish bound to tags, the bindings queried, and tags read into the bill of table A12. */
public class TripartiteJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    @Test
    public void boundTagsAreQueriedAndReadIntoABill() throws Exception {
        String uid = TestServer.digits(12);
        String tags = "E280" + uid + "@E281" + uid;
        JSONObject bind = TestServer.post("/tripartite/bindTags", "{\"clientType\":2,\"skuCode\":\"G004\",\"equipmentType\":\"YiChuangDa\",\"tags\":\"" + tags + "\"}");
        assertEquals(2, bind.getIntValue("data"));
        JSONObject query = TestServer.post("/tripartite/tagsBindQuery", "{\"clientType\":2,\"equipmentType\":\"YiChuangDa\",\"tags\":\"" + tags + "@E282" + uid + "\"}").getJSONObject("data");
        assertEquals("标签数量：2", query.getJSONObject("detail").getString("柠檬茶（杯)"));
        assertEquals("标签数量：1", query.getJSONObject("detail").getString("未绑定菜品"));
        assertTrue(TestServer.post("/tripartite/dishesBindQuery", "{\"clientType\":2,\"orgId\":300001,\"categoryId\":510002}").getJSONArray("data").stream()
                .map(JSONObject.class::cast).anyMatch(dish -> "G004".equals(dish.getString("skuCode"))));

        TestServer.post("/table/tableOperate", "{\"clientType\":2,\"groupId\":1001,\"orgId\":300001,\"operateType\":\"KT\",\"tableId\":560013,\"tableCode\":\"A12\",\"person\":2,\"orderTypeCode\":3,\"channelCode\":6}");
        JSONObject a12 = TestServer.post("/table/getTableList", "{\"clientType\":2,\"orgId\":300001}").getJSONArray("data").stream()
                .map(JSONObject.class::cast).filter(t -> "A12".equals(t.getString("tableCode"))).findFirst().orElseThrow();
        try {
            String orderNo = a12.getString("orderKey");
            JSONObject read = TestServer.post("/tripartite/readTags", "{\"clientType\":2,\"orderNo\":\"" + orderNo + "\",\"equipmentType\":\"YiChuangDa\",\"tags\":\"" + tags + "\"}");
            assertEquals("共读取标签2个，识别菜品1个", read.getString("data"));
            assertEquals(2, OrderDetailDao.getInstance().queryBuilder().where().eq("order_no", orderNo).and().eq("sku_code", "G004").queryForFirst()
                    .getGoodsQty().intValue());
        } finally {
            TestServer.post("/table/tableOperate", "{\"clientType\":2,\"orgId\":300001,\"groupId\":1001,\"operateType\":\"CD\",\"tableCode\":\"A12\",\"tableId\":560013,\"billNo\":\""
                    + a12.getString("billNo") + "\"}");
        }
    }

    @Test
    public void readingTagsIntoAnUnknownOrderIsRefused() {
        assertEquals("0101010103", TestServer.post("/tripartite/readTags", "{\"clientType\":2,\"orderNo\":\"NOPE\",\"equipmentType\":\"YiChuangDa\",\"tags\":\"E280000000000001\"}").getString("code"));
    }

    @Test
    public void lianXinTagsNeedANumericSkuCode() {
        assertEquals("0101010703", TestServer.post("/tripartite/bindTags", "{\"clientType\":2,\"skuCode\":\"G004\",\"equipmentType\":\"EAM13\",\"tags\":\"E28000000000000100G004\"}").getString("code"));
    }
}
