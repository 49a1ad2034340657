/*
 * Looks up a deposit customer for the current organization by phone number. query sends a
 * 4-character input to a last-four-digits lookup and any other input to a full-phone lookup. Each
 * lookup builds a JSON body with groupId, orgId and the phone value and posts it to its own cloud
 * endpoint. Each throws BusinessException on an empty or failed reply. Each returns null when the
 * reply holds no customer or holds a customer without a customerId.
 */
package com.cylatia.localserver.service.wine;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.request.wine.QueryWineCustomerByPhoneRequest;
import com.cylatia.localserver.vo.wine.WineCustomerVO;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QueryWineCustomerByPhoneService {

    private final static Logger log = LoggerFactory.getLogger(QueryWineCustomerByPhoneService.class);

    /**
     * Only the length is checked, not the characters. For example, "1234" goes to
     * queryByLastPhoneNumber and an 11-digit number goes to queryCustomerInfoByPhone. The result
     * can be null, which callers must treat as "no customer found".
     */
    public WineCustomerVO query(QueryWineCustomerByPhoneRequest queryWineCustomerByPhoneRequest) {
        WineCustomerVO queryCustomerResult;
        // 1.判断是通过手机号后四位查询还是全称手机号查询
        if (queryWineCustomerByPhoneRequest.getCustomerPhone().length() == 4) {
            // 1.1.通过手机号后四位查询
            queryCustomerResult = this.queryByLastPhoneNumber(queryWineCustomerByPhoneRequest.getCustomerPhone());
        } else {
            // 1.2.通过全称手机号查询：调用云端原始手机号查询接口
            queryCustomerResult = this.queryCustomerInfoByPhone(queryWineCustomerByPhoneRequest.getCustomerPhone());
        }
        return queryCustomerResult;
    }

    /**
     * 通过手机号后四位查询客户信息接口
     * @param lastPhoneNumber 手机号后四位
     */
    private WineCustomerVO queryByLastPhoneNumber(String lastPhoneNumber) {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();

        String queryByLastPhoneNumberUrl = CloudUrlInfo.Deposit.queryByLastPhoneNumberUrl;
        JSONObject queryByLastPhoneNumberReq = new JSONObject();

        queryByLastPhoneNumberReq.put("groupId", orgInfo.getGroupId());
        queryByLastPhoneNumberReq.put("orgId", orgInfo.getOrgId());
        queryByLastPhoneNumberReq.put("lastPhoneNumber", lastPhoneNumber);

        log.info("-- 存取酒 - 通过手机号后四位查询客户信息: params={}", queryByLastPhoneNumberReq);
        JSONObject queryByLastPhoneNumberRes = HttpClientUtil.doPostWithHeader(queryByLastPhoneNumberUrl, queryByLastPhoneNumberReq);
        log.info("-- 存取酒 - 通过手机号后四位查询客户信息: result={}", queryByLastPhoneNumberRes);
        // An empty reply raises a fixed error code and a failed reply raises the cloud's code and
        // message. Only a successful reply reaches the customer checks below.
        if (null == queryByLastPhoneNumberRes || queryByLastPhoneNumberRes.isEmpty()) {
            throw new BusinessException("0101010034");
        }
        if (!queryByLastPhoneNumberRes.getBoolean("success")) {
            throw new BusinessException(queryByLastPhoneNumberRes.getString("code"), queryByLastPhoneNumberRes.getString("message"));
        }
        WineCustomerVO customerVO = queryByLastPhoneNumberRes.getObject("customerInfo", WineCustomerVO.class);
        if (Objects.isNull(customerVO)) {
            return null;
        }
        // A customer object without a customerId counts as not found, the same as a missing
        // "customerInfo".
        if (Objects.isNull(customerVO.getCustomerId())) {
            return null;
        }
        return customerVO;
    }

    /**
     * 根据手机号查询客户信息接口
     * @param customerPhone 手机号
     */
    private WineCustomerVO queryCustomerInfoByPhone(String customerPhone) {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();

        String queryCustomerInfoByPhoneUrl = CloudUrlInfo.Deposit.queryCustomerInfoByPhoneUrl;
        JSONObject queryCustomerInfoByPhoneReq = new JSONObject();

        queryCustomerInfoByPhoneReq.put("groupId", orgInfo.getGroupId());
        queryCustomerInfoByPhoneReq.put("orgId", orgInfo.getOrgId());
        queryCustomerInfoByPhoneReq.put("customerPhone", customerPhone);

        log.info("-- 存取酒 - 通过手机号查询客户信息: params={}", queryCustomerInfoByPhoneReq);
        JSONObject queryCustomerInfoByPhoneRes = HttpClientUtil.doPostWithHeader(queryCustomerInfoByPhoneUrl, queryCustomerInfoByPhoneReq);
        log.info("-- 存取酒 - 通过手机号查询客户信息: result={}", queryCustomerInfoByPhoneRes);
        if (null == queryCustomerInfoByPhoneRes || queryCustomerInfoByPhoneRes.isEmpty()) {
            throw new BusinessException("0101010034");
        }
        if (!queryCustomerInfoByPhoneRes.getBoolean("success")) {
            throw new BusinessException(queryCustomerInfoByPhoneRes.getString("code"), queryCustomerInfoByPhoneRes.getString("message"));
        }
        // If the reply carries only success fields and no customer data, the mapped object has a
        // null customerId. The check below then turns it into a null result.
        WineCustomerVO customerVO = queryCustomerInfoByPhoneRes.to(WineCustomerVO.class);
        if (Objects.isNull(customerVO)) {
            return null;
        }
        if (Objects.isNull(customerVO.getCustomerId())) {
            return null;
        }
        return customerVO;
    }

}
