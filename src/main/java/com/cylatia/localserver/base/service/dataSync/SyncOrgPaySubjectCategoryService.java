/*
 * Replaces the locally held pay subject categories with those in a sync response. Every category
 * gets the current org's group id and sync audit fields, is cached by its pay subject group code,
 * and the whole list then replaces the stored rows. An empty or missing list clears both the cache
 * and the table.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.OrgPaySubjectCategoryDao;
import com.cylatia.localserver.dao.po.OrgPaySubjectCategory;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;

@Slf4j
public class SyncOrgPaySubjectCategoryService implements IOrgBasicInfoSyncService {

    OrgPaySubjectCategoryDao subjectCategoryDao = OrgPaySubjectCategoryDao.getInstance();

    @Override
    public void sync(OrgBasicInfoSyncRequest request, JSONObject response) {
        List<OrgPaySubjectCategory> orgPaySubjectCategories = JSON.parseArray(response.getString("list"), OrgPaySubjectCategory.class);

        if (CollectionUtils.isNotEmpty(orgPaySubjectCategories)) {
            Long currentDateTime = TimeUtil.currentDateTime();
            OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
            // The whole cache region is cleared before the loop, so categories absent from this
            // response disappear from the cache.
            CacheUtil.remove(OrgPaySubjectCategory.class);
            for (OrgPaySubjectCategory orgPaySubjectCategory : orgPaySubjectCategories) {
                orgPaySubjectCategory.setGroupId(orgInfo.getGroupId());
                orgPaySubjectCategory.setUpdateTime(currentDateTime);
                orgPaySubjectCategory.setUpdateBy("sync");
                orgPaySubjectCategory.setCreateTime(currentDateTime);
                orgPaySubjectCategory.setCreateBy("sync");
                // Entries are cached before the DB write runs. Categories sharing a group code
                // leave only the last one in the cache, although all of them are passed to the
                // DAO.
                CacheUtil.put(OrgPaySubjectCategory.class, orgPaySubjectCategory.getPaySubjectGroupCode(), orgPaySubjectCategory);
            }
            // Receives the full parsed list. No category is filtered out here.
            subjectCategoryDao.deletedAndCreate(orgPaySubjectCategories);
        } else {
            CacheUtil.remove(OrgPaySubjectCategory.class);
            subjectCategoryDao.deleted();
        }

    }
}
