/*
 * Declares two report-view mappings: business data into the business view response, and the view
 * query request into the business query request.
 */
package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.biz.common.bean.print.report.BusinessData;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.request.report.BusinessViewQueryRequest;
import com.cylatia.localserver.order.vo.report.view.BusinessViewResponse;

import org.mapstruct.factory.Mappers;

/**
 * <p>@title ReportViewConvert</p>
 * <p>@description 营业报表视图数据转换器</p>
 *
 */
public interface ReportViewConvert {

    /**
     * Loaded once when the interface initializes; Mappers.getMapper finds and instantiates the
     * class named after this interface with the Impl suffix.
     */
    ReportViewConvert INSTANCE = Mappers.getMapper(ReportViewConvert.class);

    /**
     * 营业数据 -->> 营业数据响应
     *
     * @param businessData 营业数据
     * @return BusinessViewResponse
     */
    BusinessViewResponse BusinessDataResponse2ViewResp(BusinessData businessData);

    /**
     * 营业报表请求参数 -->> 营业查询入参
     *
     * @param businessViewQueryRequest 营业报表请求参数
     * @return BusinessQueryRequest
     */
    BusinessQueryRequest generalReq2BusinessReq(BusinessViewQueryRequest businessViewQueryRequest);

}
