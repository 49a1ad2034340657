/*
 * Maps one row of the tbl_print_device_set table through ORMLite, recording for a device in a
 * given group and store which printer ids handle dine-in, delivery, pickup and the delivery
 * customer and merchant copies, plus the area ids for mini-program checkout slips. Lombok
 * generates the accessors, equals, hashCode, toString and both constructors; ORMLite relies on the
 * no-argument one to build instances when reading rows. The table annotation names
 * PrintDeviceSetDao and LocalServerDaoClassSelector, so DAO creation for this entity goes through
 * those classes rather than a plain default DAO. Apart from the generated id, every mapped column
 * is declared non-null with a zero or empty-string default, so callers should fill each field
 * before saving rather than leave it null. The all-arguments constructor takes its parameters in
 * field declaration order, with the static field excluded, so inserting, removing or reordering a
 * field changes that constructor's signature for every caller that uses it.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.PrintDeviceSetDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * <p>
 * 打印设备信息配置
 * </p>
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@DatabaseTable(tableName = "tbl_print_device_set", comment = "站点打印设置", daoClassSelector = LocalServerDaoClassSelector.class, daoClass = PrintDeviceSetDao.class)
public class PrintDeviceSet implements Serializable {

    /**
     * Pins the serialization version so that instances serialized earlier still deserialize after
     * compatible edits; changing this value makes Java serialization reject those older streams
     * with an InvalidClassException.
     */
    private static final long serialVersionUID = -56538998390878985L;

    /**
     * id
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "主键")
    private Long id;

    /**
     * 业务id
     */
    @DatabaseField(columnName = "device_print_id", canBeNull = false, defaultValue = "0", width = 20, comment = "业务id")
    private Long devicePrintId;

    /**
     * 集团编号
     */
    @DatabaseField(columnName = "group_id", canBeNull = false, defaultValue = "0", width = 20, comment = "集团编号")
    private Long groupId;

    /**
     * 门店id
     */
    @DatabaseField(columnName = "org_id", canBeNull = false, defaultValue = "0", width = 20, comment = "门店id")
    private Long orgId;

    /**
     * 设备id
     */
    @DatabaseField(columnName = "device_id", canBeNull = false, defaultValue = "0", width = 20, comment = "设备id")
    private Long deviceId;

    /**
     * 设备名称
     */

    @DatabaseField(columnName = "device_name", canBeNull = false, defaultValue = "", width = 32, comment = "设备名称")
    private String deviceName;

    /**
     * 堂食打印机
     */
    @DatabaseField(columnName = "ts_print_id", canBeNull = false, defaultValue = "0", width = 20, comment = "堂食打印机id")
    private Long tsPrintId;

    /**
     * 外卖打印机
     */
    @DatabaseField(columnName = "wm_print_id", canBeNull = false, defaultValue = "0", width = 20, comment = "外卖打印机id")
    private Long wmPrintId;

    /**
     * 自提打印机
     */
    @DatabaseField(columnName = "zt_print_id", canBeNull = false, defaultValue = "0", width = 20, comment = "自提打印机id")
    private Long ztPrintId;

    /**
     * 小程序打印结账单的区域ID
     */
    @DatabaseField(columnName = "areas_id", canBeNull = false, defaultValue = "", width = 500, comment = "小程序打印结账单的区域ID")
    private String areasId;

    /**
     * 备注
     */
    @DatabaseField(columnName = "remark", canBeNull = false, defaultValue = "", width = 500, comment = "备注")
    private String remark;

    /**
     * 乐观锁
     */
    @DatabaseField(columnName = "revision", canBeNull = false, defaultValue = "0", width = 11, comment = "乐观锁")
    private Integer revision;

    /**
     * 是否删除标识
     */
    @DatabaseField(columnName = "is_del", canBeNull = false, defaultValue = "0", width = 11, comment = "是否逻辑删除")
    private Integer isDel;

    /**
     * 创建人
     */
    @DatabaseField(columnName = "create_by", canBeNull = false, defaultValue = "", width = 64, comment = "创建人")
    private String createBy;

    /**
     * 创建时间
     */
    @DatabaseField(columnName = "create_time", canBeNull = false, defaultValue = "0", width = 20, comment = "创建时间")
    private Long createTime;

    /**
     * 更新人
     */
    @DatabaseField(columnName = "update_by", canBeNull = false, defaultValue = "", width = 64, comment = "更新人")
    private String updateBy;

    /**
     * 更新时间
     */
    @DatabaseField(columnName = "update_time", canBeNull = false, defaultValue = "0", width = 20, comment = "更新时间")
    private Long updateTime;

    /**
     * 外卖顾客联闲时打印机id
     */
    @DatabaseField(columnName = "wm_free_print_id", canBeNull = false, defaultValue = "0", width = 11, comment = "外卖顾客联闲时打印机id")
    private Long wmFreePrintId;

    /**
     * 外卖商家联打印机id
     */
    @DatabaseField(columnName = "wm_merchant_print_id", canBeNull = false, defaultValue = "0", width = 11, comment = "外卖商家联打印机id")
    private Long wmMerchantPrintId;

    /**
     * 外卖商家联闲时打印机id
     */
    @DatabaseField(columnName = "wm_merchant_free_print_id", canBeNull = false, defaultValue = "0", width = 11, comment = "外卖商家联闲时打印机id")
    private Long wmMerchantFreePrintId;


}
