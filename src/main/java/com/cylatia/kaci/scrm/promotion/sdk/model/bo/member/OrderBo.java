package com.cylatia.kaci.scrm.promotion.sdk.model.bo.member;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class OrderBo {
    /**
     * 主键id
     */
    private Long id;
    /**
     * 订单的唯一Key
     */
    private Long orderKey;
    /**
     * 集团id
     */
    private Long groupId;
    /**
     * 集团名称
     */
    private String groupName;
    /**
     * 门店/商户id
     */
    private Long orgId;
    /**
     * 门店/商户名称
     */
    private String orgName;
    /**
     * 门店/商户码
     */
    private String orgCode;
    /**
     * 品牌id
     */
    private Long brandId;
    /**
     * 品牌名称
     */
    private String brandName;
    /**
     * 操作人id
     */
    private String userId;

    /**
     * 操作人姓名
     */
    private String userName;

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 订单来源
     */
    private String orderSource;

    /**
     * 订单类型 1.普通订单；2.会员卡订单；3.挂单；4.充值订单；5.商品销售订单；6.团购订单
     */
    private Integer orderType;

    /**
     * 订单标签 1自点 2顾问 3美食城 4后厨打印 5手机点单
     */
    private Integer orderTags;

    /**
     * 订单通行证 0.已登录 1 取消距 2. 已打印 3.使用优惠显示 16.已下单 -1. 待定
     */
    private Integer orderPass;

    /**
     * 订单方向 1：提交订单；2：取消订单；3，撤单；4，暂存单；5，弃单
     */
    private Integer orderDirection;

    /**
     * 业务类型 1，点餐单；2，外卖单；3，自提单
     */
    private Integer businessType;

    /**
     * 外部单号
     */
    private String extOrderNo;

    /**
     * 外部订单id（第三方平台）
     */
    private String extOrderId;

    /**
     * 营业日
     */
    private Long workDate;

    /**
     * 开单员
     */
    private String orderCreateBy;

    /**
     * 开单时间
     */
    private Long orderCreateTime;

    /**
     * 订单备注
     */
    private String orderRemark;

    /**
     * 订单备注手机号
     */
    private String orderMobile;

    /**
     * 订单实收总金额
     */
    private BigDecimal orderTotalAmount;

    /**
     * 订单总优惠金额
     */
    private BigDecimal orderDiscountAmount;

    /**
     * （详情中）支付总优惠金额
     */
    private BigDecimal payDiscountAmount;

    /**
     * 订单账单总支付金额——，实际收款
     */
    private BigDecimal actualReceiptAmount;

    /**
     * 积分抵扣金额
     */
    private BigDecimal pointAmount;

    /**
     * 商品总数量
     */
    private BigDecimal goodsTotalQty;

    /**
     * 商品总包装数量
     */
    private BigDecimal goodsTotalPackage;

    /**
     * 原始订单号
     */
    private String originalOrderNo;

    /**
     * 团单备注
     */
    private String groupRemark;

    /**
     * 第三方平台类型1，饿了么外卖；2，美团
     */
    private Integer platformType;

    /**
     * 平台的订单id
     */
    private String platformOrderId;

    /**
     *  平台订单号
     */
    private String platformOrderNo;

    /**
     *  桌号所属品牌
     */
    private String tableBrand;

    /**
     *  桌号名称
     */
    private String tableName;

    /**
     * 用餐人数
     */
    private Integer dinnersNumber;

    /**
     * 联系电话
     */
    private String linkPhone;

    /**
     * 订单实收总金额
     */
    private BigDecimal actualPayAmount;

    /**
     * 订单要找零金额
     */
    private BigDecimal overAmount;

    /**
     * 订单已找零金额
     */
    private BigDecimal changeAmount;

    /**
     * 收货地址id
     */
    private String addressId;

    /**
     * 取货码
     */
    private String pickupCode;

    /**
     * 收货人
     */
    private String receiverName;

    /**
     * 收货人手机号
     */
    private String receiverMobile;

    /**
     * 收货人地址
     */
    private String receiverAddress;

    /**
     * 订单经度
     */
    private String longitude;

    /**
     * 订单纬度
     */
    private String latitude;

    /**
     * 会员名称
     */
    private String memberName;

    /**
     * 会员卡号
     */
    private String cardNo;

    /**
     * 会员id（客户id）
     */
    private String customerId;

    /**
     * 商品批次号
     */
    private Integer goodsBatchNo;

    /**
     * 操作流水号
     */
    private String shopOrderFlowNo;

    /**
     * 时段id
     */
    private Long timeId;

    /**
     * 时段名称
     */
    private String timeName;

    /**
     * 客户端类型（1,pos手持机；2,后台管理端；3,服务器；4,自助点餐；5,员工小程序；6,h5）
     */
    private Integer clientType;

    /**
     * 设备ip
     */
    private String clientIp;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 执行人员id
     */
    private Long operatorId;

    /**
     * 执行人员名称
     */
    private String operatorName;

    /**
     * 预定就餐/接单/远程开桌时间
     */
    private Long chooseStartTime;

    /**
     * 预定离席时间
     */
    private Long chooseEndTime;

    /**
     * 预定单类型 1，预定；2，预结；3，锁台；4，远程开桌
     */
    private Integer bookType;

    /**
     * 期望送达时间
     */
    private Long expectDeliveryTime;

    /**
     * 订单班次
     */
    private String classes;

    /**
     * 代管项目代码
     */
    private String onAccountCode;

    /**
     * 代管项目单位
     */
    private String onAccountInstitution;

    /**
     * 代管项目人员负责人
     */
    private String onAccountBy;

    /**
     * 负责人手机号码
     */
    private String onAccountMobile;

    /**
     * 特批人员销售代码（企业微信UID）
     */
    private String onAccountSalesmaneCode;

    /**
     * 退款账单类型 1:原单，2：组合单
     */
    private Integer refundBillType;

    /**
     * 所退原单/组合单中，商品或订单的退单类型 1，部分退单；2，全额退单
     */
    private Integer partRefundType;

    /**
     * 退款原因
     */
    private String refundReason;

    /**
     * 退款说明
     */
    private String refundExplain;

    /**
     * 退款凭证，以.,隔开 :http://baidu.png.,http://baidu.png
     */
    private String refundVoucher;

    /**
     * 关联订单号
     */
    private String relationOrderNo;

    /**
     * 订单状态10.待接单 20.拒绝接单 25.已接单 30.制作完成 35.已配送40.已确认收货 100.退货中 110.退款中 120.已退货 130.已取消
     */
    private Integer orderStatus;

    /**
     * 接单时间
     */
    private Long acceptTime;

    /**
     * 制作完成时间
     */
    private Long makeCompleteTime;

    /**
     * 配送时间
     */
    private Long carryTime;

    /**
     * 确认收货时间
     */
    private Long confirmReceiptTime;

    /**
     * 订单取消理由
     */
    private String cancelReason;

    /**
     * 取消时间
     */
    private Long cancelTime;

    /**
     * 取消人（1.店员 2.商家 3.客户 4.系统）
     */
    private Integer canceler;

    /**
     * 是否支付(0,否；1，已支付；2，已有单据支付金额)
     */
    private Integer isPay;

    /**
     * 支付时间
     */
    private Long payTime;

    /**
     * 支付方式(1，微信；2，现金；3，会员卡；4，支付宝；5，挂账)
     */
    private Integer payMethod;

    /**
     * 发票状态（国税）（0:无，1:已推送，2:已开票）
     */
    private Integer invoiceStatus;

    /**
     * 开票详细信息
     */
    private String invoiceExt;

    /**
     * 发票抬头类型（1:公司，2：个人）
     */
    private String invoiceTitle;

    /**
     * 开票时间
     */
    private Long invoiceTime;

    /**
     * 退款审核人
     */
    private String refundAuditBy;

    /**
     * 退款审核时间
     */
    private Long refundAuditTime;

    /**
     * 拒绝接单时间
     */
    private Long refuseTime;

    /**
     * 拒绝接单原因
     */
    private String refuseReason;

    /**
     * 拒绝接单人
     */
    private String refuseBy;

    /**
     * 结账人
     */
    private String checkoutBy;

    /**
     * 结账时间
     */
    private Long checkoutTime;

    /**
     * 修改次数
     */
    private Integer revision;

    /**
     * 是否删除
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
     * 订单详情
     */
    private List<OrderDetailBo> detailEntityList;

    /**
     * 支付记录
     */
    private List<OrderPayBo> payEntityList;

    /**
     * 退款总金额
     */
    private BigDecimal refundAmount;

    /**
     * 是否已经全额退款（0：否 1：是）
     */
    private Integer isAllRefund;

    /**
     * 针对口碑和闪捷付，下面表示
     * 1：idt直接下发口碑和闪捷付的SQBOrderRequest; （直连模式，不支持套餐、团购券、赠送以及优惠统一管理）
     * 2：SQBOrderRequest1:1 转 SqbCreateOrReleaseRequest创建订单.（代金券模式,支持套餐、团购券、赠送以及优惠统一管理）
     */
    private Integer orderModel;
}
