/*
 * Serializable data carrier for one refund record. It holds the group and store ids, the business
 * day, creation info and the device and operator that made it. It also holds the refund type and
 * reason, and the original order it refers to through relationOrderNo. The status and payment
 * fields, a nested CloudOrderExtAddDto and the marketing channel complete it. There is no logic
 * here.
 */
package com.cylatia.localserver.order.domain.entity.uploadOrder;

import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderExtAddDto;
import lombok.Data;

import java.io.Serializable;

/**
 * Lombok generates the getters, setters, equals, hashCode and toString over every field listed
 * here.
 */
@Data
public class CloudRefundAddDto implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java serialization compatible while the field set is
     * unchanged.
     */
    private static final long serialVersionUID = -4290860379736413071L;
    /**
     * 项目主ID
     */
    private Long groupId;

    /**
     * 门店ID
     */
    private Long orgId;

    /**
     * 标记
     */
    private Integer orderTags;

    /**
     * 业务主日
     */
    private Long workDate;

    /**
     * 创建者
     */
    private String orderCreateBy;

    /**
     * 创建时间
     */
    private Long orderCreateTime;

    /**
     * 订单备注
     */
    private String orderRemark;

    /**
     * 发起终端类型
     */
    private Integer clientType;

    /**
     * ip地址
     */
    private String clientIp;

    /**
     * 发起终端名称
     */
    private String deviceName;

    /**
     * 操作者ID
     */
    private Long operatorId;

    /**
     * 操作者名称
     */
    private String operatorName;

    /**
     * 班次
     */
    private String classes;

    /**
     * 退款类型
     */
    private Integer refundBillType;

    /**
     * 部分退类型
     */
    private Integer partRefundType;

    /**
     * 退款原因
     */
    private String refundReason;

    /**
     * 退款说明
     */
    private String refundExplain;

    /**
     * 凭证
     */
    private String refundVoucher;

    /**
     * 关联原订单号
     */
    private String relationOrderNo;

    /**
     * 订单状态
     */
    private Integer orderStatus;

    /**
     * 是否支付
     */
    private Integer isPay;

    /**
     * 支付完成时间
     */
    private Long payTime;

    //附加参数
    private CloudOrderExtAddDto cloudOrderExtAddDto;

    //营销渠道
    private String sourceType;

    //营销渠道编号
    private Integer sourceWay;
}
