/*
 * Stores the TS goods list in two places: as one JSON row in the org center cache table and as a
 * goods-code map shared through PosContext. A single OrgCenterCache record is built for the
 * current org, with the request type as bizType and the current time as version. A non-empty list
 * is serialized into that record and replaces the stored row, and the map under "tsGoodsInfo" is
 * rebuilt. An empty or missing list removes the map and deletes the rows matched by the same
 * record.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.bean.basic.TSGoodsInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.OrgCenterCacheDao;
import com.cylatia.localserver.dao.po.OrgCenterCache;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

public class SyncTSGoodsInfoService  implements IOrgBasicInfoSyncService{

	OrgCenterCacheDao orgCenterCacheDao = OrgCenterCacheDao.getInstance();

	@Override
    public void sync(OrgBasicInfoSyncRequest request, JSONObject data) throws SQLException {
        List<TSGoodsInfo> infoList = JSON.parseArray(data.getString("list"),TSGoodsInfo.class);

        OrgCenterCache cache = new OrgCenterCache();
        // Group and org ids come from BizBaseUtil.getOrgInfo rather than from the request, so the
        // row always belongs to the org this server is set up for.
        cache.setGroupId(BizBaseUtil.getOrgInfo().getGroupId());
        cache.setOrgId(BizBaseUtil.getOrgInfo().getOrgId());
        cache.setBizType(request.getType());
        cache.setVersion(TimeUtil.currentDateTime());
        cache.setCreateBy("sync");
        cache.setUpdateBy("sync");

        if(CollectionUtils.isNotEmpty(infoList)){
            cache.setData(JSON.toJSONString(infoList));
            orgCenterCacheDao.deletedAndCreate(cache);
            // When goods codes repeat, the merge function keeps the later entry; two entries with
            // code "A" leave only the second in the map.
            Map<String, TSGoodsInfo> infoMap = infoList.stream().collect(Collectors.toMap(TSGoodsInfo::getGoodsCode, t -> t, (g1, g2) -> g2, HashMap::new));
            PosContext.removeShareObject(Map.class,"tsGoodsInfo");
            PosContext.setShareObject(Map.class,"tsGoodsInfo", infoMap);
        }else{
            PosContext.removeShareObject(Map.class,"tsGoodsInfo");
            orgCenterCacheDao.deleted(cache);
        }
    }

}
