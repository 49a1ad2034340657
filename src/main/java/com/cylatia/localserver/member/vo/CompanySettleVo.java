/*
 * Company settlement record pairing a settle number and order number with its payment lines. Its
 * completion flag starts as YesNoEnum NO until set.
 */
package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import com.cylatia.localserver.common.enums.YesNoEnum;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.List;

/**
 * callSuper = true makes equals and hashCode include the BaseVo fields as well as these.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CompanySettleVo extends BaseVo implements Serializable {
    /**
     * 企业收款单
     */
    private String settleNo;

    /**
     * 订单号，单据编号
     */
    private String orderNo;

    /**
     * 线上销售,线下销售,欠款收款 list
     */
    private List<CompanySettledPayVo> payList;

    /**
     * 付款是否完成
     */
    private Integer payComplete = YesNoEnum.NO.getCode();
}
