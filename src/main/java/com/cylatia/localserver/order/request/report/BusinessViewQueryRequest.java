/*
 * Holds the filters for a business view query and validates them in checkParams, which stops at
 * the first failing rule with a BusinessException. The org id and query type are required, the
 * type must resolve through BusinessReportTypeEnum.getTypeByCode, and a work-date or sale-date
 * range must be present.
 */
package com.cylatia.localserver.order.request.report;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.order.enums.BusinessReportTypeEnum;

import java.util.Objects;

import lombok.Data;
import org.apache.commons.lang3.ObjectUtils;

/**
 * @desc: 营业视图入参
 **/
@Data
public class BusinessViewQueryRequest extends BaseRequest {

    private Long orgId;

    private Long sWorkDate;

    private Long eWorkDate;

    private Long sSaleDate;

    private Long eSaleDate;

    /**
     * @see com.cylatia.localserver.order.enums.BusinessReportTypeEnum
     */
    private Integer queryType;

    @Override
    protected void checkParams() {
        if(Objects.isNull(orgId)){
            throw new BusinessException("0101010011");
        }
        if(Objects.isNull(queryType)){
            throw new BusinessException("0101010003","查询类型不能为空");
        }
        // A code that getTypeByCode cannot map returns null and is rejected here, apart from the
        // plain null check above.
        if(Objects.isNull(BusinessReportTypeEnum.getTypeByCode(queryType))){
            throw new BusinessException("0101010003","查询类型参数非法");
        }
        if(ObjectUtils.allNull(sWorkDate,eWorkDate) && ObjectUtils.allNull(sSaleDate,eSaleDate)){
            throw new BusinessException("0101010003","时间参数不能为空");
        }
        // Only the sale pair is bounds-checked, and only when both ends are set; work dates get no
        // range check.
        if(ObjectUtils.allNotNull(sSaleDate,eSaleDate) && (sSaleDate < 10000000000000L || eSaleDate < 10000000000000L)){
            throw new BusinessException("0101010003","结账时间参数格式不正确");

        }
    }
}
