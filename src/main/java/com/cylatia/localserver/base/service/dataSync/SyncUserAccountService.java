/*
 * Replaces user accounts in the local table and in PosContext share objects keyed by login name.
 * Share objects for every stored account are removed before the payload is examined. An empty or
 * missing list then deletes all rows. Otherwise each account is stamped with the request's org,
 * sync audit fields and id 0, registered as a share object, and the whole list replaces the stored
 * rows.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.UserAccountDao;
import com.cylatia.localserver.dao.po.UserAccount;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncUserAccountService implements IOrgBasicInfoSyncService{

    private static final Logger log = LoggerFactory.getLogger(SyncUserAccountService.class);

    UserAccountDao userAccountDao = UserAccountDao.getInstance();

	@Override
    public void sync(OrgBasicInfoSyncRequest request, JSONObject data) throws SQLException {
        List<UserAccount> vos = JSON.parseArray(data.getString("list"), UserAccount.class);
        // The stored accounts' share objects go first, so an account no longer sent is not kept.
        for (UserAccount old : userAccountDao.queryForAll()) {
            PosContext.removeShareObject(UserAccount.class, old.getLoginName());
        }
        if (CollectionUtils.isEmpty(vos)) {
            userAccountDao.deleted();
            return;
        }
        for (UserAccount vo : vos) {
            vo.setOrgId(request.getOrgId());
            vo.setCreateBy("sync");
            vo.setUpdateBy("sync");
            vo.setUpdateTime(TimeUtil.currentDateTime());
            vo.setCreateTime(TimeUtil.currentDateTime());
            vo.setId(0L);
            // Accounts are registered in PosContext before the table write, so if deletedAndCreate
            // throws, the share objects already hold the new accounts while the table does not.
            PosContext.setShareObject(UserAccount.class,vo.getLoginName(), vo);
        }
        userAccountDao.deletedAndCreate(vos);
    }
}
