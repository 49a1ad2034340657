/*
 * Holds one make-detail row for a kitchen display order item as a mutable, serializable bean. Its
 * fields cover the order and store, the goods and their category levels, the ordered and finished
 * quantities, per-stage times, users and statuses, the flow list with its next step, and the tags.
 * Lombok's @Data generates the getters and setters, plus equals, hashCode and toString over every
 * instance field. Those generated methods include the flowList and tagList collections, so
 * changing a field of an instance stored in a hash set or map key changes its hash and breaks
 * lookup. The isVirtual, isWeigh and isGift flags start at 0 and mnemonicCode starts non-null,
 * while every other field starts null until a setter fills it.
 */
package com.cylatia.localserver.kds.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * 分单制作明细表
 */
@Data
public class ScreenMakeDetailDo implements Serializable {
    /**
     * Java serialization compares this fixed id when reading an instance back, so changing it
     * makes previously written objects fail with InvalidClassException, while adding or removing
     * fields under the same id still reads, leaving new fields at their defaults. Writing an
     * instance also serializes both lists, so the runtime list objects and every tagList element
     * must themselves be serializable, or writing fails with NotSerializableException.
     */
    private static final long serialVersionUID = -6837051036307768645L;

    /**
     * 制作项目id 主键
     */
    private Long id;

    /**
     * 原制作项目id
     */
    private Long makeDetailId;

    /**
     * 制作id
     */
    private Long makeId;

    /**
     * 所属组id
     */
    private Long groupId;

    /**
     * 所属门店id
     */
    private Long orgId;

    /**
     * 所属门店名称
     */
    private String orgName;

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 商品批号
     */
    private Integer goodsBatchNo;

    /**
     * 线上一级类目id
     */
    private Long onlineCategoryId;

    /**
     * 线上一级类目名称
     */
    private String onlineCategoryName;

    /**
     * 线下一级类目id
     */
    private Long offlineCategoryId;

    /**
     * 线下一级类目排序
     */
    private Integer offlineCategorySort;

    /**
     * 线下一级类目名称
     */
    private String offlineCategoryName;

    /**
     * 线下二级类目id
     */
    private Long offlineSecondCategoryId;

    /**
     * 线下二级类目排序
     */
    private Integer offlineSecondCategorySort;

    /**
     * 一级类目id
     */
    private Long firstCategoryId;

    /**
     * 一级类目名称
     */
    private String firstCategoryName;

    /**
     * 二级类目id
     */
    private Long secondCategoryId;

    /**
     * 二级类目名称
     */
    private String secondCategoryName;

    /**
     * 类目id
     */
    private Long categoryId;

    /**
     * 类目名称
     */
    private String categoryName;

    /**
     * 商品id
     */
    private Long goodsId;

    /**
     * 商品唯一编号
     */
    private String goodsCode;

    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * 规格id
     */
    private Long skuId;

    /**
     * 原订单明细id
     */
    private Long orderDetailId;

    /**
     * 销售单位
     */
    private String saleUnit;

    /**
     * 商品类型
     */
    private Integer goodsType;

    /**
     * 商品数量
     */
    private BigDecimal goodsQty;

    /**
     * 备注
     */
    private String detailRemark;

    /**
     * 做法
     */
    private String practice;

    /**
     * 组合商品id
     */
    private Long fixingsRelationId;

    /**
     * 套餐商品id
     */
    private Long packageRelationId;

    /**
     * 取餐窗口id
     */
    private Long pickupWindowId;

    /**
     * 当前屏数
     */
    private Integer currentScreen;

    /**
     * 制作状态
     */
    private Integer makeStatus;

    /**
     * 已制作数量
     */
    private BigDecimal makeFinishQty;

    /**
     * 开始制作时间
     */
    private Long makeStartTime;

    /**
     * 制作完成时间
     */
    private Long makeFinishTime;

    /**
     * 上菜开始时间
     */
    private Long createBeginTime;

    /**
     * 上菜完成时间
     */
    private Long createEndTime;

    /**
     * 创建人名称
     */
    private String createUser;

    /**
     * 制作开始时间
     */
    private Long makeBeginTime;

    /**
     * 制作结束时间
     */
    private Long makeEndTime;

    /**
     * 完成制作人名称
     */
    private String makeUser;

    /**
     * 出餐开始时间
     */
    private Long outBeginTime;

    /**
     * 出餐完成时间
     */
    private Long outEndTime;

    /**
     * 出餐完成人名称
     */
    private String outUser;

    /**
     * 修订版本号
     */
    private Integer revision;

    /**
     * 是否已删除
     */
    private Integer isDel;

    /**
     * 创建人
     */
    private String createBy;

    /**
     * 创建时间
     */
    private Long createTime;

    /**
     * 更新人
     */
    private String updateBy;

    /**
     * 更新时间
     */
    private Long updateTime;

    /**
     * 是否虚拟商品
     */
    private Integer isVirtual = 0;

    /**
     * 来源关系id
     */
    private Long sourceRelationId;

    /**
     * 所属套餐id
     */
    private Long sourcePackageId;

    /**
     * 所属组合id
     */
    private Long sourceFixingsId;

    /**
     * 来源分区id
     */
    private Long sourcePartitionId;

    /**
     * 上菜状态
     */
    private Integer createScreenStatus;

    /**
     * 制作状态
     */
    private Integer makeScreenStatus;

    /**
     * 出餐状态
     */
    private Integer outScreenStatus;

    /**
     * 是否称重商品
     */
    private Integer isWeigh = 0;

    /**
     * 助记码
     */
    private String mnemonicCode = "";

    /**
     * 制作位置名称
     */
    private String positionName;

    /**
     * 当前已制作数量
     */
    private BigDecimal currentMakeFinishQty;

    /**
     * 子订单明细id
     */
    private Long sourceOrderDetailId;

    /**
     * 制作流程
     */
    private List<Integer> flowList;

    /**
     * 下一个制作流程
     */
    private Integer nextFlow;

    /**
     * 商品标签列表
     */
    private List<ScreenMakeDetailTagDo> tagList;

    /**
     * 标签状态
     */
    private Integer tagStatus;

    /**
     * 是否是赠品
     */
    private Integer isGift = 0;

    /**
     * 生产时间
     */
    private Long goodsProductTime;

    /**
     * 组合商品内价格是否自动调平
     */
    private Integer enableCombinationPriceAutoCalculation;

    /**
     * 退货原因
     */
    private String refundGoodsReason;

    /**
     * 是否退货商品
     */
    private Integer isRefundGoods;
}
