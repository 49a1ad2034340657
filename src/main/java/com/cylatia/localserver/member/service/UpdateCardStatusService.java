/*
 * Sends a member card status change to the cloud member service and, only when that succeeds,
 * queues an operation ticket print. The request becomes a DTO with asset type 1, is serialized,
 * and gets fixed clientType and channel values of 1 before the POST. An empty reply, or one whose
 * success flag is false, throws a BusinessException, so a failed change never prints. The print
 * task maps the operate type code to an enum and skips unknown codes; the ticket is built and
 * printed on the print thread pool, and failures are only logged.
 */
package com.cylatia.localserver.member.service;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.member.convert.UpdateCardStatusConvert;
import com.cylatia.localserver.member.dto.MemberOperateDTO;
import com.cylatia.localserver.member.dto.UpdateCardStatusDto;
import com.cylatia.localserver.member.enums.UpdateCardStatusOperateTypeEnum;
import com.cylatia.localserver.member.request.operate.UpdateCardStatusRequest;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * 修改会员卡的状态.
 */
public class UpdateCardStatusService {

    private final static Logger log = LoggerFactory.getLogger(UpdateCardStatusService.class);
    private final MemberPrintService memberPrintService = PosContext.getBean(MemberPrintService.class);

    /**
     * 修改会员卡状态.
     *
     * @param request 修改会员卡状态参数.
     * @return 云端返回结果
     */
    public Object updateCardStatus(UpdateCardStatusRequest request) {

        /* 参数初始化. */
        Long groupId = BizBaseUtil.getOrgInfo().getGroupId();
        UpdateCardStatusDto updateCardStatusDto = UpdateCardStatusConvert.INSTANCE.toUpdateStatusDto(request);
        // The asset type is set to 1 on every call, whatever the request carried.
        updateCardStatusDto.setAssetType(1);
        JSONObject postData = (JSONObject) JSON.toJSON(updateCardStatusDto);
        //添加固定参数[clientType,channel]
        postData.put("clientType", 1);
        postData.put("channel", 1);

        MDC.put("groupId", String.valueOf(groupId));
        String url = CloudUrlInfo.Member.updateCardStatusUrl;
        log.info("修改会员卡状态的url：{}，请求云端参数：{}", url, BaseUtil.toJSONString(postData));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, postData);
        log.info("修改会员卡状态返回结果：{}", JSONObject.toJSONString(result));

        /* 结果判断. */
        if (Objects.isNull(result) || result.isEmpty()) {
            // An absent or empty reply maps to a fixed local error code.
            throw new BusinessException("0101010009");
        }
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }

        // 会员操作打印流水单
        printMemeberOperateTicket(request);
        // The raw cloud reply is returned at once; the queued print is not awaited.
        return result;
    }

    /**
     * 会员操作打印流水单
     *
     * @param req 更新会员卡状态请求
     */
    private void printMemeberOperateTicket(UpdateCardStatusRequest req) {
        ThreadPoolConfig.printTaskThreadPool.execute(() -> {
            try {
                // 根据操作类型判断是否需要打印流水单
                UpdateCardStatusOperateTypeEnum operateType = UpdateCardStatusOperateTypeEnum.getByCode(req.getOperateType());
                // An operate type code with no matching enum gives null and ends the task quietly,
                // with no ticket.
                if (Objects.isNull(operateType)) {
                    return;
                }

                String operateContent = operateType.getOperateContent(req.getCardNo());
                // Fields with matching names are copied from the request. The operate type is then
                // replaced by the enum's parent, so the ticket shows the broader operation and not
                // the raw code.
                MemberOperateDTO operateDto = LsBeanUtil.toBean(req, MemberOperateDTO.class);
                operateDto.setOperateType(operateType.getParent());
                operateDto.setBusinessType(operateType.getDesc());
                operateDto.setOperateContent(operateContent);
                // The request header is set explicitly so the print service gets the caller's
                // header on the DTO.
                operateDto.setReqHeader(req.getReqHeader());

                // 会员操作打印流水单
                this.memberPrintService.memberOperationPrint(operateDto);

            } catch (Exception e) {
                // The card id is logged so the failed ticket can be traced, and the stack trace
                // follows.
                log.error("-- 修改会员卡状态 - 打印会员操作单 - 打印异常: cardId={}", req.getCardId(), e);
            }
        });
    }
}
