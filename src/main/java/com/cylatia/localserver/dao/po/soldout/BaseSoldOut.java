/*
 * Declares the columns shared by sold-out records: group and organisation, goods item and its
 * sub-category, sale unit, and SKU identity. The class carries no table annotation of its own. A
 * subclass such as SoldOutDetail inherits these annotated fields, and ORMLite maps them as columns
 * of the subclass's table alongside that subclass's own columns. Every column is declared not null
 * with a default value, so a row inserted without one of these values still fits the schema.
 */
package com.cylatia.localserver.dao.po.soldout;

import com.j256.ormlite.field.DatabaseField;
import com.cylatia.localserver.dao.po.BasePO;
import lombok.Data;

@Data
public class BaseSoldOut extends BasePO {

    /**
     * 集团id
     */
    @DatabaseField(columnName = "group_id", comment = "集团id", width = 20, canBeNull = false, defaultValue = "0")
    private Long groupId;

    /**
     * 组织id
     */
    @DatabaseField(columnName = "org_id", comment = "组织id", width = 20, canBeNull = false, defaultValue = "0")
    private Long orgId;

    /**
     * 组织名称
     */
    @DatabaseField(columnName = "org_name", comment = "组织名称", width = 255, canBeNull = false, defaultValue = "")
    private String orgName;


    /**
     * 组织编码
     */
    @DatabaseField(columnName = "org_code", comment = "组织编码", width = 255, canBeNull = false, defaultValue = "")
    private String orgCode;

    /**
     * 品项id
     */
    @DatabaseField(columnName = "goods_id", comment = "品项id", width = 20, canBeNull = false, defaultValue = "0")
    private Long goodsId;

    /**
     * 品项名称
     */
    @DatabaseField(columnName = "goods_name", comment = "品项名称", width = 255, canBeNull = false, defaultValue = "")
    private String goodsName;

    /**
     * 品项编码
     */
    @DatabaseField(columnName = "goods_code", comment = "品项编码", width = 100, canBeNull = false, defaultValue = "")
    private String goodsCode;

    /**
     * 品项小类id
     */
    @DatabaseField(columnName = "goods_category_id", comment = "品项小类id", width = 20, canBeNull = false, defaultValue = "0")
    private Long goodsCategoryId;

    /**
     * 品项小类名称
     */
    @DatabaseField(columnName = "goods_category_name", comment = "品项小类名称", width = 100, canBeNull = false, defaultValue = "")
    private String goodsCategoryName;

    /**
     * 品项小类编码
     */
    @DatabaseField(columnName = "goods_category_code", comment = "品项小类编码", width = 100, canBeNull = false, defaultValue = "")
    private String goodsCategoryCode;

    /**
     * 售卖单位
     */
    @DatabaseField(columnName = "sale_unit", comment = "售卖单位", width = 100, canBeNull = false, defaultValue = "")
    private String saleUnit;

    /**
     * 规格ID
     */
    @DatabaseField(columnName = "sku_id", comment = "规格ID", width = 20, canBeNull = false, defaultValue = "0", index = true, indexName = "idx_sku_id")
    private Long skuId;


    /**
     * 规格编码
     */
    @DatabaseField(columnName = "sku_code", comment = "规格编码", width = 255, canBeNull = false, defaultValue = "")
    private String skuCode;

    /**
     * 规格
     */
    @DatabaseField(columnName = "specs", comment = "规格", width = 255, canBeNull = false, defaultValue = "")
    private String specs;

    /**
     * 规格内容
     */
    @DatabaseField(columnName = "sku_content", comment = "规格内容", width = 100, canBeNull = false, defaultValue = "")
    private String skuContent;
}
