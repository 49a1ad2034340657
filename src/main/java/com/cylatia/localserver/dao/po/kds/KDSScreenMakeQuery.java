/*
 * Mutable bean of filter values for screen make records, with Lombok generating the no-argument
 * constructor, getters, setters, equals, hashCode and toString; every field starts null until a
 * caller sets it.
 */
package com.cylatia.localserver.dao.po.kds;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.util.List;

@NoArgsConstructor
@Data
@ToString
public class KDSScreenMakeQuery {

    private Long groupId;
    private Long orgId;
    private Integer currentScreen;
    private List<Integer> currentScreens;
    private String  searchValue;
    private Integer businessType;
    private Integer dynamicsType;
    private Integer makeStatus;
    private List<Integer> makeStatusList;
    private List<Long> orderDetailIds;
    private List<Long> makeIds;
    /**
     * Lower bound of a work-date range whose upper bound is endWorkDate.
     */
    private Long startWorkDate;
    private Long endWorkDate;
    private List<Long> windowIdList;
    private Long expectDeliveryTime;
    //排序
    private Integer orderSortConfig;

}
