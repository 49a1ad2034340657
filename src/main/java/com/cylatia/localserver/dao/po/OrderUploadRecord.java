/*
 * Maps one row of the order upload table to a Java object through ORMLite, with Lombok's @Data
 * generating the getters, setters, equals, hashCode and toString. Operations on the table go
 * through OrderUploadRecordDao, which the annotation names and LocalServerDaoClassSelector picks.
 * Every column but the id and the upload duration is declared non-null with a default, and the id
 * is generated by the database. The class holds no logic of its own; callers fill the fields,
 * either through setters or through the all-arguments constructor, and then hand the object to the
 * DAO.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrderUploadRecordDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 订单上传记录表
 * @TableName tbl_order_upload_record
 */
@Data
@DatabaseTable(tableName = "tbl_order_upload_record", daoClass = OrderUploadRecordDao.class,
        daoClassSelector = LocalServerDaoClassSelector.class, comment = "订单上传记录表")
public class OrderUploadRecord implements Serializable {
    /**
     * Fixed so that serialized instances still read back after fields are added; changing it makes
     * earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -39090566143278686L;

    /**
     * 主键ID
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "主键ID")
    private Long id;

    /**
     * 集团ID
     */
    @DatabaseField(columnName = "group_id", canBeNull = false, defaultValue = "0", comment = "集团ID")
    private Long groupId;

    /**
     * 集团名称
     */
    @DatabaseField(columnName = "group_name", canBeNull = false, defaultValue = "", width = 64, comment = "集团名称")
    private String groupName;

    /**
     * 组织ID
     */
    @DatabaseField(columnName = "org_id", canBeNull = false, defaultValue = "0", comment = "组织ID")
    private Long orgId;

    /**
     * 组织名称
     */
    @DatabaseField(columnName = "org_name", canBeNull = false, defaultValue = "", width = 64, comment = "组织名称")
    private String orgName;

    /**
     * pos机号
     */
    @DatabaseField(columnName = "device_name", canBeNull = false, defaultValue = "", width = 64, comment = "pos机号")
    private String deviceName;

    /**
     * 订单编号
     */
    @DatabaseField(columnName = "order_no", canBeNull = false, defaultValue = "", width = 64, comment = "订单编号")
    private String orderNo;

    /**
     * 客户端类型 1 winpos 2 安卓pos
     */
    @DatabaseField(columnName = "client_type", canBeNull = false, defaultValue = "0", comment = "客户端类型 1 winpos 2 安卓pos")
    private Integer clientType;

    /**
     * 营业日期
     */
    @DatabaseField(columnName = "work_date", canBeNull = false, defaultValue = "0", width = 20, comment = "营业日期", index = true)
    private Long workDate;

    /**
     * 结账时间  yyyyMMddhhmmsszzz 如 20250709105629709 毫秒3位
     */
    @DatabaseField(columnName = "checkout_time", canBeNull = false, defaultValue = "0", comment = "结账时间  yyyyMMddhhmmsszzz 如 20250709105629709 毫秒3位")
    private Long checkoutTime;

    /**
     * 上传开始时间
     */
    @DatabaseField(columnName = "upload_start_time", canBeNull = false, defaultValue = "0", comment = "上传开始时间")
    private Long uploadStartTime;

    /**
     * 上传完成时间
     */
    @DatabaseField(columnName = "upload_complete_time", canBeNull = false, defaultValue = "0", comment = "上传完成时间")
    private Long uploadCompleteTime;

    /**
     * 上传耗时（单位秒）
     */
    @DatabaseField(columnName = "upload_take_time",  defaultValue = "0.000", comment = "上传耗时（单位秒）",
            dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition = "DECIMAL(10, 3) default 0.000 not null")
    private BigDecimal uploadTakeTime;

    /**
     * 本次上传状态:0-开始上传 1-成功 2-失败
     */
    @DatabaseField(columnName = "upload_status", canBeNull = false, defaultValue = "0", comment = "本次上传状态:0-开始上传 1-成功 2-失败")
    private Integer uploadStatus;

    /**
     * 上传失败原因
     */
    @DatabaseField(columnName = "upload_fail_reason", canBeNull = false, defaultValue = "", width = 64, comment = "上传失败原因")
    private String uploadFailReason;

    /**
     * pos版本号
     */
    @DatabaseField(columnName = "pos_vision", canBeNull = false, defaultValue = "", width = 20, comment = "pos版本号")
    private String posVision;

    /**
     * 当前上传次数
     */
    @DatabaseField(columnName = "upload_num", canBeNull = false, defaultValue = "0", comment = "当前上传次数")
    private Integer uploadNum;

    /**
     * 乐观锁
     */
    @DatabaseField(columnName = "revision", canBeNull = false, defaultValue = "0", comment = "乐观锁")
    private Integer revision;

    /**
     * 是否逻辑删除
     */
    @DatabaseField(columnName = "is_del", canBeNull = false, defaultValue = "0", comment = "是否逻辑删除")
    private Integer isDel;

    /**
     * 创建人
     */
    @DatabaseField(columnName = "create_by", canBeNull = false, defaultValue = "", width = 64, comment = "创建人")
    private String createBy;

    /**
     * 创建时间
     */
    @DatabaseField(columnName = "create_time", canBeNull = false, defaultValue = "0", comment = "创建时间")
    private Long createTime;

    /**
     * 更新人
     */
    @DatabaseField(columnName = "update_by", canBeNull = false, defaultValue = "", width = 64, comment = "更新人")
    private String updateBy;

    /**
     * 更新时间
     */
    @DatabaseField(columnName = "update_time", canBeNull = false, defaultValue = "0", comment = "更新时间")
    private Long updateTime;

    /**
     * 无参构造
     */
    public OrderUploadRecord() {
    }

    /**
     * 全参构造
     */
    public OrderUploadRecord(Long id, Long groupId, String groupName, Long orgId, String orgName, String deviceName, String orderNo, Integer clientType, Long workDate, Long checkoutTime, Long uploadStartTime, Long uploadCompleteTime, BigDecimal uploadTakeTime, Integer uploadStatus, String uploadFailReason, String posVision, Integer uploadNum, Integer revision, Integer isDel, String createBy, Long createTime, String updateBy, Long updateTime) {
        // Every argument is stored exactly as passed, with no null checks or defaults in Java, so
        // a null argument leaves a null field even though the matching column is declared
        // non-null.
        this.id = id;
        this.groupId = groupId;
        this.groupName = groupName;
        this.orgId = orgId;
        this.orgName = orgName;
        this.deviceName = deviceName;
        this.orderNo = orderNo;
        this.clientType = clientType;
        // work_date is the only indexed column besides the generated key, so filtering by business
        // date is the lookup the schema supports directly.
        this.workDate = workDate;
        // A 17-digit value such as the one in the field comment exceeds Integer's range but fits
        // in Long, which allows up to 19 digits.
        this.checkoutTime = checkoutTime;
        this.uploadStartTime = uploadStartTime;
        this.uploadCompleteTime = uploadCompleteTime;
        // The column is created as DECIMAL(10, 3), so it holds at most seven digits before the
        // point and three after it, for example 12.345 seconds.
        this.uploadTakeTime = uploadTakeTime;
        // The status codes are only documented in the column comment; no enum or check in this
        // class limits the value to 0, 1 or 2.
        this.uploadStatus = uploadStatus;
        // The column is 64 characters wide, so a longer failure message must be cut down by the
        // caller before it is saved.
        this.uploadFailReason = uploadFailReason;
        this.posVision = posVision;
        this.uploadNum = uploadNum;
        // This is a plain column without ORMLite's version attribute, so any optimistic-lock
        // comparison or increment is left to the code that writes the row.
        this.revision = revision;
        // Deletion is logical through this flag, which defaults to 0, so queries that should hide
        // deleted rows must filter on is_del themselves.
        this.isDel = isDel;
        this.createBy = createBy;
        this.createTime = createTime;
        this.updateBy = updateBy;
        this.updateTime = updateTime;
    }
}
