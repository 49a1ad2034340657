package com.cylatia.localserver.log;

import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.base.service.localCahe.LocalCacheService;
import com.cylatia.localserver.common.context.PosContext;
import org.junit.BeforeClass;
import org.junit.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The operation records: the paged list's refusal without dates, and the xlsx export. */
public class LogJobsTest {

    private static final String TODAY = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    @Test
    public void exportStreamsAWorkbook() throws Exception {
        String token = PosContext.getBean(LocalCacheService.class).hget("accountToken", "410001");
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + TestServer.port() + "/lspos/export/operateRecord"))
                .header("Content-Type", "application/json").header("identifyCode", TestServer.IDENTIFY_CODE)
                .header("version", "1.0.0").header("accessToken", token)
                .POST(HttpRequest.BodyPublishers.ofString("{\"clientType\":2,\"startTime\":\"" + TODAY + "\",\"endTime\":\"" + TODAY + "\"}")).build();
        HttpResponse<byte[]> response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofByteArray());
        assertTrue(response.headers().firstValue("Content-Type").orElse("").contains("spreadsheetml"));
        assertEquals("PK", new String(response.body(), 0, 2));
    }

    @Test
    public void listWithoutDatesIsRefused() {
        assertEquals("0101010006", TestServer.post("/operateRecord/list", "{\"clientType\":2,\"pageNo\":1,\"pageSize\":10}").getString("code"));
    }
}
