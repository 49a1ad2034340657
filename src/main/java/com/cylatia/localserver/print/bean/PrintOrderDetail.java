package com.cylatia.localserver.print.bean;

import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 打印订单详情
 */
@Data
public class PrintOrderDetail implements Serializable {

    /**
     * Fixed so instances serialized earlier still deserialize after fields are added. Changing it
     * makes stored or transmitted copies fail with InvalidClassException.
     */
    private static final long serialVersionUID = 5189211912263214904L;
    /**
     * 订单详情id
     */
    private Long detailId;

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 流水号
     */
    private String billNo;

    /**
     * 最小销售数量
     */
    private BigDecimal minSaleQty;

    /**
     * 最大销售数量
     */
    private BigDecimal maxSaleQty;

    /**
     * 商品制作完成时间
     */
    private Long makeCompleteTime;

    /**
     * 商品制作状态
     */
    private Integer makeStatus;

    /**
     * 商品叫起状态
     */
    private Integer ldStatus;

    /**
     * 商品叫起时间
     */
    private Long ldTime;

    /**
     * 区域id
     */
    private Long areaId;

    /**
     * 桌台ID
     */
    private Long tableId;

    /**
     * 线下分类id
     */
    private Long offlineCategoryId;

    /**
     * 线下分类名称
     */
    private String offlineCategoryName;

    /**
     * 一级分类id
     */
    private Long firstCategoryId;

    /**
     * 一级分类名称
     */
    private String firstCategoryName;

    /**
     * 二级分类id
     */
    private Long secondCategoryId;

    /**
     * 二级分类名称
     */
    private String secondCategoryName;

    /**
     * 二级分类打印排序
     */
    private Long secondCategoryPrintSort = 9999L;

    /**
     * 分类id
     */
    private Long categoryId;

    /**
     * 分类名称
     */
    private String categoryName;

    /**
     * 分类打印排序
     */
    private Long categoryPrintSort = 9999L;

    /**
     * 商品批次编号
     */
    private Integer goodsBatchNo = 0;

    /**
     * 商品标准条码
     */
    private String barcode;

    /**
     * 商品id
     */
    private Long goodsId;

    /**
     * 商品编码
     */
    private String goodsCode;

    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * 商品别名
     */
    private String goodsAlias;

    /**
     * 商品数量
     */
    private BigDecimal goodsQty = BigDecimal.ZERO;

    /**
     * 商品类型
     */
    private Integer goodsType;

    /**
     * 商品销售金额
     */
    private BigDecimal goodsSaleAmount;

    /**
     * 操作员优惠后的商品单价
     */
    private BigDecimal goodsPayPrice;

    /**
     * 辅助商品数量
     */
    private BigDecimal assistQty;

    /**
     * 辅助商品计量单位
     */
    private String assistUnit;

    /**
     * 规格ID
     */
    private Long skuId;

    /**
     * 规格编码
     */
    private String skuCode;

    /**
     * 规格名称
     */
    private String specs;

    /**
     * 计量单位
     */
    private String saleUnit;

    /**
     * 销售单价
     */
    private BigDecimal salesPrice;

    /**
     * 会员价
     */
    private BigDecimal vipPrice;

    /**
     * 改价后销售单价
     */
    private BigDecimal modifyPrice;

    /**
     * 是否称重 0-否 1-是
     */
    private Integer isWeigh;

    /**
     * 菜品备注
     */
    private String detailRemark;

    /**
     * 整单备注
     */
    private String orderRemark;

    /**
     * 是否赠送品 0-否 1-是
     */
    private Integer isGift;

    /**
     * 是否改过价商品，0-否，1是
     */
    private Integer isModifyPrice;


    /**
     * 是否退商品 0-否 1-是
     */
    private Integer isRefundGoods;

    /**
     * 是否团购商品 0-否，1-是
     */
    private Integer isGroupBuying;

    /**
     * 凭证码ID
     */
    private String certificateNo;


    /**排序字段
     * 同菜品批次编号相同产生的新排序字段，用于同批次，商品显示排序
     */
    private Integer goodsSortIndex;

    /**
     * 做法ID
     */
    private String practiceId;

    /**
     * 做法名称，多个做法以&;分隔
     */
    private String practice;

    /**
     * 主组合商品详情ID
     */
    private Long relationDetailId;

    /**
     * 主商品详情ID
     */
    private Long relationGoodsDetailId;

    /**
     * 配菜关联ID
     */
    private Long fixingsRelationId;

    /**
     * 组标签ID
     */
    private Long tagId;

    /**
     * 是否主菜品 0-否，1-是
     */
    private Integer isMainDish;

    /**
     * 是否套餐明细配菜 0-否 1-是
     */
    private Integer isSetmealDetailFixings;

    /**
     * 退菜原因
     */
    private String refundGoodsReason;

    /**
     * 退菜时间
     */
    private Long refundTime;

    /**
     * 退菜员工
     */
    private String refundBy;

    /**
     * 加价金额
     */
    private BigDecimal increaseAmount;

    /**
     * 加价单价
     */
    private BigDecimal increasePrice;

    /**
     * 改价原因
     */
    private String modifyPriceReason;

    /**
     * 改价员工
     */
    private String modifyPriceBy;

    /**
     * 改价代理人
     */
    private String modifyPriceDeputedBy;

    /**
     * 改价时间
     */
    private Long modifyPriceTime;

    /**
     * 叫起时间
     */
    private Long callUpTime;

    /**
     * 最近一次催菜时间
     */
    private Long lastRemindTime;

    /**
     * 催菜次数
     */
    private Integer remindCount;

    /**
     * 上菜时间
     */
    private Long serveTime;

    /**
     * 上菜员工
     */
    private String serveBy;

    /**
     * 传菜员传菜截止时间
     */
    private Long transmitEndTime;

    /**
     * 传菜员传菜开始时间
     */
    private Long transmitStartTime;

    /**
     * 传菜员
     */
    private String transmitBy;

    /**
     * 就餐人数
     */
    private BigDecimal eatNumber;

    /**
     * 商品毛重
     */
    private BigDecimal foodWeight;

    /**
     * 是否打包 0-否 1-是
     */
    private Integer isPacking;

    /**
     * 打包费
     */
    private BigDecimal packingCharge;

    /**
     * 是否过单 0-否 1-是
     */
    private Integer orderPass;

    /**
     * 打包后的总价
     */
    private BigDecimal packingTotalAmount;

    /**
     * 单品打包后的优惠金额
     */
    private BigDecimal packingDiscountAmount;

    /**
     * 单品打包前的优惠金额
     */
    private BigDecimal goodsDiscountAmount;

    /**
     * 支付优惠金额
     */
    private BigDecimal payDiscountAmount;

    /**
     * 组合商品分摊优惠金额
     */
    private BigDecimal combinationDiscountAmount;

    /**
     * 员工名
     */
    private String userName;

    /**
     * 是否临时商品 0-否 1-是
     */
    private Integer isTemporaryGoods;

    /**
     * 打印顺序
     */
    private Integer printIndex;

    /**
     * 打印推送流水号
     */
    private Long printSeqNo;


    /**
     * 商品打印次数
     */
    private Integer printCount;

    /**
     * 加单标识 1-是 0-否
     */
    private Integer isAppend;

    /**
     * 商品打印方式
     */
    private Integer printWay;

    /**
     * 二级分类打印顺序
     */
    private Long secondCategoryPrintIndex;

    /**
     * 线下分类打印顺序
     */
    private Long offlineCategoryPrintIndex;

    /**
     * 下单时间
     */
    private Long orderTime;

    /**
     * 创建人
     */
    private String createBy;

    /**
     * 是否支持打折，0-否，1-是
     */
    private Integer isDiscount;

    /**
     * 最后修改时间
     */
    private Long updateTime;

    /**
     * 做法标签
     */
    private String multiPracticeTag;

    /**
     * 是否开启做法分组  0-否 1-是
     */
    private Integer enablePracticeGroup;

    /**
     * 是否开启 组合商品计算金额 0-否 1-是
     */
    private Integer enableCombinationPriceAutoCalculation;

    /**
     * 做法组名称
     */
    private String pocketName;

    /**
     * 单品分摊后实收
     */
    private BigDecimal goodsPayAmount;

    /**
     * 是否紧急打印 0-否 1-是
     */
    private Integer isEmergency;

    /**
     * 菜品多标签
     */
    private String multiGroup;

    /**
     * 是否Kds打印 0-否 1-是
     */
    private Integer isKds;

    /**
     * The only constructor, so Lombok generates no other. Any code or mapper that builds through
     * it keeps these defaults for fields it never sets. Java deserialization skips it and restores
     * only what was serialized. Sort and index fields default to the high value 9999 rather than
     * null, so they can be compared without null checks. secondCategoryPrintSort,
     * categoryPrintSort, goodsBatchNo and goodsQty already get the same values from their field
     * initializers. Setting them again here is redundant, but the two places must be kept in step.
     * orderTime defaults to the moment of construction, not the moment the order was placed.
     * Callers copying a real order must overwrite it, or the receipt shows when the object was
     * built. Other flags and timestamps, such as isGift, isRefundGoods and makeCompleteTime, stay
     * null until set.
     */
    public PrintOrderDetail(){
        //默认非加单
        this.isAppend = YesNoEnum.NO.getCode();
        //设置默认顺序
        this.goodsSortIndex = 9999;
        //设置默认顺序
        this.printIndex = 0;
        //设置默认打印编号
        this.printSeqNo = 0L;
        //设置默认二级分类打印顺序
        this.secondCategoryPrintIndex = 9999L;
        //设置默认线下分类打印顺序
        this.offlineCategoryPrintIndex = 9999L;
        //设置是否套餐明细配菜
        this.isSetmealDetailFixings = YesNoEnum.NO.getCode();
        //设置默认二级分类打印排序
        this.secondCategoryPrintSort = 9999L;
        //设置默认分类打印排序
        this.categoryPrintSort = 9999L;
        //设置批次号
        this.goodsBatchNo = 0;
        //设置商品数量
        this.goodsQty = BigDecimal.ZERO;
        //下单时间
        this.orderTime = TimeUtil.currentDateTime();
    }

    /**
     * Hand-written so Lombok does not generate this setter. Setting the unit price also fills
     * increaseAmount with the same value, unscaled by goodsQty, but only while no amount is set.
     * An amount already set, whether before or after this setter, is kept.
     * A null argument clears increasePrice and leaves an existing increaseAmount in place.
     */
    public void setIncreasePrice(BigDecimal increasePrice){
        // A JSON parse may set increaseAmount first (keys in input order); that amount is kept.
        if (this.increaseAmount == null) {
            this.increaseAmount = increasePrice;
        }
        this.increasePrice = increasePrice;
    }
}
