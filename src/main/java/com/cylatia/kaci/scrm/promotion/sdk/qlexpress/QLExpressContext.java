package com.cylatia.kaci.scrm.promotion.sdk.qlexpress;

import com.ql.util.express.IExpressContext;

import java.util.HashMap;

/**
 * 规则脚本的执行上下文
 */
public class QLExpressContext extends HashMap<String, Object> implements IExpressContext<String, Object> {
}
