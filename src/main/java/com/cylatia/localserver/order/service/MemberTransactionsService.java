/*
 * Builds member and card report requests for the cloud over HTTP and maps the JSON replies into
 * report responses. Each public method first resolves a time range from the business data, taking
 * the work-date pair, else the sale-date pair, else the open-date pair, then builds a JSON request
 * that carries its target address under the "url" key. The shared static function strips that key,
 * posts the rest, and turns an unsuccessful reply into a BusinessException. The reply is then
 * converted, in some cases with derived totals or per-row fields, and every paged request asks
 * only for page 1.
 */
package com.cylatia.localserver.order.service;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.enums.SexEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.dao.po.BusinessDataPO;
import com.cylatia.localserver.order.vo.report.CompanyTransSum4PosResponse;
import com.cylatia.localserver.order.vo.report.MemberBenefitCardResponse;
import com.cylatia.localserver.order.vo.report.MemberBenefitSellResponse;
import com.cylatia.localserver.order.vo.report.MemberCardFee4PosResponse;
import com.cylatia.localserver.order.vo.report.MemberRechargeResponse;
import com.cylatia.localserver.order.vo.report.MemberSchemeSumListReportResponse;
import com.cylatia.localserver.order.vo.report.MemberSchemeSumReportResponse;
import com.cylatia.localserver.order.vo.report.MemberShipCardReportResponse;
import com.cylatia.localserver.order.vo.report.MemberTransDetail;
import com.cylatia.localserver.order.vo.report.MemberTransDetailReportResponse;
import com.cylatia.localserver.order.vo.report.MemberTransSumReportResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import lombok.Data;
import lombok.extern.slf4j.Slf4j;

/**
 * Keeps no instance fields; each call builds its own Pair and request object.
 */
@Slf4j
public class MemberTransactionsService {
    /**
     * Page size sent with every paged request; because only page 1 is ever asked for, it is also
     * the row count each call requests.
     */
    private static final int PAGE_SIZE = 1000;

    /**
     * 查询卡交易统计
     *
     * @param businessData 营业数据
     * @return 返回结果
     */
    public MemberTransSumReportResponse statisticsMemberSummary(BusinessDataPO businessData) {
        // The Pair is filled in place by getStartEndTime; if none of the three date pairs is
        // complete, both times stay null.
        Pair pair = new Pair();
        this.getStartEndTime(pair, businessData);

        // 构造卡交易汇总请求参数
        JSONObject cardTraSummaryParam = getCardTraSummaryParam(pair.getStime(), pair.getEtime());

        // The request object is consumed by the call: the function removes its "url" entry, so the
        // same object cannot be posted a second time as built.
        JSONObject result = function.apply(cardTraSummaryParam);

        // 处理接口返回结果
        return getMemberTransSumResult(result);
    }

    /**
     * 获取会员储值方案汇总
     *
     * @param businessData 营业数据
     * @return {@link MemberSchemeSumListReportResponse}
     */
    public MemberSchemeSumListReportResponse statisticsMemberSchemeSummary(BusinessDataPO businessData) {
        Pair pair = new Pair();
        this.getStartEndTime(pair, businessData);

        // 构造会员储值方案交易汇总参数
        JSONObject schemeSumParam = getSchemeTraSummaryParam(pair.getStime(), pair.getEtime());

        // Replies flagged unsuccessful have already thrown inside the function, so the mapper only
        // sees successful ones.
        JSONObject result = function.apply(schemeSumParam);
        return getMemberSchemeTransSumResult(result);
    }

    /**
     * 会员交易详情
     *
     * @param businessData 营业数据
     * @return {@link MemberTransDetailReportResponse}
     */
    public MemberTransDetailReportResponse memberDetails(BusinessDataPO businessData) {
        Pair pair = new Pair();
        this.getStartEndTime(pair, businessData);

        // 构造会员交易详情参数
        JSONObject schemeSumParam = getCardTraDetailParam(pair.getStime(), pair.getEtime(), 1, PAGE_SIZE);

        // Only page 1, sized PAGE_SIZE, is requested; later pages are not fetched.
        JSONObject result = function.apply(schemeSumParam);
        MemberTransDetailReportResponse response = new MemberTransDetailReportResponse();
        // getDetailList returns an empty list, never null, when the reply has no "list".
        response.setResultList(getDetailList(result));
        return response;
    }

    /**
     * 开卡信息（会员列表）
     *
     * @param businessData 营业数据
     * @return 开卡信息（会员列表）
     */
    public MemberShipCardReportResponse memberShipCard(BusinessDataPO businessData) {
        // Unlike the other reports, this one pads bare 8-digit dates to 14 digits and falls back
        // to 0 instead of null when no date pair is complete.
        Long sDate = this.getSDate(businessData);
        Long eDate = this.getEDate(businessData);
        List<MemberShipCardReportResponse.MemberShipCard> result = new ArrayList<>();

        // 构造会员列表参数
        JSONObject memberShipCardParam = getMemberShipCardParam(sDate, eDate, 1, PAGE_SIZE);

        JSONObject cloudResult = function.apply(memberShipCardParam);
        MemberShipCardReportResponse response = new MemberShipCardReportResponse();
        // Cards come from the reply's "list", each with its sex text filled in by
        // getMemberShipCardList.
        response.setResultList(getMemberShipCardList(cloudResult));

        return response;
    }

    /***
     * 获取会员充值统计的信息
     * @param businessData 营业数据
     *
     * @return MemberRechargeResponse
     */
    public MemberRechargeResponse memberRecharge(BusinessDataPO businessData) {

        Pair pair = new Pair();
        this.getStartEndTime(pair, businessData);
        final JSONObject memberRechargeParam = getMemberRechargeParam(pair.getStime(), pair.getEtime());
        // The whole successful reply is converted, not just a nested data field.
        final JSONObject memberRecharge = function.apply(memberRechargeParam);
        // 处理接口返回结果
        return getMemberRechargeResponse(memberRecharge);
    }


    /***
     * 获取会员权益销售统计的信息
     * @param businessData 营业数据
     *
     * @return MemberBenefitSellResponse
     */
    public MemberBenefitSellResponse memberBenefitSell(BusinessDataPO businessData) {

        Pair pair = new Pair();
        this.getStartEndTime(pair, businessData);
        final JSONObject memberBenefitParam = getMemberBenefitParam(pair.getStime(), pair.getEtime());
        final JSONObject memberBenefitSell = function.apply(memberBenefitParam);
        // 处理接口返回结果
        return getMemberBenefitSellResponse(memberBenefitSell);
    }


    /***
     * 获取会员权益销售统计的信息
     * @param businessData 营业数据
     *
     * @return MemberBenefitCardResponse
     */
    public MemberBenefitCardResponse memberBenefitCard(BusinessDataPO businessData) {

        Pair pair = new Pair();
        this.getStartEndTime(pair, businessData);
        // Same parameters as memberBenefitSell except the URL constant, and the reply maps to
        // MemberBenefitCardResponse.
        final JSONObject memberBenefitParam = getMemberBenefitCardParam(pair.getStime(), pair.getEtime());
        final JSONObject memberBenefitSell = function.apply(memberBenefitParam);
        // 处理接口返回结果
        return getMemberBenefitCardResponse(memberBenefitSell);
    }

    /**
     * Converts the whole successful reply straight into CompanyTransSum4PosResponse with no
     * derived fields; the request comes from getHoldConsumeParam.
     */
    public CompanyTransSum4PosResponse queryCompanyTransSummary4Pos(BusinessDataPO businessData) {
        Pair pair = new Pair();
        this.getStartEndTime(pair, businessData);
        return function.apply(getHoldConsumeParam(pair.getStime(), pair.getEtime()))
                .to(CompanyTransSum4PosResponse.class);
    }

    /***
     * 获取会员卡服务费统计的信息
     * @param businessData 营业数据
     *
     * @return MemberCardFee4PosResponse
     */
    public MemberCardFee4PosResponse memberCardFee(BusinessDataPO businessData) {

        Pair pair = new Pair();
        this.getStartEndTime(pair, businessData);
        final JSONObject memberCardFeeParam = getMemberCardFeeParam(pair.getStime(), pair.getEtime());
        // Like the other paged reports, only page 1 of the fee data is requested.
        final JSONObject memberCardFeeParamRes = function.apply(memberCardFeeParam);
        // 处理接口返回结果
        return geMemberCardFee4PosResponse(memberCardFeeParamRes);
    }


    /**
     * 处理云端调用处理结果
     */
    private static final Function<JSONObject, JSONObject> function = assemblyCloud -> {
        // The target address travels inside the request object and is removed before the body is
        // logged and posted, so it never appears among the posted fields.
        String url = assemblyCloud.getString("url");
        assemblyCloud.remove("url");
        log.info("MemberTransactionsService 请求云端 url：{}，请求云端参数：{}", url, BaseUtil.toJSONString(assemblyCloud));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, assemblyCloud);
        log.info("MemberTransactionsService 返回结果：{}", JSONObject.toJSONString(result));
        // A reply whose success flag is false becomes a BusinessException carrying the reply's
        // code and message; otherwise the reply is returned whole.
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }
        return result;
    };

    /**
     * Takes the first complete start/end pair in the order work date, sale date, open date; a pair
     * with only one end set is skipped. Example: start work date set but end work date null, both
     * sale dates set, so the sale dates are used. With no complete pair the Pair is left
     * untouched.
     */
    private void getStartEndTime(Pair pair, BusinessDataPO param) {
        if (param.getSWorkDate() != null && param.getEWorkDate() != null) {
            pair.setStime(param.getSWorkDate());
            pair.setEtime(param.getEWorkDate());
            return;
        } else if (param.getSSaleDate() != null && param.getESaleDate() != null) {
            pair.setStime(param.getSSaleDate());
            pair.setEtime(param.getESaleDate());
            return;
        } else if (param.getSOpenDate() != null && param.getEOpenDate() != null) {
            pair.setStime(param.getSOpenDate());
            pair.setEtime(param.getEOpenDate());
            return;
        }
    }

    /**
     * 获取统计开始日期
     *
     * @return 开始日期
     */
    private Long getSDate(BusinessDataPO businessData) {
        // Same pair selection as getStartEndTime, judged on both ends even though only the start
        // is returned, so this start and the end from getEDate always come from the same pair.
        if (businessData.getSWorkDate() != null && businessData.getEWorkDate() != null) {
            return getStartDigits(businessData.getSWorkDate());
        } else if (businessData.getSSaleDate() != null && businessData.getESaleDate() != null) {
            return getStartDigits(businessData.getSSaleDate());
        } else if (businessData.getSOpenDate() != null && businessData.getEOpenDate() != null) {
            return getStartDigits(businessData.getSOpenDate());
        } else {
            // With no complete pair the start is 0, which is then sent as the start create time.
            return 0L;
        }
    }

    /**
     * 获取统计结束日期
     *
     * @return 结束日期
     */
    private Long getEDate(BusinessDataPO businessData) {
        // Mirrors getSDate but returns the padded end of the chosen pair, or 0 when no pair is
        // complete.
        if (businessData.getSWorkDate() != null && businessData.getEWorkDate() != null) {
            return getEndDigits(businessData.getEWorkDate());
        } else if (businessData.getSSaleDate() != null && businessData.getESaleDate() != null) {
            return getEndDigits(businessData.getESaleDate());
        } else if (businessData.getSOpenDate() != null && businessData.getEOpenDate() != null) {
            return getEndDigits(businessData.getEOpenDate());
        } else {
            return 0L;
        }
    }

    /**
     * Widens a bare 8-digit value to 14 digits by appending 000000; values of any other length
     * pass unchanged and null stays null. Example: 12345678 becomes 12345678000000, while a
     * 14-digit value is returned as is.
     */
    private Long getStartDigits(Long date) {
        if (date == null) {
            return null;
        }
        String str = date.toString();
        if (str.length() == 8) {
            str += "000000";
            return Long.valueOf(str);
        }
        return date;
    }

    /**
     * Counterpart of getStartDigits that appends 235959 instead. Example: 12345678 becomes
     * 12345678235959; other lengths and null pass through unchanged.
     */
    private Long getEndDigits(Long date) {
        if (date == null) {
            return null;
        }
        String str = date.toString();
        if (str.length() == 8) {
            str += "235959";
            return Long.valueOf(str);
        }
        return date;
    }

    /**
     * 构造卡交易汇总参数
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 返回结果
     */
    JSONObject getCardTraSummaryParam(Long startTime, Long endTime) {
        // Times are sent as strings, and String.valueOf turns a null time into the text "null".
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("startTime", String.valueOf(startTime));
        jsonObject.put("endTime", String.valueOf(endTime));
        // Org info is looked up twice and must be present; if it is missing, requireNonNull throws
        // NullPointerException before any request is made.
        jsonObject.put("groupId", String.valueOf(Objects.requireNonNull(BizBaseUtil.getOrgInfo()).getGroupId()));
        jsonObject.put("transOrgId", String.valueOf(Objects.requireNonNull(BizBaseUtil.getOrgInfo()).getOrgId()));

        // This entry is read and removed by the shared function, never posted.
        jsonObject.put("url", CloudUrlInfo.Report.orgTransDetailSummary);

        return jsonObject;
    }

    /**
     * 构造会员储值方案交易汇总参数
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 请求参数
     */
    JSONObject getSchemeTraSummaryParam(Long startTime, Long endTime) {
        // Same fields as the card summary request; only the target URL differs.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("startTime", String.valueOf(startTime));
        jsonObject.put("endTime", String.valueOf(endTime));
        jsonObject.put("groupId", String.valueOf(Objects.requireNonNull(BizBaseUtil.getOrgInfo()).getGroupId()));
        jsonObject.put("transOrgId", String.valueOf(Objects.requireNonNull(BizBaseUtil.getOrgInfo()).getOrgId()));
        jsonObject.put("url", CloudUrlInfo.Report.schemeTransDetailSummary);
        return jsonObject;
    }

    /**
     * 构造卡交易详情参数
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 请求参数
     */
    JSONObject getCardTraDetailParam(Long startTime, Long endTime, Integer pageNo, Integer pageSize) {
        // Unlike the summary requests, the organisation goes in as a one-element list under
        // transOrgIdList holding the raw org id rather than its string form, and viewType is fixed
        // at "2".
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("startTime", String.valueOf(startTime));
        jsonObject.put("endTime", String.valueOf(endTime));
        jsonObject.put("viewType", "2");
        jsonObject.put("pageNo", pageNo);
        jsonObject.put("pageSize", pageSize);
        jsonObject.put("groupId", String.valueOf(Objects.requireNonNull(BizBaseUtil.getOrgInfo()).getGroupId()));
        jsonObject.put("transOrgIdList", Collections.singletonList(Objects.requireNonNull(BizBaseUtil.getOrgInfo()).getOrgId()));
        jsonObject.put("url", CloudUrlInfo.Report.orgTransDetailDetail);
        return jsonObject;
    }

    /**
     * memberShipCard 构造会员列表参数
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @return 请求参数
     */
    JSONObject getMemberShipCardParam(Long startDate, Long endDate, Integer pageNo, Integer pageSize) {
        // Dates are sent as numbers under the create-time keys rather than as strings, and the org
        // id goes under openOrgId instead of transOrgId.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("startCreateTime", startDate);
        jsonObject.put("endCreateTime", endDate);
        jsonObject.put("pageNo", pageNo);
        jsonObject.put("pageSize", pageSize);
        jsonObject.put("groupId", String.valueOf(Objects.requireNonNull(BizBaseUtil.getOrgInfo()).getGroupId()));
        jsonObject.put("openOrgId", String.valueOf(Objects.requireNonNull(BizBaseUtil.getOrgInfo()).getOrgId()));
        jsonObject.put("url", CloudUrlInfo.Member.getMemberListUrl);
        return jsonObject;
    }

    /***
     * 获取会员充值统计信息请求参数
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 返回结果
     */
    JSONObject getMemberRechargeParam(Long startTime, Long endTime) {
        // Same org and time fields as the summary requests, plus fixed paging at page 1 of
        // PAGE_SIZE.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("startTime", String.valueOf(startTime));
        jsonObject.put("endTime", String.valueOf(endTime));
        jsonObject.put("groupId", String.valueOf(Objects.requireNonNull(BizBaseUtil.getOrgInfo()).getGroupId()));
        jsonObject.put("transOrgId", String.valueOf(Objects.requireNonNull(BizBaseUtil.getOrgInfo()).getOrgId()));
        jsonObject.put("url", CloudUrlInfo.Report.MEMBER_RECHARGE);
        jsonObject.put("pageNo", 1);
        jsonObject.put("pageSize", PAGE_SIZE);
        return jsonObject;
    }

    /***
     * 获取会员权益销售统权益统计记为参数
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 返回结果
     */
    JSONObject getMemberBenefitParam(Long startTime, Long endTime) {
        // Identical layout to getMemberRechargeParam; only the URL constant differs.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("startTime", String.valueOf(startTime));
        jsonObject.put("endTime", String.valueOf(endTime));
        jsonObject.put("groupId", String.valueOf(Objects.requireNonNull(BizBaseUtil.getOrgInfo()).getGroupId()));
        jsonObject.put("transOrgId", String.valueOf(Objects.requireNonNull(BizBaseUtil.getOrgInfo()).getOrgId()));
        jsonObject.put("url", CloudUrlInfo.Report.MEMBER_BENEFIT);
        jsonObject.put("pageNo", 1);
        jsonObject.put("pageSize", PAGE_SIZE);
        return jsonObject;
    }

    /***
     * 会员权益销售雨伞-会员卡
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 返回结果
     */
    JSONObject getMemberBenefitCardParam(Long startTime, Long endTime) {
        // Identical layout to getMemberBenefitParam apart from the URL constant.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("startTime", String.valueOf(startTime));
        jsonObject.put("endTime", String.valueOf(endTime));
        jsonObject.put("groupId", String.valueOf(Objects.requireNonNull(BizBaseUtil.getOrgInfo()).getGroupId()));
        jsonObject.put("transOrgId", String.valueOf(Objects.requireNonNull(BizBaseUtil.getOrgInfo()).getOrgId()));
        jsonObject.put("url", CloudUrlInfo.Report.MEMBER_BENEFIT_CARD);
        jsonObject.put("pageNo", 1);
        jsonObject.put("pageSize", PAGE_SIZE);
        return jsonObject;
    }

    /**
     * 服务费
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 返回结果
     */
    JSONObject getMemberCardFeeParam(Long startTime, Long endTime) {
        // Identical layout to the other paged report requests; only the URL constant differs.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("startTime", String.valueOf(startTime));
        jsonObject.put("endTime", String.valueOf(endTime));
        jsonObject.put("groupId", String.valueOf(Objects.requireNonNull(BizBaseUtil.getOrgInfo()).getGroupId()));
        jsonObject.put("transOrgId", String.valueOf(Objects.requireNonNull(BizBaseUtil.getOrgInfo()).getOrgId()));
        jsonObject.put("url", CloudUrlInfo.Report.MEMBER_CARD_FEE);
        jsonObject.put("pageNo", 1);
        jsonObject.put("pageSize", PAGE_SIZE);
        return jsonObject;
    }


    @Data
    public static class Pair {

        private Long stime;
        private Long etime;
    }

    JSONObject getHoldConsumeParam(Long startTime, Long endTime) {
        // Same paged layout as the recharge and benefit requests, aimed at the hold-consume URL.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("startTime", String.valueOf(startTime));
        jsonObject.put("endTime", String.valueOf(endTime));
        jsonObject.put("groupId", String.valueOf(Objects.requireNonNull(BizBaseUtil.getOrgInfo()).getGroupId()));
        jsonObject.put("transOrgId", String.valueOf(Objects.requireNonNull(BizBaseUtil.getOrgInfo()).getOrgId()));
        jsonObject.put("url", CloudUrlInfo.Report.HOLD_CONSUME);
        jsonObject.put("pageNo", 1);
        jsonObject.put("pageSize", PAGE_SIZE);
        return jsonObject;
    }

    private static MemberTransSumReportResponse getMemberTransSumResult(JSONObject cloudResult) {
        // Totals are derived only when all four amounts are present; if any is missing, both total
        // fields keep whatever the reply mapped into them. Example: recharge 100 and gift 20 give
        // a total recharge of 120; refunds 30 and 5 give a refund total of 35.
        final MemberTransSumReportResponse memberTransSumReportResponse = cloudResult.to(MemberTransSumReportResponse.class);
        if (memberTransSumReportResponse != null
                && Objects.nonNull(memberTransSumReportResponse.getRechargeAmount())
                && Objects.nonNull(memberTransSumReportResponse.getRefundRechargeAmount())
                && Objects.nonNull(memberTransSumReportResponse.getRechargeGiveAmount())
                && Objects.nonNull(memberTransSumReportResponse.getRefundRechargeGiveAmount())) {

            memberTransSumReportResponse.setTotalRechargeAmount(memberTransSumReportResponse.getRechargeAmount().add(memberTransSumReportResponse.getRechargeGiveAmount()));
            memberTransSumReportResponse.setTotalRefundRechargeAmount(memberTransSumReportResponse.getRefundRechargeAmount().add(memberTransSumReportResponse.getRefundRechargeGiveAmount()));
        }
        return memberTransSumReportResponse;
    }

    private static MemberSchemeSumListReportResponse getMemberSchemeTransSumResult(JSONObject cloudResult) {
        MemberSchemeSumListReportResponse response = new MemberSchemeSumListReportResponse();
        // A missing summary list leaves memberSchemeSumList unset rather than empty.
        if (cloudResult.getBoolean("success") && cloudResult.get("schemeTrans4PosSummaryList") != null) {
            List<MemberSchemeSumReportResponse> schemeTrans4PosSummaryList = cloudResult.getList("schemeTrans4PosSummaryList", MemberSchemeSumReportResponse.class);
            for (MemberSchemeSumReportResponse memberSchemeSumReportResponse : schemeTrans4PosSummaryList) {
                // Each entry's totals are added with no null checks, so every entry must carry all
                // four amounts; for example 200 plus a 50 gift gives 250.
                memberSchemeSumReportResponse.setTotalRechargeAmount(memberSchemeSumReportResponse.getRechargeAmount().add(memberSchemeSumReportResponse.getRechargeGiveAmount()));
                memberSchemeSumReportResponse.setTotalRefundRechargeAmount(memberSchemeSumReportResponse.getRefundRechargeAmount().add(memberSchemeSumReportResponse.getRefundRechargeGiveAmount()));
            }
            response.setMemberSchemeSumList(schemeTrans4PosSummaryList);
        }
        return response;
    }

    /**
     * 整理会员交易详情列表
     *
     * @param cloudResult 云端返回结果
     * @return 会员交易详情列表
     */
    private static List<MemberTransDetail> getDetailList(JSONObject cloudResult) {

        // The AtomicReference only carries the list out of the lambda; it starts as an empty list,
        // so a reply without "list" yields an empty result.
        final AtomicReference<List<MemberTransDetail>> atomicReference = new AtomicReference<>(new ArrayList<>());

        // The raw list is cast without checking its elements and copied into MemberTransDetail
        // beans by LsBeanUtil.
        Optional.ofNullable(cloudResult.get("list")).map(List.class::cast)
                .ifPresent(list -> {
                    List<MemberTransDetail> memberTransDetails = LsBeanUtil.copyToList(list, MemberTransDetail.class);
                    memberTransDetails.forEach(detail -> {
                        // Balance change is the absolute difference of money plus give balance
                        // before and after, so it carries no sign. Example: before 50 + 10, after
                        // 30 + 5 gives |60 - 35| = 25.
                        detail.setBalanceChange(detail.getTransBeforeMoneyBalance().add(detail.getTransBeforeGiveBalance())
                                .subtract((detail.getTransAfterMoneyBalance().add(detail.getTransAfterGiveBalance()))).abs());
                        // Point change keeps its sign: before 100, after 80 gives -20.
                        detail.setPointChange(detail.getTransAfterPoint().subtract(detail.getTransBeforePoint()));
                        // A linked transaction id of 0 is reported as null.
                        if (detail.getLinkTransId() == 0L) detail.setLinkTransId(null);
                        // The operator shown is the record's last updater.
                        detail.setOperator(detail.getUpdateBy());
                    });
                    atomicReference.set(memberTransDetails);
                });

        return atomicReference.get();
    }

    private static List<MemberShipCardReportResponse.MemberShipCard> getMemberShipCardList(JSONObject cloudResult) {
        // Same empty-list default and bean copy as getDetailList, for membership cards.
        final AtomicReference<List<MemberShipCardReportResponse.MemberShipCard>> memberList = new AtomicReference<>(new ArrayList<>());

        Optional.ofNullable(cloudResult.get("list")).map(List.class::cast)
                .ifPresent(list -> {
                    List<MemberShipCardReportResponse.MemberShipCard> memberShipCards = LsBeanUtil.copyToList(list, MemberShipCardReportResponse.MemberShipCard.class);
                    for (MemberShipCardReportResponse.MemberShipCard memberShipCard : memberShipCards) {
                        // The sex code is unboxed to int, so each card must carry one.
                        int customerSex = memberShipCard.getCustomerSex();
                        // Fallback text: 0 gives female, 1 gives male, anything else gives
                        // unknown.
                        switch (customerSex) {
                            case 0:
                                memberShipCard.setCustomerSexText("女");
                                break;
                            case 1:
                                memberShipCard.setCustomerSexText("男");
                                break;
                            default:
                                memberShipCard.setCustomerSexText("未知");
                        }
                        // When SexEnum knows the code, its description overwrites the switch text,
                        // so the switch only decides codes for which SexEnum returns null.
                        if (SexEnum.getByCode(memberShipCard.getCustomerSex()) != null) {
                            memberShipCard.setCustomerSexText(SexEnum.getByCode(memberShipCard.getCustomerSex()).getDesc());
                        }
                    }

                    memberList.set(memberShipCards);
                });

        return memberList.get();
    }


    /**
     * 处理会员充值统计返回结果
     *
     * @param rechargeResult 充值统计返回结果
     * @return 处理结果
     */
    private static MemberRechargeResponse getMemberRechargeResponse(JSONObject rechargeResult) {
        // Converts the whole reply into the response type with no derived fields; the benefit,
        // benefit card and card fee mappers below work the same way.
        return rechargeResult.to(MemberRechargeResponse.class);
    }

    /**
     * 处理会员权益销售统计返回结果
     *
     * @param rechargeResult 权益销售统计返回结果
     * @return 处理结果
     */
    private static MemberBenefitSellResponse getMemberBenefitSellResponse(JSONObject rechargeResult) {
        return rechargeResult.to(MemberBenefitSellResponse.class);
    }

    /**
     * 处理会员权益销售统计雨伞返回结果
     *
     * @param rechargeResult 权益销售统计返回结果
     * @return 处理结果
     */
    private static MemberBenefitCardResponse getMemberBenefitCardResponse(JSONObject rechargeResult) {
        return rechargeResult.to(MemberBenefitCardResponse.class);
    }


    /**
     * 服务费
     *
     * @param rechargeResult 服务费统计返回结果
     * @return 处理结果
     */
    private static MemberCardFee4PosResponse geMemberCardFee4PosResponse(JSONObject rechargeResult) {
        return rechargeResult.to(MemberCardFee4PosResponse.class);
    }
}
