/*
 * Describes one order's make operation: order number, make ID, item details, source, screen,
 * updater and KDS code. Its checkParams override rejects the request with a business error when
 * the current screen is missing.
 */
package com.cylatia.localserver.kds.request.screen;

import com.cylatia.localserver.biz.common.request.KDSRequest;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.kds.dto.KdsMakeDetailDto;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.lang3.ObjectUtils;

/**
 * 订单制作封装
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class KdsMakeOperateRequest extends KDSRequest {

    /**
     * An explicit serial version means the JVM does not compute one from the class structure.
     */
    private static final long serialVersionUID = -5515541276136677665L;

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 制作ID
     */
    private Long makeId;

    /**
     * 单品制作数据
     */
    private List<KdsMakeDetailDto> makeDetailList;

    /**
     * 来源
     */
    private Integer source;

    /**
     * 当前制作的页面
     */
    private Integer currentScreen;

    /**
     * 更新的用户信息
     */
    private String updateBy;

    /**
     * KDS二维码
     */
    private Long detailId;

    @Override
    protected void checkParams() {
        // Only currentScreen is required; orderNo, makeId and makeDetailList may still be null
        // here.
        if (ObjectUtils.anyNull(currentScreen)) {
            throw new BusinessException("0101011700");
        }
    }
}
