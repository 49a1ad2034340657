/*
 * Maps one row of the tbl_book_detail table to a plain Java object through ORMLite annotations,
 * which supply both the column mapping and the column definitions used when the table is created.
 * Lombok's @Data generates the getters, setters, equals, hashCode and toString, so the fields are
 * reached only through those generated methods or by the persistence layer's reflection. Almost
 * every column is declared not-null with a default, so a row stored with unset fields gets 0 or an
 * empty string rather than null. The generated id is the exception: the database fills it in on
 * insert. detail_id carries a unique index, so inserting two rows with the same value fails, while
 * order_no has a plain non-unique index for lookups by order.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.BookDetailDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The warning suppression covers fields and the constructor that the code never references
 * directly, since they are read and written through generated accessors and reflection. The table
 * annotation names the DAO class for this entity and a selector class passed alongside it. The two
 * BigDecimal columns use an explicit columnDefinition, which replaces the generated column type,
 * so the database fixes their scale. sales_price is DECIMAL(16, 4), so 12.5 is stored as 12.5000.
 * goods_qty is DECIMAL(16, 3), so a quantity of 2 is stored as 2.000.
 */
@SuppressWarnings("unused")
@Data
@DatabaseTable(tableName = "tbl_book_detail",comment = "菜品明细表", daoClass = BookDetailDao.class, daoClassSelector = LocalServerDaoClassSelector.class)
public class BookDetail implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable after recompiling, and changing it
     * makes objects serialized earlier fail to deserialize. Every field type here (Long, String,
     * Integer, BigDecimal) is itself Serializable.
     */
    private static final long serialVersionUID = -14947123300254997L;
    /**
     * 主键ID
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "主键ID")
    private Long id;

    /**
     * 明细ID
     */
    @DatabaseField(columnName = "detail_id", defaultValue = "0", canBeNull = false, uniqueIndexName = "idx_detail_id", width = 20,  comment = "明细ID")
    private Long detailId;

    /**
     * 集团ID
     */
    @DatabaseField(columnName = "group_id", defaultValue = "0", canBeNull = false, width = 20, comment = "集团ID")
    private Long groupId;

    /**
     * 集团名称
     */
    @DatabaseField(columnName = "group_name", defaultValue = "", canBeNull = false, width = 64, comment = "集团名称")
    private String groupName;

    /**
     * 组织ID
     */
    @DatabaseField(columnName = "org_id", defaultValue = "0", canBeNull = false, width = 20, comment = "组织ID")
    private Long orgId;

    /**
     * 组织名称
     */
    @DatabaseField(columnName = "org_name", defaultValue = "", canBeNull = false, width = 64, comment = "组织名称")
    private String orgName;

    /**
     * 组织编码
     */
    @DatabaseField(columnName = "org_code", defaultValue = "", canBeNull = false, width = 64, comment = "组织编码")
    private String orgCode;

    /**
     * 订单号
     */
    @DatabaseField(columnName = "order_no", defaultValue = "", canBeNull = false, width = 64, comment = "订单号", index = true, indexName = "idx_order_no")
    private String orderNo;

    /**
     * 菜品ID
     */
    @DatabaseField(columnName = "goods_id", defaultValue = "0", canBeNull = false, width = 20, comment = "菜品ID")
    private Long goodsId;

    /**
     * 菜品编码
     */
    @DatabaseField(columnName = "goods_code", defaultValue = "", canBeNull = false, width = 64, comment = "菜品编码")
    private String goodsCode;

    /**
     * 菜品名称
     */
    @DatabaseField(columnName = "goods_name", defaultValue = "", canBeNull = false, width = 255, comment = "菜品名称")
    private String goodsName;

    /**
     * 菜品规格ID
     */
    @DatabaseField(columnName = "sku_id", defaultValue = "0", canBeNull = false, width = 20, comment = "菜品规格ID")
    private Long skuId;

    /**
     * 菜品规格编码
     */
    @DatabaseField(columnName = "sku_code", defaultValue = "", canBeNull = false, width = 64, comment = "菜品规格编码")
    private String skuCode;

    /**
     * 菜品规格描述
     */
    @DatabaseField(columnName = "specs", defaultValue = "", canBeNull = false, width = 64, comment = "菜品规格描述")
    private String specs;

    /**
     * 菜品类型 1-普通菜品  2-分级菜品 3-子母菜品 4-套餐主品 5-套餐明细 6-配菜菜品 7：特殊品 8：虚拟品 9-临时菜品
     */
    @DatabaseField(columnName = "goods_type", defaultValue = "0", canBeNull = false, width = 11, comment = "菜品类型 1-普通菜品  2-分级菜品 3-子母菜品 4-套餐主品 5-套餐明细 6-配菜菜品 7：特殊品 8：虚拟品 9-临时菜品")
    private Integer goodsType;

    /**
     * 售卖单位
     */
    @DatabaseField(columnName = "sale_unit", defaultValue = "", canBeNull = false, width = 64, comment = "售卖单位")
    private String saleUnit;

    /**
     * 售卖单价
     */
    @DatabaseField(columnName = "sales_price", columnDefinition = "DECIMAL(16, 4) default 0.00 not null", defaultValue = "0.00", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "售卖单价")
    private BigDecimal salesPrice;

    /**
     * 菜品数量
     */
    @DatabaseField(columnName = "goods_qty", columnDefinition = "DECIMAL(16, 3) default 0.000 not null", defaultValue = "0.000", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "菜品数量")
    private BigDecimal goodsQty;

    /**
     * 菜品明细备注
     */
    @DatabaseField(columnName = "detail_remark", defaultValue = "", canBeNull = false, width = 1024, comment = "菜品明细备注")
    private String detailRemark;

    /**
     * 归属菜品明细ID
     */
    @DatabaseField(columnName = "relation_goods_detail_id", defaultValue = "0", canBeNull = false, width = 20, comment = "归属菜品明细ID")
    private Long relationGoodsDetailId;

    /**
     * 归属菜品ID
     */
    @DatabaseField(columnName = "relation_goods_id", defaultValue = "0", canBeNull = false, width = 20, comment = "归属菜品ID")
    private Long relationGoodsId;

    /**
     * 归属菜品编码
     */
    @DatabaseField(columnName = "relation_goods_code", defaultValue = "", canBeNull = false, width = 64, comment = "归属菜品编码")
    private String relationGoodsCode;

    /**
     * 归属菜品名称
     */
    @DatabaseField(columnName = "relation_goods_name", defaultValue = "", canBeNull = false, width = 255, comment = "归属菜品名称")
    private String relationGoodsName;

    /**
     * 关联skuid
     */
    @DatabaseField(columnName = "relation_sku_id", defaultValue = "0", canBeNull = false, width = 20, comment = "关联skuid")
    private Long relationSkuId;

    /**
     * 口味做法名称，多个用逗号拼接
     */
    @DatabaseField(columnName = "practice", defaultValue = "", canBeNull = false, width = 255, comment = "口味做法名称，多个用逗号拼接")
    private String practice;

    /**
     * 乐观锁
     */
    @DatabaseField(columnName = "revision", defaultValue = "0", canBeNull = false, width = 11, comment = "乐观锁")
    private Integer revision;

    /**
     * 是否逻辑删除
     */
    @DatabaseField(columnName = "is_del", defaultValue = "0", canBeNull = false, width = 11, comment = "是否逻辑删除")
    private Integer isDel;

    /**
     * 创建人
     */
    @DatabaseField(columnName = "create_by", defaultValue = "", canBeNull = false, width = 64, comment = "创建人")
    private String createBy;

    /**
     * 创建时间
     */
    @DatabaseField(columnName = "create_time", defaultValue = "0", canBeNull = false, width = 20, comment = "创建时间")
    private Long createTime;

    /**
     * 更新人
     */
    @DatabaseField(columnName = "update_by", defaultValue = "", canBeNull = false, width = 64, comment = "更新人")
    private String updateBy;

    /**
     * 更新时间
     */
    @DatabaseField(columnName = "update_time", defaultValue = "0", canBeNull = false, width = 20, comment = "更新时间")
    private Long updateTime;

    public BookDetail(){

    }
}
