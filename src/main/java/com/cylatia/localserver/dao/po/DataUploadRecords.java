/*
 * Maps one row of the ORMLite table tbl_data_upload_records, which describes a piece of data for a
 * store and business date together with its upload status and any failure reason. Lombok generates
 * the accessors and constructors, and the DAO class is resolved through
 * LocalServerDaoClassSelector.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.DataUploadRecordsDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 数据上传记录表
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@DatabaseTable(tableName = "tbl_data_upload_records",daoClass = DataUploadRecordsDao.class,daoClassSelector = LocalServerDaoClassSelector.class, comment = "数据上传记录表")
public class DataUploadRecords implements Serializable {

    private static final long serialVersionUID = -86635794967159743L;

    @DatabaseField(columnName = "id", generatedId = true,comment = "id")
    private Long id;

    @DatabaseField(columnName = "org_id", comment = "店铺ID", width = 20, defaultValue = "0", canBeNull = false)
    private Long orgId;

    /**
     * Indexed as idx_business_date but not unique, so several upload records can share one date.
     */
    @DatabaseField(columnName = "business_date", comment = "营业日期", width = 20, defaultValue = "0", canBeNull = false , index = true, indexName = "idx_business_date")
    private Long businessDate;

    @DatabaseField(columnName = "data_type", comment = "数据类型:0-账单数据 ", width = 4, defaultValue = "0", canBeNull = false)
    private Integer dataType;

    @DatabaseField(columnName = "data_value", comment = "数据内容", width = 255, defaultValue = "", canBeNull = false)
    private String dataValue;

    /**
     * 上传状态:
     * 0：未上传
     * 5:上传中
     * 6:上传OSS成功
     * 7:上传OSS失败
     * 8:上传订单中心成功
     * 9:上传订单中心失败
     * 10:已上传
     * 11:上传失败，部分补传
     * 15:上传失败
     */
    @DatabaseField(columnName = "upload_status", comment = "上传状态 0：未上传 5:上传中 6:上传OSS成功 7:上传OSS失败 8:上传订单中心成功 9:上传订单中心失败 10:已上传 11:上传失败，部分补传 15:上传失败", width = 4, defaultValue = "0", canBeNull = false)
    private Integer uploadStatus;

    /**
     * Stored as LONG_STRING with no width, default or not-null setting, so unlike data_value it
     * may be null and is not held to 255 characters.
     */
    @DatabaseField(columnName = "fail_reason", comment = "失败原因",dataType = DataType.LONG_STRING)
    private String failReason;

    /**
     * The column comment gives 1 for a logically deleted record and 0 for an active one, with 0 as
     * the default.
     */
    @DatabaseField(columnName = "is_del", comment = "是否逻辑删除 1-删除 0-启用", width = 11, defaultValue = "0", canBeNull = false)
    private Integer isDel;

    @DatabaseField(columnName = "create_time", comment = "记录创建时间", width = 20, defaultValue = "0", canBeNull = false)
    private Long createTime;

    @DatabaseField(columnName = "update_time", comment = "记录修改时间", width = 20, defaultValue = "0", canBeNull = false)
    private Long updateTime;

    /**
     * Not null with default 0, so a record inserted without a task ID set reads back as task 0.
     */
    @DatabaseField(columnName = "task_id", comment = "任务ID", defaultValue = "0", canBeNull = false)
    private Long taskId;

}
