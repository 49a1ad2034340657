/*
 * Loads every group parameter from the DAO into the cache under its param code, and passes
 * replacement lists straight to the DAO without touching the cache.
 */
package com.cylatia.localserver.base.service.basic;

import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.dao.bizdao.GroupParamDao;
import com.cylatia.localserver.dao.po.GroupParam;

import java.sql.SQLException;
import java.util.List;

public class GroupParamService {

    GroupParamDao groupParamDao = GroupParamDao.getInstance();

    public void buildGroupParamCache() throws SQLException {
        List<GroupParam> paramList = groupParamDao.getParamList();
        for (GroupParam groupParam : paramList) {
            CacheUtil.put(GroupParam.class, groupParam.getParamCode(), groupParam);
        }
    }

    public void deletedAndCreate(List<GroupParam> data) {
        groupParamDao.deletedAndCreate(data);
    }
}
