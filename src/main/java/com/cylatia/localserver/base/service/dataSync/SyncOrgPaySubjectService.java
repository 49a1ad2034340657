/*
 * Replaces the locally held pay subjects with the usable ones from a sync response. Subjects
 * marked deleted or inactive are removed from the parsed list in place. The rest get the current
 * org's group and org ids and sync audit fields, and are cached by pay subject code. The filtered
 * list then replaces the stored rows, and an empty response clears the cache and the table.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.OrgPaySubjectDao;
import com.cylatia.localserver.dao.po.OrgPaySubject;

import java.util.List;
import java.util.ListIterator;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;

@Slf4j
public class SyncOrgPaySubjectService implements IOrgBasicInfoSyncService {

    OrgPaySubjectDao subjectDao = OrgPaySubjectDao.getInstance();

    @Override
    public void sync(OrgBasicInfoSyncRequest request, JSONObject response) {
        List<OrgPaySubject> orgPaySubjects = JSON.parseArray(response.getString("list"), OrgPaySubject.class);
        
        if (CollectionUtils.isNotEmpty(orgPaySubjects)) {
            Long currentDateTime = TimeUtil.currentDateTime();
            ListIterator<OrgPaySubject> iterator = orgPaySubjects.listIterator();
            OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
            // Clearing before the loop means only subjects kept in this pass remain cached.
            CacheUtil.remove(OrgPaySubject.class);
            while (iterator.hasNext()) {
                OrgPaySubject orgPaySubject = iterator.next();
                // A subject is dropped when isDel equals the YES code or isActive equals the NO
                // code. A null flag matches neither code, so such a subject is kept.
                if (YesNoEnum.YES.getCode().equals(orgPaySubject.getIsDel()) || YesNoEnum.NO.getCode().equals(orgPaySubject.getIsActive())) {
                    // The iterator's own remove is used so the list can shrink during the walk
                    // without a concurrent modification error.
                    iterator.remove();
                } else {
                    orgPaySubject.setGroupId(orgInfo.getGroupId());
                    orgPaySubject.setOrgId(orgInfo.getOrgId());
                    orgPaySubject.setUpdateTime(currentDateTime);
                    orgPaySubject.setUpdateBy("sync");
                    orgPaySubject.setCreateTime(currentDateTime);
                    orgPaySubject.setCreateBy("sync");
                    CacheUtil.put(OrgPaySubject.class, orgPaySubject.getPaySubjectCode(), orgPaySubject);
                }
            }
            // Only kept subjects reach the DAO. If all were filtered out, an empty list is passed
            // here, and the cache is already empty.
            subjectDao.deletedAndCreate(orgPaySubjects);
        } else {
            CacheUtil.remove(OrgPaySubject.class);
            subjectDao.deleted();
        }
    }
}
