/*
 * Lists every type and name pair in OrgInfoTypeEnum.statusNameMap for POST
 * /basic/queryBasicSyncType, turning each map entry into one response item. The request is typed
 * as a shift list request, but none of its fields are read.
 */
package com.cylatia.localserver.web.handler.basic;

import com.google.common.collect.Lists;
import com.cylatia.localserver.base.vo.sycn.BasicSyncDataTypeResponse;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.enums.OrgInfoTypeEnum;
import com.cylatia.localserver.shiftDaily.request.ShiftListRequest;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.Comparator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基础信息数据同步类型枚举
 *
 */

@RequestHandler(method = RequestMethod.POST, value = "/basic/queryBasicSyncType")
public class BasicInfoSyncTypeEnumHandler extends BaseRequestHandler<ShiftListRequest> {

    private static final Logger log = LoggerFactory.getLogger(BasicInfoSyncTypeEnumHandler.class);


    @Override
    protected Object processRequest(ShiftListRequest request) throws Exception {
        List<BasicSyncDataTypeResponse> list = Lists.newArrayList();
        OrgInfoTypeEnum.statusNameMap.forEach((k, v) -> {
            BasicSyncDataTypeResponse response = new BasicSyncDataTypeResponse();
            response.setType(k);
            response.setTypeName(v);
            list.add(response);
        });
        // Sorting by type after the loop makes the output order independent of the map's iteration
        // order, so repeated calls list the types in the same sequence.
        list.sort(Comparator.comparing(BasicSyncDataTypeResponse::getType));
        return BaseResponse.success(list);
    }

}
