/*
 * Maps one row of tbl_dish_binding_record, which links a dish and its SKU and POS category to a
 * tag and an equipment type, through ORMLite, with Lombok generating the getters, setters,
 * constructors, equals, hashCode and toString. ORMLite builds this table's DAO from
 * DishBindingRecordDao through LocalServerDaoClassSelector. The database generates id on insert.
 * Every other column is declared not null, with a default of 0 for numbers and an empty string for
 * text, and both timestamps are stored as Long values. The all-args constructor takes the fields
 * in declaration order, so reordering them changes its parameter list. The generated equals and
 * hashCode include id, so two records with the same content but different ids are not equal.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.DishBindingRecordDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 菜品绑定智盘标签表
 */
@NoArgsConstructor
@AllArgsConstructor
@ToString
@Setter
@Getter
@EqualsAndHashCode
@DatabaseTable(daoClass = DishBindingRecordDao.class, daoClassSelector = LocalServerDaoClassSelector.class, tableName = "tbl_dish_binding_record", comment = "菜品绑定智盘标签记录")
public class DishBindingRecord implements Serializable {

    /**
     * Pins the stream identity for Java serialization, so instances serialized before a field
     * change still deserialize afterwards. Changing this value makes previously serialized records
     * fail to load with an InvalidClassException. Lombok's equals, hashCode and toString skip this
     * field because it is static.
     */
    private static final long serialVersionUID = -16142528318483231L;

    /**
     * ID
     */
    @DatabaseField(columnName = "id", comment = "主键Id", generatedId = true)
    private Long id;

    /**
     * 集团Id
     */
    @DatabaseField(columnName = "group_id", comment = "集团Id", width = 20, defaultValue = "0", canBeNull = false)
    private Long groupId;

    /**
     * 组织Id
     */
    @DatabaseField(columnName = "org_id", comment = "组织Id", width = 20, defaultValue = "0", canBeNull = false)
    private Long orgId;

    /**
     * skuId
     */
    @DatabaseField(columnName = "sku_id", comment = "skuId", width = 20, defaultValue = "0", canBeNull = false)
    private Long skuId;

    /**
     * sku编码
     */
    @DatabaseField(columnName = "sku_code", comment = "sku编码", width = 255, defaultValue = "", canBeNull = false)
    private String skuCode;

    /**
     * 补齐后的sku编码
     */
    @DatabaseField(columnName = "format_sku_code", comment = "补齐位数后的sku编码", width = 255, defaultValue = "", canBeNull = false)
    private String formatSkuCode;

    /**
     * POS分类Id（最小级）
     */
    @DatabaseField(columnName = "cat_id", comment = "POS分类Id（最小级）", width = 20, defaultValue = "0", canBeNull = false)
    private Long catId;

    /**
     * POS分类编号（最小级）
     */
    @DatabaseField(columnName = "cat_code", comment = "POS分类编号（最小级）", width = 50, defaultValue = "", canBeNull = false)
    private String catCode;

    /**
     * POS分类名称（最小级）
     */
    @DatabaseField(columnName = "cat_name", comment = "POS分类名称（最小级）", width = 80, defaultValue = "", canBeNull = false)
    private String catName;

    /**
     * 商品分类名称（最小级）
     */
        @DatabaseField(columnName = "supply_cat_name", comment = "商品分类名称（最小级）", width = 80, defaultValue = "", canBeNull = false)
    private String supplyCatName;
    /**
     * 菜品Id
     */
    @DatabaseField(columnName = "goods_id", comment = "菜品Id", width = 20, defaultValue = "0", canBeNull = false)
    private Long goodsId;

    /**
     * 菜品编码
     */
    @DatabaseField(columnName = "goods_code", comment = "菜品编码", width = 40, defaultValue = "", canBeNull = false)
    private String goodsCode;

    /**
     * 菜品名称
     */
    @DatabaseField(columnName = "goods_name", comment = "菜品名称", width = 255, defaultValue = "", canBeNull = false)
    private String goodsName;

    /**
     * 助记码
     */
    @DatabaseField(columnName = "mnemonic_code", comment = "菜品助记码", width = 500, defaultValue = "", canBeNull = false)
    private String mnemonicCode;

    /**
     * 售卖单位
     */
    @DatabaseField(columnName = "sale_unit", comment = "售卖单位", width = 32, defaultValue = "", canBeNull = false)
    private String saleUnit;

    /**
     * 标签
     */
    @DatabaseField(columnName = "tag", comment = "标签", width = 64, defaultValue = "", canBeNull = false)
    private String tag;

    /**
     * 设备型号
     */
    @DatabaseField(columnName = "equipment_type", comment = "设备型号", width = 64, defaultValue = "", canBeNull = false)
    private String equipmentType;

    /**
     * 是否删除
     */
    @DatabaseField(columnName = "is_del", comment = "是否逻辑删除 1-删除 0-启用", width = 6, defaultValue = "0", canBeNull = false)
    private Integer isDel;

    /**
     * 操作人
     */
    @DatabaseField(columnName = "update_by", comment = "操作人", width = 100, defaultValue = "", canBeNull = false)
    private String updateBy;

    /**
     * 操作时间
     */
    @DatabaseField(columnName = "update_time", comment = "修改时间", width = 20, defaultValue = "0", canBeNull = false)
    private Long updateTime;

    /**
     * 创建人
     */
    @DatabaseField(columnName = "create_by", comment = "创建人", width = 100, defaultValue = "", canBeNull = false)
    private String createBy;

    /**
     * 创建时间
     */
    @DatabaseField(columnName = "create_time", comment = "创建时间", width = 20, defaultValue = "0", canBeNull = false)
    private Long createTime;
}
