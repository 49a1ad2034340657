/*
 * Maps one row of tbl_org_posui_template, which holds POS screen layout templates, to an ORMLite
 * entity whose DAO is OrgPosuiTemplateDao, chosen through LocalServerDaoClassSelector. Lombok
 * generates the accessors, equals/hashCode, toString and both constructors, and the all-args
 * constructor takes its parameters in field declaration order, so reordering fields changes its
 * signature. The database assigns id on insert. Every other column is NOT NULL with a default:
 * numeric columns default to 0 and text columns default to empty, except screenType, which is text
 * defaulting to "0". Times are stored as Long values, not date types, and this table declares no
 * indexes.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrgPosuiTemplateDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * POS场景布局模板
 */
@DatabaseTable(tableName = "tbl_org_posui_template", daoClass = OrgPosuiTemplateDao.class, daoClassSelector = LocalServerDaoClassSelector.class, comment = "POS场景布局")
@NoArgsConstructor
@AllArgsConstructor
@Data
public class OrgPosuiTemplate implements Serializable {

    /**
     * Pinning this value keeps Java-serialized instances readable after recompiling, as long as
     * field changes stay compatible. Changing it makes earlier serialized forms fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 6795356577859414621L;

    // "主键"
    @DatabaseField(columnName = "id", generatedId = true, comment = "主键")
    private Long id;

    // "组织ID"
    @DatabaseField(columnName = "org_id", defaultValue = "0",
            canBeNull = false, comment = "组织ID", width = 20)
    private Long orgId;

    // "屏幕类型"
    @DatabaseField(columnName = "screen_type", defaultValue = "0",
            canBeNull = false, comment = "屏幕类型", width = 11)
    private String screenType;

    // "屏幕分辨率宽"
    @DatabaseField(columnName = "screen_width", defaultValue = "0",
            canBeNull = false, comment = "屏幕分辨率宽", width = 11)
    private Integer screenWidth;

    // "屏幕分辨率高"
    @DatabaseField(columnName = "screen_height", defaultValue = "0",
            canBeNull = false, comment = "屏幕分辨率高", width = 11)
    private Integer screenHeight;

    // "模板下载地址"
    @DatabaseField(columnName = "template_url", defaultValue = "",
            canBeNull = false, comment = "模板下载地址", width = 255)
    private String templateUrl;

    // "模板本地文件地址"
    @DatabaseField(columnName = "template_filepath", defaultValue = "",
            canBeNull = false, comment = "模板本地文件地址", width = 500)
    private String templateFilepath;

    // 模板类型-POS、PAD
    @DatabaseField(columnName = "template_type", defaultValue = "",
            canBeNull = false, comment = "模板类型-POS、PAD", width = 11)
    private String templateType;


    // "是否逻辑删除"
    @DatabaseField(columnName = "is_del", defaultValue = "0",
            canBeNull = false, comment = "是否逻辑删除", width = 11)
    private Integer isDel;

    // "创建人"
    @DatabaseField(columnName = "create_by", defaultValue = "",
            canBeNull = false, comment = "创建人", width = 64)
    private String createBy;

    // "创建时间"
    @DatabaseField(columnName = "create_time", defaultValue = "0",
            canBeNull = false, comment = "创建时间", width = 20)
    private Long createTime;

    // "更新人"
    @DatabaseField(columnName = "update_by", defaultValue = "",
            canBeNull = false, comment = "更新人", width = 64)
    private String updateBy;

    // "更新时间"
    @DatabaseField(columnName = "update_time", defaultValue = "0",
            canBeNull = false, comment = "更新时间", width = 20)
    private Long updateTime;


}
