package com.cylatia.localserver.order.strategy.report.view;

import com.cylatia.localserver.order.request.report.BusinessViewQueryRequest;

/**
 * 营时报告查询策略
 * */
public interface BusinessViewQueryStrategy<T> {

	/**
	 * 销售查询
	 * */
    T query(BusinessViewQueryRequest request) throws Exception;

}
