/*
 * Answers an order amount check request. checkData parses the JSON body and dispatches by
 * checkType to a handler in strategyMap, where only type 1, checkPayInfo, is registered.
 * checkPayInfo queries pay amounts by pay subject code for the requested sale-date or work-date
 * range. It wraps the rows together with a copy of the request and posts the result to the report
 * check URL through doPostWithHeader.
 */
package com.cylatia.localserver.service.report;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.dao.bizdao.OrderPayBakDao;
import com.cylatia.localserver.dao.po.report.ReportCheckDataPo;
import com.cylatia.localserver.dto.ordercheck.OrderAmountCheckDTO;
import com.cylatia.localserver.dto.ordercheck.PayInfoCheckDTO;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @description 订单金额数据校验 Service
 **/
public class OrderAmountCheckService {
    private static final Logger log = LoggerFactory.getLogger(OrderAmountCheckService.class);
    private OrderPayBakDao orderPayDao = OrderPayBakDao.getInstance();
    /**
     * Keys are checkType values; the map is filled in the constructor, so every instance has its
     * own.
     */
    private final Map<Integer, Consumer<JSONObject>> strategyMap = new HashMap<>();

    public OrderAmountCheckService() {
        strategyMap.put(1, this::checkPayInfo);
    }

    /**
     * A checkType with no entry gives null from the map, and the resulting exception is caught and
     * logged like a parse failure, so nothing is posted back.
     */
    public void checkData(String body) {
        MDCUtils.putTraceId();
        try {
            JSONObject jsonObject = JSON.parseObject(body);
            Integer checkType =jsonObject.getInteger("checkType");
            strategyMap.get(checkType).accept(jsonObject);
        }catch (Exception e){
            log.error("mqtt checkData :", e);
        }
    }

    private void checkPayInfo(JSONObject jsonObject) {
        OrderAmountCheckDTO sendDTO = new OrderAmountCheckDTO();
        sendDTO.setCheckType(1);
        sendDTO.setRequest(JSON.parseObject(jsonObject.toString(), OrderAmountCheckDTO.OrderAmountCheckRequest.class));

        try {
            ReportCheckDataPo checkDataPo = new ReportCheckDataPo();
            // flag 1 makes stime and etime a sale-date range; any other value, including a missing
            // flag, makes them a work-date range.
            if (Objects.equals(jsonObject.getInteger("flag"), 1)) {
                checkDataPo.setSSaleDate(jsonObject.getLong("stime"));
                checkDataPo.setESaleDate(jsonObject.getLong("etime"));
            } else {
                checkDataPo.setSWorkDate(jsonObject.getLong("stime"));
                checkDataPo.setEWorkDate(jsonObject.getLong("etime"));
            }
            checkDataPo.setPaySubjectCode(jsonObject.getString("paySubjectCode"));

            List<String[]> payAmountBySubjectCode = orderPayDao.getPayAmountBySubjectCode(checkDataPo);
            List<PayInfoCheckDTO> payInfoCheckDTOList = Lists.newArrayList();
            // A null result counts as no rows; each row needs seven columns, the sixth a decimal
            // amount.
            for (String[] data : Optional.ofNullable(payAmountBySubjectCode).orElse(Lists.newArrayList())) {
                payInfoCheckDTOList.add(PayInfoCheckDTO.of(data[0],data[1],data[2],data[3],data[4],new BigDecimal(data[5]),data[6]));
            }

            sendDTO.setDataList(payInfoCheckDTOList);
        }catch (SQLException e){
            log.error("act=checkPayInfo_error body={}", jsonObject, e);
            sendDTO.setSuccess(false);
            sendDTO.setErrorMsg(e.getMessage());
        }
        // Runs after both success and SQL failure, so either case posts a reply.
        doPostWithHeader(sendDTO);
    }

    private boolean doPostWithHeader(OrderAmountCheckDTO sendDTO) {
        JSONObject body = JSONObject.parseObject(JSON.toJSONString(sendDTO));
        log.info("act=OrderAmountCheckService_doPostWithHeader_start dto={}", JSON.toJSONString(sendDTO));
        JSONObject result = HttpClientUtil.doPostWithHeader(CloudUrlInfo.Report.ORDER_AMOUNT_CHECK_URL, body);
        log.info("act=OrderAmountCheckService_doPostWithHeader_end result={}", result);
        // True only when a non-empty result has success true; checkPayInfo ignores the value.
        return result != null && !result.isEmpty() && result.getBoolean("success");
    }
}
