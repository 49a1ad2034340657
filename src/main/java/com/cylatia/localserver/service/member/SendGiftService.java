/*
 * Issues coupons to a member through the cloud promotion service and, once the call succeeds,
 * queues a member operation ticket on the print thread pool. A failed or empty cloud result throws
 * a BusinessException, and no ticket is printed. The ticket describes only the first gift in the
 * list and swallows print errors, so the caller's result does not depend on the printer.
 */
package com.cylatia.localserver.service.member;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.convert.MemberCustomerConvert;
import com.cylatia.localserver.member.dto.MemberOperateDTO;
import com.cylatia.localserver.member.enums.EffectTypeEnum;
import com.cylatia.localserver.member.enums.MemberOperateTypeEnum;
import com.cylatia.localserver.member.enums.UsableTypeEnum;
import com.cylatia.localserver.member.request.basic.SendGiftRequest;
import com.cylatia.localserver.member.service.MemberPrintService;

import java.math.RoundingMode;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public class SendGiftService {

    private static final Logger log = LoggerFactory.getLogger(SendGiftService.class);

    private final MemberPrintService memberPrintService = PosContext.getBean(MemberPrintService.class);


    /**
     * 手动发券
     */
    public Object sendGiftToCustomer(SendGiftRequest request) {
        Long groupId = request.getGroupId();
        // The request bean is converted to a JSONObject, and the fixed clientType and channel
        // values then overwrite any fields with the same names.
        JSONObject param = (JSONObject)JSON.toJSON(request);
        param.put("clientType", 1);
        param.put("channel", 1);
        MDC.put("groupId", String.valueOf(groupId));
        String sendGiftToCustomerUrl = CloudUrlInfo.Promotion.sendGiftToCustomerUrl;
        log.info("手动发券 url:{}，请求云端参数:{}", sendGiftToCustomerUrl, JSON.toJSONString(param));
        JSONObject resultObject = HttpClientUtil.doPostWithHeader(sendGiftToCustomerUrl, param);
        log.info("手动发券返回结果: url={}, result={}", sendGiftToCustomerUrl, JSON.toJSONString(resultObject));
        // 结果判断
        if (resultObject == null || resultObject.isEmpty()) {
            throw new BusinessException("0101010009");
        }

        // Unlike the member preference call, a missing success flag counts as failure here,
        // because only an explicit true passes.
        if (!Boolean.TRUE.equals(resultObject.getBoolean("success"))) {
            // 失败
            throw new BusinessException(resultObject.getString("code"), resultObject.getString("message"));
        }

        // 打印会员操作单
        printMemberOperateTicket(request);

        // A new empty Object is returned while the ticket may still be printing on another thread.
        return new Object();
    }


    /**
     * -- 打印会员操作单 --
     */
    private void printMemberOperateTicket(SendGiftRequest request) {
        // Without any gifts there is nothing to describe, so no ticket is queued.
        if (CollectionUtils.isEmpty(request.getGiftList())) {
            return;
        }

        // The task runs later on the shared print pool and catches its own exceptions, so a print
        // failure never reaches the caller or the pool thread.
        ThreadPoolConfig.printTaskThreadPool.execute(()->{
            try {
                // 取第1位
                SendGiftRequest.SendGiftInfoRequest gift = request.getGiftList().get(0);
                // 有效期类型描述
                String effectType = EffectTypeEnum.getDescByCode(gift.getEffectType());
                // 相对日期(存的单位是：天)
                String validUntilDayCount = EffectTypeEnum.RELATIVE.getCode().equals(gift.getEffectType()) ?
                        (gift.getGiftValidUntilDayCount() + "天") :
                        // 其他类型：生效日期 - 失效日期
                        (TimeUtil.dateTimeToDate(gift.getEffectTime()) + " - " + TimeUtil.dateTimeToDate(gift.getValidUntilDate()));
                // 生效类型描述
                String usableType =  UsableTypeEnum.getDescByCode(gift.getUsableType());
                // 0 为立即生效，否则 N 天后 或 N 小时后
                String giftEffectTimeHours = gift.getGiftEffectTimeHours().intValue() == 0 ?
                        "立即生效" :
                        (gift.getGiftEffectTimeHours() + (UsableTypeEnum.BY_DAY.getCode().equals(gift.getUsableType()) ? " 天后" : " 小时后"));
                // 金额，保留两位小数
                String giftRealValue = gift.getGiftRealValue().setScale(2, RoundingMode.HALF_UP).toPlainString();
                // 会员操作单内容
                String content = String.format("发放特价券，数量：%s ；有效期类型：%s ；有效期：%s ；生效类型：%s ；何时生效：%s ；核销时计入的实收金额：%s",
                        gift.getGiftCount(), effectType, validUntilDayCount, usableType, giftEffectTimeHours, giftRealValue);
                // The coupon issue description is passed as both of the first two constructor
                // arguments, and the formatted content is passed as the third.
                MemberOperateDTO operateDTO = new MemberOperateDTO(MemberOperateTypeEnum.MEMBER_COUPON_ISSUE.getDesc(),  MemberOperateTypeEnum.MEMBER_COUPON_ISSUE.getDesc(), content);
                MemberCustomerConvert.INSTANCE.updateOperate(request, operateDTO);
                memberPrintService.memberOperationPrint(operateDTO);
            } catch (Exception e) {
                // Only the card ID is logged, and the exception itself is not passed to the
                // logger.
                log.error("-- 会员发券 - 打印会员操作单 - 打印异常: cardId={}", request.getCardId());
            }
        });
    }

}
