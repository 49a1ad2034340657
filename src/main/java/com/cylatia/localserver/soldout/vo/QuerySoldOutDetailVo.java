/*
 * Holds a goods item's id, name, code and usable quantity, with Lombok-generated accessors.
 */
package com.cylatia.localserver.soldout.vo;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class QuerySoldOutDetailVo {

    private Long goodsId;

    private String goodsName;

    private String goodsCode;

    private BigDecimal usableNum;

}
