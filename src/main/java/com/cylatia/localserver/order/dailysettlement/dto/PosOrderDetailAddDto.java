package com.cylatia.localserver.order.dailysettlement.dto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * <p>
 * 订单商品明细表 添加/编辑
 * </p>
 *
 */
@Data
public class PosOrderDetailAddDto {

    /**
     * 详情ID
     */
    private Long detailId;

    /**
     * 制单完成时间（制作完成时间）
     */
    private Long makeCompleteTime;

    /**
     * 制单状态：1待制单，2制单中，3已完成，>=4特殊配餐单（修改价格之后的配餐单）
     */
    private Integer makeStatus;

    /**
     * 所属商品一级分类名称
     */
    private String firstCategoryName;

    /**
     * 所属商品二级分类名称
     */
    private String secondCategoryName;

    /**
     * 所属商品分类id_二级分类ID
     */
    private Long categoryId;

    /**
     * 所属类别名称 二级分类名称
     */
    private String categoryName;

    /**
     * 报表后台查询统计使用 离线下发d_it_mms_category_goods_category的二级父id，原品类ID分类（老板一级分类的父级ID，即老板二级分类ID）
     */
    private Long offlineCategoryId;

    /**
     * 报表后台查询统计使用 离线下发d_it_mms_category名称（老板一级分类名称） PC报表使用新模型分类）
     */
    private String offlineCategoryName;

    /**
     * 所属标签ids 多个标签以逗号分隔，格式为小括号()内逗号分隔id值，多个标签，"(100000,100001),(200000)"，goods_tag表示表名称
     */
    private String goodsTagIds;

    /**
     * 商品图片路径
     */
    private String imagePath;

    /**
     * 批次号（与商品信息同级）
     */
    private String batchNo;

    /**
     * 条码（与商品信息同级）
     */
    private String barcode;

    /**
     * 商品档案ID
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
     * 商品规格ID
     */
    private Long skuId;

    /**
     * 商品规格编码
     */
    private String skuCode;

    /**
     * 规格值（与商品信息同级）
     */
    private String specs;

    /**
     * 商品类型：
     * 1 单品
     * 2 称重商品
     * 3 时价商品
     * 4 服务商品
     * 5 组合商品
     * 6 包装商品
     * 10 虚拟商品
     */
    private Integer goodsType;

    /**
     * 售卖单位
     */
    private String saleUnit;

    /**
     * 销售价（与商品信息同级）
     */
    private BigDecimal salesPrice;

    /**
     * 商品实付价
     */
    private BigDecimal goodsPayPrice;

    /**
     * 商品数量
     */
    private BigDecimal goodsQty;

    /**
     * 商品备注
     */
    private String detailRemark;

    /**
     * 规格标准单位(对应商品规格的维度)
     */
    private String stdUnit;

    /**
     * 标准价格（与商品信息同级）
     */
    private BigDecimal standardPrice;

    /**
     * 规格标准数量 (对应规格的维度)
     */
    private BigDecimal standardNum;

    /**
     * 规格转换率（与商品信息同级）
     */
    private BigDecimal convertRate;

    /**
     * 商品包含标识: 0-默认, 1-子商品
     */
    private Integer goodsPackage;

    /**
     * 品类税收编码（与商品信息同级）
     */
    private String salesTaxCode;

    /**
     * 品类税率 （与商品信息同级）
     */
    private BigDecimal salesTaxRate;

    // 金额字段简述 商品原价，商品原价（销售价）*商品数量-商品折扣金额-分摊后的付款减优惠抵扣
    // 商品总折扣金额（商品折扣金额+分摊后的付款减优惠抵扣）
    // 商品应付金额（销售额-商品总折扣金额）

    /**
     * 商品销售金额（销售价*商品数量）
     */
    private BigDecimal goodsSaleAmount;

    /**
     * 商品原价: 原价-会员优惠-自动优惠-手动优惠-组合商品优惠-加价
     */
    private BigDecimal goodsPayAmount;

    /**
     * 商品折扣金额：商品在优惠时候的折扣金额
     */
    private BigDecimal goodsDiscountAmount;

    /**
     * 商品分摊付款减优惠金额：是指总金额的付款减优惠，在商品中进行分摊金额
     */
    private BigDecimal payDiscountAmount;

    /**
     * 商品实收金额
     */
    private BigDecimal actualReceiptAmount;

    /**
     * 商品分摊的抹零金额
     */
    private BigDecimal pointAmount;

    /**
     * 是否已经进行过优惠；0.表示未进行优惠；1.表示已经进行过优惠
     */
    private Integer isRefundedDiscount;

    /**
     * 是否称重商品：0非称重，1称重
     */
    private Integer isWeigh;

    /**
     * 是否赠品 0非赠品，1赠品
     */
    private Integer isGift;

    /**
     * 赠送商品原因
     */
    private String giveGoodsReson;

    /**
     * 操作人
     */
    private String giveDeputedBy;

    /**
     * 操作人账号
     */
    private String giveDeputedAccount;

    /**
     * 是否扣库存 0不扣库存，1扣库存
     */
    private Integer deductionOfInventory;

    /**
     * 改价前的套餐标记 >0的非套餐，表示商品原来所属的套餐id
     */
    private Integer packageMark;

    /**
     * 子商品指向主商品的关联ID
     */
    private Long relationGoodsDetailId;

    /**
     * 商品排序字段，用于展示使用：默认显示按照录入商品顺序，组合商品、赠品后排
     */
    private Integer goodsSortIndex;

    /**
     * 助记码（与商品信息同级）
     */
    private String mnemonicCode;

    /**
     * 口味（多个口味以英文逗号隔开，展示时再优化(不允许加价)）
     */
    private String taste;

    /**
     * 做法（多个做法以英文逗号隔开，展示时再优化（不允许加价））

     */
    private String practice;

    /**
     * 做法加价绑定的配菜id
     */
    private Long fixingsRelationId;

    /**
     * 收入科目名称（默认：营业收入）(桌边台暂时不用)
     */
    private String incomeSubjectName;

    /**
     * 关联收入科目ID（开关堂使用，桌边台不用）
     */
    private Long incomeSubjectId;

    /**
     * 商品加价金额（商品加价后增加的金额（原价或时价价格加价后增加的金额），（商品的时价或者原价+加价金额-优惠金额=应收金额）之间的差额为整单收款金额）（桌边台暂时不用)
     */
    private BigDecimal increaseAmount;

    /**
     * 满减赠商品扣减的分摊后的优惠金额（满减赠商品扣减的分摊后的优惠金额（含自定义优惠以及挂账金额），按照商品金额进行分摊）(桌边台暂时不用)
     */
    private BigDecimal combinationDiscountAmount;

    /**
     * 商品类型：1：原商品 2：湘菜馆配菜商品 (默认为1，用于区分组合优惠、满减赠中的配菜)

     */
    private Integer supplyGoodsType;

    /**
     * 操作用户Id
     */
    private String userId;

    /**
     * 操作用户姓名
     */
    private String userName;

    /**
     * 会员价
     */
    private BigDecimal vipPrice;

    /**
     * 修改后的时价价格
     */
    private BigDecimal modifyPrice;

    /**
     * 是否修改过价格 0未修改，1修改
     */
    private Integer isModifyPrice;

    /**
     * 修改时价原因
     */
    private String modifyPriceReason;

    /**
     * 修改操作销售人员
     */
    private String modifyPriceBy;

    /**
     * 改价操作人的员工id
     */
    private String modifyPriceDeputedBy;

    /**
     * 修改操作时间
     */
    private Long modifyPriceTime;

    /**
     * 绑定组合商品的服务费(指下单时的服务费（改价格之后的服务费）)
     */
    private BigDecimal serviceAmount;

    /**
     * 营业时间（工作日期）
     */
    private Long workDate;

    /**
     * 是否安点审核：0安点审核，1非安点审核
     */
    private Integer orderPass;

    /**
     * 订单来源（ONLINE_BOOKING预定单 SMART_PHONE线上点餐 ORDERDIAN 点餐），根据二维码打印控制菜品发送

     */
    private String orderSource;

    /**
     * 订单类型 ：点餐传递1 桌边台传递2

     */
    private Integer orderType;

    /**
     * 服务员报菜操作姓名
     */
    private String serveConfirmBy;

    /**
     * 服务员报菜时间
     */
    private Long serveConfirmTime;

    /**
     * 零点菜品传递状态(0表示商品正常点餐打印，1表示商品未被打入零点)（桌边台暂时不用)
     */
    private Integer ldStatus;

    /**
     * 零点打印时间（零点商品传递时间b_mms_order_detail_ld.create_time）（桌边台暂时不用)
     */
    private Long ldTime;

    /**
     * 商品别名
     */
    private String goodsAlias;

    /**
     * 退单标示：0未执行退单，1已退单（因商品连带退单标识的，非主动操作的退单）
     */
    private Integer isRefundGoods;

    /**
     * 退货非原单的原商品关联商品ID
     */
    private Long relationDetailId;

    /**
     * 退货原因(支付处已经有应没传递的字段)
     */
    private String refundGoodsReason;

    /**
     * 操作用户ID
     */
    private String refundDeputedBy;

    /**
     * 用户账号
     */
    private String refundDeputedAccount;

    /**
     * 楼层
     */
    private String floorName;

    /**
     * 开单时间
     */
    private Long callUpTime;

    /**
     * 区域
     */
    private String areaName;

    /**
     * 品牌
     */
    private String tableBrand;

    /**
     * 桌台
     */
    private String tableName;

    /**
     * 商品维度批次号（称重商品的批次，轮询过程中pos端传递的批次号）（桌边台暂时不用)
     */
    private Integer goodsBatchNo;

    /**
     * 就餐人数(每次修改，都要实时写入)（桌边台暂时不用)
     */
    private BigDecimal eatNumber;

    /**
     * 商品重量(每次修改，清空后再全量写入)（桌边台暂时不用)
     */
    private BigDecimal foodWeight;

    /**
     * 账单总就餐人数（桌边台使用）（桌边台暂时不用)
     */
    private BigDecimal totalEatNumber;

    /**
     * 账单总商品重量(每次修改，清空后再全量写入)（桌边台使用）（桌边台暂时不用)
     */
    private BigDecimal totalFoodWeight;

    /**
     * 退货人：线上存储收银员用户ID
     */
    private String refundBy;

    /**
     * 退货时间
     */
    private Long refundTime;

    /**
     * 赠送的下单人
     */
    private String giveBy;

    /**
     * 赠送时间
     */
    private Long giveTime;

    /**
     * 下单时间
     */
    private Long orderTime;

    /**
     * 配菜打后处理商品操作人
     */
    private String prepareBy;

    /**
     * 配菜完成打印时间（暂时弃用）
     */
    private Long prepareFinishTime;

    /**
     * 制单操作人
     */
    private String makeBy;

    /**
     * 下面点菜开始时间（暂时弃用）
     */
    private Long makeStartTime;

    /**
     * 传菜操作人
     */
    private String transmitBy;

    /**
     * 实际传菜时间 ：以点击传菜为传菜时间
     */
    private Long transmitStartTime;

    /**
     * 预计时间：按照约定的时间进行传菜，在预定时间范围内进行传菜（含定时传菜的预定时间）
     */
    private Long transmitEndTime;

    /**
     * 上菜操作人
     */
    private String serveBy;

    /**
     * 上菜时间
     */
    private Long serveTime;

    /**
     * 责任部门ID
     */
    private Long costDepartmentId;

    /**
     * 责任部门名称
     */
    private String costDepartmentName;

    /**
     * 商品对应的营销活动明细
     */
    private List<PosOrderDetailPromotionAddDto> promotionList;

    /**
     * 商品做法
     */
    private List<PosOrderDetailPracticeAddDto> practiceList;

    /**
     * 商品对应的套餐明细
     */
    private PosOrderPackageDetailAddDto packageDetail;

    /**
     * 商品明细扩展信息
     */
    private PosOrderDetailExtAddDto detailExtAddDto;

    /**
     * 支付成功的时候的pay_log_id
     */
    private List<Long> payIdList = new ArrayList<Long>();

    /**
     * 免赠商品标识 0，默认参与
     */
    private Integer isDiscount;

    /**
     * 预计成本金额
     */
    private BigDecimal estimatedCostAmount;

    /**
     * 是否定制 0：非定制商品，1：定制商品（做法加价推送支付宝使用）
     */
    private Integer isBs;
}
