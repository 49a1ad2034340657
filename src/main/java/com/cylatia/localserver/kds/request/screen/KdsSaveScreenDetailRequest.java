/*
 * Carries the data for saving one KDS screen detail record as a Lombok data object extending
 * KDSRequest; it overrides no checks, so any validation comes from the parent.
 */
package com.cylatia.localserver.kds.request.screen;

import com.cylatia.localserver.biz.common.request.KDSRequest;
import com.cylatia.localserver.kds.po.SaveAllotDto;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates accessors and toString; callSuper = true makes equals and hashCode also compare
 * fields inherited from KDSRequest.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class KdsSaveScreenDetailRequest extends KDSRequest {

    private static final long serialVersionUID = 5128590503951043789L;

    private Long detailId;

    /** 屏名称 */
    private String screenName;

    /** 屏sn */
    private String screenSn;

    /** 屏类型 */
    private Integer screenType;

    /** 屏方向 */
    private Integer screenDirection;

    /** 门店id */
    private Long orgId;

    /** 门店名称 */
    private String orgName;

    /**
     * A list of SaveAllotDto entries, held alongside the separate single allotId and allotName
     * fields.
     */
    private List<SaveAllotDto> allotList;

    private Long allotId;

    private String allotName;

    /** 启用状态 */
    private Integer activeStatus;

    /** 本地IP */
    private String localIp;

    /** 本地端口号 */
    private String localPort;

    /** 打印方式 */
    private Integer printType;

    /** 是否自动登录，默认 0 */
    private Integer autoLogin= 0;
    
    /** 最后更新人 */
    private String updateBy;

    /** 最后更新时间 */
    private Long updateTime;

    private Integer uploaded;
}
