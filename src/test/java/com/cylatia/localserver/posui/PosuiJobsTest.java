package com.cylatia.localserver.posui;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.dao.bizdao.OrgPosuiTemplateDao;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The POS ordering-screen and the pad menu layouts that the basic-data sync fetched from the cloud. */
public class PosuiJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    @Test
    public void posTemplateOfTheScreenSizeAndAResyncForAnUnknownSize() throws Exception {
        String content = TestServer.post("/posui/getTemplateDetail", "{\"clientType\":2,\"screenType\":\"main\",\"screenWidth\":1024,\"screenHeight\":768}").getString("data");
        assertTrue(content, content.contains("点餐界面"));
        // no template of that size: the cloud is asked again, and the synced POS rows are replaced, not added
        assertEquals("", TestServer.post("/posui/getTemplateDetail", "{\"clientType\":2,\"screenType\":\"main\",\"screenWidth\":800,\"screenHeight\":600}").getString("data"));
        assertEquals(1, OrgPosuiTemplateDao.getInstance().getPosuiTemplateList(300001L, "main", "POS").size());
    }

    @Test
    public void theResyncForAnUnknownSizeAsksForTheCallersScreenType() throws Exception {
        assertEquals("", TestServer.post("/posui/getTemplateDetail", "{\"clientType\":2,\"screenType\":\"main\",\"screenWidth\":1366,\"screenHeight\":768}").getString("data"));
        List<JSONObject> syncs = TestServer.cloud().requests("/bohpos/basicInfo/sync");
        JSONObject screen = syncs.stream().filter(body -> body.getIntValue("type") == 487).reduce((first, second) -> second)
                .orElseThrow().getJSONArray("screenResolutionList").getJSONObject(0);
        assertEquals("main", screen.getString("screenType"));
        assertEquals(1366, screen.getIntValue("width"));
        assertEquals(768, screen.getIntValue("height"));
    }

    @Test
    public void padTemplateIsTheLargestNotBiggerThanTheScreen() {
        String content = TestServer.post("/posui/pad/getTemplateDetail", "{\"clientType\":2,\"screenWidth\":1920,\"screenHeight\":1080}").getString("data");
        assertTrue(content, content.contains("全景菜单"));
        assertEquals("", TestServer.post("/posui/pad/getTemplateDetail", "{\"clientType\":2,\"screenWidth\":800,\"screenHeight\":600}").getString("data"));
    }
}
