/*
 * Maps one row of the call-number table tbl_screen_call_number to a Java object through ORMLite,
 * which reads the @DatabaseField annotations to build columns and uses ScreenCallNumberDao, picked
 * via LocalServerDaoClassSelector, for data access. Lombok @Data generates the getters, setters,
 * equals, hashCode and toString over all fields. Every column is declared NOT NULL with a default,
 * with numbers defaulting to 0 and strings to empty. Time values are held as Long columns of width
 * 20. The call state column carries the ticket lifecycle codes 0 to 5 as listed in its column
 * comment.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.ScreenCallNumberDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.Data;

import java.io.Serializable;

/**
 * <p>叫号表</p>
 */
@Data
@DatabaseTable(tableName = "tbl_screen_call_number", daoClass = ScreenCallNumberDao.class, comment = "叫号表", daoClassSelector = LocalServerDaoClassSelector.class)
public class ScreenCallNumber implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 834263546249037339L;

    /**
     * 主键
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "主键")
    private Long id;

    /**
     * 叫号单id
     */
    @DatabaseField(columnName = "call_id", width = 20, canBeNull = false, comment = "叫号单id", defaultValue = "0")
    private Long callId;

    /**
     * 集团id
     */
    @DatabaseField(columnName = "group_id", width = 20, canBeNull = false, comment = "集团id", defaultValue = "0")
    private Long groupId;

    /**
     * 门店id
     */
    @DatabaseField(columnName = "org_id", width = 20, canBeNull = false, comment = "门店id", defaultValue = "0")
    private Long orgId;

    /**
     * 门店名称
     */
    @DatabaseField(columnName = "org_name", width = 64, canBeNull = false, comment = "门店名称", defaultValue = "")
    private String orgName;

    /**
     * 订单号
     */
    @DatabaseField(columnName = "order_no", width = 64, canBeNull = false, comment = "订单号", defaultValue = "")
    private String orderNo;

    /**
     * 订单来源
     */
    @DatabaseField(columnName = "order_source", width = 64, canBeNull = false, comment = "订单来源", defaultValue = "")
    private String orderSource;

    /**
     * 订单类型
     */
    @DatabaseField(columnName = "order_type", width = 6, canBeNull = false, comment = "订单类型", defaultValue = "0")
    private Integer orderType;

    /**
     * 业务类型
     */
    @DatabaseField(columnName = "business_type", width = 6, canBeNull = false, comment = "业务类型", defaultValue = "0")
    private Integer businessType;

    /**
     * 平台类型
     */
    @DatabaseField(columnName = "platform_type", width = 6, canBeNull = false, comment = "平台类型", defaultValue = "0")
    private Integer platformType;

    /**
     * 取餐码
     */
    @DatabaseField(columnName = "pickup_code", width = 32, canBeNull = false, comment = "取餐码", defaultValue = "")
    private String pickupCode;

    /**
     * 桌台号
     */
    @DatabaseField(columnName = "table_brand", width = 255, canBeNull = false, comment = "桌台号", defaultValue = "")
    private String tableBrand;

    /**
     * 制单时间
     */
    @DatabaseField(columnName = "order_create_time", width = 20, canBeNull = false, comment = "制单时间", defaultValue = "0")
    private Long orderCreateTime;

    /**
     * 订单日期
     */
    @DatabaseField(columnName = "work_date", width = 20, canBeNull = false, comment = "订单日期", defaultValue = "0")
    private Long workDate;

    /**
     * 叫号单状态（0未叫号，1已叫号，2叫号完成，3过号，4重新叫号，5作废）
     */
    @DatabaseField(columnName = "call_state", width = 6, canBeNull = false, comment = "叫号单状态 0：未叫号，1：已叫号，2：叫号完成，3：过号，4：重新叫号，5：作废", defaultValue = "0")
    private Integer callState;

    /**
     * 叫号次数
     */
    @DatabaseField(columnName = "call_count", width = 6, canBeNull = false, comment = "叫号次数", defaultValue = "0")
    private Integer callCount;

    /**
     * 第一次叫号时间
     */
    @DatabaseField(columnName = "call_first_time", width = 20, canBeNull = false, comment = "第一次叫号时间", defaultValue = "0")
    private Long callFirstTime;

    /**
     * 叫号单创建时间
     */
    @DatabaseField(columnName = "call_create_time", width = 20, canBeNull = false, comment = "叫号单创建时间", defaultValue = "0")
    private Long callCreateTime;

    /**
     * 叫号完成时间
     */
    @DatabaseField(columnName = "call_finish_time", width = 20, canBeNull = false, comment = "叫号完成时间", defaultValue = "0")
    private Long callFinishTime;

    /**
     * 叫号排序
     */
    @DatabaseField(columnName = "call_sort", width = 11, canBeNull = false, comment = "叫号排序", defaultValue = "0")
    private Integer callSort;

    /**
     * 备注
     */
    @DatabaseField(columnName = "remark", width = 512, canBeNull = false, comment = "备注", defaultValue = "")
    private String remark;

    /**
     * 是否逻辑删除
     */
    @DatabaseField(columnName = "is_del", width = 11, canBeNull = false, comment = "是否逻辑删除", defaultValue = "0")
    private Integer isDel;

    /**
     * 创建人
     */
    @DatabaseField(columnName = "create_by", width = 64, canBeNull = false, comment = "创建人", defaultValue = "")
    private String createBy;

    /**
     * 创建时间
     */
    @DatabaseField(columnName = "create_time", width = 20, canBeNull = false, comment = "创建时间", defaultValue = "0")
    private Long createTime;

    /**
     * 更新人
     */
    @DatabaseField(columnName = "update_by", width = 64, canBeNull = false, comment = "更新人", defaultValue = "")
    private String updateBy;

    /**
     * 更新时间
     */
    @DatabaseField(columnName = "update_time", width = 20, canBeNull = false, comment = "更新时间", defaultValue = "0")
    private Long updateTime;

    /**
     * All-arguments constructor whose parameter order matches the field declaration order, so a
     * caller must pass the 26 values positionally, for example id, then callId, then groupId, and
     * so on down to updateTime. It stores each reference as given without checks or defaults, so
     * the NOT NULL column rules apply only when ORMLite writes the row, not here.
     */
    public ScreenCallNumber(Long id, Long callId, Long groupId, Long orgId, String orgName, String orderNo, String orderSource, Integer orderType, Integer businessType, Integer platformType, String pickupCode, String tableBrand, Long orderCreateTime, Long workDate, Integer callState, Integer callCount, Long callFirstTime, Long callCreateTime, Long callFinishTime, Integer callSort, String remark, Integer isDel, String createBy, Long createTime, String updateBy, Long updateTime) {
        // The id column is declared generatedId, so after a DAO create on a new row ORMLite writes
        // the database-generated key back into this field.
        this.id = id;
        this.callId = callId;
        this.groupId = groupId;
        this.orgId = orgId;
        this.orgName = orgName;
        this.orderNo = orderNo;
        this.orderSource = orderSource;
        this.orderType = orderType;
        this.businessType = businessType;
        this.platformType = platformType;
        this.pickupCode = pickupCode;
        this.tableBrand = tableBrand;
        this.orderCreateTime = orderCreateTime;
        this.workDate = workDate;
        // Stored unchanged; nothing here restricts the value to the 0 to 5 codes listed for this
        // column.
        this.callState = callState;
        this.callCount = callCount;
        this.callFirstTime = callFirstTime;
        this.callCreateTime = callCreateTime;
        this.callFinishTime = callFinishTime;
        this.callSort = callSort;
        this.remark = remark;
        this.isDel = isDel;
        this.createBy = createBy;
        this.createTime = createTime;
        this.updateBy = updateBy;
        this.updateTime = updateTime;
    }

    /**
     * Declaring the all-arguments constructor removes Java's implicit no-argument one, so this
     * empty constructor is required for ORMLite, which creates a blank instance and then fills its
     * fields when mapping query results.
     */
    public ScreenCallNumber() {
    }

}
