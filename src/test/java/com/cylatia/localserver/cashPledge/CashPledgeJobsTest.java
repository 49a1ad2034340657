package com.cylatia.localserver.cashPledge;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.dao.bizdao.CashPledgeDao;
import com.cylatia.localserver.dao.po.CashPledge;
import com.j256.ormlite.stmt.DeleteBuilder;
import org.junit.BeforeClass;
import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Cash deposits taken at the counter: pay, list, records, refund, void. */
public class CashPledgeJobsTest {

    private static final String TODAY = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    /** Takes a cash deposit of the amount from a phone of its own; answers [cashPledgeId, phone]. */
    private static String[] pay(int amount) {
        String phone = "136" + TestServer.digits(8);
        JSONObject paid = TestServer.post("/cashPledge/cashPledgePay", "{\"amount\":" + amount + ",\"payAmount\":" + amount
                + ",\"paySubjectCode\":\"10010001\",\"paySubjectGroupCode\":\"1001\",\"phoneNumber\":\"" + phone + "\",\"name\":\"押金客\",\"type\":1}");
        assertTrue(paid.toString(), paid.getBooleanValue("success"));
        assertEquals("PAID", paid.getJSONObject("data").getString("payStatus"));
        return new String[]{paid.getJSONObject("data").getString("cashPledgeId"), phone};
    }

    private static JSONObject listed(String phone) {
        JSONObject list = TestServer.post("/cashPledge/list", "{\"timeStart\":" + TODAY + "000000,\"timeEnd\":" + TODAY + "235959,\"searchText\":\"" + phone + "\"}");
        JSONArray rows = list.getJSONObject("data").getJSONArray("cashPledgeList");
        assertEquals(1, rows.size());
        return rows.getJSONObject(0);
    }

    @Test
    public void paidDepositIsListedUnusedAndQueryable() {
        String[] pledge = pay(50);
        JSONObject row = listed(pledge[1]);
        assertEquals(5, row.getIntValue("status"));
        assertEquals(0, row.getBigDecimal("payAmount").compareTo(new java.math.BigDecimal("50")));
        JSONObject query = TestServer.post("/cashPledge/cashPledgeQuery", "{\"cashPledgeId\":" + pledge[0] + "}");
        assertEquals("PAID", query.getJSONObject("data").getString("payStatus"));
        assertTrue(TestServer.post("/cashPledge/cashPledgePrint", "{\"cashPledgeId\":" + pledge[0] + "}").getBooleanValue("success"));
    }

    @Test
    public void refundsComeOffTheDepositUntilItIsRefunded() {
        String[] pledge = pay(80);
        assertTrue(TestServer.post("/cashPledge/cashPledgeCancel", "{\"cashPledgeId\":" + pledge[0] + ",\"paySubjectGroupCode\":\"1001\",\"refundAmount\":30}").getBooleanValue("success"));
        assertEquals(5, listed(pledge[1]).getIntValue("status"));
        // more than the 50 left is refused
        assertEquals("0101012108", TestServer.post("/cashPledge/cashPledgeCancel", "{\"cashPledgeId\":" + pledge[0] + ",\"paySubjectGroupCode\":\"1001\",\"refundAmount\":60}").getString("code"));
        assertTrue(TestServer.post("/cashPledge/cashPledgeCancel", "{\"cashPledgeId\":" + pledge[0] + ",\"paySubjectGroupCode\":\"1001\",\"refundAmount\":50}").getBooleanValue("success"));
        JSONObject row = listed(pledge[1]);
        assertEquals(20, row.getIntValue("status"));
        JSONArray records = TestServer.post("/cashPledge/recordList", "{\"cashPledgeId\":" + pledge[0] + "}").getJSONArray("data");
        assertEquals(3, records.size());
        assertEquals(2, records.getJSONObject(2).getIntValue("recordType"));
    }

    @Test
    public void scanPaidDepositBecomesPaidOnceTheCloudSaysSo() throws Exception {
        String phone = "136" + TestServer.digits(8);
        JSONObject created = TestServer.post("/cashPledge/cashPledgePay", "{\"amount\":40,\"payAmount\":40,\"paySubjectGroupCode\":\"2001\","
                + "\"payCode\":\"134567890123456789\",\"phoneNumber\":\"" + phone + "\",\"type\":1}");
        assertEquals("CREATED", created.getJSONObject("data").getString("payStatus"));
        String cashPledgeId = created.getJSONObject("data").getString("cashPledgeId");
        // the scan payment's order number is the deposit's id
        assertTrue(TestServer.cloud().markPaid(cashPledgeId));
        TestServer.waitFor(() -> "PAID".equals(TestServer.post("/cashPledge/cashPledgeQuery", "{\"cashPledgeId\":" + cashPledgeId + "}")
                .getJSONObject("data").getString("payStatus")));
        assertEquals(5, listed(phone).getIntValue("status"));
    }

    @Test
    public void nullifiedDepositIsVoid() {
        String[] pledge = pay(20);
        assertTrue(TestServer.post("/cashPledge/nullify", "{\"cashPledgeId\":" + pledge[0] + "}").getBooleanValue("success"));
        assertEquals(15, listed(pledge[1]).getIntValue("status"));
    }

    /** A deposit taken on a buffet bill (table A11) comes back through the buffet refund; the table is cleared after. */
    @Test
    public void buffetDepositIsRefunded() {
        JSONObject table = TestServer.post("/table/openBuffetTable", "{\"clientType\":2,\"tableCode\":\"A11\",\"person\":2}");
        assertTrue(table.toString(), table.getBooleanValue("success"));
        String billNo = TestServer.post("/table/getTableList", "{\"clientType\":2,\"orgId\":300001}").getJSONArray("data").stream()
                .map(JSONObject.class::cast).filter(t -> "A11".equals(t.getString("tableCode"))).findFirst().orElseThrow().getString("billNo");
        try {
            JSONObject paid = TestServer.post("/cashPledge/cashPledgePay", "{\"amount\":60,\"payAmount\":60,\"paySubjectCode\":\"10010001\""
                    + ",\"paySubjectGroupCode\":\"1001\",\"type\":2,\"useBillNo\":\"" + billNo + "\"}");
            assertTrue(paid.toString(), paid.getBooleanValue("success"));
            String cashPledgeId = paid.getJSONObject("data").getString("cashPledgeId");
            JSONObject refund = TestServer.post("/cashPledge/refundBuffetPledge", "{\"clientType\":2,\"billNo\":\"" + billNo
                    + "\",\"pledgeList\":[{\"cashPledgeId\":" + cashPledgeId + ",\"paySubjectGroupCode\":\"1001\"}]}");
            assertTrue(refund.toString(), refund.getBooleanValue("success"));
            JSONArray records = TestServer.post("/cashPledge/recordList", "{\"cashPledgeId\":" + cashPledgeId + "}").getJSONArray("data");
            assertEquals(2, records.getJSONObject(records.size() - 1).getIntValue("recordType"));
        } finally {
            TestServer.post("/table/tableOperate", "{\"clientType\":2,\"orgId\":300001,\"groupId\":1001,\"operateType\":\"CD\",\"tableCode\":\"A11\",\"tableId\":560012,\"billNo\":\"" + billNo + "\"}");
        }
    }

    @Test
    public void uploadedDepositComesBackBySync() throws Exception {
        String[] pledge = pay(30);
        TestServer.waitFor(() -> TestServer.cloud().requests("/bohpos/cashPledge/uploadCashPledge").toString().contains(pledge[0]));
        DeleteBuilder<CashPledge, Long> gone = CashPledgeDao.getInstance().deleteBuilder();
        gone.where().eq("cash_pledge_id", Long.valueOf(pledge[0]));
        gone.delete();
        assertTrue(TestServer.post("/cashPledge/sync", "{\"days\":0,\"pageSize\":50}").getBooleanValue("success"));
        assertEquals(5, listed(pledge[1]).getIntValue("status"));
    }

    @Test
    public void mistakesAreRefused() {
        // paying less than the deposit
        assertEquals("0101010949", TestServer.post("/cashPledge/cashPledgePay", "{\"amount\":50,\"payAmount\":40,\"paySubjectCode\":\"10010001\",\"paySubjectGroupCode\":\"1001\",\"phoneNumber\":\"13600000000\"}").getString("code"));
        // a deposit on the whole store needs a phone
        assertEquals("0101010608", TestServer.post("/cashPledge/cashPledgePay", "{\"amount\":50,\"payAmount\":50,\"paySubjectCode\":\"10010001\",\"paySubjectGroupCode\":\"1001\"}").getString("code"));
        // the list needs its time range
        assertEquals("0101010044", TestServer.post("/cashPledge/list", "{}").getString("code"));
    }
}
