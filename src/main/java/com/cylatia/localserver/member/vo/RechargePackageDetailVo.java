/*
 * Holds the full detail of one recharge package as a plain data carrier. It covers amounts,
 * unfreeze and send rules, purchase limits, scope lists, audit state and create/update stamps.
 * Lombok generates every accessor plus toString, equals and hashCode. There is no logic or
 * validation, so each value goes through its setter and getter unchanged, and any boxed field not
 * set stays null.
 */
package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.math.BigDecimal;
import java.util.List;

/**
 * equals and hashCode first defer to BaseVo and then compare every field declared here, nested
 * lists included, so two packages that differ only in an inherited field are unequal.
 */
@Setter
@Getter
@ToString
@EqualsAndHashCode(callSuper = true)
public class RechargePackageDetailVo extends BaseVo {

    /**
     * Java serialization is the only user of this value, and changing it makes earlier serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 1541566222708321485L;

    /**
     * 主键id
     */
    private Long rechargePackageId;

    /**
     * 唯一标识变更编号
     */
    private String rechargePackageKey;

    /**
     * 分组id
     */
    private Long groupId;

    /**
     * Has no default, so it reads null until set, and no check ties it to groupId.
     */
    private Long categoryId;

    /**
     * 分类key
     */
    private String rechargePackageCode;

    /**
     * 名称
     */
    private String rechargePackageName;

    /**
     * 套餐类型(1:储值套餐,2:计次套餐,3:赊账套餐，4:储值账户，5:权益包)
     */
    private Integer rechargePackageType;

    /**
     * Unlike the unfreeze fields that follow, this one has no listed values, and nothing here
     * restricts what Integer is stored.
     */
    private Integer unfreezeType;

    /**
     * 发放百分比
     */
    private BigDecimal todayPercent;
    /**
     * 解冻金额
     */
    private BigDecimal unfreezeAmount;
    /**
     * 解冻次数
     */
    private Integer unfreezeTimes;

    /**
     * 解冻间隔天数
     */
    private Integer intervalDays;

    /**
     * The generated equals compares BigDecimal fields with BigDecimal.equals, which is
     * scale-sensitive, so 0.5 and 0.50 make otherwise identical objects unequal.
     */
    private BigDecimal firstConsumePercent;

    /**
     * 发放规则，0:首次消费时赠送;1:分周期赠送
     */
    private Integer sendRule;

    /**
     * 发放周期类型，1：按月，2：按日
     */
    private Integer sendCycleType;

    /**
     * 发放周期
     */
    private String sendCycleDays;

    /**
     * 发放时间
     */
    private String sendTime;
    /**
     * 分周期赠送：在首次消费月后第N个月开始
     */
    private Integer sendCycleCount;

    /**
     * 套餐类型名称(存储)
     */
    private String rechargePackageTypeDesc;

    /**
     * 套餐范围（1：指定门店消费，2：不限门店消费）
     */
    private String rechargePackageScope;

    /**
     * 合计金额
     */
    private BigDecimal rechargeTotalAmount;

    /**
     * 充值套餐金额
     */
    private BigDecimal rechargePackageAmount;

    /**
     * The same scale rule applies here, so amounts should be set at a consistent scale if
     * instances are compared or hashed.
     */
    private BigDecimal rechargePackageReturnAmount;

    /**
     * Held as BigDecimal rather than Integer, so fractional values are kept exactly as given.
     */
    private BigDecimal rechargePackageReturnPoint;

    /**
     * 周期天数
     */
    private Integer cycleType;

    /**
     * 周期限额值
     */
    private String cycleValue;

    /**
     * 满足即可使用
     */
    private Integer useGiftType;

    /**
     * 换绑卡等级（1：储值赠送金额绑定至原会员卡，2：储值赠送金额绑定至新卡）
     */
    private Integer switchCardLevelId;

    /**
     * 储值协议内容
     */
    private String protocolIds;

    /**
     * 协议名称集合
     */
    private String protocolName;

    /**
     * 是否生效(1是，2否)
     */
    private Integer activeStatus;

    /**
     * 是否启用(1是，2否)
     */
    private Integer isOpen;

    /**
     * 开始时间
     */
    private Integer startDate;

    /**
     * 结束时间
     */
    private Integer endDate;

    /**
     * 参与活动有效期（1：限时，2：长期）
     */
    private Integer dateType;

    /**
     * 购买频率：1：不限，2：按日，3：按月
     */
    private Integer frequencyType;

    /**
     * 购买上限
     */
    private Integer buyLimit;

    /**
     * 消费者售账配置
     */
    private Integer customerSaleNumLimit;

    /**
     * 消费者售账多少张售账欠费会限制门店操作
     */
    private Integer salesNumLimit;

    /**
     * 售账笔数
     */
    private Integer salesNum;

    /**
     * 请购周期（单位：1-自然日，2-自然周，3-自然月）
     */
    private Integer packageFrequencyType;

    /**
     * 自然周期购买上限
     */
    private Integer packagePeriodBuyLimit;

    /**
     * 当前商户限制个数（计算方式：一个用户可以买多少张）
     */
    private Integer singleSalesNumLimit;

    /**
     * 当前商户限制最低保持储值金额
     */
    private BigDecimal chargeMinAmount;

    /**
     * 应收满免金额
     */
    private BigDecimal chargeFreeOrder;

    /**
     * 是否开启应收满免金额
     */
    private Boolean chargeFreeSign = false;

    /**
     * 摊位有效期：1表示次日24小时以内，2表示当月内，3表示长期有效
     */
    private Integer stallsType;

    /**
     * 赠予方式：0.四舍五入;1.向上取整;2.向下取值
     */
    private Integer roundMode;

    /**
     * 消费者已购多少张,在购买时提醒
     */
    private String salesNumLimitMsg;

    /**
     * 自然周期购买上限提示语
     */
    private String periodSalesLimitMsg;

    /**
     * 多张售卖提示语
     */
    private String singleSalesLimitMsg;

    /**
     * Unlike the three messages above it, this one has no default, so it stays null until
     * assigned.
     */
    private String singlePeriodLimitMsg;

    /**
     * 序号
     */
    private Integer sortIndex;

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
     * Stored as-is with no link to unfreezeTimes or any other count field.
     */
    private Integer usageTimes;

    /**
     * 人群范围 0：全部消费者 1：部分消费者
     */
    private Integer customerScope;

    /**
     * 适用范围(1:堂食,2:外带)
     */
    private String sceneBusiness;

    /**
     * 背景图url
     */
    private String backgroundImage;

    /**
     * 是否启用协议(1是,2否)
     */
    private Integer isOpenProtocol;

    /**
     * 充值金额计算方式(0:向上取整,1:向下取整,2:四舍五入)
     */
    private Integer rechargeAmountCalculateType;

    /**
     * 审核状态
     */
    private Integer auditStatus;

    /**
     * 群组范围(1:全部門店,2:部分门店)
     */
    private Integer orgScope;

    /**
     * 群组数
     */
    private Integer orgCount;

    /**
     * 已选会员数
     */
    private Integer customerCount;

    /**
     * 群组描述
     */
    private String orgDesc;

    /**
     * 会员名单
     */
    private String customerDesc;

    /**
     * 售卖渠道
     */
    private String channelDesc;

    /**
     * 描述
     */
    private String rechargePackageRemark;

    /**
     * 是否存在摊位(1:是，2：否)
     */
    private Integer stalls;

    /**
     * 群组分组范围
     */
    private List<RechargePackageOrgScopeVo> orgScopeList;

    /**
     * 消费者分组
     */
    private List<RechargePackageCustomerScopeVo> customerScopeList;

    /**
     * 高级时间配置
     */
    private List<RechargeAdvancedDateVo> advancedDateList;

    /**
     * 赠品配置信息
     */
    private List<RechargePackageGiftVo> giftList;

    /**
     * 摊位配置
     */
    private List<RechargePackageStallsVo> stallsList;


    /**
     * Like the fields below it, this one is included in toString, equals and hashCode.
     */
    private Integer recycleStatus;

    /**
     * A wrapper Integer, so null is possible and distinct from any number.
     */
    private Integer isStudentBenefits;

    /**
     * Nothing here limits it to the 1/2 pattern that other flags in this class document.
     */
    private Integer orderPayEnable;

    /**
     * Kept apart from appletScopes, and nothing here checks that the two agree.
     */
    private Integer appletScopeType;

    /**
     * The getter returns the stored list itself, so changing it alters this object's equals and
     * hashCode.
     */
    private List<RechargePackageAppletScopeVo> appletScopes;

    /**
     * Null until set, and the generated toString prints each element's own toString.
     */
    private List<RechargePackageOtherScopeVo> others;

    /**
     * Not linked to brandName by any code here.
     */
    private Integer brandScope;

    /**
     * Stored as-is, so a blank name and a null one are different values.
     */
    private String brandName;

    /**
     * Kept independent of viewId, and either may be null alone.
     */
    private Integer viewType;

    /**
     * A Long, matching the other id fields, so it is null rather than zero when unset.
     */
    private Long viewId;

}
