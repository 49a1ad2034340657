/*
 * Wraps one shared OkHttp client for synchronous and asynchronous GET and POST calls, with
 * query-string or form parameters or a JSON body. The signed JSON posts build a header set from an
 * SdkSyncBo: group, cs, version, token, source, trace id, device id, and an MD5 sign over source,
 * secret, path and body. They then pass through createPostJsonCall and are either executed or
 * enqueued. Every call goes through the static client built in the static initializer. The
 * synchronous signed posts report through the static log field, which defaults to console output.
 */
package com.cylatia.kaci.scrm.promotion.sdk.utils;

import com.google.gson.JsonObject;
import com.cylatia.kaci.scrm.promotion.sdk.exception.PromotionBizException;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkSyncBo;
import com.cylatia.kaci.scrm.promotion.sdk.template.ISdkLogService;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * okHttp请求工具（同步及异步）
 *
 */
public class OkHttpUtil {

    /**
     * Shared by every call so that connections and the dispatcher are reused. It stays null if
     * building it throws, since the exception is only printed.
     */
    private static OkHttpClient client = null;

    /**
     * Public and mutable, so callers may assign their own ISdkLogService. The default built below
     * prints to standard output.
     */
    public static ISdkLogService log;

    static {
        try {
            // Connecting and writing time out after 3 seconds and reading after 5. Host names
            // resolve through OkHttpDns instead of OkHttp's default resolver.
            client = new OkHttpClient.Builder().
                    connectTimeout(3, TimeUnit.SECONDS).
                    writeTimeout(3, TimeUnit.SECONDS).
                    readTimeout(5, TimeUnit.SECONDS)
                    .dns(OkHttpDns.getInstance())//使用自定义的DNS解析类
                    .build();

        } catch (Exception e) {
            e.printStackTrace();
        }

        log = new ISdkLogService() {
            @Override
            public void info(String message, Object... args) {
                // String.valueOf turns a null message into the text null rather than failing.
                StringBuilder sb = new StringBuilder(String.valueOf(message));
                if (args != null) {
                    int from = 0;
                    for (Object arg : args) {
                        // Each argument fills the next {} in order, so "a {} b {}" with x, y gives
                        // "a x b y". Extra arguments are dropped and leftover {} stay literal.
                        int i = sb.indexOf("{}", from);
                        if (i < 0) {
                            break;
                        }
                        String s = String.valueOf(arg);
                        sb.replace(i, i + 2, s);
                        // Searching resumes after the inserted text, so an argument that itself
                        // contains {} is not filled again.
                        from = i + s.length();
                    }
                }
                System.out.println(sb);
            }

            @Override
            public void error(String message, Exception e) {
                System.out.println(message);
                if (e != null) {
                    // The stack trace also goes to standard output, keeping it next to the
                    // message.
                    e.printStackTrace(System.out);
                }
            }
        };


  }

    public static final MediaType MEDIA_TYPE_JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * 同步执行get请求
     * @param url url
     * @param params 请求参数
     * @return 响应内容，无响应体时为空字符串
     */
    public static String doGet(String url, Map<String, Object> params) throws IOException {
        // Blocks until the whole body is read. The HTTP status is not checked, so the body of any
        // response is returned.
        return execute(createGetCall(url, params));
    }

    /**
     * 同步执行get请求
     * @param url url
     * @param params 请求参数
     * @return 响应InputStream,调用方自己关闭资源
     */
    public static InputStream doGetFileStream(String url, Map<String, Object> params) {
        return executeAndReturnStream(createGetCall(url, params));
    }

    /**
     * post请求数据（携带请求头），返回响应数据（josn格式）
     *
     * @param opUrl           服务地址
     * @param url             请求路径
     * @param sdkSyncBo       请求头信息
     * @param openAccessToken 请求参数（json）
     * @return 响应数据，josnObject格式
     */
    public static JsonObject doPostWithHeader(String opUrl, String url, SdkSyncBo sdkSyncBo, String openAccessToken) {
        String requestUrl = opUrl + url;
        log.info("促销sdk请求url:" +url+",请求参数:"+openAccessToken);
        Headers.Builder builder = new Headers.Builder();
        String secret = sdkSyncBo.getPosEnvEnum().getSecret();
        String body = openAccessToken;
        String traceId = sdkSyncBo.getTraceId();

        if (StringUtils.isEmpty(traceId)) {
            // A missing trace id is replaced by a fresh snowflake id, so both the header and the
            // error log carry one.
            traceId = "" + GenerateIdUtil.getSnowflakeNextId();
        }

        // The sign input joins source, secret, relative path and raw body with underscores: source
        // S, path /a and body {} give S_<secret>_/a_{}. The base address opUrl is not part of it.
        String content = sdkSyncBo.getPosEnvEnum().getSource() + "_" + secret + "_" + url + "_" + body;

        String sign = MD5.getInstance().getMD5String(content);

        builder.add("groupId", "" + sdkSyncBo.getGroupId());
        builder.add("cs", sdkSyncBo.getPosEnvEnum().getCs());
        builder.add("cv", sdkSyncBo.getVersion());
        // A null token or device id falls back to a fixed default, since OkHttp's Headers.Builder
        // rejects null header values.
        builder.add("accessToken", sdkSyncBo.getAccessToken() == null ? "localserver" : sdkSyncBo.getAccessToken());
        builder.add("source", sdkSyncBo.getPosEnvEnum().getSource());
        builder.add("traceId", traceId);
        builder.add("deviceId", sdkSyncBo.getDeviceId() == null ? "mc_pos" : sdkSyncBo.getDeviceId());
        builder.add("sign", sign);

        try {
            String responseData = execute(createPostJsonCall(requestUrl, body, builder.build()));
            // An empty body, including a response with no body at all, counts as failure. The
            // exception is caught just below and rethrown wrapped.
            if (StringUtils.isEmpty(responseData)) {
                throw new PromotionBizException("请求响应为空");
            }
            log.info("请求响应数据：{}", responseData);
            JsonObject respJson = JsonUtil.stringToJson(responseData);
            return respJson;
        } catch (Exception e) {
            log.info("traceId:{}[{}]HttpClient doPostWithHeader error-1的参数：jsonObj{}", traceId, url, openAccessToken);
            log.error(url + "[HttpClient doPostWithHeader error", e);
            // Every failure, whether I/O, an empty body or JSON parsing, leaves as an unchecked
            // RuntimeException wrapping the cause.
            throw new RuntimeException(e);
        }
    }

    /**
     * post请求数据（携带请求头），出错时返回null
     *
     * @param opUrl           服务地址
     * @param url             请求路径
     * @param sdkSyncBo       请求头信息
     * @param openAccessToken 请求参数（json）
     * @return 响应数据，josnObject格式；出错时为null
     */
    public static JsonObject doPostWithHeaderRetry(String opUrl, String url, SdkSyncBo sdkSyncBo, String openAccessToken) {
            // The outer try also covers header building, so a failure there, such as a null
            // posEnvEnum, returns null instead of throwing.
            try {
                String requestUrl = opUrl + url;
                log.info("促销sdk请求url:" +url+",请求参数:"+openAccessToken);
                Headers.Builder builder = new Headers.Builder();
                String secret = sdkSyncBo.getPosEnvEnum().getSecret();
                String body = openAccessToken;
                String traceId = sdkSyncBo.getTraceId();

                if (StringUtils.isEmpty(traceId)) {
                    traceId = "" + GenerateIdUtil.getSnowflakeNextId();
                }

                String content = sdkSyncBo.getPosEnvEnum().getSource() + "_" + secret + "_" + url + "_" + body;

                String sign = MD5.getInstance().getMD5String(content);

                builder.add("groupId", "" + sdkSyncBo.getGroupId());
                builder.add("cs", sdkSyncBo.getPosEnvEnum().getCs());
                builder.add("cv", sdkSyncBo.getVersion());
                builder.add("accessToken", sdkSyncBo.getAccessToken() == null ? "localserver" : sdkSyncBo.getAccessToken());
                builder.add("source", sdkSyncBo.getPosEnvEnum().getSource());
                builder.add("traceId", traceId);
                builder.add("deviceId", sdkSyncBo.getDeviceId() == null ? "mc_pos" : sdkSyncBo.getDeviceId());
                builder.add("sign", sign);

                try {
                    // Unlike doPostWithHeader, an empty response is not rejected here and goes
                    // straight to the JSON parser.
                    String responseData = execute(createPostJsonCall(requestUrl, body, builder.build()));

                    log.info("请求响应数据:{}", responseData);
                    JsonObject respJson = JsonUtil.stringToJson(responseData);
                    return respJson;
                } catch (Exception e) {
                    log.info("traceId:{}[{}]HttpClient doPostWithHeader error-1的参数：jsonObj{}", traceId, url, openAccessToken);
                    log.error(url + "[HttpClient doPostWithHeader error", e);
                    // Any failure yields null, so callers must check the result before using it.
                    return null;
                }
            } catch (Exception e) {
                log.error(url + "[HttpClient doPostWithHeader error", e);
                return null;
            }

    }

    /**
     * 执行get请求
     *
     * @param url      url
     * @param params   请求参数
     * @param callback 回调
     */
    public static void doGetAsync(String url, Map<String, Object> params, Callback callback) {
        // enqueue returns at once. OkHttp runs the call on its dispatcher threads and invokes the
        // callback there, and the callback must close the response.
        createGetCall(url, params).enqueue(callback);
    }

    /**
     * 执行post请求
     *
     * @param url      url
     * @param params   参数
     * @param callback 回调函数
     * @param headers  请求头
     */
    public static void doPostAsync(String url, Map<String, Object> params, Callback callback, Headers headers) {
        createPostCall(url, params, headers).enqueue(callback);
    }

    /**
     * 执行post请求（json参数，携带签名请求头）
     *
     * @param opUrl           服务地址
     * @param url             请求路径
     * @param sdkSyncBo       请求头信息
     * @param openAccessToken 请求参数（json）
     * @param callback        回调函数
     */
    public static void doPostAsync(String opUrl, String url, SdkSyncBo sdkSyncBo, String openAccessToken, Callback callback) {
        // Builds the same signed headers as doPostWithHeader but logs nothing. Network errors
        // reach only the callback's onFailure.
        Headers.Builder builder = new Headers.Builder();
        String secret = sdkSyncBo.getPosEnvEnum().getSecret();
        String body = openAccessToken;
        String traceId = sdkSyncBo.getTraceId();
        if (StringUtils.isEmpty(traceId)) {
            traceId = "" + GenerateIdUtil.getSnowflakeNextId();
        }
        String content = sdkSyncBo.getPosEnvEnum().getSource() + "_" + secret + "_" + url + "_" + body;
        String sign = MD5.getInstance().getMD5String(content);
        builder.add("groupId", "" + sdkSyncBo.getGroupId());
        builder.add("cs", sdkSyncBo.getPosEnvEnum().getCs());
        builder.add("cv", sdkSyncBo.getVersion());
        builder.add("accessToken", sdkSyncBo.getAccessToken() == null ? "localserver" : sdkSyncBo.getAccessToken());
        builder.add("source", sdkSyncBo.getPosEnvEnum().getSource());
        builder.add("traceId", traceId);
        builder.add("deviceId", sdkSyncBo.getDeviceId() == null ? "mc_pos" : sdkSyncBo.getDeviceId());
        builder.add("sign", sign);
        createPostJsonCall(opUrl + url, openAccessToken, builder.build()).enqueue(callback);
    }

    /**
     * 创建get请求
     *
     * @param url    url
     * @param params 请求参数
     * @return call
     */
    private static Call createGetCall(String url, Map<String, Object> params) {
        Request.Builder builder = new Request.Builder();
        // This first build only parses url into an HttpUrl, so that createHttpUrl can append the
        // query parameters. The builder's url is then replaced with the extended one.
        Request request = builder.url(url).build();
        builder.url(createHttpUrl(request, params))
                .build();
        return client.newCall(builder.build());
    }

    /**
     * 请求Post请求（表单参数）
     *
     * @param url     url
     * @param params  params
     * @param headers 请求头
     * @return call
     */
    private static Call createPostCall(String url, Map<String, Object> params, Headers headers) {
        RequestBody body = createFormBody(params);
        Request request = new Request.Builder().post(body).headers(headers).url(url).build();
        return client.newCall(request);
    }

    /**
     * Post请求（json参数）
     *
     * @param url     url
     * @param params  请求参数
     * @param headers 请求头
     * @return call
     */
    private static Call createPostJsonCall(String url, String params, Headers headers) {
        // MEDIA_TYPE_JSON sets a UTF-8 JSON content type. The string is sent as given, without
        // checking that it is JSON.
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, params);
        Request request = new Request.Builder().post(body).headers(headers).url(url).build();

        return client.newCall(request);
    }

    private static HttpUrl createHttpUrl(Request request, Map<String, Object> params) {
        final HttpUrl.Builder urlBuilder = request.url().newBuilder();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // Null values become the text null, and a null or empty map leaves the url
                // unchanged. addQueryParameter percent-encodes keys and values.
                urlBuilder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return urlBuilder.build();
    }

    private static FormBody createFormBody(Map<String, Object> params) {
        final FormBody.Builder formBody = new FormBody.Builder();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // Values follow the same rule as query parameters, and a null or empty map yields
                // an empty form body.
                formBody.add(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return formBody.build();
    }


    public static String execute(Call call) throws IOException {
        ResponseBody responseBody = call.execute().body();
        // string() reads the whole body into memory and closes it. No body gives an empty string
        // rather than null.
        return responseBody != null ? responseBody.string() : "";
    }

    /**
     * 同步发起请求
     * 返回InputStream,调用方自己关闭资源
     * @param call 请求call
     * @return InputStream
     */
    public static InputStream executeAndReturnStream(Call call) {
        try {
            ResponseBody responseBody = call.execute().body();
            // The stream stays tied to the open response, so the caller must close it to release
            // the connection. A failed call prints its trace and returns null.
            return responseBody != null ? responseBody.byteStream() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
