/*
 * Maps one row of tbl_fail_task_records through ORMLite annotations and records one failed task. A
 * row holds the store and business date the task belongs to, a numeric task type (1 to 4, per the
 * column comment), the URL and parameter string of the task, and the failure reason. Business date
 * and task type are indexed, so queries that filter on them can use the index. The failure reason
 * is a LONG_STRING, while the URL and parameter columns are declared 512 and 2048 wide. Lombok
 * supplies accessors, equals, hashCode and both constructors, and ORMLite uses the no-argument one
 * to build rows. DAO creation goes through LocalServerDaoClassSelector with FailTaskRecordsDao.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.FailTaskRecordsDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 *      失败任务记录表
 *
 */
@Data
@DatabaseTable(tableName = "tbl_fail_task_records", comment = "失败任务记录表",daoClassSelector = LocalServerDaoClassSelector.class,daoClass = FailTaskRecordsDao.class)
@AllArgsConstructor
@NoArgsConstructor
public class FailTaskRecords implements Serializable {
    /**
     * A fixed serial version keeps serialized FailTaskRecords compatible across recompiles.
     * Changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 128390207026355685L;

    /**
     * id
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "id")
    private Long id;

    /**
     * 店铺ID
     */
    @DatabaseField(canBeNull = false, columnName = "org_id", width = 20, defaultValue = "0", comment = "店铺ID")
    private Long orgId;

    /**
     * 营业日期
     */
    @DatabaseField(canBeNull = false, columnName = "business_date", index = true, indexName = "idx_business_date", width = 20, defaultValue = "0", comment = "营业日期")
    private Long businessDate;

    /**
     * 任务类型:1-清台  2-换台  3-通知小程序订单处理结果 4-通知小程序结账完成
     */
    @DatabaseField(canBeNull = false, columnName = "task_type", index = true, indexName = "idx_task_type", width = 11, defaultValue = "0", comment = "任务类型:1-清台  2-换台  3-通知小程序订单处理结果 4-通知小程序结账完成 ")
    private Integer taskType;

    /**
     * 执行任务的url
     */
    @DatabaseField(canBeNull = false, columnName = "task_url", width = 512, defaultValue = "", comment = "执行任务的url")
    private String taskUrl;

    /**
     * 执行任务参数
     */
    @DatabaseField(canBeNull = false, columnName = "task_params", width = 2048, defaultValue = "", comment = "执行任务参数")
    private String taskParams;

    /**
     * 失败原因
     */
    @DatabaseField(columnName = "fail_reason", dataType = DataType.LONG_STRING, comment = "失败原因")
    private String failReason;

    /**
     * 是否逻辑删除 1-删除 0-启用
     */
    @DatabaseField(canBeNull = false, columnName = "is_del", width = 11, defaultValue = "0", comment = "是否逻辑删除 1-删除 0-启用")
    private Integer isDel;

    /**
     * 记录创建时间
     */
    @DatabaseField(canBeNull = false, columnName = "create_time", width = 20, defaultValue = "0", comment = "记录创建时间")
    private Long createTime;

    /**
     * 记录修改时间
     */
    @DatabaseField(canBeNull = false, columnName = "update_time", width = 20, defaultValue = "0", comment = "记录修改时间")
    private Long updateTime;

}
