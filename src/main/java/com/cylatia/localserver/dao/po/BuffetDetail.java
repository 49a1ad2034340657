/*
 * ORMLite entity for one row of tbl_buffet_detail, which ties a main goods item (goodsId) to a
 * single sub item through its brand, spu and sku ids, and holds that sub item's price setting,
 * ordering limits and sort position. Lombok generates the accessors the DAO layer uses to read and
 * fill each column. buildBuffetKey joins the main goods id and the sub sku id into a string key
 * for one pairing.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.BuffetDetailDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;

/**
 * equals and hashCode cover every field, including id and the timestamps, so two rows with the
 * same business content but different ids or update times are not equal.
 */
@Data
@EqualsAndHashCode
@DatabaseTable(
        tableName = "tbl_buffet_detail",
        comment = "自助餐明细表",
        daoClass = BuffetDetailDao.class,
        daoClassSelector = LocalServerDaoClassSelector.class
)
public class BuffetDetail {

    /**
     * The database assigns this id on insert, so it is null on a new object until ORMLite writes
     * back the generated value after create.
     */
    @DatabaseField(
            columnName = "id",
            generatedId = true,
            comment = "主键ID"
    )
    private Long id;

    /**
     * This id is stored separately from the generated primary key and falls back to 0 when not
     * set.
     */
    @DatabaseField(
            columnName = "buffet_detail_id",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "明细id"
    )
    private Long buffetDetailId;

    @DatabaseField(
            columnName = "buffet_id",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "分组id"
    )
    private Long buffetId;

    @DatabaseField(
            columnName = "group_id",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "集团ID"
    )
    private Long groupId;

    @DatabaseField(
            columnName = "org_id",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "组织ID"
    )
    private Long orgId;

    @DatabaseField(
            columnName = "brand_id",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "品牌ID"
    )
    private Long brandId;

    @DatabaseField(
            columnName = "book_id",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "方案ID"
    )
    private Long bookId;

    @DatabaseField(
            columnName = "goods_id",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "主商品ID"
    )
    private Long goodsId;

    @DatabaseField(
            columnName = "sub_brand_id",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "子品品牌ID"
    )
    private Long subBrandId;

    /**
     * Whether the spu id or the sku id below identifies the sub item is recorded in subType, where
     * 0 means spu and 1 means sku.
     */
    @DatabaseField(
            columnName = "sub_goods_id",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "子商品的spuID"
    )
    private Long subGoodsId;

    @DatabaseField(
            columnName = "sub_sku_id",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "子商品skuID"
    )
    private Long subSkuId;

    /**
     * With 1 the sub sku follows the dish library price and with 2 it uses a custom price, which
     * is kept in subSkuActualPrice.
     */
    @DatabaseField(
            columnName = "sub_sku_price_type",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "售价类型：1-与菜品库一致 2-自定义"
    )
    private Integer subSkuPriceType;

    /**
     * columnDefinition replaces the generated column DDL, so NOT NULL, the -1.00 default and two
     * decimal places come from that string rather than from the other attributes;
     * BIG_DECIMAL_NUMERIC stores the value as a SQL numeric.
     */
    @DatabaseField(
            dataType = DataType.BIG_DECIMAL_NUMERIC,
            columnDefinition = "DECIMAL(16, 2) default -1.00 not null",
            columnName = "sub_sku_actual_price",
            defaultValue = "-1.00",
            comment = "实际售价"
    )
    private BigDecimal subSkuActualPrice;

    @DatabaseField(
            columnName = "sub_type",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "子商品类型：0-spu 1-sku"
    )
    private Integer subType;

    /**
     * limitType selects the rule, limitDimension says whether the limit counts people or portions,
     * and limitMultiple is the factor applied; all three default to 0.
     */
    @DatabaseField(
            columnName = "limit_type",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "限制方式：0-不限制 1-每次下单数 2-消费总数量 3-付费"
    )
    private Integer limitType;

    @DatabaseField(
            columnName = "limit_dimension",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "限制维度：1-人数 2-份数"
    )
    private Integer limitDimension;

    @DatabaseField(
            columnName = "limit_multiple",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "限制倍数"
    )
    private Integer limitMultiple;

    @DatabaseField(
            columnName = "sort_index",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "排序"
    )
    private Integer sortIndex;

    @DatabaseField(
            columnName = "remark",
            canBeNull = false,
            width = 255,
            defaultValue = "",
            comment = "备注"
    )
    private String remark;

    /**
     * Rows are marked deleted through this flag instead of being removed, so queries have to
     * filter on it.
     */
    @DatabaseField(
            columnName = "is_del",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "是否逻辑删除"
    )
    private Integer isDel;

    @DatabaseField(
            columnName = "create_by",
            canBeNull = false,
            width = 64,
            defaultValue = "",
            comment = "创建人"
    )
    private String createBy;

    /**
     * Times are plain Long values that default to 0 when unset.
     */
    @DatabaseField(
            columnName = "create_time",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "创建时间"
    )
    private Long createTime;

    @DatabaseField(
            columnName = "update_by",
            canBeNull = false,
            width = 64,
            defaultValue = "",
            comment = "更新人"
    )
    private String updateBy;

    @DatabaseField(
            columnName = "update_time",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "更新时间"
    )
    private Long updateTime;

    /**
     * 构建buffetKey
     */
    public String buildBuffetKey() {
        // Plain string concatenation, so goodsId 101 with subSkuId 7 yields "101_7", and a null id
        // becomes the text "null" in the key instead of raising an error.
        return this.goodsId + "_" + this.subSkuId;
    }

}
