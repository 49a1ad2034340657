/*
 * Mirrors the short-account list from the sync payload into the ShortAccount cache and the local
 * table. For a non-empty list, it clears the cache first. Each record is then stamped with the
 * request's group and org, sync audit fields and id 0, and non-deleted records are cached by
 * account id. The whole list then replaces the stored rows. A missing or empty list instead clears
 * the cache and deletes all rows.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.ShortAccountDao;
import com.cylatia.localserver.dao.po.ShortAccount;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class SyncShortAccountService implements IOrgBasicInfoSyncService{

	ShortAccountDao shortAccountDao = ShortAccountDao.getInstance();

	@Override
    public void sync(OrgBasicInfoSyncRequest request, JSONObject data) throws SQLException {

        // When "list" is absent, parseArray gets null and yields null, which takes the same else
        // branch as an empty list.
        List<ShortAccount> vos = JSON.parseArray(data.getString("list"), ShortAccount.class);
        if (CollectionUtils.isNotEmpty(vos)) {
            // Short accounts no longer sent must not stay cached.
            CacheUtil.remove(ShortAccount.class);
            vos.forEach(vo -> {
                vo.setGroupId(request.getGroupId());
                vo.setOrgId(request.getOrgId());
                vo.setCreateBy("sync");
                vo.setUpdateBy("sync");
                vo.setUpdateTime(TimeUtil.currentDateTime());
                vo.setCreateTime(TimeUtil.currentDateTime());
                vo.setId(0L);
                // 如果子账户的记录被删除，则从缓存移除这个子账户的信息
                if (YesNoEnum.YES.getCode().equals(vo.getIsDel())) {
                    CacheUtil.remove(ShortAccount.class,String.valueOf(vo.getAccountId()));
                } else {
                    CacheUtil.put(ShortAccount.class,String.valueOf(vo.getAccountId()), vo);
                }
            });
            shortAccountDao.deletedAndCreate(vos);
        }else{
            // 请求中子账户记录为空时，把缓存和本地db记录全部清空
            CacheUtil.remove(ShortAccount.class);
            shortAccountDao.deleted();
        }
    }
}
