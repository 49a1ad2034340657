/*
 * Fetches equity-sale activities, one activity's detail, and refunds from the cloud marketing
 * service for the current store group. Each of the three public methods follows the same path:
 * read the group id from the logged-in org, convert the request through MarketingEquityConvert
 * into a JSONObject, put the group id in the logging MDC, POST to a fixed CloudUrlInfo.Marketing
 * URL, and check the reply before mapping it to a response bean. The detail call also fills in
 * each gift's effective and expiry times in place before returning. The methods share no instance
 * state, so they can be called in any order.
 */
package com.cylatia.localserver.member.service;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.member.convert.MarketingEquityConvert;
import com.cylatia.localserver.member.enums.UsableTypeEnum;
import com.cylatia.localserver.member.request.equity.EquitySaleRefundRequest;
import com.cylatia.localserver.member.request.equity.GetEquitySaleDetailRequest;
import com.cylatia.localserver.member.request.equity.GetEquitySaleListRequest;
import com.cylatia.localserver.member.vo.EquitySaleDetailResponse;
import com.cylatia.localserver.member.vo.EquitySaleGiftVo;
import com.cylatia.localserver.member.vo.EquitySaleListResponse;
import com.cylatia.localserver.member.vo.EquitySaleRefundResponse;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * Stateless apart from the static logger; each call builds its own request and reads the group id
 * afresh from BizBaseUtil.getOrgInfo().
 */
public class MarketingEquitySaleService {

    private static final Logger log = LoggerFactory.getLogger(MarketingEquitySaleService.class);

    /**
     * 获取权益售卖列表
     *
     * @param request 获取权益售卖列表
     * @return {@link List }<{@link EquitySaleListResponse }> 权益售卖活动数据列表
     */
    public List<EquitySaleListResponse> getEquitySaleList(GetEquitySaleListRequest request) {
        //获取当前登录的门店集团编码
        Long groupId = BizBaseUtil.getOrgInfo().getGroupId();

        //转与云端交互的对象
        JSONObject jsonObject = (JSONObject) JSON.toJSON(MarketingEquityConvert.INSTANCE.toEquitySaleListDto(request));

        //日志上下文中记录集团编码
        MDC.put("groupId", String.valueOf(groupId));

        //请求云端
        String url = CloudUrlInfo.Marketing.giftSaleListUrl;
        // The groupId MDC entry set just before this is attached to this and the following log
        // lines, so every cloud call can be traced per group.
        log.info("查询权益售卖列表的url：{}，请求云端参数：{}", url, BaseUtil.toJSONString(jsonObject));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, jsonObject);
        log.info("查询权益售卖列表返回结果：{}", JSONObject.toJSONString(result));

        //返回校验
        if (result == null || result.isEmpty()) {
            // A null or empty reply is turned into a BusinessException carrying only the fixed
            // error code, with no message from the cloud.
            throw new BusinessException("0101010009");
        }
        // A reply that arrived but reports failure is rethrown with the cloud's own code and
        // message, so callers see the remote reason unchanged.
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }

        //返回值处理
        return BaseUtil.toJavaBeanList(result.getString("list"), EquitySaleListResponse.class);
    }

    /**
     * 获取权益售卖活动详情
     *
     * @param request 获取权益售卖活动详情
     * @return {@link EquitySaleDetailResponse } 权益售卖活动详情
     */
    public EquitySaleDetailResponse equitySaleDetail(GetEquitySaleDetailRequest request) {
        //获取当前登录的门店集团编码
        Long groupId = BizBaseUtil.getOrgInfo().getGroupId();

        //转与云端交互的对象
        JSONObject jsonObject = (JSONObject) JSON.toJSON(MarketingEquityConvert.INSTANCE.toEquitySaleDetailDto(request));

        //日志上下文中记录集团编码
        MDC.put("groupId", String.valueOf(groupId));

        //请求云端
        String url = CloudUrlInfo.Marketing.giftSaleDetailUrl;
        // Same request, logging and checking pattern as the list query, but against the detail
        // URL; the whole reply object, not a "list" field, is mapped below.
        log.info("获取权益售卖活动详情的url：{}，请求云端参数：{}", url, BaseUtil.toJSONString(jsonObject));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, jsonObject);
        log.info("获取权益售卖活动详情返回结果：{}", JSONObject.toJSONString(result));

        //返回校验
        if (result == null || result.isEmpty()) {
            // An empty or missing reply fails with the same error code as the list and refund
            // calls.
            throw new BusinessException("0101010009");
        }
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }

        //返回结果处理
        EquitySaleDetailResponse equitySaleDetailResponse = BaseUtil.toJavaBean(result, EquitySaleDetailResponse.class);

        //权益字段处理
        List<EquitySaleGiftVo> gifts = equitySaleDetailResponse.getGifts();
        // Each gift is adjusted in place on the response object. Inside the lambda, return only
        // ends the work for the current gift and moves on to the next one.
        gifts.forEach(equitySaleGiftVo -> {
            // 权益类型为 7 时特殊处理
            if (equitySaleGiftVo.getGiftType() == 7) {
                // 权益生效日期，取活动的开始日期
                equitySaleGiftVo.setEffectTime(Long.parseLong(equitySaleDetailResponse.getMarketingStartDate() + "000000"));
                // 权益失效日期，取活动的结束日期
                equitySaleGiftVo.setValidUntilDate(Long.parseLong(equitySaleDetailResponse.getMarketingEndDate() + "235959"));
                // Type 7 gifts take their validity from the activity itself: the date digits get
                // 000000 appended for the start and 235959 for the end, giving a whole-day range
                // as a single long.
                return;
            }

            //判断截止失效日期
            if (equitySaleGiftVo.getValidUntilDate() != null && equitySaleGiftVo.getValidUntilDate() != 0L) {
                // A nonzero expiry already sent by the cloud is kept as is; only a null or 0 value
                // is computed below.
                return;
            }

            //若失效日期不存在，则根据 有效天数+生效时间 算出有效期末
            LocalDateTime now = LocalDateTime.now();
            // giftEffectTimeHours counts hours only for usableType BY_HOUR; otherwise it counts days.
            long effectDayOffset = UsableTypeEnum.BY_HOUR.getCode().equals(equitySaleGiftVo.getUsableType())
                    ? ChronoUnit.DAYS.between(now.toLocalDate(), now.plusHours(equitySaleGiftVo.getGiftEffectTimeHours()).toLocalDate())
                    : equitySaleGiftVo.getGiftEffectTimeHours();
            // Worked example with a day count of 7: for a BY_HOUR gift with 30 effect hours at
            // 22:00, now plus 30 hours falls two calendar days later, so the offset is 2 and the
            // interval is 9. For any other usable type with an effect value of 3, the offset is 3
            // and the interval is 10.
            long validUntilDate = Long.parseLong(TimeUtil.getDateByInterval(equitySaleGiftVo.getGiftValidUntilDayCount() + effectDayOffset, false) + "235959");
            // The interval passed above is the gift's day count plus the days its effect time
            // reaches forward from today. The gift then expires at 235959 on the day returned.
            equitySaleGiftVo.setValidUntilDate(validUntilDate);
        });

        // The returned response is the same bean whose gifts were changed above.
        return equitySaleDetailResponse;
    }

    /**
     * 权益售卖退单
     *
     * @param request 权益售卖退单
     * @return 权益售卖退单返回结果
     */
    public EquitySaleRefundResponse equitySaleRefund(EquitySaleRefundRequest request) {
        //获取当前登录的门店集团编码
        Long groupId = BizBaseUtil.getOrgInfo().getGroupId();

        //转与云端交互的对象
        JSONObject jsonObject = (JSONObject) JSON.toJSON(MarketingEquityConvert.INSTANCE.toEquitySaleRefundDto(request));

        //日志上下文中记录集团编码
        MDC.put("groupId", String.valueOf(groupId));

        // Refund uses the same convert, log, post and check steps as the two queries, only with
        // the refund DTO and URL.
        String url = CloudUrlInfo.Marketing.giftSaleRefundUrl;
        log.info("权益售卖退单的url：{}，请求云端参数：{}", url, BaseUtil.toJSONString(jsonObject));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, jsonObject);
        log.info("权益售卖退单返回结果：{}", JSONObject.toJSONString(result));

        //返回校验
        if (result == null || result.isEmpty()) {
            // A missing refund reply is reported with the same code as the queries, so a caller
            // cannot tell from the code alone which call failed.
            throw new BusinessException("0101010009");
        }
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }
        // The entire successful reply maps onto the refund response.
        return BaseUtil.toJavaBean(result, EquitySaleRefundResponse.class);
    }

}
