/*
 * Serializable Lombok @Data entry that links one goods item and its SKU to a lane, identified by
 * swimId and swimDetailId, and to the KDS device in allotId.
 */
package com.cylatia.localserver.kds.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class SwimDetailGoodsVo implements Serializable {
    
    private static final long serialVersionUID = 5830734048860567799L;
    
    /**
     * swimId and swimDetailId mirror the keys of SwimDetailVo, and nothing here checks that they
     * agree with the owning lane.
     */
    private Long swimId;
    
    private Long swimDetailId;
    
    private Long groupId;
    
    private Long orgId;
    
    /**
     * 分配kds设备ID
     */
    private Long allotId;
    
    /**
     * 商品ID
     */
    private Long goodsId;
    
    /**
     * 关联商品code
     */
    private String goodsCode;

    /**
     * 关联商品名称
     */
    private String goodsName;
    
    /**
     * skuID
     */
    private Long skuId;
    
    /**
     * 最小销售单元
     */
    private String saleUnit;
}
