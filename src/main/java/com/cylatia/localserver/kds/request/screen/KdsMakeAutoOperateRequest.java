/*
 * Groups per-order automatic make requests under one screen and KDS code; each nested entry
 * carries an order number, make ID and item details.
 */
package com.cylatia.localserver.kds.request.screen;

import com.cylatia.localserver.biz.common.request.KDSRequest;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 自动制作订单请求
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class KdsMakeAutoOperateRequest extends KDSRequest {

    /**
     * Pins the serialization identity instead of letting the JVM derive it from the class shape.
     */
    private static final long serialVersionUID = 4399912949458748873L;

    /**
     * 当前制作的页面
     */
    private Integer currentScreen;

    /**
     * KDS二维码
     */
    private Long detailId;

    /**
     * 制作列表
     */
    private List<KdsMakeAutoDetailRequest> makeDetailList;
}
