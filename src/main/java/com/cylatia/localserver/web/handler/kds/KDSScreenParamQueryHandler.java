/*
 * Answers a KDS parameter query by turning the incoming request into a QueryKdsParamDto, passing
 * it to KdsParamSdkManager.queryKdsParam and wrapping the returned QueryKDSParamVO in a success
 * response. The conversion takes group and org from the current context, not from the request, and
 * copies each optional filter only when it is present.
 */
package com.cylatia.localserver.web.handler.kds;

import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.kds.QueryKDSParamVO;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.kds.dto.QueryKdsParamDto;
import com.cylatia.localserver.kds.manager.KdsParamSdkManager;
import com.cylatia.localserver.kds.request.param.QueryKdsParamRequest;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.POST, value = "/mc/screen/kds/queryKdsParam")
public class KDSScreenParamQueryHandler extends BaseRequestHandler<QueryKdsParamRequest> {

    private static final Logger log = LoggerFactory.getLogger(KDSScreenParamQueryHandler.class);

    /**
     * Looked up from PosContext once, when the handler instance is built, and reused for every
     * request it serves.
     */
    private final KdsParamSdkManager kdsParamSdkManager = PosContext.getBean(KdsParamSdkManager.class);


    @Override
    protected BaseResponse<QueryKDSParamVO> processRequest(QueryKdsParamRequest param) throws Exception {
        // A null request converts to a null DTO, which is passed to queryKdsParam unchanged.
        QueryKdsParamDto queryKdsParamDto = convertQuery(param);
        QueryKDSParamVO queryKdsParamVo = kdsParamSdkManager.queryKdsParam(queryKdsParamDto);

        return BaseResponse.success(queryKdsParamVo);
    }



    private QueryKdsParamDto convertQuery(QueryKdsParamRequest param) {
        if (param == null) {
            return null;
        }
        // Group and org come only from the context; no request field feeds them, and they are set
        // before any filter is looked at.
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        QueryKdsParamDto queryKdsParamDto = new QueryKdsParamDto();
        queryKdsParamDto.setGroupId(orgInfo.getGroupId());
        queryKdsParamDto.setOrgId(orgInfo.getOrgId());
        // Each optional filter is copied only when set, so an absent filter leaves the DTO field
        // at its default.
        if (param.getAllotId() != null) {
            queryKdsParamDto.setAllotId(param.getAllotId());
        }
        // categoryTypes is the only filter checked with isNotEmpty, so an empty string is skipped
        // here, while an empty searchKey passes its null check below and is copied.
        if (StringUtils.isNotEmpty(param.getCategoryTypes())) {
            queryKdsParamDto.setCategoryTypes(param.getCategoryTypes());
        }
        if (param.getFirstCategoryCode() != null) {
            queryKdsParamDto.setFirstCategoryCode(param.getFirstCategoryCode());
        }
        if (param.getSearchKey() != null) {
            queryKdsParamDto.setSearchKey(param.getSearchKey());
        }

        if (param.getDetailId() != null) {
            queryKdsParamDto.setDetailId(param.getDetailId());
        }
        if (param.getDetailIdFlag() != null) {
            queryKdsParamDto.setDetailIdFlag(param.getDetailIdFlag());
        }
        return queryKdsParamDto;
    }
}
