package com.cylatia.localserver.order.dailysettlement.dto;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * <p>描述: [订单支付明细参数]</p>
 */
@Data
public class CloudOrderPayAddDto  implements Serializable {

	private static final long serialVersionUID = 7793521501158207640L;

	/**
	 * type:long
	 */
	private Long payId;

	/**
	 * 支付类型
	 * type:int
	 */
	private Integer type;

	/**
	 * 支付业务流水号
	 * type:string
	 */
	private String payBusinessNo;

	/**
	 * 商户订单号
	 * type:string
	 */
	private String orderNo;

	/**
	 * 支付流水号
	 * type:string
	 */
	private String payOrderNo;

	/**
	 * 支付状态
	 * type:int
	 */
	private Integer payStatus;

	/**
	 * 渠道交易号
	 * type:string
	 */
	private String paySuccessChannelTransNo;

	/**
	 * 支付金额
	 * type:decimal
	 */
	private BigDecimal payAmount;

	/**
	 * 积分
	 * type:decimal
	 */
	private BigDecimal point;

	/**
	 * 支付成本费率
	 * type:decimal
	 */
	private BigDecimal paySubjectRate;

	/**
	 * 支付成本费率金额
	 * type:decimal
	 */
	private BigDecimal rateAmount;

	/**
	 * 可开发票金额
	 * type:decimal
	 */
	private BigDecimal invoiceAmount;

	/**
	 * 支付类型组名称
	 * type:string
	 */
	private String paySubjectGroupName;

	/**
	 * 支付类型组编码
	 * type:string
	 */
	private String paySubjectGroupCode;

	/**
	 * 支付类型编号
	 * type:string
	 */
	private String paySubjectCode;

	/**
	 * 支付类型名称
	 * type:string
	 */
	private String paySubjectName;

	/**
	 * 支付媒介(渠道)
	 * type:int
	 */
	private Integer payMedia;

	/**
	 * 支付扩展信息
	 * type:string
	 */
	private String payExtend;

	/**
	 * 营销类型
	 * type:string
	 */
	private String promotionType;

	/**
	 * 关联的营销ID
	 * type:long
	 */
	private Long promotionId;

	/**
	 * 营销名称
	 * type:string
	 */
	private String promotionName;

	/**
	 * 是否参与满减
	 * type:int
	 */
	private Integer isJoinReceived;

	/**
	 * 是否包含积分
	 * type:int
	 */
	private Integer isIncludeScore;

	/**
	 * 是否开发票
	 * type:int
	 */
	private Integer isBilling;

	/**
	 * 渠道号
	 * type:int
	 */
	private Integer crmChannelId;

	/**
	 * 支付可用卡券
	 * type:string
	 */
	private String couponCodes;

	/**
	 * 支付可用储值+赠送金额
	 * type:decimal
	 */
	private BigDecimal debitAmountGiftTotal;

	/**
	 * 赠品数量
	 * type:int
	 */
	private Integer giftItemCount;

	/**
	 * 溢收金额
	 * type:decimal
	 */
	private BigDecimal overAmount;

	/**
	 * 平台补贴
	 * type:decimal
	 */
	private BigDecimal platformSubsidy;

	/**
	 * 商家补贴
	 * type:decimal
	 */
	private BigDecimal commercialSubsidy;

	/**
	 * 实收金额
	 * type:decimal
	 */
	private BigDecimal actualReceiptAmount;

	/**
	 * 支付立减金额
	 * type:decimal
	 */
	private BigDecimal payDiscountAmount;

	/**
	 * 会员卡ID
	 * type:string
	 */
	private String memberCardId;

	/**
	 * 会员卡号
	 * type:string
	 */
	private String memberCardNo;

	/**
	 * 营销明细
	 * type:string
	 */
	private String promotionDetail;

	/**
	 * 支付备注
	 * type:string
	 */
	private String payRemark;

	/**
	 * 挂账编码
	 * type:string
	 */
	private String onAccountCode;

	/**
	 * 支付方式顺序
	 * type:int
	 */
	private Integer payIndex;

	/**
	 * 订单状态
	 * type:int
	 */
	private Integer orderPass;

	/**
	 * 关联原支付的支付流水号
	 * type:string
	 */
	private String refundPayOrderNo;

	/**
	 * 关联原支付的关联支付ID
	 * type:string
	 */
	private String relationPayOrderId;

	/**
	 * 支付时间
	 * type:long
	 */
	private Long createTime;

}
