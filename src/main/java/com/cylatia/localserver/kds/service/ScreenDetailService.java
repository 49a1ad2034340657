/*
 * Loads one kitchen screen's configuration for display. queryScreenDetail looks the screen up by
 * detail id or serial number, fetches its allot scopes, converts the record with
 * ScreenDetailConvert, and lets assembleDetailVo fill the allot id and name fields. It then adds
 * the current org's path. Both DAOs are singletons fetched once in the constructor.
 */
package com.cylatia.localserver.kds.service;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.enums.KdsErrorCodeEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.ScreenDetailAllotScopeDao;
import com.cylatia.localserver.dao.bizdao.ScreenDetailDao;
import com.cylatia.localserver.dao.po.ScreenDetail;
import com.cylatia.localserver.dao.po.ScreenDetailAllotScope;
import com.cylatia.localserver.dao.po.kds.ScreenDetailQuery;
import com.cylatia.localserver.kds.convert.ScreenDetailConvert;
import com.cylatia.localserver.kds.request.screen.QueryScreenDetailRequest;
import com.cylatia.localserver.kds.vo.screen.QueryScreenDetailVO;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;

/**
 * 屏幕配置关联操作
 */
@Slf4j
public class ScreenDetailService {

    private final ScreenDetailDao screenDetailDao;
    private final ScreenDetailAllotScopeDao screenDetailAllotScopeDao;

    public ScreenDetailService() {
        screenDetailDao =  ScreenDetailDao.getInstance();
        screenDetailAllotScopeDao =  ScreenDetailAllotScopeDao.getInstance();
    }

    public QueryScreenDetailVO queryScreenDetail(QueryScreenDetailRequest request) throws SQLException {

        ScreenDetailQuery screenDetailQuery = ScreenDetailConvert.INSTANCE.dto2Query(request);
        // At least one of detailId or a non-blank screenSn is required. Otherwise, and also when
        // no screen matches, a BusinessException with QUERY_SCREEN_ERROR is thrown.
        if(Objects.isNull(screenDetailQuery.getDetailId())
                && StringUtils.isBlank(screenDetailQuery.getScreenSn())){
            throw new BusinessException(KdsErrorCodeEnum.QUERY_SCREEN_ERROR.getCode(),"查询条件不能为空");
        }

        ScreenDetail screenDetail = screenDetailDao.queryScreenDetail(screenDetailQuery);
        if(Objects.isNull(screenDetail)){
            throw new BusinessException(KdsErrorCodeEnum.QUERY_SCREEN_ERROR.getCode(),"未查询到屏幕");
        }
        // Scopes are filtered by the found screen's own group and detail ids, and the third
        // criterion is passed as null.
        List<ScreenDetailAllotScope> allotScopeList = screenDetailAllotScopeDao.queryAllotScopeList(screenDetail.getGroupId(),screenDetail.getDetailId(),null);
        QueryScreenDetailVO queryScreenDetailVo = ScreenDetailConvert.INSTANCE.do2QueryVo(screenDetail);
        assembleDetailVo(queryScreenDetailVo,screenDetail,allotScopeList);
        queryScreenDetailVo.setOrgPath(BizBaseUtil.getOrgInfo().getPath());
        return queryScreenDetailVo;

    }



    public void assembleDetailVo(QueryScreenDetailVO queryScreenDetailVo, ScreenDetail screenDetail, List<ScreenDetailAllotScope> allotScopeList) {

        // A null scope list falls back to the single allot stored on the screen itself. An empty
        // but non-null list yields empty id and name strings.
        if(Objects.isNull(allotScopeList)){
            queryScreenDetailVo.setAllotId(screenDetail.getAllotId()+"");
            queryScreenDetailVo.setAllotName(screenDetail.getAllotName());
            return;
        }

        // Ids and names are joined from the same list in the same order, so their positions line
        // up. Scopes (3, Hot) and (5, Cold) give "3,5" and "Hot,Cold".
        String allotId = allotScopeList.stream().map(scope->String.valueOf(scope.getAllotId()))
                .collect(Collectors.joining(","));
        String allotName = allotScopeList.stream().map(ScreenDetailAllotScope::getAllotName)
                .collect(Collectors.joining(","));
        queryScreenDetailVo.setAllotId(allotId);
        queryScreenDetailVo.setAllotName(allotName);
    }
}
