package com.cylatia.localserver.kds.request.screen;

import com.cylatia.localserver.biz.common.request.KDSRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 请求工作日历分组配置参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class KDSQueryWorkDateRequest extends KDSRequest {

    /**
     * 后台Kds二维码
     */
    private Long detailId;

}
