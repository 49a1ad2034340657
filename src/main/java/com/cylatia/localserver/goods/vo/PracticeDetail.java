/*
 * Lombok-generated data holder for one practice option on a goods item: the ids it belongs to, its
 * display name, its surcharge, its ordering and several flags.
 */
package com.cylatia.localserver.goods.vo;

import com.cylatia.localserver.common.enums.YesNoEnum;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class PracticeDetail {
    private Long id;
    private Long groupId;
    private Long brandId;
    private Long bookId;
    private Long orgId;
    private Long goodsId;
    private Long practiceId;
    private Integer practiceType;
    private String practiceItemName;
    private Long practiceItemId;
    private String remark;
    private BigDecimal addPrice;
    private Integer sortIndex;
    private Integer isDefault;
    private Integer addPriceType;
    private Integer isRec;
    /**
     * Starts as the code of YesNoEnum.YES, so a new instance counts as active until a caller sets
     * it otherwise.
     */
    private Integer isActive = YesNoEnum.YES.getCode();
}
