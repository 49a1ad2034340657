package com.cylatia.localserver.shiftdaily;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.report.ReportOrders;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Shift handover and day end. */
public class ShiftDailyJobsTest {

    private static final String ORG = "{\"clientType\":2,\"groupId\":1001,\"orgId\":300001";

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    @Test
    public void shiftFormCountsTheBillsOfTheShift() throws Exception {
        int before = orderCount();
        ReportOrders.paidBill(560012, "A11", 530002, 1);
        assertEquals(before + 1, orderCount());
    }

    @Test
    public void shiftConfirmOpensTheNextShift() {
        String shift = TestServer.post("/shiftDaily/queryDateAndShift", "{\"clientType\":2}").getJSONObject("data").getString("shiftStartTime");
        assertTrue(TestServer.post("/shiftDaily/maxClassesCheck", ORG + "}").getBooleanValue("success"));
        assertTrue(TestServer.post("/shiftDaily/shiftConfirm", ORG + ",\"inSpareCashAmount\":100,\"shiftRemark\":\"test\"}").getBooleanValue("success"));
        assertNotEquals(shift, TestServer.post("/shiftDaily/queryDateAndShift", "{\"clientType\":2}").getJSONObject("data").getString("shiftStartTime"));
    }

    @Test
    public void shiftFormIsPrinted() {
        // 8007: the cashier's shift form ticket
        assertTrue(TestServer.post("/shiftDaily/endOfShiftPrint", ORG + ",\"ticketType\":8007,\"printShiftFormRequest\":{\"head\":{\"classes\":\"早班\",\"shiftUser\":\"店长\"},\"middle\":{},\"tail\":{}}}").getBooleanValue("data"));
    }

    @Test
    public void dayEndChecksListOpenBills() {
        assertTrue(TestServer.post("/shiftDaily/check", ORG + "}").getBooleanValue("success"));
        assertTrue(TestServer.post("/shiftDaily/dailySettlementPreCheck", ORG + "}").getBooleanValue("success"));
    }

    @Test
    public void uploadOrderAndItsResultAnswer() {
        assertTrue(TestServer.post("/shiftdaily/uploadOrder", ORG + "}").getBooleanValue("success"));
        assertTrue(TestServer.post("/shiftdaily/queryOssUploadOrderResultHandler", ORG + "}").getBooleanValue("success"));
        assertTrue(TestServer.post("/shiftdaily/queryAllFailedOssUploadOrderResultHandler", ORG + "}").getBooleanValue("success"));
    }

    @Test
    public void shiftFormRefusesAnEmptySectionList() {
        assertEquals("0101010003", TestServer.post("/shiftDaily/shiftForm", ORG + ",\"showDataTypeList\":[]}").getString("code"));
    }

    private static int orderCount() {
        JSONArray middle = TestServer.post("/shiftDaily/shiftForm", ORG + ",\"showDataTypeList\":[1]}").getJSONObject("data").getJSONArray("middle");
        JSONObject data = middle.getJSONObject(0).getJSONObject("businessData");
        return data == null ? 0 : data.getIntValue("orderCount");
    }
}
