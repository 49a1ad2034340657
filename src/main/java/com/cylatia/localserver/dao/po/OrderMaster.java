/*
 * Maps one row of the order master table to a Java object through ORMLite, and names the DAO class
 * that ORMLite should build for it along with a selector class. Lombok generates the accessors,
 * toString, equals and hashCode over every instance field, so two objects compare equal only when
 * the id and revision match too. Most columns are NOT NULL with defaults. Money columns use
 * DECIMAL(16, 2), the service fee rate uses DECIMAL(10, 4), and quantities and weights use
 * DECIMAL(16, 3). Times are Long columns. The five LONG_STRING columns carry no NOT NULL flag.
 * Lookups by order number, bill number, external order number, creation time or work date can use
 * the declared indexes.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 订单主表 持久化对象
 *
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@DatabaseTable(tableName = "tbl_order_master", comment = "订单主表", daoClass = OrderMasterDao.class,
        daoClassSelector = LocalServerDaoClassSelector.class)
public class OrderMaster implements Serializable {
    /**
     * Fixed explicitly, so adding or removing fields does not change it on its own. Changing this
     * value makes older serialized instances fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 477463151535181995L;

    /**
     * 主键ID
     */
    @DatabaseField(columnName = "id", comment = "主键ID", generatedId = true)
    private Long id;

    /**
     * 集团ID
     */
    @DatabaseField(columnName = "group_id", width = 20, comment = "集团ID", defaultValue = "0", canBeNull = false)
    private Long groupId;

    /**
     * 集团名称
     */
    @DatabaseField(columnName = "group_name", width = 255, comment = "集团名称", defaultValue = "", canBeNull = false)
    private String groupName;

    /**
     * 组织ID
     */
    @DatabaseField(columnName = "org_id", width = 20, comment = "组织ID", defaultValue = "0", canBeNull = false)
    private Long orgId;

    /**
     * 组织名称
     */
    @DatabaseField(columnName = "org_name", width = 255, comment = "组织名称", defaultValue = "", canBeNull = false)
    private String orgName;

    /**
     * 组织编码
     */
    @DatabaseField(columnName = "org_code", width = 64, comment = "组织编码", defaultValue = "", canBeNull = false)
    private String orgCode;

    /**
     * 品牌ID
     */
    @DatabaseField(columnName = "brand_id", width = 20, comment = "品牌ID", defaultValue = "0", canBeNull = false)
    private Long brandId;

    /**
     * 品牌名称
     */
    @DatabaseField(columnName = "brand_name", width = 64, comment = "品牌名称", defaultValue = "", canBeNull = false)
    private String brandName;

    /**
     * 订单编号
     */
    @DatabaseField(columnName = "order_no", width = 64, comment = "订单编号", defaultValue = "",
            canBeNull = false, indexName = "idx_order_no", index = true)
    private String orderNo;

    /**
     * 账单编号
     */
    @DatabaseField(columnName = "bill_no", width = 64, comment = "账单编号", defaultValue = "", canBeNull = false,
            indexName = "idx_bill_no", index = true)
    private String billNo;

    /**
     * 制单人
     */
    @DatabaseField(columnName = "order_create_by", width = 64, comment = "制单人", defaultValue = "",
            canBeNull = false)
    private String orderCreateBy;

    /**
     * 制单时间
     */
    @DatabaseField(columnName = "order_create_time", width = 20, comment = "制单时间", defaultValue = "0",
            canBeNull = false, indexName = "idx_order_create_time", index = true)
    private Long orderCreateTime;

    /**
     * 用户ID
     */
    @DatabaseField(columnName = "user_id", width = 64, comment = "用户ID", defaultValue = "", canBeNull = false)
    private String userId;

    /**
     * 用户名称
     */
    @DatabaseField(columnName = "user_name", width = 64, comment = "用户名称", defaultValue = "", canBeNull = false)
    private String userName;

    /**
     * 用户手机号
     */
    @DatabaseField(columnName = "user_phone", width = 32, comment = "用户手机号", defaultValue = "", canBeNull = false)
    private String userPhone;

    /**
     * 订单来源 mt-美团 elm-淘宝闪购·餐饮（见字典表）
     */
    @DatabaseField(columnName = "order_source", width = 32, comment = "订单来源 mt-美团 elm-淘宝闪购·餐饮（见字典表）",
            defaultValue = "", canBeNull = false)
    private String orderSource;

    /**
     * 订单类型（见字典表）
     */
    @DatabaseField(columnName = "order_type", width = 11, comment = "订单类型（见字典表）", defaultValue = "0",
            canBeNull = false)
    private Integer orderType;

    /**
     * 订单标记：1-订单  2-退货单
     */
    @DatabaseField(columnName = "order_tags", width = 11, comment = "订单标记：1-订单  2-退货单", defaultValue = "0",
            canBeNull = false)
    private Integer orderTags;

    /**
     * 订单出入标识入：1，出：-1
     */
    @DatabaseField(columnName = "order_pass", width = 11, comment = "订单出入标识入：1，出：-1", defaultValue = "0",
            canBeNull = false)
    private Integer orderPass;

    /**
     * 业务类型  1-自提  2-外卖  3-堂食  4-外带（见字典表）
     */
    @DatabaseField(columnName = "business_type", width = 11,
            comment = "业务类型  1-自提  2-外卖  3-堂食  4-外带（见字典表）", defaultValue = "0", canBeNull = false)
    private Integer businessType;

    /**
     * 外部订单编号
     */
    @DatabaseField(columnName = "ext_order_no", width = 64, comment = "外部订单编号", defaultValue = "",
            canBeNull = false, indexName = "idx_ext_order_no", index = true)
    private String extOrderNo;

    /**
     * 外部订单id
     */
    @DatabaseField(columnName = "ext_order_id", width = 64, comment = "外部订单id", defaultValue = "",
            canBeNull = false)
    private String extOrderId;

    /**
     * 订单日期
     */
    @DatabaseField(columnName = "work_date", width = 20, comment = "订单日期", defaultValue = "0", canBeNull = false,
            indexName = "idx_work_date", index = true)
    private Long workDate;

    /**
     * 整单备注
     */
    @DatabaseField(columnName = "order_remark", width = 1024, comment = "整单备注", defaultValue = "", canBeNull = false)
    private String orderRemark;

    /**
     * 账单备注（转台、并台、联台、拆台、转菜的备注）
     */
    @DatabaseField(columnName = "remark", comment = "账单备注（转台、并台、联台、拆台、转菜的备注）",
            dataType = DataType.LONG_STRING)
    private String remark;

    /**
     * 订货人手机号
     */
    @DatabaseField(columnName = "order_mobile", width = 64, comment = "订货人手机号", defaultValue = "",
            canBeNull = false)
    private String orderMobile;

    /**
     * 订单金额
     */
    @DatabaseField(columnName = "order_total_amount", defaultValue = "0.00", comment = "订单金额",
            columnDefinition = "DECIMAL(16, 2) default 0.00 not " +
            "null", dataType = DataType.BIG_DECIMAL_NUMERIC)
    private BigDecimal orderTotalAmount;

    /**
     * 订单活动优惠金额
     */
    @DatabaseField(columnName = "order_discount_amount", defaultValue = "0.00", comment = "订单活动优惠金额",
            columnDefinition = "DECIMAL(16, 2) default " +
            "0.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC)
    private BigDecimal orderDiscountAmount;

    /**
     * 支付优惠
     */
    @DatabaseField(columnName = "pay_discount_amount", defaultValue = "0.00", comment = "支付优惠",
            columnDefinition = "DECIMAL(16, 2) default 0.00 " +
            "not null", dataType = DataType.BIG_DECIMAL_NUMERIC)
    private BigDecimal payDiscountAmount;

    /**
     * 实收金额
     */
    @DatabaseField(columnName = "actual_receipt_amount", defaultValue = "0.00", comment = "实收金额",
            columnDefinition = "DECIMAL(16, 2) default 0.00 not " +
            "null", dataType = DataType.BIG_DECIMAL_NUMERIC)
    private BigDecimal actualReceiptAmount;

    /**
     * 服务费值
     *
     * 特别说明，当按比率收取服务费时，此为服务费比率（一般是0到1之间的数据）
     */
    @DatabaseField(columnName = "service_fee", defaultValue = "0.0000",
            comment = "服务费值 特别说明，当按比率收取服务费时，此为服务费比率（一般是0到1之间的数据）",
            columnDefinition = "DECIMAL(10, 4) default 0.0000 not null", dataType = DataType.BIG_DECIMAL_NUMERIC)
    private BigDecimal serviceFee;

    /**
     * 服务费类型：0：无服务费 1：固定服务费 2：按人数收取 3 : 按菜品折前金额比率收取服务费
     */
    @DatabaseField(columnName = "service_fee_type", width = 4, comment = "服务费类型0：无服务费1：固定服务费 2：按人数收取 " +
            "3 : 按菜品折前金额比率收取服务费", defaultValue = "0", canBeNull = false)
    private Integer serviceFeeType;

    /**
     * 服务费
     */
    @DatabaseField(columnName = "service_amount", defaultValue = "0.00", comment = "服务费",
            columnDefinition = "DECIMAL(10, 2) default 0.00 not " +
            "null", dataType = DataType.BIG_DECIMAL_NUMERIC)
    private BigDecimal serviceAmount;

    /**
     * 是否修改服务费 1-是 0-否
     */
    @DatabaseField(columnName = "is_modify_service", width = 11, comment = "是否修改服务费 1-是 0-否",
            defaultValue = "0", canBeNull = false)
    private Integer isModifyService;

    /**
     * 服务费修改后金额
     */
    @DatabaseField(columnName = "modify_service_amount", defaultValue = "0.00", comment = "服务费修改后金额",
            columnDefinition = "DECIMAL(10, 2) default 0" +
            ".00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC)
    private BigDecimal modifyServiceAmount;

    /**
     * 服务费修改原因
     */
    @DatabaseField(columnName = "modify_service_reason", width = 100, comment = "服务费修改原因",
            defaultValue = "", canBeNull = false)
    private String modifyServiceReason;

    /**
     * 服务费修改时间
     */
    @DatabaseField(columnName = "modify_service_time", width = 20, comment = "服务费修改时间",
            defaultValue = "0", canBeNull = false)
    private Long modifyServiceTime;

    /**
     * 打包费
     */
    @DatabaseField(columnName = "packing_amount", defaultValue = "0.00", comment = "打包费",
            columnDefinition = "DECIMAL(16, 2) default 0.00 " +
            "not null", dataType = DataType.BIG_DECIMAL_NUMERIC)
    private BigDecimal packingAmount;

    /**
     * 积分金额
     */
    @DatabaseField(columnName = "point_amount", defaultValue = "0.00", comment = "积分金额",
            columnDefinition = "DECIMAL(16, 2) default 0.00 " +
            "not null", dataType = DataType.BIG_DECIMAL_NUMERIC)
    private BigDecimal pointAmount;

    /**
     * 菜品总数
     */
    @DatabaseField(columnName = "goods_total_qty", defaultValue = "0.000", comment = "菜品总数",
            columnDefinition = "DECIMAL(16, 3) default 0.000 " +
            "not null", dataType = DataType.BIG_DECIMAL_NUMERIC)
    private BigDecimal goodsTotalQty;

    /**
     * 菜品总件数
     */
    @DatabaseField(columnName = "goods_total_package", defaultValue = "0.000", comment = "菜品总件数",
            columnDefinition = "DECIMAL(16, 3) default 0.000" +
            " not null", dataType = DataType.BIG_DECIMAL_NUMERIC)
    private BigDecimal goodsTotalPackage;

    /**
     * 原订单编号
     */
    @DatabaseField(columnName = "original_order_no", width = 64, comment = "原订单编号", defaultValue = "",
            canBeNull = false)
    private String originalOrderNo;

    /**
     * 平台类型 1-餐道 （见字典表）
     */
    @DatabaseField(columnName = "platform_type", width = 11, comment = "平台类型 1-餐道 （见字典表）",
            defaultValue = "0", canBeNull = false)
    private Integer platformType;

    /**
     * 第三方平台订单ID
     */
    @DatabaseField(columnName = "platform_order_id", width = 64, comment = "第三方平台订单ID", defaultValue = "",
            canBeNull = false)
    private String platformOrderId;

    /**
     * 第三方平台订单号
     */
    @DatabaseField(columnName = "platform_order_no", width = 64, comment = "第三方平台订单号",
            defaultValue = "", canBeNull = false)
    private String platformOrderNo;

    /**
     * 客户端类型 1-winpos 2-安卓pos （见字典表）
     */
    @DatabaseField(columnName = "client_type", width = 11, comment = "客户端类型 1-winpos 2-安卓pos （见字典表）",
            defaultValue = "0", canBeNull = false)
    private Integer clientType;

    /**
     * 客户端IP（以支付订单的IP为准）
     */
    @DatabaseField(columnName = "client_ip", width = 64, comment = "客户端IP（以支付订单的IP为准）",
            defaultValue = "", canBeNull = false)
    private String clientIp;

    /**
     * 设备名称(POS编码)
     */
    @DatabaseField(columnName = "device_name", width = 128, comment = "设备名称(POS编码)", defaultValue = "",
            canBeNull = false)
    private String deviceName;

    /**
     * 业态类型:0、正餐 1、快餐
     */
    @DatabaseField(columnName = "biz_type", width = 11, comment = "业态类型：0、正餐 1、快餐",
            defaultValue = "0", canBeNull = false)
    private Integer bizType;

    /**
     * 收银员ID
     */
    @DatabaseField(columnName = "operator_id", width = 20, comment = "收银员ID", defaultValue = "0",
            canBeNull = false)
    private Long operatorId;

    /**
     * 收银员名称
     */
    @DatabaseField(columnName = "operator_name", width = 64, comment = "收银员名称", defaultValue = "",
            canBeNull = false)
    private String operatorName;

    /**
     * 开台员ID
     */
    @DatabaseField(columnName = "open_table_id", width = 20, comment = "开台员ID", defaultValue = "0",
            canBeNull = false)
    private Long openTableId;

    /**
     * 开台员名称
     */
    @DatabaseField(columnName = "open_table_name", width = 64, comment = "开台员名称", defaultValue = "",
            canBeNull = false)
    private String openTableName;

    /**
     * 服务员id,多个用引文逗号分隔
     */
    @DatabaseField(columnName = "waiter_ids", dataType = DataType.LONG_STRING, comment = "服务员id,多个用引文逗号分隔")
    private String waiterIds;

    /**
     * 服务员名称,多个用引文逗号分隔
     */
    @DatabaseField(columnName = "waiter_names", dataType = DataType.LONG_STRING, comment = "服务员名称," +
            "多个用引文逗号分隔")
    private String waiterNames;

    /**
     * 外卖订单打印状态
     */
    @DatabaseField(columnName = "takeout_print_status", width = 11, comment = "外卖订单打印状态",
            defaultValue = "0", canBeNull = false)
    private Integer takeoutPrintStatus;

    /**
     * 打印次数
     */
    @DatabaseField(columnName = "print_count", width = 11, comment = "打印次数", defaultValue = "0",
            canBeNull = false)
    private Integer printCount;

    /**
     * 班次
     */
    @DatabaseField(columnName = "classes", width = 64, comment = "班次", defaultValue = "", canBeNull = false)
    private String classes;

    /**
     * 总口数
     */
    @DatabaseField(columnName = "total_eat_number", defaultValue = "0.000", comment = "总口数",
            columnDefinition = "DECIMAL(16, 3) default 0.000 " +
            "not null", dataType = DataType.BIG_DECIMAL_NUMERIC)
    private BigDecimal totalEatNumber;

    /**
     * 总重量
     */
    @DatabaseField(columnName = "total_food_weight", defaultValue = "0.000", comment = "总重量",
            columnDefinition = "DECIMAL(16, 3) default 0.000 " +
            "not null", dataType = DataType.BIG_DECIMAL_NUMERIC)
    private BigDecimal totalFoodWeight;

    /**
     * 人均口数
     */
    @DatabaseField(columnName = "avg_eat_number", defaultValue = "0.000", comment = "人均口数",
            columnDefinition = "DECIMAL(16, 3) default 0.000 " +
            "not null", dataType = DataType.BIG_DECIMAL_NUMERIC)
    private BigDecimal avgEatNumber;

    /**
     * 人均重量
     */
    @DatabaseField(columnName = "avg_food_weight", defaultValue = "0.000", comment = "人均重量",
            columnDefinition = "DECIMAL(16, 3) default 0.000 " +
            "not null", dataType = DataType.BIG_DECIMAL_NUMERIC)
    private BigDecimal avgFoodWeight;

    /**
     * 是否已合并联台账单 0、否 1、是
     */
    @DatabaseField(columnName = "is_merge_union_table", width = 11,
            comment = "是否已合并联台账单 0、否 1、是", defaultValue = "0", canBeNull = false)
    private Integer isMergeUnionTable;

    /**
     * 联台账单号
     */
    @DatabaseField(columnName = "union_order_no", dataType = DataType.LONG_STRING, comment = "联台账单号")
    private String unionOrderNo;

    /**
     * 押金金额
     */
    @DatabaseField(columnName = "deposit_amount", defaultValue = "0.00", comment = "押金金额",
            columnDefinition = "DECIMAL(16, 2) default 0.00 " +
            "not null", dataType = DataType.BIG_DECIMAL_NUMERIC)
    private BigDecimal depositAmount;

    /**
     * 是否待确认订单
     */
    @DatabaseField(columnName = "wait_confirm_order", width = 11, comment = "是否待确认订单", defaultValue = "0",
            canBeNull = false)
    private Integer waitConfirmOrder;

    /**
     * 乐观锁
     */
    @DatabaseField(columnName = "revision", width = 11, comment = "乐观锁", defaultValue = "1", canBeNull = false)
    private Integer revision;

    /**
     * pos版本
     */
    @DatabaseField(columnName = "version", width = 64, comment = "pos版本", defaultValue = "", canBeNull = false)
    private String version;

    /**
     * 是否逻辑删除
     */
    @DatabaseField(columnName = "is_del", width = 11, comment = "是否逻辑删除", defaultValue = "0", canBeNull = false)
    private Integer isDel;

    /**
     * 是否测试订单
     */
    @DatabaseField(columnName = "is_test", width = 6, comment = "是否测试订单", defaultValue = "0", canBeNull = false)
    private Integer isTest;

    /**
     * 是否已上传 : 0-未上传 1-已上传 2-失败
     */
    @DatabaseField(columnName = "is_uploaded", width = 6, comment = "是否已上传 : 0-未上传 1-已上传 2-失败",
            defaultValue = "0", canBeNull = false)
    private Integer isUploaded;

    /**
     * 上传失败原因
     */
    @DatabaseField(columnName = "upload_fail_reason", dataType = DataType.LONG_STRING, comment = "上传失败原因")
    private String uploadFailReason;

    /**
     * 创建人
     */
    @DatabaseField(columnName = "create_by", width = 64, comment = "创建人", defaultValue = "", canBeNull = false)
    private String createBy;

    /**
     * 创建时间
     */
    @DatabaseField(columnName = "create_time", width = 20, comment = "创建时间", defaultValue = "0",
            canBeNull = false)
    private Long createTime;

    /**
     * 更新人
     */
    @DatabaseField(columnName = "update_by", width = 64, comment = "更新人", defaultValue = "", canBeNull = false)
    private String updateBy;

    /**
     * 更新时间
     */
    @DatabaseField(columnName = "update_time", width = 20, comment = "更新时间", defaultValue = "0",
            canBeNull = false)
    private Long updateTime;

    /**
     * 当前操作的菜品批次
     */
    @DatabaseField(columnName = "goods_batch_no", width = 10, comment = "当前操作的菜品批次", defaultValue = "0",
            canBeNull = false)
    private Integer goodsBatchNo;

}
