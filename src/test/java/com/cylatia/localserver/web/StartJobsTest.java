package com.cylatia.localserver.web;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The start of a new installation: ping, registration, basic-data sync, login. */
public class StartJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    @Test
    public void pingAnswersTheRegisteredStore() {
        JSONObject ping = TestServer.post("/ping", "{}");
        assertEquals("300001", ping.getJSONObject("data").getString("orgId"));
    }

    @Test
    public void registrationWithAWrongCodeIsRefused() {
        JSONObject reg = TestServer.post("/org/orgReg", "{\"registrationCode\":\"zzZzz\",\"identifyCode\":\"POS-X\",\"deviceName\":\"x\",\"deviceType\":1,\"version\":\"1.0.0\",\"clientType\":2}");
        assertFalse(reg.getBooleanValue("success"));
    }

    @Test
    public void tablesAreSyncedFromTheCloud() throws Exception {
        TestServer.waitFor(() -> TestServer.post("/table/getTableList", "{\"clientType\":2,\"orgId\":300001}").getJSONArray("data").size() == 13);
    }

    @Test
    public void secondDeviceRegistrationMeetsTheLicenceCheck() {
        assertEquals("0101010046", TestServer.post("/device/register", "{\"clientType\":2,\"identifyCode\":\"POS-2\",\"deviceName\":\"pos 2\",\"deviceType\":1,\"version\":\"1.0.0\"}").getString("code"));
        assertEquals("0101010302", TestServer.post("/device/register", "{\"clientType\":2,\"identifyCode\":\"POS-2\",\"deviceType\":1,\"version\":\"1.0.0\"}").getString("code"));
    }

    @Test
    public void loginAnswersTheLicenceRefusal() {
        String md5 = org.apache.commons.codec.digest.DigestUtils.md5Hex("123456");
        JSONObject login = TestServer.post("/login", "{\"clientType\":2,\"loginName\":\"admin\",\"loginPwd\":\"" + md5
                + "\",\"shiftName\":\"早班\",\"shiftStartTime\":\"0800\",\"businessDate\":20261216}");
        assertEquals("0101010046", login.getString("code"));
    }
}
