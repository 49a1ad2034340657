package com.aliyun.openservices.log;

import com.alibaba.fastjson2.JSON;
import com.aliyun.openservices.log.common.LogContent;
import com.aliyun.openservices.log.common.LogItem;
import com.aliyun.openservices.log.common.TagContent;
import com.aliyun.openservices.log.request.PutLogsRequest;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's Aliyun SLS (log service) Java client, the one whose constructor takes a
 * protocol type ({@code new Client(endpoint, accessKeyId, accessKeySecret, protocolType)}); no
 * aliyun-log release on Maven Central has that constructor. SLS itself can't be reached here.
 * <p>
 * What it is sent is kept: with an endpoint (the tasks read it from {@code -DSLS_ENDPOINT}, e.g.
 * {@code http://127.0.0.1:18091}) each {@link #PutLogs} POSTs the log group as JSON to
 * {@code <endpoint>/logstores/<logStore>/shards/lb}; a reply other than 2xx throws, as the real
 * client does, so the tasks keep their data for the next run. Without an endpoint the requests are
 * kept in memory ({@link #getKeptRequests()}, the newest {@value #MAX_KEPT}). The keys and the
 * protocol type (0 http, 1 https) are not used: the endpoint carries its own scheme.
 */
public class Client {

    private static final int MAX_KEPT = 1000;

    private static final List<PutLogsRequest> KEPT = new ArrayList<>();

    private final String endpoint;

    public Client(String endpoint, String accessKeyId, String accessKeySecret, int protocolType) {
        this.endpoint = endpoint == null || endpoint.trim().isEmpty() ? null : endpoint.trim().replaceAll("/+$", "");
    }

    public void PutLogs(PutLogsRequest request) throws IOException {
        if (endpoint == null) {
            synchronized (KEPT) {
                KEPT.add(request);
                if (KEPT.size() > MAX_KEPT) {
                    KEPT.remove(0);
                }
            }
            return;
        }
        byte[] body = JSON.toJSONString(toLogGroup(request)).getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint + "/logstores/" + request.getLogStore() + "/shards/lb").openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("SLS stand-in endpoint answered HTTP " + status);
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The requests kept while no endpoint is set, oldest first.
     */
    public static List<PutLogsRequest> getKeptRequests() {
        synchronized (KEPT) {
            return Collections.unmodifiableList(new ArrayList<>(KEPT));
        }
    }

    private static Map<String, Object> toLogGroup(PutLogsRequest request) {
        Map<String, String> tags = new LinkedHashMap<>();
        for (TagContent tag : request.getTags()) {
            tags.put(tag.getKey(), tag.getValue());
        }
        List<Map<String, Object>> logs = new ArrayList<>();
        for (LogItem item : request.getLogItems()) {
            Map<String, String> contents = new LinkedHashMap<>();
            for (LogContent content : item.GetLogContents()) {
                contents.put(content.GetKey(), content.GetValue());
            }
            Map<String, Object> log = new LinkedHashMap<>();
            log.put("time", item.getTime());
            log.put("contents", contents);
            logs.add(log);
        }
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("project", request.getProject());
        group.put("logStore", request.getLogStore());
        group.put("topic", request.getTopic());
        group.put("source", request.getSource());
        group.put("tags", tags);
        group.put("logs", logs);
        return group;
    }
}
