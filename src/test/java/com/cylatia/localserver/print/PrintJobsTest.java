package com.cylatia.localserver.print;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.biz.common.manager.PrintSetManager;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.bizdao.PrintSetDao;
import com.cylatia.localserver.dao.po.OrgParam;
import com.cylatia.localserver.dao.po.PrintGoodsSet;
import com.cylatia.localserver.table.TableJobsTest;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Print jobs: a bill ticket of a placed order, cloud printers and their test page, the print client's loop, a label printer's notice. */
public class PrintJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
        // the dictionary is among the last kinds of the basic-data sync; orders and prints read it
        TestServer.waitFor(() -> !TestServer.post("/basic/getDict", "{\"clientType\":2,\"dictTypeCodes\":[\"platformType\"]}").getJSONArray("data").isEmpty());
    }

    /** Opens the table, orders 鱼香肉丝 x1 (32) and 可乐 x2 (6), returns the order number. */
    private static String orderTwoGoods(long tableId, String tableCode) throws Exception {
        JSONObject open = TestServer.post("/table/tableOperate", "{\"clientType\":2,\"groupId\":1001,\"orgId\":300001,\"operateType\":\"KT\",\"tableId\":"
                + tableId + ",\"tableCode\":\"" + tableCode + "\",\"person\":2,\"orderTypeCode\":1}");
        assertTrue(open.toString(), open.getBooleanValue("success"));
        String orderNo = open.getJSONObject("data").getString("orderKey");
        String billNo = TestServer.post("/table/getTableList", "{\"clientType\":2,\"orgId\":300001}").getJSONArray("data").stream()
                .map(t -> (JSONObject) t).filter(t -> tableCode.equals(t.getString("tableCode"))).findFirst().get().getString("billNo");
        JSONObject settle = TestServer.post("/orderDetail/getList", "{\"clientType\":2,\"groupId\":1001,\"orgId\":300001,\"orderNo\":\"" + orderNo
                + "\",\"billNo\":\"" + billNo + "\"}").getJSONObject("data").getJSONObject("orderSettle");
        JSONObject order = TestServer.post("/order/create", "{\"clientType\":2,\"groupId\":1001,\"orgId\":300001,\"billNo\":\"" + billNo
                + "\",\"tableCode\":\"" + tableCode + "\",\"revision\":" + settle.getInteger("revision") + ",\"detailList\":["
                + "{\"dataId\":1,\"goodsId\":520002,\"skuId\":530002,\"goodsCode\":\"G002\",\"skuCode\":\"G002\",\"goodsName\":\"鱼香肉丝\",\"categoryId\":510001,\"offlineCategoryId\":510001,\"saleUnit\":\"份\",\"goodsQty\":1,\"salesPrice\":32.0,\"originalPrice\":32.0,\"vipPrice\":30.0,\"goodsType\":1},"
                + "{\"dataId\":2,\"goodsId\":520003,\"skuId\":530003,\"goodsCode\":\"G003\",\"skuCode\":\"G003\",\"goodsName\":\"可乐\",\"categoryId\":510002,\"offlineCategoryId\":510002,\"saleUnit\":\"瓶\",\"goodsQty\":2,\"salesPrice\":6.0,\"originalPrice\":6.0,\"vipPrice\":6.0,\"goodsType\":1}]}");
        assertTrue(order.toString(), order.getBooleanValue("success"));
        return orderNo;
    }

    /** The jobs of one order and ticket type, newest first. */
    private static JSONArray jobs(String orderNo, int ticketType) {
        JSONArray all = TestServer.post("/print/getPrintJobList", "{\"clientType\":2,\"ticketTypes\":[" + ticketType + "]}").getJSONArray("data");
        JSONArray mine = new JSONArray();
        all.stream().map(o -> (JSONObject) o).filter(j -> orderNo == null || orderNo.equals(j.getString("orderKey"))).forEach(mine::add);
        return mine;
    }

    /** The text the print client gets for a job, cell texts joined by '|'. */
    private static String printedText(String jobId) {
        JSONObject job = TestServer.post("/print/getPrintJob", "{\"clientType\":2,\"jobId\":" + jobId + "}");
        assertTrue(job.toString(), job.getBooleanValue("success"));
        StringBuilder text = new StringBuilder();
        for (Object row : job.getJSONObject("data").getJSONObject("content").getJSONArray("cellsList")) {
            for (Object cell : ((JSONObject) row).getJSONArray("cells")) {
                text.append(((JSONObject) cell).getString("showtext")).append('|');
            }
        }
        return text.toString();
    }

    @Test
    public void billTicketOfAnOrderNamesBothItemsAndTheTotal() throws Exception {
        String orderNo = orderTwoGoods(560010L, "A09");
        JSONObject print = TestServer.post("/print/billTicket", "{\"clientType\":2,\"orderNo\":\"" + orderNo + "\",\"ticketType\":8002}");
        assertTrue(print.toString(), print.getBooleanValue("data"));
        JSONArray bills = jobs(orderNo, 8002);
        assertEquals(1, bills.size());
        String text = printedText(bills.getJSONObject(0).getString("jobId"));
        assertTrue(text, text.contains("鱼香肉丝|1|32|"));
        assertTrue(text, text.contains("可乐|2|12|"));
        assertTrue(text, text.contains("账单合计:|44|"));
    }

    /** A retain ticket keeps the markup amount each line was sent with, not its unit markup. */
    @Test
    public void aRetainTicketKeepsTheMarkupAmountOfEachLine() throws Exception {
        String orderNo = orderTwoGoods(560012L, "A11");
        JSONObject print = TestServer.post("/print/billTicket", "{\"clientType\":2,\"orderNo\":\"" + orderNo + "\",\"ticketType\":8004,\"orderDetails\":["
                + "{\"detailId\":1,\"goodsId\":520003,\"skuId\":530003,\"goodsName\":\"可乐\",\"goodsType\":1,\"orderPass\":1,\"goodsQty\":2,\"salesPrice\":6,"
                + "\"goodsSaleAmount\":12,\"increaseAmount\":4,\"increasePrice\":2}]}");
        assertTrue(print.toString(), print.getBooleanValue("data"));
        JSONArray retains = jobs(orderNo, 8004);
        assertEquals(1, retains.size());
        JSONObject line = JSONObject.parseObject(retains.getJSONObject(0).getString("printParams")).getJSONArray("orderDetailList").getJSONObject(0);
        assertEquals("4", line.getBigDecimal("increaseAmount").stripTrailingZeros().toPlainString());
    }

    @Test
    public void theKitchenPrinterGetsThePassTicketAndAnInvoiceTicketShowsItsAmount() throws Exception {
        String orderNo = orderTwoGoods(560011L, "A10");
        // the order sends both lines to the kitchen, on the printer the synced goods print to
        TestServer.waitFor(() -> !jobs(orderNo, 10002).isEmpty());
        JSONObject pass = jobs(orderNo, 10002).getJSONObject(0);
        assertEquals("厨房打印机", pass.getString("printerName"));
        String text = printedText(pass.getString("jobId"));
        assertTrue(text, text.contains("鱼香肉丝|1|"));
        assertTrue(text, text.contains("可乐|2|"));
        String amount = "1" + TestServer.digits(2);
        assertTrue(TestServer.post("/invoice/invoicing", "{\"invoiceAmount\":" + amount + "}").getBooleanValue("success"));
        TestServer.waitFor(() -> !jobs(null, 8013).isEmpty());
        String invoice = printedText(jobs(null, 8013).getJSONObject(0).getString("jobId"));
        assertTrue(invoice, invoice.contains("开票金额:|" + amount + ".00|"));
    }

    /** 柠檬茶 as the side of the line with dataId 1 (宫保鸡丁's 加饮品 tag). */
    private static final String LEMON_TEA_SIDE = "{\"dataId\":3,\"relationDataId\":1,\"skuId\":530004,\"goodsId\":520004,\"goodsName\":\"柠檬茶\","
            + "\"goodsQty\":1,\"salesPrice\":12,\"categoryId\":510002,\"offlineCategoryId\":510002,\"saleUnit\":\"杯\",\"goodsType\":6,\"ldStatus\":0}";

    /** The texts of an order's make slips (10001) on a store without KDS, once the condition holds. */
    private static List<String> makeSlipsWithoutKds(String code, String goods, Predicate<List<String>> until) throws Exception {
        OrgParam noKds = new OrgParam();
        noKds.setParamCode("useKDS");
        noKds.setParamValue("0");
        CacheUtil.put(OrgParam.class, "useKDS", noKds);
        try {
            String billNo = TableJobsTest.open(code).getString("billNo");
            TableJobsTest.order(billNo, code, goods);
            Supplier<List<String>> slips = () -> jobs("300001" + billNo, 10001).stream().map(j -> printedText(((JSONObject) j).getString("jobId"))).collect(Collectors.toList());
            TestServer.waitFor(() -> until.test(slips.get()));
            return slips.get();
        } finally {
            CacheUtil.remove(OrgParam.class, "useKDS");
        }
    }

    /** The kitchen printer's many-to-one way (printWay 2) puts a dish with its side and the other dishes on one make slip. */
    @Test
    public void aManyToOneMakeSlipHoldsADishWithItsSideAndTheOtherDishes() throws Exception {
        List<String> slips = makeSlipsWithoutKds("A12", TableJobsTest.CHICKEN + "," + LEMON_TEA_SIDE + "," + TableJobsTest.COLA,
                texts -> texts.stream().anyMatch(t -> t.contains("可乐|2|")));
        String text = slips.stream().filter(t -> t.contains("可乐|2|")).findFirst().get();
        assertTrue(text, text.contains("宫保鸡丁|1|柠檬茶|1|"));
    }

    /** A per-unit way (printWay 3) gives each of two 宫保鸡丁 with a side its own make slip. */
    @Test
    public void aPerUnitPrinterGetsAMakeSlipForEachUnitOfADishWithASide() throws Exception {
        PrintGoodsSet chicken = PosContext.getBean(PrintSetManager.class).getPrintGoodsSetByGoodsId(520001L);
        Integer synced = chicken.getPrintWay();
        chicken.setPrintWay(3);
        try {
            makeSlipsWithoutKds("A08", TableJobsTest.CHICKEN.replace("\"goodsQty\":1", "\"goodsQty\":2") + "," + LEMON_TEA_SIDE.replace("\"goodsQty\":1", "\"goodsQty\":2"),
                    texts -> texts.stream().filter(t -> t.contains("宫保鸡丁|1|")).count() == 2);
        } finally {
            chicken.setPrintWay(synced);
        }
    }

    /** Per unit, with sides printed apart on the production slip: a side of 1 over three 宫保鸡丁 puts 0.33 on each unit's slip. */
    @Test
    public void aPerUnitSlipCarriesItsShareOfASideThatDoesNotDivideEvenly() throws Exception {
        PrintGoodsSet chicken = PosContext.getBean(PrintSetManager.class).getPrintGoodsSetByGoodsId(520001L);
        Integer synced = chicken.getPrintWay();
        chicken.setPrintWay(3);
        for (String code : new String[]{"zcAddMaterialSeparatePrint", "zcProductionOrderPrint"}) {
            OrgParam on = new OrgParam();
            on.setParamCode(code);
            on.setParamValue("1");
            CacheUtil.put(OrgParam.class, code, on);
        }
        try {
            List<String> slips = makeSlipsWithoutKds("A07", TableJobsTest.CHICKEN.replace("\"goodsQty\":1", "\"goodsQty\":3") + "," + LEMON_TEA_SIDE,
                    texts -> texts.stream().filter(t -> t.contains("宫保鸡丁|1|")).count() == 3);
            slips.stream().filter(t -> t.contains("宫保鸡丁|1|")).forEach(t -> assertTrue(t, t.contains("柠檬茶|0.33|")));
        } finally {
            chicken.setPrintWay(synced);
            CacheUtil.remove(OrgParam.class, "zcAddMaterialSeparatePrint");
            CacheUtil.remove(OrgParam.class, "zcProductionOrderPrint");
        }
    }

    @Test
    public void aCloudPrinterIsSyncedAndPrintsItsTestPage() throws Exception {
        JSONObject insert = TestServer.post("/cloud/printerSet/insertPrintSet", "{\"clientType\":2,\"groupId\":1001,\"orgId\":300001,\"printName\":\"测试打印机\",\"printType\":1,\"printBrand\":\"EPSON\",\"pageSize\":2,\"portType\":2,\"ip\":\"192.168.1.50\",\"port\":\"9100\"}");
        assertTrue(insert.toString(), insert.getBooleanValue("success"));
        JSONObject printer = TestServer.post("/cloud/printerSet/queryPrintSetList", "{\"clientType\":2,\"groupId\":1001,\"orgId\":300001,\"printName\":\"测试打印机\"}")
                .getJSONArray("data").getJSONObject(0);
        String printId = printer.getString("printId");
        try {
            // the re-sync after the insert brings the printer to this store
            TestServer.waitFor(() -> {
                TestServer.post("/cloud/printerSet/testPage", "{\"clientType\":2,\"printId\":" + printId + "}");
                return jobs(null, -1000).stream().anyMatch(j -> printId.equals(((JSONObject) j).getString("printId")));
            });
        } finally {
            TestServer.post("/cloud/printerSet/deletePrintSet", "{\"clientType\":2,\"groupId\":1001,\"orgId\":300001,\"printId\":" + printId + ",\"printName\":\"测试打印机\"}");
        }
    }

    @Test
    public void thePrintClientsCallbackMarksTheJobPrinted() throws Exception {
        JSONObject job = TestServer.post("/print/businessTicket", "{\"clientType\":2,\"orgId\":300001,\"sWorkDate\":20200101,\"eWorkDate\":20991231,\"queryTypeList\":[1],\"ticketType\":-1001}");
        assertTrue(job.toString(), job.getBooleanValue("data"));
        String jobId = jobs(null, -1001).getJSONObject(0).getString("jobId");
        JSONObject callback = TestServer.post("/print/callback", "{\"clientType\":2,\"jobId\":" + jobId + ",\"identifyCode\":\"" + TestServer.IDENTIFY_CODE
                + "\",\"printList\":[{\"printStatus\":1,\"printId\":0}]}");
        assertTrue(callback.toString(), callback.getBooleanValue("data"));
        JSONObject after = jobs(null, -1001).stream().map(j -> (JSONObject) j).filter(j -> jobId.equals(j.getString("jobId"))).findFirst().get();
        assertEquals(1, after.getIntValue("printStatus"));
    }

    /** A label printer (print type 2) on the USB port of device 310001 gets the notice of a stored job. */
    @Test
    public void aLabelPrinterOnADeviceGetsItsNotice() throws Exception {
        assertTrue(TestServer.post("/cloud/printerSet/insertPrintSet", "{\"clientType\":2,\"groupId\":1001,\"orgId\":300001,\"printName\":\"标签打印机\",\"printType\":2"
                + ",\"printBrand\":\"GP\",\"pageSize\":2,\"portType\":3,\"deviceId\":310001}").getBooleanValue("success"));
        long printId = TestServer.post("/cloud/printerSet/queryPrintSetList", "{\"clientType\":2,\"groupId\":1001,\"orgId\":300001,\"printName\":\"标签打印机\"}")
                .getJSONArray("data").getJSONObject(0).getLongValue("printId");
        try {
            TestServer.waitFor(() -> PrintSetDao.getInstance().getPrinterByPrintId(printId) != null);
            assertTrue(TestServer.post("/print/businessTicket", "{\"clientType\":2,\"orgId\":300001,\"sWorkDate\":20200101,\"eWorkDate\":20991231,\"queryTypeList\":[1],\"ticketType\":-1001}").getBooleanValue("data"));
            String jobId = jobs(null, -1001).getJSONObject(0).getString("jobId");
            assertTrue(TestServer.post("/print/wsnotice", "{\"clientType\":2,\"jobId\":" + jobId + ",\"printId\":" + printId + "}").getBooleanValue("data"));
        } finally {
            TestServer.post("/cloud/printerSet/deletePrintSet", "{\"clientType\":2,\"groupId\":1001,\"orgId\":300001,\"printId\":" + printId + ",\"printName\":\"标签打印机\"}");
        }
    }

    @Test
    public void printRequestsWithAMissingOrUnknownIdAreRefused() {
        assertEquals("0101011405", TestServer.post("/print/getPrintJob", "{\"clientType\":2}").getString("code"));
        assertEquals("0101010103", TestServer.post("/print/billTicket", "{\"clientType\":2,\"orderNo\":\"NO-SUCH-ORDER\",\"ticketType\":8002}").getString("code"));
        assertEquals("0101011401", TestServer.post("/print/testPage", "{\"clientType\":2}").getString("code"));
        assertEquals("0101012501", TestServer.post("/cloud/printerSet/insertPrintSet", "{\"clientType\":2,\"printBrand\":\"EPSON\",\"portType\":2}").getString("code"));
    }
}
