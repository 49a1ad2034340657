package com.cylatia.localserver.biz.common.vo;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * 会员卡信息表
 */
@Data
public class CardInfoVo {
    /**
     * 主键
     */
    private Long id;

    /**
     * 全域会员卡ID
     */
    private Long cardId;

    /**
     * 会员id
     */
    private Long customerId;

    /**
     * 会员姓名
     */
    private String customerName;

    /**
     * 集团ID
     */
    private Long groupId;

    /**
     * 会员卡方案id。暂定填写scheme key
     */
    private Long cardSchemeId;

    /**
     * 权益门店id。填写shopid。为0 表示 集团权益
     */
    private Long benefitStallsId;

    /**
     * 权益门店名称,用于数据展示
     */
    private String benefitStallsName;

    /**
     * 会员卡方案名称。冗余字段，用于数据展示
     */
    private String cardSchemeName;

    /**
     * 会员卡等级id。暂定填写scheme key
     */
    private Long cardLevelId;

    /**
     * 会员卡等级名称。冗余字段，用于数据展示
     */
    private String cardLevelName;

    /**
     * 卡类型
     */
    private Integer cardType;

    /**
     * 会员卡号
     */
    private String cardNo;

    /**
     * 卡序列号
     */
    private String cardSerialNumber;

    /**
     * 手机号
     */
    private String customerPhone;

    /**
     * 是否通过手机号验证 1：是 2：不是
     */
    private Integer isMobileChecked;

    /**
     * 开卡机构
     */
    private Long openOrgId;

    /**
     * 开卡机构code
     */
    private String openOrgCode;

    /**
     * 开卡机构名称,用于数据展示
     */
    private String openOrgName;

    /**
     * 获卡方式 0=新增，1=购买 ，2=导入
     */
    private Integer sourceWay;

    /**
     * 原始来源。1-线上领取，2-开卡有礼，3-POS2.0，4-其他
     */
    private Integer sourceType;

    /**
     * 原始来源名称。冗余字段，用于数据展示
     */
    private String sourceTypeName;

    /**
     * 售卡价格
     */
    private BigDecimal cardFee;

    /**
     * 会员卡密码（密文）
     */
    private String cardPwd;

    /**
     * 卡密码(密文)
     */
    private String dynamicPwd;

    /**
     * 卡有效期结束日期
     */
    private Long validUntiDate;
    /**
     * 卡有效期开始日期
     */
    private Long validStartDate;
    /**
     * 卡状态 0=正常 1=冻结 2=失效 3=已回收 5=等待激活（已发放但是未激活，线上领卡）
     */
    private Integer cardStatus;

    /**
     * 原会员卡
     */
    private String oldCardNo;

    /**
     * 卡备注
     */
    private String cardRemark;
    
    /**
     * 支持门店设置 0 全部门店 1 部分门店
     */
    private Integer setUseShop;

    /**
     * 接待导购(员工名称)
     */
    private String operator;

    /**
     * 顾问
     */
    private String salesConsultant;

    /**
     * 父母会员卡id
     */
    private Long grandParentCardId;

    /**
     * 父会员卡id
     */
    private Long parentCardId;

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
     * 最大余额。储值累计金额，用于校验
     */
    private BigDecimal maxBalance;

    /**
     * 会员卡可用赠送金额
     */
    private BigDecimal giveBalance;

    /**
     * 会员卡可用实充金额
     */
    private BigDecimal moneyBalance;

    /**
     * 总余额（可用金额+冻结金额）
     */
    private BigDecimal totalBalance;

    /**
     * 已使用信用金额
     */
    private BigDecimal usedCreditAmount;

    /**
     * 授信金额
     */
    private BigDecimal creditAmount;

    /**
     * 总冻结金额
     */
    private BigDecimal totalFrozenAmount;

    /**
     * 冻结金额
     */
    private BigDecimal frozenAmount;

    /**
     * 冻结实充金额
     */
    private BigDecimal frozenMoneyBalance;

    /**
     * 冻结赠送金额
     */
    private BigDecimal frozenGiveBalance;

    /**
     * 冻结积分
     */
    private BigDecimal frozenPointBalance;

    /**
     * 累计充值金额
     */
    private BigDecimal totalRechargeAmount;

    /**
     * 累计充值次数
     */
    private Integer totalRechargeCount;

    /**
     * 累计充赠金额
     */
    private BigDecimal totalGiveBalance;

    /**
     * 累计提成金额
     */
    private BigDecimal totalDeductAmount;

    /**
     * 上次充值时间
     */
    private Long lastRechargeTime;

    /**
     * 累计消费金额
     */
    private BigDecimal totalConsumeAmount;

    /**
     * 累计消费次数
     */
    private Integer totalConsumeCount;

    /**
     * 可用积分
     */
    private BigDecimal pointBalance;

    /**
     * 累积获得积分
     */
    private BigDecimal totalGetPoint;

    /**
     * 累积使用积分
     */
    private BigDecimal totalConsumePoint;

    /**
     * 累积过期积分
     */
    private BigDecimal totalExpiredPoint;

    /**
     * 最近一次交易门店名称，冗余字段方便展示
     */
    private String lastTransOrgName;

    /**
     * 最近一次交易时间
     */
    private Long lastTransTime;

    /**
     * 最近一次交易门店id
     */
    private Long lastTransOrgId;

    /**
     * 会员性别 0=未填写 1=男 2=女
     */
    private Integer customerSex;

    /**
     * 出生日期，格式YYYY-mm-dd
     */
    private String birthday;
    /**
     * 生日类别 0=阳历 1=阴历
     */
    private Integer birthdayType;

    /**
     * 会员地区，记录省市 冗余字段，方便导出填写备注（暂定）
     */
    private String areaCode;

    /**
     * 刷脸支付会员id
     */
    private String faceId;

    /**
     * 特征key
     */
    private String featureKey;

    /**
     * 特征
     */
    private String feature;

    /**
     * 卡样颜色
     */
    private String cardForegroundColor;

    /**
     * 卡样背景图片
     */
    private String cardBackgroundImage;

    /**
     * 卡样背景颜色
     */
    private String cardBackgroundColor;

    /**
     * 是否心愿单或购物车会员价: 0 否；1 是
     */
    private Integer isVipPrice;
    /**
     * 余额不足提醒类型 0 关闭 1 按时间 2 按金额
     */
    private Integer balanceNotEnoughType;
    /**
     * 余额不足提醒值
     */
    private BigDecimal balanceNotEnoughValue;

    /**
     * 客户折扣率，用于收藏夹/购物车会员卡折扣
     */
    private BigDecimal customerRate;
    /**
     * 是否允许授信支付  1:是   2:否
     */
    private Integer isCredit;
    /**
     * 可支持场景列表
     */
    private String supportScenes;
    /**
     * 职业code
     */
    private String career;
    /**
     * 专属客户经理
     */
    private String customerManager;

    /**
     * 会员卡交易有效期消费明细，用于记录交易期限内消费总金额（含销售金额）
     */
    private Integer transValidTypeDetail;

    /**
     * 会员卡交易的支付业务类型. [8, 4, 2, 1]：收银系统、扫码点餐、线上充值、店务系统；可以根据需求，只使用部分类型
     */
    private List<Integer> payBizTypes;

    /**
     * 最大抵扣积分数额
     */
    private BigDecimal maxDeductPointAmount;
    /**
     * 积分获取比例
     */
    private BigDecimal pointGetRate;
    /**
     * 最大抵扣积分比例
     */
    private BigDecimal maxDeductPoint;

    /**
     * 操作人所属终端
     */
    private Integer clientType;

    /**
     * 操作人所属终端IP
     */
    private String clientIp;

    /**
     * 渠道
     */
    private Integer platform;

    /**
     * 是否开通线上充值账户
     */
    private Integer onlineChargeStatus;

    /**
     * 首次交易门店名称
     */
    private String firstTransOrgName;

    /**
     * 首次交易门店id
     */
    private Long firstTransOrgId;

    /**
     * 首次交易门店code
     */
    private String firstTransOrgCode;

    /**
     * 首次交易时间
     */
    private Long firstTransTime;

    /**
     * 最近一次消费门店名称，冗余字段方便展示
     */
    private String lastConsumeOrgName;
    /**
     * Code of the store of the most recent consumption. It belongs with lastConsumeOrgId,
     * lastConsumeOrgName and lastConsumeTime, in the same way openOrgCode sits beside openOrgId
     * and firstTransOrgCode beside firstTransOrgId, so update these fields together. It has no
     * initializer, so it stays null until set, unlike benefitPast and couponCount, which default
     * to false and 0.
     */
    private String lastConsumeOrgCode;

    /**
     * 最近一次消费门店id
     */
    private Long lastConsumeOrgId;
    /**
     * 最近一次消费时间
     */
    private Long lastConsumeTime;

    /**
     * 绘卡设备: 1 安卓，2 IOS
     */
    private Integer trdPlatform;

    /**
     * 支付密码-预留
     */
    private String validInitPwd;

    /**
     * 会员卡可享受的权益列表
     */
    private List<BenefitCardVo> benefits;

    /**
     * 是否默认卡
     */
    private Integer isDefault;

    /**
     * 是否权益调用
     */
    private Boolean benefitPast = false;

    /*
     * 卡有效天数,用于组织有效期计算
     */
    private Integer validityDays;

    /*
     * 门店可用优惠券数量
     */
    private Integer couponCount = 0;

    /**
     * 会员卡折扣规则计算方法（商户侧）【独立实体卡折扣是否继承计算】  0-折扣规则≠计折扣；1-折扣规则=计折扣
     * ※非必填    ※为商户设置项 非系统硬编码
     */
    private Integer vipCalrRule;
    /**
     * 提成类型 1 等值，0 浮动
     */
    private Integer deductType;
    /**
     * 浮动提成对应比例
     */
    private BigDecimal deductGivePercent;

    /**
     * 参数字段 JSON格式
     */
    private String params;
    /**
     * 计划描述
     */
    private String description;

    /**
     * 卡押金/工本费
     */
    private BigDecimal cardDeposit;

    /**
     * 邀请人id
     */
    private Long inviteCustomerId;

    /**
     * 邀请人
     */
    private String inviteCustomerName;


    /**
     * 营销计划id
     */
    private Long marketingId;

    /**
     * 营销计划名称
     */
    private String marketingName;

    /**
     * 会员卡状态名称
     */
    private String cardStatusName;

    /**
     * 可充值发票金额
     */
    private BigDecimal invoiceAmount;

    /**
     * 补贴金额
     */
    private BigDecimal subsidyAmount;

    /**
     * 导购员工id
     */
    private Long employeeId;
    /**
     * 会员卡权益生效记录列表
     */
    private List<MemberCardBenefitEffectRecordVo> effectRecordList;

    /**
     * 自动结算 0 否 1 小于剩余配置值，自动结算至个人帐户
     */
    private Integer settleType;

    /**
     * Country code, kept as a String and so stored as given rather than as a number. Like most
     * fields here it has no default and is null unless a caller sets it, so readers should handle
     * null.
     */
    private String countryCode;

    /**
     * 积分有效期开始时间
     */
    private Long startTime;
    /**
     * 积分有效期结束时间
     */
    private Long endTime;

    /**
     * 可用授信金额
     */
    private BigDecimal lessCreditAmount;

    /**
     * 余额转让开关 1 开启 0 关闭
     */
    private Integer balanceTransferSwitch;

    /**
     * 自动续期状态 0 关闭 1 开启
     */
    private Integer autoRenewalStatus;

}
