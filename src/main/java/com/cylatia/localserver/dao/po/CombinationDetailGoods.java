/*
 * Maps one row of the set-meal detail table tbl_combination_detail_goods through ORMLite, so the
 * object can be persisted and serialized. Each row links a sub-goods item (its spu, sku, code,
 * name and sale unit) to a main goods and sku, a grouping id and the owning group, org, brand and
 * book ids. It also holds in-set prices, a mark-up, an in-set quantity and status flags. The three
 * in-set price columns, the reference price and the mark-up are DECIMAL(16, 2) with a table
 * default of -1.00, while the quantity is DECIMAL(16, 3) with a default of 0.000. Integer flags
 * and id columns default to 0, and text columns default to the empty string.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.CombinationDetailGoodsDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
@AllArgsConstructor
@NoArgsConstructor
@DatabaseTable(comment = "套餐明细表"
    , daoClass = CombinationDetailGoodsDao.class, daoClassSelector = LocalServerDaoClassSelector.class, tableName = "tbl_combination_detail_goods")
public class CombinationDetailGoods implements Serializable {


    /**
     * Fixes the serialized form's version. Changing it makes streams written with the old value
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 956650409011805447L;
    /**
     * ID
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "id")
    private Long id;

    /**
     * 集团ID
     */
    @DatabaseField(columnName = "group_id", canBeNull = false, comment = "集团ID", defaultValue = "0", width = 20)
    private Long groupId;

    /**
     * 组织ID
     */
    @DatabaseField(columnName = "org_id", canBeNull = false, comment = "组织ID", defaultValue = "0", width = 20)
    private Long orgId;

    /**
     * 归属:0-集团 1-菜谱 2-门店
     */
    @DatabaseField(columnName = "source", canBeNull = false, comment = "归属: 0-集团 1-菜谱 2-门店", defaultValue = "0", width = 11)
    private Integer source;

    /**
     * Stored in the book_id column, which is non-null with a table default of 0, like the other id
     * columns here. It is separate from brand_id below, even though both columns carry the same
     * schema comment.
     */
    @DatabaseField(columnName = "book_id", canBeNull = false, comment = "品牌ID", defaultValue = "0", width = 20)
    private Long bookId;

    /**
     * 品牌ID
     */
    @DatabaseField(columnName = "brand_id", canBeNull = false, comment = "品牌ID", defaultValue = "0", width = 20)
    private Long brandId;

    /**
     * 主品ID
     */
    @DatabaseField(columnName = "goods_id", canBeNull = false, comment = "主品ID", defaultValue = "0", width = 20)
    private Long goodsId;

    /**
     * 分组id
     */
    @DatabaseField(columnName = "combination_id", canBeNull = false, comment = "分组id", defaultValue = "0", width = 20)
    private Long combinationId;

    /**
     * 售卖单位
     */
    @DatabaseField(columnName = "sub_sale_unit", canBeNull = false, comment = "售卖单位", defaultValue = "", width = 32)
    private String subSaleUnit;

    /**
     * 参考价
     */
    @DatabaseField(columnDefinition = "DECIMAL(16, 2) default -1.00 not null", columnName = "reference_price", comment = "参考价", dataType = DataType.BIG_DECIMAL_NUMERIC, defaultValue = "-1.00")
    private BigDecimal referencePrice;

    /**
     * 套内价格
     */
    @DatabaseField(columnDefinition = "DECIMAL(16, 2) default -1.00 not null", columnName = "son_price", comment = "套内价格", dataType = DataType.BIG_DECIMAL_NUMERIC, defaultValue = "-1.00")
    private BigDecimal sonPrice;

    /**
     * 套内会员价
     */
    @DatabaseField(columnDefinition = "DECIMAL(16, 2) default -1.00 not null", columnName = "son_vip_price", comment = "套内会员价", dataType = DataType.BIG_DECIMAL_NUMERIC, defaultValue = "-1.00")
    private BigDecimal sonVipPrice;

    /**
     * 主品skuID
     */
    @DatabaseField(columnName = "sku_id", canBeNull = false, comment = "主品skuID", defaultValue = "0", width = 20)
    private Long skuId;

    /**
     * Stored in sub_sku_id, separately from sku_id above. Both are non-null Long columns with a
     * table default of 0, so rows created without a value hold 0 in the database rather than NULL.
     */
    @DatabaseField(columnName = "sub_sku_id", canBeNull = false, comment = "主品skuID", defaultValue = "0", width = 20)
    private Long subSkuId;

    /**
     * 子商品的spuID
     */
    @DatabaseField(columnName = "sub_goods_id", canBeNull = false, comment = "子商品的spuID", defaultValue = "0", width = 20)
    private Long subGoodsId;

    /**
     * 子商品编码
     */
    @DatabaseField(columnName = "sub_goods_code", canBeNull = false, comment = "子商品编码", defaultValue = "", width = 40)
    private String subGoodsCode;

    /**
     * 菜品名称
     */
    @DatabaseField(columnName = "sub_goods_name", canBeNull = false, comment = "菜品名称", defaultValue = "", width = 255)
    private String subGoodsName;

    /**
     * 加价
     */
    @DatabaseField(columnDefinition = "DECIMAL(16, 2) default -1.00 not null", columnName = "plus_sale_price", comment = "加价", dataType = DataType.BIG_DECIMAL_NUMERIC, defaultValue = "-1.00")
    private BigDecimal plusSalePrice;

    /**
     * 套内数量
     */
    @DatabaseField(columnDefinition = "DECIMAL(16, 3) default 0.000 not null", columnName = "convert_ratio", comment = "套内数量", dataType = DataType.BIG_DECIMAL_NUMERIC, defaultValue = "0.000")
    private BigDecimal convertRatio;

    /**
     * 备注
     */
    @DatabaseField(columnName = "remark", canBeNull = false, comment = "备注", defaultValue = "", width = 255)
    private String remark;

    /**
     * 显示排序
     */
    @DatabaseField(columnName = "sort_index", canBeNull = false, comment = "显示排序", defaultValue = "1", width = 11)
    private Integer sortIndex;

    /**
     * 是否启用:0-禁用 1-启用
     */
    @DatabaseField(columnName = "is_active", canBeNull = false, comment = "是否启用:0-禁用 1-启用", defaultValue = "0", width = 11)
    private Integer isActive;

    /**
     * 是否默认:0-否 1-是
     */
    @DatabaseField(columnName = "is_default", canBeNull = false, comment = "是否默认:0-否 1-是", defaultValue = "0", width = 11)
    private Integer isDefault;

    /**
     * 是否逻辑删除 1-删除 0-启用
     */
    @DatabaseField(columnName = "is_del", canBeNull = false, comment = "是否逻辑删除 1-删除 0-启用", defaultValue = "0", width = 11)
    private Integer isDel;

    /**
     * 创建人
     */
    @DatabaseField(columnName = "create_by", canBeNull = false, comment = "创建人", defaultValue = "", width = 64)
    private String createBy;

    /**
     * 创建时间
     */
    @DatabaseField(columnName = "create_time", canBeNull = false, comment = "创建时间", defaultValue = "0", width = 20)
    private Long createTime;

    /**
     * 更新人
     */
    @DatabaseField(columnName = "update_by", canBeNull = false, comment = "更新人", defaultValue = "", width = 64)
    private String updateBy;

    /**
     * 更新时间
     */
    @DatabaseField(columnName = "update_time", canBeNull = false, comment = "更新时间", defaultValue = "0", width = 20)
    private Long updateTime;
}
