/*
 * Holds one gift configuration of a marketing activity as a data carrier that extends BaseVo:
 * which reward it is, when it takes effect and expires, the rule that triggers it, per-person and
 * total quantities, win odds, and card scheme and level links. It has no logic of its own. Every
 * field starts null except giftStatus, which is set to 1 when the object is built. The three lists
 * at the end attach region scopes, detail rows and organisation scopes to the same gift.
 */
package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class BenefitMarketingGiftConfVo extends BaseVo {

    /**
     * 礼品配置id
     */
    private Long giftConfId;

    /**
     * 分组id
     */
    private Long groupId;

    /**
     * 营销活动id
     */
    private Long marketingId;

    /**
     * 营销活动名称
     */
    private String marketingName;

    /**
     * 营销活动类型
     */
    private Integer marketingType;

    /**
     * 营销奖励id
     */
    private Long giftId;

    /**
     * 礼品名称
     */
    private String giftName;

    /**
     * 礼品图片
     */
    private String giftImg;

    /**
     * 生效类型
     */
    private Integer effectType;

    /**
     * 可用类型
     */
    private Integer usableType;

    /**
     * 生效时间（小时）
     */
    private Integer giftEffectTimeHours;

    /**
     * 有效天数
     */
    private Integer giftValidUntilDayCount;

    /**
     * 生效时间
     */
    private Long effectTime;

    /**
     * 到期日期
     */
    private Long validUntilDate;

    /**
     * 规则类型
     */
    private Integer ruleType;

    /**
     * 规则触发条件
     */
    private BigDecimal ruleCondition;

    /**
     * 礼品类别
     */
    private Integer giftType;

    /**
     * 礼品价值
     */
    private BigDecimal giftValue;

    /**
     * 每人领取数量
     */
    private Integer giftCount;

    /**
     * 礼品总数量
     */
    private Integer giftTotalCount;

    /**
     * 已赠送数量
     */
    private Integer giftSendCount;

    /**
     * 中奖概率
     */
    private BigDecimal giftOdds;

    /**
     * 排序
     */
    private Integer sortIndex;

    /**
     * 限制次数
     */
    private Integer limitCount;

    /**
     * 商品ID
     */
    private Long goodsId;

    /**
     * 计量单位
     */
    private String saleUnit;

    /**
     * 扩展字段
     */
    private String ext1;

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
     * 已领取赠品个数
     */
    private Integer hasSendGiftCount;

    /**
     * 礼品开始日期
     */
    private Long giftStartDate;

    /**
     * 礼品结束日期
     */
    private Long giftEndDate;

    /**
     * The regions this gift applies to. It has no initializer, so it stays null until set, and
     * readers must handle null as well as an empty list.
     */
    private List<BenefitMarketingRegionScopeVo> giftRegions;

    /**
     * A gift code kept as plain text next to the numeric giftId.
     */
    private String giftCode;

    /**
     * 礼品分类名称
     */
    private String giftCategoryName;

    /**
     * 礼品类别名称
     */
    private String giftTypeName;

    /**
     * 礼品状态，默认为1
     */
    private Integer giftStatus=1;

    /**
     * 实际使用价值
     */
    private BigDecimal giftActualReceipt;

    /**
     * 卡方案Id
     */
    private Long cardSchemeId;

    /**
     * 卡方案名称
     */
    private String cardSchemeName;

    /**
     * 活动授权密码
     */
    private String rulePwd;


    /**
     * 邀请类型
     */
    private Integer inviteType;

    /**
     * 赠品展示名称
     */
    private String giftShowName;


    /**
     * 礼品周期类型
     */
    private Integer cycleType;


    /**
     * 礼品周期数
     */
    private Integer cycleCount;

    /**
     * 是否保底中奖
     */
    private Integer isGuarantee;


    /**
     * 卡等级Id
     */
    private Long cardLevelId;
    /**
     * 卡等级名称
     */
    private String cardLevelName;

    /**
     * Detail rows of this gift configuration. It is null until assigned, like the other lists.
     */
    private List<BenefitMarketingGiftConfDetailVo> giftDetails;

    /**
     * Organisation scopes attached to the gift. It is not initialised, so it may be null.
     */
    private List<BenefitMarketingOrgScopeVo> orgs;


}
