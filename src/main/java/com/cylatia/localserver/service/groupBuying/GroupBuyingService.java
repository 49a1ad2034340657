/*
 * Consumes group-buying platform coupons through a cloud endpoint and follows up with background
 * status queries. platformCouponHandler posts the consume request and hands the reply to
 * consumeHandler, which returns the first result on status 2 or 1 and throws on failure. A missing
 * or failed reply, or status 1, makes scheduleQuery post queryCertificate to the shared scheduled
 * pool two seconds later. queryCertificate queries by certificate number and feeds its reply back
 * into consumeHandler. The chain repeats until a final status, an exception, or maxTry queries,
 * counted by one AtomicInteger shared through the chain.
 */
package com.cylatia.localserver.service.groupBuying;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.dto.groupBuying.CertificateConsumeDetailDto;
import com.cylatia.localserver.biz.common.dto.groupBuying.CertificateConsumeDto;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.vo.ConsumeResponse;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.order.request.groupBuying.CertificateDto;
import com.cylatia.localserver.order.request.groupBuying.CertificateQueryDto;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * 类的介绍: 团购
 **/
public class GroupBuyingService {

    private final static Logger log = LoggerFactory.getLogger(GroupBuyingService.class);
    /**
     * Holds the single pending follow-up query of this instance. Scheduling a new one cancels it,
     * so concurrent consumes on one instance replace each other's queries.
     */
    private ScheduledFuture<?> scheduledFuture;
    final int maxTry;

    public GroupBuyingService() {
        this.maxTry = 10;
    }

    public ConsumeResponse platformCouponHandler(CertificateConsumeDto certificateConsumeDto) {
        try {
            JSONObject requestBody = (JSONObject)JSON.toJSON(certificateConsumeDto);
            MDC.put("groupId", String.valueOf(BizBaseUtil.getOrgInfo().getGroupId()));
            //核销券
            String url = CloudUrlInfo.GroupBuying.couponConsumeUrl;
            log.info("营销执行：平台券核销的url：{}，请求参数：{}", url, JSON.toJSONString(requestBody));
            JSONObject response = HttpClientUtil.doPostWithHeader(url, requestBody);
            log.info("营销执行：平台券核销返回结果：{}", JSON.toJSONString(response));
            // A reply with success false is thrown here and caught by the handler below, so its
            // code decides between rethrowing and polling. A null reply skips this and reaches
            // consumeHandler, which schedules a query and returns null.
            if (response != null && !response.getBoolean("success")) {
                throw new BusinessException(response.getString("code"), response.getString("message"));

            } else {
                return this.consumeHandler(certificateConsumeDto, response, new AtomicInteger(0));
            }

        } catch (BusinessException e) {
            log.error("couponConsume--->errorCode：{}，errorMsg：{}", e.getCode(), e.getMsg());
            // Only this error code is treated as an unknown outcome: the caller gets null, and the
            // result is polled in the background with a fresh counter starting at 0.
            if (!"0101010034".equals(e.getCode())) {
                throw new BusinessException(e.getCode(), e.getMessage());
            } else {
                return this.consumeHandler(certificateConsumeDto, null, new AtomicInteger(0));
            }
        }
    }

    /**
     * Handles a consume or query reply. On a missing or failed reply it schedules a query two
     * seconds later, before the reply is checked. Status 2 returns, status 1 schedules another query
     * two seconds later and then returns the reply, and any other status throws.
     */
    private ConsumeResponse consumeHandler(CertificateConsumeDto certificateConsumeDto, JSONObject response, AtomicInteger times) {
        if (response == null || !response.getBoolean("success")) {
            scheduleQuery(certificateConsumeDto, times);
        }

        if (response == null) {
            return null;
        }
        if (!response.getBoolean("success")) {
            log.info("券核销请求失败：{}", response.toJSONString());
            throw new BusinessException(response.getString("code"), response.getString("message"));
        } else {
            // Only the first entry of the list field is examined, even when several certificates
            // were consumed.
            List<ConsumeResponse> consumeResponseList = BaseUtil.toJavaBeanList(response.getString("list"), ConsumeResponse.class);
            if (CollectionUtils.isEmpty(consumeResponseList)) {
                throw new BusinessException("0101010966");
            } else {
                ConsumeResponse consumeResponse = consumeResponseList.get(0);
                if (!consumeResponse.getSuccess()) {
                    log.info("券核销返回失败，原因：{}", consumeResponse.getMessage());
                    throw new BusinessException("0101010958");
                } else {
                    Integer certificateStatus = consumeResponse.getCertificateStatus();
                    if (certificateStatus.intValue() == 2) {
                        return consumeResponse;
                    } else if (certificateStatus.intValue() == 1) {
                        scheduleQuery(certificateConsumeDto, times);
                        return consumeResponse;
                    } else {
                        log.info("券核销状态失败，原因：{}", consumeResponse.getMessage());
                        throw new BusinessException("0101010967");
                    }
                }
            }
        }
    }

    /**
     * Schedules a query of the consume result two seconds later, in place of one still pending.
     */
    private void scheduleQuery(CertificateConsumeDto certificateConsumeDto, AtomicInteger times) {
        if (this.scheduledFuture != null && !this.scheduledFuture.isCancelled()) {
            // cancel(false) lets a query that is already running finish; only one not yet started
            // is dropped.
            this.scheduledFuture.cancel(false);
        }

        // Exceptions from the background query, including the maxTry and status failures, are only
        // logged. consumeHandler's result there is discarded, so nothing reports the background
        // outcome to the original caller.
        this.scheduledFuture = ThreadPoolConfig.taskScheduledThreadPool.schedule(() -> {
            try {
                this.queryCertificate(certificateConsumeDto, times);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }

        }, 2L, TimeUnit.SECONDS);
    }

    private void queryCertificate(CertificateConsumeDto certificateConsumeDto, AtomicInteger times) {
        // getAndIncrement checks the old value: calls see 0 through 9 and run ten queries, and the
        // eleventh call throws. The message argument is the literal 10 rather than maxTry.
        if (times.getAndIncrement() >= this.maxTry) {
            String msg = MessagesProperties.getMessage("0101010923", new Object[]{10, "次"});
            throw new BusinessException("0101010923", msg);
        } else {
            // This is logged after the increment, so the first query logs 1.
            log.info("第{}次查询券核销结果", times.get());
            List<CertificateConsumeDetailDto> list = certificateConsumeDto.getConsumeDetaiList();
            // With no consume details, nothing is queried and no further query is scheduled, which
            // ends the chain.
            if (CollectionUtils.isEmpty(list)) {
                return;
            }

            List<CertificateDto> certificateDtoList = list.stream().map((d) -> {
                CertificateDto certificateDto = new CertificateDto();
                certificateDto.setCertificateNo(d.getCertificateNo());
                return certificateDto;
            }).collect(Collectors.toList());
            CertificateQueryDto certificateQueryDto = new CertificateQueryDto();
            certificateQueryDto.setCertificateList(certificateDtoList);
            JSONObject requestBody = (JSONObject)JSON.toJSON(certificateQueryDto);

            // MDC is per thread, and this runs on a scheduler thread, so the group id is set again
            // here for the logs.
            MDC.put("groupId", String.valueOf(BizBaseUtil.getOrgInfo().getGroupId()));
            //查询团购券
            String url = CloudUrlInfo.GroupBuying.queryCertificateUrl;
            log.info("团购券核销查询的url：{}，请求参数：{}", url,  JSON.toJSONString(requestBody));
            JSONObject response = HttpClientUtil.doPostWithHeader(url, requestBody);
            log.info("团购券核销查询返回结果：{}", JSON.toJSONString(response));
            this.consumeHandler(certificateConsumeDto, response, times);
        }
    }
}
