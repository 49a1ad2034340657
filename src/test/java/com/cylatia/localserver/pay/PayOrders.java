package com.cylatia.localserver.pay;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;

import java.math.BigDecimal;

/** Bills on this area's tables (A05, A06): open the table and send 鱼香肉丝 (32.00) to the kitchen; settle and free it again. */
public final class PayOrders {

    private PayOrders() {
    }

    /** Opens the table and orders qty × 鱼香肉丝; returns the bill number. */
    public static String openOrder(String tableCode, int qty) {
        TestServer.post("/table/tableOperate", "{\"clientType\":2,\"groupId\":1001,\"orgId\":300001,\"operateType\":\"KT\",\"tableCode\":\"" + tableCode + "\",\"person\":2}");
        String billNo = null;
        for (Object t : TestServer.post("/table/getTableList", "{\"clientType\":2,\"orgId\":300001}").getJSONArray("data")) {
            if (tableCode.equals(((JSONObject) t).getString("tableCode"))) {
                billNo = ((JSONObject) t).getString("billNo");
            }
        }
        check(TestServer.post("/order/create", "{\"clientType\":2,\"groupId\":1001,\"orgId\":300001,\"billNo\":\"" + billNo + "\",\"tableCode\":\"" + tableCode
                + "\",\"revision\":" + order(billNo).getJSONObject("orderSettle").getIntValue("revision")
                + ",\"detailList\":[{\"skuId\":530002,\"goodsId\":520002,\"goodsName\":\"鱼香肉丝\",\"goodsCode\":\"G002\",\"skuCode\":\"G002\",\"goodsQty\":" + qty
                + ",\"salesPrice\":32,\"originalPrice\":32,\"categoryId\":510001,\"offlineCategoryId\":510001,\"saleUnit\":\"份\",\"ldStatus\":0}]}"));
        return billNo;
    }

    /** /orderDetail/getList of the bill: orderDetail, orderSettle, promotionList. */
    public static JSONObject order(String billNo) {
        return check(TestServer.post("/orderDetail/getList", "{\"clientType\":2,\"orgId\":300001,\"billNo\":\"" + billNo + "\"}")).getJSONObject("data");
    }

    /** /pay/payDetail of the bill. */
    public static JSONObject payDetail(String billNo) {
        return check(TestServer.post("/pay/payDetail", "{\"clientType\":2,\"billNo\":\"" + billNo + "\"}")).getJSONObject("data");
    }

    /** Pays what is still open in cash and completes the bill, which frees the table. */
    public static void settle(String billNo, String tableCode) {
        JSONObject detail = payDetail(billNo);
        BigDecimal unpaid = detail.getBigDecimal("payableAmount").subtract(detail.getBigDecimal("payedAmount"));
        if (unpaid.signum() > 0) {
            check(cash(billNo, tableCode, unpaid));
        }
        check(TestServer.post("/pay/payComplete", "{\"clientType\":2,\"billNo\":\"" + billNo + "\"}"));
    }

    public static JSONObject cash(String billNo, String tableCode, BigDecimal amount) {
        return TestServer.post("/pay/cash", "{\"clientType\":2,\"billNo\":\"" + billNo + "\",\"tableCode\":\"" + tableCode
                + "\",\"paySubjectGroupCode\":\"1001\",\"paySubjectCode\":\"10010001\",\"payAmount\":" + amount + "}");
    }

    /** The table's status (0 free, 1 open) from /table/getTableList. */
    public static int tableStatus(String tableCode) {
        for (Object t : TestServer.post("/table/getTableList", "{\"clientType\":2,\"orgId\":300001}").getJSONArray("data")) {
            if (tableCode.equals(((JSONObject) t).getString("tableCode"))) {
                return ((JSONObject) t).getIntValue("tableStatus");
            }
        }
        throw new IllegalArgumentException(tableCode);
    }

    static JSONObject check(JSONObject answer) {
        if (!answer.getBooleanValue("success")) {
            throw new IllegalStateException(answer.toJSONString());
        }
        return answer;
    }
}
