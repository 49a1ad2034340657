/*
 * Defines the common contract for report queries: each implementation turns one request into one
 * typed report response.
 */
package com.cylatia.localserver.order.strategy.report;

import com.cylatia.localserver.order.request.report.BusinessQueryRequest;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;

/**
 * @ ClassName BusinessReportQueryStrategy
 * @ Descripito 商务报表查询策略类
 */

public interface BusinessReportQueryStrategy<T> {

    /**
     * Implementations may declare fewer of these exceptions.
     */
    T query(BusinessQueryRequest request) throws SQLException, InvocationTargetException, IllegalAccessException;
}
