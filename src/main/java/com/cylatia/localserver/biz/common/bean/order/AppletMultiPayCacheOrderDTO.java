/*
 * Holds one applet order request as plain data: order and table identifiers, store and staff,
 * member and stored-value card, booking window, on-account details, goods lines and promotions.
 * Lombok generates the getters, setters, toString, equals and hashCode, and equality compares
 * every field, the lists included.
 */
package com.cylatia.localserver.biz.common.bean.order;

import com.cylatia.localserver.biz.common.bean.promotion.Promotion;

import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.apache.commons.compress.utils.Lists;

/**
 * @Description 小程序点单入参DTO
 */
@ToString
@Setter
@Getter
@EqualsAndHashCode
public class AppletMultiPayCacheOrderDTO {

    /**
     * 订单号
     * */
    private String billNo;
    /**
     * 备注
     * */
    private String orderRemark;
    /**
     * 桌号
     * */
    private String tableCode;
    /**
     * 流水号
     * */
    private String serialNumber;
    /**
     * 集团id
     * */
    private Long groupId;
    /**
     * 集团名称
     * */
    private String groupName;
    /**
     * 门店id
     * */
    private Long orgId;
    /**
     * 门店名称
     * */
    private String orgName;
    /**
     * 员工id
     * */
    private String userId;
    /**
     * 员工名称
     * */
    private String userName;
    /**
     * 用户手机号
     * */
    private String userPhone;
    /**
     * 国家区号
     * */
    private String countryCode;
    /**
     * 会员名称
     * */
    private String memberName;
    /**
     * 储值卡id
     * */
    private Long cardId;
    /**
     * 储值卡号
     * */
    private String cardNo = "";
    /**
     * 客户id
     * */
    private String customerId;
    private Long cardSchemeId;
    /**
     * 储值卡方案
     * */
    private String cardSchemeName;
    /**
     * 储值卡等级
     * */
    private Long cardLevelId;
    private String cardLevelName;
    private String nfcTagId;
    /**
     * Like cardNo, appId, openId and orderExtendJson start as empty strings, so their getters
     * return "" rather than null unless a setter passes null.
     */
    private String appId = "";
    private String openId = "";
    private String orderExtendJson = "";
    private String groupRemark;
    private String shopOrderFlowNo;

    /**
     * 预定开始时间
     */
    private Long chooseStartTime;

    /**
     * 预定结束时间
     */
    private Long chooseEndTime;

    /**
     * 挂单CODE
     */
    private String onAccountCode;
    /**
     * 挂单机构
     */
    private String onAccountInstitution;
    /**
     * 挂单人
     */
    private String onAccountBy;
    /**
     * 挂单手机号
     */
    private String onAccountMobile;
    /**
     * 挂单员工id
     */
    private String onAccountSalesmaneCode;

    private String operateType;

    /**
     * Starts as a new empty ArrayList, so callers can add goods lines at once without a null
     * check; setGoodsDetailList swaps in the caller's list object.
     */
    private List<GoodsDetail> goodsDetailList = Lists.newArrayList();

    /**
     * Non-null and mutable by default like the goods list, and part of equals and hashCode, so two
     * orders that differ only in promotions are unequal.
     */
    private List<Promotion> promotionList = new ArrayList<>();



}
