package com.cylatia.localserver.web.annotation;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 请求标识：请求方法 + 路径，作为请求处理器注册表的key（按值相等）
 */
@Data
@AllArgsConstructor
public class RequestInfo {

    private RequestMethod requestMethod;

    private String path;
}
