/*
 * Serves a merchant's payment subjects and their categories, reading the CacheUtil cache first and
 * falling back to OrgPaySubjectDao. The two build methods load every database row into the cache:
 * subjects keyed by paySubjectCode and categories by paySubjectGroupCode. The list methods then
 * read those entries back through CacheUtil.getAll. Single lookups go to the cache first, then the
 * database, and store any database hit in the cache, so a later call for the same code skips the
 * query.
 */
package com.cylatia.localserver.order.service;

import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.OrgPaySubjectCategoryDao;
import com.cylatia.localserver.dao.bizdao.OrgPaySubjectDao;
import com.cylatia.localserver.dao.po.OrgPaySubject;
import com.cylatia.localserver.dao.po.OrgPaySubjectCategory;

import java.sql.SQLException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;

/**
 * 商家支付方式服务
 */
public class PaySubjectService {

    OrgPaySubjectDao paySubjectDao = OrgPaySubjectDao.getInstance();

    OrgPaySubjectCategoryDao paySubjectCategoryDao = OrgPaySubjectCategoryDao.getInstance();

    /***
     * 获取商家支付方式分类（按排序号排序）
     */
    public List<OrgPaySubjectCategory> paySubjectCategoryList() {
        // Returns whatever the cache holds for this type, sorted ascending by sortIndex in place.
        // An empty or null result is returned without sorting.
        List<OrgPaySubjectCategory> categoryList = CacheUtil.getAll(OrgPaySubjectCategory.class);
        if (CollectionUtils.isNotEmpty(categoryList)) {
            categoryList.sort(Comparator.comparingInt(OrgPaySubjectCategory::getSortIndex));
        }
        return categoryList;
    }

    /**
     * Works like the category list: cached subjects are sorted ascending by sortIndex, and an
     * empty or null result is returned as is.
     */
    public List<OrgPaySubject> paySubjectList() {
        List<OrgPaySubject> subjectList = CacheUtil.getAll(OrgPaySubject.class);
        if (CollectionUtils.isNotEmpty(subjectList)) {
            subjectList.sort(Comparator.comparingInt(OrgPaySubject::getSortIndex));
        }
        return subjectList;
    }

    /**
     * 根据支付科目编码查询支付科目，不存在时抛出业务异常
     */
    public OrgPaySubject getSubject(String paySubjectCode) throws SQLException {
        OrgPaySubject paySubject = CacheUtil.get(OrgPaySubject.class, paySubjectCode);
        if (paySubject != null) {
            return paySubject;
        }
        paySubject = paySubjectDao.getSubject(paySubjectCode);
        if (paySubject == null) {
            // The error names the subject by its PaySubjectEnum message when the enum knows the
            // code, else by the raw code. For a code X unknown to both, the message reads
            // 支付科目:X不存在 and X is passed as the exception code.
            PaySubjectEnum paySubjectEnum = PaySubjectEnum.getByCode(paySubjectCode);
            String subjectName = Objects.nonNull(paySubjectEnum) ? paySubjectEnum.getMessage() : paySubjectCode;
            throw new BusinessException(paySubjectCode, "支付科目:" + subjectName + "不存在");
        } else {
            CacheUtil.put(OrgPaySubject.class, paySubjectCode, paySubject);
        }

        return paySubject;
    }

    public List<OrgPaySubject> getGroupSubjectList(String groupId) throws SQLException {
        return paySubjectDao.getGroupSubjectList(groupId);
    }

    public List<OrgPaySubject> getMemberPaySubjectList(Long memberId, List<String> paySubjectCodes) throws SQLException {
        return paySubjectDao.getMemberPaySubjectList(memberId, paySubjectCodes);
    }

    /**
     * 获取满减、特惠
     */
    public Map<String, OrgPaySubject> getBillDiscountSubject() throws SQLException {
        // Each code goes through getSubject. So one code missing from both cache and database
        // aborts the whole call with BusinessException rather than being left out of the map.
        Map<String, OrgPaySubject> paySubjectMap = new HashMap<>();
        List<String> billDiscountSubjectCode = PaySubjectEnum.getBillDiscountSubjectCode();
        OrgPaySubject subject;
        for (String paySubjectCode : billDiscountSubjectCode) {
            subject = this.getSubject(paySubjectCode);
            if (subject != null) {
                paySubjectMap.put(paySubjectCode, subject);
            }
        }
        return paySubjectMap;
    }

    /**
     * 核销券支付科目
     */
    public Map<String, OrgPaySubject> getVoucherSubject() throws SQLException {
        // Unlike getBillDiscountSubject, this does its own cache-then-database lookup and never
        // throws for a missing code. Such a code is still put into the map with a null value, so
        // callers must check values, not just keys.
        Map<String, OrgPaySubject> paySubjectMap = new HashMap<>();
        List<String> billDiscountSubjectCode = PaySubjectEnum.getVoucherSubjectCode();

        for (String paySubjectCode : billDiscountSubjectCode) {
            //先从缓存中查询
            OrgPaySubject subject = CacheUtil.get(OrgPaySubject.class, paySubjectCode);
            if (subject != null) {
                paySubjectMap.put(paySubjectCode, subject);
                continue;
            }
            //缓存中没有查询到，再从数据库中查询
            subject = this.paySubjectDao.getSubject(paySubjectCode);
            if (subject != null) {
                CacheUtil.put(OrgPaySubject.class, paySubjectCode, subject);
            }
            paySubjectMap.put(paySubjectCode, subject);
        }
        return paySubjectMap;
    }

    /**
     * 创建支付类型缓存
     */
    public void buildSubjectCategoryCache() throws SQLException {
        // Puts each category under its paySubjectGroupCode without clearing the cache first. A
        // later row with the same group code is put over the earlier one.
        List<OrgPaySubjectCategory> paySubjectCategoryList = paySubjectCategoryDao.paySubjectCategoryList();
        for (OrgPaySubjectCategory category : paySubjectCategoryList) {
            CacheUtil.put(OrgPaySubjectCategory.class, category.getPaySubjectGroupCode(), category);
        }
    }

    /***
     * 创建支付科目缓存
     */
    public void buildPaySubjectCache() throws SQLException {
        // Loads subjects the same way, keyed by paySubjectCode. getSubject and getVoucherSubject
        // read these entries before touching the database.
        List<OrgPaySubject> paySubjectList = paySubjectDao.paySubjectList();
        for (OrgPaySubject paySubject : paySubjectList) {
            CacheUtil.put(OrgPaySubject.class, paySubject.getPaySubjectCode(), paySubject);
        }
    }

    public List<OrgPaySubject> getRechargeWayList(Long memberId, List<String> rechargePaySubjectCodes) throws SQLException {
        return paySubjectDao.getRechargeSubjectList(memberId,rechargePaySubjectCodes);
    }
}
