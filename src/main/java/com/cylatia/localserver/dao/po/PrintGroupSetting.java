/*
 * Maps one row of tbl_print_group_setting to a Java object through ORMLite annotations, while
 * Lombok generates accessors, equals, hashCode, toString, a no-argument constructor and an
 * all-arguments constructor. The all-arguments constructor takes the fields in declaration order,
 * so reordering or inserting a field changes its parameter list for every caller. ORMLite builds
 * the DAO through PrintGroupSettingDao, as picked by LocalServerDaoClassSelector. The id column is
 * generated by the database, and every other column is declared NOT NULL with a default.
 * print_setting_id, kds_temporary_goods and is_del each get their own named index.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.PrintGroupSettingDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * tbl_print_group_setting 实体
 *
 * 厨房打印分组信息
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@DatabaseTable(daoClass = PrintGroupSettingDao.class,
        daoClassSelector = LocalServerDaoClassSelector.class,
        comment = "厨房打印分组信息",
        tableName = "tbl_print_group_setting")
public class PrintGroupSetting implements Serializable {

    /**
     * Kept fixed so that instances serialized before a field change still deserialize; altering
     * this value makes Java reject earlier serialized bytes with InvalidClassException. Every
     * field is a Long, Integer or String, all of which are serializable, so the whole object
     * serializes with no transient fields.
     */
    private static final long serialVersionUID = 969118520081219453L;

    /**
     * 自增
     */
    @DatabaseField(columnName = "id", comment = "自增", generatedId = true)
    private Long id;

    /**
     * 分组ID
     */
    @DatabaseField(columnName = "print_setting_id", unique = false, canBeNull = false,
            comment = "分组ID", defaultValue = "0", index = true, indexName = "idx_print_setting_id"
    )
    private Long printSettingId;

    /**
     * 分组名称
     */
    @DatabaseField(columnName = "print_setting_name", unique = false, canBeNull = false,
            comment = "分组名称", defaultValue = "", width = 50
    )
    private String printSettingName;

    /**
     * 是否打印KDS临时商品
     */
    @DatabaseField(columnName = "kds_temporary_goods", unique = false, canBeNull = false,
            comment = "是否打印KDS临时商品", defaultValue = "0", index = true, indexName = "idx_kds_temporary_goods"
    )
    private Integer kdsTemporaryGoods;

    /**
     * 是否逻辑删除
     */
    @DatabaseField(columnName = "is_del", unique = false, canBeNull = false,
            comment = "是否逻辑删除", defaultValue = "0", index = true, indexName = "idx_is_del"
    )
    private Integer isDel;

    /**
     * 创建人
     */
    @DatabaseField(columnName = "create_by", unique = false, canBeNull = false,
            comment = "创建人", defaultValue = "", width = 64
    )
    private String createBy;

    /**
     * 创建时间
     */
    @DatabaseField(columnName = "create_time", unique = false, canBeNull = false,
            comment = "创建时间", defaultValue = "0"
    )
    private Long createTime;

    /**
     * 更新人
     */
    @DatabaseField(columnName = "update_by", unique = false, canBeNull = false,
            comment = "更新人", defaultValue = "", width = 64
    )
    private String updateBy;

    /**
     * 更新时间
     */
    @DatabaseField(columnName = "update_time", unique = false, canBeNull = false,
            comment = "更新时间", defaultValue = "0"
    )
    private Long updateTime;
}
