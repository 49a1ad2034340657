package com.cylatia.localserver.member;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.biz.common.enums.member.MemberTransTypeEnum;
import org.junit.BeforeClass;
import org.junit.Test;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Member jobs (cards, recharge, card consume) against the cloud stand-in's member centre. */
public class MemberJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
        // card consume pays a bill of synced goods: wait for the basic-data sync to bring them
        TestServer.waitFor(() -> TestServer.post("/food/getGoodsItemList", "{\"orgId\":300001,\"groupId\":1001}").getJSONArray("data").size() > 0);
    }

    /** A new member with a card of its own: phone and card number unique to this call. */
    private static JSONObject openCard() {
        String phone = "137" + TestServer.digits(8);
        JSONObject open = TestServer.post("/member/openCard", "{\"cardNo\":\"T" + phone + "\",\"customerPhone\":\"" + phone
                + "\",\"customerName\":\"测试会员\",\"cardSchemeId\":630001,\"cardLevelId\":640001,\"cardFee\":0,\"transPayAmount\":0,\"cardPwd\":\"111111\"}");
        assertTrue(open.toString(), open.getBooleanValue("success"));
        JSONObject card = cardInfo(open.getJSONObject("data").getLongValue("bizId"));
        assertEquals(phone, card.getString("customerPhone"));
        return card;
    }

    private static JSONObject cardInfo(long cardId) {
        JSONObject info = TestServer.post("/member/getCardInfo", "{\"cardId\":" + cardId + "}");
        assertTrue(info.toString(), info.getBooleanValue("success"));
        return info.getJSONObject("data");
    }

    private static JSONObject recharge(JSONObject card, int money, int give) {
        return TestServer.post("/member/recharge", "{\"cardId\":" + card.getLong("cardId") + ",\"cardNo\":\"" + card.getString("cardNo")
                + "\",\"customerId\":" + card.getLong("customerId") + ",\"transAmount\":" + money + ",\"transMoneyAmount\":" + money
                + ",\"transGiveAmount\":" + give + ",\"transPayAmount\":" + money
                + ",\"paymentInfos\":[{\"subjectCode\":\"10010001\",\"subjectName\":\"人民币\",\"payAmount\":" + money + ",\"paySubjectGroupCode\":\"1001\"}]}");
    }

    @Test
    public void customerByPhoneFindsTheMember() {
        JSONObject answer = TestServer.post("/member/queryCustomerByPhone", "{\"customerPhone\":\"13800000001\"}");
        assertEquals("张三", answer.getJSONObject("data").getString("customerName"));
        assertEquals(610001L, answer.getJSONObject("data").getLongValue("customerId"));
    }

    @Test
    public void openCardMakesACardTheMembersPhoneFinds() {
        JSONObject card = openCard();
        JSONObject found = TestServer.post("/member/availableCards", "{\"orgId\":300001,\"searchKey\":\"" + card.getString("customerPhone") + "\",\"searchType\":1}");
        JSONArray cards = found.getJSONObject("data").getJSONArray("list");
        assertEquals(1, cards.size());
        assertEquals(card.getString("cardNo"), cards.getJSONObject(0).getString("cardNo"));
    }

    @Test
    public void rechargeRaisesTheBalanceTheNextQueryShows() {
        JSONObject card = openCard();
        JSONObject answer = recharge(card, 100, 10);
        assertTrue(answer.toString(), answer.getBooleanValue("success"));
        JSONObject after = cardInfo(card.getLongValue("cardId"));
        assertEquals(0, new BigDecimal("100").compareTo(after.getBigDecimal("moneyBalance")));
        assertEquals(0, new BigDecimal("10").compareTo(after.getBigDecimal("giveBalance")));
    }

    @Test
    public void rechargeWaysAreTheMemberPaySubjects() {
        JSONArray ways = TestServer.post("/member/getRechargeWay", "{\"orgId\":300001,\"type\":1}").getJSONArray("data");
        assertEquals("10010001", ways.getJSONObject(0).getString("paySubjectCode"));
        assertEquals("2001", ways.getJSONObject(1).getString("paySubjectGroupCode"));
    }

    @Test
    public void cardPasswordChangesByCardNumberAlone() {
        JSONObject card = openCard();
        JSONObject change = TestServer.post("/member/changeCardPwd", "{\"cardNo\":\"" + card.getString("cardNo") + "\",\"oldPwd\":\"111111\",\"newPwd\":\"222222\"}");
        assertTrue(change.toString(), change.getBooleanValue("success"));
    }

    @Test
    public void pointRefundTypeIsFoundByItsCode() {
        assertEquals(MemberTransTypeEnum.CONSUME_REFUND_POINT, MemberTransTypeEnum.getTransTypeByCode(MemberTransTypeEnum.CONSUME_REFUND_POINT.getCode()));
    }

    @Test
    public void scanPaidRechargeIsSeenPaid() throws Exception {
        JSONObject card = openCard();
        String orderNo = "R" + TestServer.digits(12);
        JSONObject pay = TestServer.post("/member/bscPay", "{\"cardId\":" + card.getLong("cardId") + ",\"cardNo\":\"" + card.getString("cardNo")
                + "\",\"cardSchemeId\":630001,\"paySubjectGroupCode\":\"2001\",\"payCode\":\"134567890123456789\",\"orderNo\":\"" + orderNo
                + "\",\"totalAmount\":50,\"memberOrderType\":1}");
        assertEquals("CREATED", pay.getJSONObject("data").getString("payStatus"));
        assertTrue(TestServer.cloud().markPaid(orderNo));
        JSONObject query = TestServer.post("/member/payQuery", "{\"orderNo\":\"" + orderNo + "\",\"transSn\":\"" + pay.getJSONObject("data").getString("transSn") + "\"}");
        assertEquals("PAID", query.getJSONObject("data").getString("payStatus"));
    }

    @Test
    public void cardConsumePaysTheBillFromTheCard() throws Exception {
        JSONObject card = openCard();
        recharge(card, 50, 0);
        JSONObject table = TestServer.post("/table/tableOperate", "{\"groupId\":1001,\"orgId\":300001,\"operateType\":\"KT\",\"tableId\":8,\"tableCode\":\"A07\",\"person\":2,\"clientType\":2}");
        assertTrue(table.toString(), table.getBooleanValue("success"));
        String billNo = table.getJSONObject("data").getString("orderKey").substring(6);
        JSONObject order = TestServer.post("/order/create", "{\"groupId\":1001,\"orgId\":300001,\"billNo\":\"" + billNo + "\",\"tableCode\":\"A07\",\"revision\":1,\"clientType\":2,"
                + "\"detailList\":[{\"goodsId\":520003,\"skuId\":530003,\"goodsCode\":\"G003\",\"skuCode\":\"G003\",\"goodsName\":\"可乐\",\"goodsQty\":5,\"salesPrice\":6,"
                + "\"vipPrice\":6,\"saleUnit\":\"瓶\",\"categoryId\":510002,\"offlineCategoryId\":510002,\"goodsType\":1}]}");
        assertTrue(order.toString(), order.getBooleanValue("success"));

        int before = TestServer.cloud().requests("/trade/pay/member/cardConsume").size();
        CompletableFuture<JSONObject> consume = CompletableFuture.supplyAsync(() -> TestServer.post("/member/cardConsume",
                "{\"billNo\":\"" + billNo + "\",\"cardId\":" + card.getLong("cardId") + ",\"unpaidAmount\":30,\"transAmount\":30,\"transPoint\":0,\"validateType\":2}"));
        TestServer.waitFor(() -> TestServer.cloud().requests("/trade/pay/member/cardConsume").size() > before);
        List<JSONObject> sent = TestServer.cloud().requests("/trade/pay/member/cardConsume");
        assertTrue(TestServer.cloud().markPaid(sent.get(sent.size() - 1).getString("transPayNo")));
        JSONObject answer = consume.get();
        assertTrue(answer.toString(), answer.getBooleanValue("success"));
        assertEquals(0, new BigDecimal("20").compareTo(cardInfo(card.getLongValue("cardId")).getBigDecimal("moneyBalance")));
        // the paid bill completes and frees the table
        assertTrue(TestServer.post("/pay/payComplete", "{\"billNo\":\"" + billNo + "\"}").getBooleanValue("success"));
        JSONArray tables = TestServer.post("/table/getTableList", "{\"clientType\":2,\"orgId\":300001}").getJSONArray("data");
        for (int i = 0; i < tables.size(); i++) {
            if ("A07".equals(tables.getJSONObject(i).getString("tableCode"))) {
                assertEquals(0, tables.getJSONObject(i).getIntValue("tableStatus"));
            }
        }
    }

    @Test
    public void cardChangesReachTheCard() {
        JSONObject card = openCard();
        long cardId = card.getLongValue("cardId");
        String newNo = card.getString("cardNo") + "N";
        assertTrue(TestServer.post("/member/changeNewCard", "{\"cardId\":" + cardId + ",\"cardNo\":\"" + card.getString("cardNo")
                + "\",\"cardSchemeId\":630001,\"cardLevelId\":640001,\"newCardNo\":\"" + newNo + "\"}").getBooleanValue("success"));
        assertTrue(TestServer.post("/member/cardBindSerialNumber", "{\"cardId\":" + cardId + ",\"cardNo\":\"" + newNo + "\",\"cardSerialNumber\":\"SN-" + cardId + "\"}").getBooleanValue("success"));
        assertTrue(TestServer.post("/member/cardLevelUpdate", "{\"cardId\":" + cardId + ",\"cardSchemeId\":630001,\"cardNo\":\"" + newNo
                + "\",\"oldCardLevelId\":640001,\"newCardLevelId\":640001,\"newCardLevelName\":\"普通会员\"}").getBooleanValue("success"));
        JSONObject after = cardInfo(cardId);
        assertEquals(newNo, after.getString("cardNo"));
        assertEquals("SN-" + cardId, after.getString("cardSerialNumber"));
        // frozen (30): no longer among the usable cards; unfrozen (31): usable again
        assertTrue(TestServer.post("/member/updateCardStatus", "{\"cardId\":" + cardId + ",\"cardNo\":\"" + newNo + "\",\"operateType\":30}").getBooleanValue("success"));
        assertFalse(TestServer.post("/member/getCardInfo", "{\"cardId\":" + cardId + "}").containsKey("data"));
        assertTrue(TestServer.post("/member/updateCardStatus", "{\"cardId\":" + cardId + ",\"cardNo\":\"" + newNo + "\",\"operateType\":31}").getBooleanValue("success"));
        assertEquals(newNo, cardInfo(cardId).getString("cardNo"));
    }

    @Test
    public void balanceMovesBetweenCardsAndBack() {
        JSONObject from = openCard();
        JSONObject to = openCard();
        JSONObject recharged = recharge(from, 100, 0);
        JSONObject moved = TestServer.post("/member/transBalance", "{\"cardIdFrom\":" + from.getLong("cardId") + ",\"cardNoFrom\":\"" + from.getString("cardNo")
                + "\",\"cardIdTo\":" + to.getLong("cardId") + ",\"cardNoTo\":\"" + to.getString("cardNo") + "\",\"transTotalBalance\":30,\"transMoneyBalance\":30,\"transGiveBalance\":0,\"transPoint\":0}");
        assertTrue(moved.toString(), moved.getBooleanValue("success"));
        assertEquals(0, new BigDecimal("30").compareTo(cardInfo(to.getLongValue("cardId")).getBigDecimal("moneyBalance")));
        // the recharge of 100 can no longer be refunded from the 70 left
        JSONObject refund = TestServer.post("/member/rechargeRefund", "{\"cardId\":" + from.getLong("cardId") + ",\"transId\":"
                + recharged.getJSONObject("data").getLong("transId") + ",\"transOrderNo\":\"" + recharged.getJSONObject("data").getString("transOrderNo")
                + "\",\"paySubjectCode\":\"10010001\"}");
        assertEquals("030100003", refund.getString("code"));
        JSONObject balanceRefund = TestServer.post("/member/balanceRefund", "{\"customerId\":" + from.getLong("customerId") + ",\"cardId\":" + from.getLong("cardId")
                + ",\"cardNo\":\"" + from.getString("cardNo") + "\",\"refundMoneyAmount\":70,\"refundGiveAmount\":0,\"refundPointAmount\":0,\"paySubjectCode\":\"10010001\"}");
        assertTrue(balanceRefund.toString(), balanceRefund.getBooleanValue("success"));
        assertEquals(0, BigDecimal.ZERO.compareTo(cardInfo(from.getLongValue("cardId")).getBigDecimal("moneyBalance")));
    }

    @Test
    public void cardTransferMovesTheCardToAnotherMember() {
        JSONObject card = openCard();
        JSONObject other = openCard();
        JSONObject moved = TestServer.post("/member/memberCardTransfer", "{\"cardId\":" + card.getLong("cardId") + ",\"cardNo\":\"" + card.getString("cardNo")
                + "\",\"transferCustomerId\":" + other.getLong("customerId") + ",\"transferCustomerPhone\":\"" + other.getString("customerPhone")
                + "\",\"cardSchemeId\":630001,\"cardLevelId\":640001,\"cardType\":1,\"assetType\":1}");
        assertTrue(moved.toString(), moved.getBooleanValue("success"));
        assertEquals(other.getString("customerPhone"), cardInfo(card.getLongValue("cardId")).getString("customerPhone"));
    }

    @Test
    public void sentGiftsBecomeTheMembersCoupons() {
        JSONObject card = openCard();
        JSONObject sent = TestServer.post("/member/gift/sendGiftToCustomer", "{\"cardId\":" + card.getLong("cardId") + ",\"cardNo\":\"" + card.getString("cardNo")
                + "\",\"customerId\":" + card.getLong("customerId") + ",\"customerName\":\"测试会员\",\"giftList\":[{\"giftId\":740001,\"giftName\":\"10元代金券\","
                + "\"giftCount\":2,\"effectType\":2,\"giftValidUntilDayCount\":30,\"usableType\":2,\"giftEffectTimeHours\":0,\"giftRealValue\":10}]}");
        assertTrue(sent.toString(), sent.getBooleanValue("success"));
        JSONObject member = TestServer.post("/member/availableCards", "{\"orgId\":300001,\"searchKey\":\"" + card.getString("customerPhone") + "\",\"searchType\":1}");
        JSONArray coupons = member.getJSONObject("data").getJSONArray("customerGiftList");
        // the two coupons of one gift are shown as one entry of count 2
        assertEquals(1, coupons.size());
        assertEquals(740001L, coupons.getJSONObject(0).getLongValue("giftId"));
        assertEquals(2, coupons.getJSONObject(0).getIntValue("count"));
        // a gift the store does not have
        assertEquals("040100002", TestServer.post("/member/gift/sendGiftToCustomer", "{\"customerId\":" + card.getLong("customerId")
                + ",\"giftList\":[{\"giftId\":1,\"giftCount\":1}]}").getString("code"));
    }

    /** The print jobs of a ticket type, newest first, as text. */
    private static String printJobs(int ticketType) {
        return TestServer.post("/print/getPrintJobList", "{\"clientType\":2,\"ticketTypes\":[" + ticketType + "]}").getJSONArray("data").toString();
    }

    @Test
    public void reprintOfARechargeIsItsStatement() throws Exception {
        JSONObject card = openCard();
        // without payment infos the recharge itself prints nothing
        long transId = TestServer.post("/member/recharge", "{\"cardId\":" + card.getLong("cardId") + ",\"cardNo\":\"" + card.getString("cardNo")
                + "\",\"customerId\":" + card.getLong("customerId") + ",\"transAmount\":20,\"transMoneyAmount\":20,\"transPayAmount\":20}").getJSONObject("data").getLongValue("transId");
        assertTrue(TestServer.post("/member/rePrint", "{\"transId\":" + transId + ",\"transOrderNo\":\"" + transId + "\",\"customerPhone\":\""
                + card.getString("customerPhone") + "\"}").getBooleanValue("success"));
        TestServer.waitFor(() -> printJobs(8005).contains(card.getString("cardNo")));
    }

    @Test
    public void pointsPayNoMoreThanTheBill() {
        JSONObject cap = TestServer.post("/card/calcPointDeduct", "{\"cardId\":620001,\"cardSchemeId\":630001,\"cardLevelId\":640001,\"consumeAmount\":3,\"pointBalance\":500}");
        assertEquals(cap.toString(), 0, new BigDecimal("3").compareTo(cap.getJSONObject("data").getBigDecimal("maxPointDeductAmount")));
    }

    @Test
    public void openCardOfAMemberPrintsTheOpenCardTicket() throws Exception {
        String birthday = TestServer.post("/member/queryCustomerByPhone", "{\"customerPhone\":\"13800000001\"}").getJSONObject("data").getString("birthday");
        String cardNo = "T" + TestServer.digits(11);
        assertTrue(TestServer.post("/member/openCard", "{\"cardNo\":\"" + cardNo + "\",\"customerId\":610001,\"customerPhone\":\"13800000001\",\"birthday\":\""
                + birthday + "\",\"cardSchemeId\":630001,\"cardLevelId\":640001,\"cardFee\":0,\"transPayAmount\":0}").getBooleanValue("success"));
        TestServer.waitFor(() -> printJobs(8020).contains(cardNo));
    }

    @Test
    public void benefitCardOpensAndPrintsItsTicket() throws Exception {
        JSONObject open = TestServer.post("/member/openBenefitCard", "{\"cardSchemeId\":650001,\"benefitStallsId\":651001,\"benefitStallsPrice\":19.9,"
                + "\"customerId\":610001,\"customerPhone\":\"13800000001\",\"paymentInfos\":[{\"subjectCode\":\"10010001\",\"subjectName\":\"人民币\",\"payAmount\":19.9}]}");
        assertTrue(open.toString(), open.getBooleanValue("success"));
        TestServer.waitFor(() -> printJobs(8019).contains(open.getJSONObject("data").getString("transOrderNo")));
    }

    @Test
    public void mistakesAreRefused() {
        // unknown card: the cloud's refusal comes back
        assertEquals("030100001", TestServer.post("/member/recharge", "{\"cardId\":1,\"cardNo\":\"NOPE\",\"transAmount\":10,\"transMoneyAmount\":10,\"transPayAmount\":10}").getString("code"));
        // card consume without a card
        assertEquals("0101010601", TestServer.post("/member/cardConsume", "{\"billNo\":\"1\",\"unpaidAmount\":1,\"transAmount\":1,\"transPoint\":0,\"validateType\":2}").getString("code"));
        // open card without a scheme
        assertEquals("0101010618", TestServer.post("/member/openCard", "{\"customerPhone\":\"13700000000\",\"cardLevelId\":640001}").getString("code"));
        // a card number already in use
        assertEquals("030100015", TestServer.post("/member/openCardPreValid", "{\"cardNo\":\"M00000001\",\"cardSchemeId\":630001,\"cardLevelId\":640001}").getString("code"));
    }
}
