/*
 * Maps one row of tbl_screen_detail to a Java object using ORMLite field annotations, and names
 * ScreenDetailDao and LocalServerDaoClassSelector for its data access. Lombok generates getters,
 * setters, a no-arg and an all-fields constructor, toString, and equals/hashCode over every field.
 * Because id is included, two copies of the same values with different ids are not equal.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.ScreenDetailDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;

/**
 * 屏幕明细
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString
@EqualsAndHashCode
@DatabaseTable(comment = "屏幕明细表", tableName = "tbl_screen_detail", daoClass = ScreenDetailDao.class, daoClassSelector = LocalServerDaoClassSelector.class)
public class ScreenDetail implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * field changes.
     */
    private static final long serialVersionUID = -82182344664030367L;

    /**
     * ORMLite assigns the id on insert, so a newly built instance holds null here until it is
     * created.
     */
    @DatabaseField(generatedId = true, columnName = "id", comment = "主键")
    private Long id;

    /**
     * groupId, schemeId and templateId use the same indexName, so ORMLite builds one composite
     * index over those three columns.
     */
    @DatabaseField(columnName = "group_id", comment = "集团ID", canBeNull = false, index = true, indexName = "idx_groupId_schemeId_templateId", defaultValue = "0")
    private Long groupId;

    @DatabaseField(columnName = "detail_id", comment = "屏幕明细ID", canBeNull = false, defaultValue = "0")
    private Long detailId;

    @DatabaseField(columnName = "screen_name", comment = "屏幕名称", canBeNull = false, width = 255, defaultValue = "")
    private String screenName;

    @DatabaseField(columnName = "screen_sn", comment = "屏幕SN码", canBeNull = false, width = 255, defaultValue = "")
    private String screenSn;

    /**
     * Per the column comment, 1 to 4 mark pickup, plating, preparation and serving screens. The
     * default 0 matches none of these.
     */
    @DatabaseField(columnName = "screen_type", comment = "屏幕类型，1-取餐屏，2-配餐屏，3-制作屏，4-出餐屏", canBeNull = false, index = true, indexName = "idx_screenType", defaultValue = "0")
    private Integer screenType;

    @DatabaseField(columnName = "screen_direction", comment = "屏幕方向，1-横屏，2-竖屏", canBeNull = false, index = true, indexName = "idx_screenDirection", defaultValue = "0")
    private Integer screenDirection;

    /**
     * Per the column comment, the default 0 is the pickup-counter scheme, and 1 does not apply to
     * full-service dining.
     */
    @DatabaseField(columnName = "print_type", comment = "打印方案类型 0:取餐口 1:打印档口(正餐不适配) 2：厨打分组", canBeNull = false, index = true, indexName = "idx_print_type", defaultValue = "0")
    private Integer printType;

    @DatabaseField(columnName = "org_id", comment = "所属门店ID", canBeNull = false, defaultValue = "0")
    private Long orgId;

    @DatabaseField(columnName = "org_name", comment = "所属门店名称", canBeNull = false, width = 255, defaultValue = "")
    private String orgName;

    @DatabaseField(columnName = "allot_id", comment = "出餐口ID", canBeNull = false, defaultValue = "0")
    private Long allotId;

    @DatabaseField(columnName = "allot_name", comment = "出餐口名称", canBeNull = false, width = 255, defaultValue = "")
    private String allotName;

    /**
     * The default 1 means the screen is enabled.
     */
    @DatabaseField(columnName = "active_status", comment = "屏幕状态，0-不启用，1-启用", canBeNull = false, defaultValue = "1")
    private Integer activeStatus;

    @DatabaseField(columnName = "scheme_id", comment = "关联屏幕方案ID", canBeNull = false, index = true, indexName = "idx_groupId_schemeId_templateId", defaultValue = "0")
    private Long schemeId;

    /**
     * This is the third column of the composite group/scheme/template index.
     */
    @DatabaseField(columnName = "template_id", comment = "关联模版ID", canBeNull = false, index = true, indexName = "idx_groupId_schemeId_templateId", defaultValue = "0")
    private Long templateId;

    @DatabaseField(columnName = "local_ip", comment = "本地IP", canBeNull = false, width = 128, defaultValue = "")
    private String localIp;

    /**
     * The port is stored as text with the same width as localIp, not as a number.
     */
    @DatabaseField(columnName = "local_port", comment = "本地端口", canBeNull = false, width = 128, defaultValue = "")
    private String localPort;

    @DatabaseField(columnName = "auto_login", comment = "是否自动登录", canBeNull = false, defaultValue = "0")
    private Integer autoLogin;

    /**
     * The revision counter, labelled an optimistic lock, starts at 1.
     */
    @DatabaseField(columnName = "revision", comment = "乐观锁", canBeNull = false, defaultValue = "1")
    private Integer revision;

    /**
     * This is a logical-delete flag whose default 0 marks a live row.
     */
    @DatabaseField(columnName = "is_del", comment = "是否逻辑删除", canBeNull = false, defaultValue = "0")
    private Integer isDel;

    @DatabaseField(columnName = "create_by", comment = "创建人", canBeNull = false, width = 64, defaultValue = "")
    private String createBy;

    /**
     * Times are stored as a Long with default 0. The same holds for updateTime.
     */
    @DatabaseField(columnName = "create_time", comment = "创建时间", canBeNull = false, defaultValue = "0")
    private Long createTime;

    @DatabaseField(columnName = "update_by", comment = "更新人", canBeNull = false, width = 64, defaultValue = "")
    private String updateBy;

    /**
     * This is paired with updateBy to record the last change.
     */
    @DatabaseField(columnName = "update_time", comment = "更新时间", canBeNull = false, defaultValue = "0")
    private Long updateTime;

}
