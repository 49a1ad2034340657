/*
 * Validates a request to occupy a table for an order. checkParams requires a merchant id and a
 * non-empty bill number list, then copies the list's first entry into billNo, so billNo reflects
 * the list once validation has run and later entries do not affect it.
 */
package com.cylatia.localserver.order.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.List;
import java.util.Objects;

import lombok.Data;

import org.apache.commons.collections.CollectionUtils;

/**
 * 订单台号占用请求参数
 */
@Data
public class OrderTableExclusiveRequest extends BaseRequest {


    /**
     * 商户Id
     */
    private Long orgId;

    /**
     * 指定订单号列表
     */
    private List<String> billNoList;

    /**
     * 是否继续，默认否
     */
    private Integer isContinue = YesNoEnum.NO.getCode();


    /**
     * 订单号，取 billNoList 的第一个
     */
    private String billNo;


    @Override
    protected void checkParams() {
        if (Objects.isNull(this.orgId)) {
            throw new BusinessException("0101010011");
        }
        // A null or empty list fails here, which also keeps the get(0) below from going out of
        // bounds.
        if (CollectionUtils.isEmpty(this.billNoList)) {
            throw new BusinessException("0101010102");
        }

        // 取第一个元素，并赋值给 billNo
        this.billNo = this.billNoList.get(0);
    }
}
