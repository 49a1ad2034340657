/*
 * Maps each row of tbl_order_status to one object through ORMLite: @DatabaseTable names
 * OrderStatusDao as its DAO class together with LocalServerDaoClassSelector, and Lombok @Data
 * supplies accessors, equals, hashCode and toString. The database generates id on create, and
 * order_no and bill_no each get a named index for lookups. Apart from id and invoice_amount, every
 * column is declared not null with a default of 0 or an empty string, so status codes, flags and
 * Long time fields default to 0. invoice_amount takes its schema from its columnDefinition
 * instead, DECIMAL(16, 2) not null with default 0.00.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrderStatusDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * OrderStatus表:订单状态表
 */
@DatabaseTable(
        tableName = "tbl_order_status",
        comment = "订单状态表更表",
        daoClass = OrderStatusDao.class,
        daoClassSelector = LocalServerDaoClassSelector.class)
@Data
public class OrderStatus implements Serializable {
    /**
     * The value is fixed so that fields can be added or removed without breaking Java
     * serialization of OrderStatus objects. Changing it makes deserialization reject instances
     * serialized earlier with InvalidClassException.
     */
    private static final long serialVersionUID = -36420026400234248L;

    /**
     * 主键ID
     */
    @DatabaseField(generatedId = true,
            columnName = "id",
            comment = "主键ID")
    private Long id;

    /**
     * 集团ID
     */
    @DatabaseField(columnName = "group_id",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "集团ID")
    private Long groupId;

    /**
     * 集团名称
     */
    @DatabaseField(columnName = "group_name",
            canBeNull = false,
            width = 255,
            defaultValue = "",
            comment = "集团名称")
    private String groupName;

    /**
     * 组织ID
     */
    @DatabaseField(columnName = "org_id",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "组织ID")
    private Long orgId;

    /**
     * 组织名称
     */
    @DatabaseField(columnName = "org_name",
            canBeNull = false,
            width = 255,
            defaultValue = "",
            comment = "组织名称")
    private String orgName;

    /**
     * 订单编号
     */
    @DatabaseField(columnName = "order_no",
            canBeNull = false,
            width = 64,
            indexName = "idx_order_no",
            index = true,
            defaultValue = "",
            comment = "订单编号")
    private String orderNo;

    /**
     * 账单编号
     */
    @DatabaseField(columnName = "bill_no",
            canBeNull = false,
            width = 64,
            indexName = "idx_bill_no",
            index = true,
            defaultValue = "",
            comment = "账单编号")
    private String billNo;

    /**
     * 订单状态: 10、待结账，20、已结账 30、已退单 40、已冲销 50、已取消
     */
    @DatabaseField(columnName = "order_status",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "订单状态: 10、待结账，20、已结账 30、已退单 40、已冲销 50、已取消")
    private Integer orderStatus;

    /**
     * 第三方订单状态: 103、备货中，104、已发货/配送中/待取餐 105、已完成 106、已取消 107、待审核 108、退款受理 109、已退款 110、驳回 112、待接单
     */
    @DatabaseField(columnName = "third_order_status",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "第三方订单状态: 103、备货中，104、已发货/配送中/待取餐 105、已完成 106、已取消 107、待审核 108、退款受理 109、已退款 110、驳回 112、待接单")
    private Integer thirdOrderStatus;

    /**
     * 是否预订落单：1-是 0-否
     */
    @DatabaseField(columnName = "is_book_ld",
            canBeNull = false,
            width = 11,
            defaultValue = "1",
            comment = "是否预订落单：1-是 0-否")
    private Integer isBookLd;

    /**
     * 是否三方预订：1-是 0-否
     */
    @DatabaseField(columnName = "is_third_book",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "是否三方预订：1-是 0-否")
    private Integer isThirdBook;

    /**
     * 制作完成状态 0:未开始 1:制作中 2:制作完成 3:已出餐
     */
    @DatabaseField(columnName = "make_complete_status",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "制作完成状态 0:未开始 1:制作中 2:制作完成 3:已出餐")
    private Integer makeCompleteStatus;

    /**
     * 制作完成时间
     */
    @DatabaseField(columnName = "make_complete_time",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "制作完成时间")
    private Long makeCompleteTime;

    /**
     * 确认收货时间/取餐时间
     */
    @DatabaseField(columnName = "confirm_receipt_time",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "确认收货时间/取餐时间")
    private Long confirmReceiptTime;

    /**
     * 订单取消原因
     */
    @DatabaseField(columnName = "cancel_reason",
            canBeNull = false,
            width = 512,
            defaultValue = "",
            comment = "订单取消原因")
    private String cancelReason;

    /**
     * 取消时间
     */
    @DatabaseField(columnName = "cancel_time",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "取消时间")
    private Long cancelTime;

    /**
     * 订单取消方  1-买方 2-卖方  3-客服 4-支付超时取消
     */
    @DatabaseField(columnName = "canceler",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "订单取消方  1-买方 2-卖方  3-客服 4-支付超时取消")
    private Integer canceler;

    /**
     * 是否支付  0-未支付  1-支付中 2-支付成功 3-支付失败
     */
    @DatabaseField(columnName = "is_pay",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "是否支付  0-未支付  1-支付中 2-支付成功 3-支付失败 ")
    private Integer isPay;

    /**
     * 支付时间
     */
    @DatabaseField(columnName = "pay_time",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "支付时间")
    private Long payTime;

    /**
     * 付款方式 0-先付 1-后付 2-多次支付
     */
    @DatabaseField(columnName = "pay_method",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "付款方式 0-先付 1-后付 2-多次支付")
    private Integer payMethod;

    /**
     * 开发票状态 0,未申请;1,已提交;2,已开;3,已红冲;4,作废
     */
    @DatabaseField(columnName = "invoice_status",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "开发票状态 0,未申请;1,已提交;2,已开;3,已红冲;4,作废")
    private Integer invoiceStatus;

    /**
     * 菜是否上齐 0:未上齐 1:已上齐
     */
    @DatabaseField(columnName = "all_dishes_served",
            canBeNull = false,
            defaultValue = "0",
            comment = "菜是否上齐 0:未上齐 1:已上齐")
    private Integer allDishesServed;

    /**
     * 发票拓展
     */
    @DatabaseField(columnName = "invoice_ext",
            canBeNull = false,
            width = 2048,
            defaultValue = "",
            comment = "发票拓展")
    private String invoiceExt;

    /**
     * 发票抬头
     */
    @DatabaseField(columnName = "invoice_title",
            canBeNull = false,
            width = 255,
            defaultValue = "",
            comment = "发票抬头")
    private String invoiceTitle;

    /**
     * 开票时间
     */
    @DatabaseField(columnName = "invoice_time",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "开票时间")
    private Long invoiceTime;

    /**
     * 开票金额
     */
    @DatabaseField(columnName = "invoice_amount",
            dataType = DataType.BIG_DECIMAL_NUMERIC,
            defaultValue = "0.00",
            columnDefinition = "DECIMAL(16, 2) default 0.00 not null",
            comment = "开票金额")
    private BigDecimal invoiceAmount;

    /**
     * 退款审核人
     */
    @DatabaseField(columnName = "refund_audit_by",
            canBeNull = false,
            width = 64,
            defaultValue = "",
            comment = "退款审核人")
    private String refundAuditBy;

    /**
     * 退款审核时间
     */
    @DatabaseField(columnName = "refund_audit_time",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "退款审核时间")
    private Long refundAuditTime;

    /**
     * 驳回时间
     */
    @DatabaseField(columnName = "refuse_time",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "驳回时间")
    private Long refuseTime;

    /**
     * 驳回原因
     */
    @DatabaseField(columnName = "refuse_reason",
            canBeNull = false,
            width = 255,
            defaultValue = "",
            comment = "驳回原因")
    private String refuseReason;

    /**
     * 驳回人
     */
    @DatabaseField(columnName = "refuse_by",
            canBeNull = false,
            width = 64,
            defaultValue = "",
            comment = "驳回人")
    private String refuseBy;

    /**
     * 结账人
     */
    @DatabaseField(columnName = "checkout_by",
            canBeNull = false,
            width = 64,
            defaultValue = "",
            comment = "结账人")
    private String checkoutBy;

    /**
     * 结账时间
     */
    @DatabaseField(columnName = "checkout_time",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "结账时间")
    private Long checkoutTime;

    /**
     * 反结账人
     */
    @DatabaseField(columnName = "rev_checkout_by",
            canBeNull = false,
            width = 64,
            defaultValue = "",
            comment = "反结账人")
    private String revCheckoutBy;

    /**
     * 反结账次数
     */
    @DatabaseField(columnName = "rev_checkout_count",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "反结账次数")
    private Integer revCheckoutCount;

    /**
     * 最后一次反结账时间
     */
    @DatabaseField(columnName = "rev_checkout_last_time",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "最后一次反结账时间")
    private Long revCheckoutLastTime;

    /**
     * 反结账原因
     */
    @DatabaseField(columnName = "rev_checkout_reason",
            canBeNull = false,
            width = 200,
            defaultValue = "",
            comment = "反结账原因")
    private String revCheckoutReason;

    /**
     * 是否云端订单: 0-否 1-是
     */
    @DatabaseField(columnName = "is_cloud_order",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "是否云端订单: 0-否 1-是")
    private Integer isCloudOrder;

    /**
     * 是否逻辑删除
     */
    @DatabaseField(columnName = "is_del",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "是否逻辑删除")
    private Integer isDel;

    /**
     * 是否手动退款:0-否 1-是
     */
    @DatabaseField(columnName = "is_manual_refund",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "是否手动退款:0-否 1-是")
    private Integer isManualRefund;

    /**
     * 创建人
     */
    @DatabaseField(columnName = "create_by",
            canBeNull = false,
            width = 64,
            defaultValue = "",
            comment = "创建人")
    private String createBy;

    /**
     * 创建时间
     */
    @DatabaseField(columnName = "create_time",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "创建时间")
    private Long createTime;

    /**
     * 更新人
     */
    @DatabaseField(columnName = "update_by",
            canBeNull = false,
            width = 64,
            defaultValue = "",
            comment = "更新人")
    private String updateBy;

    /**
     * 更新时间
     */
    @DatabaseField(columnName = "update_time",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "更新时间")
    private Long updateTime;

}
