/*
 * Maps one row of the tbl_order_pay table to a Java object through ORMLite, which persists each
 * field under the column name, type and constraints in its DatabaseField annotation, while
 * Lombok's Data generates the accessors, equals, hashCode and toString. Nearly every column is
 * declared not null with a schema default, so newly created tables fill omitted values with 0,
 * 0.00 or an empty string. The LONG_STRING columns for coupon info, coupon codes and request
 * headers set neither of those, so they may hold null. Money-like amounts use BigDecimal with an
 * explicit DECIMAL(16, 2) column definition, which keeps two decimal places. The rate uses
 * DECIMAL(12, 4), which keeps four. The table declares indexes on order_no and bill_no, and the
 * database generates id on insert. ORMLite builds DAOs for this table as OrderPayDao, with
 * LocalServerDaoClassSelector passed as the class selector.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrderPayDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 订单支付表
 */
@DatabaseTable(tableName = "tbl_order_pay", daoClass = OrderPayDao.class, daoClassSelector = LocalServerDaoClassSelector.class, comment = "订单支付表")
@Data
public class OrderPay implements Serializable {
    /**
     * Java serialization compares this fixed value when reading an instance back, so adding or
     * removing fields while it stays the same still lets older serialized objects load. Changing
     * the number makes every previously serialized instance fail with InvalidClassException on
     * deserialization.
     */
    private static final long serialVersionUID = 661583425631302283L;

    /**
     *  主键ID
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "主键ID")
    private Long id;

    /**
     *  支付记录ID
     */
    @DatabaseField(columnName = "pay_id", canBeNull = false, defaultValue = "0", width = 20, comment = "支付记录ID")
    private Long payId;

    /**
     *  集团编号
     */
    @DatabaseField(columnName = "group_id", canBeNull = false, defaultValue = "0", width = 20, comment = "集团编号")
    private Long groupId;

    /**
     *  集团名称
     */
    @DatabaseField(columnName = "group_name", canBeNull = false, defaultValue = "", width = 255, comment = "集团名称")
    private String groupName;

    /**
     *  组织ID
     */
    @DatabaseField(columnName = "org_id", canBeNull = false, defaultValue = "0", width = 20, comment = "组织ID")
    private Long orgId;

    /**
     *  组织名称
     */
    @DatabaseField(columnName = "org_name", canBeNull = false, defaultValue = "", width = 255, comment = "组织名称")
    private String orgName;

    /**
     *  订单编号
     */
    @DatabaseField(columnName = "order_no", canBeNull = false, defaultValue = "", width = 64, index = true, indexName = "idx_order_no", comment = "订单编号")
    private String orderNo;

    /**
     *  账单编号
     */
    @DatabaseField(columnName = "bill_no", canBeNull = false, defaultValue = "", width = 64, index = true, indexName = "idx_bill_no", comment = "账单编号")
    private String billNo;

    /**
     *  支付序号
     */
    @DatabaseField(columnName = "pay_index", canBeNull = false, defaultValue = "1", width = 11, comment = "支付序号")
    private Integer payIndex;

    /**
     *  收银班次
     */
    @DatabaseField(columnName = "classes", canBeNull = false, defaultValue = "", width = 64, comment = "收银班次")
    private String classes;

    /**
     *  交易类型：
     *  1-支付
     *  2-退款
     */
    @DatabaseField(columnName = "type", canBeNull = false, defaultValue = "0", width = 11, comment = "交易类型： 1-支付 2-退款")
    private Integer type;

    /**
     *  出入标识
     *  1-入
     * -1-出
     */
    @DatabaseField(columnName = "order_pass", canBeNull = false, defaultValue = "0", width = 11, comment = "出入标识 1-入 -1-出")
    private Integer orderPass;

    /**
     *  支付流水号
     */
    @DatabaseField(columnName = "pay_business_no", canBeNull = false, defaultValue = "", width = 64, comment = "支付流水号")
    private String payBusinessNo;

    /**
     *  支付订单号
     */
    @DatabaseField(columnName = "pay_order_no", canBeNull = false, defaultValue = "", width = 64, comment = "支付订单号")
    private String payOrderNo;

    /**
     *  支付状态
     *  1-支付成功
     *  2-支付中
     *  3-支付失败
     */
    @DatabaseField(columnName = "pay_status", canBeNull = false, defaultValue = "0", width = 11, comment = "支付状态 1-支付成功 2-支付中 3-支付失败")
    private Integer payStatus;

    /**
     *  支付退款单号
     */
    @DatabaseField(columnName = "refund_pay_order_no", canBeNull = false, defaultValue = "", width = 64, comment = "支付退款单号")
    private String refundPayOrderNo;

    /**
     *  退款关联支付ID
     */
    @DatabaseField(columnName = "relation_pay_order_id", canBeNull = false, defaultValue = "", width = 64, comment = "退款关联支付ID")
    private String relationPayOrderId;

    /**
     *  支付通道号
     */
    @DatabaseField(columnName = "pay_success_channel_trans_no", canBeNull = false, defaultValue = "", width = 64, comment = "支付通道号")
    private String paySuccessChannelTransNo;

    /**
     *  支付金额
     */
    @DatabaseField(columnName = "pay_amount", dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition = "DECIMAL(16, 2) default 0.00 not null", defaultValue = "0.00", comment = "支付金额")
    private BigDecimal payAmount;

    /**
     *  积分值
     */
    @DatabaseField(columnName = "point", dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition = "DECIMAL(16, 2) default 0.00 not null", defaultValue = "0.00", comment = "积分值")
    private BigDecimal point;

    /**
     *  支付费率
     */
    @DatabaseField(columnName = "pay_subject_rate", dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition = "DECIMAL(12, 4) default 0.0000 not null", defaultValue = "0.0000", comment = "支付费率")
    private BigDecimal paySubjectRate;

    /**
     *  手续费
     */
    @DatabaseField(columnName = "rate_amount", dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition = "DECIMAL(16, 2) default 0.00 not null", defaultValue = "0.00", comment = "手续费")
    private BigDecimal rateAmount;

    /**
     *  可开票金额
     */
    @DatabaseField(columnName = "invoice_amount", dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition = "DECIMAL(16, 2) default 0.00 not null", defaultValue = "0.00", comment = "可开票金额")
    private BigDecimal invoiceAmount;

    /**
     *  支付科目分组名称
     */
    @DatabaseField(columnName = "pay_subject_group_name", canBeNull = false, defaultValue = "", width = 255, comment = "支付科目分组名称")
    private String paySubjectGroupName;

    /**
     *  支付科目分组编码
     */
    @DatabaseField(columnName = "pay_subject_group_code", canBeNull = false, defaultValue = "", width = 64, comment = "支付科目分组编码")
    private String paySubjectGroupCode;

    /**
     *  支付科目编码
     */
    @DatabaseField(columnName = "pay_subject_code", canBeNull = false, defaultValue = "", width = 64, comment = "支付科目编码")
    private String paySubjectCode;

    /**
     *  支付科目名称
     */
    @DatabaseField(columnName = "pay_subject_name", canBeNull = false, defaultValue = "", width = 64, comment = "支付科目名称")
    private String paySubjectName;

    /**
     *  支付介质
     *  1:扫码
     *  2 刷卡
     *  3 扫脸
     */
    @DatabaseField(columnName = "pay_media", canBeNull = false, defaultValue = "0", width = 11, comment = "支付介质 1:扫码 2 刷卡 3 扫脸")
    private Integer payMedia;

    /**
     *  支付扩展字段（记录各大平台支付信息）
     */
    @DatabaseField(columnName = "pay_extend", canBeNull = false, defaultValue = "", width = 2048, comment = "支付扩展字段（记录各大平台支付信息）")
    private String payExtend;

    /**
     *  系统优惠券核销信息
     */
    @DatabaseField(columnName = "coupon_info", dataType = DataType.LONG_STRING, comment = "系统优惠券核销信息")
    private String couponInfo;

    /**
     *  活动类型
     */
    @DatabaseField(columnName = "promotion_type", canBeNull = false, defaultValue = "0", width = 11, comment = "活动类型")
    private Integer promotionType;

    /**
     *  活动ID
     */
    @DatabaseField(columnName = "promotion_id", canBeNull = false, defaultValue = "0", width = 20, comment = "活动ID")
    private Long promotionId;

    /**
     *  活动名称
     */
    @DatabaseField(columnName = "promotion_name", canBeNull = false, defaultValue = "", width = 255, comment = "活动名称")
    private String promotionName;

    /**
     *  是否加入实收 1-是 0-否
     */
    @DatabaseField(columnName = "is_join_received", canBeNull = false, defaultValue = "0", width = 11, comment = "是否加入实收 1-是 0-否")
    private Integer isJoinReceived;

    /**
     *  是否参与积分计算 1-是 0-否
     */
    @DatabaseField(columnName = "is_include_score", canBeNull = false, defaultValue = "0", width = 11, comment = "是否参与积分计算 1-是 0-否")
    private Integer isIncludeScore;

    /**
     *  是否支持开发票  1：支持 0：不支持
     */
    @DatabaseField(columnName = "is_billing", canBeNull = false, defaultValue = "0", width = 11, comment = "是否支持开发票  1：支持 0：不支持  ")
    private Integer isBilling;

    /**
     *  会员渠道号 1-收钱吧 2-企迈
     */
    @DatabaseField(columnName = "crm_channel_id", canBeNull = false, defaultValue = "0", width = 11, comment = "会员渠道号 1-收钱吧 2-企迈 ")
    private Integer crmChannelId;

    /**
     *  优惠卷码
     */
    @DatabaseField(columnName = "coupon_codes", dataType = DataType.LONG_STRING, comment = "优惠卷码")
    private String couponCodes;

    /**
     *  会员券核销方式
     *  0-营销
     *  1-支付
     */
    @DatabaseField(columnName = "coupon_verify_way", canBeNull = false, defaultValue = "0", width = 11, comment = "会员券核销方式 0-营销 1-支付 ")
    private Integer couponVerifyWay;

    /**
     *  券支付面值金额
     */
    @DatabaseField(columnName = "debit_amount_gift_total", dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition = "DECIMAL(16, 2) default 0.00 not null", defaultValue = "0.00", comment = "券支付面值金额")
    private BigDecimal debitAmountGiftTotal;

    /**
     *  使用代金券的张数
     */
    @DatabaseField(columnName = "gift_item_count", canBeNull = false, defaultValue = "0", width = 11, comment = "使用代金券的张数")
    private Integer giftItemCount;

    /**
     *  超收金额
     */
    @DatabaseField(columnName = "over_amount", dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition = "DECIMAL(16, 2) default 0.00 not null", defaultValue = "0.00", comment = "超收金额")
    private BigDecimal overAmount;

    /**
     *  平台补贴
     */
    @DatabaseField(columnName = "platform_subsidy", dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition = "DECIMAL(16, 2) default 0.00 not null", defaultValue = "0.00", comment = "平台补贴")
    private BigDecimal platformSubsidy;

    /**
     *  商家补贴
     */
    @DatabaseField(columnName = "commercial_subsidy", dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition = "DECIMAL(16, 2) default 0.00 not null", defaultValue = "0.00", comment = "商家补贴")
    private BigDecimal commercialSubsidy;

    /**
     *  实收金额
     */
    @DatabaseField(columnName = "actual_receipt_amount", dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition = "DECIMAL(16, 2) default 0.00 not null", defaultValue = "0.00", comment = "实收金额")
    private BigDecimal actualReceiptAmount;

    /**
     *  支付优惠金额
     */
    @DatabaseField(columnName = "pay_discount_amount", dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition = "DECIMAL(16, 2) default 0.00 not null", defaultValue = "0.00", comment = "支付优惠金额")
    private BigDecimal payDiscountAmount;

    /**
     *  会员ID
     */
    @DatabaseField(columnName = "customer_id", canBeNull = false, defaultValue = "", width = 64, comment = "会员ID")
    private String customerId;

    /**
     *  会员卡id
     */
    @DatabaseField(columnName = "member_card_id", canBeNull = false, defaultValue = "", width = 64, comment = "会员卡id")
    private String memberCardId;

    /**
     *  会员卡号
     */
    @DatabaseField(columnName = "member_card_no", canBeNull = false, defaultValue = "", width = 64, comment = "会员卡号")
    private String memberCardNo;

    /**
     *  平台 0：未知，1：哗啦啦
     */
    @DatabaseField(columnName = "trd_platform", canBeNull = false, defaultValue = "0", width = 11, comment = "平台 0：未知，1：哗啦啦")
    private Integer trdPlatform;

    /**
     *  活动明细（主要针对外卖订单）
     */
    @DatabaseField(columnName = "promotion_detail", canBeNull = false, defaultValue = "", width = 2048, comment = "活动明细（主要针对外卖订单）")
    private String promotionDetail;

    /**
     *  收银员id
     */
    @DatabaseField(columnName = "cashier_id", canBeNull = false, defaultValue = "0", width = 64, comment = "收银员id")
    private Long cashierId;

    /**
     *  收银员名称
     */
    @DatabaseField(columnName = "cashier_name", canBeNull = false, defaultValue = "", width = 64, comment = "收银员名称")
    private String cashierName;

    /**
     *  营业日期
     */
    @DatabaseField(columnName = "work_date", canBeNull = false, defaultValue = "0", width = 20, comment = "营业日期")
    private Long workDate;

    /**
     *  备注
     */
    @DatabaseField(columnName = "pay_remark", canBeNull = false, defaultValue = "", width = 255, comment = "备注")
    private String payRemark;

    /**
     *  挂帐编号
     */
    @DatabaseField(columnName = "on_account_code", canBeNull = false, defaultValue = "", width = 64, comment = "挂帐编号")
    private String onAccountCode;

    /**
     *  原订单号
     */
    @DatabaseField(columnName = "original_order_no", canBeNull = false, defaultValue = "", width = 64, comment = "原订单号")
    private String originalOrderNo;

    /**
     *  支付时原订单号
     */
    @DatabaseField(columnName = "pay_original_order_no", canBeNull = false, defaultValue = "", width = 64, comment = "支付时原订单号")
    private String payOriginalOrderNo;

    /**
     *  请求头信息
     */
    @DatabaseField(columnName = "req_header", dataType = DataType.LONG_STRING, comment = "请求头信息")
    private String reqHeader;

    /**
     *  顺序号
     */
    @DatabaseField(columnName = "seq_no", canBeNull = false, defaultValue = "0", width = 11, comment = "顺序号")
    private Integer seqNo;

    /**
     *  是否逻辑删除
     */
    @DatabaseField(columnName = "is_del", canBeNull = false, defaultValue = "0", width = 11, comment = "是否逻辑删除")
    private Integer isDel;

    /**
     *  创建人
     */
    @DatabaseField(columnName = "create_by", canBeNull = false, defaultValue = "", width = 64, comment = "创建人")
    private String createBy;

    /**
     *  创建时间
     */
    @DatabaseField(columnName = "create_time", canBeNull = false, defaultValue = "0", width = 20, comment = "创建时间")
    private Long createTime;

    /**
     *  更新人
     */
    @DatabaseField(columnName = "update_by", canBeNull = false, defaultValue = "", width = 64, comment = "更新人")
    private String updateBy;

    /**
     *  更新时间
     */
    @DatabaseField(columnName = "update_time", canBeNull = false, defaultValue = "0", width = 20, comment = "更新时间")
    private Long updateTime;

    /**
     *  菜品当前最大批次号
     */
    @DatabaseField(columnName = "goods_batch_no", canBeNull = false, defaultValue = "0", width = 10, comment = "菜品当前最大批次号")
    private Integer goodsBatchNo;
}
