/*
 * Extends the make detail view with order context, timing, a timeout count and the merged details
 * of other orders.
 */
package com.cylatia.localserver.kds.vo;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class KdsMakeMergeDetailVo extends KdsOrderScreenMakeDetailVo {
    private static final long serialVersionUID = 6108809014097115968L;

    /**
     * 桌牌号码
     */
    private String tableBrand;

    /**
     * 取餐号
     */
    private String pickupCode;

    /**
     * 业务场景
     */
    private Integer businessType;

    /**
     * 来源渠道
     */
    private Integer platformType;

    /**
     * 相同口味标记
     */
    private Integer samePracticeFlag;

    /**
     * 制作时间
     */
    private Long makeTime;

    /**
     * 更新时间
     */
    private Long updateTime;

    /**
     * 超时商品数量
     */
    private Long timeoutCount;

    /**
     * 合并订单的待制作商品信息列表
     */
    private List<KdsOrderScreenMakeDetailVo> mergeList;
}
