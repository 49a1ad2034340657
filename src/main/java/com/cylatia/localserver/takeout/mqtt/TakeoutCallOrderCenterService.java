/*
 * Calls the order-center HTTP endpoints for takeout orders: accept, print acknowledgement, and two
 * forms of marking an order complete. The accept and print callbacks loop for up to four attempts,
 * sleeping a second before each attempt after the first. They retry on a null or empty response,
 * which is raised as business code 0101010034. After the last such failure they store the request
 * as a failed-task record. The two completion methods make a single call and throw
 * BusinessException on an empty or unsuccessful response. Group and org ids come from the current
 * POS info for the callbacks and from the org info for the completion calls.
 */
package com.cylatia.localserver.takeout.mqtt;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.session.PosInfo;
import com.cylatia.localserver.biz.common.bean.session.UserInfo;
import com.cylatia.localserver.biz.common.enums.FailTaskTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.FailTaskRecordsDao;
import com.cylatia.localserver.dao.po.FailTaskRecords;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public class TakeoutCallOrderCenterService {

    private static final Logger log = LoggerFactory.getLogger(TakeoutCallOrderCenterService.class);

    /**
     * The loops use <=, so 3 means up to four attempts: one initial call plus three retries.
     */
    private static final Integer RETRY_COUNT = 3;

    /**
     * Milliseconds slept before attempts 2 to 4. Worst case, about 3 seconds pass before the
     * failure record is written.
     */
    private static final Integer RETRY_INTERVAL_TIME = 1000;

    private final FailTaskRecordsDao failTaskRecordsDao = FailTaskRecordsDao.getInstance();


    /**
     * 推送接单
     */
    public void pushCloudAcceptOrder(String orderNo) {
        // The parameters are rebuilt on every attempt. acceptTime is therefore the time of that
        // attempt, and a stored failure record holds the last attempt's values.
        for (int i = 0; i <= RETRY_COUNT; i++) {
            PosInfo posInfo = BizBaseUtil.getPosInfo();
            // groupId is placed in the logging MDC for correlation and is not removed by this
            // method.
            MDC.put("groupId", String.valueOf(posInfo.getGroupId()));
            UserInfo user = RequestContext.getUser();

            JSONObject param = new JSONObject();
            param.put("groupId", posInfo.getGroupId());
            param.put("orgId", posInfo.getOrgId());
            param.put("orderNo", orderNo);
            param.put("isPlatform", 0);
            param.put("acceptTime", TimeUtil.currentDateTime());
            param.put("actionBy", "ZC-POS");
            param.put("clientType", posInfo.getDeviceInfo().getClientType());
            param.put("clientIp", posInfo.getDeviceInfo().getIpAddress());
            param.put("deviceName", posInfo.getDeviceInfo().getDeviceName());
            // The request user is dereferenced without a check. If there is no user, the
            // NullPointerException is caught by neither handler and leaves the method.
            param.put("operatorId", user.getAccountId());
            param.put("operatorName", user.getUserName());

            //调用订单中心接单接口
            String acceptOrderUrl = CloudUrlInfo.Takeout.acceptOrderUrl;
            try {
                // The sleep sits inside the try, so an interrupt during the wait goes to the
                // InterruptedException branch and ends the loop.
                if (i > 0) {
                    Thread.sleep(RETRY_INTERVAL_TIME);
                }
                log.info("-- 外卖接单 - 新增订单 - 接单: orderNo={}, 接单调用订单中心url={}, 参数={}", orderNo, acceptOrderUrl, BaseUtil.toJSONString(param));
                JSONObject jsonObject = HttpClientUtil.doPostWithHeader(acceptOrderUrl, param);
                log.info("-- 外卖接单 - 新增订单 - 接单: result={}", JSON.toJSONString(jsonObject));
                // Only a null or empty body is treated as a network failure. The retryable code
                // thrown here is caught just below.
                if (jsonObject == null || jsonObject.isEmpty()) {
                    throw new BusinessException("0101010034");
                }
                // A non-empty response with success false is logged but not retried. Any non-empty
                // response ends the method at the return.
                boolean success = Boolean.TRUE.equals(jsonObject.getBoolean("success"));
                if (!success) {
                    log.error("-- 外卖接单 - 新增订单 - 接单 - 失败: orderNo={}", orderNo);
                }
                return;
            } catch (BusinessException e) {
                // 网络异常时重试, 重试耗尽后记录失败任务
                if ("0101010034".equals(e.getCode())) {
                    log.error("网络异常-接单");
                    // The record is written only on the final attempt (i = 3). For example,
                    // failures at i = 0, 1 and 2 just loop again, and a fourth failure writes one
                    // record.
                    if (i >= RETRY_COUNT) {
                        FailTaskRecords failTaskRecords = new FailTaskRecords();
                        failTaskRecords.setOrgId(posInfo.getOrgId());
                        failTaskRecords.setTaskParams(JSON.toJSONString(param));
                        failTaskRecords.setBusinessDate(BizBaseUtil.getBusinessDate());
                        failTaskRecords.setTaskType(FailTaskTypeEnum.ACCEPT_ORDER.getCode());
                        failTaskRecords.setTaskUrl(acceptOrderUrl);
                        failTaskRecords.setFailReason(e.getMsg());
                        try {
                            // If saving fails, the SQL error is logged, and the method then ends
                            // because no iterations remain.
                            failTaskRecordsDao.deleteAndInsert(failTaskRecords);
                        } catch (SQLException sqlException) {
                            log.error("TakeoutCallOrderCenterService-接单.create-error:", sqlException);
                        }
                    }
                } else {
                    // Any other business code stops retrying immediately.
                    log.error("其他业务异常-pushCloudAcceptOrder", e);
                    return;
                }
            } catch (InterruptedException e) {
                log.error("-- 外卖接单 - 新增订单 - 接单 - InterruptedException:", e);
                // The interrupt flag is restored so code further up the stack can still observe
                // the interruption.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * 接单后回调订单打印事件
     */
    public void pushCloudOrderPrintCallBack(String orderNo) {
        // Same retry shape and payload as the accept call, but it does not set the MDC groupId.
        for (int i = 0; i <= RETRY_COUNT; i++) {
            PosInfo posInfo = BizBaseUtil.getPosInfo();
            UserInfo user = RequestContext.getUser();

            JSONObject param = new JSONObject();
            param.put("groupId", posInfo.getGroupId());
            param.put("orgId", posInfo.getOrgId());
            param.put("orderNo", orderNo);
            param.put("isPlatform", 0);
            param.put("acceptTime", TimeUtil.currentDateTime());
            param.put("actionBy", "ZC-POS");
            param.put("clientType", posInfo.getDeviceInfo().getClientType());
            param.put("clientIp", posInfo.getDeviceInfo().getIpAddress());
            param.put("deviceName", posInfo.getDeviceInfo().getDeviceName());
            param.put("operatorId", user.getAccountId());
            param.put("operatorName", user.getUserName());

            //调用订单中心打印回调接口
            String printCallBackUrl = CloudUrlInfo.Takeout.printCallBackUrl;
            try {
                if (i > 0) {
                    Thread.sleep(RETRY_INTERVAL_TIME);
                }
                log.info("-- 外卖接单 - 新增订单 - 回调打印: orderNo={}, 回调打印url={}, 参数={}", orderNo, printCallBackUrl, BaseUtil.toJSONString(param));
                JSONObject jsonObject = HttpClientUtil.doPostWithHeader(printCallBackUrl, param);
                log.info("-- 外卖接单 - 新增订单 - 回调打印 - result={}", JSON.toJSONString(jsonObject));
                if (jsonObject == null || jsonObject.isEmpty()) {
                    throw new BusinessException("0101010034");
                }
                boolean success = Boolean.TRUE.equals(jsonObject.getBoolean("success"));
                if (!success) {
                    log.error("-- 外卖接单 - 新增订单 - 回调打印 - 失败: orderNo={}", orderNo);
                }
                return;
            } catch (BusinessException e) {
                if ("0101010034".equals(e.getCode())) {
                    log.error("网络异常-打印回调");
                    // Equivalent to the >= test in the accept method, since i never exceeds
                    // RETRY_COUNT.
                    if (i == RETRY_COUNT) {
                        FailTaskRecords failTaskRecords = new FailTaskRecords();
                        failTaskRecords.setOrgId(posInfo.getOrgId());
                        failTaskRecords.setTaskParams(JSON.toJSONString(param));
                        failTaskRecords.setBusinessDate(BizBaseUtil.getBusinessDate());
                        failTaskRecords.setTaskType(FailTaskTypeEnum.PRINT_CALL_BACK.getCode());
                        failTaskRecords.setTaskUrl(printCallBackUrl);
                        failTaskRecords.setFailReason(e.getMsg());
                        try {
                            failTaskRecordsDao.deleteAndInsert(failTaskRecords);
                        } catch (SQLException sqlException) {
                            log.error("TakeoutCallOrderCenterService-pushCloudOrderPrintCallBack.create-error:", sqlException);
                        }
                    }
                } else {
                    // Unlike the accept method, other business codes do not end the loop. The call
                    // is repeated until attempts run out, and no failure record is written for
                    // them.
                    log.error("其他业务异常-pushCloudOrderPrintCallBack", e);
                }
                // This runs for every caught BusinessException, retryable or not, after the
                // branch-specific log above.
                log.error("-- 外卖接单 - 新增订单 - 回调打印 - 失败:", e);
            } catch (InterruptedException e) {
                log.error("-- 外卖接单 - 新增订单 - 回调打印 - InterruptedException:", e);
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    // ============================================处理订单完成==============================================================

    /**
     * 标记订单已完成
     */
    public JSONObject orderComplete(String orderViewId) {
        // This completion call has no retry and no failure record. An empty response throws the
        // same network code, 0101010034, straight to the caller.
        String orderCompleteUrl = CloudUrlInfo.Takeout.orderCompleteUrl;

        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        JSONObject requestBody = new JSONObject();
        requestBody.put("groupId", orgInfo.getGroupId());
        requestBody.put("orgId", orgInfo.getOrgId());
        requestBody.put("orderNo", orderViewId);

        log.info("-- 订单完成 - 调用订单中心url:{},参数:{}", orderCompleteUrl, BaseUtil.toJSONString(requestBody));
        JSONObject responseData = HttpClientUtil.doPostWithHeader(orderCompleteUrl, requestBody);

        if (responseData == null || responseData.isEmpty()) {
            throw new BusinessException("0101010034");
        }

        // The result of getBoolean is unboxed. A response that lacks the success key therefore
        // throws NullPointerException rather than BusinessException.
        if (!responseData.getBoolean("success")) {
            String code = responseData.getString("code");
            // 订单已完成时不再报错
            if ("030070005".equals(code)) {
                log.warn("-- 外卖接单 - 订单完成 - 订单已完成, 不再报错: orderNo={}", orderViewId);
                return responseData;
            } else {
                // Every other failure becomes a BusinessException carrying the server's code and
                // message.
                throw new BusinessException(responseData.getString("code"), responseData.getString("message"));
            }
        }

        return responseData;
    }

    // ============================================处理订单完成==============================================================

    /**
     * 外卖标记完成
     */
    public JSONObject completeOrder(String orderViewId) {
        // This variant also sends actionBy and isPlatform, and it has no exemption for an
        // already-completed order: any unsuccessful response throws.
        String completeOrderUrl = CloudUrlInfo.Takeout.completeOrderUrl;

        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        JSONObject body = new JSONObject();
        body.put("groupId", orgInfo.getGroupId());
        body.put("orgId", orgInfo.getOrgId());
        body.put("actionBy",  "ZC-POS");
        body.put("orderNo", orderViewId);
        body.put("isPlatform", YesNoEnum.NO.getCode());

        log.info("-- 外卖-订单完成 - 调用订单中心url:{},参数:{}", completeOrderUrl, BaseUtil.toJSONString(body));
        JSONObject responseData = HttpClientUtil.doPostWithHeader(completeOrderUrl, body);

        if (responseData == null || responseData.isEmpty()) {
            throw new BusinessException("0101010034");
        }

        if (!responseData.getBoolean("success")) {
            throw new BusinessException(responseData.getString("code"), responseData.getString("message"));
        }

        return responseData;
    }


}
