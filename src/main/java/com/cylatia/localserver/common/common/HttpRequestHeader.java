/*
 * Maps request header values through fastjson2, where each field accepts both its camelCase name
 * and its all-lowercase form, so traceid and traceId both fill traceId.
 */
package com.cylatia.localserver.common.common;

import com.alibaba.fastjson2.annotation.JSONField;

import lombok.Data;

@Data
public class HttpRequestHeader {

    @JSONField(name = "traceId", alternateNames = "traceid")
    public String traceId;

    @JSONField(name = "identifyCode", alternateNames = "identifycode")
    private String identifyCode;

    @JSONField(name = "version", alternateNames = "version")
    private String version;

    @JSONField(name = "ipAddress", alternateNames = "ipaddress")
    private String ipAddress = "0.0.0.0";

    @JSONField(name = "accessToken", alternateNames = "accesstoken")
    private String accessToken;
}
