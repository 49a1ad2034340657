/*
 * Wraps the cloud member endpoints used by the POS side. Each public method builds a JSON body
 * from the current organisation, taken from BizBaseUtil.getOrgInfo(), plus fields of the request.
 * It puts the group id into the logging context, posts the body with
 * HttpClientUtil.doPostWithHeader and maps the JSON reply onto view objects. Most methods turn a
 * null, empty or unsuccessful reply into a BusinessException, while getMemberInfoOnlyQuery and
 * queryCardDetail return null instead. Each non-null MemberInfoVo built here passes through
 * initDefaultValue, which zero-fills card amounts, gathers benefits and merges identical gifts
 * into counted entries. Methods that check CacheUtil.isNetworkAvailable() skip the cloud call
 * entirely when it reports no network.
 */
package com.cylatia.localserver.member.service;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.enums.member.MemberChangeTypeEnum;
import com.cylatia.localserver.biz.common.request.BasePageVO;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.vo.BenefitCardVo;
import com.cylatia.localserver.biz.common.vo.CardDetailVo;
import com.cylatia.localserver.biz.common.vo.CardInfoVo;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.member.dto.SchemeQueryDto;
import com.cylatia.localserver.member.request.basic.GetAvailableCardsRequest;
import com.cylatia.localserver.member.request.basic.GetCardInfoRequest;
import com.cylatia.localserver.member.request.basic.GetCardListRequest;
import com.cylatia.localserver.member.request.basic.QueryCountryCodesRequest;
import com.cylatia.localserver.member.request.basic.QueryCustomerByPhoneRequest;
import com.cylatia.localserver.member.request.basic.QueryRechargePackageRequest;
import com.cylatia.localserver.member.request.basic.QuerySchemeAndLevelRequest;
import com.cylatia.localserver.member.request.basic.SendCaptchaMsgRequest;
import com.cylatia.localserver.member.request.basic.SendConsumeCaptchaRequest;
import com.cylatia.localserver.member.request.operate.ResetCardPwdRequest;
import com.cylatia.localserver.member.request.operate.UpdateCardInfoRequest;
import com.cylatia.localserver.member.request.query.CardTransDetailQueryRequest;
import com.cylatia.localserver.member.vo.CardTransDetailResponse;
import com.cylatia.localserver.member.vo.CountryCodeVo;
import com.cylatia.localserver.member.vo.CustomerGiftVo;
import com.cylatia.localserver.member.vo.CustomerInfoVo;
import com.cylatia.localserver.member.vo.MemberCardSchemeLevelSimpleListVo;
import com.cylatia.localserver.member.vo.MemberInfoVo;
import com.cylatia.localserver.member.vo.RechargePackageCustomerScopeVo;
import com.cylatia.localserver.member.vo.RechargePackageDetailVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public class CardBaseService {
    /**
     * Static because the static helper getCardInfoRequest logs through it as well as the instance
     * methods; the class keeps no other state of its own.
     */
    private static final Logger log = LoggerFactory.getLogger(CardBaseService.class);

    /**
     * 获取可用会员卡
     */
    @SuppressWarnings("Duplicates")
    public Object getAvailableCards(GetAvailableCardsRequest request) {
        // With no network this returns null rather than throwing, so callers must treat a null
        // result as no member data.
        if (!CacheUtil.isNetworkAvailable()) {
            return null;
        }

        // Group, org and brand ids all come from the current organisation and not from the
        // request; only the search key, search type and coupon flag are taken from the caller.
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        Long groupId = orgInfo.getGroupId();
        Long orgId = orgInfo.getOrgId();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("groupId", groupId);
        jsonObject.put("orgId", orgId);
        jsonObject.put("brandId", orgInfo.getBrandId());
        jsonObject.put("searchKey", request.getSearchKey());
        jsonObject.put("searchType", request.getSearchType());
        jsonObject.put("isNeedCoupon", request.getIsNeedCoupon());
        jsonObject.put("channel", ClientTypeEnum.POS.getType());
        // Puts the group id into the SLF4J mapped diagnostic context of the current thread so the
        // log lines below carry it; nothing in this class removes it, so it stays set for later
        // work on the same thread.
        MDC.put("groupId", String.valueOf(groupId));

        String url = CloudUrlInfo.Member.availableCardsUrl;
        log.info("获取可用会员卡的url：{}，请求云端参数：{}", url, BaseUtil.toJSONString(jsonObject));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, jsonObject);
        log.info("获取可用会员卡返回结果：{}", JSONObject.toJSONString(result));
        // A null or empty reply throws a BusinessException with a fixed code, and a reply whose
        // success flag is false throws with the cloud's own code and message, so only successful
        // replies reach the mapping below.
        if (result == null || result.isEmpty()) {
            throw new BusinessException("0101010009");
        } else if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }

        // The whole reply object is mapped onto MemberInfoVo and then normalised by
        // initDefaultValue before it goes back to the caller.
        MemberInfoVo memberInfoVo = BaseUtil.toJavaBean(result, MemberInfoVo.class);
        return initDefaultValue(memberInfoVo);
    }

    /**
     * Normalises a member reply in place and returns the same object: each card gets zero
     * defaults, the cards' benefits are gathered into one list without duplicates, and the
     * customer gifts are merged into counted groups and sorted. A null or empty card list leaves
     * the member-level benefits as they came, and a null or empty gift list leaves the gifts as
     * they came.
     */
    public MemberInfoVo initDefaultValue(MemberInfoVo memberInfoVo) {
        List<CardInfoVo> list = memberInfoVo.getList();
        if (CollectionUtils.isNotEmpty(list)) {
            // Resolves to the static initDefaultValue(CardInfoVo) overload because the elements
            // are CardInfoVo, not to this MemberInfoVo method of the same name; each card is
            // changed in place.
            list.forEach(CardBaseService::initDefaultValue);
            // Sets back the same list object the previous line just modified.
            memberInfoVo.setList(list);
            // Benefits of every card are appended in card order; cards whose benefit list is null
            // or empty add nothing.
            List<BenefitCardVo> benefits = new ArrayList<>();
            for (CardInfoVo cardInfoVo : list) {
                List<BenefitCardVo> cardBenefits = cardInfoVo.getBenefits();
                if (CollectionUtils.isNotEmpty(cardBenefits)) {
                    benefits.addAll(cardBenefits);
                }
            }
            if (CollectionUtils.isNotEmpty(benefits)) {
                // distinct keeps the first occurrence of each benefit and the original order,
                // judging duplicates by BenefitCardVo's equals. For card A with benefits [x, y]
                // and card B with [y, z], where both y entries are equal, the result is [x, y, z].
                benefits = benefits.stream().distinct().collect(Collectors.toList());
            }
            // Replaces whatever benefits the reply carried at member level with the ones gathered
            // from the cards, even when that gathered list is empty.
            memberInfoVo.setBenefits(benefits);
        }
        List<CustomerGiftVo> giftVos = memberInfoVo.getCustomerGiftList();
        if (CollectionUtils.isNotEmpty(giftVos)) {
            List<CustomerGiftVo> afterMergeGiftVos = new ArrayList<>();
            // Gifts are grouped by a key of gift type, gift id and the values
            // TimeUtil.getDigitalDateFromDT gives for the effect time and the valid-until date,
            // joined with '@'. For example, three gifts of type 1 and id 7 where only two share
            // both dates form two groups, one of size two and one of size one.
            Map<String, List<CustomerGiftVo>> customerGiftVoMap = giftVos.stream().collect(Collectors.groupingBy(customerGiftVo -> customerGiftVo.getGiftType() + "@" + customerGiftVo.getGiftId() + "@" + TimeUtil.getDigitalDateFromDT(customerGiftVo.getEffectTime()) + "@" + TimeUtil.getDigitalDateFromDT(customerGiftVo.getValidUntilDate())));
            for (Map.Entry<String, List<CustomerGiftVo>> listEntry : customerGiftVoMap.entrySet()) {
                List<CustomerGiftVo> value = listEntry.getValue();
                // The first gift of each group stands for the whole group and gets the group size
                // as its count; the other gifts of that group are left out of the result.
                CustomerGiftVo customerGiftVo = value.get(0);
                customerGiftVo.setCount(value.size());
                afterMergeGiftVos.add(customerGiftVo);
            }
            // The default groupingBy map has no defined order, so the merged gifts are sorted
            // here: by gift type with null types first, then by face value and then by valid-until
            // date, both in natural order.
            afterMergeGiftVos.sort(Comparator.comparing(CustomerGiftVo::getGiftType, Comparator.nullsFirst(Integer::compareTo))
                    .thenComparing(CustomerGiftVo::getGiftFaceValue)
                    .thenComparing(CustomerGiftVo::getValidUntilDate));
            // Replaces the reply's gift list with the merged and sorted one.
            memberInfoVo.setCustomerGiftList(afterMergeGiftVos);
        }
        return memberInfoVo;
    }

    /**
     * Fills each null amount, balance, point and rate field of a card with zero so later
     * arithmetic and display always see a number; fields that already hold a value are left
     * unchanged. A null card is skipped.
     */
    protected static void initDefaultValue(CardInfoVo cardInfoVo) {
        if (cardInfoVo == null) {
            return;
        }
        // This field is an integer and gets 0; every field below takes BigDecimal.ZERO.
        setDefaultIfNull(cardInfoVo::getTransValidTypeDetail, cardInfoVo::setTransValidTypeDetail, 0);
        setDefaultIfNull(cardInfoVo::getMaxBalance, cardInfoVo::setMaxBalance, BigDecimal.ZERO);
        setDefaultIfNull(cardInfoVo::getGiveBalance, cardInfoVo::setGiveBalance, BigDecimal.ZERO);
        setDefaultIfNull(cardInfoVo::getMoneyBalance, cardInfoVo::setMoneyBalance, BigDecimal.ZERO);
        setDefaultIfNull(cardInfoVo::getTotalBalance, cardInfoVo::setTotalBalance, BigDecimal.ZERO);
        setDefaultIfNull(cardInfoVo::getUsedCreditAmount, cardInfoVo::setUsedCreditAmount, BigDecimal.ZERO);
        setDefaultIfNull(cardInfoVo::getCreditAmount, cardInfoVo::setCreditAmount, BigDecimal.ZERO);
        setDefaultIfNull(cardInfoVo::getFrozenAmount, cardInfoVo::setFrozenAmount, BigDecimal.ZERO);
        setDefaultIfNull(cardInfoVo::getFrozenMoneyBalance, cardInfoVo::setFrozenMoneyBalance, BigDecimal.ZERO);
        setDefaultIfNull(cardInfoVo::getFrozenGiveBalance, cardInfoVo::setFrozenGiveBalance, BigDecimal.ZERO);
        setDefaultIfNull(cardInfoVo::getFrozenPointBalance, cardInfoVo::setFrozenPointBalance, BigDecimal.ZERO);
        setDefaultIfNull(cardInfoVo::getPointBalance, cardInfoVo::setPointBalance, BigDecimal.ZERO);
        setDefaultIfNull(cardInfoVo::getMaxDeductPoint, cardInfoVo::setMaxDeductPoint, BigDecimal.ZERO);
        setDefaultIfNull(cardInfoVo::getMaxDeductPointAmount, cardInfoVo::setMaxDeductPointAmount, BigDecimal.ZERO);
        setDefaultIfNull(cardInfoVo::getPointGetRate, cardInfoVo::setPointGetRate, BigDecimal.ZERO);
    }

    /**
     * Reads the current value through the getter and calls the setter only when it is null. For
     * example, a maxBalance of null becomes BigDecimal.ZERO, while a maxBalance of 50 stays 50 and
     * the setter is not called.
     */
    private static <T> void setDefaultIfNull(Supplier<T> getter, Consumer<T> setter, T defaultValue) {
        T value = getter.get();
        if (value == null) {
            setter.accept(defaultValue);
        }
    }

    /**
     * 发送消费验证码
     */
    public Object sendConsumeCaptcha(SendConsumeCaptchaRequest request) {
        // Only the group id, phone and message type go to the cloud; org and brand ids are not
        // sent, and there is no network check before the call.
        Long groupId = BizBaseUtil.getOrgInfo().getGroupId();
        JSONObject cloudRequest = new JSONObject();
        cloudRequest.put("groupId", groupId);
        cloudRequest.put("customerPhone", request.getCustomerPhone());
        cloudRequest.put("messageType", request.getMessageType());
        MDC.put("groupId", String.valueOf(groupId));

        String url = CloudUrlInfo.Member.sendConsumeCaptchaUrl;
        log.info("发送消费验证码的url：{}，请求云端参数：{}", url, BaseUtil.toJSONString(cloudRequest));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, cloudRequest);
        // The reply itself is not logged here; on success the raw JSON reply is returned as it
        // came.
        if (result == null || result.isEmpty()) {
            throw new BusinessException("0101010009");
        } else if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }
        return result;
    }

    /**
     * 发送普通验证码
     */
    @SuppressWarnings("Duplicates")
    public Object sendCaptchaMsg(SendCaptchaMsgRequest request) {
        // Builds the same three-field body as sendConsumeCaptcha but posts it to
        // sendCaptchaMsgUrl; there is no network check before the call.
        Long groupId = BizBaseUtil.getOrgInfo().getGroupId();

        JSONObject jsonReq = new JSONObject();
        jsonReq.put("groupId", groupId);
        jsonReq.put("customerPhone", request.getCustomerPhone());
        jsonReq.put("messageType", request.getMessageType());
        MDC.put("groupId", String.valueOf(groupId));

        String url = CloudUrlInfo.Member.sendCaptchaMsgUrl;
        log.info("发送普通验证码的url：{}，请求云端参数：{}", url, BaseUtil.toJSONString(jsonReq));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, jsonReq);
        if (result == null || result.isEmpty()) {
            throw new BusinessException("0101010009");
        } else if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }
        // Returns the raw reply JSON on success, leaving its fields for the caller to read.
        return result;
    }

    /**
     * Posts a lookup by card id to the same availableCardsUrl endpoint as getAvailableCards, with
     * searchType fixed at 2, and returns the raw reply without any checks, so each caller decides
     * whether an empty or failed reply throws or yields null.
     */
    private JSONObject queryMemberInfoByCardId(Long cardId, Boolean needCoupon) {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        Long groupId = orgInfo.getGroupId();
        Long orgId = orgInfo.getOrgId();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("groupId", groupId);
        jsonObject.put("orgId", orgId);
        jsonObject.put("cardId", cardId);
        jsonObject.put("searchType", 2);
        // The needCoupon flag is sent as 1 for true and 0 for false.
        jsonObject.put("isNeedCoupon", needCoupon ? 1 : 0);
        jsonObject.put("channel", ClientTypeEnum.POS.getType());
        MDC.put("groupId", String.valueOf(groupId));

        String url = CloudUrlInfo.Member.availableCardsUrl;
        log.info("根据会员卡Id获取会员卡信息的url：{}，请求云端参数：{}", url, BaseUtil.toJSONString(jsonObject));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, jsonObject);
        log.info("根据会员卡Id获取会员卡信息返回结果：{}", JSONObject.toJSONString(result));
        return result;
    }

    /**
     * 根据客户Id查询会员卡信息
     *
     * @param needCoupon 是否需要包含卡券信息
     */
    @SuppressWarnings("Duplicates")
    public MemberInfoVo queryMemberInfoByCustomerId(Long customerId, Boolean needCoupon) {
        // Builds the same body as queryMemberInfoByCardId except that it names the customer id
        // instead of a card id; failures throw, and no network check is done first.
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        Long groupId = orgInfo.getGroupId();
        Long orgId = orgInfo.getOrgId();

        JSONObject jsonReq = new JSONObject();
        jsonReq.put("groupId", groupId);
        jsonReq.put("orgId", orgId);
        jsonReq.put("customerId", customerId);
        jsonReq.put("searchType", 2);
        jsonReq.put("isNeedCoupon", needCoupon ? 1 : 0);
        jsonReq.put("channel", ClientTypeEnum.POS.getType());
        MDC.put("groupId", String.valueOf(groupId));

        String url = CloudUrlInfo.Member.availableCardsUrl;
        log.info("根据客户Id获取会员卡信息的url：{}，请求云端参数：{}", url, BaseUtil.toJSONString(jsonReq));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, jsonReq);
        log.info("根据客户Id获取会员卡信息返回结果：{}", JSONObject.toJSONString(result));
        if (result == null || result.isEmpty()) {
            throw new BusinessException("0101010009");
        } else if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }

        // A reply that maps to no object yields null instead of a normalised MemberInfoVo.
        MemberInfoVo memberInfoVo = BaseUtil.toJavaBean(result, MemberInfoVo.class);
        if (memberInfoVo != null) {
            return initDefaultValue(memberInfoVo);
        }
        return null;
    }

    /**
     * 交易专用
     */
    public MemberInfoVo getMemberInfoForTrade(Long cardId, Boolean needCoupon) {
        // Offline this gives null; online, a missing or unsuccessful reply throws a
        // BusinessException, unlike getMemberInfoOnlyQuery, which sends exactly the same request.
        if (!CacheUtil.isNetworkAvailable()) {
            return null;
        }

        JSONObject result = queryMemberInfoByCardId(cardId, needCoupon);
        if (result == null || result.isEmpty()) {
            throw new BusinessException("0101010009");
        } else if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }

        MemberInfoVo memberInfoVo = BaseUtil.toJavaBean(result, MemberInfoVo.class);
        if (memberInfoVo != null) {
            return initDefaultValue(memberInfoVo);
        }
        return null;
    }

    /**
     * 仅查询使用：尽可能兜底并且不抛异常
     */
    public MemberInfoVo getMemberInfoOnlyQuery(Long cardId, Boolean needCoupon) {
        // Sends the same request as getMemberInfoForTrade but turns no network, an empty reply, an
        // unsuccessful reply and an unmappable reply into null instead of throwing.
        if (!CacheUtil.isNetworkAvailable()) {
            return null;
        }

        JSONObject result = queryMemberInfoByCardId(cardId, needCoupon);
        if (result == null || result.isEmpty()) {
            return null;
        } else if (!result.getBoolean("success")) {
            return null;
        }

        MemberInfoVo memberInfoVo = BaseUtil.toJavaBean(result, MemberInfoVo.class);
        if (memberInfoVo == null) {
            return null;
        }
        return initDefaultValue(memberInfoVo);
    }

    public CardInfoVo getCardInfoByCardId(GetCardInfoRequest request) {
        // getCardInfoRequest asks for the card by id without coupons; the checks below then throw
        // on an empty or failed reply.
        JSONObject result = getCardInfoRequest(request.getCardId());
        if (result == null || result.isEmpty()) {
            throw new BusinessException("0101010009");
        } else if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }
        // The reply's 'list' field is parsed as cards and only the first one is returned; an
        // absent or empty list gives null. The card comes back as parsed, without the zero
        // defaults that initDefaultValue would add.
        String list = result.getString("list");
        List<CardInfoVo> javaBeanList = BaseUtil.toJavaBeanList(list, CardInfoVo.class);
        if (CollectionUtils.isEmpty(javaBeanList)) {
            return null;
        }
        return javaBeanList.get(0);
    }

    /**
     * Same lookup as queryMemberInfoByCardId with the coupon flag fixed at 0; being static it
     * touches no instance state, and it returns the reply unchecked.
     */
    private static JSONObject getCardInfoRequest(Long cardId) {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        Long groupId = orgInfo.getGroupId();
        Long orgId = orgInfo.getOrgId();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("groupId", groupId);
        jsonObject.put("orgId", orgId);
        jsonObject.put("cardId", cardId);
        jsonObject.put("searchType", 2);
        jsonObject.put("isNeedCoupon", 0);
        jsonObject.put("channel", ClientTypeEnum.POS.getType());
        MDC.put("groupId", String.valueOf(groupId));

        String url = CloudUrlInfo.Member.availableCardsUrl;
        log.info("获取会员卡基本信息的url：{}，请求云端参数：{}", url, BaseUtil.toJSONString(jsonObject));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, jsonObject);
        log.info("获取会员卡基本信息返回结果：{}", JSONObject.toJSONString(result));
        return result;
    }

    /**
     * 查询会员卡明细数据
     */
    @SuppressWarnings("Duplicates")
    public CardDetailVo queryCardDetail(Long cardId) {
        // Offline this returns null before building the request.
        if (!CacheUtil.isNetworkAvailable()) {
            return null;
        }

        // Only group id, card id and channel are sent to queryCardDetailUrl; the org id is not
        // part of this body.
        Long groupId = BizBaseUtil.getOrgInfo().getGroupId();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("groupId", groupId);
        jsonObject.put("cardId", cardId);
        jsonObject.put("channel", ClientTypeEnum.POS.getType());
        MDC.put("groupId", String.valueOf(groupId));

        String url = CloudUrlInfo.Member.queryCardDetailUrl;
        log.info("获取会员卡明细数据的url：{}，请求云端参数：{}", url, BaseUtil.toJSONString(jsonObject));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, jsonObject);
        log.info("获取会员卡明细数据返回结果：{}", JSONObject.toJSONString(result));
        if (result == null || result.isEmpty() || !result.getBoolean("success")) {
            // 查询失败时不抛异常，直接返回null
            return null;
        }

        // The whole successful reply maps onto CardDetailVo.
        return BaseUtil.toJavaBean(result, CardDetailVo.class);
    }

    /**
     * 获取会员卡基本信息
     */
    @SuppressWarnings("Duplicates")
    public CardInfoVo getCardBaseInfo(Long cardId) {
        // Uses getCardInfoUrl rather than availableCardsUrl and has no network check; unlike
        // getCardInfoByCardId it maps the whole reply onto one CardInfoVo instead of reading a
        // 'list' field.
        Long groupId = BizBaseUtil.getOrgInfo().getGroupId();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("groupId", groupId);
        jsonObject.put("cardId", cardId);
        jsonObject.put("channel", ClientTypeEnum.POS.getType());
        MDC.put("groupId", String.valueOf(groupId));

        String url = CloudUrlInfo.Member.getCardInfoUrl;
        log.info("获取会员卡基本信息的url：{}，请求云端参数：{}", url, BaseUtil.toJSONString(jsonObject));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, jsonObject);
        log.info("获取会员卡基本信息返回结果：{}", JSONObject.toJSONString(result));
        if (result == null || result.isEmpty()) {
            throw new BusinessException("0101010009");
        } else if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }

        return BaseUtil.toJavaBean(result, CardInfoVo.class);
    }

    /**
     * 获取会员卡列表（包含卡券）
     */
    @SuppressWarnings("Duplicates")
    public MemberInfoVo getCardList(GetCardListRequest request) {
        // Offline this returns null rather than an empty member object.
        if (!CacheUtil.isNetworkAvailable()) {
            return null;
        }

        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        Long groupId = orgInfo.getGroupId();
        Long orgId = orgInfo.getOrgId();

        JSONObject jsonReq = new JSONObject();
        jsonReq.put("groupId", groupId);
        jsonReq.put("orgId", orgId);
        jsonReq.put("brandId", orgInfo.getBrandId());
        // The customer phone is sent as searchKey together with the card number; coupons are
        // always requested, searchType is fixed at 2, and the call goes to
        // getCardListWithCouponUrl.
        jsonReq.put("searchKey", request.getCustomerPhone());
        jsonReq.put("cardNo", request.getCardNo());
        jsonReq.put("searchType", 2);
        jsonReq.put("isNeedCoupon", 1);
        jsonReq.put("channel", ClientTypeEnum.POS.getType());

        MDC.put("groupId", String.valueOf(groupId));

        String url = CloudUrlInfo.Member.getCardListWithCouponUrl;
        log.info("获取用户会员卡列表的url：{}，请求云端参数：{}", url, BaseUtil.toJSONString(jsonReq));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, jsonReq);
        log.info("获取用户会员卡列表返回结果：{}", JSONObject.toJSONString(result));
        if (result == null || result.isEmpty()) {
            throw new BusinessException("0101010009");
        } else if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }

        MemberInfoVo memberInfoVo = BaseUtil.toJavaBean(result, MemberInfoVo.class);
        // Normalised through initDefaultValue like the other member replies.
        return initDefaultValue(memberInfoVo);
    }

    /**
     * 重置会员卡密码
     */
    @SuppressWarnings("Duplicates")
    public Object resetCardPwd(ResetCardPwdRequest request) {
        // The group id is read only for the logging context; the body carries card, scheme and
        // level ids with org id and org name, and no group id.
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        Long groupId = orgInfo.getGroupId();

        JSONObject jsonReq = new JSONObject();
        jsonReq.put("cardId", request.getCardId());
        jsonReq.put("cardSchemeId", request.getCardSchemeId());
        jsonReq.put("cardLevelId", request.getCardLevelId());
        jsonReq.put("orgId", orgInfo.getOrgId());
        jsonReq.put("orgName", orgInfo.getOrgName());
        // clientType and channel are sent as literal 1 here, while the card lookups send
        // ClientTypeEnum.POS.getType() as the channel.
        jsonReq.put("clientType", 1);
        jsonReq.put("channel", 1);
        MDC.put("groupId", String.valueOf(groupId));

        String url = CloudUrlInfo.Member.resetCardPwdUrl;
        log.info("重置密码的url：{}，请求云端参数：{}", url, BaseUtil.toJSONString(jsonReq));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, jsonReq);
        log.info("重置密码返回结果：{}", JSONObject.toJSONString(result));

        if (result == null || result.isEmpty()) {
            throw new BusinessException("0101010009");
        } else if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }

        // Returns the raw reply JSON on success.
        return result;
    }

    /**
     * 修改会员信息
     */
    @SuppressWarnings("Duplicates")
    public Object updateCardInfo(UpdateCardInfoRequest request) {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        Long groupId = orgInfo.getGroupId();

        // Only the card remark is sent as the change, alongside the group and card ids.
        JSONObject jsonReq = new JSONObject();
        jsonReq.put("groupId", groupId);
        jsonReq.put("cardId", request.getCardId());
        jsonReq.put("cardRemark", request.getCardRemark());
        jsonReq.put("clientType", 1);
        jsonReq.put("channel", 1);
        MDC.put("groupId", String.valueOf(groupId));

        String url = CloudUrlInfo.Member.updateCardInfoUrl;
        log.info("修改会员卡信息的url：{}，请求云端参数：{}", url, BaseUtil.toJSONString(jsonReq));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, jsonReq);
        log.info("修改会员卡信息返回结果：{}", JSONObject.toJSONString(result));

        if (result == null || result.isEmpty()) {
            throw new BusinessException("0101010009");
        } else if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }

        // Returns just the bizId string from the reply rather than the whole JSON; fastjson's
        // getString gives null when the reply has no such key.
        return result.getString("bizId");
    }

    /**
     * 统一处理积分和余额的交易明细查询
     */
    public BasePageVO<CardTransDetailResponse> getCardTransDetail(CardTransDetailQueryRequest request) {
        // Dispatches on the change type: the point code goes to the point query, the balance code
        // goes to the balance query, and any other value throws a BusinessException with a fixed
        // code and message.
        if (MemberChangeTypeEnum.CARD_POINT.getCode() == request.getChangeType()) {
            log.info("会员积分变动交易明细查询. request={}", JSONObject.toJSONString(request));
            return getCardPointTransDetails(request);
        } else if (MemberChangeTypeEnum.CARD_BALANCE.getCode() == request.getChangeType()) {
            log.info("会员余额变动交易明细查询. request={}", JSONObject.toJSONString(request));
            return getCardBalanceTransDetails(request);
        } else {
            throw new BusinessException("0101010002", "变动类型参数错误");
        }
    }

    /**
     * 查询积分记录
     */
    @SuppressWarnings("Duplicates")
    public BasePageVO<CardTransDetailResponse> getCardPointTransDetails(CardTransDetailQueryRequest request) {
        // The current org id is sent both as orgId and as transOrgId.
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        Long groupId = orgInfo.getGroupId();
        Long orgId = orgInfo.getOrgId();

        JSONObject jsonReq = new JSONObject();
        jsonReq.put("groupId", groupId);
        jsonReq.put("orgId", orgId);
        jsonReq.put("transOrgId", orgId);
        jsonReq.put("pageNo", request.getPageNo());
        jsonReq.put("pageSize", request.getPageSize());
        // Start and end times are always put, even when null, whereas the filters below are added
        // only when set; an empty pay subject code or search key is left out too.
        jsonReq.put("startTime", request.getStartTime());
        jsonReq.put("endTime", request.getEndTime());
        if (request.getTransType() != null) {
            jsonReq.put("transType", request.getTransType());
        }
        if (StringUtils.isNotEmpty(request.getPaySubjectCode())) {
            jsonReq.put("paySubjectCode", request.getPaySubjectCode());
        }
        if (StringUtils.isNotEmpty(request.getSearchKey())) {
            jsonReq.put("searchKey", request.getSearchKey());
        }

        String url = CloudUrlInfo.Member.cardPointTransDetailUrl;
        log.info("查询会员积分交易记录:{},请求云端参数:{}", url, BaseUtil.toJSONString(jsonReq));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, jsonReq);
        // Failure handling matches the other calls: empty replies and unsuccessful replies both
        // throw.
        if (result == null || result.isEmpty()) {
            throw new BusinessException("0101010009");
        } else if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }
        // The whole reply maps onto BasePageVO, so paging fields and records come straight from
        // the cloud reply.
        return BaseUtil.toJavaBean(result, BasePageVO.class);
    }

    /**
     * 查询余额记录
     */
    @SuppressWarnings("Duplicates")
    public BasePageVO<CardTransDetailResponse> getCardBalanceTransDetails(CardTransDetailQueryRequest request) {
        // Uses the same org fields as the point query, with orgId and transOrgId both set to the
        // current org.
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        Long groupId = orgInfo.getGroupId();
        Long orgId = orgInfo.getOrgId();

        JSONObject jsonReq = new JSONObject();
        jsonReq.put("groupId", groupId);
        jsonReq.put("orgId", orgId);
        jsonReq.put("transOrgId", orgId);
        jsonReq.put("pageNo", request.getPageNo());
        jsonReq.put("pageSize", request.getPageSize());

        // Here each time bound is optional and is sent only when present.
        if (request.getStartTime() != null) {
            jsonReq.put("startTime", request.getStartTime());
        }
        if (request.getEndTime() != null) {
            jsonReq.put("endTime", request.getEndTime());
        }
        if (request.getTransType() != null) {
            jsonReq.put("transType", request.getTransType());
        }
        if (StringUtils.isNotEmpty(request.getPaySubjectCode())) {
            jsonReq.put("paySubjectCode", request.getPaySubjectCode());
        }
        if (StringUtils.isNotEmpty(request.getSearchKey())) {
            jsonReq.put("searchKey", request.getSearchKey());
        }
        // A non-empty order number goes out twice, as transOrderNo and as a one-element
        // transOrderNos list; for example 'A1' gives transOrderNo 'A1' and transOrderNos ['A1'].
        if (StringUtils.isNotEmpty(request.getTransOrderNo())) {
            jsonReq.put("transOrderNo", request.getTransOrderNo());
        }
        if (StringUtils.isNotEmpty(request.getTransOrderNo())) {
            jsonReq.put("transOrderNos", Collections.singletonList(request.getTransOrderNo()));
        }
        // The id list is forwarded only when it holds at least one element.
        if (CollectionUtils.isNotEmpty(request.getTransIdList())) {
            jsonReq.put("transIdList", request.getTransIdList());
        }

        MDC.put("groupId", String.valueOf(groupId));

        String url = CloudUrlInfo.Member.cardBalanceTransDetailUrl;
        log.info("查询会员余额交易记录:{},请求云端参数:{}", url, BaseUtil.toJSONString(jsonReq));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, jsonReq);
        // Unlike the point query, the raw reply is logged before the checks.
        log.info("查询会员余额交易记录完成 result:{}", BaseUtil.toJSONString(result));
        if (result == null || result.isEmpty()) {
            throw new BusinessException("0101010009");
        } else if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }
        return BaseUtil.toJavaBean(result, BasePageVO.class);
    }

    /**
     * 根据手机号查询会员信息
     */
    public CustomerInfoVo queryCustomerByPhone(QueryCustomerByPhoneRequest request) {

        // Looks the customer up by phone within the current group only; no org or brand id is
        // sent.
        Long groupId = BizBaseUtil.getOrgInfo().getGroupId();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("groupId", groupId);
        jsonObject.put("customerPhone", request.getCustomerPhone());
        MDC.put("groupId", String.valueOf(groupId));

        String url = CloudUrlInfo.Member.getCustomerByPhone;
        log.info("根据手机号查询会员信息url:{}，请求云端参数:{}", url, JSON.toJSONString(jsonObject));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, jsonObject);
        log.info("根据手机号查询会员信息返回结果:{}", JSON.toJSONString(result));
        if (result == null || result.isEmpty()) {
            throw new BusinessException("0101010009");
        } else if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }

        // The whole successful reply maps onto CustomerInfoVo.
        return BaseUtil.toJavaBean(result, CustomerInfoVo.class);
    }

    /**
     * 查询国家或地区代码
     */
    public Object queryCountryCodes(QueryCountryCodesRequest request) {

        // The group id used for the logging context comes from the request rather than from the
        // current organisation.
        Long groupId = request.getGroupId();

        // Every bean property of the request is serialised into the body, and clientType and
        // channel 1 are put on top, replacing any properties of the same names.
        JSONObject jsonObject = (JSONObject) JSON.toJSON(request);
        jsonObject.put("clientType", 1);
        jsonObject.put("channel", 1);
        MDC.put("groupId", String.valueOf(groupId));

        String url = CloudUrlInfo.Member.queryCountryCodesUrl;
        log.info("查询国家或地区代码的url:{}，请求云端参数:{}", url, JSON.toJSONString(jsonObject));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, jsonObject);
        log.info("查询国家或地区代码返回结果:{}", JSON.toJSONString(result));
        if (result == null || result.isEmpty()) {
            throw new BusinessException("0101010009");
        } else if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }

        // Country codes are read from the reply's 'list' field, and the parsed list is returned
        // without the emptiness check that querySchemeAndLevel applies.
        String bizData = result.getString("list");
        List<CountryCodeVo> list = BaseUtil.toJavaBeanList(bizData, CountryCodeVo.class);
        return list;
    }

    public Object querySchemeAndLevel(QuerySchemeAndLevelRequest request) {
        // Offline this returns an empty list instead of null.
        if (!CacheUtil.isNetworkAvailable()) {
            return new ArrayList<>();
        }
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        // The body is the serialised SchemeQueryDto with only its org id list set here, holding
        // the current org id as its single entry; the request's group id is used only for the
        // logging context.
        SchemeQueryDto publicScheme = new SchemeQueryDto();
        List<Long> orgIds = new ArrayList<>();
        orgIds.add(orgInfo.getOrgId());
        publicScheme.setOrgIdList(orgIds);
        JSONObject jsonReq = (JSONObject) JSON.toJSON(publicScheme);
        MDC.put("groupId", String.valueOf(request.getGroupId()));

        String url = CloudUrlInfo.Member.querySchemeAndLevelUrl;
        log.info("查询开卡卡方案和等级列表的url：{}，请求云端参数：{}", url, BaseUtil.toJSONString(jsonReq));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, jsonReq);
        log.info("查询开卡卡方案和等级列表返回结果：{}", JSONObject.toJSONString(result));

        if (result == null || result.isEmpty()) {
            throw new BusinessException("0101010009");
        } else if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }

        String bizData = result.getString("list");
        List<MemberCardSchemeLevelSimpleListVo> list = BaseUtil.toJavaBeanList(bizData, MemberCardSchemeLevelSimpleListVo.class);
        // An absent or empty list becomes a new empty list, so callers receive a list whether or
        // not schemes were found.
        return CollectionUtils.isEmpty(list) ? new ArrayList<>() : list;
    }

    public Object queryRechargePackage(QueryRechargePackageRequest request) {
        // Fetches the org's recharge packages and keeps only those whose customer scope admits the
        // card scheme or card level given in the request.
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        Long groupId = orgInfo.getGroupId();
        // 请求云端
        JSONObject jsonReq = new JSONObject();
        jsonReq.put("groupId", groupId);
        jsonReq.put("orgId", orgInfo.getOrgId());
        jsonReq.put("supportStalls", 1);
        jsonReq.put("channel", 1);
        MDC.put("groupId", String.valueOf(groupId));

        String url = CloudUrlInfo.Member.queryRechargePackageUrl;
        log.info("查询可用的储值方案的url：{}，请求云端参数：{}", url, BaseUtil.toJSONString(jsonReq));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, jsonReq);
        log.info("查询可用的储值方案返回结果：{}", JSONObject.toJSONString(result));

        if (result == null || result.isEmpty()) {
            throw new BusinessException("0101010009");
        } else if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }

        List<RechargePackageDetailVo> rechargePackageVos = new ArrayList<>();
        // Packages are read from the reply's 'records' field; an absent or empty field gives an
        // empty result list.
        String bizData = result.getString("records");
        List<RechargePackageDetailVo> list = BaseUtil.toJavaBeanList(bizData, RechargePackageDetailVo.class);
        if (CollectionUtils.isEmpty(list)) {
            return rechargePackageVos;
        }
        // Packages are checked one by one in reply order, and the kept ones keep that order.
        list.forEach(vo -> {
            java.lang.Integer customerScope = vo.getCustomerScope();
            java.lang.Boolean cusTag = true;
            // Scope 0 keeps the package without looking at the scope list; so does any scope value
            // other than 1 or 3, and any non-zero scope whose scope list is empty.
            if (customerScope != 0) {
                List<RechargePackageCustomerScopeVo> customerScopeList = vo.getCustomerScopeList();
                if (CollectionUtils.isNotEmpty(customerScopeList)) {
                    Set<Long> customerScopeIds = customerScopeList.stream().map(RechargePackageCustomerScopeVo::getCustomerScopeId).collect(Collectors.toSet());
                    //指定卡方案
                    if (customerScope == 1) {
                        // Scope 1 needs the request's card scheme id among the scope ids, and a
                        // null or 0 id never matches. For scope ids {10, 20}, scheme 20 keeps the
                        // package while scheme 30 or 0 drops it.
                        Long cardSchemeId = request.getCardSchemeId();
                        if (cardSchemeId == null || cardSchemeId == 0 || !customerScopeIds.contains(cardSchemeId)) {
                            cusTag = false;
                        }
                        //指定卡等级
                    } else if (customerScope == 3) {
                        // Scope 3 applies the same test to the request's card level id.
                        Long cardLevelId = request.getCardLevelId();
                        if (cardLevelId == null || cardLevelId == 0 || !customerScopeIds.contains(cardLevelId)) {
                            cusTag = false;
                        }
                    }
                }
            }
            // Only packages whose check left cusTag true reach the returned list.
            if (cusTag) {
                rechargePackageVos.add(vo);
            }
        });
        return rechargePackageVos;
    }

}
