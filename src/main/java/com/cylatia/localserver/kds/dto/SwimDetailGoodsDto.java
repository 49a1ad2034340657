/*
 * Serializable Lombok holder for one goods item, without SwimDetailGoodsEntity's swim, group, org
 * and allot keys or its sort value.
 */
package com.cylatia.localserver.kds.dto;

import lombok.Data;

import java.io.Serializable;

@Data
public class SwimDetailGoodsDto implements Serializable{

    private static final long serialVersionUID = -2480297540458015133L;

    private Long goodsId;

    private String goodsName;

    private String goodsCode;

    private Long skuId;

    private String saleUnit;
}
