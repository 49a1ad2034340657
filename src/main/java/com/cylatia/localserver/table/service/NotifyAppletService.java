/*
 * Posts table and order events from this local server to the applet endpoints in
 * CloudUrlInfo.Applet, with a bounded retry on each call. Every public method builds a JSON body
 * and sends it with HttpClientUtil.doPostWithHeader. It repeats while the caller-supplied
 * retryCount stays at or below RETRY_COUNT, sleeping RETRY_INTERVAL_TIME before every attempt
 * except one made with retryCount 0. Three of the methods only log a final failure.
 * appletCompleteQT also stores a FailTaskRecords row through the shared static DAO when its last
 * attempt fails with one specific error code.
 */
package com.cylatia.localserver.table.service;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.enums.FailTaskTypeEnum;
import com.cylatia.localserver.biz.common.request.AppletCallBackRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.dao.bizdao.FailTaskRecordsDao;
import com.cylatia.localserver.dao.po.FailTaskRecords;
import com.cylatia.localserver.dao.po.TableInfo;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * 通知小程序
 */
public class NotifyAppletService {

    private static final Logger log = LoggerFactory.getLogger(NotifyAppletService.class);

    /**
     * Shared by all instances; appletCompleteQT uses it to persist a failed completion call for
     * later handling.
     */
    static FailTaskRecordsDao failTaskRecordsDao=FailTaskRecordsDao.getInstance();

    /**
     * Highest retryCount value that still runs an attempt, so a caller starting at 0 gets up to 11
     * attempts.
     */
    private final static Integer RETRY_COUNT = 10;

    /**
     * Milliseconds passed to Thread.sleep between attempts.
     */
    private final static Integer RETRY_INTERVAL_TIME = 1000;


    /**
     * 订单处理完成回调小程序
     */
    public void handleAppletOrderCallBack(AppletCallBackRequest transferRequest, Integer retryCount) {
        // Starting from 0, attempts run with counts 0 through 10, with 10 one-second sleeps, so
        // about 10 seconds pass before giving up. Starting from 10, exactly one attempt runs,
        // after a sleep.
        while (retryCount <= RETRY_COUNT) {
            try {
                // The sleep is skipped only for a first call made with count 0, so a caller
                // passing a higher count always waits before its first try.
                if (retryCount > 0) {
                    Thread.sleep(RETRY_INTERVAL_TIME);
                }
                OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
                JSONObject reqParam = new JSONObject();
                reqParam.put("groupId", orgInfo.getGroupId());
                reqParam.put("orgId", orgInfo.getOrgId());
                reqParam.put("orderNo", transferRequest.getExtOrderNo());
                reqParam.put("tableBrand", transferRequest.getTableBrand());
                reqParam.put("ocOrderNo", transferRequest.getOrderNo());
                reqParam.put("message", transferRequest.getMessage());
                reqParam.put("orderDealStatus", transferRequest.getOrderDealStatus());
                reqParam.put("receivableAmount", transferRequest.getReceivableAmount());
                reqParam.put("serialNumber", transferRequest.getSerialNumber());
                reqParam.put("goodsBatchNo", transferRequest.getGoodsBatchNo());
                reqParam.put("confirmedOrder", transferRequest.getConfirmedOrder());
                // Tags the log lines written by this thread with the org's group id from this
                // point on.
                MDC.put("groupId", String.valueOf(orgInfo.getGroupId()));
                String url = CloudUrlInfo.Applet.orderHandleCallBackUrl;
                log.info("订单处理完回调url:{},参数:{}", url, BaseUtil.toJSONString(reqParam));
                JSONObject result = HttpClientUtil.doPostWithHeader(url, reqParam);
                log.info("订单处理完回调结果:{}",JSON.toJSONString(result));
                // A null, empty or unsuccessful response is logged and the loop goes on to the
                // next attempt.
                if(result ==null || result.isEmpty() || !result.getBoolean("success")){
                    log.error("orderHandleCallBack-call-applet-error:{}",JSON.toJSONString(result));
                    // At the last allowed count the failure is logged once more with the retry
                    // total; nothing else is recorded.
                    if(retryCount >= RETRY_COUNT){
                        log.error(RETRY_COUNT+" 次后-orderHandleCallBack{}",JSON.toJSONString(result));
                    }
                }else {
                    if (!result.getBoolean("success")) {
                        throw new BusinessException(result.getString("code"), result.getString("message"));
                    } else {
                        break;
                    }
                }
            } catch (Exception e) {
                // Every exception is logged by message only and the loop keeps retrying, so
                // callers never see a failure.
                log.error("orderHandleCallBack-sleep-error:{}",e.getMessage());
            } finally {
                // Runs on break as well, but the count is a local copy of the argument, so the
                // caller's value is unchanged.
                retryCount++;
            }
        }


    }

    public void appletChangeTable(TableInfo oldTableInfo, TableInfo newTableInfo, Integer retryCount) {
        // Uses the same retry rules as handleAppletOrderCallBack. The body carries the old and new
        // table codes as tableBrand fields and the org id of the new table.
        while (retryCount <= RETRY_COUNT) {
            try {
                if (retryCount > 0) {
                    Thread.sleep(RETRY_INTERVAL_TIME);
                }
                JSONObject reqParam = new JSONObject();
                reqParam.put("oldTableBrand", oldTableInfo.getTableCode());
                reqParam.put("orgId", newTableInfo.getOrgId());
                reqParam.put("newTableBrand", newTableInfo.getTableCode());
                // Log tagging uses the new table's group id, not the one from
                // BizBaseUtil.getOrgInfo.
                MDC.put("groupId", String.valueOf(newTableInfo.getGroupId()));
                String appletChangeTableUrl = CloudUrlInfo.Applet.appletChangeTableUrl;
                log.info("appletChangeTable-url:{},参数:{}", appletChangeTableUrl, BaseUtil.toJSONString(reqParam));
                JSONObject result = HttpClientUtil.doPostWithHeader(appletChangeTableUrl, reqParam);
                log.info("appletChangeTable:{}", JSON.toJSONString(result));
                if(result ==null || result.isEmpty() || !result.getBoolean("success")){
                    log.error("appletChangeTable-call-applet-error:{}",JSON.toJSONString(result));
                    if(retryCount >= RETRY_COUNT){
                        log.error(RETRY_COUNT+" 次后-appletChangeTable{}",JSON.toJSONString(result));
                    }
                }else {
                    if (!result.getBoolean("success")) {
                        throw new BusinessException(result.getString("code"), result.getString("message"));
                    }else {
                        break;
                    }
                }
            } catch (Exception e) {
                log.error("appletChangeTable-sleep-error:{}",e.getMessage());
            } finally {
                retryCount++;
            }
        }

    }

    /**
     * 完台
     */
    public void appletCompleteQT(TableInfo tableInfo, Integer retryCount) {
        while (retryCount <= RETRY_COUNT) {
            // The body is rebuilt each pass outside the try, so the catch block below can store it
            // in the failure record.
            JSONObject reqParam = new JSONObject();
            reqParam.put("groupId", tableInfo.getGroupId());
            reqParam.put("orgId", tableInfo.getOrgId());
            reqParam.put("tableBrand", tableInfo.getTableCode());
            String appletCompleteQTUrl = CloudUrlInfo.Applet.appletCompleteQTUrl;
            try {
                if (retryCount > 0) {
                    Thread.sleep(RETRY_INTERVAL_TIME);
                }
                log.info("appletCompleteQT-url:{},参数:{}", appletCompleteQTUrl, BaseUtil.toJSONString(reqParam));
                JSONObject result = HttpClientUtil.doPostWithHeader(appletCompleteQTUrl, reqParam);
                log.info("appletCompleteQT:{}", JSON.toJSONString(result));
                // A missing, empty or unsuccessful response is turned into a BusinessException, so
                // its code can decide below whether a failure record is kept.
                if (result == null || result.isEmpty() || !Boolean.TRUE.equals(result.getBoolean("success"))) {
                    throw new BusinessException(result == null ? null : result.getString("code"),
                            result == null ? null : result.getString("message"));
                }
                else {
                    break;
                }
            } catch (BusinessException e) {
                // Only this code leads to a saved failure record, and only on the last allowed
                // attempt. Any other business error is logged and retried until the count runs
                // out.
                if("0101010034".equals(e.getCode())){
                    log.error("网络异常-appletCompleteQT");
                    if(retryCount >= RETRY_COUNT){
                        // The record keeps the org, the JSON body, the business date, the QT task
                        // type, the URL and the error message, which together are enough to replay
                        // the call.
                        FailTaskRecords failTaskRecords=new FailTaskRecords();
                        failTaskRecords.setOrgId(tableInfo.getOrgId());
                        failTaskRecords.setTaskParams(JSON.toJSONString(reqParam));
                        failTaskRecords.setBusinessDate(BizBaseUtil.getBusinessDate());
                        failTaskRecords.setTaskType(FailTaskTypeEnum.QT.getCode());
                        failTaskRecords.setTaskUrl(appletCompleteQTUrl);
                        failTaskRecords.setFailReason(e.getMsg());
                        try {
                            // A database error here is logged and swallowed, so the loop still
                            // ends normally.
                            failTaskRecordsDao.deleteAndInsert(failTaskRecords);
                        } catch (SQLException ex) {
                            log.error("NotifyAppletService-appletCompleteQT.create-error:",ex);
                        }
                    }
                }else {
                    log.error("其他业务异常-appletCompleteQT",e);
                }
            } catch (InterruptedException e) {
                // An interrupted sleep is logged and the loop goes on. Any exception other than
                // these two leaves the method and reaches the caller once the finally block has
                // run.
                log.error("appletCompleteQT-sleep-error:{}",e.getMessage());
            } finally {
                retryCount++;
            }
        }
    }


    /**
     * 支付完成通知到小程序
     *
     * @param extOrderNo
     * @param tableBrand
     * @param retryCount
     */
    public void posPayAfterNotifyApplet(String extOrderNo, String tableBrand, Integer retryCount) {
        // Sends the payment-finished notice with the org's group and org ids, the table brand and
        // the external order number. It retries and logs exactly like handleAppletOrderCallBack.
        while (retryCount <= RETRY_COUNT) {
            try {
                if (retryCount > 0) {
                    Thread.sleep(RETRY_INTERVAL_TIME);
                }
                OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
                JSONObject reqParam = new JSONObject();
                reqParam.put("groupId", orgInfo.getGroupId());
                reqParam.put("orgId", orgInfo.getOrgId());
                reqParam.put("tableBrand", tableBrand);
                reqParam.put("orderNo", extOrderNo);
                MDC.put("groupId", String.valueOf(orgInfo.getGroupId()));
                String orderPayFinishNotifyAppletUrl = CloudUrlInfo.Applet.orderPayFinishNotifyAppletUrl;
                log.info("orderPayFinishNotifyAppletUrl-url:{},参数:{}", orderPayFinishNotifyAppletUrl, BaseUtil.toJSONString(reqParam));
                JSONObject result = HttpClientUtil.doPostWithHeader(orderPayFinishNotifyAppletUrl, reqParam);
                log.info("orderPayFinishNotifyAppletUrl:{}",JSON.toJSONString(result));
                if(result ==null || result.isEmpty() || !result.getBoolean("success")){
                    log.error("orderPayFinishNotifyAppletUrl-call-applet-error:{}",JSON.toJSONString(result));
                    if(retryCount >= RETRY_COUNT){
                        log.error(RETRY_COUNT+" 次后-posPayAfterNotifyApplet{}",JSON.toJSONString(result));
                    }
                }else {
                    if (!result.getBoolean("success")) {
                        throw new BusinessException(result.getString("code"), result.getString("message"));
                    } else {
                        break;
                    }
                }
            } catch (Exception e) {
                log.error("orderPayFinishNotifyAppletUrl-sleep-error:{}",e.getMessage());
            } finally {
                retryCount++;
            }
        }
    }

}
