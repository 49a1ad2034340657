package com.cylatia.kaci.scrm.promotion.sdk.model.bo.member;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 积分规则业务对象
 */
@Data
public class SdkPointRuleBo implements Serializable {

	/**
	 * 主键id 
	 */
	private Long id;

	/**
	 * 商户ID
	 */
	private Long groupId;

	/**
	 * 卡方案ID
	 */
	private Long cardSchemeId;

	/**
	 * 积分规则ID
	 */
	private Long pointRuleId;

	/**
	 * 积分获得状态 1-开启 0-关闭
	 */
	private Integer pointGetStatus;

	/**
	 * 积分抵扣状态 1-开启 0-关闭
	 */
	private Integer pointDeductionStatus;

	/**
	 * 积分清零状态 1-开启 0-关闭
	 */
	private Integer pointClearStatus;

	/**
	 * 积分规则覆盖状态 0-关闭 1-开启（商品积分规则 覆盖已有的规则）
	 */
	private Integer pointRuleOverwriteStatus;

	/**
	 * 积分规则覆盖生效内容 如：立省积分、省钱有米、积分调整、适用分享卡、使用优惠券、酒店
	 */
	private String pointRuleOverwriteContent;

	/**
	 * 积分活动状态 1-开启 0-关闭
	 */
	private Integer activeStatus;

	/**
	 * 是否开启倍率 1-开启 2-关闭
	 */
	private Integer multipleStatus;

	/**
	 * 生日倍率开关 1-开启 2-关闭
	 */
	private Integer multipleBirthday;

	/**
	 * 生日倍率模式 1-动态 2-固定
	 */
	private Integer multipleBirthdayType;

	/**
	 * 生日倍率
	 */
	private BigDecimal multipleBirthdayValue;

	/**
	 * 会员日倍率开关 1-开启 2-关闭
	 */
	private Integer multipleMember;

	/**
	 * 动态会员日模式 1-动态 2-固定
	 */
	private Integer multipleMemberType;

	/**
	 * 动态会员日日期 0代表周末
	 */
	private String multipleMemberDay;

	/**
	 * 会员日倍率
	 */
	private BigDecimal multipleMemberValue;

	/**
	 * 积分过渡率
	 */
	private BigDecimal pointGetLimit;

	/**
	 * 积分抵扣规则 0 不抵扣  1按金额抵扣（直接抵扣） 2按金额抵扣（比例抵扣）
	 */
	private Integer pointDeductionRule;

	/**
	 * 积分抵扣率（%）
	 */
	private BigDecimal pointDeductionPercent;

	/**
	 * 积分抵扣起始金额限制，不限制为0元
	 */
	private BigDecimal pointDeductionStartLimit;

	/**
	 * 积分抵扣上限规则 0 无上限 1按单笔订单消费金额的比例 2按金额
	 */
	private Integer pointDeductionTopLimitRule;

	/**
	 * 积分抵扣上限（比例或具体金额）
	 */
	private BigDecimal pointDeductionTopLimit;

	/**
	 * 积分基数
	 */
	private BigDecimal pointBase;

	/**
	 * 积分清零规则 0永久有效 1按月清零 2按年清零 3自定义日期清零
	 */
	private Integer pointClearRule;

	/**
	 * 当积分清零规则为按月清零时，多少个月清零
	 */
	private Integer pointClearRule1Month;

	/**
	 * 当积分清零规则为按月清零时，剩余积分继承率
	 */
	private Integer pointClearRule1Rate;

	/**
	 * 当积分清零规则为按年清零时，何年清零 0今年 1明年 2后年
	 */
	private Integer pointClearRule2Year;

	/**
	 * 当积分清零规则为按年清零时，何年何日清零
	 */
	private Integer pointClearRule2Date;

	/**
	 * 版本号
	 */
	private Integer revision;

	/**
	 * 是否删除 0否 1是
	 */
	private Integer isDel;

	/**
	 * 创建者
	 */
	private String createBy;

	/**
	 * 创建时间
	 */
	private Long createTime;

	/**
	 * 更新者
	 */
	private String updateBy;

	/**
	 * 更新时间
	 */
	private Long updateTime;

	/**
	 * 等级积分（json数据）
	 */
	private String levelJson;

	/**
	 * 积分抵扣起始金额限制类型
	 * <p>
	 * 不限制  无上限 固定金额
	 */
	private Integer pointDeductionStartLimitRule;

	/**
	 * 积分获赠取整方式 1不取整 2四舍五入 3向上取整 4向下取整
	 */
	private Integer pointGetRoundingRule;

	/**
	 * 积分抵扣取整方式 1不取整 2四舍五入 3向上取整 4向下取整
	 */
	private Integer pointDeductionRoundingRule;

	/**
	 * 积分清零规则 提前
	 */
	private Integer resetNoticeDay;

	/**
	 * 积分获得类型 1订单金额 2订单数量
	 */
	private Integer pointGetType;

	/**
	 * 商品范围 0全部商品 1指定商品 2部分商品
	 */
	private Integer goodsScope;

	/**
	 * 商品积分 json 数据
	 */
	private String goodsJson;

	/*
	 * 是否仅CRM体系下单触发积分
	 */
	private Integer crmExclusive;

	/**
	 * 商品积分列表
	 */
	private List<SdkPointRuleGoodsBo> goodsList;

	/**
	 * 会员维度积分（前端传为JSON结构）
	 */
	private List<SdkPointRuleLevelBo> pointRuleLevelList;

	/**
	 * 加积分支付方式 100 微信 200 支付宝 300 翼支付 400 QQ
	 */
	private String addPayChannelType;

	/**
	 * 加积分适用范围 0  线下线上 1线下 2线上
	 */
	private String addPaySceneType;

	/**
	 * 积分抵现方式 100 微信 200 支付宝 300 翼支付 400 QQ
	 */
	private String deductPayChannelType;

	/**
	 * 积分抵现适用范围 0  线下线上 1线下 2线上
	 */
	private String deductPaySceneType;

	/**
	 * 加积分高级玩法（前端传递为JSON结构）
	 */
	private List<SdkPointRuleAdvancedDateVo> addAdvancedDateList;

	/**
	 * 减积分高级玩法（前端传递为JSON结构）
	 */
	private List<SdkPointRuleAdvancedDateVo> deductAdvancedDateList;

}
