package com.cylatia.localserver.print.request;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 测试页打印请求，只用父类的 ticketType 和 printId
 */
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class TestPagePrintRequest extends PrintRequest {

}
