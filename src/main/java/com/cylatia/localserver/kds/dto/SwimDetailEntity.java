/*
 * Lombok @Data generates accessors, equals, hashCode and toString for this serializable holder of
 * one swim detail and its goods rows.
 */
package com.cylatia.localserver.kds.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class SwimDetailEntity implements Serializable{

    private static final long serialVersionUID = 3182196835147354441L;

    private Long swimId;

    private Long swimDetailId;

    private Long groupId;

    private Long orgId;

    private Long allotId;

    private String swimName;

    private Integer swimSort;

    /**
     * Each goods row repeats these id fields, and nothing here checks that they match.
     */
    private List<SwimDetailGoodsEntity> swimDetailGoodsList;
}
