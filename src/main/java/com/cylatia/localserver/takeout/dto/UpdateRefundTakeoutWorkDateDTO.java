package com.cylatia.localserver.takeout.dto;

import lombok.Data;

/**
 * @description 外卖 修改退单营业日期
 */
@Data
public class UpdateRefundTakeoutWorkDateDTO {

    /**
     * 订单号（主单）
     */
    private String orderNo;

    /**
     * 营业日期
     */
    private Integer workDate;
}
