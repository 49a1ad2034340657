package com.cylatia.localserver.kds.po;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 泳道明细商品关联表
 *
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class SwimDetailGoodsDo {
    /**
     * id主键
     */
    private Long id;
    /**
     * 泳道id
     */
    private Long swimId;
    /**
     * 屏幕明细id
     */
    private Long swimDetailId;
    /**
     * 集团id
     */
    private Long groupId;
    /**
     * 门店id
     */
    private Long orgId;
    /**
     * 档口id
     */
    private Long allotId;
    /**
     * 商品ID
     */
    private Long goodsId;
    /**
     * 商品编码
     */
    private String goodsCode;
    /**
     * 商品名称
     */
    private String goodsName;
    /**
     * 授权商品skuid
     */
    private Long skuId;
    /**
     * 售卖单位
     */
    private String saleUnit;
    /**
     * 商品显示顺序
     */
    private Integer goodsSort;
    /**
     * 操作次数
     */
    private Integer revision;
    /**
     * 是否删除
     * 创建默认为0
     */
    private Integer isDel;
    /**
     * 创建者
     */
    private String createBy;
    /**
     * 创建时间
     */
    private Long createTime;
    /**
     * 更新者
     */
    private String updateBy;
    /**
     * 更新时间
     */
    private Long updateTime;
}
