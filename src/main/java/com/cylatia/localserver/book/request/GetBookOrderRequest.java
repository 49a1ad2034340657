/*
 * Carries the filters for a booking-order query and rejects the request unless a positive business
 * date and a duty-station number are present. Lombok's @Data supplies the accessors, so
 * checkParams, which overrides the BaseRequest hook, holds the only logic. The other fields are
 * optional filters that it never inspects.
 */
package com.cylatia.localserver.book.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;
import lombok.Data;

import java.util.Objects;

@Data
public class GetBookOrderRequest extends BaseRequest {
    /**
     * 营业日期
     */
    private Long workDate;
    /**
     * 值台编号
     */
    private String classes;
    /**
     * 模糊查询
     */
    private String searchKey;
    /**
     * 订单状态
     */
    private Integer orderStatus;
    /**
     * 区域名称
     */
    private String areaName;
    /**
     * 来源
     */
    private String sourceName;
    /**
     * 订单类型
     */
    private String orderTypeName;
    /**
     * 餐桌
     */
    private String tableName;
    /**
     * 客户名称
     */
    private String orderUserName;
    /**
     * 客户电话
     */
    private String orderUserMobile;
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 外卖订单号
     */
    private String extOrderNo;

    @Override
    protected void checkParams() {
        // Null, zero and negative dates all fail. The null test runs first, so the unboxing
        // comparison never sees null.
        if (!(Objects.nonNull(workDate)&&workDate>0)) {
            throw new BusinessException("0101010021", MessagesProperties.getMessage("0101010021"));
        }
        if (Objects.isNull(classes)) {
            throw new BusinessException("0101010022", MessagesProperties.getMessage("0101010022"));
        }

    }
}
