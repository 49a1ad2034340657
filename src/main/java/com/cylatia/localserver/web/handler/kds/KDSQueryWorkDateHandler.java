/*
 * Reports the current business date, read from BizBaseUtil and turned into a string inside a
 * QueryOrgWorkDateVO. The answer depends only on BizBaseUtil.
 */
package com.cylatia.localserver.web.handler.kds;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.kds.request.screen.KDSQueryWorkDateRequest;
import com.cylatia.localserver.kds.vo.QueryOrgWorkDateVO;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 查询上班时间
 * </p>
 */
@RequestHandler("/pos/dailySettle/queryOrgWorkDate")
public class KDSQueryWorkDateHandler extends BaseRequestHandler<KDSQueryWorkDateRequest> {

    private static final Logger log = LoggerFactory.getLogger(KDSQueryWorkDateHandler.class);

    @Override
    protected BaseResponse<QueryOrgWorkDateVO> processRequest(KDSQueryWorkDateRequest request) throws Exception {
        // The date comes back as a Long, in whatever form BizBaseUtil produces.
        Long workDate = BizBaseUtil.getBusinessDate();
        QueryOrgWorkDateVO vo = new QueryOrgWorkDateVO();
        // String.valueOf on a Long gives its decimal digits. A null workDate would become the text
        // "null" instead of throwing an exception.
        vo.setWorkDate(String.valueOf(workDate));
        return BaseResponse.success(vo);
    }

}
