/*
 * Returns the current business date, its shift name and shift start time, and a platform flag. The
 * shift is read first from a local cache hash keyed by the business date. On a miss it is taken
 * from the organization's shift list, which is re-synced once if empty, and the lowest-sorted
 * shift is written back to the cache and to the shared context. A list that is still empty after
 * the sync ends in a business error. Because of the cache write, later calls for the same business
 * date take the cached name and start time.
 */
package com.cylatia.localserver.web.handler.shiftdaily;

import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.base.request.login.QueryBusDateAndSAhiftRequest;
import com.cylatia.localserver.base.service.dataSync.OrgBasicInfoSyncService;
import com.cylatia.localserver.base.service.localCahe.LocalCacheService;
import com.cylatia.localserver.base.vo.login.QueryBusDateAndSAhiftResponse;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.basic.OrgShiftTimeSlot;
import com.cylatia.localserver.biz.common.config.saasini.SaasIniProperties;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrgInfoTypeEnum;
import com.cylatia.localserver.common.enums.PlatformType;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.sql.SQLException;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 查询营业日和班次
 */
@RequestHandler("/shiftDaily/queryDateAndShift")
public class QueryBusinessDateAndShiftHandler extends BaseRequestHandler<QueryBusDateAndSAhiftRequest> {
    private static final Logger log = LoggerFactory.getLogger(QueryBusinessDateAndShiftHandler.class);

    /**
     * Looked up once per handler instance; it provides both the hash read and the hash write keyed
     * by business date.
     */
    LocalCacheService localCacheService = PosContext.getBean(LocalCacheService.class);

    /**
     * Used only on the miss path, to re-sync shift time slots when the shift list comes back
     * empty.
     */
    private final OrgBasicInfoSyncService basicInfoSyncService = PosContext.getBean(OrgBasicInfoSyncService.class);


    @Override
    protected BaseResponse<QueryBusDateAndSAhiftResponse> processRequest(QueryBusDateAndSAhiftRequest request) throws Exception {


        QueryBusDateAndSAhiftResponse response = new QueryBusDateAndSAhiftResponse();
        // 获取营业日
        response.setBusinessDate(BizBaseUtil.getBusinessDate());
        // The key is "orgShiftTimeSlot_" followed by the business date, so each business date has
        // its own hash, mapping shift name to start time.
        Map<String, String> map = localCacheService.hgetAll("orgShiftTimeSlot_" + response.getBusinessDate());

        if (MapUtils.isNotEmpty(map)){
            // 不为空就直接取出来
            map.forEach((key,value)->{
                // Each entry overwrites the previous one, so if the hash holds several fields, the
                // last one iterated wins. settingResponse writes one field per call.
                response.setShiftName(key);
                response.setShiftStartTime(value);
            });
        }else {
            // 获取班次列表
            List<OrgShiftTimeSlot> orgShiftTimeSlotInfoList = BizBaseUtil.getOrgShiftTimeSlotInfoList();

            // 如果取出来还是空的，就同步后再次尝试获取班次
            if (CollectionUtils.isEmpty(orgShiftTimeSlotInfoList)){
                // The shift list was empty, so shift time slots are synced for this org before a
                // single retry.
                log.info("-- 获取班次信息 - 第一次获取班次失败 - 再次获取");
                OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
                // The sync request is built from the org's group id, org id and path, and is
                // restricted to the shift-time-slot info type.
                OrgBasicInfoSyncRequest orgBasicInfoSyncRequest = new OrgBasicInfoSyncRequest();
                orgBasicInfoSyncRequest.setGroupId(orgInfo.getGroupId());
                orgBasicInfoSyncRequest.setOrgId(orgInfo.getOrgId());
                orgBasicInfoSyncRequest.setOrgPath(orgInfo.getPath());
                orgBasicInfoSyncRequest.setType(OrgInfoTypeEnum.SHIFT_TIME_SLOT.getType());
                orgBasicInfoSyncRequest.setPageNo(1);
                orgBasicInfoSyncRequest.setPageSize(-1);
                basicInfoSyncService.basicInfoSync(orgBasicInfoSyncRequest);
                orgShiftTimeSlotInfoList = BizBaseUtil.getOrgShiftTimeSlotInfoList();
                // Only one retry is made; a still-empty list fails the request instead of
                // returning a response with no shift.
                if (CollectionUtils.isEmpty(orgShiftTimeSlotInfoList)){
                    log.error("-- 获取班次信息 - 获取班次信息 - 再次获取班次信息失败");
                    throw new BusinessException("0101010019");
                }
            }

            // 取排序最靠前的班次
            settingResponse(orgShiftTimeSlotInfoList, response);
        }

        PlatformType platformType = SaasIniProperties.platformType;
        // 1 非安卓 / 0 安卓
        response.setPlatform(!PlatformType.ANDROID.equals(platformType)?1:0);
        return BaseResponse.success(response);
    }

    /**
     * 设置返回值 并存入缓存
     */
    private void settingResponse(List<OrgShiftTimeSlot> shiftTimeSlotList, QueryBusDateAndSAhiftResponse response) throws SQLException {
        // Returns without touching the response, the cache or the context. The caller above only
        // reaches here with a non-empty list.
        if (CollectionUtils.isEmpty(shiftTimeSlotList)){
            return;
        }

        // The lowest sortIndex wins, so sort indexes 2, 1, 3 select the shift with 1. get() cannot
        // fail because the empty case returned above.
        OrgShiftTimeSlot shiftTimeSlot = shiftTimeSlotList.stream().min(Comparator.comparing(OrgShiftTimeSlot::getSortIndex)).get();
        response.setShiftName(shiftTimeSlot.getTimeSlotName());
        // 班次开始时间为营业日 + 班次开始时间 + 秒位"00"
        response.setShiftStartTime(response.getBusinessDate() + shiftTimeSlot.getTimeSlotStart() + "00");

        // Cached so the next call for this business date takes the map path above and returns the
        // same name and start time without reading the list.
        localCacheService.hset("orgShiftTimeSlot_" + response.getBusinessDate(),response.getShiftName(),response.getShiftStartTime());
        // 设置上下文参数 shiftName
        PosContext.setShareObject(String.class,"shiftName",response.getShiftName());
    }
}
