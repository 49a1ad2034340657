/*
 * Applies a batch of goods tag relations. Each relation gets sync audit fields, and its
 * GoodsTagsRelation cache entry, keyed by tagRelId, is removed if the relation is flagged deleted
 * or put otherwise. The full list, deleted ones included, then goes to createAndSetCache together
 * with the request's updateTime. An empty pull either keeps or wipes the stored relations,
 * depending on whether updateTime is set.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.GoodsTagsRelationDao;
import com.cylatia.localserver.dao.po.GoodsTagsRelation;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncOrgTagRelationService implements IOrgBasicInfoSyncService {

    private static final Logger log = LoggerFactory.getLogger(SyncOrgTagRelationService.class);

    GoodsTagsRelationDao goodsTagsRelationDao = GoodsTagsRelationDao.getInstance();

    @Override
    public void sync(OrgBasicInfoSyncRequest orgBasicInfoSyncRequest, JSONObject dataObject) {

        List<GoodsTagsRelation> list = JSON.parseArray(dataObject.getString("list"),GoodsTagsRelation.class);
        // A list that parses to null or empty goes to the else-if below.
        if(CollectionUtils.isNotEmpty(list)){
            list.forEach(goodsTagsRelation -> {
                goodsTagsRelation.setUpdateTime(TimeUtil.currentDateTime());
                goodsTagsRelation.setCreateTime(TimeUtil.currentDateTime());
                goodsTagsRelation.setUpdateBy("sync");
                goodsTagsRelation.setCreateBy("sync");
                // The flag is compared through YesNoEnum.YES's code with equals, so a null isDel
                // counts as not deleted and the relation is cached. Cache keys are the tagRelId in
                // decimal, e.g. 123 gives "123".
                if(YesNoEnum.YES.getCode().equals(goodsTagsRelation.getIsDel())){
                    CacheUtil.remove(GoodsTagsRelation.class, String.valueOf(goodsTagsRelation.getTagRelId()));
                }
                else{
                    CacheUtil.put(GoodsTagsRelation.class, String.valueOf(goodsTagsRelation.getTagRelId()), goodsTagsRelation);
                }
            });
            goodsTagsRelationDao.createAndSetCache(list, orgBasicInfoSyncRequest.getUpdateTime());
        }
        else if (orgBasicInfoSyncRequest.getUpdateTime() == null) {
            // An empty or missing list of a full pull clears the whole GoodsTagsRelation cache and
            // all stored rows; one of a pull of the changes since updateTime keeps them.
            CacheUtil.remove(GoodsTagsRelation.class);
            goodsTagsRelationDao.deleted();
        }
    }
}
