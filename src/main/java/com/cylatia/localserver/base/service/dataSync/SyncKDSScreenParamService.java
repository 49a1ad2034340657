/*
 * Replaces the KDS screen parameter tables (parameters, their dictionaries and dictionary options)
 * from the first element of the payload's list array, and clears the cached QueryKDSParamVO
 * entries. That element must carry paramList, dictionaryList and dictionaryOptionList. Each is
 * parsed to its row type and handed to its own DAO in that order. An empty or missing list array
 * clears the cache, calls deleted() on all three DAOs, and returns.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.bean.kds.QueryKDSParamVO;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.dao.bizdao.ScreenParamDao;
import com.cylatia.localserver.dao.bizdao.ScreenParamDictionaryDao;
import com.cylatia.localserver.dao.bizdao.ScreenParamDictionaryOptionDao;
import com.cylatia.localserver.dao.po.ScreenParam;
import com.cylatia.localserver.dao.po.ScreenParamDictionary;
import com.cylatia.localserver.dao.po.ScreenParamDictionaryOption;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncKDSScreenParamService implements IOrgBasicInfoSyncService {

    private static final Logger log = LoggerFactory.getLogger(SyncKDSScreenParamService.class);
    
    private final ScreenParamDao screenParamDao = ScreenParamDao.getInstance();
    
    private final ScreenParamDictionaryDao screenParamDictionaryDao = ScreenParamDictionaryDao.getInstance();
    
    private final ScreenParamDictionaryOptionDao screenParamDictionaryOptionDao = ScreenParamDictionaryOptionDao.getInstance();
    
    @Override
    public void sync(OrgBasicInfoSyncRequest orgBasicInfoSyncRequest, JSONObject jsonObject) throws SQLException {
        JSONArray jsonArray = jsonObject.getJSONArray("list");
        if (CollectionUtils.isEmpty(jsonArray)) {
            // The cache key is the view type QueryKDSParamVO, not any of the three row types the
            // DAOs store.
            CacheUtil.remove(QueryKDSParamVO.class);
            screenParamDao.deleted();
            screenParamDictionaryDao.deleted();
            screenParamDictionaryOptionDao.deleted();
            return;
        }
        // This is read outside the try, so an exception here is not logged by the catch below.
        JSONObject screenParamJSON = jsonArray.getJSONObject(0);
        try {
            // All three lists are parsed before the cache is removed, so a parse failure here leaves
            // the cache and all tables untouched.
            List<ScreenParam> screenParamList = JSON.parseArray(screenParamJSON.getString("paramList"), ScreenParam.class);
            List<ScreenParamDictionary> screenParamDictionaryList = JSON.parseArray(screenParamJSON.getString("dictionaryList"), ScreenParamDictionary.class);
            List<ScreenParamDictionaryOption> screenParamDictionaryOptionList = JSON.parseArray(screenParamJSON.getString("dictionaryOptionList"), ScreenParamDictionaryOption.class);
            CacheUtil.remove(QueryKDSParamVO.class);
            // The three DAO calls run one after another. If a later call fails, the earlier ones
            // have already run, and the catch logs the array and rethrows the same exception.
            screenParamDao.deleteAndCreate(screenParamList);
            screenParamDictionaryDao.deleteAndCreate(screenParamDictionaryList);
            screenParamDictionaryOptionDao.deleteAndCreate(screenParamDictionaryOptionList);

        } catch (Exception e) {
            log.error("云端同步KDS屏参数异常.jsonArray={}", jsonArray, e);
            throw e;
        }

    }
}
