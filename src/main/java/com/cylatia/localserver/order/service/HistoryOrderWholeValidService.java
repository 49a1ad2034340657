/*
 * Runs at most one history-order integrity check per business date, sending per-work-date paid
 * order counts to a cloud endpoint. It exits early when TimeUtil.isBusyTime() is false, when no
 * org info is loaded, when a local cache entry "orderConsistencyCheck" exists, or when the cache
 * entry ORDER_WHOLE_VALID/HISTORY already holds today's business date. After the cloud call it
 * stores the business date in that entry, whether or not the call reported success. An empty query
 * result or any exception returns before the date is stored, so the check runs again on the next
 * call.
 */
package com.cylatia.localserver.order.service;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.constants.BizConstants;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.LocalCacheDao;
import com.cylatia.localserver.dao.po.LocalCache;
import com.cylatia.localserver.dao.po.dto.HistoryOrderCntDTO;

import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 历史订单完整性校验
 *
 */
@Slf4j
public class HistoryOrderWholeValidService {

    private final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);

    private final LocalCacheDao localCacheDao = LocalCacheDao.getInstance();

    public void execute() {
        // Puts a trace id into the logging MDC so that every log line of this run carries the same
        // id.
        MDCUtils.putTraceId();

        if(!TimeUtil.isBusyTime()) {
            return ;
        }
        
        if(BizBaseUtil.getOrgInfo() == null) {
            log.info("history order whole valid orgInfo is null ......");
            return ;
        }
        try {

			if (localCacheDao.exists("orderConsistencyCheck")) {
				log.info("-- 存在订单一致性校验参数，关闭功能");
				return;
			}
			
            LocalCache localCache = localCacheDao.getCache("ORDER_WHOLE_VALID", "HISTORY");

            if(Objects.nonNull(localCache) && Objects.equals(localCache.getLocalValue(), BizBaseUtil.getBusinessDate().toString())) {
                return;
            }
            log.info("--  历史订单完整性校验 - 开始校验");

            String shopSaveBillDays = BizBaseUtil.getOrgParamValue(OrgParamEnum.SHOP_SAVE_BILL_DAYS.getCode());
            int saveBillDays;
            if(StringUtils.isNotBlank(shopSaveBillDays)) {
                // The window length is the shop's bill-keeping days, capped at
                // HISTORY_ORDER_WHOLE_VALID_DAY. A non-numeric parameter throws, and the catch
                // below logs it.
                saveBillDays = Integer.min(Integer.parseInt(shopSaveBillDays), BizConstants.HISTORY_ORDER_WHOLE_VALID_DAY);
            } else {
                saveBillDays = BizConstants.HISTORY_ORDER_WHOLE_VALID_DAY;
            }
            // The start is the business date minus that many days and the end is the day before
            // the business date, both as yyyyMMdd. For example, with 7 days the window covers the
            // 7 days before the business date.
            String startWorkDate = TimeUtil.ToLocalDate(BizBaseUtil.getBusinessDate()).minusDays(saveBillDays).format(DateTimeFormatter.ofPattern("yyyyMMdd"));
            String endWorkDate = TimeUtil.ToLocalDate(BizBaseUtil.getBusinessDate()).minusDays(1).format(DateTimeFormatter.ofPattern("yyyyMMdd"));     //历史订单不包含当天

            JSONObject params = new JSONObject();
            OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
            params.put("groupId", orgInfo.getGroupId());
            params.put("groupName", orgInfo.getGroupName());
            params.put("orgId", orgInfo.getOrgId());
            params.put("orgName", orgInfo.getOrgName());
            params.put("orgCode", orgInfo.getOrgCode());
            // The same upload platform-type list is sent to the cloud and also used to filter the
            // local query.
            params.put("platformTypeList", PlatformTypeEnum.getUploadPlatformType());

            List<HistoryOrderCntDTO> historyOrderCntDTOList = orderMasterService.listHistoryPaySuccessOrder(Long.valueOf(startWorkDate), Long.valueOf(endWorkDate), PlatformTypeEnum.getUploadPlatformType());

            if(CollectionUtils.isEmpty(historyOrderCntDTOList)) {
                log.info("-- 历史订单完整性校验 - 不存在数据 - 退出: params={}", params);
                return ;
            }

            params.put("workDateDataList", historyOrderCntDTOList);


            log.info("-- 历史订单完整性校验: params={}", params);

            JSONObject result = HttpClientUtil.doPostWithHeader(CloudUrlInfo.Basic.historyOrderIntegralityCheckUrl, params);

            log.info("-- 历史订单完整性校验: result={}", result);

            // A null, empty or unsuccessful response is only logged; the date is still recorded
            // below.
            if(result == null || result.isEmpty() || !result.getBoolean("success")) {
                log.error ("--  历史订单完整性校验 - errorMsg: {}",  Objects.isNull(result) || result.isEmpty() ? " 历史订单完整性校验失败!" : result.getString("message"));
            }
            if(Objects.nonNull(localCache)) {
                localCache.setLocalValue(BizBaseUtil.getBusinessDate().toString());
                localCacheDao.update(localCache);
            } else {
                localCache = new LocalCache();
                localCache.setLocalKey("ORDER_WHOLE_VALID");
                localCache.setLocalField("HISTORY");
                localCache.setLocalValue(BizBaseUtil.getBusinessDate().toString());
                localCacheDao.create(localCache);
            }

        } catch (Exception e) {
            log.error("--  历史订单完整性校验 - 失败: ", e);
        }
    }

}
