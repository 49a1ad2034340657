/*
 * Serializable Lombok @Data lane for one KDS device, holding its display name, sort order and
 * SwimDetailGoodsVo items; SwimConfigVo holds a list of these.
 */
package com.cylatia.localserver.kds.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SwimDetailVo implements Serializable {
    
    private static final long serialVersionUID = 1933892006211378446L;
    
    /**
     * swimId matches SwimConfigVo.swimId, and SwimDetailGoodsVo repeats both swimId and
     * swimDetailId.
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
     * 泳道名称
     */
    private String swimName;
    
    /**
     * 展示顺序
     */
    private Integer swimSort;
 
    /**
     * 泳道包含的商品数据
     */
    private List<SwimDetailGoodsVo> swimDetailGoodsList;
}
