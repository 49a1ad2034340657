package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Persisted order line item, stored in tbl_order_detail.
 */
@DatabaseTable(tableName = "tbl_order_detail", daoClass = OrderDetailDao.class, daoClassSelector = LocalServerDaoClassSelector.class, comment = "订单明细表")
public class OrderDetail implements Serializable {

	@DatabaseField(columnName = "user_id", width = 64, canBeNull = false, defaultValue = "", comment = "用户ID")
	private String userId;

	/**
	 * 标准单位
	 */
	@DatabaseField(columnName = "std_unit", width = 32, canBeNull = false, defaultValue = "", comment = "标准单位")
	private String stdUnit;

	/**
	 * 起售数量
	 */
	@DatabaseField(dataType = DataType.BIG_DECIMAL_NUMERIC, columnName = "min_sale_qty", columnDefinition = "DECIMAL(16, 3) default 0.000 not null", defaultValue = "0.000", comment = "起售数量")
	private BigDecimal minSaleQty;

	/**
	 * 菜品助记码
	 */
	@DatabaseField(columnName = "mnemonic_code", width = 255, canBeNull = false, defaultValue = "", comment = "菜品助记码")
	private String mnemonicCode;

	/**
	 * 总口数
	 */
	@DatabaseField(dataType = DataType.BIG_DECIMAL_NUMERIC, columnName = "total_eat_number", columnDefinition = "DECIMAL(16, 3) default 0.000 not null", defaultValue = "0.000", comment = "总口数")
	private BigDecimal totalEatNumber;

	/**
	 * 总重量
	 */
	@DatabaseField(dataType = DataType.BIG_DECIMAL_NUMERIC, columnName = "total_food_weight", columnDefinition = "DECIMAL(16, 3) default 0.000 not null", defaultValue = "0.000", comment = "总重量")
	private BigDecimal totalFoodWeight;

	/**
	 * 套餐明细名称拼接
	 */
	@DatabaseField(columnName = "set_menu_name_details", dataType = DataType.LONG_STRING, comment = "套餐明细名称拼接")
	private String setMenuNameDetails;

	/**
	 * 口味做法名称，多个用逗号拼接
	 */
	@DatabaseField(columnName = "practice", dataType = DataType.LONG_STRING, comment = "口味做法名称，多个用逗号拼接")
	private String practice;

	/**
	 * 口味做法id，多个用逗号拼接
	 */
	@DatabaseField(columnName = "practice_id", dataType = DataType.LONG_STRING, comment = "口味做法id，多个用逗号拼接")
	private String practiceId;

	/**
	 * 改价后的差价
	 */
	@DatabaseField(dataType = DataType.BIG_DECIMAL_NUMERIC, columnName = "modify_price", columnDefinition = "DECIMAL(16, 2) default 0.00 not null", defaultValue = "0.00", comment = "改价后的差价")
	private BigDecimal modifyPrice;

	/**
	 * 积分金额
	 */
	@DatabaseField(dataType = DataType.BIG_DECIMAL_NUMERIC, columnName = "point_amount", columnDefinition = "DECIMAL(16, 2) default 0.00 not null", defaultValue = "0.00", comment = "积分金额")
	private BigDecimal pointAmount;

	/**
	 * 退货关联明细ID
	 */
	@DatabaseField(columnName = "relation_detail_id", width = 20, canBeNull = false, defaultValue = "0", comment = "退货关联明细ID")
	private Long relationDetailId;

	/**
	 * 退菜原因
	 */
	@DatabaseField(columnName = "refund_goods_reason", width = 255, canBeNull = false, defaultValue = "", comment = "退菜原因")
	private String refundGoodsReason;

	/**
	 * 口袋名称
	 */
	@DatabaseField(columnName = "pocket_name", width = 255, canBeNull = false, defaultValue = "", comment = "口袋名称")
	private String pocketName;

	/**
	 * 打包费优惠金额
	 */
	@DatabaseField(dataType = DataType.BIG_DECIMAL_NUMERIC, columnName = "packing_discount_amount", columnDefinition = "DECIMAL(16, 2) default 0.00 not null", defaultValue = "0.00", comment = "打包费优惠金额")
	private BigDecimal packingDiscountAmount;

	/**
	 * 打包费
	 */
	@DatabaseField(dataType = DataType.BIG_DECIMAL_NUMERIC, columnName = "packing_charge", columnDefinition = "DECIMAL(16, 2) default 0.00 not null", defaultValue = "0.00", comment = "打包费")
	private BigDecimal packingCharge;

	/**
	 * 打包费总金额
	 */
	@DatabaseField(dataType = DataType.BIG_DECIMAL_NUMERIC, columnName = "packing_total_amount", columnDefinition = "DECIMAL(16, 2) default 0.00 not null", defaultValue = "0.00", comment = "打包费总金额")
	private BigDecimal packingTotalAmount;

	/**
	 * 配菜开始时间
	 */
	@DatabaseField(columnName = "prepare_begin_time", width = 20, canBeNull = false, defaultValue = "0", comment = "配菜开始时间")
	private Long prepareBeginTime;

	/**
	 * 配菜完成时间
	 */
	@DatabaseField(columnName = "prepare_finish_time", width = 20, canBeNull = false, defaultValue = "0", comment = "配菜完成时间")
	private Long prepareFinishTime;

	/**
	 * 菜品项归属菜品名称
	 */
	@DatabaseField(columnName = "relation_goods_name", width = 255, canBeNull = false, defaultValue = "", comment = "归属菜品名称")
	private String relationGoodsName;

	/**
	 * 三方明细ID
	 */
	@DatabaseField(columnName = "third_detail_id", width = 20, canBeNull = false, defaultValue = "0", comment = "三方明细ID")
	private Long thirdDetailId;

	/**
	 * 菜品上桌时间
	 */
	@DatabaseField(columnName = "serve_time", width = 20, canBeNull = false, defaultValue = "0", comment = "菜品上桌时间")
	private Long serveTime;

	/**
	 * 上菜划单人员
	 */
	@DatabaseField(columnName = "serve_confirm_by", width = 50, canBeNull = false, defaultValue = "", comment = "上菜划单人员")
	private String serveConfirmBy;

	/**
	 * 上菜划单时间
	 */
	@DatabaseField(columnName = "serve_confirm_time", width = 20, canBeNull = false, defaultValue = "0", comment = "上菜划单时间")
	private Long serveConfirmTime;

	/**
	 * 订单出入标识
	 */
	@DatabaseField(columnName = "order_pass", width = 11, canBeNull = false, defaultValue = "1", comment = "订单出入标识 入：1，出：-1")
	private Integer orderPass;

	/**
	 * 订单备注
	 */
	@DatabaseField(columnName = "order_remark", dataType = DataType.LONG_STRING, comment = "订单备注")
	private String orderRemark;

	/**
	 * 订单状态
	 */
	@DatabaseField(columnName = "order_status", width = 11, canBeNull = false, defaultValue = "0", comment = "订单状态: 10、待结账，20、已结账 30、已退单 40、已冲销 50、已取消")
	private Integer orderStatus;

	/**
	 * 销售单价
	 */
	@DatabaseField(dataType = DataType.BIG_DECIMAL_NUMERIC, columnName = "sales_price", columnDefinition = "DECIMAL(16, 2) default 0.00 not null", defaultValue = "0.00", comment = "售卖单价")
	private BigDecimal salesPrice;

	/**
	 * 税收编码
	 */
	@DatabaseField(columnName = "sales_tax_code", width = 64, canBeNull = false, defaultValue = "", comment = "税收编码")
	private String salesTaxCode;

	/**
	 * 税率
	 */
	@DatabaseField(dataType = DataType.BIG_DECIMAL_NUMERIC, columnName = "sales_tax_rate", columnDefinition = "DECIMAL(12, 4) default 0.0000 not null", defaultValue = "0.0000", comment = "税率")
	private BigDecimal salesTaxRate;

	/**
	 * 标准单价
	 */
	@DatabaseField(dataType = DataType.BIG_DECIMAL_NUMERIC, columnName = "standard_price", columnDefinition = "DECIMAL(16, 2) default 0.00 not null", defaultValue = "0.00", comment = "标准单价")
	private BigDecimal standardPrice;

	/**
	 * 归属菜品明细ID
	 */
	@DatabaseField(columnName = "relation_goods_detail_id", width = 20, canBeNull = false, defaultValue = "0", comment = "归属菜品明细ID")
	private Long relationGoodsDetailId;

	/**
	 * 组织ID
	 */
	@DatabaseField(columnName = "org_id", width = 20, canBeNull = false, defaultValue = "0", comment = "组织ID")
	private Long orgId;

	/**
	 * 点菜时间
	 */
	@DatabaseField(columnName = "order_time", width = 20, canBeNull = false, defaultValue = "0", comment = "点菜时间")
	private Long orderTime;

	/**
	 * 订单类型
	 */
	@DatabaseField(columnName = "order_type", width = 11, canBeNull = false, defaultValue = "0", comment = "订单类型（见字典表）")
	private Integer orderType;

	/**
	 * 配菜人员
	 */
	@DatabaseField(columnName = "prepare_by", width = 50, canBeNull = false, defaultValue = "", comment = "配菜人员empCode|empName")
	private String prepareBy;

	/**
	 * 套餐明细id拼接
	 */
	@DatabaseField(dataType = DataType.LONG_STRING, columnName = "set_menu_details", comment = "套餐明细id拼接")
	private String setMenuDetails;

	/**
	 * 订单号
	 */
	@DatabaseField(columnName = "order_no", width = 64, canBeNull = false, defaultValue = "", comment = "订单号", indexName = "idx_order_no", index = true)
	private String orderNo;

	/**
	 * 二级分类ID
	 */
	@DatabaseField(columnName = "second_category_id", width = 20, canBeNull = false, defaultValue = "0", comment = "二级分类ID")
	private Long secondCategoryId;

	/**
	 * 二级分类名称
	 */
	@DatabaseField(columnName = "second_category_name", width = 64, canBeNull = false, defaultValue = "", comment = "二级分类名称")
	private String secondCategoryName;

	/**
	 * 用户姓名
	 */
	@DatabaseField(columnName = "user_name", width = 64, canBeNull = false, defaultValue = "", comment = "点菜人员姓名")
	private String userName;

	/**
	 * 上菜人员
	 */
	@DatabaseField(columnName = "serve_by", width = 50, canBeNull = false, defaultValue = "", comment = "菜品上桌人员empCode|empName")
	private String serveBy;

	/**
	 * 服务费
	 */
	@DatabaseField(dataType = DataType.BIG_DECIMAL_NUMERIC, columnName = "service_amount", columnDefinition = "DECIMAL(16, 2) default 0.00 not null", defaultValue = "0.00", comment = "服务费")
	private BigDecimal serviceAmount;

	/**
	 * 打印状态
	 */
	@DatabaseField(columnName = "print_status", width = 11, canBeNull = false, defaultValue = "0", comment = "打印状态 0：待打印 1：不打印 2：已打印")
	private Integer printStatus;

	/**
	 * 改价人员
	 */
	@DatabaseField(columnName = "modify_price_by", width = 50, canBeNull = false, defaultValue = "", comment = "改价操作人员empCode|empName")
	private String modifyPriceBy;

	/**
	 * 归属菜品ID
	 */
	@DatabaseField(columnName = "relation_goods_id", width = 20, canBeNull = false, defaultValue = "0", comment = "归属菜品ID")
	private Long relationGoodsId;

	/**
	 * 菜品原价
	 */
	@DatabaseField(dataType = DataType.BIG_DECIMAL_NUMERIC, columnName = "original_price", columnDefinition = "DECIMAL(16, 2) default 0.00 not null", defaultValue = "0.00", comment = "菜品原价")
	private BigDecimal originalPrice;

	/**
	 * 二级分类打印顺序
	 */
	@DatabaseField(columnName = "second_category_print_sort", width = 11, canBeNull = false, defaultValue = "0", comment = "二级分类打印顺序")
	private Long secondCategoryPrintSort;

	/**
	 * 配菜分组id
	 */
	@DatabaseField(columnName = "tag_id", width = 20, canBeNull = false, defaultValue = "0", comment = "配菜分组id")
	private Long tagId;

	/**
	 * 售卖单位
	 */
	@DatabaseField(columnName = "sale_unit", width = 32, canBeNull = false, defaultValue = "", comment = "售卖单位")
	private String saleUnit;

	/**
	 * 标准数量
	 */
	@DatabaseField(dataType = DataType.BIG_DECIMAL_NUMERIC, columnName = "standard_num", columnDefinition = "DECIMAL(16, 3) default 0.000 not null", defaultValue = "0.000", comment = "标准数量")
	private BigDecimal standardNum;

	/**
	 * 传菜开始时间
	 */
	@DatabaseField(columnName = "transmit_start_time", width = 20, canBeNull = false, defaultValue = "0", comment = "传菜开始时间")
	private Long transmitStartTime;

	/**
	 * 传菜结束时间
	 */
	@DatabaseField(columnName = "transmit_end_time", width = 20, canBeNull = false, defaultValue = "0", comment = "传菜结束时间")
	private Long transmitEndTime;

	/**
	 * 转菜时间
	 */
	@DatabaseField(columnName = "transfer_time", width = 20, canBeNull = false, defaultValue = "0", comment = "转菜时间")
	private Long transferTime;

	/**
	 * 转菜人
	 */
	@DatabaseField(columnName = "transfer_by", width = 50, canBeNull = false, defaultValue = "", comment = "转菜人")
	private String transferBy;

	/**
	 * 从那个桌台转菜过来的
	 */
	@DatabaseField(columnName = "transfer_table", width = 50, canBeNull = false, defaultValue = "", comment = "从那个桌台转菜过来的")
	private String transferTable;

	/**
	 * 菜品规格id
	 */
	@DatabaseField(columnName = "sku_id", width = 20, canBeNull = false, defaultValue = "0", comment = "菜品规格ID")
	private Long skuId;

	/**
	 * 退菜时间
	 */
	@DatabaseField(columnName = "refund_time", width = 20, canBeNull = false, defaultValue = "0", comment = "退菜时间")
	private Long refundTime;

	/**
	 * 折扣金额
	 */
	@DatabaseField(dataType = DataType.BIG_DECIMAL_NUMERIC, columnName = "pay_discount_amount", columnDefinition = "DECIMAL(16, 2) default 0.00 not null", defaultValue = "0.00", comment = "折扣金额")
	private BigDecimal payDiscountAmount;

	/**
	 * 菜品规格
	 */
	@DatabaseField(columnName = "specs", width = 255, canBeNull = false, defaultValue = "", comment = "菜品规格描述")
	private String specs;

	/**
	 * 菜品规格编码
	 */
	@DatabaseField(columnName = "sku_code", width = 50, canBeNull = false, defaultValue = "", comment = "菜品规格编码")
	private String skuCode;

	/**
	 * 下单日期
	 */
	@DatabaseField(columnName = "work_date", width = 20, canBeNull = false, defaultValue = "0", comment = "下单日期")
	private Long workDate;

	/**
	 * 退菜操作人员
	 */
	@DatabaseField(columnName = "refund_by", width = 50, canBeNull = false, defaultValue = "", comment = "退菜操作人员empCode|empName")
	private String refundBy;

	/**
	 * 订单来源
	 */
	@DatabaseField(columnName = "order_source", canBeNull = false, width = 64, defaultValue = "", comment = "订单来源 空-默认  mt-美团 elm-淘宝闪购·餐饮")
	private String orderSource;

	/**
	 * 套餐明细加价
	 */
	@DatabaseField(dataType = DataType.BIG_DECIMAL_NUMERIC, columnName = "plus_sale_price", columnDefinition = "DECIMAL(16, 2) default 0.00 not null", defaultValue = "0.00", comment = "套餐明细加价")
	private BigDecimal plusSalePrice;

	/**
	 * 商品类型 : 菜品类型 1-普通菜品 2-分级菜品 3-子母菜品 4-套餐主品 5-套餐明细 6-配菜菜品 9-临时菜品
	 */
	@DatabaseField(columnName = "supply_goods_type", width = 11, canBeNull = false, defaultValue = "0", comment = "商品类型: 菜品类型 1-普通菜品  2-分级菜品 3-子母菜品 4-套餐主品 5-套餐明细 6-配菜菜品 9-临时菜品")
	private Integer supplyGoodsType;

	/**
	 * 加菜时批次号
	 */
	@DatabaseField(columnName = "goods_batch_no", width = 11, canBeNull = false, defaultValue = "0", comment = "加菜时批次号加1")
	private Integer goodsBatchNo = 0;

	/**
	 * 关联skuid
	 */
	@DatabaseField(columnName = "relation_sku_id", width = 20, canBeNull = false, defaultValue = "0", comment = "关联skuid")
	private Long relationSkuId;

	/**
	 * 催菜次数
	 */
	@DatabaseField(columnName = "remind_count", width = 11, canBeNull = false, defaultValue = "0", comment = "催菜次数")
	private Integer remindCount;

	/**
	 * 线下三级分类ID
	 */
	@DatabaseField(columnName = "offline_category_id", width = 20, canBeNull = false, defaultValue = "0", comment = "线下三级分类ID")
	private Long offlineCategoryId;

	/**
	 * 原订单号
	 */
	@DatabaseField(columnName = "original_order_no", width = 64, canBeNull = false, defaultValue = "", comment = "原订单号")
	private String originalOrderNo;

	/**
	 * 组织名称
	 */
	@DatabaseField(columnName = "org_name", width = 255, canBeNull = false, defaultValue = "", comment = "组织名称")
	private String orgName;

	/**
	 * 线下商品类目名称
	 */
	@DatabaseField(columnName = "offline_category_name", width = 64, canBeNull = false, defaultValue = "", comment = "线下三级分类名称")
	private String offlineCategoryName;

	/**
	 * 桌台号
	 */
	@DatabaseField(columnName = "table_brand", width = 255, canBeNull = false, defaultValue = "", comment = "桌台号")
	private String tableBrand;

	/**
	 * 桌台名称
	 */
	@DatabaseField(columnName = "table_name", width = 255, canBeNull = false, defaultValue = "", comment = "桌台名称")
	private String tableName;

	/**
	 * 归属菜品编码
	 */
	@DatabaseField(columnName = "relation_goods_code", width = 64, canBeNull = false, defaultValue = "", comment = "归属菜品编码")
	private String relationGoodsCode;

	/**
	 * 会员价
	 */
	@DatabaseField(dataType = DataType.BIG_DECIMAL_NUMERIC, columnName = "vip_price", columnDefinition = "DECIMAL(16, 2) default -1.00 not null", defaultValue = "-1.00", comment = "会员价")
	private BigDecimal vipPrice;

	/**
	 * 替换商品原价
	 */
	@DatabaseField(dataType = DataType.BIG_DECIMAL_NUMERIC, columnName = "replace_goods_price", columnDefinition = "DECIMAL(16, 2) default 0.00 not null", defaultValue = "0.00", comment = "换菜原价")
	private BigDecimal replaceGoodsPrice;

	/**
	 * 换菜原skuId
	 */
	@DatabaseField(columnName = "replace_sku_id", width = 20, canBeNull = false, defaultValue = "0", comment = "换菜原skuId")
	private Long replaceSkuId;

	/**
	 * 退菜授权人
	 */
	@DatabaseField(columnName = "refund_deputed_by", width = 100, canBeNull = false, defaultValue = "", comment = "退菜授权人")
	private String refundDeputedBy;
	/**
	 * 退菜授权账号
	 */
	@DatabaseField(columnName = "refund_deputed_account", width = 100, canBeNull = false, defaultValue = "", comment = "退菜授权账号")
	private String refundDeputedAccount;

	/**
	 * 修改单价原因
	 */
	@DatabaseField(columnName = "modify_price_reason", width = 100, canBeNull = false, defaultValue = "", comment = "改价原因")
	private String modifyPriceReason;

	/**
	 * 修改单价授权人
	 */
	@DatabaseField(columnName = "modify_price_deputed_by", width = 40, canBeNull = false, defaultValue = "", comment = "菜品改价授权人")
	private String modifyPriceDeputedBy;

	/**
	 * 修改单价时间
	 */
	@DatabaseField(columnName = "modify_price_time", width = 20, canBeNull = false, defaultValue = "0", comment = "改价时间")
	private Long modifyPriceTime;
	/**
	 * 是否待店员确认下单
	 */
	@DatabaseField(columnName = "wait_confirm_order", width = 11, canBeNull = false, defaultValue = "0", comment = "是否待店员确认下单 0、否 1、是")
	private Integer waitConfirmOrder;

	/**
	 * 桌台ID
	 */
	@DatabaseField(columnName = "table_id", width = 20, canBeNull = false, defaultValue = "0", comment = "桌台ID")
	private Long tableId;

	/**
	 * 传菜人姓名
	 */
	@DatabaseField(columnName = "transmit_by", width = 50, canBeNull = false, defaultValue = "", comment = "传菜人员empCode|empName")
	private String transmitBy;

	/**
	 * 更新人
	 */
	@DatabaseField(columnName = "update_by", width = 64, canBeNull = false, defaultValue = "", comment = "更新人")
	private String updateBy;

	/**
	 * 更新时间
	 */
	@DatabaseField(columnName = "update_time", width = 20, canBeNull = false, defaultValue = "0", comment = "更新时间")
	private Long updateTime;

	/**
	 * Only other OrderDetail instances can be equal to this one.
	 */
	protected boolean canEqual(Object o) {
		// instanceof yields false for null and true for any subclass instance, so a null argument
		// never counts as equal. A subclass that adds its own persisted state must override this
		// method to accept only its own type; otherwise an OrderDetail could compare equal to a
		// subclass object while the reverse comparison fails, which breaks the symmetry that
		// hash-based collections depend on.
		return o instanceof OrderDetail;
	}

}
