/*
 * Maps one row of the tbl_device_area table through ORMLite, tying a device id to an area id and
 * area name under a group id and org id, with a revision counter, an is_del flag and
 * creator/updater audit columns. The id is generated by the database, and every other column is
 * declared not-null with a default of 0 or an empty string. Lombok generates the accessors,
 * equals, hashCode, toString, a no-argument constructor and an all-fields constructor whose
 * parameters follow the field order below. The table annotation names DeviceAreaDao as the DAO
 * class and LocalServerDaoClassSelector as the selector ORMLite consults, so DAOs for this entity
 * come from there.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.DeviceAreaDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
* <p>
* 站点关联区域表
* </p>
*
*/
@Data
@AllArgsConstructor
@NoArgsConstructor
@DatabaseTable(tableName = "tbl_device_area", comment = "站点关联区域表", daoClass = DeviceAreaDao.class, daoClassSelector = LocalServerDaoClassSelector.class)
public class
DeviceArea implements Serializable {

    /**
     * Java serialization checks this fixed value, so instances serialized earlier still
     * deserialize while it stays the same; changing it makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = -67938503583025366L;

    /**
     * 主键
     */
    @DatabaseField(generatedId = true, columnName = "id", comment = "主键")
    private Long id;

    /**
     * 业务id
     */
    @DatabaseField(columnName = "device_area_id", canBeNull = false, width = 20, defaultValue = "0", comment = "业务id")
    private Long deviceAreaId;

    /**
     * 集团编号
     */
    @DatabaseField(columnName = "group_id", canBeNull = false, width = 20, defaultValue = "0", comment = "集团编号")
    private Long groupId;

    /**
     * 门店id
     */
    @DatabaseField(columnName = "org_id", canBeNull = false, width = 20, defaultValue = "0", comment = "门店id")
    private Long orgId;

    /**
     * 设备id
     */
    @DatabaseField(columnName = "device_id", canBeNull = false, width = 20, defaultValue = "0", comment = "设备id")
    private Long deviceId;

    /**
     * 区域id
     */
    @DatabaseField(columnName = "area_id", canBeNull = false, width = 20, defaultValue = "0", comment = "区域id")
    private Long areaId;

    /**
     * 区域名称
     */
    @DatabaseField(columnName = "area_name", canBeNull = false, width = 255, defaultValue = "", comment = "区域名称")
    private String areaName;

    /**
     * 乐观锁
     */
    @DatabaseField(columnName = "revision", canBeNull = false, width = 11, defaultValue = "0", comment = "乐观锁")
    private Integer revision;

    /**
     * 是否逻辑删除
     */
    @DatabaseField(columnName = "is_del", canBeNull = false, width = 6, defaultValue = "0", comment = "是否逻辑删除")
    private Integer isDel;

    /**
     * 创建人
     */
    @DatabaseField(columnName = "create_by", canBeNull = false, width = 64, defaultValue = "", comment = "创建人")
    private String createBy;

    /**
     * 创建时间
     */
    @DatabaseField(columnName = "create_time", canBeNull = false, width = 20, defaultValue = "0", comment = "创建时间")
    private Long createTime;

    /**
     * 更新人
     */
    @DatabaseField(columnName = "update_by", canBeNull = false, width = 64, defaultValue = "", comment = "更新人")
    private String updateBy;

    /**
     * 更新时间
     */
    @DatabaseField(columnName = "update_time", canBeNull = false, width = 20, defaultValue = "0", comment = "更新时间")
    private Long updateTime;

}
