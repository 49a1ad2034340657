/*
 * Sends a member card transfer to the cloud member service and, once the cloud reports success,
 * queues a member operation ticket for printing. memberCardTransfer stamps the group id on the
 * request, posts it with both clientType and channel set to 1, and turns a missing, empty or
 * unsuccessful reply into a BusinessException. Only after that does it pass the same request to
 * printMemberOperateTicket, which runs on the shared print thread pool, so printing neither delays
 * nor fails the transfer.
 */
package com.cylatia.localserver.member.service;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.kaci.base.domain.BaseVo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.member.dto.MemberOperateDTO;
import com.cylatia.localserver.member.enums.MemberOperateTypeEnum;
import com.cylatia.localserver.member.request.operate.CardTransferInfoShopRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public class MemberCardTransferService {

    private static final Logger log = LoggerFactory.getLogger(MemberCardTransferService.class);

    /**
     * Looked up from PosContext when this service is built, so that bean must already be available
     * at construction.
     */
    private final MemberPrintService memberPrintService  = PosContext.getBean(MemberPrintService.class);

    public Object memberCardTransfer(CardTransferInfoShopRequest request) {
        Long groupId = BizBaseUtil.getOrgInfo().getGroupId();
        request.setGroupId(groupId);
        JSONObject jsonObject = (JSONObject) JSON.toJSON(request);
        Integer channel = 1;
        jsonObject.put("clientType", channel);
        jsonObject.put("channel", channel);
        // MDC is thread-local, so this groupId tag reaches log lines written on this thread only,
        // not those of the print task.
        MDC.put("groupId", String.valueOf(groupId));
        String cloudUrl = CloudUrlInfo.Member.memberCardTransfer;
        log.info("会员卡转让url:{}，请求云端参数:{}", cloudUrl, JSON.toJSONString(jsonObject));
        JSONObject response = HttpClientUtil.doPostWithHeader(cloudUrl, jsonObject);
        log.info("会员卡转让返回结果:{}", JSON.toJSONString(response));

        if (response == null || response.isEmpty()) {
            throw new BusinessException("0101010009");
        } else if (!Boolean.TRUE.equals(response.getBoolean("success"))) {
            throw new BusinessException(response.getString("code"), response.getString("message"));
        }
        // Reached only after a successful reply; it queues the task and returns at once, so the
        // reply is returned even if printing later fails.
        printMemberOperateTicket(request);
        return BaseUtil.toJavaBean(response, BaseVo.class);
    }

    private void printMemberOperateTicket(CardTransferInfoShopRequest request) {
        // 打印会员操作单
        ThreadPoolConfig.printTaskThreadPool.execute(() -> {
            try {
                String operateContent = String.format("将 %s 卡号的会员卡转入 %s 手机号中", request.getCardNo(), request.getTransferCustomerPhone());
                MemberOperateDTO requestDTO = LsBeanUtil.toBean(request, MemberOperateDTO.class);
                requestDTO.setOperateType(MemberOperateTypeEnum.MEMBER_CARD_TRANSFER.getDesc());
                requestDTO.setBusinessType(MemberOperateTypeEnum.MEMBER_CARD_TRANSFER.getDesc());
                requestDTO.setOperateContent(operateContent);
                requestDTO.setRemark(request.getCardRemark());
                requestDTO.setReqHeader(request.getReqHeader());
                memberPrintService.memberOperationPrint(requestDTO);
            } catch (Exception ex) {
                log.error("-- 会员卡转让 - 打印会员操作单 - 打印异常: cardId={}", request.getCardId());
            }
        });
    }
}
