package com.cylatia.localserver.report;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Reports over the two bills this class makes (A11: 76.00, A12: 50.00), read as the change they bring. */
public class ReportJobsTest {

    private static final String DAY = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
    private static final String ORG = "\"clientType\":2,\"orgId\":300001";
    private static final String WORK = "\"sWorkDate\":" + DAY + ",\"eWorkDate\":" + DAY;

    private static BigDecimal billPayBefore;
    private static BigDecimal statBefore;
    private static BigDecimal businessBefore;
    private static BigDecimal saleQtyBefore;
    private static BigDecimal lineQtyBefore;
    private static BigDecimal intervalBefore;
    private static BigDecimal viewBefore;

    @BeforeClass
    public static void makeBills() throws Exception {
        TestServer.start();
        billPayBefore = billPayTotal();
        statBefore = statTotal();
        businessBefore = businessTotal();
        saleQtyBefore = saleQty("鱼香肉丝");
        lineQtyBefore = lineQty("鱼香肉丝");
        intervalBefore = intervalTotal();
        viewBefore = viewTotal();
        ReportOrders.paidBill(560012, "A11", 530002, 2, 530004, 1);
        ReportOrders.paidBill(560013, "A12", 530002, 1, 530003, 3);
    }

    @Test
    public void billPayAddsTheCashOfTheBills() {
        assertEquals(0, billPayTotal().subtract(billPayBefore).compareTo(new BigDecimal("126")));
    }

    @Test
    public void businessStatisticAddsTheBills() {
        assertEquals(0, statTotal().subtract(statBefore).compareTo(new BigDecimal("126")));
    }

    @Test
    public void businessReportAddsTheBills() {
        assertEquals(0, businessTotal().subtract(businessBefore).compareTo(new BigDecimal("126")));
    }

    @Test
    public void timeIntervalAddsTheBills() {
        assertEquals(0, intervalTotal().subtract(intervalBefore).compareTo(new BigDecimal("126")));
    }

    @Test
    public void goodsSaleAddsTheQuantities() {
        assertEquals(0, saleQty("鱼香肉丝").subtract(saleQtyBefore).compareTo(new BigDecimal("3")));
    }

    @Test
    public void orderLineReportAddsTheLines() {
        assertEquals(0, lineQty("鱼香肉丝").subtract(lineQtyBefore).compareTo(new BigDecimal("3")));
    }

    @Test
    public void businessViewAddsTheBills() {
        assertEquals(0, viewTotal().subtract(viewBefore).compareTo(new BigDecimal("126")));
    }

    @Test
    public void incomeSubjectsCountNoServiceFeeWhereNoBillCarriesOne() {
        JSONArray rows = TestServer.post("/report/business", "{" + ORG + "," + WORK + ",\"queryTypeList\":[120]}").getJSONArray("data")
                .getJSONObject(0).getJSONArray("dataList");
        BigDecimal goods = BigDecimal.ZERO;
        for (Object o : rows) {
            JSONObject row = (JSONObject) o;
            if ("服务费".equals(row.getString("subjectName"))) {
                assertEquals(row.toString(), 0, row.getBigDecimal("goodsQty").signum());
            } else if (!"合计".equals(row.getString("subjectName"))) {
                goods = goods.add(row.getBigDecimal("goodsQty"));
            } else {
                assertEquals(row.toString(), 0, row.getBigDecimal("goodsQty").compareTo(goods));
            }
        }
    }

    @Test
    public void orderLineReportTakesAShiftNameWithAQuote() {
        JSONObject answer = TestServer.post("/report/goodsOrderDetailStatistic", "{" + ORG + "," + WORK
                + ",\"classesList\":[\"早班\",\"晚班\",\"O'Neil\"],\"pageNo\":1,\"pageSize\":500}");
        assertEquals(answer.toString(), "000", answer.getString("code"));
    }

    @Test
    public void giftRefundAndRevCheckoutReportsAnswer() {
        assertTrue(TestServer.post("/report/goodsGift", "{" + ORG + "," + WORK + "}").getBooleanValue("success"));
        assertTrue(TestServer.post("/report/goodsRefund", "{" + ORG + "," + WORK + "}").getBooleanValue("success"));
        assertTrue(TestServer.post("/report/revCheckout", "{" + ORG + "," + WORK + ",\"pageNo\":1,\"pageSize\":20}").getBooleanValue("success"));
    }

    @Test
    public void goodsSaleExportIsAWorkbookWithTheRows() throws Exception {
        String sheet = export("/export/goodsSale", "{" + ORG + ",\"flag\":1,\"startDateTime\":" + DAY + ",\"endDateTime\":" + DAY + ",\"pageNo\":1,\"pageSize\":50}");
        assertTrue(sheet.contains("鱼香肉丝"));
        assertTrue(sheet.contains("柠檬茶"));
    }

    @Test
    public void billPayExportIsAWorkbookWithTheRows() throws Exception {
        assertTrue(export("/export/billPay", billPayBody()).contains("人民币"));
    }

    @Test
    public void reportsRefuseAMissingDateOrAnUnknownType() {
        assertEquals("0101010006", TestServer.post("/report/billPay", "{" + ORG + ",\"queryType\":1}").getString("code"));
        assertEquals("0101010003", TestServer.post("/report/business", "{" + ORG + ",\"workDate\":" + DAY + ",\"queryTypeList\":[999]}").getString("code"));
        assertEquals("0101010003", TestServer.post("/report/goodsGift", "{" + ORG + "}").getString("code"));
        assertFalse(TestServer.post("/report/businessStatistic", "{" + ORG + "}").getBooleanValue("success"));
    }

    private static String billPayBody() {
        return "{" + ORG + ",\"flag\":1,\"queryType\":1,\"startDateTime\":" + DAY + ",\"endDateTime\":" + DAY + ",\"paramList\":[\"早班\",\"晚班\"]}";
    }

    private static BigDecimal billPayTotal() {
        JSONArray body = TestServer.post("/report/billPay", billPayBody()).getJSONObject("data").getJSONArray("bodyList");
        for (Object row : body) {
            if (((JSONObject) row).getBooleanValue("isTotal")) {
                JSONObject total = (JSONObject) row;
                return total.getBigDecimal("amount_" + (countShifts(total) - 1));
            }
        }
        return BigDecimal.ZERO;
    }

    /** Columns amount_0..amount_n: one per shift, the last one the overall sum. */
    private static int countShifts(JSONObject row) {
        return (int) row.keySet().stream().filter(k -> k.startsWith("amount_")).count();
    }

    private static BigDecimal statTotal() {
        JSONArray rows = TestServer.post("/report/businessStatistic", "{" + ORG + ",\"dateStart\":" + DAY + ",\"dateEnd\":" + DAY + "}").getJSONArray("data");
        return rows.isEmpty() ? BigDecimal.ZERO : rows.getJSONObject(rows.size() - 1).getBigDecimal("paidOrderAmount");
    }

    private static BigDecimal businessTotal() {
        JSONArray data = TestServer.post("/report/business", "{" + ORG + "," + WORK + ",\"queryTypeList\":[1]}").getJSONArray("data");
        JSONObject biz = data.getJSONObject(0).getJSONObject("businessData");
        return biz == null ? BigDecimal.ZERO : biz.getBigDecimal("totalActualAmount");
    }

    private static BigDecimal viewTotal() {
        JSONObject data = TestServer.post("/report/businessView", "{" + ORG + "," + WORK + ",\"queryType\":10}").getJSONObject("data");
        return data == null || data.getBigDecimal("totalActualAmount") == null ? BigDecimal.ZERO : data.getBigDecimal("totalActualAmount");
    }

    private static BigDecimal intervalTotal() {
        JSONObject data = TestServer.post("/report/businessTimeInterval", "{" + ORG + "," + WORK + "}").getJSONObject("data");
        JSONArray body = data == null ? null : data.getJSONArray("bodyList");
        if (body == null || body.isEmpty()) {
            return BigDecimal.ZERO;
        }
        BigDecimal total = body.getJSONObject(body.size() - 1).getBigDecimal("totalActualAmount");
        return total == null ? BigDecimal.ZERO : total;
    }

    private static BigDecimal saleQty(String goodsName) {
        BigDecimal qty = BigDecimal.ZERO;
        for (Object row : TestServer.post("/report/goodsSale", "{" + ORG + ",\"flag\":1,\"startDateTime\":" + DAY + ",\"endDateTime\":" + DAY
                + ",\"pageNo\":1,\"pageSize\":50}").getJSONArray("data")) {
            if (goodsName.equals(((JSONObject) row).getString("goodsName"))) {
                qty = qty.add(((JSONObject) row).getBigDecimal("goodsQty"));
            }
        }
        return qty;
    }

    private static BigDecimal lineQty(String goodsName) {
        BigDecimal qty = BigDecimal.ZERO;
        JSONObject data = TestServer.post("/report/goodsOrderDetailStatistic", "{" + ORG + "," + WORK + ",\"pageNo\":1,\"pageSize\":500}").getJSONObject("data");
        for (Object row : data.getJSONArray("goodsOrderDetailInfoList")) {
            if (goodsName.equals(((JSONObject) row).getString("goodsName"))) {
                qty = qty.add(((JSONObject) row).getBigDecimal("goodsQty"));
            }
        }
        return qty;
    }

    /** POSTs to an export path and returns the first sheet's XML of the .xlsx it streams. */
    public static String export(String path, String body) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + TestServer.port() + "/lspos" + path))
                .header("Content-Type", "application/json").header("identifyCode", TestServer.IDENTIFY_CODE).header("version", "1.0.0")
                .header("accessToken", com.cylatia.localserver.common.context.PosContext.getBean(com.cylatia.localserver.base.service.localCahe.LocalCacheService.class)
                        .hgetAll("accountToken").values().iterator().next())
                .POST(HttpRequest.BodyPublishers.ofString(body)).build();
        byte[] bytes = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofByteArray()).body();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (entry.getName().equals("xl/worksheets/sheet1.xml")) {
                    return new String(zip.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
                }
            }
        }
        throw new AssertionError("not an .xlsx: " + bytes.length + " bytes");
    }
}
