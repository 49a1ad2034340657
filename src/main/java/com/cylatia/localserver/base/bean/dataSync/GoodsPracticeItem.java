package com.cylatia.localserver.base.bean.dataSync;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * Desc: 商品做法分组的实体。
 */
@Data
public class GoodsPracticeItem implements Serializable {

	private static final long serialVersionUID = 313239440464392813L;

	/** 	 * 租户id 	 */
	private Long groupId;

	/** 	 * 品牌id 	 */
	private Long brandId;

	/** 	 * 商家id 	 */
	private Long bookId;

	/** * 商品id 	 */
	private Long goodsId;

	/** * 门店ID 	 */
	private Long orgId;

	/** * 商品-做法分组id	 */
	private Long practiceId;

	/** * 商品-做法详情id	 */
	private Long practiceItemId;

	/** * 做法名称 */
	private String practiceItemName;

	/** * 加价类型 0-不加价 1-加价 	 */
	private Integer addPriceType;

	/** * 加价金额 	 */
	private BigDecimal addPrice;

	/** * 是否默认 0-否, 1-是 	 */
	private Integer isDefault;

	/** * 是否推荐 0-否, 1-是 	 */
	private Integer isRec;

	/** * 排序	 */
	private Integer sortIndex;

	/** * 备注  */
	private String remark;

}
