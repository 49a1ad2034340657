package com.cylatia.localserver;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.service.localCahe.LocalCacheService;
import com.cylatia.localserver.common.enums.PlatformType;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.web.log.LogConfig;
import com.cylatia.localserver.web.server.PosServerRunner;
import stubs.cloud.CloudStandIn;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The program as the tests meet it: the cloud stand-in in this process, the server started as
 * PosServerApplication starts it, on SQLite in a temporary folder (as on Android), the store
 * registered and synced from the stand-in, and the session that /login stored before its licence
 * refusal. Started once per test run; start(true) runs it on MariaDB instead, as on Windows.
 */
public final class TestServer {

    public static final String IDENTIFY_CODE = "POS-TEST-1";

    private static CloudStandIn cloud;
    private static int port;
    private static boolean loggedIn;
    /** Counts on from the wall clock at start, so its numbers differ within a run and from earlier runs. */
    private static final AtomicLong UNIQUE = new AtomicLong(System.currentTimeMillis());

    private TestServer() {
    }

    public static synchronized CloudStandIn cloud() throws Exception {
        start();
        return cloud;
    }

    public static synchronized int port() throws Exception {
        start();
        return port;
    }

    /**
     * Starts everything once: stand-in, server, registration, sync, login. On SQLite, or on MariaDB
     * when the run sets -Dtest.mysql=true.
     */
    public static synchronized void start() throws Exception {
        start(Boolean.getBoolean("test.mysql"));
    }

    /**
     * As {@link #start()}; with mysql the server runs as on Windows, on the MariaDB that .ci/run
     * starts (-DMYSQL_TEST=local: db_localserver on 127.0.0.1:3306, shared with other runs).
     */
    public static synchronized void start(boolean mysql) throws Exception {
        if (cloud != null) {
            return;
        }
        PlatformType platform = mysql ? PlatformType.WINDOWS : PlatformType.ANDROID;
        if (mysql) {
            System.setProperty("MYSQL_TEST", "local");
        }
        cloud = CloudStandIn.start(0);
        System.setProperty("CLOUD_HOST", cloud.url());
        System.setProperty("JMDNS_LOOPBACK", "true");
        Path dataPath = Files.createTempDirectory("lspos").resolve(mysql ? "pos" : "data/data/pos");
        Files.createDirectories(dataPath);
        System.setProperty("dataPath", dataPath.toString());
        System.setProperty("logDirectory", dataPath + "/logs");
        System.setProperty("platformType", String.valueOf(platform.ordinal()));
        LogConfig.initialize(dataPath + "/logs");
        port = freePort();
        Thread server = new Thread(() -> new PosServerRunner().start(dataPath.toString(), "1", platform, String.valueOf(port)), "test-server");
        server.setDaemon(true);
        server.start();
        waitFor(() -> post("/ping", "{}") != null);

        if (mysql) {
            // An earlier run may have left its registration in the shared database.
            post("/device/clearSiteInfo", "{}");
        }
        JSONObject reg = post("/org/orgReg", "{\"registrationCode\":\"" + cloud.registrationCode() + "\",\"identifyCode\":\"" + IDENTIFY_CODE
                + "\",\"deviceName\":\"test pos\",\"deviceType\":1,\"version\":\"1.0.0\",\"clientType\":2}");
        if (!reg.getBooleanValue("success")) {
            throw new IllegalStateException("registration failed: " + reg);
        }
        waitFor(() -> {
            JSONObject shift = post("/shiftDaily/queryDateAndShift", "{\"clientType\":2}");
            return shift.getBooleanValue("success") && shift.getJSONObject("data") != null;
        });
        String md5 = org.apache.commons.codec.digest.DigestUtils.md5Hex("123456");
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        // The stand-in grants no licence: /login stores the session, then answers with the refusal.
        waitFor(() -> {
            post("/login", "{\"clientType\":2,\"loginName\":\"admin\",\"loginPwd\":\"" + md5
                    + "\",\"shiftName\":\"早班\",\"shiftStartTime\":\"0800\",\"businessDate\":" + today + "}");
            return !PosContext.getBean(LocalCacheService.class).hgetAll("accountToken").isEmpty();
        });
        loggedIn = true;
        // The basic-data sync that registration started runs on its own pool: wait until it is done.
        ThreadPoolExecutor sync = (ThreadPoolExecutor) ThreadPoolConfig.syncOrgDataTaskThreadPool;
        waitFor(() -> post("/table/getTableList", "{\"clientType\":2,\"orgId\":300001}").getJSONArray("data").size() == 13
                && sync.getActiveCount() == 0 && sync.getQueue().isEmpty());
    }

    /** The session that the last /login stored. */
    private static String accessToken() {
        return PosContext.getBean(LocalCacheService.class).hgetAll("accountToken").values().iterator().next();
    }

    /** POSTs a JSON body to /lspos + path with the device headers and the stored session. */
    public static JSONObject post(String path, String body) {
        try {
            HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + "/lspos" + path))
                    .header("Content-Type", "application/json")
                    .header("identifyCode", IDENTIFY_CODE)
                    .header("version", "1.0.0")
                    .POST(HttpRequest.BodyPublishers.ofString(body));
            if (loggedIn) {
                request.header("accessToken", accessToken());
            }
            HttpResponse<String> response = HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
            return JSON.parseObject(response.body());
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    public static JSONObject post(String path, JSONObject body) {
        return post(path, body.toJSONString());
    }

    /** The last {@code length} (at most 12) digits of a number no other call in this run gets. */
    public static String digits(int length) {
        String next = String.valueOf(UNIQUE.incrementAndGet());
        return next.substring(next.length() - length);
    }

    public interface Condition {
        boolean met() throws Exception;
    }

    /**
     * Waits for the condition: up to 300 tries 200 ms apart, some 60 s. Tries are counted, not the
     * clock read, so a step of the machine's clock cannot end the wait early.
     */
    public static void waitFor(Condition condition) throws Exception {
        for (int tries = 1; ; tries++) {
            try {
                if (condition.met()) {
                    return;
                }
            } catch (Exception e) {
                if (tries >= 300) {
                    throw e;
                }
            }
            if (tries >= 300) {
                throw new IllegalStateException("timed out");
            }
            Thread.sleep(200);
        }
    }

    /**
     * A port whose Socket.IO (+10000) and websocket (+9980) neighbours are free too, all three
     * below Linux's ephemeral ports (32768 up), so no outgoing connection takes one before the
     * server binds it.
     */
    private static int freePort() throws IOException {
        for (int candidate = 20000 + (int) (Math.random() * 2700); ; candidate++) {
            if (free(candidate) && free(candidate + 10000) && free(candidate + 9980)) {
                return candidate;
            }
        }
    }

    private static boolean free(int candidate) {
        try (ServerSocket socket = new ServerSocket(candidate)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
