/*
 * Base for Netty HTTP handlers that binds request parameters onto the type argument T, runs the
 * result through registered interceptors and the subclass's processRequest, and writes the reply.
 * Parameters come from the query string for GET, or from a form or JSON body for other methods,
 * plus a header map under "reqHeader". doRequest orders the steps: bind, set the trace id and log
 * context, run before interceptors, check(), processRequest, operation-record logging, afterPost
 * interceptors, write, then after interceptors and cleanup. An exception at any step goes to
 * ExceptionAdviceRegistry in place of the normal write.
 */
package com.cylatia.localserver.web.core.handler;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONWriter;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.common.operator.OperateRecordProcessorContext;
import com.cylatia.localserver.biz.common.common.operator.processor.OperateRecordProcessor;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.annotation.ParamsNotNull;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.common.HttpRequestHeader;
import com.cylatia.localserver.common.exception.ActiveException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.HttpResponseUtils;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.web.core.interceptor.AfterPostInterceptor;
import com.cylatia.localserver.web.core.interceptor.BeforeInterceptor;
import com.cylatia.localserver.web.registry.ExceptionAdviceRegistry;
import com.cylatia.localserver.web.registry.InterceptorRegistry;
import com.cylatia.localserver.web.server.PosServer;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.QueryStringDecoder;
import io.netty.handler.codec.http.multipart.DefaultHttpDataFactory;
import io.netty.handler.codec.http.multipart.HttpPostRequestDecoder;
import io.netty.handler.codec.http.multipart.InterfaceHttpData;
import io.netty.handler.codec.http.multipart.MemoryAttribute;
import io.netty.util.CharsetUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public abstract class BaseRequestHandler<T extends BaseRequest> {
    private static final Logger log = LoggerFactory.getLogger(BaseRequestHandler.class);

    /**
     * Request values for fields of these types are stored as they are during binding. Every other
     * type, including primitives such as int, is converted to the field's type by a JSON round
     * trip.
     */
    private static final Set<Class<?>> basicFieldClass = new HashSet<>();

    static {
        basicFieldClass.add(Boolean.class);
        basicFieldClass.add(Short.class);
        basicFieldClass.add(Long.class);
        basicFieldClass.add(Integer.class);
        basicFieldClass.add(Double.class);
        basicFieldClass.add(Float.class);
        basicFieldClass.add(String.class);
        basicFieldClass.add(BigDecimal.class);
    }

    /**
     * 处理请求逻辑
     */
    public void doRequest(ChannelHandlerContext channel, FullHttpRequest request, OperateRecordProcessor processor) {
        // Stays "" unless the non-export path builds a body, so after interceptors receive "" for
        // exports and for failures before that point.
        String respStr = "";
        Map<String, Object> params = new HashMap<>();
        // This map is shared by every interceptor of this request; it holds "startTime" from here
        // on, plus whatever interceptors add.
        params.put("startTime", System.currentTimeMillis());
        try {
            // The cost measured from here covers binding, interceptors, check and processRequest,
            // and is stored on a BaseResponse in milliseconds.
            long startTime = System.currentTimeMillis();
            T requestAttr = transRequest(request);
            // A blank or missing incoming trace id is replaced by a generated key, so every
            // request carries one.
            String traceId = requestAttr.reqHeader.getTraceId();
            if (StringUtils.isBlank(traceId)) {
                traceId = UUIDUtils.genKey();
            }
            requestAttr.reqHeader.setTraceId(traceId);

            // The SLF4J MDC is per thread: traceId and groupId tag this request's log lines, with
            // groupId "0" when no org info exists, and finally clears them.
            final OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
            MDC.put("traceId", traceId);
            MDC.put("groupId", Objects.isNull(orgInfo) ? "0" : String.valueOf(orgInfo.getGroupId()));

            // Before interceptors run ahead of check(), so they see the bound but unvalidated
            // request and can throw to abort.
            List<BeforeInterceptor> beforeInterceptor = InterceptorRegistry.getBeforeInterceptors(getClass().getName());
            for (BeforeInterceptor interceptor : beforeInterceptor) {
                interceptor.before(request, requestAttr, params);
            }

            requestAttr.check();

            // The processor is published before processRequest so handler code can reach it
            // through the context, and setOldData records the request before the handler acts;
            // finally clears the context.
            OperateRecordProcessorContext.setProcessor(processor);
            doSetOldData4Log(requestAttr, processor);

            Object respAttr = processRequest(requestAttr);
            // A null result becomes "", which the non-export path sends as an empty body.
            if (null == respAttr) respAttr = "";

            long cost = System.currentTimeMillis() - startTime;
            // Only BaseResponse results get cost and operation logging: a successful one is logged
            // plainly, a failed one with its message.
            if (respAttr instanceof BaseResponse) {
                BaseResponse br = (BaseResponse) respAttr;
                br.setCost(cost);
                if (br.getSuccess()) {
                    doOperateRecordProcess(requestAttr, processor);
                } else {
                    doOperateRecordProcess(requestAttr, processor, br.getMsg());
                }
            }

            // Each afterPost interceptor receives the previous one's result, so the chain can
            // replace the response object; the last value is what gets written.
            List<AfterPostInterceptor> afterPostInterceptors = InterceptorRegistry.getAfterPostInterceptors(this.getClass().getName());
            for (AfterPostInterceptor afterPostInterceptor : afterPostInterceptors) {
                respAttr = afterPostInterceptor.afterPost(respAttr, params);
            }
            FullHttpResponse fullHttpResponse;

            // Export handlers must return a BaseResponse whose data is the file's byte[]. The
            // message is used as the file name, defaulting to a timestamp plus ".xlsx".
            if (request.getUri().startsWith(PosServer.path + "/export")) {
                BaseResponse resonseByte = (BaseResponse) respAttr;
                byte[] resonseByte1 = (byte[]) resonseByte.getData();
                String s = TimeUtil.currentMillisecondDateTime() + ".xlsx";
                fullHttpResponse = HttpResponseUtils.getHttpStreamResponseByRes(request, resonseByte1, StringUtils.isNotEmpty(resonseByte.getMsg()) ? resonseByte.getMsg() : s);
            } else {
                // Serialization reads fields directly rather than getters, and writes longs as
                // strings, e.g. an id of 123L appears as "123".
                String str = BaseUtil.toJSONString(respAttr, JSONWriter.Feature.FieldBased, JSONWriter.Feature.IgnoreNonFieldGetter, JSONWriter.Feature.WriteLongAsString);
                // A String result is sent as it is, not JSON-quoted, e.g. "ok" becomes the body
                // ok.
                if (respAttr instanceof String)
                    respStr = (String) respAttr;
                else
                    respStr = str;
                fullHttpResponse = HttpResponseUtils.getHttpResponseByRes(request, respStr);
            }

            channel.channel().writeAndFlush(fullHttpResponse);
        } catch (Exception e) {
            // Exceptions from binding, interceptors, validation, the handler or response building
            // all land here, and the registry writes the error reply.
            ExceptionAdviceRegistry.process(request, e, channel);
        } finally {
            OperateRecordProcessorContext.clear();
            String finalRespStr = respStr;
            // After interceptors run on every path, including after exceptions, with the text
            // captured in respStr.
            InterceptorRegistry.getAfterInterceptors(getClass().getName()).forEach(it -> it.after(finalRespStr, params));
            MDC.clear();
        }
    }

    /**
     * readParams yields the raw map and checkFields binds it onto T.
     */
    private T transRequest(FullHttpRequest request) {
        final Map<String, Object> map = readParams(request);
        Map<String, Object> params = map == null ? new HashMap<>() : map;
        Class<T> tClass = getTClass();
        return checkFields(tClass, params, request);
    }

    private void doSetOldData4Log(T requestAttr, OperateRecordProcessor processor) {
        if (processor != null)
            processor.setOldData(requestAttr);
    }

    /**
     * Logging is skipped when no processor was supplied; the overload below does the same for
     * failures.
     */
    private void doOperateRecordProcess(T requestAttr, OperateRecordProcessor processor) {
        if (processor != null) {
            processor.saveLog(requestAttr);
        }
    }

    private void doOperateRecordProcess(T requestAttr, OperateRecordProcessor processor, String errorMsg) {
        if (processor != null) {
            processor.saveLog(requestAttr, errorMsg);
        }
    }

    /**
     * 反射获取泛型类T的class
     */
    private Class<T> getTClass() {
        // Reads the first type argument of the direct generic superclass, so a concrete handler
        // must extend BaseRequestHandler<SomeRequest> directly with a concrete class, or the cast
        // fails.
        return (Class<T>)
                ((ParameterizedType) this.getClass().getGenericSuperclass())
                        .getActualTypeArguments()[0];
    }

    /**
     * 检查请求参数类的字段是否正确
     */
    private T checkFields(Class<T> t, Map<String, Object> params, FullHttpRequest request) {
        // Fields of T come first, then those of each superclass up to Object, so inherited
        // BaseRequest fields such as reqHeader are bound too.
        List<Field> fields = new ArrayList<>(Arrays.asList(t.getDeclaredFields()));
        Class<?> clazz = t;
        while (clazz.getSuperclass() != null) {
            Class<?> parentClass = clazz.getSuperclass();
            List<Field> parentField = new ArrayList<>(Arrays.asList(parentClass.getDeclaredFields()));
            fields.addAll(parentField);
            clazz = parentClass;
        }
        JSONObject ret = new JSONObject();
        //遍历所有参数类字段
        fields.forEach(field -> {
            String attr = field.getName();
            Object obj = params.get(attr);
            Class<?> clazz1 = field.getType();
            // A missing value for a @ParamsNotNull field aborts binding with ActiveException "name
            // invalid!"; absent optional fields are simply left out of ret.
            if (!annotationCheck(field, obj)) {
                throw new ActiveException(attr + " invalid!");
            }
            if (obj != null) {
                //基础类型字段放入结果
                if (basicFieldClass.contains(clazz1)) {
                    ret.put(attr, obj);
                }
                //特殊处理httpRequestHeader
                else if (attr.equals("reqHeader") && clazz1.equals(HttpRequestHeader.class)) {
                    // The header map arrives here as a plain Map and becomes an HttpRequestHeader
                    // by a JSON round trip.
                    ret.put(attr, JSON.parseObject(JSON.toJSONString(params.get(attr)), clazz1));
                }
                //复杂类型字段转成json
                else {
                    // Nested objects and lists from a JSON body, or string values for numeric
                    // primitives (e.g. "5" for an int field), are converted to the field type; a
                    // value that cannot be converted throws.
                    ret.put(attr, JSON.parseObject(JSON.toJSONString(obj), clazz1));
                }
            }
        });
        //转化为参数类
        return JSON.to(t, ret);
    }

    /**
     * 是否满足注解的要求
     */
    private Boolean annotationCheck(Field field, Object obj) {
        Annotation[] annotations = field.getDeclaredAnnotations();
        for (Annotation annotation : annotations) {
            // Only a null value fails; an empty string still passes the ParamsNotNull check.
            if (annotation.annotationType() == ParamsNotNull.class && obj == null)
                return false;
        }
        return true;
    }

    /**
     * 读取请求的所有参数，根据method和Content-Type的不同做相应处理
     */
    protected Map<String, Object> readParams(FullHttpRequest request) {
        Map<String, Object> ret = new HashMap<>();
        // Only GET reads the query string. Any other method, including PUT or DELETE, is read as a
        // body, and its query string is not read.
        if (request.method() == HttpMethod.GET) {
            ret.putAll(readGetParams(request));
        } else {
            ret.putAll(readPostParams(request));
        }
        return ret;
    }

    /**
     * 读取Get请求
     */
    protected Map<String, Object> readGetParams(FullHttpRequest request) {
        Map<String, Object> params = new HashMap<>();
        QueryStringDecoder decoderQuery = new QueryStringDecoder(request.uri());
        //读取请求头
        Map<String, String> headerMap = new HashMap<>();
        // Headers are flattened to one value per name, so a repeated header keeps the value seen
        // last.
        request.headers().entries().forEach(entry -> {
            headerMap.put(entry.getKey(), entry.getValue());
        });
        params.put("reqHeader", headerMap);
        //读取query参数
        Map<String, List<String>> javaValue = decoderQuery.parameters();
        // Only the first value of a repeated parameter is kept, e.g. ?id=1&id=2 gives id "1".
        javaValue.forEach((key, value) -> {
            params.put(key, value.get(0));
        });
        return params;
    }

    /**
     * 读取Post请求
     */
    protected Map<String, Object> readPostParams(FullHttpRequest request) {
        // A request with no Content-Type header is treated as JSON.
        String contentType = "json";
        //读取Content-Type
        if (request.headers().get("Content-Type") != null) {
            contentType = request.headers().get("Content-Type").trim().toLowerCase();
        }
        Map<String, Object> params = new HashMap<>();
        //读取请求头
        Map<String, String> headerMap = new HashMap<>();
        request.headers().entries().forEach(entry -> {
            headerMap.put(entry.getKey(), entry.getValue());
        });
        params.put("reqHeader", headerMap);

        //不同Content-Type的请求体不同
        if (contentType.contains("x-www-form-urlencoded")) {
            // Passing false keeps all data in memory, which is what lets the MemoryAttribute cast
            // hold; destroy in finally releases the decoder's data even if reading fails.
            HttpPostRequestDecoder postDecoder = new HttpPostRequestDecoder(new DefaultHttpDataFactory(false), request);
            try {
                for (InterfaceHttpData interfaceHttpData : postDecoder.getBodyHttpDatas()) {
                    // File uploads and other non-attribute parts are skipped, and form values are
                    // stored as strings.
                    if (interfaceHttpData.getHttpDataType() == InterfaceHttpData.HttpDataType.Attribute) {
                        MemoryAttribute attribute = (MemoryAttribute) interfaceHttpData;
                        params.put(attribute.getName(), attribute.getValue());
                    }
                }
            } finally {
                postDecoder.destroy();
            }
        } else if (contentType.contains("json")) {
            String jsonBody = request.content().toString(CharsetUtil.UTF_8);
            // A blank body adds nothing; otherwise body keys are merged into the map after
            // reqHeader.
            if (StringUtils.isNotBlank(jsonBody)) {
                Map<String, Object> bodyData = JSON.parseObject(jsonBody, Map.class);
                params.putAll(bodyData);
            }
        }
        return params;
    }

    /**
     * 实际处理请求的方法，由子类实现
     */
    protected abstract Object processRequest(T request) throws Exception;
}
