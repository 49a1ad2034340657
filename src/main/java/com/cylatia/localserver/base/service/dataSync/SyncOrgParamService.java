/*
 * Replaces the org's stored parameters with the shopParams carried in the first element of the
 * response list. Each parameter is stamped with the request's group and org and with sync audit
 * fields, written to the DAO, and cached by its paramCode. Afterwards, the full parameter map from
 * OrgParamService is pushed on the tp_org_param_update topic.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.base.service.basic.OrgParamService;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.OrgParamDao;
import com.cylatia.localserver.dao.po.OrgParam;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;

@Slf4j
public class SyncOrgParamService implements IOrgBasicInfoSyncService {

    private final OrgParamService orgParamService = PosContext.getBean(OrgParamService.class);

    OrgParamDao orgParamDao = OrgParamDao.getInstance();

    @Override
    public void sync(OrgBasicInfoSyncRequest request, JSONObject response) {
        JSONArray list = response.getJSONArray("list");
        // An empty list clears the cache and the table and returns early, so no update message is
        // sent on this path.
        if (list.isEmpty()) {
            CacheUtil.remove(OrgParam.class);
            orgParamDao.deleted();
            return;
        }
        Long currentDateTime = TimeUtil.currentDateTime();
        //解析JSON数据并将其转换为Java对象
        List<OrgParam> orgParamSyncs = JSON.parseArray(list.getJSONObject(0).getString("shopParams"), OrgParam.class);
        if (CollectionUtils.isNotEmpty(orgParamSyncs)) {
            orgParamSyncs.forEach(orgParam -> {
                orgParam.setGroupId(request.getGroupId());
                orgParam.setOrgId(request.getOrgId());
                orgParam.setIsDel(0);
                orgParam.setUpdateTime(currentDateTime);
                orgParam.setCreateTime(currentDateTime);
                orgParam.setUpdateBy("sync");
                orgParam.setCreateBy("sync");
                // Every id is reset to 0, so the DAO sees each row as new rather than as an update
                // of an existing id.
                orgParam.setId(0L);
            });

            orgParamDao.deletedAndCreate(orgParamSyncs);
            CacheUtil.remove(OrgParam.class);
            // The cache is cleared after the DB write and then refilled by paramCode. If two
            // parameters share a code, the later one is the one cached.
            orgParamSyncs.forEach(orgParam -> CacheUtil.put(OrgParam.class, orgParam.getParamCode(), orgParam));
        } else {
            CacheUtil.remove(OrgParam.class);
            orgParamDao.deleted();
        }

        //数据更新通知
        JSONObject json = JSONObject.from(orgParamService.getParamMap());
        PushMessage pushMessage = PushMessage.createOrgParamUpdate(json);
        String msgStr = JSONObject.toJSONString(pushMessage);
        WsServerManager.sendTopicMsg("tp_org_param_update", (msgStr));
    }
}
