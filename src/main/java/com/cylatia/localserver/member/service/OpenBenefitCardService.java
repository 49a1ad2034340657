/*
 * Opens a member benefit card through the cloud member service and, for paid openings, queues a
 * benefit card ticket for printing. openBenefitCard returns null without calling the cloud when
 * the network is reported unavailable. Otherwise it posts the request with the POS channel,
 * converts the reply to OpenBenefitCardVo and copies its transaction order number onto the request
 * so the print task can show it.
 */
package com.cylatia.localserver.member.service;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.member.request.basic.OpenBenefitCardRequest;
import com.cylatia.localserver.member.vo.OpenBenefitCardVo;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * 开通会员权益卡
 */
public class OpenBenefitCardService {

    private static final Logger log = LoggerFactory.getLogger(OpenBenefitCardService.class);

    /**
     * Fetched from PosContext at construction, so MemberPrintService must already be registered by
     * then.
     */
    private final MemberPrintService memberPrintService = PosContext.getBean(MemberPrintService.class);

    public Object openBenefitCard(OpenBenefitCardRequest request) {
        if (!CacheUtil.isNetworkAvailable()) {
            return null;
        }
        Long groupId = BizBaseUtil.getOrgInfo().getGroupId();
        // The request is serialized to a JSON string and parsed back into a JSONObject, so channel
        // can be added without changing the request object itself.
        JSONObject jsonObject = JSON.parseObject(JSONObject.toJSONString(request), JSONObject.class);
        jsonObject.put("channel", ClientTypeEnum.POS.getType());
        // groupId is used only for the MDC log tag here; unlike the card transfer flow, it is not
        // added to the request body.
        MDC.put("groupId", String.valueOf(groupId));
        String cloudUrl = CloudUrlInfo.Member.getOpenBenefitCard;
        log.info("获取开通权益权益卡的url：{}，请求云端参数：{}", cloudUrl, BaseUtil.toJSONString(jsonObject));
        JSONObject response = HttpClientUtil.doPostWithHeader(cloudUrl, jsonObject);
        log.info("获取开通权益权益卡返回结果：{}", JSONObject.toJSONString(response));

        if (response == null || response.isEmpty()) {
            throw new BusinessException("0101010009");
        } else if (!response.getBoolean("success")) {
            throw new BusinessException(response.getString("code"), response.getString("message"));
        }
        OpenBenefitCardVo responseObject = BaseUtil.toJavaBean(response, OpenBenefitCardVo.class);
        // 设置流水号方便打印
        request.setTransOrderNo(responseObject.getTransOrderNo());
        // 打印权益卡单据
        printMemberBenefitCardTicket(request);
        return responseObject;
    }

    private void printMemberBenefitCardTicket(OpenBenefitCardRequest request) {
        // With no payment entries, no ticket is queued. Otherwise the print runs on the print
        // pool, and its exceptions are logged with their stack trace and never reach the caller.
        if (CollectionUtils.isEmpty(request.getPaymentInfos())) {
            return;
        }
        // 打印会员权益卡单据
        ThreadPoolConfig.printTaskThreadPool.execute(() -> {
            try {
                memberPrintService.memberBenefitCardPrint(request);
            } catch (Exception e) {
                log.error("-- 开通权益卡 - 打印会员权益卡单 - 打印异常: cardNo={}", request.getCardNo(), e);
            }
        });
    }

}
