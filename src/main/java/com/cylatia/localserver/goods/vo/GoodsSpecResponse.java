/*
 * Response bean for one goods SKU, carrying stock, sold-out and weighing flags, several prices and
 * buffet details, with Lombok-generated accessors.
 */
package com.cylatia.localserver.goods.vo;

import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.BuffetDetail;
import lombok.Data;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@Data
public class GoodsSpecResponse {
    private Long skuId;

    private String skuCode;

    private String specs;

    /**
     * 规格单位
     */
    private String saleUnit;

    /**
     * sku当前可用库存数量
     */
    private BigDecimal usableNum;

    /**
     * These three flags start at the NO code of YesNoEnum, so a response whose setters were never
     * called reads as not sold out, not force sold out and not weighed.
     */
    private Integer isSoldOut = YesNoEnum.NO.getCode();

    private Integer isForceSoldOut = YesNoEnum.NO.getCode();

    private Integer isWeight = YesNoEnum.NO.getCode();

    private BigDecimal salesPrice;

    private BigDecimal vipPrice;

    private BigDecimal packingCharge;

    /**
     * Further price fields with no default, so each stays null until set.
     */
    private BigDecimal proPrice;
    private BigDecimal wmPrice;
    private BigDecimal ztPrice;
    private BigDecimal mallPrice;
    private BigDecimal wmVipPrice;
    private BigDecimal ztVipPrice;
    private BigDecimal mallVipPrice;
    private BigDecimal wdPrice;


    /**
     * 自助餐商品明细,包含菜品适用的人群
     */
    private List<BuffetDetail> buffetDetailList = new ArrayList<>();

    /**
     * 自助餐人群id
     */
    private Integer peopleNumber;
}
