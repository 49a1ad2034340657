package com.cylatia.localserver.login;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.base.service.localCahe.LocalCacheService;
import com.cylatia.localserver.common.context.PosContext;
import org.apache.commons.codec.digest.DigestUtils;
import org.junit.BeforeClass;
import org.junit.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Logout (with its operation record) and the KDS logins; the shared admin session is left alone. */
public class LoginJobsTest {

    private static final String TODAY = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    @Test
    public void logoutEndsTheSessionAndIsRecorded() throws Exception {
        LocalCacheService cache = PosContext.getBean(LocalCacheService.class);
        try {
            TestServer.post("/login", "{\"clientType\":2,\"loginName\":\"cashier1\",\"loginPwd\":\"" + DigestUtils.md5Hex("111111")
                    + "\",\"shiftName\":\"早班\",\"shiftStartTime\":\"0800\",\"businessDate\":" + TODAY + "}");
            String token = cache.hget("accountToken", "410002");
            assertNotNull(token);
            assertTrue(post("/logout", "{\"clientType\":2,\"actionBy\":\"cashier1\"}", token).getBooleanValue("success"));
            assertEquals("0101010405", post("/basic/payMethodList", "{\"clientType\":2}", token).getString("code"));
            cache.hdel("accountToken", "410002");
            // the operation record is stored on a pool thread after the answer
            TestServer.waitFor(() -> TestServer.post("/operateRecord/list", "{\"clientType\":2,\"startTime\":\"" + TODAY + "\",\"endTime\":\"" + TODAY
                    + "\",\"type2\":\"logout\",\"pageNo\":1,\"pageSize\":50}").getJSONArray("data").toString().contains("cashier1"));
        } finally {
            cache.hdel("accountToken", "410002");
        }
    }

    @Test
    public void kdsQuickLoginGivesASessionAndShortLoginMeetsTheLicenceCheck() {
        LocalCacheService cache = PosContext.getBean(LocalCacheService.class);
        try {
            JSONObject quick = TestServer.post("/pos/passport/kdsQuickLogin", "{\"clientType\":24,\"groupId\":1001,\"orgId\":300001}");
            assertTrue(quick.toString(), quick.getJSONObject("data").getString("accessToken").length() > 0);
            assertEquals("0101010046", TestServer.post("/pos/passport/posShortLogin",
                    "{\"clientType\":24,\"groupId\":1001,\"orgId\":300001,\"userLoginName\":\"8001\",\"userLoginPwd\":\"111111\"}").getString("code"));
        } finally {
            cache.hdel("accountToken", TestServer.IDENTIFY_CODE);
        }
    }

    @Test
    public void wrongPasswordAndMissingIdsAreRefused() {
        assertEquals("0101010403", TestServer.post("/login", "{\"clientType\":2,\"loginName\":\"cashier1\",\"loginPwd\":\"x\",\"shiftName\":\"早班\",\"shiftStartTime\":\"0800\",\"businessDate\":" + TODAY + "}").getString("code"));
        JSONObject noIds = TestServer.post("/pos/passport/kdsQuickLogin", "{\"clientType\":24}");
        assertEquals(noIds.toString(), "401", noIds.getString("code"));
    }

    /** A call with a session other than the shared one. */
    static JSONObject post(String path, String body, String token) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + TestServer.port() + "/lspos" + path))
                .header("Content-Type", "application/json").header("identifyCode", TestServer.IDENTIFY_CODE)
                .header("version", "1.0.0").header("accessToken", token)
                .POST(HttpRequest.BodyPublishers.ofString(body)).build();
        return JSON.parseObject(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body());
    }
}
