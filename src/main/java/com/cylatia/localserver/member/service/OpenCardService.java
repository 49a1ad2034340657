/*
 * Forwards member card opening, and the check before it, from the local server to the cloud member
 * service by HTTP POST, tagging this thread's log context with the group id. Both calls convert
 * the request into a JSON body, log the request and the response, and turn an empty reply, or one
 * whose success flag is false, into a BusinessException. After a successful opening, the
 * cloud-assigned card id is written back onto the request and a ticket print is queued on the
 * print thread pool, so the caller gets its result without waiting for the printer, and print
 * errors are only logged.
 */
package com.cylatia.localserver.member.service;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.enums.pay.PaySubjectCategoryEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.member.convert.OpenCardConvert;
import com.cylatia.localserver.member.dto.OpenCardInfoDto;
import com.cylatia.localserver.member.request.basic.OpenCardRequest;
import com.cylatia.localserver.member.request.operate.OpenCardPreValidRequest;
import com.cylatia.localserver.member.vo.OpenCardVo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * 会员开卡.
 */
public class OpenCardService {

    private final static Logger log = LoggerFactory.getLogger(OpenCardService.class);

    /**
     * Looked up from PosContext once, when the service is constructed, and then used by the
     * background print tasks.
     */
    private final MemberPrintService memberPrintService = PosContext.getBean(MemberPrintService.class);

    /**
     * 开卡前校验.
     *
     * @param request 开卡前校验参数.
     * @return 云端返回结果
     */
    public Object openCardPreValid(OpenCardPreValidRequest request) {

        /* 参数初始化. */
        Long groupId = BizBaseUtil.getOrgInfo().getGroupId();
        // The request is mapped to a DTO and then to a JSONObject; the cast expects JSON.toJSON to
        // give an object, not an array or a scalar, for a bean.
        JSONObject postData = (JSONObject) JSON.toJSON(OpenCardConvert.INSTANCE.toOpenCardValidDto(request));

        // The group id goes into the MDC so the log lines for this cloud call carry it.
        MDC.put("groupId", String.valueOf(groupId));
        String url = CloudUrlInfo.Member.openCardPreValidUrl;
        log.info("会员卡开卡预校验的url：{}，请求云端参数：{}", url, BaseUtil.toJSONString(postData));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, postData);
        log.info("会员卡开卡预校验返回结果：{}", JSONObject.toJSONString(result));

        /* 结果判断. */
        if (result == null || result.isEmpty()) {
            // A null or empty reply gets a fixed local error code, because there is no cloud code
            // or message to pass on.
            throw new BusinessException("0101010009");
        }
        // For a reply that says it failed, the cloud's own code and message are passed on to the
        // caller.
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }

        return result;
    }

    /**
     * 用户开通会员卡.
     *
     * @param request 会员开通参数.
     * @return 开卡结果
     */
    public Object openCard(OpenCardRequest request) {

        /* 参数初始化. */
        Long groupId = BizBaseUtil.getOrgInfo().getGroupId();
        OpenCardInfoDto openCardInfoDto = OpenCardConvert.INSTANCE.toOpenCardDto(request);
        // The business date and the caller's IP from the request header are set after conversion,
        // so the cloud receives the local values.
        openCardInfoDto.setWorkDate(BizBaseUtil.getBusinessDate());
        openCardInfoDto.setClientIp(request.getReqHeader().getIpAddress());
        JSONObject postData = (JSONObject) JSON.toJSON(openCardInfoDto);

        MDC.put("groupId", String.valueOf(groupId));
        String url = CloudUrlInfo.Member.openCardUrl;
        log.info("用户开通会员卡的url：{}，请求云端参数：{}", url, BaseUtil.toJSONString(postData));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, postData);
        log.info("用户开通会员卡返回结果：{}", JSONObject.toJSONString(result));

        /* 结果判断. */
        if (result == null || result.isEmpty()) {
            throw new BusinessException("0101010009");
        }
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }
        // The successful reply is mapped to OpenCardVo; its bizId is the new card's id.
        OpenCardVo openCardVo = BaseUtil.toJavaBean(result, OpenCardVo.class);
        // 补充会员CardId, 用于打印流水单时使用
        request.setCardId(openCardVo.getBizId());

        // 会员开卡打印流水单 (除刷会员卡外)
        printMemberOpenCardTicket(request);
        // Unlike openCardPreValid, the typed view is returned, not the raw cloud JSON.
        return openCardVo;
    }

    /**
     * 会员开卡打印流水单.
     *
     * @param req 开卡信息
     */
    private void printMemberOpenCardTicket(OpenCardRequest req) {
        // 刷会员码支付时不打印开卡流水单
        if (PaySubjectCategoryEnum.SCAN_CARD_PAY.getCode().equals(req.getPaySubjectGroupCode())) {
            // Any other pay subject group code, null included, goes on to print, because equals is
            // called on the constant's code.
            return;
        }
        // The print runs on the shared print pool; this method returns at once, and the open is
        // not undone if printing fails.
        ThreadPoolConfig.printTaskThreadPool.execute(() -> {
            try {
                this.memberPrintService.memberOpenCardPrint(req);
            } catch (Exception e) {
                // The card number identifies the failed ticket. The exception is passed last so
                // SLF4J logs its stack trace.
                log.error("-- 会员开卡 - 打印会员开卡单 - 打印异常: cardNo={}", req.getCardNo(), e);
            }
        });
    }
}
