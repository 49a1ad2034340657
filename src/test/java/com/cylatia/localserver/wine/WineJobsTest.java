package com.cylatia.localserver.wine;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.report.ReportJobsTest;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Stored wine: deposit for a new customer, what is left to take, take out, records. */
public class WineJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
        // the deposit ticket names the goods: wait for the basic-data sync to bring them
        TestServer.waitFor(() -> TestServer.post("/food/getGoodsItemList", "{\"orgId\":300001,\"groupId\":1001}").getJSONArray("data").size() > 0);
    }

    @Test
    public void depositedWineCanBeTakenOut() throws Exception {
        String phone = "135" + TestServer.digits(8);
        assertNull(TestServer.post("/deposit/depositCustomer/queryCustomerByPhone", "{\"customerPhone\":\"" + phone + "\"}").get("data"));
        JSONObject deposit = TestServer.post("/deposit/deposit/addDeposit", "{\"customerPhone\":\"" + phone + "\",\"customerName\":\"存酒客\",\"serviceUserId\":410001,"
                + "\"serviceUserName\":\"店长\",\"isPrintDepositWineTicket\":1,\"depositDetails\":[{\"skuId\":530003,\"storageDays\":30,\"totalNum\":3,\"open\":0},"
                + "{\"skuId\":530004,\"storageDays\":30,\"totalNum\":2,\"open\":1}]}");
        assertTrue(deposit.toString(), deposit.getBooleanValue("success"));
        JSONObject customer = TestServer.post("/deposit/depositCustomer/queryCustomerByPhone", "{\"customerPhone\":\"" + phone + "\"}").getJSONObject("data");
        assertEquals("存酒客", customer.getString("customerName"));

        JSONArray left = TestServer.post("/deposit/deposit/queryDepositInfo", "{\"customerPhone\":\"" + phone + "\",\"pageNo\":1,\"pageSize\":10}").getJSONArray("data");
        assertEquals(2, left.size());
        JSONObject cola = left.getJSONObject(0);
        JSONObject take = TestServer.post("/deposit/deposit/takeDeposit", "{\"depositNo\":\"" + cola.getString("depositNo") + "\",\"customerId\":\"" + customer.getString("customerId")
                + "\",\"customerPhone\":\"" + phone + "\",\"customerName\":\"存酒客\",\"serviceUserId\":410001,\"serviceUserName\":\"店长\",\"isPrintTakeWineTicket\":1,"
                + "\"tableName\":\"A08\",\"takeDetailList\":[{\"depositId\":" + cola.getLong("depositId") + ",\"skuId\":530003,\"takeNum\":1}]}");
        assertTrue(take.toString(), take.getBooleanValue("success"));

        JSONObject detail = TestServer.post("/deposit/deposit/queryDepositDetailPage", "{\"depositIds\":[" + cola.getLong("depositId") + "],\"pageNo\":1,\"pageSize\":10}");
        JSONObject row = detail.getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals(2, row.getIntValue("usableNum"));
        assertEquals(30, row.getIntValue("surplusDays"));
        assertTrue(TestServer.post("/deposit/deposit/takeWineTicketRepeatPrint", "{\"depositId\":" + cola.getLong("depositId") + ",\"tableName\":\"A08\"}").getBooleanValue("success"));
        // more than is left is refused by the cloud
        assertFalse(TestServer.post("/deposit/deposit/takeDeposit", "{\"depositNo\":\"" + cola.getString("depositNo") + "\",\"customerId\":\"" + customer.getString("customerId")
                + "\",\"customerPhone\":\"" + phone + "\",\"customerName\":\"存酒客\",\"serviceUserId\":410001,\"serviceUserName\":\"店长\","
                + "\"takeDetailList\":[{\"depositId\":" + cola.getLong("depositId") + ",\"skuId\":530003,\"takeNum\":5}]}").getBooleanValue("success"));
        // the operation records export: two deposits and the take-out
        String sheet = ReportJobsTest.export("/export/exportWineOperateRecords", "{\"customerPhone\":\"" + phone + "\"}");
        assertEquals(sheet, 2, sheet.split("<t>存酒</t>").length - 1);
        assertEquals(sheet, 1, sheet.split("<t>取酒</t>").length - 1);
    }

    @Test
    public void mistakesAreRefused() {
        // a phone with a sign in it
        assertEquals("0101012202", TestServer.post("/deposit/deposit/addDeposit", "{\"customerPhone\":\"+8613500000000\",\"customerName\":\"x\",\"serviceUserId\":1,\"serviceUserName\":\"x\",\"depositDetails\":[{\"skuId\":530003,\"totalNum\":1}]}").getString("code"));
        // nothing to deposit
        assertEquals("0101012206", TestServer.post("/deposit/deposit/addDeposit", "{\"customerPhone\":\"13500000000\",\"customerName\":\"x\",\"serviceUserId\":1,\"serviceUserName\":\"x\"}").getString("code"));
    }
}
