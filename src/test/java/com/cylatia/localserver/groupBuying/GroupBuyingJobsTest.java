package com.cylatia.localserver.groupBuying;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.pay.PayOrders;
import org.junit.BeforeClass;
import org.junit.Test;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Platform group-buying vouchers at the cloud; the stand-in's store has none. */
public class GroupBuyingJobsTest {

    private static final String STORE = "\"clientType\":2,\"groupId\":1001,\"orgId\":300001";

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    @Test
    public void couponPrepareAndRechargePrepareAnswerTheCloudsUnknownVoucher() {
        String billNo = PayOrders.openOrder("A06", 1);
        try {
            assertEquals("040010001", TestServer.post("/groupBuying/coupon/prepare", "{" + STORE + ",\"billNo\":\"" + billNo + "\",\"voucherCode\":\"123456\",\"isPreVerification\":0}").getString("code"));
        } finally {
            PayOrders.settle(billNo, "A06");
        }
        assertEquals("040010001", TestServer.post("/groupBuying/recharge/prepare", "{" + STORE + ",\"voucherCode\":\"123456\"}").getString("code"));
        assertTrue(TestServer.post("/groupBuying/coupon/queryCertificate", "{" + STORE + ",\"certificateList\":[{\"certificateNo\":\"123456\"}]}").getJSONArray("data").isEmpty());
    }

    /** A voucher refused on a bill that has nothing left to pay is refused the same way when tried again, not held as being consumed. */
    @Test
    public void voucherRefusedOnAPaidBillIsRefusedAlikeAgain() {
        String billNo = PayOrders.openOrder("A06", 1);
        try {
            String orderNo = TestServer.post("/table/getTableList", "{\"clientType\":2,\"orgId\":300001}").getJSONArray("data").stream()
                    .map(JSONObject.class::cast).filter(t -> "A06".equals(t.getString("tableCode"))).findFirst().orElseThrow().getString("orderKey");
            assertTrue(PayOrders.cash(billNo, "A06", new BigDecimal("32")).getBooleanValue("success"));
            String consume = "{" + STORE + ",\"orderNo\":\"" + orderNo + "\",\"isPreVerification\":0,\"consumeDetaiList\":[{\"certificateNo\":\"7654321\",\"payQuantity\":1}],"
                    + "\"certificateCouponDto\":{\"channelType\":\"MT\",\"certificateWayType\":\"1\",\"certificateNo\":\"7654321\"}}";
            assertEquals("0101010928", TestServer.post("/groupBuying/coupon/consume", consume).getString("code"));
            assertEquals("0101010928", TestServer.post("/groupBuying/coupon/consume", consume).getString("code"));
        } finally {
            PayOrders.settle(billNo, "A06");
        }
    }

    @Test
    public void couponCancelAnswersTheCloudsUnknownConsumption() {
        assertEquals("040010002", TestServer.post("/groupBuying/coupon/cancel", "{" + STORE + ",\"certificateNo\":\"123456\"}").getString("code"));
    }

    @Test
    public void groupBuyingRequestsWithoutTheStoreOrTheFlagAreRefused() {
        assertEquals("0101010016", TestServer.post("/groupBuying/coupon/cancel", "{\"clientType\":2,\"certificateNo\":\"1\"}").getString("code"));
        assertEquals("0101010932", TestServer.post("/groupBuying/coupon/prepare", "{" + STORE + ",\"billNo\":\"1\",\"voucherCode\":\"1\"}").getString("code"));
    }
}
