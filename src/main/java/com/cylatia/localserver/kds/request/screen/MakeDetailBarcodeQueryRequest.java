/*
 * Query request that looks up make detail by barcode for a given screen and pickup window;
 * checkParams throws a BusinessException when the barcode, screen or window is missing, while
 * detailId is not checked.
 */
package com.cylatia.localserver.kds.request.screen;

import com.cylatia.localserver.biz.common.request.KDSRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.commons.lang3.StringUtils;

@Data
@EqualsAndHashCode(callSuper = true)
public class MakeDetailBarcodeQueryRequest extends KDSRequest {

    /** 制作条形码 */
    private String makeBarcode;
    
    
    /** 当前屏 */
    private Integer currentScreen;
    
    /** 当前档口 */
    private String pickupWindowId;
    
    /** 详情ID */
    private Long detailId;


    /**
     * All three failures share one error code, so callers can tell them apart only by message.
     */
    @Override
    protected void checkParams() {
        // isEmpty rejects null and "" but accepts a whitespace-only barcode.
        if (StringUtils.isEmpty(makeBarcode)) {
            throw new BusinessException("0101011700", "制作条形码不能为空");
        }
        
        if (currentScreen == null) {
        	 throw new BusinessException("0101011700", "当前屏不能为空");
        }
        
        if (StringUtils.isEmpty(pickupWindowId)) {
       	     throw new BusinessException("0101011700", "当前档口不能为空");
       	}
    }
}
