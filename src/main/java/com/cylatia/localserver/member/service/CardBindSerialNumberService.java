/*
 * Binds a physical card serial number to a member card through the cloud. The request bean is
 * turned into JSON, clientType and channel are both set to 1, and the group id is put into the MDC
 * for the request header. Here the group id comes from the request itself, not from org info. Only
 * after the cloud reports success is the operation slip handed to the shared print thread pool,
 * and the result is mapped to BaseVo. A print failure is only logged and never changes the
 * returned result.
 */
package com.cylatia.localserver.member.service;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.kaci.base.domain.BaseVo;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.member.dto.MemberOperateDTO;
import com.cylatia.localserver.member.enums.MemberOperateTypeEnum;
import com.cylatia.localserver.member.request.operate.CardBindSerialNumberRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * 物理卡绑定物理卡号
 */
public class CardBindSerialNumberService {

    private static final Logger log = LoggerFactory.getLogger(CardBindSerialNumberService.class);

    private final MemberPrintService memberPrintService = PosContext.getBean(MemberPrintService.class);

    public Object cardBindSerialNumber(CardBindSerialNumberRequest request) {
        // JSON.toJSON turns a bean into a JSONObject; the cast depends on the request being a
        // plain bean and not a collection or scalar.
        JSONObject params = (JSONObject) JSON.toJSON(request);
        // The same value 1 fills both clientType and channel.
        Integer defaultType = 1;
        params.put("clientType", defaultType);
        params.put("channel", defaultType);
        // 设置请求云头部groupId
        MDC.put("groupId", String.valueOf(request.getGroupId()));
        String url = CloudUrlInfo.Member.cardBindSerialNumber;
        log.info("会员卡绑定物理卡号url:{}，请求云端参数:{}", url, JSON.toJSONString(params));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, params);

        log.info("会员卡绑定物理卡号url:{}，返回结果:{}", url, JSON.toJSONString(result));

        if (result == null || result.isEmpty()) {
            throw new BusinessException("0101010009");
        }
        // getBoolean gives a Boolean that is unboxed here, so a reply with no success key throws
        // NullPointerException instead of BusinessException.
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }
        // 打印会员操作单据
        this.printMemberOperateTicket(request);
        // Printing was already queued, so the mapped result goes back at once without waiting for
        // the slip.
        return BaseUtil.toJavaBean(result, BaseVo.class);
    }

    /**
     * 打印会员操作单据
     *
     * @param request
     */
    private void printMemberOperateTicket(CardBindSerialNumberRequest request) {
        // 线程池执行打印
        ThreadPoolConfig.printTaskThreadPool.execute(() -> {
            // The task runs later on a pool thread and reads the request then, after
            // cardBindSerialNumber has returned.
            try {
                String operateContent = String.format("给 %s 卡号会员绑定实体卡，物理卡号： %s", request.getCardNo(), request.getCardSerialNumber());
                // Fields that match by name are copied from the request into the DTO; the lines
                // below then set the operation fields.
                MemberOperateDTO dto = LsBeanUtil.toBean(request, MemberOperateDTO.class);
                // The operation type and the business type both get the same enum description.
                dto.setOperateType(MemberOperateTypeEnum.PHYSICAL_CARD_BIND.getDesc());
                dto.setBusinessType(MemberOperateTypeEnum.PHYSICAL_CARD_BIND.getDesc());
                dto.setOperateContent(operateContent);
                dto.setReqHeader(request.getReqHeader());
                memberPrintService.memberOperationPrint(dto);
            } catch (Exception e) {
                // The exception is caught and logged with cardId, so a printer error never reaches
                // the caller, whose bind has already succeeded.
                log.error("-- 实体卡绑定 - 打印会员操作单 - 打印异常: cardId={}", request.getCardId(), e);
            }
        });
    }
}
