package com.cylatia.localserver.member;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Company charge accounts: the stand-in's 示例企业 (790001), whose employee 李四 has one unsettled
 * transaction of 100 (792001). Each test that settles it cancels the settlement again.
 */
public class CompanyJobsTest {

    private static final String COMPANY = "\"companyId\":790001,\"companyName\":\"示例企业\"";
    private static final String QUERY = "\"settleQueryInfo\":{\"consumeOrgIds\":[300001],\"startTime\":20240101000000,\"endTime\":20991231235959}";

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    private static JSONObject ok(String path, String body) {
        JSONObject answer = TestServer.post(path, body);
        assertTrue(answer.toString(), answer.getBooleanValue("success"));
        return answer;
    }

    private static JSONObject settle() {
        return ok("/member/companySettle", "{" + COMPANY + ",\"employeeTransIdList\":[792001],\"settleAmount\":100," + QUERY + "}").getJSONObject("data");
    }

    private static void cancel(String settledNo) {
        ok("/member/cancelSettle", "{\"companyId\":790001,\"settleNo\":\"" + settledNo + "\"}");
    }

    private static JSONObject transaction() {
        JSONArray rows = ok("/member/queryEmployeeTransDetail", "{\"companyId\":790001,\"pageNo\":1,\"pageSize\":20}").getJSONArray("data");
        assertEquals(1, rows.size());
        return rows.getJSONObject(0);
    }

    @Test
    public void theEmployeesTransactionsAreListed() {
        JSONObject row = transaction();
        assertEquals(792001L, row.getLongValue("employeeTransId"));
        assertEquals("李四", row.getString("employeeName"));
        assertEquals(1, row.getIntValue("transType"));
    }

    @Test
    public void settlePayMarksTheTransactionsSettledAndCancelUndoesIt() {
        JSONObject settlement = settle();
        String settledNo = settlement.getString("settledNo");
        try {
            assertEquals(792001L, settlement.getJSONArray("detailList").getJSONObject(0).getLongValue("employeeTransId"));
            JSONObject paid = ok("/member/settlePay", "{" + COMPANY + ",\"settleNo\":\"" + settledNo + "\",\"settleAmount\":100," + QUERY
                    + ",\"paySubject\":{\"paySubjectGroupCode\":\"1001\",\"paySubjectCode\":\"10010001\",\"paySubjectName\":\"人民币\",\"payAmount\":100}}").getJSONObject("data");
            assertEquals(1, paid.getIntValue("payComplete"));
            // 4-已结算消费
            assertEquals(4, transaction().getIntValue("transType"));

            JSONObject pay = paid.getJSONArray("payList").getJSONObject(0);
            JSONObject unpaid = ok("/member/cancelSettlePay", "{\"companyId\":790001,\"settleNo\":\"" + settledNo + "\",\"paySubject\":{\"paySubjectCode\":\"10010001\","
                    + "\"paySubjectName\":\"人民币\",\"payAmount\":100,\"transId\":" + pay.getLong("transId") + "}}").getJSONObject("data");
            assertEquals(0, unpaid.getIntValue("payComplete"));
            assertEquals(1, transaction().getIntValue("transType"));
        } finally {
            cancel(settledNo);
        }
        // the transaction can be settled again
        cancel(settle().getString("settledNo"));
    }

    @Test
    public void cashNeedsNoSubjectCode() {
        String cash = "{\"paySubjectGroupCode\":\"1001\",\"paySubjectName\":\"现金\",\"payAmount\":";
        String settledNo = ok("/member/companySettle", "{" + COMPANY + ",\"employeeTransIdList\":[792001],\"settleAmount\":100," + QUERY
                + ",\"paySubjects\":[" + cash + "40}]}").getJSONObject("data").getString("settledNo");
        try {
            assertEquals(1, ok("/member/settlePay", "{" + COMPANY + ",\"settleNo\":\"" + settledNo + "\",\"settleAmount\":100," + QUERY
                    + ",\"paySubject\":" + cash + "60}}").getJSONObject("data").getIntValue("payComplete"));
        } finally {
            cancel(settledNo);
        }
    }

    @Test
    public void settlementsAreListed() {
        String settledNo = settle().getString("settledNo");
        try {
            JSONArray rows = ok("/member/queryEmployeeSettleList", "{\"companyId\":790001,\"settledNo\":\"" + settledNo + "\",\"pageNo\":1,\"pageSize\":20}").getJSONArray("data");
            assertEquals(1, rows.size());
            assertEquals(0, rows.getJSONObject(0).getBigDecimal("totalHoldAmount").compareTo(new java.math.BigDecimal("100")));
        } finally {
            cancel(settledNo);
        }
    }

    @Test
    public void mistakesAreRefused() {
        // settle without the saved query
        assertEquals("0101010961", TestServer.post("/member/companySettle", "{" + COMPANY + ",\"employeeTransIdList\":[792001],\"settleAmount\":100}").getString("code"));
        // an unknown company
        assertEquals("050020001", TestServer.post("/member/companySettle", "{\"companyId\":1,\"companyName\":\"无\",\"employeeTransIdList\":[792001],\"settleAmount\":100," + QUERY + "}").getString("code"));
        // cancel without a settlement number
        assertEquals("0101010963", TestServer.post("/member/cancelSettle", "{\"companyId\":790001}").getString("code"));
        // cancel the payment of a settlement that does not exist
        assertEquals("050020002", TestServer.post("/member/cancelSettlePay", "{\"companyId\":790001,\"settleNo\":\"NOPE\",\"paySubject\":{\"paySubjectCode\":\"10010001\","
                + "\"paySubjectName\":\"人民币\",\"payAmount\":100,\"transId\":1}}").getString("code"));
    }
}
