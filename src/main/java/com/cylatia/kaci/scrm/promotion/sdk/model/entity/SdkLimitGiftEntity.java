/*
 * Serializable Lombok data holder that names a gift by id and name and tags it with a limit type.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class SdkLimitGiftEntity implements Serializable {
    /**
     * 赠品id
     */
    private Long giftId;
    /**
     * 赠品名称
     */
    private String giftName;
    /**
     * 限制类型
     */
    private Integer limitType;

}
