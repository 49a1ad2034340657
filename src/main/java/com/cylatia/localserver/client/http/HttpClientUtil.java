package com.cylatia.localserver.client.http;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.config.saasini.SaasIniProperties;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.common.exception.BusinessException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.MDC;

/**
 * 云端接口调用：JSON POST，请求头带集团、设备、链路及签名信息。
 * 网络异常（连接失败、超时）抛 BusinessException("0101010034")；
 * 非 2xx、无响应体或响应体不是 JSON 对象时返回 null，由调用方按“响应为空”处理。
 */
@Slf4j
public class HttpClientUtil {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * 请求来源
     */
    private static final String SOURCE = "localserver";

    private static final String CS = "localserver";

    /**
     * 签名密钥
     */
    private static final String SECRET = "REPLACE_WITH_SECRET_KEY";

    private static final String ACCESS_TOKEN = "localServer";

    private static final String DEFAULT_DEVICE_ID = "mc_pos";

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.SECONDS)
            .writeTimeout(5, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * post请求数据（携带请求头），返回响应数据
     *
     * @param url    云端地址
     * @param params 请求参数
     * @return 响应数据；非 2xx、无响应体或非 JSON 时为 null
     */
    public static JSONObject doPostWithHeader(String url, JSONObject params) {
        String requestUrl = cloudUrl(url);
        String body = params == null ? "{}" : params.toJSONString();
        String traceId = MDCUtils.getTraceId();
        String path = HttpUrl.get(requestUrl).encodedPath();
        String sign = MD5.getInstance().getMD5String(SOURCE + "_" + SECRET + "_" + path + "_" + body);

        Headers headers = new Headers.Builder()
                .add("groupId", StringUtils.defaultString(MDC.get("groupId")))
                .add("cs", CS)
                .add("cv", StringUtils.defaultString(SaasIniProperties.getLServerVersion()))
                .add("accessToken", ACCESS_TOKEN)
                .add("source", SOURCE)
                .add("traceId", traceId)
                .add("deviceId", StringUtils.defaultIfEmpty(MDC.get("deviceId"), DEFAULT_DEVICE_ID))
                .add("sign", sign)
                .build();
        Request request = new Request.Builder().url(requestUrl).headers(headers)
                .post(RequestBody.create(body, MEDIA_TYPE_JSON)).build();

        try (Response response = client.newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            String result = responseBody == null ? null : responseBody.string();
            if (!response.isSuccessful() || StringUtils.isBlank(result)) {
                log.error("traceId:{}[{}]HttpClient doPostWithHeader 响应异常, status:{}, result:{}", traceId, requestUrl, response.code(), result);
                return null;
            }
            return JSON.parseObject(result);
        } catch (IOException e) {
            log.error("traceId:{}[{}]HttpClient doPostWithHeader error, params:{}", traceId, requestUrl, body, e);
            throw new BusinessException("0101010034");
        } catch (JSONException e) {
            log.error("traceId:{}[{}]HttpClient doPostWithHeader 响应不是JSON", traceId, requestUrl, e);
            return null;
        }
    }

    /**
     * 启动参数 -DCLOUD_HOST 设置时，地址的 scheme://host[:port] 换成该值，
     * 固定写生产地址的调用（云打印、更新营业日、已存的失败任务地址）也随之改向。
     */
    private static String cloudUrl(String url) {
        String cloudHost = System.getProperty("CLOUD_HOST");
        if (StringUtils.isBlank(cloudHost)) {
            return url;
        }
        return StringUtils.removeEnd(cloudHost, "/") + url.replaceFirst("^https?://[^/]+", "");
    }
}
