/*
 * Carries a customer id and a time window for querying preferences and labels. An absent end
 * becomes the current time, and an absent start comes from TimeUtil.getDateTimeByInterval(90L,
 * true); the start must not come after the end.
 */
package com.cylatia.localserver.member.request.basic;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;

import lombok.Data;

/**
 * @Description 查询偏好和标签入参
 */
@Data
public class GetPreferenceAndLabelRequest extends BaseRequest {
    private Long customerId;
    private Integer dataNum = 10;
    private Long stime;
    private Long etime;

    @Override
    protected void checkParams() {
        // Bad ids fail here, before any time defaults are filled.
        if (customerId == null || customerId <= 0 ){
            throw new BusinessException("0101010616");
        }
        if(etime == null){
            etime = TimeUtil.currentDateTime();
        }
        if(stime == null){
            stime = TimeUtil.getDateTimeByInterval(90L, true);
        }
        // Equal start and end pass; only a start later than the end fails.
        if(stime.compareTo(etime) > 0){
            throw new BusinessException("0101010043");
        }

    }
}
