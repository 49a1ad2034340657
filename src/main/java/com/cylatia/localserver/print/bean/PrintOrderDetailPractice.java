/*
 * Carries one practice option chosen for an order line, with its practice, item, price-increase
 * settings and multi-select group, plus audit fields. Lombok @Data generates accessors, equals,
 * hashCode and toString over every field.
 */
package com.cylatia.localserver.print.bean;

import com.j256.ormlite.field.DatabaseField;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class PrintOrderDetailPractice implements Serializable {
	/**
	 * A fixed id stops Java serialization from deriving one from the class shape, which would
	 * change when fields are edited.
	 */
	private static final long serialVersionUID = -11086854971730144L;

	private Long id;

	private Long detailId;

	/**
	 * Only orderNo carries an ORMLite mapping: a non-null, 64-wide, indexed order_no column with
	 * an empty default.
	 */
	@DatabaseField(columnName = "order_no", width = 64, index = true, indexName = "idx_order_no", comment = "订单号", canBeNull = false, defaultValue = "")
	private String orderNo;

	/**
	 * 商品 id
	 */
	private Long goodsId;
	/**
	 * 商品名称
	 */
	private String goodsName;
	/**
	 * 商品编码
	 */
	private String goodsCode;
	/**
	 * 做法ID
	 */
	private Long practiceId;
	/**
	 * 做法名称
	 */
	private String practiceName;
	/**
	 * 选择数量类型
	 */
	private Integer limitNumType;
	/**
	 * 做法项ID
	 */
	private Long practiceItemId;
	/**
	 * 做法项名称
	 */
	private String practiceItemName;
	/**
	 * 加价类型
	 */
	private Integer addPriceType;
	/**
	 * 加价
	 */
	private BigDecimal increaseAmount;

	/**
	 * 多选分组标识
	 */
	private String multiGroup;

	private Integer isDel;
	/**
	 * 创建人 ID
	 */
	private String createBy;
	/**
	 * 创建时间
	 */
	private Long createTime;
	/**
	 * 更新人 ID
	 */
	private String updateBy;
	/**
	 * 更新时间
	 */
	private Long updateTime;
}
