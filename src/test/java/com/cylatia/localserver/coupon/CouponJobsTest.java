package com.cylatia.localserver.coupon;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Member coupons at the cloud; the stand-in's store has issued one, CP00000001 (10元代金券), to 张三. */
public class CouponJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    @Test
    public void couponQueriesAnswerTheCloudsEmptyLists() {
        assertTrue(ok(TestServer.post("/coupon/queryCouponByTransOrderNo", "{\"clientType\":2,\"transOrderNo\":\"1\"}")).getJSONObject("data").getJSONArray("couponList").isEmpty());
        assertTrue(ok(TestServer.post("/coupon/queryHandCouponDetailList", "{\"clientType\":2,\"pageNum\":1,\"pageSize\":10}")).getJSONArray("data").isEmpty());
    }

    @Test
    public void handVerifyAndItsPreCheckPassOnTheCloudsRefusalOfAnUnknownCoupon() {
        assertEquals("040100001", TestServer.post("/coupon/preCheckByCouponNo", "{\"clientType\":2,\"couponCode\":\"C123\"}").getString("code"));
        assertEquals("040100001", TestServer.post("/coupon/handVerifyCoupon", "{\"clientType\":2,\"couponCode\":\"C123\"}").getString("code"));
        assertEquals("0101010921", TestServer.post("/coupon/handVerifyCoupon", "{\"clientType\":2}").getString("code"));
    }

    /** The member 张三's voucher CP00000001 is known to the cloud: the pre-check and the hand verify pass with its coupon. */
    @Test
    public void handVerifyOfAnIssuedCouponPasses() {
        assertEquals(750001L, ok(TestServer.post("/coupon/preCheckByCouponNo", "{\"clientType\":2,\"couponCode\":\"CP00000001\"}")).getJSONObject("data").getLongValue("couponId"));
        assertEquals(750001L, ok(TestServer.post("/coupon/handVerifyCoupon", "{\"clientType\":2,\"couponCode\":\"CP00000001\"}")).getJSONObject("data").getLongValue("couponId"));
    }

    @Test
    public void cancelVerifyReachesTheCloudAndAnswersItsRefusal() throws Exception {
        int before = TestServer.cloud().requests("/bohpos/scrm/gift/coupon/cancelVerifyCoupon").size();
        // the stand-in has issued no coupon 1, and its refusal comes back
        assertEquals("040100001", TestServer.post("/coupon/cancelVerifyCoupon", "{\"clientType\":2,\"groupId\":1001,\"orderNo\":\"3000011\",\"couponIdList\":[1]}").getString("code"));
        assertEquals(before + 1, TestServer.cloud().requests("/bohpos/scrm/gift/coupon/cancelVerifyCoupon").size());
    }

    private static JSONObject ok(JSONObject answer) {
        assertTrue(answer.toJSONString(), answer.getBooleanValue("success"));
        return answer;
    }
}
