/*
 * Maps one row of tbl_table_area to a Java object through ORMLite field annotations, and Lombok
 * generates both constructors, accessors, equals, hashCode and toString over every instance field.
 * The database assigns id on insert. Most other columns are not-null with a default. Flags such as
 * isActive, isDel, alertWay and businessType are stored as integer codes whose meanings sit in the
 * column comments. goodsCategoryCodeList and unavailableSkuList keep comma-separated codes in long
 * text columns, and areaSize uses DECIMAL(10, 2), holding at most eight integer digits, such as
 * 12345678.99. The table annotation names TableAreaDao, picked through
 * LocalServerDaoClassSelector.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.TableAreaDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The Table area.
 */
@DatabaseTable(tableName = "tbl_table_area", comment = "桌台区域表", daoClass = TableAreaDao.class, daoClassSelector = LocalServerDaoClassSelector.class)
@AllArgsConstructor
@NoArgsConstructor
@Data
@EqualsAndHashCode
@ToString(includeFieldNames = true)
public class TableArea implements Serializable {

    /**
     * Pins the serialization stream version, so instances written earlier can still be read after
     * compatible field additions; changing it makes reading those older streams fail with
     * InvalidClassException. Being static, it is left out of the equals, hashCode and toString
     * methods that Lombok generates.
     */
    private static final long serialVersionUID = 712045118693992152L;

    /**
     * 主键
     */
    @DatabaseField(columnName = "id", comment = "主键", generatedId = true)
    private Long id;
    /**
     * 区域ID
     */
    @DatabaseField(columnName = "area_id", canBeNull = false, defaultValue = "0", width = 20, comment = "区域ID")
    private Long areaId;
    /**
     * 集团ID
     */
    @DatabaseField(columnName = "group_id", canBeNull = false, defaultValue = "0", width = 20, comment = "集团ID")
    private Long groupId;
    /**
     * 组织ID
     */
    @DatabaseField(columnName = "org_id", canBeNull = false, defaultValue = "0", width = 20, comment = "组织ID")
    private Long orgId;
    /**
     * 区域名称
     */
    @DatabaseField(columnName = "area_name", canBeNull = false, defaultValue = "", width = 50, comment = "区域名称")
    private String areaName;
    /**
     * 区域说明
     */
    @DatabaseField(columnName = "area_note", canBeNull = false, defaultValue = "", width = 250, comment = "区域说明")
    private String areaNote;
    /**
     * 区域布局图
     */
    @DatabaseField(columnName = "image_path", canBeNull = false,defaultValue = "", width = 250, comment = "区域布局图")
    private String imagePath;

    /**
     * 面积 area_size
     */
    @DatabaseField(columnName = "area_size",  dataType = DataType.BIG_DECIMAL_NUMERIC, defaultValue = "0.00",
            columnDefinition = "DECIMAL(10, 2) default 0.00 not null", comment = "区域面积")
    private BigDecimal areaSize;
    /**
     * 提醒方式  alert_way
     */
    @DatabaseField(columnName = "alert_way", canBeNull = false, defaultValue = "0", width = 11, comment = "提醒方式，0不提醒、1倒计时、2周期性，默认不提醒")
    private Integer alertWay;
    /**
     * 提醒时间  alert_time
     */
    @DatabaseField(columnName = "alert_time", canBeNull = false, defaultValue = "0", width = 11, comment = "提醒时间，默认0，单位分钟")
    private Integer alertTime;
    /**
     * 可点菜品分类列表
     */
    @DatabaseField(columnName = "goods_category_code_list", dataType = DataType.LONG_STRING, comment = "可点菜品分类列表，多个间用英文逗号隔开，空表示可点全部菜品分类 -1表示全都不选中")
    private String goodsCategoryCodeList;
    /**
     * 不可选菜品
     */
    @DatabaseField(columnName = "unavailable_sku_list", dataType = DataType.LONG_STRING,  comment = "不可选菜品，多个间用英文逗号隔开")
    private String unavailableSkuList;

    /**
     * 是否启用:0-禁用 1-启用, 默认启用
     */
    @DatabaseField(columnName = "is_active", canBeNull = false, defaultValue = "1", width = 11, comment = "是否启用:0-禁用 1-启用")
    private Integer isActive;
    /**
     * 收银端提醒类型 0-不提醒 1-倒计时提醒 2-周期性提醒
     */
    @DatabaseField(columnName = "pos_notice_type", canBeNull = false, defaultValue = "0", width = 4, comment = "收银端提醒类型 0-不提醒 1-倒计时提醒 2-周期性提醒")
    private Integer posNoticeType;
    /**
     * 提醒时间
     */
    @DatabaseField(columnName = "notice_time", canBeNull = false, defaultValue = "0", width = 11, comment = "提醒时间")
    private Integer noticeTime;
    /**
     * 排序
     */
    @DatabaseField(columnName = "sort_index",canBeNull = false, defaultValue = "0", width = 20, comment = "排序依据")
    private Long sortIndex;
    /**
     * 设备号
     */
    @DatabaseField(columnName = "device_key", canBeNull = false, defaultValue = "", width = 50, comment = "设备key")
    private String deviceKey;

    /**
     * 默认订单渠道
     */
    @DatabaseField(columnName = "default_channel_key", canBeNull = false, defaultValue = "", width = 50, comment = "默认订单渠道 -1不设置,取基本档数据")
    private String defaultChannelKey;

    /**
     *  区域业态：0-同门店参数 1-先付 2-后付 3-多次支付 4-快餐区域
     */
    @DatabaseField(columnName = "area_formats", canBeNull = false, comment = "区域业态：0-同门店参数 1-先付 2-后付 3-多次支付 4-快餐区域", defaultValue = "0")
    private Integer areaFormats;

    /**
     * 业务类型 1-自提 2-外卖 3-堂食 4-外带 5-自助 6-退单,默认是堂食
     */
    @DatabaseField(columnName = "business_type", canBeNull = false, comment = "业务类型 1-自提  2-外卖  3-堂食  4-外带 5-自助 6-退单", defaultValue = "3")
    private Integer businessType;
    /**
     * 是否删除: 0 否 1 是
     */
    @DatabaseField(columnName = "is_del", canBeNull = false, defaultValue = "0", width = 11, comment = "是否删除: 0 否 1 是")
    private Integer isDel;
    /**
     * 乐观锁
     */
    @DatabaseField(columnName = "revision", canBeNull = false, defaultValue = "0", width = 11, comment = "乐观锁")
    private Integer revision;
    /**
     * 创建人
     */
    @DatabaseField(columnName = "create_by", canBeNull = false, defaultValue = "", width = 50, comment = "创建人")
    private String createBy;
    /**
     * 创建时间
     */
    @DatabaseField(columnName = "create_time", canBeNull = false, defaultValue = "0", width = 20, comment = "创建时间")
    private Long createTime;
    /**
     * 更新人
     */
    @DatabaseField(columnName = "update_by", canBeNull = false, defaultValue = "", width = 50, comment = "更新人")
    private String updateBy;
    /**
     * 更新时间
     */
    @DatabaseField(columnName = "update_time", canBeNull = false, defaultValue = "0", width = 20, comment = "更新时间")
    private Long updateTime;
}
