/*
 * Serializable Lombok bean carrying one goods record: identifiers, category ids and names, codes,
 * integer status fields, unit and SKU links, and display text.
 */
package com.cylatia.localserver.biz.common.bean.basic;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

/**
 * 商品信息
 */
@Data
@ToString
public class TSGoodsInfo implements Serializable {
  private static final long serialVersionUID = 4230918617023340395L;
  private Long goodsId;
  private Long groupId;
  private Long clientCatId;
  private String clientCatName;
  private Long businessCatId;
  private String businessCatName;
  private String goodsCode;
  private String goodsName;
  private String mnemonicCode;
  private Integer isActive;
  private String departKey;
  private Integer goodsType;
  /**
   *  0：无照片，1-有照片
   */
  private Integer exitPicture;
  private String specs;
  /**
   * Nothing here keeps picture consistent with the separate exitPicture integer.
   */
  private String picture;
  /**
   *  0:没有子单位，1：有子单位
   */
  private Integer isStdUnit;
  /**
   * 基准单位Id
   */
  private Long stdUnitId;
  /**
   * 子单位对应的商品sku ID
   */
  private Long stdSkuId;
  /**
   * 基准单位
   */
  private String stdUnit;
  /**
   * 商品别名
   */
  private String goodsAlias;
  private String prompt;
  private String remark;
}
