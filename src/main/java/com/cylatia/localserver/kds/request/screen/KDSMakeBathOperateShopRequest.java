/*
 * Carries a batch of make operations for one KDS screen, where each entry gives an order, pickup
 * code, make ID and item details. Only the current screen is checked before use.
 */
package com.cylatia.localserver.kds.request.screen;

import com.cylatia.localserver.biz.common.request.KDSRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.lang3.ObjectUtils;

/**
 * @description 批量处理kds制作请求参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class KDSMakeBathOperateShopRequest extends KDSRequest {

    /**
     * 当前制作的页面
     */
    private Integer currentScreen;

    /**
     * KDS二维码
     */
    private Long detailId;

    /**
     * 批量制作列表
     */
    private List<KDSMakeOperateShopDTO> operateList;

    @Override
    protected void checkParams() {
        // anyNull with one argument is true only when currentScreen is null; detailId and
        // operateList are not checked, so a null or empty batch passes.
        if (ObjectUtils.anyNull(currentScreen)) {
            throw new BusinessException("0101011700");
        }
    }
}
