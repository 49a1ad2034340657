/*
 * Serializable group of make details combining a group name and tag, total and finished goods
 * quantities, a timeout mark and make time with its list of detail views. Lombok @Data generates
 * the accessors, equals, hashCode and toString.
 */
package com.cylatia.localserver.kds.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class KdsMakeDetailGroupVo implements Serializable {
    private static final long serialVersionUID = 4339290535707719855L;

    /**
     * 商品分组名称
     */
    private String  groupName;

    /**
     * 商品分组标签
     */
    private String  groupTip;

    /**
     * 商品数量
     */
    private BigDecimal goodsQty;

    /**
     * 已制作数量
     */
    private BigDecimal makeFinishQty;

    /**
     * 超时标记
     */
    private Integer timeoutMark;

    /**
     * 制作时间
     */
    private Long makeTime;

    /**
     * 商品明细列表
     */
    private List<KdsOrderScreenMakeDetailVo> detailVoList;
}
