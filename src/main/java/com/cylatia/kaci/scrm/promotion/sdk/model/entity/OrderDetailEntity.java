/*
 * Holds one line item of an order as a plain data object, with no logic of its own. Its fields
 * cover the merchant and its group, the order and the buyer, and the goods with their category
 * levels, SKU, tags and barcode. They also hold quantities and prices in standard and auxiliary
 * units, sale, discount, points and received amounts, and tax code and rate. Gift, refund,
 * set-menu and side-dish links, preparation status, and who created or changed the row and when
 * are kept as well. The status and flag fields are boxed Integers whose meanings are given only by
 * the field comments. Every field starts as null, and nothing checks that the values agree with
 * one another.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.entity;

import java.math.BigDecimal;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok generates a getter and setter for every field, plus toString, equals and hashCode over
 * all fields, and no constructor is declared, so only the implicit no-argument one exists. Because
 * equals and hashCode read every mutable field, changing a field after the object is put into a
 * HashSet or used as a HashMap key changes its hash, and lookups will then miss it. The BigDecimal
 * fields compare with BigDecimal.equals, which counts scale, so a goodsQty of 1.0 and one of 1.00
 * make two otherwise identical entities unequal. The generated getters return boxed values that
 * may be null, and unboxing a null flag such as isGift into an int throws NullPointerException.
 * The generated toString prints every field, including userName and the operator account fields.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class OrderDetailEntity {

    /**
     * id
     */
    private Long detailId;
    /**
     * 集团商户Id
     */
    private Long groupId;

    /**
     * 集团商店名称
     */
    private String groupName;
    /**
     * 商户Id
     */
    private Long orgId;

    /**
     * 商户名称
     */
    private String orgName;
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 用户名称
     */
    private String userName;
    /**
     * 交易日 yyyyMMdd
     */
    private Long workDate;
    /**
     * 支付状态 0代表未支付 1代表已支付
    */
    private Integer orderPass;
    /**
     * 单据来源： 手机APP 电脑刷卡器 电脑收银台
     */
    private String orderSource;
    /**
     * 单据状态 0.未挂单 1.挂单
     */
    private Integer orderType;
    /**
     * 退货单类型 1.已经退货 2.已经换货
     */
    private Integer refundBillType;
    /**
     * 出品完成 时间
     */
    private Long makeCompleteTime;
    /**
     * 出品状态 0-未接单、1-已接单制作中、2-已出品
     */
    private Integer makeStatus;
    /**
     * 线上商品一级分类id（脱敏）
     */
    private Long onlineCategoryId;
    /**
     * 线上商品一级分类名称
     */
    private String onlineCategoryName;
    /**
     * 一级分类id（脱敏）
     */
    private Long firstCategoryId;
    /**
     * 一级分类名称
     */
    private String firstCategoryName;
    /**
     * 二级分类id（脱敏）
     */
    private Long secondCategoryId;
    /**
     * 二级分类名称
     */
    private String secondCategoryName;
    /**
     * 三级分类id（脱敏）
     */
    private Long categoryId;
    /**
     * 三级分类名称
     */
    private String categoryName;
    /**
     * 标签id，数字间以顿号分隔
     */
    private String goodsTagIds;
    /**
     * 图片地址
     */
    private String imagePath;
    /**
     * 批号
     */
    private String batchNo;
    /**
     * 条形码
     */
    private String barcode;
    /**
     * 商品id
     */
    private Long goodsId;
    /**
     * 商品编号
     */
    private String goodsCode;
    /**
     * 商品名称
     */
    private String goodsName;
    /**
     * 货品ID
     */
    private Long skuId;
    /**
     * 货品编号
     */
    private String skuCode;
    /**
     * 规格
     */
    private String  specs;

    /**
     * 商品类型：1.普通商品 4.单品组合套餐 5.非单品组合套餐
     */
    private Integer goodsType;
    /**
     * 销售单位
     */
    private String saleUnit;
    /**
     * 商品原价
     */
    private BigDecimal salesPrice;
    /**
     * 商品现价/交易价
     */
    private BigDecimal goodsPayPrice;
    /**
     * 交易数量
     */
    private BigDecimal goodsQty;
    /**
     *商品备注
     */
    private String detailRemark;
    /**
     * 辅计量单位
     */
    private String auxiliaryUnit;
    /**
     * 辅计量单价
     */
    private BigDecimal auxiliaryPrice;
    /**
     * 交易辅计量数量
     */
    private BigDecimal auxiliaryNum;
    /**
     * 辅销售策略（转换率)
     */
    private BigDecimal auxiliaryRate;
    /**
     * 标准单位
     */
    private String stdUnit;
    /**
     * 标准单价
     */
    private BigDecimal standardPrice;
    /**
     * 交易标准数量
     */
    private BigDecimal standardNum;
    /**
     * 包销售策略（转换率)
     */
    private BigDecimal convertRate;
    /**
     * 商品日料商品
     */
    private Integer goodsPackage;
    /**
     * 销售/进项税码
     */
    private String salesTaxCode;
    /**
     * 销售/进项税率
     */
    private BigDecimal salesTaxRate;
    /**
     * 商品销售原价金额
     */
    private BigDecimal goodsSaleAmount;
    /**
     * 商品现售价支付金额
     */
    private BigDecimal goodsPayAmount;
    /**
     * 商品购买优惠金额
     */
    private BigDecimal goodsDiscountAmount;
    /**
     * 商品折扣分摊金额
     */
    private BigDecimal payDiscountAmount;
    /**
     * 商品实际到账金额
     */
    private BigDecimal actualReceiptAmount;
    /**
     * 积分抵扣
     */
    private BigDecimal pointAmount;
    /**
     * 是否退过折扣
     */
    private Integer isRefundedDiscount;
    /**
     * 是否称重商品
     */
    private Integer isWeigh;
    /**
     * 是否赠送
     */
    private Integer isGift;
    /**
     * 赠送理由
     */
    private String  giveGoodsReson;
    /**
     * 赠送操作人
     */
    private String giveDeputedBy;
    /**
     * 赠送委托账号
     */
    private String giveDeputedAccount;
    /**
     * 是否进行库存扣减 0：不扣减，1：扣减
     */
    private Integer deductionOfInventory;
    /**
     * 是否评论
     */
    private Integer isComments;
    /**
     * 套餐主商品标识   0：否，1：是
     */
    private Integer packageMark;
    /**
     * 配菜所属套餐明细id
     */
    private Long relationDetailId;
    /**
     * 配菜所属主商品明细ID
     */
    private Long relationGoodsDetailId;
    /**
     * 配菜所属主商品ID
     */
    private Long relationGoodsId;
    /**
     * 配菜所属主商品编码
     */
    private String relationGoodsCode;
    /**
     * 配菜所属主商品名 称
     */
    private String relationGoodsName;
    /**
     * 配菜所属主货品ID
     */
    private Long relationSkuId;
    /**
     * 组合商品优惠金额
     */
    private BigDecimal combinationDiscountAmount;
    /**
     * 组合商品明细
     */
    private String setMenuDetails;
    /**
     * 组合商品名称明细
     */
    private String setMenuNameDetails;
    /**
     * 购物车排序
     */
    private Integer goodsSortIndex;
    /**
     * 助记码
     */
    private String mnemonicCode;
    /**
     * 口味
     */
    private String taste;
    /**
     * 做法
     */
    private String practice;
    /**
     * 辅助项ID（关联id）
     */
    private Long fixingsRelationId;
    /**
     * 第三方对账id
     */
    private Long thirdDetailId;
    /**
     * 收入科目编码名称
     */
    private String incomeSubjectName;
    /**
     * 收入科目id
     */
    private Long incomeSubjectId;
    /**
     * 退货理由
     */
    private String refundGoodsReson;
    /**
     * 退货操作人
     */
    private String refundDeputedBy;
    /**
     * 退货操作人账号
     */
    private String refundDeputedAccount;
    /**
     * 商品增值额(实际是金额)
     */
    private BigDecimal increaseAmount;
    /**
     * 创建人
     */
    private String createBy;
    /**
     * 创建时间
     */
    private Long createTime;
    /**
     * 修改人
     */
    private String updateBy;
    /**
     * 修改时间
     */
    private Long updateTime;
    /**
     * 是否商家优惠 1-是
     */
    private Integer isDiscount;


}
