package com.cylatia.localserver.shiftdaily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.report.ReportOrders;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import stubs.oss.OssStandIn;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipInputStream;

/** The day's order upload: one file of the orders in the OSS stand-in, its task reported to the order centre, the result polled. */
public class DayEndUploadJobsTest {

    private static OssStandIn oss;

    @BeforeClass
    public static void start() throws Exception {
        oss = OssStandIn.start(0);
        // the cloud stand-in answers STS credentials with this endpoint
        System.setProperty("OSS_ENDPOINT", oss.endpoint());
        TestServer.start();
    }

    @AfterClass
    public static void stop() {
        oss.stop();
    }

    @Test
    public void twoPaidOrdersGoUpInOneFileAndAreMarkedUploaded() throws Exception {
        String first = orderNo(ReportOrders.paidBill(560012, "A11", 530003, 1));
        String second = orderNo(ReportOrders.paidBill(560013, "A12", 530004, 2));
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        int objects = oss.objects().size();

        JSONObject answer = TestServer.post("/shiftdaily/uploadOrder", "{\"clientType\":2,\"dailySettlementOrderReuploadFlag\":1,\"businessDate\":" + today
                + ",\"orderNoList\":[\"" + first + "\",\"" + second + "\"]}");
        assertTrue(answer.toString(), answer.getBooleanValue("success"));

        assertEquals(objects + 1, oss.objects().size());
        List<JSONObject> tasks = TestServer.cloud().requests("/bohpos/order/uploadOrderOss");
        JSONObject task = tasks.get(tasks.size() - 1);
        assertEquals(2, task.getIntValue("orderNum"));
        String file = unzip(oss.objects().entrySet().stream().filter(e -> e.getKey().endsWith("/" + task.getString("filePath")))
                .map(Map.Entry::getValue).findFirst().orElseThrow());
        assertTrue(file.contains(first) && file.contains(second));

        // the order centre's result is polled 30 s after the report: then the day is no longer among the failed uploads
        Thread.sleep(30_000);
        TestServer.waitFor(() -> TestServer.post("/shiftdaily/queryAllFailedOssUploadOrderResultHandler", "{\"clientType\":2}").getJSONArray("data").stream()
                .map(JSONObject.class::cast).noneMatch(day -> today.equals(day.getString("businessDate"))));
    }

    private static String orderNo(String billNo) throws Exception {
        return OrderMasterDao.getInstance().queryBuilder().where().eq("bill_no", billNo).queryForFirst().getOrderNo();
    }

    private static String unzip(byte[] zip) throws Exception {
        StringBuilder text = new StringBuilder();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            while (in.getNextEntry() != null) {
                text.append(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        return text.toString();
    }
}
