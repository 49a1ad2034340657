/*
 * Holds the filters for a business time-interval statistics query and validates them in
 * checkParams, which stops at the first failing rule with a BusinessException. It requires an org
 * id, at least one start/end pair among the work, sale and open dates, sale and open pairs at or
 * above a fixed lower bound, and a non-null interval type. getIntervalTime turns the interval type
 * into a bucket length in seconds.
 */
package com.cylatia.localserver.order.request.report;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.List;
import java.util.Objects;

import lombok.Data;
import org.apache.commons.lang3.ObjectUtils;

/**
 * @desc: 营业时间段统计入参
 **/
@Data
public class BusinessTimeIntervalQueryRequest extends BaseRequest {

    private Long orgId;

    private Long sWorkDate;

    private Long eWorkDate;

    private Long sSaleDate;

    private Long eSaleDate;

    private Long sOpenDate;

    private Long eOpenDate;

    private List<String> classesList;

    private List<String> orderStatusList;

    private List<Integer> orderTypes;

    private List<Long> platformTypes;

    private Integer intervalType = 0;

    /**
     * 时间间隔，秒
     */
    public Integer getIntervalTime(){
        // Type 0 gives a half-hour bucket of 1800 seconds; any other value counts whole hours, so
        // type 2 gives 2 * 3600 = 7200.
        if(Objects.equals(intervalType,0)){
            return 1800;
        }
        return intervalType *3600;
    }

    @Override
    protected void checkParams() {
        if(Objects.isNull(orgId)){
            throw new BusinessException("0101010011");
        }
        // A pair counts as given when either end is non-null, so a lone start or end date passes
        // this check.
        if(ObjectUtils.allNull(sWorkDate,eWorkDate)
                && ObjectUtils.allNull(sSaleDate,eSaleDate)
                && ObjectUtils.allNull(sOpenDate,eOpenDate)){
            throw new BusinessException("0101010003","时间参数不能为空");
        }
        // The bound applies only when both ends are present; a single sale date skips it.
        if(ObjectUtils.allNotNull(sSaleDate,eSaleDate) && (sSaleDate < 10000000000000L || eSaleDate < 10000000000000L)){
            throw new BusinessException("0101010003","结账时间参数格式不正确");
        }
        if(ObjectUtils.allNotNull(sOpenDate,eOpenDate) && (sOpenDate < 10000000000000L || eOpenDate < 10000000000000L)){
            throw new BusinessException("0101010003","开台时间参数格式不正确");
        }
        if(Objects.isNull(intervalType)){
            throw new BusinessException("0101010003","时间间隔类型不能为空");
        }
    }
}
