/*
 * Returns the org's shift time slots for /shift/timeList straight from BizBaseUtil, wrapped in a
 * success response. The shift list request is accepted, but none of its fields are read.
 */
package com.cylatia.localserver.web.handler.basic;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.shiftDaily.request.ShiftListRequest;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(value = "/shift/timeList")
public class GetShirtTimeHandler extends BaseRequestHandler<ShiftListRequest> {

    private static final Logger log = LoggerFactory.getLogger(GetShirtTimeHandler.class);


    @Override
    protected Object processRequest(ShiftListRequest request) throws Exception {

        return BaseResponse.success(BizBaseUtil.getOrgShiftTimeSlotInfoList());
    }
}
