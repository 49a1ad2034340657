/*
 * Barcode-scan request for one make detail. Bean Validation rejects null group, org, barcode,
 * screen or window, while detailId is optional. Lombok @Data generates accessors and toString, and
 * callSuper = true adds BaseDto's state to equals and hashCode.
 */
package com.cylatia.localserver.kds.dto;

import com.cylatia.kaci.base.domain.BaseDto;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 扫码获取制作明细请求对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class QueryMakeDetailByBarcodeDto extends BaseDto {

    /**
     * Fixes the serialization version. Changing it breaks deserializing previously stored
     * instances.
     */
    private static final long serialVersionUID = 7321991690560712500L;

    /**
     * 集团ID
     */
    @NotNull(message = "集团ID不能为空")
    private Long groupId;

    /**
     * 门店ID
     */
    @NotNull(message = "组织ID不能为空")
    private Long orgId;

    /**
     * 制作条形码
     */
    @NotNull(message = "制作条形码不能为空")
    private String makeBarcode;

    /**
     * 当前制作屏
     */
    @NotNull(message = "当前屏幕不能为空")
    private Integer currentScreen;

    /**
     * 档口id
     */
    @NotNull(message = "档口ID不能为空")
    private String pickupWindowId;

    /**
     * 制作明细ID
     */
    private Long detailId;
}
