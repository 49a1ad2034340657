/*
 * A serializable data holder for one line of a takeout order, with Lombok generating its getters,
 * setters, equals, hashCode and toString. It carries the goods and SKU identity, the price and
 * amount breakdown, refund and gift details, staff and timing fields, and category and unit
 * conversion data. Set-meal items and fixings nest as lists of the same type, so one detail can
 * head a tree of child lines. The generated equals, hashCode and toString walk those child lists,
 * so a tree must never contain itself.
 */
package com.cylatia.localserver.takeout.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 外卖订单明细
 */
@Data
public class TakeoutOrderDetailDto implements Serializable {
    /**
     * Fixed so that the serialized form stays compatible; changing it makes instances serialized
     * earlier fail to deserialize.
     */
    private static final long serialVersionUID = 4634362212562851365L;
    private Long detailId;
    private String orderNo;
    private Long goodsId;
    private String goodsCode;
    private String goodsName; //商品名
    private String goodsAlias; //简称
    private Long skuId; //规格id
    private String skuCode;//规格编码
    private String specs;//规格名
    private Integer goodsType;  // 商品类型1普通商品 2套餐商品 3配件商品,
    private BigDecimal salesPrice;//销售单价（吊牌价）=零售价,
    private BigDecimal vipPrice;//会员价
    private BigDecimal goodsQty;  // 商品数量,
    private Integer goodsPackage;//是否是包装费
    /**
     * Nothing in this class computes the amount; for example, a unit price of 12.50 with a
     * quantity of 2 gives 25.00 under the stated formula.
     */
    private BigDecimal goodsSaleAmount; // 商品销售金额 = 销售单价*商品数量,
    private BigDecimal goodsPayAmount; // 商品实付金额 ，无优惠时等于商品销售金额,
    private BigDecimal goodsDiscountAmount; //商品折扣金额
    private BigDecimal payDiscountAmount; //支付折扣金额
    private BigDecimal actualReceiptAmount; //商品实收金额
    private String barcode;
    private Long relationSkuId;//包装费sku
    private Integer goodsSortIndex; //配件排序
    private String detailRemark; //订单明细备注
    private String practice; //做法
    private Long relationGoodsDetailId; //套餐、配件
    private Long fixingsRelationId; //配件唯一标识
    private Long combinationId;  //组合方式件
    /**
     * Defaults to zero, so after construction it is never null, unlike the other BigDecimal
     * amounts, which start as null.
     */
    private BigDecimal plusSalePrice = BigDecimal.ZERO;//加价金额
    private Integer isGift; //是否是赠品1是0否
    private String saleUnit;  //销售单位
    private Long offlineCategoryId;
    private String offlineCategoryName;
    private Long categoryId;
    private String categoryName;
    private Long incomeSubjectId;
    private String incomeSubjectName;
    private Integer goodsBatchNo; //商品批次
    private BigDecimal eatNumber;
    private BigDecimal foodWeight;
    private BigDecimal totalEatNumber;
    private BigDecimal totalFoodWeight;
    /**
     * Kept as an Integer flag, so it is null until set; the default of 1 is not applied here.
     */
    private Integer isDiscount; // 是否参与优惠、折扣  0否 1是 默认1
    private Integer packageMark; //标识是否是打包消耗 1是
    /**
     * Both child lists start empty, so callers can add items without a null check; a setter can
     * still replace them with null.
     */
    List<TakeoutOrderDetailDto> setMealList = new ArrayList<>();//套餐下商品列表
    List<TakeoutOrderDetailDto> fixingsList = new ArrayList<>(); //配件列表
    /**
     * Starts empty, like the practice list below.
     */
    private List<TakeoutOrderDetailPromotionDto> promotionList = new ArrayList<>();
    private List<TakeoutOrderDetailPracticeDto> practiceList = new ArrayList<>();
    private TakeoutOrderDetailExtDto orderDetailExtVo;
    //关联退款商品id
    private Long relationDetailId;
    //销售项目编号,
    private String salesTaxCode;
    //0.1 15%的format   税率,
    private BigDecimal salesTaxRate;
    //商品实付单价 = 商品实付金额/商品数量   默认跟销售单价一致,
    private BigDecimal goodsPayPrice;
    //积分价格
    private BigDecimal pointAmount;
    //是否部分退款:0否,1是
    private Integer isRefundedDiscount;
    //是否称重, 1是0否
    private Integer isWeigh;
    //赠送原因
    private String giveGoodsReson;
    //授权赠送人姓名
    private String giveDeputedBy;
    //授权赠送人账号
    private String giveDeputedAccount;
    //抵扣库存 0，1 默认1
    private Integer deductionOfInventory;
    //0-未评论   1-已评论
    private Integer isComments;
    //所属套餐单品商品id
    private Long relationGoodsId;
    //所属套餐单品编码
    private String relationGoodsCode;
    //所属套餐单品名称
    private String relationGoodsName;
    //拼团折扣金额,
    private BigDecimal combinationDiscountAmount;
    //当前套餐中单品信息
    private String setMenuDetails;

    private String setMenuNameDetails;
    //助记符
    private String mnemonicCode;
    //口味
    private String taste;
    //关联第三方detailId
    private Long thirdDetailId;
    private String refundGoodsReson; //退款原因
    private String refundDeputedBy; //授权退款人姓名
    private Long groupId;
    private String groupName;
    private Long orgId;
    private String orgName;
    private String userId;
    private String userName;
    private Long workDate;
    private Integer orderPass;// 判断审核是否关闭
    private String orderSource;
    private Integer orderType;
    private Integer refundBillType;
    private Long makeCompleteTime;
    private Integer makeStatus;
    private Long onlineCategoryId;
    private String onlineCategoryName;
    private Long firstCategoryId;
    private String firstCategoryName;
    private Long secondCategoryId;
    private String secondCategoryName;
    private String goodsTagIds;
    private String imagePath;
    private String batchNo;
    private String auxiliaryUnit;
    private BigDecimal auxiliaryPrice;
    private BigDecimal auxiliaryNum;
    private BigDecimal auxiliaryRate;
    private String stdUnit;
    private BigDecimal standardPrice;
    private BigDecimal standardNum;
    private BigDecimal convertRate;
    private Integer isRefundGoods;
    private String detailGroupTag;
    private String refundBy; //退款人
    private Long refundTime; //退款时间
    private String giveBy; //赠送人
    private Long giveTime;//赠送时间
    private Long orderTime;//下单时间
    private String prepareBy; //备餐人
    private Long prepareFinishTime; //备餐完成时间
    private String makeBy; //制作人
    private Long makeStartTime;  //开始制作时间
    private String transmitBy; //传菜人
    private Long transmitStartTime; //开始传菜时间
    private Long transmitEndTime;  //结束传菜时间
    private String serveBy; //接客人
    private Long serveTime;  //接客时间
    /**
     * Typed like the other status and time pairs; the class gives no meaning to its values.
     */
    private Integer ldStatus;
    private Long ldTime;
    private String createBy;
    private Long createTime;
    private String updateBy;
    private Long updateTime;
    private Long costDepartmentId;
    private String costDepartmentName;
    /**
     * Unlike the other lists, this one has no initializer and stays null until it is set.
     */
    private List<OrderDetailPromotionQueryVo> promotionQueryVoList;
    /**
     * Pairs with the authorizing refunder's name above, as the gift authorizer's name and account
     * do.
     */
    private String refundDeputedAccount; //授权退款人账号
    /**
     * 递增毛利金额
     */
    private BigDecimal increaseAmount;

    /**
     * Leaves each field at its declared default: the four initialized lists empty, plusSalePrice
     * zero, and everything else null.
     */
    public TakeoutOrderDetailDto() {
    }
}
