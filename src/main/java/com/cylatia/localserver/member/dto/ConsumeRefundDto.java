package com.cylatia.localserver.member.dto;

import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * 会员退款参数dto
 */
@Data
public class ConsumeRefundDto {

    /*** 集团Id */
    private Long groupId;

    /*** 交易机构Id */
    private Long transOrgId;

    /*** 交易机构编码 */
    private String transOrgCode ;

    /*** 交易机构名称 */
    private String transOrgName ;

    /*** 卡id */
    private Long cardId;

    /*** 优惠券ID */
    private Long couponId  ;

    /*** 客户id */
    private Long customerId  ;

    /*** 交易订单号 */
    private String  transOrderNo;

    /*** 交易备注 */
    private  String transRemark ;

    /*** 交易类型 示例值(100) */
    private Integer transType  ;

    /*** 交易日期 格式：yyyyMMddHHmmss */
    private Long transDate ;

    /*** 交易来源途径 取值范围：（可选项）1：线上 2：线下 */
    private Integer sourceWay  ;

    /*** 交易金额(次卡次数）0. 01 */
    private BigDecimal transAmount ;

    /*** 交易现金金额 */
    private BigDecimal transMoneyAmount ;

    /*** 交易赠送金额 */
    private BigDecimal transGiveAmount  ;

    /*** 退积分 */
    private BigDecimal refundPoint ;

    /*** 原始交易单号,用于退款原单号 */
    private String originalOrderNo  ;

    /*** 交易客户端类型，默认为POS客户端类型 */
    private Integer clientType = ClientTypeEnum.posClientType();

    /*** 请求交易设备ip */
    private String clientIp  ;

    /*** 支付接口支付的单号 */
    private String payOrderNo  ;

    /*** 预支付最后一笔消费记录 */
    private List<Long> transIds ;

    /*** 营业日期 */
    private Long workDate  ;


}
