package com.cylatia.localserver.takeout.response;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class DeliveryOrderDetailResponse {
    //集团id
    private Long groupId;
    //集团名称
    private String groupName;
    //门店id
    private Long orgId;
    //门店编号
    private String orgCode;
    //门店名称
    private String orgName;
    //外部订单号
    private String orderNo;
    //配送单号
    private String deliveryOrderNo;
    //第三方配送单号
    private String platformDeliveryOrderId;
    //配送收款服务商id
    private Long benefitAccountId;
    //配送收款服务商
    private String benefitAccountName;
    //配送模式
    private Integer dispatchMode;

    //坐标系
    private Integer mapType;
    //配送平台
    private Integer platform;
    //是否预约
    private Integer isSubscribe;
    //物流公司
    private String logistic;
    //物流公司名称
    private String logisticName;
    //快递单号
    private String logisticNo;
    //配送单状态
    private Integer deliveryStatus;
    //骑手id
    private Integer riderId;
    //骑手电话
    private String riderPhone;
    //骑手名字
    private String riderName;
    //配送费原价
    private Double originDeliveryAmount;
    //用户承担的配送费金额
    private Double deliveryAmount;
    //小费
    private Double tipsAmount;
    //减免金额（平台优惠/运力补贴）
    private Double discountAmount;
    //骑手取消赔付总额
    private BigDecimal cancelAmount;
    //加小费金额
    private Double addPriceAmount;
    //追加比例
    private Double addPriceRatio;
    //接单时间戳
    private Long acceptTime;
    //骑手到店取餐时间戳
    private Long riderPickupTime;
    //配送回传完成时间戳
    private Long deliveryCompleteTime;
    //预约时间戳
    private Long subscribeTime;
    //取消时间戳
    private Long cancelTime;
    //取消原因编码
    private String cancelReasonCode;
    //取消原因
    private String cancelReason;
    //驳回编码
    private String rejectCode;
    //驳回信息
    private String rejectMsg;
    //收货人坐标（经度）
    private String receiverLongitude;
    //收货人坐标（纬度）
    private String receiverLatitude;
    //收货人地址
    private String receiverAddress;
    //收货人门牌号
    private String receiverAddressDetail;
    //收货人名字
    private String receiverName;
    //收货人电话
    private String receiverPhone;
    //订单备注
    private String orderRemark;
    //操作人Id
    private String createBy;
    //创建时间
    private Long createTime;
    //更新操作人
    private String updateBy;
    //更新时间
    private Long updateTime;
    //是否追加配送订单
    private Integer isAdd;
    //配送类型
    private Integer deliveryType;
}
