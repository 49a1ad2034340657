/*
 * Holds the data for opening a member card: card, fee, customer and payment details. Lombok @Data
 * supplies accessors, equals, hashCode and toString. Field initializers fill the organisation and
 * operator fields when an instance is constructed, so construction reads the current request
 * context.
 */
package com.cylatia.localserver.member.dto;

import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * Card opening request data; organisation fields and operator default to the current context.
 */
@Data
public class OpenCardInfoDto {
	// 集团ID
	private Long			groupId				= BizBaseUtil.getOrgInfo().getGroupId();
	// 集团名称
	private String			groupName			= BizBaseUtil.getOrgInfo().getGroupName();
	// 验证码标识
	private String			captcha;

	private Long			cardSchemeId;

	private Long			cardLevelId;

	private Integer			cardType			= 1;

	private String			cardNo;

	private String			cardSerialNumber;

	/**
	 * Each of the four open-organisation initializers calls BizBaseUtil.getOrgInfo() separately at
	 * construction, and setters can overwrite the captured values afterwards.
	 */
	private Long			openOrgId			= BizBaseUtil.getOrgInfo().getOrgId();

	private String			openOrgPath			= BizBaseUtil.getOrgInfo().getPath();

	private String			openOrgCode			= BizBaseUtil.getOrgInfo().getOrgCode();

	private String			openOrgName			= BizBaseUtil.getOrgInfo().getOrgName();

	private BigDecimal		cardFee;

	private BigDecimal		deposit;

	private String			cardPwd;

	private String			dynamicPwd;

	private Long			validUntiDate;

	private Long			validStartDate;

	/**
	 * Starts at 10 unless a caller sets another status.
	 */
	private Integer			cardStatus			= 10;

	private String			cardRemark;

	private Integer			setUseShop;

	private Long			customerId;

	private String			customerPhone;

	private String			customerName;

	private Integer			customerSex;

	private String			birthday;

	private Integer			birthdayType;

	private Integer			idCardType;

	private String			idCard;

	private String			countryCode;

	/**
	 * Captured once at construction, so a later change to the request user is not reflected here.
	 */
	private String			operator			= RequestContext.getUser().getUserName();

	/**
	 * Like cardType, these source, client, platform and channel fields start at fixed defaults
	 * that callers may replace.
	 */
	private Integer			sourceWay			= 0;

	private Integer			sourceType			= 1;

	private Integer			clientType			= 1;

	private String			clientIp;

	private Integer			platform			= 1;

	private Integer			channel				= 1;

	private Long			workDate;

	private BigDecimal		transPayAmount;

	/**
	 * Left null by default, since no empty-list initializer is given.
	 */
	private List<PaymentInfoDto> paymentInfos;
}
