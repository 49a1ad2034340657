/*
 * Maps one print-task row of table tbl_print_task through ORMLite, and the annotation ties the
 * table to PrintTaskDao by way of LocalServerDaoClassSelector. Lombok generates the accessors,
 * equals, hashCode, toString, a no-argument constructor and one taking every field in declaration
 * order. Implementing Serializable lets instances be written as a Java serialized stream.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.PrintTaskDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 打印任务
 * 将类描述为数据库表
 * <li>tableName 将类与表绑定
 * <li>daoClass 将Dao 与PO绑定
 * <li>daoClassSelector 返回一个Dao类的选择器LocalServerDaoClassSelector
 */
@DatabaseTable(tableName = "tbl_print_task", comment = "",
        daoClass = PrintTaskDao.class, daoClassSelector = LocalServerDaoClassSelector.class)
@Data
@AllArgsConstructor
@NoArgsConstructor
public class PrintTask implements Serializable {
    /**
     * Changing this value makes previously serialized PrintTask instances fail to deserialize.
     */
    private static final long serialVersionUID = -98801508618850639L;

    /**
     * The database assigns this value on insert, so it stays null on a new object until the row is
     * created.
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "主键自增", width = 20)
    private Long id;

    @DatabaseField(columnName = "order_no", comment = "订单号", defaultValue = "", width = 50)
    private String orderNo;

    @DatabaseField(columnName = "ticket_type", comment = "打印的类型", defaultValue = "0", width = 5)
    private Integer ticketType;

    @DatabaseField(columnName = "ticket_type_name", comment = "打印单据类型名称", defaultValue = "", width = 50)
    private String ticketTypeName;

    /**
     * LONG_STRING maps to an unbounded text column, which is why no width is given here.
     */
    @DatabaseField(columnName = "task_params", comment = "打印任务的请求参数", dataType = DataType.LONG_STRING)
    private String taskParams;

    @DatabaseField(columnName = "task_filepath", comment = "请求的参数存放地址", defaultValue = "", width = 500)
    private String taskFilepath;

    /**
     * Unlike most columns here, no width is set, so the column size comes from ORMLite's default
     * for Integer.
     */
    @DatabaseField(columnName = "task_status", comment = "任务状态", defaultValue = "0")
    private Integer taskStatus;

    @DatabaseField(columnName = "is_del", comment = "是否逻辑删除 1-删除 0-启用", defaultValue = "0", width = 4)
    private Integer isDel;

    @DatabaseField(columnName = "create_by", comment = "创建人", defaultValue = "", width = 64)
    private String createBy;

    @DatabaseField(columnName = "create_time", comment = "创建时间", defaultValue = "0", width = 20)
    private Long createTime;

    @DatabaseField(columnName = "update_by", comment = "更新人", defaultValue = "", width = 64)
    private String updateBy;

    @DatabaseField(columnName = "update_time", comment = "更新时间", defaultValue = "0", width = 20)
    private Long updateTime;

}
