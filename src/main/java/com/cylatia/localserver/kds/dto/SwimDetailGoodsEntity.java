/*
 * Serializable Lombok holder for one goods row in a swim detail, carrying that detail's id keys
 * next to the goods fields.
 */
package com.cylatia.localserver.kds.dto;

import lombok.Data;

import java.io.Serializable;

@Data
public class SwimDetailGoodsEntity implements Serializable{

    private static final long serialVersionUID = -6186717319989186762L;
    /**
     * The fields from swimId through allotId repeat the parent SwimDetailEntity's keys.
     */
    private Long swimId;

    private Long swimDetailId;

    private Long groupId;

    private Long orgId;

    private Long allotId;

    private Long goodsId;

    private String goodsCode;

    private String goodsName;

    private Long skuId;

    private String saleUnit;

    private Integer goodsSort;

}
