package com.cylatia.localserver.kds.request.screen;

import com.cylatia.localserver.biz.common.request.KDSRequest;
import com.cylatia.localserver.kds.dto.KdsMakeDetailDto;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @description 自动开始制作单品请求
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class KdsMakeAutoDetailRequest extends KDSRequest {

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

}
