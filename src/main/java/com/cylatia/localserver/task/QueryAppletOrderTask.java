/*
 * Polls the cloud for mini-program orders of this store's group and organization and replays each
 * one through AppletOrderHandleService as a compensation step. A run ends early when the cached
 * network flag reports no connection, when no PosInfo is available, or when the reply is
 * unsuccessful or lists nothing. Each order is handled only when a lock keyed on the short serial
 * number of its master order number is acquired. A failure on one order is logged with its order
 * number and the loop goes on to the rest.
 */
package com.cylatia.localserver.task;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.session.PosInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrderOperateTypeEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.dto.applet.AppletCommitOrderDto;
import com.cylatia.localserver.dto.applet.AppletOrderInfoDto;
import com.cylatia.localserver.service.order.wxApplet.AppletOrderHandleService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public class QueryAppletOrderTask {

    private static final Logger log = LoggerFactory.getLogger(QueryAppletOrderTask.class);

    /**
     * Resolved from PosContext when the class is first initialized, so the bean must already be
     * obtainable by the time query() is first referenced.
     */
    static AppletOrderHandleService appletOrderHandleService = PosContext.getBean(AppletOrderHandleService.class);

    public static void query() {
        // Puts a trace id into the logging MDC first, so every log line of this run can be
        // correlated.
        MDCUtils.putTraceId();
        try {
            if (!CacheUtil.isNetworkAvailable()) {
                return;
            }
            PosInfo posInfo = BizBaseUtil.getPosInfo();
            if(posInfo == null){
                log.info("查询小程序订单补偿任务失败：posInfo为空");
                return;
            }
            JSONObject param = new JSONObject();
            param.put("groupId", posInfo.getGroupId());
            param.put("orgId", posInfo.getOrgId());
            // Tags the later log lines of this run with the group id; it is set only after PosInfo
            // is known to be non-null.
            MDC.put("groupId", posInfo.getGroupId());
            JSONObject jsonObject = HttpClientUtil.doPostWithHeader(CloudUrlInfo.Applet.queryAppletOrderUrl, param);
            // A reply counts only when it is non-empty and its success flag is true; any other
            // reply ends the run without a log line.
            if (jsonObject != null && !jsonObject.isEmpty() && jsonObject.getBoolean("success")) {
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                if (jsonArray == null || jsonArray.isEmpty()) {
                    return;
                }
                // Round-trips the array through a JSON string so that each element is bound to
                // AppletCommitOrderDto.
                List<AppletCommitOrderDto> orderInfoList = JSON.parseArray(JSON.toJSONString(jsonArray), AppletCommitOrderDto.class);
                for (AppletCommitOrderDto appletOrderCreateDto : orderInfoList) {
                    // The master order info is converted only to read its order number, which
                    // feeds the lock key and the error log.
                    AppletOrderInfoDto masterOrderInfo = BaseUtil.toJavaBean(appletOrderCreateDto.getMasterOrderInfo(), AppletOrderInfoDto.class);
                    try {
                        // 幂等
                        boolean lock = LockUtil.tryLock("appletSubmitIdempotent:" + BizBaseUtil.getShortSerialNumber(masterOrderInfo.getOrderNo()));
                        // When tryLock returns false, the order is skipped in this run and is
                        // handled again only if a later poll returns it.
                        if (lock) {
                            // Orders whose waitConfirmOrder equals YES go in with the SAVE operate
                            // type; every other value, including null, goes in as CREATE.
                            if (YesNoEnum.YES.getCode().equals(appletOrderCreateDto.getWaitConfirmOrder())) {
                                //保存
                                appletOrderCreateDto.setOperateType(OrderOperateTypeEnum.SAVE.getType());
                            } else {
                                //创建
                                appletOrderCreateDto.setOperateType(OrderOperateTypeEnum.CREATE.getType());
                            }
                            log.info("执行小程序订单补偿任务，小程序订单信息:{}", JSON.toJSONString(appletOrderCreateDto));
                            appletOrderHandleService.handleAppletOrderSave(appletOrderCreateDto, 1);
                        }
                    } catch (Exception e) {
                        log.error("执行小程序订单补偿任务:【{}】失败", masterOrderInfo.getOrderNo(), e);
                    } finally {
                        // Rebuilds the key exactly as tryLock did, so the same key is released.
                        LockUtil.unlock("appletSubmitIdempotent:" + BizBaseUtil.getShortSerialNumber(masterOrderInfo.getOrderNo()));
                    }
                }
            }
        } catch (Exception e) {
            // Catches failures outside the per-order block, such as a lookup, HTTP or parse error,
            // so none escapes query().
            log.error("异步查询小程序订单补偿任务失败：", e);
        }
    }

}
