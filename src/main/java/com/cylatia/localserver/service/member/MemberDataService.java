/*
 * Looks up a member on the cloud service by search key. When the member has an ID and the
 * referenced bill still has detail lines and an unpaid remainder, it attaches the coupons the
 * promotion service finds for that bill, split into usable and unusable groups. A second path
 * fetches preference and label data from the cloud and keeps it in the local cache. Both cloud
 * calls set the groupId MDC entry before posting and turn a null or empty result, or a failure
 * result, into a BusinessException.
 */
package com.cylatia.localserver.service.member;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.order.OrderSettle;
import com.cylatia.localserver.biz.common.bean.promotion.CustomerCoupon;
import com.cylatia.localserver.biz.common.bean.promotion.DisplayCoupon;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.member.request.basic.GetMemberInfoWithCouponRequest;
import com.cylatia.localserver.member.request.basic.GetPreferenceAndLabelRequest;
import com.cylatia.localserver.member.service.CardBaseService;
import com.cylatia.localserver.member.vo.CustomerInfoVo;
import com.cylatia.localserver.member.vo.MemberDataResponse;
import com.cylatia.localserver.member.vo.MemberInfoVo;
import com.cylatia.localserver.order.vo.GetOrderResponse;
import com.cylatia.localserver.promotion.request.GetPromotionRequest;
import com.cylatia.localserver.promotion.vo.CustomerCouponResponse;
import com.cylatia.localserver.promotion.vo.GetPromotionResponse;
import com.cylatia.localserver.service.order.GetOrderService;
import com.cylatia.localserver.service.promotion.ExecutePromotionService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.validation.constraints.NotNull;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * @description : 会员服务
 */
public class MemberDataService {

    private static final Logger log = LoggerFactory.getLogger(MemberDataService.class);

    /**
     * These collaborators are looked up through PosContext when the instance is constructed, so
     * the context must be able to supply them at that moment.
     */
    GetOrderService getOrderService = PosContext.getBean(GetOrderService.class);

    CardBaseService cardBaseService = PosContext.getBean(CardBaseService.class);

    ExecutePromotionService executePromotionService = PosContext.getBean(ExecutePromotionService.class);


    /**
     * @description : 根据搜索关键词查询会员信息
     */
    public MemberDataResponse getMemberInfoWithCoupon(GetMemberInfoWithCouponRequest request) throws Exception {
        MemberDataResponse response = new MemberDataResponse();
        // Without network the method returns an empty response, with no customer, cards or
        // coupons, instead of raising an error.
        if (! CacheUtil.isNetworkAvailable()) {
            return response;
        }

        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        Long groupId = orgInfo.getGroupId();
        long startTime = System.currentTimeMillis();

        JSONObject param = new JSONObject();
        param.put("orgId", orgInfo.getOrgId());
        param.put("searchKey", request.getSearchKey());
        param.put("searchType", request.getSearchType());
        // 云端获取会员信息屏蔽会员券数据
        param.put("isNeedCoupon", 0);
        param.put("channel", ClientTypeEnum.POS.getType());
        // The groupId MDC entry tags this thread's log lines with the group and is not removed
        // here, so it stays on the thread after the call.
        MDC.put("groupId", String.valueOf(groupId));
        final String url = CloudUrlInfo.Member.availableCardsUrl;
        log.info("获取会员信息的url：{}，请求云端参数：{}", url, BaseUtil.toJSONString(param));
        JSONObject resultObject = HttpClientUtil.doPostWithHeader(url, param);
        log.info("获取会员信息返回结果：{}", JSONObject.toJSONString(resultObject));
        log.info("获取会员信息耗时：{}", (System.currentTimeMillis() - startTime));


        // The timer is restarted so the next log line measures only the local completion of the
        // member data, not the HTTP round trip.
        startTime = System.currentTimeMillis();
        if (resultObject == null || resultObject.isEmpty()) {
            throw new BusinessException("0101010009");
        }

        // A body whose success flag is false becomes a BusinessException that carries the cloud's
        // own code and message.
        if (!resultObject.getBoolean("success")) {
            throw new BusinessException(resultObject.getString("code"), resultObject.getString("message"));
        }

        MemberInfoVo infoData = BaseUtil.toJavaBean(resultObject, MemberInfoVo.class);

        // 初始化默认值
        MemberInfoVo memberInfoVo = cardBaseService.initDefaultValue(infoData);

        CustomerInfoVo customer = memberInfoVo.getCustomer();
        response.setCustomer(customer);
        response.setList(memberInfoVo.getList());
        response.setBenefits(memberInfoVo.getBenefits());

        log.info("完善会员信息耗时：{}", (System.currentTimeMillis() - startTime));

        // 在购物车中，并且当前购物车存在有订单明细时才重新匹配会员优惠
        startTime = System.currentTimeMillis();
        // Coupons are matched only for a customer that has an ID; otherwise the response holds
        // member data alone.
        if (customer != null && customer.getCustomerId() != null) {
            // 获取订单信息
            GetOrderResponse itemsInfo = getOrderService.getOrderInfo(request.getBillNo());
            OrderSettle orderSettle = itemsInfo.getOrderSettle();
            // All three conditions must hold, or none of the coupon lists is set on the response;
            // a remaining amount of 0.00 gives compareTo 0 and skips matching.
            if (orderSettle != null && !CollectionUtils.isEmpty(itemsInfo.getOrderDetail())
                    // 待收如果还有
                    && orderSettle.getRemaining().compareTo(BigDecimal.ZERO) > 0) {
                List<CustomerCoupon> couponList = new ArrayList<>();
                List<DisplayCoupon> mergedList = new ArrayList<>();
                List<DisplayCoupon> disableList = new ArrayList<>();
                // The member request is copied into a promotion request by a JSON round trip, so
                // only properties with matching JSON names carry over.
                GetPromotionRequest getPromotionRequest = BaseUtil.toJavaBean(JSON.toJSONString(request), GetPromotionRequest.class);
                // 注入商品营销活动
                getPromotionRequest.setPromotionList(itemsInfo.getPromotionList());
                // 注入订单明细，以便查询优惠券是否满足使用门槛
                getPromotionRequest.setDetailList(itemsInfo.getOrderDetail());
                CustomerCouponResponse customerCouponList = executePromotionService.getCustomerCouponList(getPromotionRequest, customer);
                // Any isMerge value other than 1 selects the flat coupon list.
                boolean isMerge = request.getIsMerge().intValue() == 1;
                if (customerCouponList != null) {
                    List<GetPromotionResponse.OptionPromotion> couponVoList = customerCouponList.getOptionList();
                    if (CollectionUtils.isNotEmpty(couponVoList)) {
                        for (GetPromotionResponse.OptionPromotion couponVo : couponVoList) {
                            // Each promotion's coupons are copied into CustomerCoupon beans and
                            // stamped with that promotion's ID and type; the promotion name fills
                            // in only a blank gift name.
                            List<CustomerCoupon> coupons = BaseUtil.toJavaBeanList(JSON.toJSONString(couponVo.getCoupons()), CustomerCoupon.class);
                            coupons.forEach(item -> {
                                item.setGiftId(couponVo.getPromotionId());
                                if (StringUtils.isBlank(item.getGiftName())) {
                                    item.setGiftName(couponVo.getPromotionName());
                                }
                                item.setPromotionType(couponVo.getPromotionType());
                            });
                            // 可用券根据失效时间升序排列
                            coupons.sort(Comparator.comparing(CustomerCoupon::getEndTime));
                            // Example: two promotions with 3 and 2 coupons give two merged entries
                            // with itemCount 3 and 2, or a flat list of 5, sorted by end time
                            // within each promotion but not across them.
                            if (isMerge) {
                                DisplayCoupon mergedCoupon = BaseUtil.toJavaBean(JSON.toJSONString(couponVo), DisplayCoupon.class);
                                mergedCoupon.setCouponList(coupons);
                                mergedCoupon.setItemCount(coupons.size());
                                mergedList.add(mergedCoupon);
                            } else {
                                couponList.addAll(coupons);
                            }
                        }
                    }
                    List<GetPromotionResponse.OptionPromotion> disableVoList = customerCouponList.getDisableList();
                    if (CollectionUtils.isNotEmpty(disableVoList)) {
                        for (GetPromotionResponse.OptionPromotion couponVo : disableVoList) {
                            // An unusable promotion becomes one DisplayCoupon with only a count;
                            // unlike the usable path, setCouponList is not called here.
                            DisplayCoupon disableCoupon = BaseUtil.toJavaBean(JSON.toJSONString(couponVo), DisplayCoupon.class);
                            disableCoupon.setItemCount(couponVo.getCoupons().size());
                            disableList.add(disableCoupon);
                        }
                    }
                }
                // Exactly one of mergedList or couponList is set, while disableList is always set
                // in this branch and stays empty if the promotion service returned null.
                if (isMerge) {
                    response.setMergedList(mergedList);
                } else {
                    response.setCouponList(couponList);
                }
                response.setDisableList(disableList);
                log.info("获取会员券耗时：{}", (System.currentTimeMillis() - startTime));
            }
        }

        return response;
    }


    /**
     * @description : 获取会员偏好与标签
     */
    public JSONObject getPreferenceAndLabel(GetPreferenceAndLabelRequest request) {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        // Both times go through formatToLocalDate, so the key holds only the dates and not the
        // times of day.
        String dateParams = TimeUtil.formatToLocalDate(request.getStime())
                + "_" + TimeUtil.formatToLocalDate(request.getEtime());
        // Times are cut to dates, e.g. "10_7_<stime date>_<etime date>_10". Requests on the same
        // days with the same dataNum therefore share one entry.
        String cacheKey = orgInfo.getGroupId() + "_" + request.getCustomerId() + "_" + dateParams
                + "_" + request.getDataNum();

        // A hit in the "PreferenceAndLabel" region skips the cloud call; the cast expects this
        // region to hold only JSONObject values written below.
        Object cacheVo = CacheUtil.get("PreferenceAndLabel", cacheKey);
        if (cacheVo != null) {
            return (JSONObject) cacheVo;
        }
        JSONObject jsonObject = getPreferenceData(request);
        // Only a successful body is cached, because getPreferenceData rejects null, empty and
        // failed results.
        CacheUtil.put("PreferenceAndLabel", cacheKey, jsonObject);
        return jsonObject;
    }

    /**
     * Builds the cloud request, with pageSize equal to dataNum so that one page holds the
     * requested count, and returns the whole response body.
     */
    @NotNull
    private static JSONObject getPreferenceData(GetPreferenceAndLabelRequest request) {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        Long groupId = orgInfo.getGroupId();
        Long orgId = orgInfo.getOrgId();

        JSONObject param = new JSONObject();
        param.put("groupId", groupId);
        param.put("orgId", orgId);
        // The customer ID is sent as its string form, while groupId and orgId stay numeric.
        param.put("customerId", String.valueOf(request.getCustomerId()));
        param.put("flag", 1);
        param.put("stime", request.getStime());
        param.put("etime", request.getEtime());
        param.put("dataNum", request.getDataNum());
        param.put("pageSize", request.getDataNum());
        param.put("summaryGoodsType", 1);
        param.put("period", 1);
        param.put("channel", ClientTypeEnum.POS.getType());
        MDC.put("groupId", String.valueOf(groupId));
        String preferenceAndLabelUrl = CloudUrlInfo.Member.getPreferenceAndLabelUrl;
        log.info("获取会员偏好的url：{}，请求云端参数：{}", preferenceAndLabelUrl, BaseUtil.toJSONString(param));
        JSONObject resultObject = HttpClientUtil.doPostWithHeader(preferenceAndLabelUrl, param);

        log.info("获取会员偏好返回结果：{}", JSONObject.toJSONString(resultObject));

        if (resultObject == null || resultObject.isEmpty()) {
            throw new BusinessException("0101010009");
        }

        // Only an explicit false fails, so a body with no success flag is returned and then cached
        // by the caller.
        if (Boolean.FALSE.equals(resultObject.getBoolean("success"))) {
            throw new BusinessException(resultObject.getString("code"), resultObject.getString("message"));
        }

        return resultObject;
    }

}
