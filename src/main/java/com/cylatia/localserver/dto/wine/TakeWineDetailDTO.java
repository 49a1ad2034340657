/*
 * Carries one wine-withdrawal line: the deposit and deposit detail it draws from, the SKU, and a
 * BigDecimal quantity to take.
 */
package com.cylatia.localserver.dto.wine;

import java.math.BigDecimal;

import lombok.Data;
import lombok.ToString;

@ToString
@Data
public class TakeWineDetailDTO {

    private Long depositId;
    /**
     * 存酒明细
     */
    private Long depositDetailId;

    /**
     * 商品ID
     */
    private Long skuId;
    /**
     * 取酒数量
     */
    private BigDecimal takeNum;

}
