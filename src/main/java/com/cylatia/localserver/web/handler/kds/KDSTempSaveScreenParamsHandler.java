/*
 * Saves a batch of KDS screen parameters for one allot and detail, then syncs them in the
 * background. processRequest walks the request's entries in order, and for each one builds a
 * ScreenParam row from the context org, the current user and the entry. It then issues a batch
 * delete filtered by that row's detail and dictionary ids and creates the row. Only after every
 * row is written is the upload handed to the task pool, and the QueryKDSParamVO cache is cleared
 * when that task ends. The response does not wait for the upload.
 */
package com.cylatia.localserver.web.handler.kds;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.kds.QueryKDSParamVO;
import com.cylatia.localserver.biz.common.bean.session.UserInfo;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.ScreenParamDao;
import com.cylatia.localserver.dao.po.ScreenParam;
import com.cylatia.localserver.dao.po.kds.KDSParamQuery;
import com.cylatia.localserver.kds.request.TempSaveScreenParamsRequest;
import com.cylatia.localserver.kds.request.param.SaveScreenParamRequest;
import com.cylatia.localserver.kds.service.UploadKdsSwimConfigService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.POST, value = "/mc/screen/kds/tempSaveScreenParams")
public class KDSTempSaveScreenParamsHandler extends BaseRequestHandler<TempSaveScreenParamsRequest> {

    private static final Logger log = LoggerFactory.getLogger(KDSTempSaveScreenParamsHandler.class);



    private final ScreenParamDao screenParamDao = ScreenParamDao.getInstance();
    private final UploadKdsSwimConfigService uploadKdsSwimConfigService = PosContext.getBean(UploadKdsSwimConfigService.class);


    @Override
    protected BaseResponse<Void> processRequest(TempSaveScreenParamsRequest param) throws Exception {
        // An empty entry list writes no rows, but the upload task is still submitted and the cache
        // is still cleared.
        for (SaveScreenParamRequest request : param.getParams()) {
            ScreenParam screenParam = buildParam(param, request);
            // The delete filter is built from the row about to be created, so it carries that
            // row's detail and dictionary ids, and it runs before the create in each iteration.
            deleteNoZeroDetailParam(screenParam);
            screenParamDao.create(screenParam);
        }

        // The upload receives the whole request, not the rows built above.
        ThreadPoolConfig.taskThreadPool.submit(() ->{
            try {
                // A failed upload is only logged, so the saved rows stay and the caller has
                // already received success. Cache removal sits in finally, so it runs on the pool
                // thread after the upload, whether the upload returns or throws.
                uploadKdsSwimConfigService.uploadKdsScreenParam(param);
            } catch (Exception e) {
                log.error("上传屏幕参数异常", e);
            } finally {
                // 清空缓存
                CacheUtil.remove(QueryKDSParamVO.class);
            }
        });

        BaseResponse<Void> baseResponse = BaseResponse.success();
        return baseResponse;
    }

    /**
     * Builds a delete filter for one detail and dictionary pair, stamped with the current user and
     * time. It is scoped to the org from the context, the same org the saved row takes.
     */
    private void deleteNoZeroDetailParam(ScreenParam screenParam) {
        UserInfo user = RequestContext.getUser();
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();

        KDSParamQuery kdsParamQuery = new KDSParamQuery();
        kdsParamQuery.setDetailIdList(Lists.newArrayList(screenParam.getDetailId()));
        kdsParamQuery.setDictionaryIdList(Lists.newArrayList(screenParam.getDictionaryId()));
        kdsParamQuery.setUpdateBy(user.getUserName());
        kdsParamQuery.setUpdateTime(TimeUtil.currentTimeDT());
        kdsParamQuery.setGroupId(orgInfo.getGroupId());
        kdsParamQuery.setOrgId(orgInfo.getOrgId());
        // batchDelete receives the result of LsBeanUtil.toBean, not kdsParamQuery itself.
        KDSParamQuery query = LsBeanUtil.toBean(kdsParamQuery, KDSParamQuery.class);

        try {
            // Failures are logged and swallowed, so processRequest goes on to create the row even
            // when this delete throws.
            screenParamDao.batchDelete(query);
        } catch (Exception e) {
            log.error("删除屏幕参数异常",  e);
        }
    }

    /**
     * Group and org come from the context, allot and detail from the outer request; all four are
     * shared by every entry. Only the dictionary, code, name, value and extJson vary per entry.
     */
    private ScreenParam buildParam(TempSaveScreenParamsRequest param, SaveScreenParamRequest request) {
        UserInfo user = RequestContext.getUser();
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();

        ScreenParam screenParam = new ScreenParam();

        screenParam.setGroupId(orgInfo.getGroupId());
        screenParam.setOrgId(orgInfo.getOrgId());
        screenParam.setAllotId(param.getAllotId());
        // 对应的详情id
        screenParam.setDetailId(param.getDetailId());

        screenParam.setDictionaryId(request.getDictionaryId());

        if (ObjectUtils.isNotEmpty(request)) {
            screenParam.setParamCode(request.getParamCode());
            screenParam.setParamName(request.getParamName());
        } else {
            screenParam.setParamCode("");
            screenParam.setParamName("");
        }
        // A null or empty paramValue becomes "". Anything else is trimmed, so " 5 " is stored as
        // "5", and "   ", which isNotEmpty accepts, also ends up as "".
        if (StringUtils.isNotEmpty(request.getParamValue())) {
            screenParam.setParamValue(StringUtils.trim(request.getParamValue()));
        } else {
            screenParam.setParamValue("");
        }
        // extJson follows the same rule: null or empty gives "", and anything else is trimmed.
        if (StringUtils.isNotEmpty(request.getExtJson())) {
            screenParam.setExtJson(StringUtils.trim(request.getExtJson()));
        } else {
            screenParam.setExtJson("");
        }

        screenParam.setCreateBy(user.getUserName());
        screenParam.setUpdateBy(user.getUserName());
        screenParam.setCreateTime(TimeUtil.currentTimeDT());
        screenParam.setUpdateTime(TimeUtil.currentTimeDT());
        // A new row starts at revision 1 and not deleted (isDel 0), with the current user as both
        // creator and updater.
        screenParam.setRevision(1);
        screenParam.setIsDel(0);

        return screenParam;

    }
}
