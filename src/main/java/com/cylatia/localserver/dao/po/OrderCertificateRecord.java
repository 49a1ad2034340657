/*
 * Maps one row of tbl_order_certificate_record through ORMLite, with each field bound to a column
 * by @DatabaseField. The table annotation names OrderCertificateRecordDao as the DAO class and
 * LocalServerDaoClassSelector as the selector for it. The id column is generated by the database,
 * so the field is left null before an insert. The other columns, except pay_extend, are declared
 * not null with a default of 0 or an empty string. pay_extend is declared as LONG_STRING with no
 * not-null rule.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrderCertificateRecordDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.Data;

import java.io.Serializable;

@Data
@DatabaseTable(tableName = "tbl_order_certificate_record", daoClass = OrderCertificateRecordDao.class, daoClassSelector = LocalServerDaoClassSelector.class, comment = "订单团购券核销记录")
public class OrderCertificateRecord implements Serializable {

    /**
     * Java serialization checks this fixed value when reading an instance back. Changing it makes
     * previously serialized instances fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -51341508112105388L;

    /**
     * 主键
     */
    @DatabaseField(comment = "主键", columnName = "id", generatedId = true)
    private Long id;

    /**
     * 集团编号
     */
    @DatabaseField(comment = "集团编号", columnName = "group_id", canBeNull = false, defaultValue = "0", width = 20)
    private Long groupId;

    /**
     * 集团名称
     */
    @DatabaseField(comment = "集团名称", columnName = "group_name", canBeNull = false, defaultValue = "", width = 255)
    private String groupName;

    /**
     * 组织ID
     */
    @DatabaseField(comment = "组织ID", columnName = "org_id", canBeNull = false, defaultValue = "0", width = 20)
    private Long orgId;

    /**
     * 组织名称
     */
    @DatabaseField(comment = "组织名称", columnName = "org_name", canBeNull = false, defaultValue = "", width = 255)
    private String orgName;

    /**
     * 订单编号
     */
    @DatabaseField(comment = "订单编号", columnName = "order_no", canBeNull = false, defaultValue = "", width = 64)
    private String orderNo;

    /**
     * 账单编号
     */
    @DatabaseField(comment = "账单编号", columnName = "bill_no", canBeNull = false, defaultValue = "", width = 64)
    private String billNo;

    /**
     * 活动类型
     */
    @DatabaseField(comment = "活动类型", columnName = "promotion_type", canBeNull = false, defaultValue = "0", width = 11)
    private Integer promotionType;

    /**
     * 券核销CP码
     */
    @DatabaseField(comment = "券核销CP码", columnName = "certificate_no", canBeNull = false, defaultValue = "", width = 64)
    private String certificateNo;

    /**
     * 券核销信息
     */
    @DatabaseField(comment = "券核销信息", columnName = "pay_extend", dataType = DataType.LONG_STRING)
    private String payExtend;

    /**
     * 是否逻辑删除
     */
    @DatabaseField(comment = "是否逻辑删除", columnName = "is_del", canBeNull = false, defaultValue = "0", width = 11)
    private Integer isDel;

    /**
     * 创建人
     */
    @DatabaseField(comment = "创建人", columnName = "create_by", canBeNull = false, defaultValue = "", width = 64)
    private String createBy;

    /**
     * 创建时间
     */
    @DatabaseField(comment = "创建时间", columnName = "create_time", canBeNull = false, defaultValue = "0", width = 20)
    private Long createTime;

    /**
     * 更新人
     */
    @DatabaseField(comment = "更新人", columnName = "update_by", canBeNull = false, defaultValue = "", width = 64)
    private String updateBy;

    /**
     * 更新时间
     */
    @DatabaseField(comment = "更新时间", columnName = "update_time", canBeNull = false, defaultValue = "0", width = 20)
    private Long updateTime;
}
