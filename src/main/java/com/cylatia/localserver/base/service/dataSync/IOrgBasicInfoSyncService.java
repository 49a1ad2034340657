package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;

import java.sql.SQLException;

/**
 * 机构信息同步服务接口
 */
public interface IOrgBasicInfoSyncService {


    /**
     * 同步机构信息
     * @throws SQLException
     */
    void sync(OrgBasicInfoSyncRequest request, JSONObject data) throws SQLException;
}
