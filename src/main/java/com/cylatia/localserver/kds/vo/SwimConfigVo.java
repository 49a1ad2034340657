/*
 * Serializable holder, with Lombok-generated accessors, equals, hashCode and toString, for one
 * configuration keyed by swimId that carries two pinning switches and its SwimDetailVo lanes.
 */
package com.cylatia.localserver.kds.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SwimConfigVo implements Serializable{
    
    private static final long serialVersionUID = 7099184224168059444L;
    
    private Long swimId;
    
    private Long groupId;
    
    private Long orgId;
    
    private Long allotId;
    
    //外卖置顶开关
    private Integer takeoutTop;
    
    //顾客自取置顶开关
    private Integer pickupTop;
    
    /**
     * Each lane holds its own goods list, so the data nests as config, then lane, then goods.
     */
    private List<SwimDetailVo> swimDetailList;
}
