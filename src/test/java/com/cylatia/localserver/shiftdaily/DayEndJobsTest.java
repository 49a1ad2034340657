package com.cylatia.localserver.shiftdaily;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.base.service.localCahe.LocalCacheService;
import com.cylatia.localserver.biz.common.common.operator.InvokeType;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.DailySettlementRecordsDao;
import com.cylatia.localserver.dao.bizdao.ShiftMasterDao;
import com.cylatia.localserver.report.ReportOrders;
import com.cylatia.localserver.web.annotation.RequestInfo;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.registry.HttpRequestHandlerRegistry;
import com.cylatia.localserver.biz.common.common.operator.OperateRecordProcessorRegistry;
import com.cylatia.localserver.web.server.PosServer;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.codec.http.DefaultFullHttpRequest;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.HttpVersion;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.MockMakers;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Day end on tables A11 and A12: the checks before it, and the settlement that closes the day. */
public class DayEndJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    private static boolean listsBill(JSONObject answer, String tableCode) {
        return answer.getJSONArray("data").stream().map(JSONObject.class::cast).anyMatch(b -> tableCode.equals(b.getString("tableName")));
    }

    /**
     * Runs a handler as the server's channel handler runs it (doRequest), but in this thread, so the
     * clock mocked here is the one the handler reads; returns the JSON answer it writes.
     */
    private static JSONObject inThisThread(String path, String body) {
        RequestInfo info = new RequestInfo(RequestMethod.POST, PosServer.path + path);
        FullHttpRequest request = new DefaultFullHttpRequest(HttpVersion.HTTP_1_1, HttpMethod.POST, PosServer.path + path,
                Unpooled.copiedBuffer(body, StandardCharsets.UTF_8));
        request.headers().set("Content-Type", "application/json").set("identifyCode", TestServer.IDENTIFY_CODE).set("version", "1.0.0")
                .set("accessToken", PosContext.getBean(LocalCacheService.class).hgetAll("accountToken").values().iterator().next());
        EmbeddedChannel channel = new EmbeddedChannel(new ChannelInboundHandlerAdapter());
        HttpRequestHandlerRegistry.getRegistryMap().get(info)
                .doRequest(channel.pipeline().firstContext(), request, OperateRecordProcessorRegistry.getProcessor(InvokeType.HTTP_INVOKE, info.toString()));
        FullHttpResponse response = channel.readOutbound();
        return JSON.parseObject(response.content().toString(StandardCharsets.UTF_8));
    }

    /**
     * /shiftDaily/dailySettlement with the clock at the given hour of the business date: the program
     * refuses a day end before 14:00 of it (0101010202), and the run here may happen at any hour.
     */
    private static JSONObject dayEndAt(int hour, String fields) {
        long millis = LocalDate.parse(BizBaseUtil.getBusinessDate().toString(), DateTimeFormatter.BASIC_ISO_DATE).atTime(hour, 0)
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        try (MockedStatic<TimeUtil> time = Mockito.mockStatic(TimeUtil.class, Mockito.withSettings().mockMaker(MockMakers.INLINE).defaultAnswer(Mockito.CALLS_REAL_METHODS))) {
            time.when(TimeUtil::systemCurrentMillis).thenReturn(millis);
            return inThisThread("/shiftDaily/dailySettlement", "{\"clientType\":2,\"groupId\":1001,\"orgId\":300001" + fields + "}");
        }
    }

    @Test
    public void dayEndClosesTheDayOfTwoPaidBills() throws Exception {
        ReportOrders.paidBill(560012, "A11", 530002, 2);
        ReportOrders.paidBill(560013, "A12", 530003, 1);
        JSONObject open = TestServer.post("/shiftDaily/check", "{\"clientType\":2}");
        assertFalse(listsBill(open, "A11") || listsBill(open, "A12"));
        assertTrue(TestServer.post("/shiftDaily/dailySettlementPreCheck", "{\"clientType\":2,\"groupId\":1001,\"orgId\":300001}").getBooleanValue("success"));

        List<String> frames = new CopyOnWriteArrayList<>();
        WebSocket.Listener listener = new WebSocket.Listener() {
            @Override
            public CompletionStage<?> onText(WebSocket webSocket, CharSequence data, boolean last) {
                frames.add(data.toString());
                webSocket.request(1);
                return null;
            }
        };
        // the server starts its websocket servers 5 s after start
        List<WebSocket> opened = new CopyOnWriteArrayList<>();
        TestServer.waitFor(() -> opened.add(HttpClient.newHttpClient().newWebSocketBuilder()
                .buildAsync(URI.create("ws://127.0.0.1:" + (TestServer.port() + 9980) + "/ns_localserver"), listener).join()));
        WebSocket ws = opened.get(0);
        ws.sendText("{\"event\":\"topic_follow_event\",\"msgId\":1,\"namespace\":\"ns_localserver\",\"userId\":\"dayend\",\"topics\":[\"tp_notice_work_date_class\"]}", true).join();
        TestServer.waitFor(() -> frames.stream().anyMatch(f -> f.contains("authtoken_event")));

        Long day = BizBaseUtil.getBusinessDate();
        Long next = TimeUtil.plusDays(day, 1L);
        int workDates = TestServer.cloud().requests("/bohpos/uploadData/uploadWorkDate").size();
        JSONObject answer = dayEndAt(15, ",\"flag\":1");
        try {
            assertTrue(answer.toJSONString(), answer.getBooleanValue("success"));
            assertEquals(next, BizBaseUtil.getBusinessDate());
            assertEquals(1L, (long) DailySettlementRecordsDao.getInstance().isDailySettlementRecords(300001L, day));
            assertEquals(1L, ShiftMasterDao.getInstance().queryBuilder().where().eq("business_date", day).countOf());
            TestServer.waitFor(() -> TestServer.cloud().requests("/bohpos/uploadData/uploadWorkDate").stream().skip(workDates)
                    .anyMatch(r -> next.equals(r.getLong("workDate"))));
            TestServer.waitFor(() -> TestServer.cloud().requests("/bohpos/order/deleteSerialNumber").size() > 0);
            TestServer.waitFor(() -> frames.stream().anyMatch(f -> f.contains("tp_notice_work_date_class") && f.contains(next.toString())));
        } finally {
            ws.sendClose(WebSocket.NORMAL_CLOSURE, "").join();
        }
    }

    @Test
    public void dayEndIsRefusedBefore14AndWhileShiftsAreNotHandedOver() {
        Long day = BizBaseUtil.getBusinessDate();
        assertEquals("0101010202", dayEndAt(13, ",\"flag\":1").getString("code"));
        // without flag 1 every shift slot (早班, 晚班) must be handed over first
        assertEquals("bizDateAndShiftName", dayEndAt(15, "").getString("code"));
        assertEquals(day, BizBaseUtil.getBusinessDate());
    }

    @Test
    public void checkListsABillStillOpen() throws Exception {
        TestServer.post("/table/tableOperate", "{\"clientType\":2,\"groupId\":1001,\"orgId\":300001,\"operateType\":\"KT\",\"tableId\":560012,\"tableCode\":\"A11\",\"person\":2,\"orderTypeCode\":3,\"channelCode\":6}");
        JSONObject table = TestServer.post("/table/getTableList", "{\"clientType\":2,\"orgId\":300001}").getJSONArray("data").stream()
                .map(JSONObject.class::cast).filter(t -> "A11".equals(t.getString("tableCode"))).findFirst().orElseThrow();
        try {
            assertTrue(listsBill(TestServer.post("/shiftDaily/check", "{\"clientType\":2}"), "A11"));
        } finally {
            TestServer.post("/table/tableOperate", "{\"clientType\":2,\"groupId\":1001,\"orgId\":300001,\"operateType\":\"CD\",\"tableCode\":\"A11\",\"tableId\":560012,\"billNo\":\""
                    + table.getString("billNo") + "\"}");
        }
    }
}
