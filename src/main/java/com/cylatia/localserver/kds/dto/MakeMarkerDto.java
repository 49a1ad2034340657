/*
 * Carries a request to mark order detail lines of one order, with the quantity to mark for each
 * detail id, plus the goods type and marker code. Every field except skuId is marked required.
 */
package com.cylatia.localserver.kds.dto;

import com.cylatia.kaci.base.domain.BaseDto;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.util.Map;

import javax.validation.constraints.NotNull;

@Data
@EqualsAndHashCode(callSuper = true)
public class MakeMarkerDto extends BaseDto {

    /**
     * 集团ID
     */
    @NotNull(message = "组织ID不能为空")
    private Long groupId;

    /**
     * 门店ID
     */
    @NotNull(message = "门店ID不能为空")
    private Long orgId;

    /**
     * 订单号
     */
    @NotNull(message = "订单号不能为空")
    private String orderNo;

    /**
     * key：orderDetailId
     * value: 打标数量
     */
    @NotNull(message = "明细ID不能为空")
    private Map<Long,BigDecimal> orderDetailIds;

    /**
     * 单品id
     */
    private Long skuId;

    /**
     * 商品类型
     */
    @NotNull(message = "商品类型不能为空")
    private Integer goodsType;

    /**
     * 打标标记
     */
    @NotNull(message = "打标标记不能为空")
    private Integer markers;



}
