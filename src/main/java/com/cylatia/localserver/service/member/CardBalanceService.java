/*
 * Transfers the balance of one member card to another through a cloud call and, once the cloud
 * reports success, prints a member operation ticket on a background pool. transBalance turns the
 * request into JSON and posts it. An empty reply or a reply with "success" false becomes a
 * BusinessException, and only after that does it hand the request to printMemberOperateTicket.
 * Printing runs after the result is already decided, so a print failure never changes the outcome
 * of the transfer.
 */
package com.cylatia.localserver.service.member;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.kaci.base.domain.BaseVo;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.convert.MemberCustomerConvert;
import com.cylatia.localserver.member.dto.MemberOperateDTO;
import com.cylatia.localserver.member.enums.MemberOperateTypeEnum;
import com.cylatia.localserver.member.request.operate.TransBalanceRequest;
import com.cylatia.localserver.member.service.MemberPrintService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 会员卡余额管理
 */
public class CardBalanceService {

    private static final Logger log = LoggerFactory.getLogger(CardBalanceService.class);

    /**
     * Looked up from PosContext when this service is constructed, so the print bean must already
     * be registered at that point.
     */
    private final MemberPrintService memberPrintService = PosContext.getBean(MemberPrintService.class);

    /**
     * 会员卡余额转让
     */
    public Object transBalance(TransBalanceRequest transBalanceRequest) {
        // 组装云端请求参数
        JSONObject paramObj = JSON.parseObject(JSONObject.toJSONString(transBalanceRequest), JSONObject.class);
        // 备注使用请求中的卡备注
        paramObj.put("remark", transBalanceRequest.getCardRemark());
        // 请求云端
        JSONObject resultObject = HttpClientUtil.doPostWithHeader(CloudUrlInfo.Member.transBalance, paramObj);
        // A null or empty reply is treated as a failure with a fixed error code before "success"
        // is read.
        if (resultObject == null || resultObject.isEmpty()) {
            throw new BusinessException("0101010009");
        }
        // 判断结果
        if (!resultObject.getBoolean("success")) {
            // The cloud's own code and message are passed on to the caller, and the print step
            // below is skipped.
            throw new BusinessException(resultObject.getString("code"), resultObject.getString("message"));
        }

        // 余额转让成功打印
        printMemberOperateTicket(transBalanceRequest);


        return BaseUtil.toJavaBean(resultObject, BaseVo.class);
    }


    /**
     * 打印会员操作单 会员卡余额转让
     *
     * @param transBalanceRequest
     */
    private void printMemberOperateTicket(TransBalanceRequest transBalanceRequest) {
        // 打印
        ThreadPoolConfig.printTaskThreadPool.execute(() -> {
            try {
                // The ticket text names the source and target card numbers taken from the request,
                // not from the cloud reply.
                String operateContent = String.format("将会员卡 %s 内的余额转让至会员卡 %s", transBalanceRequest.getCardNoFrom(), transBalanceRequest.getCardNoTo());
                // 会员操作单请求参数
                MemberOperateDTO memberOperateDTO = new MemberOperateDTO(MemberOperateTypeEnum.CARD_BALANCE_TRANSFER.getDesc(), MemberOperateTypeEnum.CARD_BALANCE_TRANSFER.getDesc(),  operateContent);
                // 将请求信息补充到操作单参数中
                MemberCustomerConvert.INSTANCE.updateMemberOperateDTO(transBalanceRequest, memberOperateDTO);
                // 打印会员操作单
                memberPrintService.memberOperationPrint(memberOperateDTO);
            } catch (Exception e) {
                // Exceptions from building or printing the ticket are caught inside the pooled
                // task and only logged with the source card id. The transfer has already succeeded
                // by then, and nothing reaches the caller.
                log.error("-- 会员卡转账 - 打印会员操作单 - 打印异常: cardId={}", transBalanceRequest.getCardIdFrom());
            }
        });
    }

}
