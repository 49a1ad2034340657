/*
 * Holds one area record returned to a caller: its ids, the team and organization it belongs to,
 * its name, note, image and size, notice settings, default billing, goods category codes, an
 * active flag, sort order and device key.
 */
package com.cylatia.localserver.table.vo;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class GetAreaResponse {

    /** 位置id */
    private Long id;

    /**
     * 区域ID
     */
    private Long areaId;

    /**
     * 团队ID
     */
    private Long groupId;

    /**
     * 机构ID
     */
    private Long orgId;

    /**
     * 区域名称
     */
    private String areaName;

    /**
     * 区域说明
     */
    private String areaNote;

    /**
     * 区域图片
     */
    private String imagePath;

    /**
     * 区域大小
     */
    private BigDecimal areaSize;

    /**
     * 信息提醒类型
     */
    private Integer posNoticeType;

    /**
     * 信息提醒时间
     */
    private Integer noticeTime;

    /**
     * 默认结算方式
     */
    private Integer defaultBillType;

    /**
     * 商品分类编码
     */
    private String goodsCategoryCodeList;

    /**
     * 菜品售价
     */
    private Integer goodsSalePrice;

    /**
     * 是否启用
     */
    private Integer isActive;

    /**
     * 序号
     */
    private Long sortIndex;

    /**
     * 机具秘钥
     */
    private String deviceKey;

    /**
     * 默认结算方式key
     */
    private String defaultChannelKey;

    /**
     * Nothing in this class limits its values, so any Integer, including null, is accepted.
     */
    private Integer action;

}
