/*
 * Serializable value object with Lombok-generated accessors, holding a make status, an allot id,
 * two top counters, string-keyed id sets and sort values, and merged make details.
 */
package com.cylatia.localserver.kds.vo;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import lombok.Data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Data
public class SwimMakeDetailVo implements Serializable {

    private static final long serialVersionUID = 3883075270171016889L;
    private Integer orderSortConfig;
    
    private Integer makeStatus;
    
    private Long allotId;
    
    /**
     * Counters start at 0 and collections start empty, so new instances return no nulls here until
     * a setter stores one.
     */
    private Integer takeoutTop = 0;
    
    private Integer pickupTop = 0;
    
    private Map<String, Set<Long>> swimSkuMap = Maps.newHashMap();
    
    private Map<String, Integer> swimSkuSortMap = Maps.newHashMap();
    
    private List<KdsMakeMergeDetailVo> makeDetailVoList = Lists.newArrayList();
    
}
