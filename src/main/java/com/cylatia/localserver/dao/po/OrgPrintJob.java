/*
 * Maps one row of the tbl_org_print_job table for ORMLite, with Lombok generating accessors,
 * equals, hashCode, toString and both a no-argument and an all-field constructor. The table
 * annotation passes DAO creation through LocalServerDaoClassSelector with OrgPrintJobDao as the
 * named DAO class, so persistence for this entity goes through that DAO. Most columns are declared
 * non-null with a database default of 0 or an empty string. The class is Serializable, but its two
 * transient fields are dropped by Java serialization.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrgPrintJobDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * The all-field constructor takes its arguments in field declaration order, so adding, removing or
 * reordering a field changes its signature for every caller.
 */
@DatabaseTable(daoClass = OrgPrintJobDao.class, daoClassSelector = LocalServerDaoClassSelector.class, tableName = "tbl_org_print_job", comment = "打印任务表")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class OrgPrintJob implements Serializable {

    /**
     * Changing this value makes instances serialized before the change fail to deserialize, even
     * when the fields still match.
     */
    private static final long serialVersionUID = 826864623335304636L;

    /**
     * The database assigns this key on insert, so a freshly built instance carries null here until
     * its row is created.
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "主键自增id")
    private Long id;

    @DatabaseField(columnName = "job_id", indexName = "idx_job_id", width = 20, canBeNull = false, defaultValue = "0",
            comment = "业务标识", index = true)
    private Long jobId;

    @DatabaseField(columnName = "org_id", indexName = "idx_org_id", width = 20, canBeNull = false, defaultValue = "0",
            comment = "组织ID", index = true)
    private Long orgId;

    @DatabaseField(columnName = "order_key", indexName = "idx_order_key", width = 50, canBeNull = false,
            defaultValue = "", comment = "订单唯一标识KEY", index = true)
    private String orderKey;

    @DatabaseField(columnName = "bill_no", indexName = "idx_bill_no", width = 50, canBeNull = false,
            defaultValue = "", comment = "账单号", index = true)
    private String billNo;

    @DatabaseField(columnName = "table_name", indexName = "idx_table_name", width = 50, canBeNull = false,
            defaultValue = "", comment = "桌台名称", index = true)
    private String tableName;

    @DatabaseField(columnName = "ticket_size", indexName = "idx_ticket_size", width = 20, canBeNull = false, defaultValue = "0",
            comment = "纸张大小", index = true)
    private Long ticketSize;

    @DatabaseField(columnName = "ticket_type", indexName = "idx_ticket_type", width = 11, canBeNull = false, defaultValue = "0",
            comment = "单据类型", index = true)
    private Integer ticketType;

    @DatabaseField(columnName = "ticket_type_name", width = 50, canBeNull = false, defaultValue = "",
            comment = "单据类型")
    private String ticketTypeName;

    /**
     * Being transient, this field is skipped by Java serialization and left out of the Lombok
     * equals and hashCode, though it still carries a column mapping and still appears in toString.
     */
    @DatabaseField(columnName = "print_task_id", width = 11, canBeNull = false, defaultValue = "0",
            comment = "关联的打印任务id")
    private transient Long printTaskId;

    @DatabaseField(columnName = "data_type", width = 11, canBeNull = false, defaultValue = "1",
            comment = "打印方式 1: json 2.html")
    private Integer dataType;

    @DatabaseField(columnName = "print_id", indexName = "idx_print_id", canBeNull = false, defaultValue = "0",
            comment = "打印机的ID", index = true)
    private Long printId;

    @DatabaseField(columnName = "printer_ip", width = 64, canBeNull = false, defaultValue = "",
            comment = "打印机的IP")
    private String printerIp;

    @DatabaseField(columnName = "printer_name", width = 64, canBeNull = false, defaultValue = "",
            comment = "打印机的名称")
    private String printerName;

    /**
     * Transient like printTaskId, with the same effect on serialization and equality; LONG_STRING
     * maps it to a large text column type instead of a sized varchar.
     */
    @DatabaseField(columnName = "print_data", dataType = DataType.LONG_STRING, comment = "打印机的主备信息,json格式存储")
    private transient String printerData;

    /**
     * LONG_STRING is declared here alongside a width, and the column holds the request parameters
     * as text.
     */
    @DatabaseField(columnName = "print_params", width = 1024, dataType = DataType.LONG_STRING, comment = "打印的请求参数")
    private String printParams;

    @DatabaseField(columnName = "ticket_params_class", dataType = DataType.STRING, comment = "打印参数类名")
    private String ticketParamsClass;

    @DatabaseField(columnName = "print_status", indexName = "idx_print_status", width = 11, canBeNull = false, defaultValue = "0",
            comment = "打印状态：0-未打印 1-已打印", index = true)
    private Integer printStatus;

    @DatabaseField(columnName = "job_status", indexName = "idx_job_status", width = 11, canBeNull = false,
            defaultValue = "0", comment = " job状态：-1: 打印失败 0：初始化 1：通知成功 2：打印服务查询成功 3:打印成功",
            index = true)
    private Integer jobStatus;

    /**
     * Unlike most columns here, neither this column nor print_type sets canBeNull, so both can
     * hold NULL even though they declare defaults of 2 and 1.
     */
    @DatabaseField(columnName = "print_port_type", comment = "打印机的端口类型 1:串口，2：网口，3：USB，4：驱动", index = true,
            indexName = "idx_port_type", defaultValue = "2")
    private Integer printPortType;

    @DatabaseField(columnName = "print_type", comment = "打印机类型 1:小票打印机，2:标签打印机", index = true,
            indexName = "idx_print_type", defaultValue = "1")
    private Integer printType;

    @DatabaseField(canBeNull = false, columnName = "driver_name", width = 255, defaultValue = "", comment = "驱动名称")
    private String driverName;

    @DatabaseField(columnName = "fail_reason", dataType = DataType.LONG_STRING, comment = "异常原因")
    private String failReason;

    /**
     * Non-null and defaulting to 0, but not indexed, so filtering jobs by client type scans the
     * table.
     */
    @DatabaseField(columnName = "client_type", canBeNull = false, defaultValue = "0", comment = "请求的客户端类型")
    private Integer clientType;

    /**
     * Indexed but, unlike the other string columns, not declared non-null, so it may be NULL as
     * well as empty.
     */
    @DatabaseField(columnName = "identify_code", indexName = "idx_identify_code", width = 255, defaultValue = "",
            comment = "USB设备标识码", index = true)
    private String identifyCode;

    @DatabaseField(canBeNull = false, columnName = "device_name", width = 255, defaultValue = "", comment = "设备名称")
    private String deviceName;

    @DatabaseField(canBeNull = false, columnName = "req_header", width = 512, defaultValue = "", comment = "请求头信息")
    private String reqHeader;


    /**
     * Flagged rows stay in the table; any query meant to hide deleted jobs has to filter on this
     * column itself.
     */
    @DatabaseField(canBeNull = false, columnName = "is_del", width = 11, defaultValue = "0", comment = "是否逻辑删除")
    private Integer isDel;

    @DatabaseField(canBeNull = false, columnName = "create_by", width = 64, defaultValue = "", comment = "创建人")
    private String createBy;

    /**
     * Only the creation time is indexed, so time-range queries should use this column rather than
     * update_time; both are plain Long values with default 0.
     */
    @DatabaseField(canBeNull = false, columnName = "create_time", indexName = "idx_create_time", width = 20, defaultValue = "0", comment = "创建时间", index = true)
    private Long createTime;

    @DatabaseField(canBeNull = false, columnName = "update_by", width = 64, defaultValue = "", comment = "更新人")
    private String updateBy;

    @DatabaseField(canBeNull = false, columnName = "update_time", width = 20, defaultValue = "0", comment = "更新时间")
    private Long updateTime;

}
