/*
 * Serves the store's meal time slots from the org center cache entry of the meal-time-slot type,
 * decoding its stored JSON text into a list; the request's fields are not read.
 */
package com.cylatia.localserver.web.handler.basic;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.bean.basic.OrgMealTimeSlot;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.enums.OrgInfoTypeEnum;
import com.cylatia.localserver.dao.bizdao.OrgCenterCacheDao;
import com.cylatia.localserver.dao.po.OrgCenterCache;
import com.cylatia.localserver.shiftDaily.request.MealTimeListRequest;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 查询餐段列表
 */
@RequestHandler("/basic/queryMealTimeList")
public class QueryMealTimeListHandler extends BaseRequestHandler<MealTimeListRequest> {

    private static final Logger log = LoggerFactory.getLogger(QueryMealTimeListHandler.class);


    @Override
    protected Object processRequest(MealTimeListRequest request) throws Exception {
        OrgCenterCache orgCenterCache = OrgCenterCacheDao.getInstance().getOrgCenterCache(OrgInfoTypeEnum.MEAL_TIME_SLOT.getType());
        List<OrgMealTimeSlot> mealTimeList = new ArrayList<>();
        // A missing cache row and empty data text both yield an empty list rather than null, so in
        // these cases the payload is still a list the caller can iterate.
        if (orgCenterCache == null || StringUtils.isEmpty(orgCenterCache.getData())) {
            return BaseResponse.success(mealTimeList);
        }
        // fastjson2 parses the text as a JSON array of slot objects; text that is not valid JSON
        // makes this call throw, and the exception leaves the method.
        mealTimeList = JSON.parseArray(orgCenterCache.getData(), OrgMealTimeSlot.class);
        return BaseResponse.success(mealTimeList);
    }
}
