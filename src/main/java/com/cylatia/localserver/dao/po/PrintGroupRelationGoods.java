/*
 * Maps one row of tbl_print_group_relation_goods, which ties a print group to a goods item and
 * copies the item's names, codes, sale unit, SKU, category, sort order, logical-delete flag and
 * audit fields onto the row. Lombok generates the accessors, equals, hashCode and toString, plus
 * an empty and an all-field constructor; ORMLite fills each column field by its columnName. The id
 * is generated by the database on insert, so new rows leave it null. Every other column is
 * declared non-null with a default, such as 0 for ids and times, 999999 for sortIndex, and "" or
 * "0" for text.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.PrintGroupRelationGoodsDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * The table annotation names LocalServerDaoClassSelector alongside PrintGroupRelationGoodsDao, so
 * DAO creation for this entity goes through that selector and DAO class. The indexes on
 * print_group_id, goods_name, goods_code, sku_code and mnemonic_code are declared on the fields
 * below. The Lombok all-args constructor takes parameters in field declaration order, id first and
 * updateTime last, so adding or reordering a field changes that constructor's signature for every
 * caller.
 */
@DatabaseTable(tableName = "tbl_print_group_relation_goods", comment = "",
        daoClassSelector = LocalServerDaoClassSelector.class, daoClass = PrintGroupRelationGoodsDao.class)
@Data
@AllArgsConstructor
@NoArgsConstructor
public class PrintGroupRelationGoods implements Serializable {

    /**
     * The fixed serialVersionUID lets serialized instances read back after recompiling, provided
     * the fields stay compatible. Changing this value makes Java serialization reject previously
     * written objects with an InvalidClassException.
     */
    private static final long serialVersionUID = -23722285065780375L;

    /** 主键id */
    @DatabaseField(columnName = "id", generatedId = true, comment = "${column.comment}")
    private Long id;

    /** 打印分组id */
    @DatabaseField(columnName = "print_group_id", defaultValue = "0", canBeNull = false, index = true,
            indexName = "idx_print_group_id", comment = "打印分组id")
    private Long printGroupId;

    /** 打印分组名称 */
    @DatabaseField(columnName = "print_group_name", defaultValue = "", canBeNull = false, width = 255,
            comment = "打印分组名称")
    private String printGroupName;

    /** 商品ID */
    @DatabaseField(columnName = "goods_id", defaultValue = "0", canBeNull = false, comment = "商品ID")
    private Long goodsId;

    /** 商品名称 */
    @DatabaseField(columnName = "goods_name", defaultValue = "0", canBeNull = false, index = true,
            indexName = "idx_goodsName", comment = "商品名称")
    private String goodsName;

    /** 商品编码 */
    @DatabaseField(columnName = "goods_code", defaultValue = "0", canBeNull = false, index = true,
            indexName = "idx_goodsCode", comment = "商品编码")
    private String goodsCode;

    /** 商品别名 */
    @DatabaseField(columnName = "goods_alias", defaultValue = "", canBeNull = false, width = 255, comment = "商品别名")
    private String goodsAlias;

    /** 售卖单位 */
    @DatabaseField(columnName = "sale_unit", defaultValue = "", canBeNull = false, width = 32, comment = "售卖单位")
    private String saleUnit;

    /** 售卖单位ID */
    @DatabaseField(columnName = "sale_unit_id", defaultValue = "0", canBeNull = false, width = 20, comment = "售卖单位ID")
    private Long saleUnitId;

    /** sku编码 */
    @DatabaseField(columnName = "sku_code", defaultValue = "0", canBeNull = false, index = true, indexName = "idx_skuCode", comment = "SKU编码")
    private String skuCode;

    /** skuID */
    @DatabaseField(columnName = "sku_id", defaultValue = "0", canBeNull = false, width = 20, comment = "skuID")
    private Long skuId;

    /** 条码 */
    @DatabaseField(columnName = "barcode", defaultValue = "", canBeNull = false, width = 500, comment = "商品条码")
    private String barcode;

    /** 助记码 */
    @DatabaseField(columnName = "mnemonic_code", defaultValue = "", canBeNull = false, index = true,
            indexName = "idx_mnemonic_code", width = 500, comment = "菜品助记码")
    private String mnemonicCode;

    /** 菜类ID */
    @DatabaseField(columnName = "category_id", defaultValue = "0", canBeNull = false, width = 20, comment = "菜类ID")
    private Long categoryId;

    /** 分类名称 */
    @DatabaseField(columnName = "category_name", defaultValue = "", canBeNull = false, width = 80, comment = "分类名称")
    private String categoryName;

    /** 排序索引 */
    @DatabaseField(columnName = "sort_index", defaultValue = "999999", canBeNull = false, width = 11, comment = "菜品默认排序值")
    private Integer sortIndex;

    /** 是否逻辑删除 */
    @DatabaseField(columnName = "is_del", defaultValue = "0", canBeNull = false, comment = "是否逻辑删除")
    private Integer isDel;

    /** 创建人 */
    @DatabaseField(columnName = "create_by", defaultValue = "", canBeNull = false, width = 64, comment = "创建人")
    private String createBy;

    /** 创建时间 */
    @DatabaseField(columnName = "create_time", defaultValue = "0", canBeNull = false, comment = "创建时间")
    private Long createTime;

    /** 更新人 */
    @DatabaseField(columnName = "update_by", defaultValue = "", canBeNull = false, width = 64, comment = "更新人")
    private String updateBy;

    /** 更新时间 */
    @DatabaseField(columnName = "update_time", defaultValue = "0", canBeNull = false, comment = "更新时间")
    private Long updateTime;

}
