/*
 * Keeps the POS licence list for the current organisation in sync with the cloud and checks one
 * product against it. batchGetOrgLicenses posts the group, this org's id and every product code,
 * then replaces both the cache entry "LicensesProductList" (plain JSON) and the OrgCenterCache row
 * of the licence biz type (AES-encrypted JSON). buildLicensesInfoCache fills the cache from that
 * row, or calls the cloud when the row is missing or blank. checkLicenses reads the cache, falling
 * back to these two methods, and throws a BusinessException when the product is missing, expired,
 * near expiry or in its grace period.
 */
package com.cylatia.localserver.base.service.auth;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.google.common.collect.Sets;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.cylatia.localserver.base.dto.GetOrgLicensesDTO;
import com.cylatia.localserver.base.dto.LicensesProduct;
import com.cylatia.localserver.base.enums.LicensesProduceCodeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.enums.ApiCode;
import com.cylatia.localserver.common.enums.OrgInfoTypeEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.AESUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.OrgCenterCacheDao;
import com.cylatia.localserver.dao.po.OrgCenterCache;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * 获取机构授权信息
 */
public class BatchGetOrgLicensesService {
    private static final Logger log = LoggerFactory.getLogger(BatchGetOrgLicensesService.class);

    /**
     * Shared DAO instance used by all three static methods for the licence row.
     */
    static OrgCenterCacheDao orgCenterCacheDao = OrgCenterCacheDao.getInstance();
    /**
     * 批量获取机构授权信息
     */
    public static void batchGetOrgLicenses() {
        try {
            log.info("开始执行批量获取授权信息");
            JSONObject batchParams = new JSONObject();
            batchParams.put("groupId", BizBaseUtil.getOrgInfo().getGroupId());
            // Only this device's own org id is requested, so the reply is expected to hold one
            // organisation; see get(0) below.
            batchParams.put("orgIdSet", Sets.newHashSet(BizBaseUtil.getOrgInfo().getOrgId()));
            batchParams.put("productCodeSet", LicensesProduceCodeEnum.getCodes());
            MDC.put("groupId", String.valueOf(BizBaseUtil.getOrgInfo().getGroupId()));
            JSONObject ret= HttpClientUtil.doPostWithHeader(CloudUrlInfo.Basic.batchGetOrgLicensesUrl,batchParams);
            // A failed or non-success reply returns before anything is cleared, so the previous
            // cache entry and database row stay in use.
            if (!ret.getBoolean("success") || !ApiCode.SUCCESS.getCode().equals(ret.getString("code"))) {
                log.error("获取授权信息异常：{}", ret.getString("message"));
                return;
            }
            // Cache and row are cleared as soon as the reply is accepted and before the list is
            // parsed; a blank or empty list therefore leaves both empty, and a later
            // buildLicensesInfoCache will call the cloud again.
            CacheUtil.remove("LicensesProductList");

            DeleteBuilder<OrgCenterCache, Long> deleteBuilder = orgCenterCacheDao.deleteBuilder();
            deleteBuilder.where().eq("biz_type", OrgInfoTypeEnum.POS_LICENSES_INFO.getType());
            orgCenterCacheDao.deleteBuilderExec(deleteBuilder);

            String licensesJson = ret.getString("list");
            if(StringUtils.isBlank(licensesJson)){
                return;
            }

            List<GetOrgLicensesDTO> parseArray = JSONArray.parseArray(licensesJson, GetOrgLicensesDTO.class);
            log.info("结束执行批量获取授权信息:{}", JSON.toJSONString(parseArray));
            if (CollectionUtils.isNotEmpty(parseArray)) {
                // Only the first organisation's product list is kept; an empty product list also
                // leaves the cache and row cleared.
                List<LicensesProduct> licensesProductList = parseArray.get(0).getProductList();
                if (CollectionUtils.isNotEmpty(licensesProductList)) {
                    // The cache keeps plain JSON while the row below keeps the same JSON
                    // encrypted, and buildLicensesInfoCache decrypts it back into this same cache
                    // key.
                    CacheUtil.put(String.class, "LicensesProductList", JSON.toJSONString(licensesProductList));
                    //存储到数据库
                    OrgCenterCache orgCenterCache = new OrgCenterCache();
                    orgCenterCache.setGroupId(BizBaseUtil.getOrgInfo().getGroupId());
                    orgCenterCache.setOrgId(BizBaseUtil.getOrgInfo().getOrgId());
                    orgCenterCache.setBizType(OrgInfoTypeEnum.POS_LICENSES_INFO.getType());
                    // The version is the sync time.
                    orgCenterCache.setVersion(TimeUtil.currentDateTime());
                    orgCenterCache.setCreateBy("sync");
                    orgCenterCache.setUpdateBy("sync");
                    orgCenterCache.setData(AESUtil.encrypt(JSON.toJSONString(licensesProductList)));
                    orgCenterCacheDao.deletedAndCreate(orgCenterCache);
                }
            }
        } catch (Exception e) {
            // Any failure, network or parsing, is logged and swallowed; if it happens after the
            // delete, the licence data stays cleared until the next successful sync.
            log.error("获取组织授权信息异常",e);
        }
    }

    /**
     * 检查授权信息-初始化
     */
    public static void buildLicensesInfoCache() {
        // The stored row wins over a cloud call; only a missing or blank row triggers
        // batchGetOrgLicenses. Errors are logged without rethrowing, so callers must re-read the
        // cache to learn whether it was filled.
        try {
            //没有获取到-进行获取
            OrgCenterCache orgCenterCache = orgCenterCacheDao.getOrgCenterCache(OrgInfoTypeEnum.POS_LICENSES_INFO.getType());
            if(orgCenterCache == null || StringUtils.isBlank(orgCenterCache.getData())){
                batchGetOrgLicenses();
            }else{
                CacheUtil.put(String.class, "LicensesProductList", AESUtil.decrypt(orgCenterCache.getData()));
            }
        } catch (Exception e) {
            log.error("获取组织授权信息异常");
        }
    }

    /**
     * 检查授权信息
     */
    public static void checkLicenses(LicensesProduceCodeEnum licensesProductEnum) {

        // The cache holds a JSON array string of LicensesProduct; null means it was never filled
        // or was cleared by a sync.
        String licensesProductJson = CacheUtil.get(String.class, "LicensesProductList");

        if(licensesProductJson == null){
            buildLicensesInfoCache();
            licensesProductJson = CacheUtil.get(String.class, "LicensesProductList");
        }
        // Still null after rebuilding means neither the row nor the cloud supplied a list.
        if(licensesProductJson == null){
            throw new BusinessException("0101010046",
                    MessagesProperties.getMessage("0101010046", new String[]{licensesProductEnum.getMessage()}));
        }
        //获取商户授权信息失败进行兼容
        List<LicensesProduct> licensesProductList = JSONArray.parseArray(licensesProductJson, LicensesProduct.class);
        // An empty array in the cache, such as "[]", is retried from the stored row, which also
        // replaces the cache entry; every failure in this block, including the missing-row case
        // and decrypt errors, leaves as the same 0101010046 exception.
        if(CollectionUtils.isEmpty(licensesProductList)){
            try {
                OrgCenterCache orgCenterCache = orgCenterCacheDao.getOrgCenterCache(OrgInfoTypeEnum.POS_LICENSES_INFO.getType());
                if(orgCenterCache != null && StringUtils.isNotBlank(orgCenterCache.getData())){
                    String cacheData = AESUtil.decrypt(orgCenterCache.getData());
                    CacheUtil.put(String.class, "LicensesProductList", cacheData);
                    licensesProductList = JSONArray.parseArray(cacheData,LicensesProduct.class);
                }else{
                    throw new BusinessException("0101010046",
                            MessagesProperties.getMessage("0101010046", new String[]{licensesProductEnum.getMessage()}));
                }
            } catch (Exception e) {
                log.error("查询商户授权信息失败", e);
                throw new BusinessException("0101010046",
                        MessagesProperties.getMessage("0101010046", new String[]{licensesProductEnum.getMessage()}));
            }

        }

        String today = TimeUtil.currentDate();
        // Matches on product code and takes the first hit; if the reloaded row also parsed to an
        // empty list, this yields null and the next check throws.
        LicensesProduct licensesProduct = licensesProductList.stream().filter(temp -> temp.getProductCode().equals(licensesProductEnum.getCode())).findFirst().orElse(null);
        if (licensesProduct == null) {
            throw new BusinessException("0101010046",
                    MessagesProperties.getMessage("0101010046", new String[]{licensesProductEnum.getMessage()}));
        }

        // Dates are compared as integers, so today and the end dates must share one numeric date
        // format. Order matters: the past-delayed-end case is tested first, so an expired product
        // never gets the near-expiry message. Example in day offsets from today: authEnd +3 hits
        // the second branch; authEnd -2 with delayEnd +5 hits the third; authEnd +10 with a later
        // delayEnd passes all three and the method returns normally.
        if (licensesProduct.getDelayAuthEndDate() <= Integer.parseInt(today)) {
            long diffDays = TimeUtil.diffDays(today, String.valueOf(licensesProduct.getAuthEndDate()));
            throw new BusinessException("0101010048",
                    MessagesProperties.getMessage("0101010048", new String[]{licensesProduct.getProductName(), TimeUtil.dateFormat(Long.valueOf(licensesProduct.getAuthEndDate())), String.valueOf(diffDays)}));
        } else if (Integer.parseInt(today) <= licensesProduct.getAuthEndDate() && licensesProduct.getAuthEndDate() < Integer.parseInt(TimeUtil.plusDay(today, 7))) {
            // Near-expiry window runs from today up to but not including today plus 7 days; this
            // reminder is also thrown, so the caller receives it as an exception.
            long diffDays = TimeUtil.diffDays(String.valueOf(licensesProduct.getAuthEndDate()),today);
            throw new BusinessException("0101010049",
                    MessagesProperties.getMessage("0101010049", new Object[]{licensesProduct.getProductName(), TimeUtil.dateFormat(Long.valueOf(licensesProduct.getAuthEndDate())), diffDays}));
        }else if(licensesProduct.getDelayAuthEndDate() > Integer.parseInt(today) && licensesProduct.getAuthEndDate() < Integer.parseInt(today)){
            // Grace period: the normal end has passed but the delayed end has not; the message
            // also carries the delayed end date.
            long diffDays = TimeUtil.diffDays(today, String.valueOf(licensesProduct.getAuthEndDate()));
            throw new BusinessException("0101010047",
                    MessagesProperties.getMessage("0101010047", new Object[]{licensesProduct.getProductName(), TimeUtil.dateFormat(Long.valueOf(licensesProduct.getAuthEndDate())), diffDays, TimeUtil.dateFormat(Long.valueOf(licensesProduct.getDelayAuthEndDate()))}));
        }
    }
}
