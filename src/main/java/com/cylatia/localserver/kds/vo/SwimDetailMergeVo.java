/*
 * Serializable Lombok @Data summary of one lane for display, pairing lane name, order and status
 * with its KdsMakeMergeDetailVo rows. count and timeoutCount start at 0, so totals can be added to
 * without null checks, while makeStatus and orderSortConfig stay null until set.
 */
package com.cylatia.localserver.kds.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @Description 泳道 汇总
 */
@Data
public class SwimDetailMergeVo implements Serializable {
    
    private static final long serialVersionUID = -3699175214276004550L;
    
    /**
     * Holds the KDS device ID, the same meaning allotId has in SwimDetailVo.
     */
    private Long allotId;
    
    /**
     * 泳道名称
     */
    private String swimName;
    
    /**
     * 展示顺序
     */
    private Integer swimSort;
    
    /**
     * 0-未完成 1-已完成
     */
    private Integer makeStatus;
    
    /**
     * 1-置顶
     */
    private Integer takeoutTop = 0;
    
    /**
     * Defaults to 0 like takeoutTop, so an unset flag reads as not pinned rather than null.
     */
    private Integer pickupTop = 0;
    
    /**
     * 总款数
     */
    private Integer count = 0;
    
    /**
     * 超时订单数
     */
    private Long timeoutCount = 0L;

    /**
     * panel排序顺序，默认由小到大(1(默认)-下单时间优先，2-制作时间优先)
     */
    private Integer orderSortConfig;
    
    /**
     * 明细数据
     */
    private List<KdsMakeMergeDetailVo> detailVoList;
}
