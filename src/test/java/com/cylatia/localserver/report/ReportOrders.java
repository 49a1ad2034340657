package com.cylatia.localserver.report;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;

import java.sql.SQLException;

/** Makes a paid dine-in bill on one of this area's tables (A11, A12): open, order, pay cash, pay complete. */
public final class ReportOrders {

    private ReportOrders() {
    }

    /** Orders the given sku/qty pairs at the table, pays the total in cash and completes the bill; returns the bill number. */
    public static String paidBill(long tableId, String tableCode, Object... skuQty) throws Exception {
        TestServer.post("/table/tableOperate", "{\"clientType\":2,\"groupId\":1001,\"orgId\":300001,\"operateType\":\"KT\",\"tableId\":" + tableId
                + ",\"tableCode\":\"" + tableCode + "\",\"person\":2,\"orderTypeCode\":3,\"channelCode\":6}");
        String billNo = null;
        for (Object t : TestServer.post("/table/getTableList", "{\"clientType\":2,\"orgId\":300001}").getJSONArray("data")) {
            if (tableCode.equals(((JSONObject) t).getString("tableCode"))) {
                billNo = ((JSONObject) t).getString("billNo");
            }
        }
        JSONArray items = TestServer.post("/food/getGoodsItemList", "{\"clientType\":2,\"groupId\":1001,\"orgId\":300001}").getJSONArray("data");
        JSONArray details = new JSONArray();
        double total = 0;
        for (int i = 0; i < skuQty.length; i += 2) {
            for (Object o : items) {
                JSONObject item = (JSONObject) o;
                if (item.getLongValue("skuId") == ((Number) skuQty[i]).longValue()) {
                    JSONObject line = JSONObject.from(item);
                    line.put("goodsQty", skuQty[i + 1]);
                    details.add(line);
                    total += item.getDoubleValue("salesPrice") * ((Number) skuQty[i + 1]).doubleValue();
                }
            }
        }
        JSONObject order = new JSONObject();
        order.put("clientType", 2);
        order.put("groupId", 1001);
        order.put("orgId", 300001);
        order.put("billNo", billNo);
        order.put("operateType", "LD");
        order.put("tableCode", tableCode);
        order.put("revision", revision(billNo));
        order.put("detailList", details);
        check(TestServer.post("/order/create", order));
        check(TestServer.post("/pay/cash", "{\"clientType\":2,\"groupId\":1001,\"orgId\":300001,\"billNo\":\"" + billNo + "\",\"revision\":" + revision(billNo)
                + ",\"paySubjectGroupCode\":\"1001\",\"paySubjectCode\":\"10010001\",\"payAmount\":" + total + "}"));
        check(TestServer.post("/pay/payComplete", "{\"clientType\":2,\"billNo\":\"" + billNo + "\"}"));
        return billNo;
    }

    /** The bill's current revision, as the order and pay calls require it. */
    private static int revision(String billNo) {
        try {
            return OrderMasterDao.getInstance().queryBuilder().where().eq("bill_no", billNo).queryForFirst().getRevision();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void check(JSONObject answer) {
        if (!answer.getBooleanValue("success")) {
            throw new IllegalStateException(answer.toJSONString());
        }
    }
}
