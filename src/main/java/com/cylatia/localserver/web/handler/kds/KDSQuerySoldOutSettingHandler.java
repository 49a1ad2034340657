/*
 * Returns the sold-out settings as a list response. A new QuerySoldOutListQuery with page size -1
 * is passed to SoldOutSettingQueryService. The service's result becomes the list inside a
 * BaseListVo, which is returned as success.
 */
package com.cylatia.localserver.web.handler.kds;

import com.cylatia.kaci.base.domain.BaseListVo;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.soldout.request.KDSQuerySoldOutSettingRequest;
import com.cylatia.localserver.soldout.request.QuerySoldOutListQuery;
import com.cylatia.localserver.soldout.service.biz.SoldOutSettingQueryService;
import com.cylatia.localserver.soldout.vo.QuerySoldOutSettingVo;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@RequestHandler("/sc/soldout/setting/querySoldOutSettingList")
public class KDSQuerySoldOutSettingHandler extends BaseRequestHandler<KDSQuerySoldOutSettingRequest> {

    /**
     * Resolved from PosContext once, when the handler instance is constructed.
     */
    SoldOutSettingQueryService soldOutSettingQueryService = PosContext.getBean(SoldOutSettingQueryService.class);

    @Override
    protected BaseResponse<BaseListVo<QuerySoldOutSettingVo>> processRequest(KDSQuerySoldOutSettingRequest request) throws Exception {
        QuerySoldOutListQuery query = new QuerySoldOutListQuery();
        // Page size -1 is the only field set on the query, so every other query field keeps its
        // default.
        query.setPageSize(-1);
        BaseListVo<QuerySoldOutSettingVo> vo = new BaseListVo<>();
        // Only the list is set on the BaseListVo, so any other field of that type keeps its
        // default in the response.
        vo.setList(soldOutSettingQueryService.querySoldOutSettingList(query));
        return BaseResponse.success(vo);
    }
}
