package com.cylatia.localserver.shiftdaily;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.report.ReportOrders;
import org.junit.BeforeClass;
import org.junit.Test;

import java.math.BigDecimal;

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

    /** A cash deposit of 50 taken in this shift adds 50 to the unused deposits (section 170) of the shift form. */
    @Test
    public void shiftFormShowsTheShiftsDeposits() {
        BigDecimal before = unusedDeposits();
        assertTrue(TestServer.post("/cashPledge/cashPledgePay", "{\"amount\":50,\"payAmount\":50,\"paySubjectCode\":\"10010001\",\"paySubjectGroupCode\":\"1001\""
                + ",\"phoneNumber\":\"136" + TestServer.digits(8) + "\",\"type\":1}").getBooleanValue("success"));
        assertEquals(0, before.add(new BigDecimal("50")).compareTo(unusedDeposits()));
    }

    /** The 小计 (last row) of the shift form's unused deposits. */
    private static BigDecimal unusedDeposits() {
        JSONArray rows = TestServer.post("/shiftDaily/shiftForm", ORG + ",\"showDataTypeList\":[170]}").getJSONObject("data").getJSONArray("middle")
                .getJSONObject(0).getJSONArray("unuseDataList");
        return rows == null ? BigDecimal.ZERO : rows.getJSONObject(rows.size() - 1).getBigDecimal("cashAmount");
    }

    private static int orderCount() {
        JSONArray middle = TestServer.post("/shiftDaily/shiftForm", ORG + ",\"showDataTypeList\":[1]}").getJSONObject("data").getJSONArray("middle");
        JSONObject data = middle.getJSONObject(0).getJSONObject("businessData");
        return data == null ? 0 : data.getIntValue("orderCount");
    }
}
