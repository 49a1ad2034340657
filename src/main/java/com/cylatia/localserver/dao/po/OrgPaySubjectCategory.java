/*
 * Maps one row of tbl_org_pay_subject_category, a category of payment subjects for a store or
 * group, to a Java object through ORMLite, with Lombok generating accessors, constructors, equals,
 * hashCode and toString. Every column apart from the id is declared NOT NULL with a default, and
 * the yes/no settings are kept as Integer 0/1 flags. Note that the flags do not all share one
 * polarity: isActive uses 1 for enabled, while isGlobal uses 1 for "cannot add settlement
 * methods".
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrgPaySubjectCategoryDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

/**
 * Equality and hashCode cover every field, id included, so an object changes hash when insert
 * fills in its id; don't keep unsaved rows in hash-based sets across a create. The all-args
 * constructor takes the fields in declaration order, so reordering or adding fields changes its
 * signature. ORMLite builds OrgPaySubjectCategoryDao for this table, going through
 * LocalServerDaoClassSelector.
 */
@EqualsAndHashCode
@ToString
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@DatabaseTable(tableName = "tbl_org_pay_subject_category", daoClass = OrgPaySubjectCategoryDao.class,comment = "店铺支付科目表",daoClassSelector = LocalServerDaoClassSelector.class)
public class OrgPaySubjectCategory implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after recompiling; changing it
     * makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 808517894286720003L;

    /**
     * The database assigns this key on insert and ORMLite writes it back into the field, so leave
     * it null when creating a new row.
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "主键ID")
    private Long id;

    /**
     * A value of 0 marks a platform-wide default category rather than one owned by a specific
     * group; width 20 fits any 64-bit Long.
     */
    @DatabaseField(columnName = "group_id",canBeNull = false, defaultValue = "0", comment = "集团ID  0平台默认",width = 20)
    private Long groupId;
	
    /** 科目分类key */
    @DatabaseField(columnName = "pay_subject_group_key",canBeNull = false, defaultValue = "",width = 64, comment = "科目分类Key")
    private String paySubjectGroupKey;

    /** 科目分类key code */
    @DatabaseField(columnName = "pay_subject_group_code",canBeNull = false, defaultValue = "",width = 64, comment = "科目分类编号")
    private String paySubjectGroupCode;

    /** 分类名称 */
    @DatabaseField(columnName = "pay_subject_group_name",canBeNull = false, defaultValue = "",width = 255, comment = "分类名称")
    private String paySubjectGroupName;

    /** 分类繁体 */
    @DatabaseField(columnName = "pay_subject_group_name_zh_tw",canBeNull = false, defaultValue = "",width = 255, comment = "分类名称繁体")
    private String paySubjectGroupNameZhTw;

    /** 分类名称英语 */
    @DatabaseField(columnName = "pay_subject_group_name_en",canBeNull = false, defaultValue = "",width = 255, comment = "分类名称英语")
    private String paySubjectGroupNameEn;

    /** 分类描述 */
    @DatabaseField(columnName = "remark",canBeNull = false, defaultValue = "",width = 255, comment = "分类描述")
    private String remark;

    /** 是否启用此科目分类 0:不启用，1：启用 */
    @DatabaseField(columnName = "is_active",canBeNull = false, defaultValue = "0",width = 11, comment = "是否启用此科目分类 0:不启用，1：启用")
    private Integer isActive;

    /** 分类是否可以新建结账方式 0 可以 1 不可以 */
    @DatabaseField(columnName = "is_global",canBeNull = false, defaultValue = "0",width = 11, comment = "分类是否可以新建结账方式 0 可以 1 不可以")
    private Integer isGlobal;

    /** 是否是会员卡分类 0否 1是 */
    @DatabaseField(columnName = "is_membership_card",canBeNull = false, defaultValue = "0",width = 11, comment = "是否是会员卡分类 0否 1是")
    private Integer isMembershipCard;

    /** 会员渠道 */
    @DatabaseField(columnName = "membership_channel",canBeNull = false, defaultValue = "",width = 64, comment = "会员渠道")
    private String membershipChannel;

    /** 图标 */
    @DatabaseField(columnName = "icon",canBeNull = false, defaultValue = "",width = 255, comment = "图标")
    private String icon;

    /** 选中的图标 */
    @DatabaseField(columnName = "icon_checked",canBeNull = false, defaultValue = "",width = 255, comment = "选中的图标")
    private String iconChecked;

    /** 排序值 */
    @DatabaseField(columnName = "sort_index",canBeNull = false, defaultValue = "0",width = 11, comment = "排序值")
    private Integer sortIndex;

    /** 是否逻辑删除 1-删除 0-启用 */
    @DatabaseField(columnName = "is_del",canBeNull = false, defaultValue = "0",width = 11, comment = "是否逻辑删除 1-删除 0-启用")
    private Integer isDel;

    /** 创建人 */
    @DatabaseField(columnName = "create_by",canBeNull = false, defaultValue = "",width = 64, comment = "创建人")
    private String createBy;

    /** 创建时间 */
    @DatabaseField(columnName = "create_time",canBeNull = false, defaultValue = "0",width = 20, comment = "创建时间")
    private Long createTime;

    /** 更新人 */
    @DatabaseField(columnName = "update_by",canBeNull = false, defaultValue = "",width = 64, comment = "更新人")
    private String updateBy;

    /** 更新时间 */
    @DatabaseField(columnName = "update_time",canBeNull = false, defaultValue = "0",width = 20, comment = "更新时间")
    private Long updateTime;

}
