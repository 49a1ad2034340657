/*
 * Carries one point-of-sale order as a mutable data holder with no logic of its own. It holds
 * order header fields (merchant, brand, table, member, shift, invoice, cancel and reverse-checkout
 * data), money amounts as BigDecimal (in fen where the field comments say so) and millisecond
 * timestamps as Long. It also holds nested lists of detail, payment, commission and gift lines
 * plus one extension object. Lombok generates the accessors, toString, equals and hashCode, so
 * fields are read and written through getX and setX. Nothing here validates, defaults or links
 * fields, so any rule about which fields must be set belongs to the code that fills or reads the
 * object.
 */
package com.cylatia.localserver.order.dailysettlement.dto;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class PosOrderAddDto {


    /**
     * Identifiers are boxed Long, so an unset value is null rather than 0. Assigning getGroupId()
     * to a primitive long unboxes it and throws NullPointerException when it is null. Two orders
     * that differ only by null versus 0L in such a field are not equal under the generated equals.
     */
    private Long groupId;

    /**
     * No length, blank or format check applies to this or any other String field. null and an
     * empty string are stored as given and compared as different values by equals.
     */
    private String groupName;

    /**
     * 商户id
     */
    private Long orgId;

    /**
     * 商户名称
     */
    private String orgName;

    /**
     * 商户号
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
     * 服务员id
     */
    private String userId;

    /**
     * 服务员姓名
     */
    private String userName;

    /**
     * 交易单号
     */
    private String orderNo;

    /**
     * 来源：POS
     */
    private String orderSource;

    /**
     * 模式
     */
    private Integer orderModel;

    /**
     * 类别
     */
    private Integer orderType;

    /**
     * 标签
     */
    private Integer orderTags;

    /**
     * 营业类型：线上、线下
     */
    private Integer businessType;

    /**
     * 营业日期，毫秒时间戳
     */
    private Long workDate;

    /**
     * 开单员id
     */
    private String orderCreateBy;

    /**
     * 开单时间
     */
    private Long orderCreateTime;

    /**
     * 开单备注
     */
    private String orderRemark;

    /**
     * 手机号密文，暂时不用
     */
    private String orderMobile;

    /**
     * 订单总额(分)
     */
    private BigDecimal orderTotalAmount;

    /**
     * 整单优惠金额（优惠券，活动类折扣），不包括会员卡折扣金额
     */
    private BigDecimal orderDiscountAmount;

    /**
     * 整单优惠金额（有折扣的支付方式，如酒店协议价）
     */
    private BigDecimal payDiscountAmount;

    /**
     * 整单实收金额(分)
     */
    private BigDecimal actualReceiptAmount;

    /**
     * 整单积分金额(分)
     */
    private BigDecimal pointAmount;

    /**
     * 商品总数量
     */
    private BigDecimal goodsTotalQty;

    /**
     * 商品总打包费
     */
    private BigDecimal goodsTotalPackage;

    /**
     * 原单号
     */
    private String originalOrderNo;

    /**
     * 平台类型
     */
    private Integer platformType;

    /**
     * 设备类型(POS:1,虚拟POS:2,移动POS:3,品珍:4)
     */
    private Integer clientType;

    /**
     * 客户端IP
     */
    private String clientIp;

    /**
     * 扫码枪终端名称
     */
    private String deviceName;

    /**
     * 当前登录用户id
     */
    private Long operatorId;

    /**
     * 操作人姓名
     */
    private String operatorName;

    /**
     * 班次(白班,晚班)
     */
    private String classes;

    /**
     * 班次状态(0上班，1已交班)
     */
    private Integer shiftStatus;

    /**
     * 分组标识备注
     */
    private String groupRemark;

    /**
     * 餐桌品牌
     */
    private String tableBrand;

    /**
     * 餐桌名称
     */
    private String tableName;

    /**
     * 用餐人数   只要用餐类型是堂食就有用餐人数  外卖没有用餐人数的情况下自定义的填0
     */
    private Integer dinnersNumber;

    /**
     * 联系电话
     */
    private String linkPhone;

    /**
     * 实付金额(分)
     */
    private BigDecimal actualPayAmount;

    /**
     * 溢收金额(分)
     */
    private BigDecimal overAmount;

    /**
     * 找零金额(分)
     */
    private BigDecimal changeAmount;

    /**
     * 取餐码
     */
    private String pickupCode;

    /**
     * 会员名称
     */
    private String memberName;

    /**
     * 会员卡号
     */
    private String cardNo;

    /**
     * 会员卡id
     */
    private Long cardId;

    /**
     * 会员中央系统id
     */
    private String customerId;

    /**
     * 销售订单流水号
     */
    private Integer goodsBatchNo;

    /**
     * 电子流水号
     */
    private String shopOrderFlowNo;

    /**
     * 预定时段(已废弃)
     */
    private Long timeId;

    /**
     * 预定时段(已废弃)
     */
    private String timeName;

    /**
     * 预定时间-开始(已废弃)
     */
    private Long chooseStartTime;

    /**
     * 预定时间-结束(已废弃)
     */
    private Long chooseEndTime;

    /**
     * 预订类型：0堂食预定，1外卖预定
     */
    private Integer bookType;

    /**
     * 预计配送时间
     */
    private Long expectDeliveryTime;

    /**
     * 机构代码
     */
    private String onAccountCode;

    /**
     * 机构描述
     */
    private String onAccountInstitution;

    /**
     * 申请人
     */
    private String onAccountBy;

    /**
     * 手机号（申请人号码）
     */
    private String onAccountMobile;

    /**
     * 专员编号
     */
    private String onAccountSalesmaneCode;

    /**
     * 是否整单退菜
     */
    private Integer isAllRefund;

    /**
     * 订单状态   7是订单已取消 8是订单已关闭
     */
    private Integer orderStatus;

    /**
     * 出餐时间
     */
    private Long makeCompleteTime;

    /**
     * 顾客确认收货时间
     */
    private Long confirmReceiptTime;

    /**
     * 0不是，1是  付款状态（入参）
     */
    private Integer isPay;

    /**
     * 付款时间
     */
    private Long payTime;

    /**
     * 0public_pay(公账/公对公全额付)<br>
     * 1cash(现金模式)<br>
     * 2credit(挂账模式)<br>
     * 3cashcard(会员卡模式主支付方式)<br>
     * 4third_pay(第三方支付) '<br>
     * 5cash_credit(现金+挂账模式)<br>
     * 6cash_card(会员卡模式现金主支付)<br>
     * 7cash_ppdp_pay(现金+私对公模式)<br>
     * 8public_pay_bill_alone(公对公分单结算)<br>
     * 9public_pay_all(公对公全单结算)<br>
     * 10unknown(未知)<br>
     * 11pie_fee(整单抹零模式)<br>
     * 12point_pay_card_pay(积分卡支付)<br>
     * 13point_pay_card_pay_and_part(积分卡分单支付)<br>
     * 14point_pay_all(积分款支付)<br>
     * 15point_pay_balance_pay(积分多种余额模式支付)<br>
     * 16point_pay_duplex_barcode_pay(银联双面码扫码支付)<br>
     * 17cash_point(现金+积分)<br>
     */
    private Integer payMethod;

    /**
     * 结账人
     */
    private String checkoutBy;

    /**
     * 结账时间
     */
    private Long checkoutTime;

    /**
     * 是否开启叫号：0不叫号，1为叫号
     */
    private Integer callNumberSwitch;

    /**
     * 是否开启出餐通知：0不出餐通知，1为出餐通知
     */
    private Integer makeSwitch;

    /**
     * 取消原因
     */
    private String cancelReason;

    /**
     * 取消时间
     */
    private Long cancelTime;

    /**
     * 取消人
     */
    private Integer canceler;

    /**
     * 0未开、1已开、2未申请、3已申请
     */
    private Integer invoiceStatus;

    /**
     * 发票信息
     */
    private String invoiceExt;

    /**
     * 发票抬头
     */
    private String invoiceTitle;

    /**
     * 开票时间
     */
    private Long invoiceTime;

    /**
     * 审核人
     */
    private String refundAuditBy;

    /**
     * 审核时间
     */
    private Long refundAuditTime;

    /**
     * 拒绝时间
     */
    private Long refuseTime;

    /**
     * 拒绝理由
     */
    private String refuseReason;

    /**
     * 拒绝人
     */
    private String refuseBy;

    /**
     * 最后反结账人
     */
    private String revCheckoutBy;

    /**
     * 订单反结账次数
     */
    private Integer revCheckoutCount;

    /**
     * 最后反结账时间，毫秒时间戳
     */
    private Long revCheckoutLastTime;

    /**
     * 反结账原因
     */
    private String revCheckoutReason;

    /**
     * 楼层名
     */
    private String floorName;

    /**
     * 楼层区域名
     */
    private String areaName;

    /**
     * 人均用餐就餐数。每日结算需使用
     */
    private BigDecimal avgEatNumber;

    /**
     * 人均用餐量（g为单位）。每日结算需使用
     */
    private BigDecimal avgFoodWeight;

    /**
     * 用餐数量。每日结算需使用
     */
    private BigDecimal totalEatNumber;

    /**
     * 用餐量。每日结算需使用
     */
    private BigDecimal totalFoodWeight;

    /**
     * 小程序标记：0POS单，1小程序单
     */
    private Integer appletMark;

    /**
     * 非餐饮行业标识：1物流行业、2教育行业
     */
    private Integer otherIndustryIdentifier;

    /**
     * 专员id
     */
    private String salesConsultantId;

    /**
     * 专员姓名
     */
    private String salesConsultantName;

    /**
     * 订单详情数据
     */
    private List<PosOrderDetailAddDto> detailList;

    /**
     * 订单pay数据
     */
    private List<PosOrderPayAddDto> payList;

    /**
     * 订单提成数据
     */
    private List<PosOrderCommissionAddDto> commissionList;

    /**
     * 赠送信息
     */
    private List<PosOrderGiveAddDto> giveList;

    /**
     * 扩展信息
     */
    private PosOrderExtAddDto extAddDto;

    /**
     * 毫秒时间戳
     */
    private Long timestamp;

    /**
     * 唯一流水号，判断是否重复下单，如是重复订单则定义为为一般错误
     */
    private String serialNo;

    /**
     * 是否为测试订单0不是 1是
     */
    private Integer isTest;

    /**
     * 是否为培训模式 0否 1是
     */
    private Integer trainingMode;

    /**
     * 订单卖酒服务费(分)
     */
    private BigDecimal serviceAmount;

    /**
     * 第三方单号 厨师机单号
     */
    private String extOrderNo;

    /**
     * 第三方订单id:针对厨师机版
     */
    private String extOrderId;

    /**
     * 第三方平台订单id
     */
    private String platformOrderId;

    /**
     * 第三方平台订单号
     */
    private String platformOrderNo;

    /**
     * 当前订单版本号
     */
    private String version;

    /**
     * 是否需要打印通知 0不需要(不用打印那些,这里也不用打印) 1需要(需要打印)
     */
    private Integer printNotify;

    /**
     * 数据来源时间，即挂账时间
     */
    private Long shopWorkDate;


    /**
     * 关联订单号
     */
    private String relationOrderNo;

    /**
     * 商户税率
     */
    private BigDecimal orgRate;

    /**
     * 小程序id
     */
    private String openId;


    /**
     * 最新修改人id
     */
    private Integer revision;

    /**
     * 订单扩展字段 - json数组字符串
     */
    private String orderExtendJson;

    /**
     * 总未计算折扣金额(单位分)
     */
    private BigDecimal unLdTotalAmount;

    /**
     * 未计算总优惠金额(单位分)
     */
    private BigDecimal unLdTotalDiscountAmount;


    /**
     * Integer flag with no value set documented here, unlike the 0/1 flags above. It starts as
     * null, so a test that unboxes it, such as getIsUploaded() == 1, throws NullPointerException
     * on null. Comparing two Integer objects with == checks identity, which matches equal values
     * reliably only inside the -128 to 127 cache. Objects.equals or intValue() gives a true value
     * comparison.
     */
    private Integer isUploaded;

}
