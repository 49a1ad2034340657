package com.cylatia.localserver.kds;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import org.junit.BeforeClass;
import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;

/** Kitchen display jobs that need no screen configured: work date, goods for the sold-out screen, swim config. */
public class KdsJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    @Test
    public void kdsReadsTheBusinessDateAndTheGoods() throws Exception {
        JSONObject workDate = TestServer.post("/pos/dailySettle/queryOrgWorkDate", "{\"clientType\":24}");
        assertEquals(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), workDate.getJSONObject("data").getString("workDate"));
        // the goods arrive with the basic-data sync after registration
        TestServer.waitFor(() -> TestServer.post("/pos/basic/orgGoods/queryBaseOrgGoodsByPageAds", "{\"clientType\":24,\"pageNo\":1,\"pageSize\":10}")
                .getJSONObject("data").getJSONArray("list").toString().contains("鱼香肉丝"));
    }

    @Test
    public void kdsRequestsForAnUnknownScreenOrWindowAreRefused() {
        assertEquals("150011002", TestServer.post("/screen/detail/queryScreenDetail", "{\"clientType\":24,\"screenSn\":\"NO-SUCH-SCREEN\"}").getString("code"));
        assertEquals("0101011706", TestServer.post("/pos/screen/kds/queryKdsOrderScreenMakeList", "{\"clientType\":24,\"makeStatus\":1,\"currentScreen\":1}").getString("code"));
        assertEquals("0101011702", TestServer.post("/screen/kds/queryMakeDetailByBarcode", "{\"clientType\":24,\"makeBarcode\":\"0\",\"currentScreen\":1,\"pickupWindowId\":\"1\"}").getString("code"));
    }
}
