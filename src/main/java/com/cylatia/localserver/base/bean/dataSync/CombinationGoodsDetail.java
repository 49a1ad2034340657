package com.cylatia.localserver.base.bean.dataSync;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * 组合商品明细
 */
@Data
public class CombinationGoodsDetail implements Serializable {

	/**
	 * Fixed so Java serialization can still read instances written before fields were added or
	 * removed. Changing it makes previously serialized detail objects fail with
	 * InvalidClassException. Every field is a wrapper type, String or BigDecimal, so any of them
	 * may be null.
	 */
	private static final long serialVersionUID = -2357085379014662404L;

	/** 	 * 自增主键 	 */
	private Long id;

	/** 	 * 租户ID 	 */
	private Long groupId;

	/** 	 * 品牌id 	 */
	private Long brandId;

	/** 	 * 商家id 	 */
	private Long bookId;

	/** * 门店id */
	private Long orgId;

	/** * 组合商品来源 	 * 	 * 1- 商家后台创建 	 * 2- 聚合线上商品 	 * 3- 调拨创建 	 */
	private Integer source;

	/** * 组合商品id 	 */
	private Long combinationId;

	/** * 商品id,商品服务中的商品id 	 */
	private Long goodsId;

	/** * 商品的sku_id,商品服务中的sku_id 	 */
	private Long skuId;

	/** 	 * 子商品id,商品服务中的商品id 	 */
	private Long subGoodsId;

	/** 	 * 子商品sku_id,商品服务中的sku_id 	 */
	private Long subSkuId;

	/** 	 * 子商品编号 	 */
	private String subGoodsCode;

	/** 	 * 子商品名称 	 */
	private String subGoodsName;

	/** 	 * 子商品销售单位 	 */
	private String subSaleUnit;

	/** 	 * 门店类型 	 * 	 * 0-自营，1-加盟，2-联营 	 */
	private Integer shopType;

	/** 	 * 排序 	 */
	private Integer sortIndex;

	/** 	 * 系数 / 比例 	 */
	private BigDecimal convertRatio;

	/** 	 * 子商品售价 	 */
	private BigDecimal sonPrice;

	/** * 参考价格 	 */
	private BigDecimal referencePrice;

	/** 	 * 子商品增项售价 	 */
	private BigDecimal plusSalePrice;

	/** 	 * 备注 	 */
	private String remark;

}
