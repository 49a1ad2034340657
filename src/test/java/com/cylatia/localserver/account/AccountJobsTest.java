package com.cylatia.localserver.account;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.dao.bizdao.ShortAccountDao;
import org.apache.commons.codec.digest.DigestUtils;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Staff accounts, their rights, manager authorisation, short accounts and the shop parameters. */
public class AccountJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    @Test
    public void accountListHasTheStoresStaff() {
        String list = TestServer.post("/account/getAccountList", "{\"clientType\":2,\"groupId\":\"1001\",\"orgId\":\"300001\"}").getJSONArray("data").toString();
        assertTrue(list, list.contains("\"loginName\":\"admin\"") && list.contains("\"loginName\":\"cashier1\""));
    }

    @Test
    public void rightsAndManagerAuthorisation() {
        String rights = TestServer.post("/account/getRightList", "{\"clientType\":2,\"accountId\":410001}").getJSONArray("data").toString();
        assertTrue(rights, rights.contains("zc_p_jz_shoudongmoling"));
        String auth = "{\"clientType\":2,\"loginName\":\"%s\",\"loginPwd\":\"%s\",\"rightCode\":\"zc_p_jz_shoudongmoling\"}";
        assertTrue(TestServer.post("/accountRight/auth", String.format(auth, "admin", DigestUtils.md5Hex("123456"))).getBooleanValue("data"));
        assertFalse(TestServer.post("/accountRight/auth", String.format(auth, "cashier1", DigestUtils.md5Hex("111111"))).getBooleanValue("data"));
    }

    @Test
    public void shortAccountPasswordChangeIsSyncedBack() throws Exception {
        try {
            JSONObject answer = TestServer.post("/account/operateShortAccount", "{\"clientType\":2,\"shortAccountId\":420001,\"shortLoginName\":\"8001\",\"newLoginPwd\":\"222222\"}");
            assertTrue(answer.toString(), answer.getBooleanValue("data"));
            assertEquals(DigestUtils.md5Hex("222222"), ShortAccountDao.getInstance().selectByShortAccountId(420001L).getShortLoginPwd());
        } finally {
            TestServer.post("/account/operateShortAccount", "{\"clientType\":2,\"shortAccountId\":420001,\"shortLoginName\":\"8001\",\"newLoginPwd\":\"111111\"}");
        }
    }

    @Test
    public void shopParametersAreReadAndSavedInTheCloud() throws Exception {
        String params = TestServer.post("/param/getParamSettingsByShop", "{\"clientType\":2,\"groupId\":1001,\"orgId\":300001}").getJSONArray("data").toString();
        assertTrue(params, params.contains("posShopName"));
        assertTrue(TestServer.post("/param/tempSaveShopParamValue", "{\"clientType\":2,\"paramType\":1,\"orgId\":300001,\"tempSaveSession\":\"acct-test\",\"paramDictionaryId\":800002,\"paramValue\":\"1\"}").getBooleanValue("success"));
        assertTrue(TestServer.post("/param/saveShopParamValue", "{\"clientType\":2,\"groupId\":1001,\"orgId\":300001,\"tempSaveSession\":\"acct-test\"}").getBooleanValue("success"));
        assertTrue(TestServer.cloud().requests("/bohpos/param/saveShopParamValue").stream().anyMatch(body -> "acct-test".equals(body.getString("tempSaveSession"))));
    }

    @Test
    public void wrongShortAccountsAreRefused() {
        assertEquals("0101010041", TestServer.post("/account/operateShortAccount", "{\"clientType\":2,\"shortAccountId\":420001,\"shortLoginName\":\"9999\",\"newLoginPwd\":\"222222\"}").getString("code"));
        assertEquals("0101010036", TestServer.post("/account/operateShortAccount", "{\"clientType\":2,\"shortAccountId\":1,\"shortLoginName\":\"8001\",\"newLoginPwd\":\"222222\"}").getString("code"));
        assertEquals("0101010040", TestServer.post("/account/operateShortAccount", "{\"clientType\":2,\"shortAccountId\":420001,\"shortLoginName\":\"8001\",\"newLoginPwd\":\"abc\"}").getString("code"));
    }
}
