/*
 * Takes a JSON message whose "sql" text is either a query, a keyword command or a raw statement,
 * runs it against the local database or the cloud services, and posts a result object back to the
 * cloud return URL. operate parses the message, copies its messageId into one shared
 * ResDbMangerDto, and dispatches on the text's prefix to a private handler. Keyword handlers read
 * their argument from the text after the first "=". Handlers with their own try blocks write error
 * code "001" and a message into that shared object, and operate's own catch handles the rest. The
 * result is posted after every dispatch, whether it succeeded or failed.
 */
package com.cylatia.localserver.base.service.dbManager;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.j256.ormlite.dao.GenericRawResults;
import com.cylatia.localserver.base.service.cashPledge.SyncCashPledgeService;
import com.cylatia.localserver.base.service.kds.KDSBasicManagerService;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.OrderMasterBakDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.bizdao.ScreenMakeDao;
import com.cylatia.localserver.dao.bizdao.ScreenMakeDetailDao;
import com.cylatia.localserver.dao.po.ScreenMake;
import com.cylatia.localserver.dao.po.ScreenMakeDetail;
import com.cylatia.localserver.dao.po.kds.KDSMakeGetQuery;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DbManagerService {
    private static final Logger log = LoggerFactory.getLogger(DbManagerService.class);
    /**
     * DAO singletons are fetched when the service is built; orderMasterDao also runs the arbitrary
     * queries and statements, not only order-table work.
     */
    OrderMasterDao orderMasterDao = OrderMasterDao.getInstance();
    OrderMasterBakDao orderMasterBakDao = OrderMasterBakDao.getInstance();
    private final ScreenMakeDao screenMakeDao = ScreenMakeDao.getInstance();
    private final ScreenMakeDetailDao screenMakeDetailDao = ScreenMakeDetailDao.getInstance();
    /**
     * Beans are looked up in PosContext at construction time, so the context must be ready before
     * this service is created.
     */
    SyncCashPledgeService syncCashPledgeService = PosContext.getBean(SyncCashPledgeService.class);
    private final KDSBasicManagerService kdsBasicManagerService =
      PosContext.getBean(KDSBasicManagerService.class);

    /**
     * The response starts as success ("000") and is changed only by a failing branch, so a message
     * that matches a branch and raises nothing is reported as success.
     */
    public void operate(String content) {

        // 设置链路追踪ID
        MDCUtils.putTraceId();
        log.info("db manager message={}", content);

        ResDbMangerDto res = new ResDbMangerDto();

        try {
            // If parsing fails, the catch below runs before messageId is set, so the reply carries
            // no message id.
            ReqMessageDto reqMessageDto = JSON.parseObject(content, ReqMessageDto.class);
            res.setMessageId(reqMessageDto.getMessageId());

            // Only this branch trims leading whitespace; the keyword checks below do not, so "
            // ccWorkDate=..." falls through to the raw statement branch.
            if (reqMessageDto.getSql().trim().toLowerCase().startsWith("select")) {
                // Removes every semicolon, including any inside string literals, so the appended
                // limit cannot land after a statement terminator.
                reqMessageDto.setSql(reqMessageDto.getSql().replace(";", ""));
                // 已带 limit 子句的查询不再追加
                String limit = reqMessageDto.getSql().toLowerCase().matches("(?s).*\\blimit\\s+\\d+(\\s*(,|offset)\\s*\\d+)?\\s*") ? "" : "  limit 100";
                List<Map<String, Object>> resultList = getMaps(orderMasterDao.queryBySql(reqMessageDto.getSql() + limit));
                res.setResultList(resultList);
            } else if (reqMessageDto.getSql().toLowerCase().startsWith("syncPlatformWorkDate".toLowerCase())) {
                updatePlatformWorkDate(reqMessageDto, res);// 更新营业日
            } else if (reqMessageDto.getSql().toLowerCase().startsWith("reCalOrder".toLowerCase())) {
                reCalculateOrder(reqMessageDto, res);// 重新计算订单
            } else if (reqMessageDto.getSql().toLowerCase().startsWith("ccWorkDate".toLowerCase())) {
                updateCloudWorkDate(reqMessageDto, res);// 更新云端营业日
            } else if (reqMessageDto.getSql().toLowerCase().startsWith("kdsMakeUpload".toLowerCase())) {
                kdsScreenMakeUpload(reqMessageDto, res);// 上传KDS的制作数据
            } else if (reqMessageDto.getSql().toLowerCase().startsWith("syncCashPledge".toLowerCase())) {
                syncCashPledge(reqMessageDto);// 同步押金
            } else if (reqMessageDto.getSql().toLowerCase().startsWith("orgUnBind".toLowerCase())) {
                unBindOrg(reqMessageDto, res);// 解绑org
            } else if (reqMessageDto.getSql().toLowerCase().startsWith("kdsClearHistory".toLowerCase())) {
                // 清除KDS历史数据
                String[] parts = reqMessageDto.getSql().split("=");
                String value = parts.length > 1 ? parts[1].trim() : "";
                if (StringUtils.isEmpty(value)) {
                    value = "7"; // 未指定时默认为7
                }
                kdsBasicManagerService.deleteHistoryDataForDailySettlement(Long.valueOf(value));
            } else if (reqMessageDto.getSql().toLowerCase().startsWith("kdsRepairComplete".toLowerCase())) {
                // 变更厨房屏的状态
                String value = reqMessageDto.getSql().split("=")[1].trim();
                kdsBasicManagerService.updateScreenStatus(value);
            } else {
                // Any text that matches no prefix is executed as a statement, and resultList stays
                // null in the reply.
                orderMasterDao.executeSql(reqMessageDto.getSql());
            }

        } catch (Exception e) {
            log.error("db manager operate error", e);
            res.setCode("001");
            res.setMsg("db manager operate error:" + e.getMessage());
        }
        // Converting the DTO to a string and back turns it into the JSONObject the HTTP helper
        // expects.
        HttpClientUtil.doPostWithHeader(CloudUrlInfo.Basic.dbManagerReturnUrl, JSON.parseObject(JSON.toJSONString(res)));

    }

    /**
     * Builds one LinkedHashMap per row, so keys keep the query's column order; every value stays
     * the raw string from the result, and an empty result gives an empty list.
     */
    private List<Map<String, Object>> getMaps(GenericRawResults<String[]> rawResults) {
        final List<Map<String, Object>> resultList = new ArrayList<>();
        for (String[] resultArray : rawResults) {
            // we need to map each of the columns in the result into a map based on its name then add it to our list-results
            Map<String, Object> mappedResults = new LinkedHashMap<>();
            // get the column names from the raw results
            String[] columns = rawResults.getColumnNames();
            // Each row array is assumed to be at least as long as the column-name array.
            for (int colC = 0; colC < columns.length; colC++) {
                // get the value of the associated columns
                String value = resultArray[colC];
                // map the column-name to the value
                mappedResults.put(columns[colC], value);
            }
            // add our mapped results to the list
            resultList.add(mappedResults);
        }
        return resultList;
    }

    /**
     * Collects external order numbers for the given work date from both the master and the backup
     * order tables, then posts one work-date update per order to the takeout endpoint.
     */
    private void updatePlatformWorkDate(ReqMessageDto reqMessageDto, ResDbMangerDto res) {
        try {
            // The whole text is lowercased first; this does not change a numeric work date.
            String value = reqMessageDto.getSql().toLowerCase().split("=")[1].trim();
            OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
            List<String> extOrderNos = new ArrayList<>();
            List<String> masterExtOrderNos = orderMasterDao.listExtOrderNoByWorkDate(Long.valueOf(value));
            List<String> bakExtOrderNos = orderMasterBakDao.listExtOrderNoByWorkDate(Long.valueOf(value));
            extOrderNos.addAll(masterExtOrderNos);
            extOrderNos.addAll(bakExtOrderNos);

            // With no matching orders the method returns and the reply stays a success.
            if (CollectionUtils.isEmpty(extOrderNos)) {
                return;
            }
            log.info("MQTT - DBManager - syncPlatformWorkDate - extOrderNos={}", extOrderNos);

            // Responses are only logged and never checked; an exception partway through stops the
            // loop, and orders already posted keep their update.
            for (String extOrderNo : extOrderNos) {
                JSONObject paramMsg = new JSONObject();
                paramMsg.put("groupId", orgInfo.getGroupId());
                paramMsg.put("orgId", orgInfo.getOrgId());
                paramMsg.put("orderNo", extOrderNo);
                paramMsg.put("workDate", value);
                paramMsg.put("updateBy", "ZC-POS");
                JSONObject result = HttpClientUtil.doPostWithHeader(CloudUrlInfo.Takeout.updateWorkDateUrl, paramMsg);
                log.info("MQTT - DBManager - syncPlatformWorkDate - result={}", result);
            }
        } catch (Exception e) {
            log.error("MQTT - DBManager - syncPlatformWorkDate - error:", e);
            res.setCode("001");
            res.setMsg("MQTT - DBManager - syncPlatformWorkDate - error:" + e);
        }
    }

    /**
     * Sends the listed order numbers as one broadcast MQTT request. Because the text is lowercased
     * before splitting, "reCalOrder=A1,B2" produces the message ["a1","b2"].
     */
    public void reCalculateOrder(ReqMessageDto reqMessageDto, ResDbMangerDto res) {
        try {

            String value = reqMessageDto.getSql().toLowerCase().split("=")[1].trim();
            List<String> orderNos = Arrays.asList(value.split(","));
            OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
            ResendMqttDto resendMqttDto = new ResendMqttDto();
            resendMqttDto.setGroupId(orgInfo.getGroupId());
            resendMqttDto.setOrgId(orgInfo.getOrgId());
            resendMqttDto.setMessageId(8888888888899999L);
            resendMqttDto.setTimeStamp(System.currentTimeMillis());
            resendMqttDto.setTopic("kaci-boh-basic-topic");
            // The order numbers travel as a JSON array string in msg, and the DTO's orderNo field
            // stays null.
            resendMqttDto.setMsg(JSON.toJSONString(orderNos));

            String sendMqttBcMessageUrl = CloudUrlInfo.Basic.sendMqttBcMessage;
            HttpClientUtil.doPostWithHeader(sendMqttBcMessageUrl, JSON.parseObject(JSON.toJSONString(resendMqttDto)));
            log.info("db manager reCalculateOrder url={},dto={}", sendMqttBcMessageUrl, resendMqttDto);

        } catch (Exception e) {
            log.error("db manager reCalculateOrder error", e);
            res.setCode("001");
            res.setMsg("db manager reCalculateOrder error:" + e.getMessage());
        }
    }

    /**
     * Posts one work-date change for this organisation with updateType "1"; the cloud response is
     * logged but not checked for success.
     */
    public void updateCloudWorkDate(ReqMessageDto reqMessageDto, ResDbMangerDto res) {
        try {
            String value = reqMessageDto.getSql().toLowerCase().split("=")[1].trim();
            JSONObject paramMsg = new JSONObject();

            Long orgId = BizBaseUtil.getOrgInfo().getOrgId();
            paramMsg.put("groupId", BizBaseUtil.getOrgInfo().getGroupId());
            paramMsg.put("orgId", orgId);
            paramMsg.put("workDate", value);
            paramMsg.put("updateType", "1");
            JSONObject result = HttpClientUtil.doPostWithHeader(CloudUrlInfo.UploadBaseData.uploadWorkDateUrl, paramMsg);

            log.info("---------------------------------------- result:{}", JSON.toJSONString(result));

        } catch (Exception e) {
            log.error("db manager reCalculateOrder error", e);
            res.setCode("001");
            res.setMsg("db manager reCalculateOrder error:" + e.getMessage());
        }
    }
	
	/**
	 * For each make record on the given work date, loads its details by group, org and make id,
	 * adds them to the record's JSON and uploads it.
	 */
	public void kdsScreenMakeUpload(ReqMessageDto reqMessageDto, ResDbMangerDto res) {
        try {
            String kdsScreenMakeUrl = CloudUrlInfo.Basic.uploadKDSMakeScreenUrl;
            String value = reqMessageDto.getSql().toLowerCase().split("=")[1].trim();

            List<ScreenMake> screenMakes = screenMakeDao.queryMakeListByWorkDate(Long.parseLong(value));
            for (ScreenMake screenMake : screenMakes) {
                Long makeId = screenMake.getMakeId();
                KDSMakeGetQuery queryMakeDetailRequest = new KDSMakeGetQuery();
                queryMakeDetailRequest.setGroupId(BizBaseUtil.getOrgInfo().getGroupId());
                queryMakeDetailRequest.setOrgId(BizBaseUtil.getOrgInfo().getOrgId());
                queryMakeDetailRequest.setMakeId(makeId);
                List<ScreenMakeDetail> screenMakeDetails = screenMakeDetailDao.queryMakeDetailByMakeId(queryMakeDetailRequest);
                JSONObject makeJson = createScreenMake(screenMake);
                makeJson.put("makeDetailList", screenMakeDetails);
                JSONObject result = HttpClientUtil.doPostWithHeader(kdsScreenMakeUrl, makeJson);
                // A rejected upload throws, which ends the loop; records uploaded before it are
                // not rolled back, and the catch below reports "001".
                if (!result.getBoolean("success")) {
                    throw new BusinessException(result.getString("code"), result.getString("message"));
                }
            }
            
            // Logs the number of records found, which is not the number uploaded.
            log.info("---------------------------------------- result:{}", screenMakes.size());

        } catch (Exception e) {
            log.error("db manager reCalculateOrder error", e);
            res.setCode("001");
            res.setMsg("db manager reCalculateOrder error:" + e.getMessage());
        }
    }

    /**
     * Copies the record's fields into JSON keys named after its properties; the caller adds the
     * detail list under "makeDetailList".
     */
    private JSONObject createScreenMake(ScreenMake screenMake) {
        JSONObject makeJson = new JSONObject();
        makeJson.put("makeId", screenMake.getMakeId());
        makeJson.put("groupId", screenMake.getGroupId());
        makeJson.put("orgId", screenMake.getOrgId());
        makeJson.put("orgName", screenMake.getOrgName());
        makeJson.put("orderNo", screenMake.getOrderNo());
        makeJson.put("orderSource", screenMake.getOrderSource());
        makeJson.put("orderType", screenMake.getOrderType());
        makeJson.put("businessType", screenMake.getBusinessType());
        makeJson.put("platformType", screenMake.getPlatformType());
        makeJson.put("pickupCode", screenMake.getPickupCode());
        makeJson.put("tableBrand", screenMake.getTableBrand());
        makeJson.put("orderCreateTime", screenMake.getOrderCreateTime());
        makeJson.put("workDate", screenMake.getWorkDate());
        makeJson.put("makeStartTime", screenMake.getMakeStartTime());
        makeJson.put("makeFinishTime", screenMake.getMakeFinishTime());
        makeJson.put("makeStatus", screenMake.getMakeStatus());
        makeJson.put("expectDeliveryTime", screenMake.getExpectDeliveryTime());
        makeJson.put("remark", screenMake.getRemark());
        makeJson.put("revision", screenMake.getRevision());
        makeJson.put("isDel", screenMake.getIsDel());
        makeJson.put("createBy", screenMake.getCreateBy());
        makeJson.put("createTime", screenMake.getCreateTime());
        makeJson.put("updateBy", screenMake.getUpdateBy());
        makeJson.put("updateTime", screenMake.getUpdateTime());
        makeJson.put("serialNo", screenMake.getSerialNo());
        return makeJson;
    }

    /**
     * Has no catch of its own, so a missing "=", a non-numeric value or a SQLException reaches
     * operate's catch; the parsed number is passed with the fixed arguments 1 and 100.
     */
    public void syncCashPledge(ReqMessageDto reqMessageDto) throws SQLException {
        String value = reqMessageDto.getSql().toLowerCase().split("=")[1].trim();
        long latestConsumerNo = Long.parseLong(value);
        syncCashPledgeService.syncCashPledge(latestConsumerNo, 1, 100);
    }

    /**
     * The identify code keeps its original case. A failed response is accepted when its code is
     * "100000002", and a null or empty response is turned into a BusinessException.
     */
    public void unBindOrg(ReqMessageDto reqMessageDto, ResDbMangerDto res) {
        try {
            String value = reqMessageDto.getSql().split("=")[1].trim();
            String deviceUnbindUrl = CloudUrlInfo.Device.deviceUnbindUrl;
            JSONObject params = new JSONObject();
            params.put("identifyCode", value);

            JSONObject response = HttpClientUtil.doPostWithHeader(deviceUnbindUrl, params);

            if (response != null && !response.isEmpty()) {
                if (!response.getBoolean("success") && !response.getString("code").equals("100000002")) {
                    throw new BusinessException(response.getString("code"), response.getString("message"));
                }
            } else {
                throw new BusinessException("0101010034");
            }
        } catch (BusinessException e) {
            log.error("db manager unBindOrg error", e);
            res.setCode("001");
            res.setMsg("db manager unBindOrg error:" + e.getMessage());
        }
    }

}
