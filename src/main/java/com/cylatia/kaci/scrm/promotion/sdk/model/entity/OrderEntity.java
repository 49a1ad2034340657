/*
 * Carries one order's organization, brand, price, timing and goods data as a plain serializable
 * value.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field below.
 */
@Data
public class OrderEntity implements Serializable {

    
    private Long orgId;
    
    private String orgPath;
    
    private Byte orgType;
    
    private String orgName;
    
    private List<Long> orgGroupIds;
    
    private Long brandId;
    
    private BigDecimal totalPrice;
    
    private Long orderDate;
    
    private String orderNo;
    
    private Integer scene;
    
    private Integer channel;
    
    private Integer orderTime;
    
    private List<Long> roleIds;
    
    /**
     * Java serialization of a non-empty list requires each GoodsEntity element to be serializable.
     */
    private List<GoodsEntity> goods;
    
    private BigDecimal distributionPrice;
    
    private String shopPath;
}
