/*
 * Holds one customer's profile, store-transaction history, student-membership flags, benefits and
 * balance figures as a plain data holder. Lombok's @Data supplies every accessor along with
 * equals, hashCode and toString, and the class adds no logic of its own.
 */
package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import com.cylatia.localserver.biz.common.vo.BenefitCardVo;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class CustomerInfoVo extends BaseVo {
    private Long id;
    private Long customerId;
    private Long groupId;
    private String groupName;
    private String customerPhone;

    private String customerName;

    /**
     * Boxed Integer codes, here and below, can be null, so callers must check them before
     * unboxing.
     */
    private Integer customerSex;
    private String birthday;
    private Integer birthdayType;
    private String customerQq;
    private String customerEmail;

    private Long cityId;
    private String cityName;
    private String areaCode;

    private Integer idCardType;
    private String idCard;

    private String customerImg;
    private String description;
    //公司名称
    private String companyName;
    private String telephone;
    private String position;
    private String postalcode;
    private String address;
    private Integer sourceType;
    //来源类型
    private String sourceTypeName;
    private Integer sourceWay;
    //人脸ID
    private String faceId;
    private String featureKey;
    private String operator;
    private Integer scenes;
    private Integer revision;
    private String createBy;
    /**
     * Times are held as Long, so an unset time stays null instead of zero.
     */
    private Long createTime;
    private String updateBy;
    private Long updateTime;
    private String feature;
    private Long openOrgId;
    private String openOrgName;
    //首次交易门店名称
    private String firstTransOrgName;
    //首次交易时间
    private Long firstTransTime;
    private Long firstTransOrgId;
    //最近交易门店名称
    private String lastTransOrgName;
    private Long lastTransTime;
    private Long lastTransOrgId;
    private String career;
    private String customerManager;
    //会员类型
    private Integer customerType;

    //首次开卡时间
    private Long firstOpenCardTime;

    //客户端类型
    private Integer clientType;

    //客户端类型名称
    private String clientTypeName;

    private String clientIp;
    //门店名称
    private String lastConsumeOrgName;
    //门店交易时间
    private Long lastConsumeTime;
    //门店code
    private String lastConsumeOrgCode;
    private Long lastConsumeOrgId;
    //权益
    private List<BenefitCardVo> benefits;
    //邀请人id
    private Long inviteCustomerId;
    private Long userId;
    //拓客渠道id
    private Long popularizeChannelId;
    //营销任务id
    private Long marketingId;
    private String marketingName;
    //是否是学生会员
    private Integer isStudentMember;
    //学生会员是否到期
    private Integer isStudentExpires;
    //是否加入微信群
    private Integer isCrmGroup;
    //是否添加微信好友
    private Integer isCrmFriend;
    //学生会员卡开关
    private Integer studentMemberSwitch;
    //学生会员卡  开启时间
    private Long studentEffectTime;
    //学生会员卡 结束时间
    private Long studentExpiresTime;
    //手机号-国家码
    private String countryCode;

    /**
     * BigDecimal keeps amounts exact, but its equals compares scale, so balances of 1.0 and 1.00
     * make two otherwise equal objects unequal.
     */
    private BigDecimal pointBalance;
    private BigDecimal giveBalance;
    private BigDecimal moneyBalance;
    /**
     * The total is set on its own, and nothing in this class keeps it in step with the other
     * balances.
     */
    private BigDecimal totalBalance;
    //冻结金额
    private BigDecimal frozenAmount;

    private Integer isCredit;

}
