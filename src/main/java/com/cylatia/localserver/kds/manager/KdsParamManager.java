/*
 * Changes one KDS screen parameter, such as the swim-lane switch. It finds the screen's type,
 * looks up the matching dictionary entry, pushes the new value to the KDS through the upload
 * service, and then replaces the stored row by deleting the old one and inserting a new one. All
 * three collaborators are fetched from PosContext when an instance is built, so the context must
 * be ready by then. The delete and the insert both read the current user from RequestContext.
 */
package com.cylatia.localserver.kds.manager;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.kds.KDSParamQuery;
import com.cylatia.localserver.dao.po.kds.ScreenDetailQuery;
import com.cylatia.localserver.kds.gateway.ScreenDetailGateway;
import com.cylatia.localserver.kds.gateway.ScreenParamGateway;
import com.cylatia.localserver.kds.po.ScreenParamDictionaryDo;
import com.cylatia.localserver.kds.po.ScreenParamDo;
import com.cylatia.localserver.kds.po.wrapper.ScreenDetailWrapper;
import com.cylatia.localserver.kds.request.TempSaveScreenParamsRequest;
import com.cylatia.localserver.kds.request.param.SaveScreenParamRequest;
import com.cylatia.localserver.kds.request.screen.swim.UpdateSwimSwitchRequest;
import com.cylatia.localserver.kds.service.UploadKdsSwimConfigService;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KdsParamManager {

    private static final Logger log = LoggerFactory.getLogger(KdsParamManager.class);

    /**
     * Each collaborator is resolved once per instance and shared by every call on that instance.
     */
    private final ScreenDetailGateway screenDetailGateway = PosContext.getBean(ScreenDetailGateway.class);

    private final ScreenParamGateway kdsParamGateway = PosContext.getBean(ScreenParamGateway.class);

    private final UploadKdsSwimConfigService uploadKdsSwimConfigService = PosContext.getBean(UploadKdsSwimConfigService.class);

    /**
     * 更新kds泳道模式开关
     */
    public void updateSwimSwitch(UpdateSwimSwitchRequest request) {
        // An unknown screen throws BusinessException here, before any dictionary lookup runs.
        ScreenDetailWrapper newestScreenDetail = queryScreenDetail(request.getGroupId(), request.getDetailId());
        // The category type is the screen type plus one, with a zero appended as text: screen type
        // 2 gives "3" + "0", which parses to 30. Only this one category is queried.
        Integer[] categoryTypes = new Integer[]{Integer.valueOf(newestScreenDetail.getScreenType().intValue() + 1 + "0")};
        KDSParamQuery query = new KDSParamQuery();
        query.setGroupId(request.getGroupId());
        query.setOrgId(request.getOrgId());
        query.setParamCode(request.getParamCode());
        query.setCategoryTypeList(Lists.newArrayList(categoryTypes));
        //先查询字典
        List<ScreenParamDictionaryDo> dictionaryList = kdsParamGateway.queryScreenParamDictionaryByCondition(query);
        // A missing dictionary entry ends the call quietly with only a log line. Nothing is
        // uploaded, deleted or inserted, and the caller sees no error.
        if (CollectionUtils.isEmpty(dictionaryList)) {
            log.error("未查询到参数信息 query={}", request);
            return;
        }
        // Any failure from here on is logged and then passed on to the caller. Upload
        // runs before the delete and insert, so an upload failure leaves stored params untouched.
        try {
            // When several entries match the group, org, code and category, only the first is
            // used.
            ScreenParamDictionaryDo spdd = dictionaryList.get(0);
            //下发到kds
            //组装temp参数
            TempSaveScreenParamsRequest tempRequest = new TempSaveScreenParamsRequest();
            tempRequest.setGroupId(request.getGroupId());
            tempRequest.setOrgId(request.getOrgId());
            // The same fixed allot id 0 is also written on the stored row below.
            tempRequest.setAllotId(0L);
            tempRequest.setDetailId(request.getDetailId());
            SaveScreenParamRequest saveScreenParamRequest = new SaveScreenParamRequest();
            saveScreenParamRequest.setDictionaryId(spdd.getDictionaryId());
            saveScreenParamRequest.setParamCode(request.getParamCode());
            saveScreenParamRequest.setParamName(spdd.getParamName());
            saveScreenParamRequest.setParamValue(request.getParamValue());
            saveScreenParamRequest.setExtJson(request.getExtJson());
            tempRequest.setParams(Lists.newArrayList(saveScreenParamRequest));
            uploadKdsSwimConfigService.uploadKdsScreenParam(tempRequest);
            //原先已有的参数删除
            deleteOldScreenParams(request.getGroupId(), Lists.newArrayList(request.getOrgId()), Lists.newArrayList(request.getDetailId()), Lists.newArrayList(spdd.getDictionaryId()));
            //新增
            ScreenParamDo screenParamDo = new ScreenParamDo();
            screenParamDo.setGroupId(request.getGroupId());
            screenParamDo.setOrgId(request.getOrgId());
            screenParamDo.setDetailId(request.getDetailId());
            screenParamDo.setAllotId(0L);
            screenParamDo.setDictionaryId(spdd.getDictionaryId());
            screenParamDo.setParamCode(request.getParamCode());
            screenParamDo.setParamValue(request.getParamValue());
            screenParamDo.setParamName(spdd.getParamName());
            screenParamDo.setExtJson(request.getExtJson());
            // A new row always starts at revision 1 and not deleted, because the old row is
            // removed rather than updated.
            screenParamDo.setRevision(1);
            screenParamDo.setIsDel(0);
            // RequestContext must hold a user here. Its name fills both the create and the update
            // fields.
            screenParamDo.setCreateBy(RequestContext.getUser().getUserName());
            screenParamDo.setCreateTime(TimeUtil.currentTimeDT());
            screenParamDo.setUpdateBy(RequestContext.getUser().getUserName());
            screenParamDo.setUpdateTime(TimeUtil.currentTimeDT());
            kdsParamGateway.insertSelective(screenParamDo);
        } catch (Exception e) {
            log.error("设置泳道模式开关异常. request={}", request, e);
            // Unchecked exceptions are rethrown unchanged so callers keep the original type.
            // Checked ones are wrapped in a RuntimeException.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the first matching screen detail. An empty result throws BusinessException with code
     * 0101011700 instead of returning null, so callers can use the result directly.
     */
    protected ScreenDetailWrapper queryScreenDetail(Long groupId, Long detailId) {
        ScreenDetailQuery query = new ScreenDetailQuery();
        query.setGroupId(groupId);
        query.setDetailId(detailId);
        List<ScreenDetailWrapper> details = screenDetailGateway.queryScreenDetailList(query);
        if (CollectionUtils.isEmpty(details)) {
            throw new BusinessException("0101011700", "未查询到屏幕信息");
        }
        return details.get(0);
    }

    /**
     * 删除原有的参数
     */
    protected void deleteOldScreenParams(Long groupId, List<Long> orgIds, List<Long> detailIds, List<Long> dictionaryIds) {
        // Taking lists lets one call cover several orgs, details and dictionary entries, while
        // updateSwimSwitch passes one of each. The current user name and time are stamped on the
        // query given to batchDelete, so a request user must be present.
        KDSParamQuery query = new KDSParamQuery();
        query.setGroupId(groupId);
        query.setOrgIdList(orgIds);
        query.setDetailIdList(detailIds);
        query.setDictionaryIdList(dictionaryIds);
        query.setUpdateBy(RequestContext.getUser().getUserName());
        query.setUpdateTime(TimeUtil.currentTimeDT());
        kdsParamGateway.batchDelete(query);
    }
}
