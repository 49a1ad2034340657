/*
 * Creates an equity (benefit) sale order in the cloud marketing service and prints its slip. The
 * request is mapped to a DTO by MarketingEquityConvert and becomes the JSON body, with the POS
 * client type and the caller's IP added. The group id goes into the MDC for the request header.
 * The reply becomes an EquitySaleResponse whose transOrderNo is written back into the request
 * before the request is handed to printing.
 */
package com.cylatia.localserver.member.service;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.member.convert.MarketingEquityConvert;
import com.cylatia.localserver.member.request.equity.EquitySaleOrderRequest;
import com.cylatia.localserver.member.vo.EquitySaleResponse;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public class EquitySaleOrderService {

    private static final Logger log = LoggerFactory.getLogger(EquitySaleOrderService.class);

    private final MemberPrintService memberPrintService = PosContext.getBean(MemberPrintService.class);

    public EquitySaleResponse equitySaleOrder(EquitySaleOrderRequest request) {
        Long groupId = BizBaseUtil.getOrgInfo().getGroupId();

        // The converter decides which request fields reach the cloud; only clientType and clientIp
        // are added by hand.
        JSONObject params = (JSONObject) JSON.toJSON(MarketingEquityConvert.INSTANCE.toEquitySaleOrderDto(request));

        params.put("clientType", ClientTypeEnum.posClientType());
        // getReqHeader must not be null here, or building the body fails before any call is made.
        params.put("clientIp", request.getReqHeader().getIpAddress());
        // 设置请求云头部groupId
        MDC.put("groupId", String.valueOf(groupId));
        String url = CloudUrlInfo.Marketing.giftSaleOrderUrl;
        log.info("权益售卖生成订单的url：{}，请求云端参数：{}", url, BaseUtil.toJSONString(params));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, params);

        log.info("权益售卖生成订单返回结果：{}", JSONObject.toJSONString(result));

        if (result == null || result.isEmpty()) {
            throw new BusinessException("0101010009");
        }
        // A missing success key unboxes null and throws NullPointerException; a false flag throws
        // the cloud's code and message.
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }

        EquitySaleResponse sale = BaseUtil.toJavaBean(result, EquitySaleResponse.class);
        // This must happen before printing, because the print task reads the same request object
        // and needs the new order number.
        request.setTransOrderNo(sale.getTransOrderNo());
        // 打印会员权益售卖单据
        this.printMemberBenefitSellTicket(request);
        return sale;
    }

    /**
     * 打印会员权益包单
     */
    private void printMemberBenefitSellTicket(EquitySaleOrderRequest request) {
        // A null or empty paymentInfos list means no slip is printed, and the order is still
        // returned normally.
        if (CollectionUtils.isEmpty(request.getPaymentInfos())) {
            return;
        }
        // 线程池执行打印
        ThreadPoolConfig.printTaskThreadPool.execute(() -> {
            try {
                // The whole request is passed along, including the transOrderNo set above.
                memberPrintService.memberBenefitSellPrint(request);
            } catch (Exception e) {
                // The error is logged with cardNo and swallowed, so the created order is never
                // undone by a print failure.
                log.error("-- 创建权益售卖订单 - 打印会员权益包单 - 打印异常: cardNo={}", request.getCardNo(), e);
            }
        });
    }
}
