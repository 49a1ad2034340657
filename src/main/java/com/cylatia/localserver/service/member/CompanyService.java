/*
 * Handles company charge-account (挂账) work against the cloud: listing employee transactions and
 * settlement records, creating a settlement, paying it, and cancelling a payment or a settlement.
 * Each method turns its request into a JSONObject, posts it to a CloudUrlInfo.HoldConsume URL, and
 * maps the reply to a view object. When "success" is false, it throws a BusinessException with the
 * cloud's code and message instead. The two list queries also write the cloud's total back into
 * the request object for the caller to read. The settle and pay methods stamp the current user
 * from RequestContext onto the request before serializing it. settlePay also moves the single pay
 * subject into a one-element set under a key chosen by its payment group.
 */
package com.cylatia.localserver.service.member;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.kaci.base.domain.BasePageVo;
import com.cylatia.localserver.biz.common.dto.CompanySettledQueryDto;
import com.cylatia.localserver.biz.common.dto.QueryEmployeeTransDetailDto;
import com.cylatia.localserver.biz.common.enums.pay.PaySubjectCategoryEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.member.vo.CompanyEmployeeTransDetailShopVo;
import com.cylatia.localserver.member.vo.CompanySettleVo;
import com.cylatia.localserver.member.vo.CompanySettledInfoVo;
import com.cylatia.localserver.member.vo.CompanySettledShopInfoVo;
import com.cylatia.localserver.order.request.pay.holdConsume.CancelSettlePayRequest;
import com.cylatia.localserver.order.request.pay.holdConsume.CancelSettleRequest;
import com.cylatia.localserver.order.request.pay.holdConsume.CompanySettledQueryRequest;
import com.cylatia.localserver.order.request.pay.holdConsume.CompanySettledRequest;
import com.cylatia.localserver.order.request.pay.holdConsume.PaySubjectRequest;
import com.cylatia.localserver.order.request.pay.holdConsume.QueryTransDetailRequest;
import com.cylatia.localserver.order.request.pay.holdConsume.SettlePayRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 挂账
 */
public class CompanyService {
    private static final Logger log = LoggerFactory.getLogger(CompanyService.class);

    /**
     * 查询员工挂账交易记录
     *
     * @param queryTransDetailRequest
     */
    public List<CompanyEmployeeTransDetailShopVo> queryEmployeeTransDetail(QueryTransDetailRequest queryTransDetailRequest) {
        // Fields are copied from the request first. The group id and a one-element org list from
        // the current org info then overwrite any copied values, so the query always carries the
        // current org.
        QueryEmployeeTransDetailDto dto = LsBeanUtil.toBean(queryTransDetailRequest, QueryEmployeeTransDetailDto.class);
        dto.setGroupId(BizBaseUtil.getOrgInfo().getGroupId());
        dto.setTransOrgIdList(Arrays.asList(BizBaseUtil.getOrgInfo().getOrgId()));

        String url = CloudUrlInfo.HoldConsume.cancelHoldConsumeDetailUrl;
        JSONObject resultObject = HttpClientUtil.doPostWithHeader(url, JSONObject.parseObject(JSONObject.toJSONString(dto)));
        if (!resultObject.getBoolean("success")) {
            throw new BusinessException(resultObject.getString("code"), resultObject.getString("message"));
        }

        BasePageVo basePageVo = BaseUtil.toJavaBean(resultObject, BasePageVo.class);
        // The total is written back into the request for the caller. A null total counts as 0, and
        // Math.toIntExact throws ArithmeticException when the total exceeds the int range (for
        // example, 25 stays 25).
        queryTransDetailRequest.setTotalRecord(basePageVo.getTotal() != null ? Math.toIntExact(basePageVo.getTotal()) : 0);
        // A zero total or an empty or null page list both return a new empty list without
        // converting anything.
        if (queryTransDetailRequest.getTotalRecord() == 0 || CollectionUtils.isEmpty(basePageVo.getList())) {
            return new ArrayList<>();
        }

        // The handler's return value is discarded, so any change it makes must happen to the list
        // entries in place. It runs before the list is turned into text, so the converted beans
        // see those changes.
        basePageVo.getList().forEach(BigDecimalUtils::handleDecimal2Point);

        // The raw list is rendered to text with toString and parsed back into typed view objects.
        return BaseUtil.toJavaBeanList(basePageVo.getList().toString(), CompanyEmployeeTransDetailShopVo.class);
    }

    /**
     * 查询挂账结账记录
     *
     * @param queryTransDetailRequest
     */
    public List<CompanySettledShopInfoVo> queryEmployeeSettleList(CompanySettledQueryRequest queryTransDetailRequest) {
        // Built field by field instead of copied, so only these filters, paging values and the
        // current group and org are sent.
        CompanySettledQueryDto dto = new CompanySettledQueryDto();
        dto.setGroupId(BizBaseUtil.getOrgInfo().getGroupId());
        dto.setCompanyId(queryTransDetailRequest.getCompanyId());
        dto.setSettledNo(queryTransDetailRequest.getSettledNo());
        dto.setSettledFromDate(queryTransDetailRequest.getSettledFromDate());
        dto.setSettledToDate(queryTransDetailRequest.getSettledToDate());
        dto.setOrgIds(Arrays.asList(BizBaseUtil.getOrgInfo().getOrgId()));
        dto.setPageNo(queryTransDetailRequest.getPageNo());
        dto.setPageSize(queryTransDetailRequest.getPageSize());
        dto.setOrgIds(Arrays.asList(BizBaseUtil.getOrgInfo().getOrgId()));
        dto.setCompanyName(queryTransDetailRequest.getCompanyName());

        String url = CloudUrlInfo.HoldConsume.cancelHoldConsumeSettleQueryUrl;
        JSONObject resultObject = HttpClientUtil.doPostWithHeader(url, JSONObject.parseObject(JSONObject.toJSONString(dto)));
        if (!resultObject.getBoolean("success")) {
            throw new BusinessException(resultObject.getString("code"), resultObject.getString("message"));
        }

        BasePageVo basePageVo = BaseUtil.toJavaBean(resultObject, BasePageVo.class);
        // Same total write-back as the transaction query. Here only the total decides the early
        // empty return.
        queryTransDetailRequest.setTotalRecord(basePageVo.getTotal() != null ? Math.toIntExact(basePageVo.getTotal()) : 0);
        if (queryTransDetailRequest.getTotalRecord() == 0) {
            return new ArrayList<>();
        }
        basePageVo.getList().forEach(BigDecimalUtils::handleDecimal2Point);
        return BaseUtil.toJavaBeanList(basePageVo.getList().toString(), CompanySettledShopInfoVo.class);
    }

    /**
     * 挂账结算
     *
     * @param settledRequest
     */
    public CompanySettledInfoVo companySettle(CompanySettledRequest settledRequest) {
        // Operator id and name come from the logged-in user. They are set before serialization so
        // they are part of the posted body, replacing anything the client sent.
        settledRequest.setOperatorId(RequestContext.getUser().getAccountId());
        settledRequest.setOperator(RequestContext.getUser().getUserName());

        JSONObject settledParam = JSONObject.parseObject(JSONObject.toJSONString(settledRequest));
        log.info("挂账结算param:{}", settledParam);
        JSONObject resultObject = HttpClientUtil.doPostWithHeader(CloudUrlInfo.HoldConsume.holdSettleUrl, settledParam);
        log.info("挂账结算result:{}", resultObject);
        if (!resultObject.getBoolean("success")) {
            throw new BusinessException(resultObject.getString("code"), resultObject.getString("message"));
        }
        return BaseUtil.toJavaBean(resultObject, CompanySettledInfoVo.class);
    }

    /**
     * 挂账还款支付
     *
     * @param settlePayRequest
     */
    public CompanySettleVo settlePay(SettlePayRequest settlePayRequest) {
        // These must be set before the request is serialized below, or the operator would be
        // missing from param.
        settlePayRequest.setOperatorId(RequestContext.getUser().getAccountId());
        settlePayRequest.setOperator(RequestContext.getUser().getUserName());

        PaySubjectRequest paySubjectRequest = settlePayRequest.getPaySubject();
        // param is a snapshot taken now, so the pay subject changes below never reach its nested
        // "paySubject" copy. That is why the key is removed later and the live object is put under
        // a new key.
        JSONObject param = JSONObject.parseObject(JSONObject.toJSONString(settlePayRequest));

        if (paySubjectRequest != null) {
            // 每次生成新的交易 id
            paySubjectRequest.setTransId(UUIDUtils.getLongKey());
            // For the membership card group, transAmount mirrors payAmount (payAmount 50.00 gives
            // transAmount 50.00) and a new pay business number is generated. The subject is then
            // sent under "settleCards".
            if (PaySubjectCategoryEnum.MEMBERSHIP_CARD.getCode().equals(paySubjectRequest.getPaySubjectGroupCode())) { // 会员卡支付方式
                paySubjectRequest.setTransAmount(paySubjectRequest.getPayAmount());
                paySubjectRequest.setTransPayNo(UUIDUtils.getPayBusinessNo());

                param.put("settleCards", Collections.singleton(paySubjectRequest));
            } else {
                // Any other payment group goes under "paySubjects", and transAmount and transPayNo
                // are not set here.
                param.put("paySubjects", Collections.singleton(paySubjectRequest));
            }

            // Removes the stale snapshot so the pay subject is posted only once, under the key
            // chosen above. When paySubject is null, param is posted as serialized.
            param.remove("paySubject");
        }

        log.info("挂账还款支付param:{}", param);
        JSONObject resultObject = HttpClientUtil.doPostWithHeader(CloudUrlInfo.HoldConsume.holdSettlePayUrl, param);
        log.info("挂账还款支付result:{}", resultObject);
        if (!resultObject.getBoolean("success")) {
            throw new BusinessException(resultObject.getString("code"), resultObject.getString("message"));
        }
        return BaseUtil.toJavaBean(resultObject, CompanySettleVo.class);
    }


    /**
     * 挂账还款支付取消
     *
     * @param cancelSettlePayRequest
     */
    public CompanySettleVo cancelSettlePay(CancelSettlePayRequest cancelSettlePayRequest) {
        JSONObject param = JSONObject.parseObject(JSONObject.toJSONString(cancelSettlePayRequest));

        // The single pay subject is wrapped as a one-element set under "paySubjects" and its
        // original key is dropped, the same shape as the non-card branch of settlePay.
        param.put("paySubjects", Collections.singleton(cancelSettlePayRequest.getPaySubject()));
        param.remove("paySubject");

        log.info("挂账还款取消支付param:{}", param);
        JSONObject resultObject = HttpClientUtil.doPostWithHeader(CloudUrlInfo.HoldConsume.cancelSettlePayUrl, param);
        log.info("挂账还款取消支付result:{}", resultObject);
        if (!resultObject.getBoolean("success")) {
            throw new BusinessException(resultObject.getString("code"), resultObject.getString("message"));
        }
        return BaseUtil.toJavaBean(resultObject, CompanySettleVo.class);
    }

    /**
     * 取消挂账还款
     *
     * @param cancelSettleRequest
     */
    public void cancelSettle(CancelSettleRequest cancelSettleRequest) {
        // Posted as is, with no operator stamped. Nothing is returned, and failure is signalled
        // only through the BusinessException below.
        JSONObject param = JSONObject.parseObject(JSONObject.toJSONString(cancelSettleRequest));

        log.info("取消挂账还款param:{}", param);
        JSONObject resultObject = HttpClientUtil.doPostWithHeader(CloudUrlInfo.HoldConsume.cancelSettleUrl, param);
        log.info("取消挂账还款result:{}", resultObject);
        if (!resultObject.getBoolean("success")) {
            throw new BusinessException(resultObject.getString("code"), resultObject.getString("message"));
        }
    }
}
