/*
 * Maps one row of the tbl_goods_item table to a Java object through ORMLite annotations, while
 * Lombok generates accessors, equals, hashCode, toString, a builder and both constructors. Each
 * field's annotation gives the column name, the database default and the nullability ORMLite uses
 * when it builds or reads the table. Money, quantity and rate columns carry full DECIMAL column
 * definitions instead. The class holds no logic of its own: the DAO class named on the table
 * annotation reads and writes instances, and other code reads the flags and prices from them.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.GoodsItemDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Lombok's equals and hashCode here cover every instance field, id included. A GoodsItem put in a
 * hash set before insert, while its id is still null, changes hash once ORMLite assigns the id, so
 * it can no longer be found there. Two rows with identical content but different ids are never
 * equal. The table annotation also names the DAO class and a DAO class selector for this entity.
 */
@EqualsAndHashCode
@Data
@ToString
@DatabaseTable(tableName = "tbl_goods_item", comment = "菜品表", daoClass = GoodsItemDao.class, daoClassSelector = LocalServerDaoClassSelector.class)
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class GoodsItem implements Serializable {
    /**
     * Fixing the serial version keeps earlier serialized GoodsItem objects readable after a
     * recompile, provided the fields stay compatible. If fields are removed or retyped, old
     * serialized data may fail to deserialize.
     */
    private static final long serialVersionUID = -87017174480284594L;

    /**
     * Because generatedId is set, the database assigns the key on insert and ORMLite writes it
     * back into this field after a create call. Callers building a new row should leave it null.
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "主键ID")
    private Long id;

    /**
     * The ID columns that follow default to 0 in the database and are declared not null. A stored
     * 0 is therefore what an unset reference looks like at the table level.
     */
    @DatabaseField(columnName = "group_id", defaultValue = "0", canBeNull = false, width = 20, comment = "集团ID")
    private Long groupId;

    @DatabaseField(columnName = "brand_id", defaultValue = "0", canBeNull = false, width = 20, comment = "品牌id")
    private Long brandId;

    @DatabaseField(columnName = "org_id", defaultValue = "0", canBeNull = false, width = 20, comment = "店铺ID")
    private Long orgId;

    @DatabaseField(columnName = "book_id", defaultValue = "0", canBeNull = false, width = 20, comment = "菜谱ID")
    private Long bookId;

    @DatabaseField(columnName = "sku_id", defaultValue = "0", canBeNull = false, width = 20, comment = "skuID")
    private Long skuId;

    @DatabaseField(columnName = "sku_code", defaultValue = "", canBeNull = false, width = 255, comment = "sku编码")
    private String skuCode;

    /**
     * The default of 999999 gives rows without an explicit order a very large sort value. Under an
     * ascending sort they fall after every row that was given a real index.
     */
    @DatabaseField(columnName = "sku_sort_index", defaultValue = "999999", canBeNull = false, width = 11, comment = "sku排序")
    private Integer skuSortIndex;

    @DatabaseField(columnName = "cat_id", defaultValue = "0", canBeNull = false, width = 20, comment = "POS分类Id（最小级）")
    private Long catId;

    @DatabaseField(columnName = "cat_code", defaultValue = "", canBeNull = false, width = 50, comment = "POS分类编号（最小级）")
    private String catCode;

    @DatabaseField(columnName = "cat_name", defaultValue = "", canBeNull = false, width = 80, comment = "POS分类名称（最小级）")
    private String catName;

    @DatabaseField(columnName = "supply_cat_id", defaultValue = "0", canBeNull = false, width = 20, comment = "商品分类Id（最小级）")
    private Long supplyCatId;

    @DatabaseField(columnName = "supply_cat_code", defaultValue = "", canBeNull = false, width = 50, comment = "商品分类编号（最小级）")
    private String supplyCatCode;

    @DatabaseField(columnName = "supply_cat_name", defaultValue = "", canBeNull = false, width = 80, comment = "商品分类名称（最小级）")
    private String supplyCatName;

    @DatabaseField(columnName = "goods_id", defaultValue = "0", canBeNull = false, width = 20, comment = "菜品ID")
    private Long goodsId;

    @DatabaseField(columnName = "goods_code", defaultValue = "", canBeNull = false, width = 40, comment = "菜品编码")
    private String goodsCode;

    @DatabaseField(columnName = "barcode", defaultValue = "", canBeNull = false, width = 500, comment = "商品条码")
    private String barcode;

    @DatabaseField(columnName = "goods_name", defaultValue = "", canBeNull = false, width = 255, comment = "菜品名称")
    private String goodsName;

    @DatabaseField(columnName = "img_url", defaultValue = "", canBeNull = false, width = 255, comment = "图片地址")
    private String imgUrl;

    /**
     * goodsType is a plain Integer, and nothing in this class checks it against the codes in the
     * column comment. An out-of-range number is stored as given.
     */
    @DatabaseField(columnName = "goods_type", defaultValue = "0", canBeNull = false, width = 11, comment = "商品类型: 菜品类型 1-普通菜品  2-分级菜品 3-子母菜品 4-套餐主品 5-套餐明细 6-配菜菜品 9-临时菜品")
    private Integer goodsType;

    @DatabaseField(columnName = "goods_alias", defaultValue = "", canBeNull = false, width = 255, comment = "商品别名")
    private String goodsAlias;

    @DatabaseField(columnName = "mnemonic_code", defaultValue = "", canBeNull = false, width = 500, comment = "菜品助记码")
    private String mnemonicCode;

    @DatabaseField(columnName = "sale_unit", defaultValue = "", canBeNull = false, width = 32, comment = "售卖单位")
    private String saleUnit;

    @DatabaseField(columnName = "sale_unit_id", defaultValue = "0", canBeNull = false, width = 20, comment = "售卖单位ID")
    private Long saleUnitId;

    @DatabaseField(columnName = "sale_std_rate_num", defaultValue = "0", canBeNull = false, width = 11, comment = "换算率被除数")
    private Integer saleStdRateNum;

    /**
     * The columns saleStdRateNum and saleRatNum are whole numbers, while convertRate further down
     * is a DECIMAL(10, 4). A rate with a fractional part can only be kept in convertRate.
     */
    @DatabaseField(columnName = "sale_rat_num", defaultValue = "0", canBeNull = false, width = 11, comment = "转换率")
    private Integer saleRatNum;

    @DatabaseField(columnName = "is_weight", defaultValue = "0", canBeNull = false, width = 11, comment = "是否称重")
    private Integer isWeight;

    @DatabaseField(columnName = "assist_unit", defaultValue = "", canBeNull = false, width = 32, comment = "辅助单位")
    private String assistUnit;

    @DatabaseField(columnName = "deduction_of_inventory", defaultValue = "0", canBeNull = false, width = 11, comment = "是否扣库存;0:否 1:是")
    private Integer deductionOfInventory;

    @DatabaseField(columnName = "is_discount", defaultValue = "0", canBeNull = false, width = 11, comment = "允许打折;0-否 1-是")
    private Integer isDiscount;

    @DatabaseField(columnName = "sell_separately", defaultValue = "0", canBeNull = false, width = 11, comment = "允许单独售卖;0-否 1-是")
    private Integer sellSeparately;

    @DatabaseField(columnName = "is_can_decimal", defaultValue = "0", canBeNull = false, width = 11, comment = "允许菜品数量为小数;0-否 1-是")
    private Integer isCanDecimal;

    @DatabaseField(columnName = "grade", defaultValue = "", canBeNull = false, width = 64, comment = "等级")
    private String grade;

    /**
     * BIG_DECIMAL_NUMERIC makes ORMLite store the value as a database number instead of its
     * default text form for BigDecimal, so the DECIMAL column definition actually applies. Because
     * columnDefinition replaces the generated column type, the default and not-null clauses are
     * written inside it. DECIMAL(16, 3) allows 13 integer digits and 3 decimals, so a minimum of
     * 1.5 is stored as 1.500.
     */
    @DatabaseField(columnName = "min_sale_qty", defaultValue = "0.000", columnDefinition = "DECIMAL(16, 3) default 0.000 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "起售数量")
    private BigDecimal minSaleQty;

    @DatabaseField(columnName = "max_sale_qty", defaultValue = "0.000", columnDefinition = "DECIMAL(16, 3) default 0.000 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "最大可点数量")
    private BigDecimal maxSaleQty;

    @DatabaseField(columnName = "sales_tax_rate_id", defaultValue = "0", canBeNull = false, width = 20, comment = "销售税率ID")
    private Long salesTaxRateId;

    /**
     * DECIMAL(10, 4) keeps four decimal places and up to six integer digits, so a rate of 0.06 is
     * stored as 0.0600. Values with more decimals are rounded or rejected by the database, not by
     * this class.
     */
    @DatabaseField(columnName = "sales_tax_rate", defaultValue = "0.0000", columnDefinition = "DECIMAL(10, 4) default 0.0000 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "销售税率")
    private BigDecimal salesTaxRate;

    @DatabaseField(columnName = "prompt", defaultValue = "", canBeNull = false, width = 255, comment = "给消费者提示")
    private String prompt;

    @DatabaseField(columnName = "remark", defaultValue = "", canBeNull = false, width = 255, comment = "备注")
    private String remark;

    @DatabaseField(columnName = "specs", defaultValue = "", canBeNull = false, width = 255, comment = "规格")
    private String specs;

    /**
     * spuType defaults to 0, which is not one of the two codes in the column comment. A row
     * written without it holds a value matching neither type.
     */
    @DatabaseField(columnName = "spu_type", defaultValue = "0", canBeNull = false, width = 11, comment = "组织产品类型: 1-门店菜 2-菜谱菜")
    private Integer spuType;

    @DatabaseField(columnName = "client_cat_id", defaultValue = "0", canBeNull = false, width = 20, comment = "客户类目ID")
    private Long clientCatId;

    @DatabaseField(columnName = "client_cat_code", defaultValue = "", canBeNull = false, width = 64, comment = "类目编码")
    private String clientCatCode;

    @DatabaseField(columnName = "client_cat_name", defaultValue = "", canBeNull = false, width = 128, comment = "类目名称")
    private String clientCatName;

    @DatabaseField(columnName = "is_std_unit", defaultValue = "0", canBeNull = false, width = 11, comment = "是否标准单位:0-否 ;1-是")
    private Integer isStdUnit;

    @DatabaseField(columnName = "std_unit", defaultValue = "", canBeNull = false, width = 32, comment = "标准单位")
    private String stdUnit;

    @DatabaseField(columnName = "std_unit_id", defaultValue = "0", canBeNull = false, width = 20, comment = "标准单位ID")
    private Long stdUnitId;

    @DatabaseField(columnName = "is_other_shelves", defaultValue = "0", canBeNull = false, width = 11, comment = "其他设备是否上架: 0-否 1-是")
    private Integer isOtherShelves;

    @DatabaseField(columnName = "is_screen_shelves", defaultValue = "0", canBeNull = false, width = 11, comment = "大屏是否上架: 0-否 1-是")
    private Integer isScreenShelves;

    @DatabaseField(columnName = "is_applet_shelves", defaultValue = "0", canBeNull = false, width = 11, comment = "小程序是否上架: 0-否 1-是")
    private Integer isAppletShelves;

    /**
     * Only the POS channel flag defaults to 1. The other three channel flags above default to 0,
     * so a row inserted without them is on POS and off the other devices, the big screen and the
     * mini program.
     */
    @DatabaseField(columnName = "is_pos_shelves", defaultValue = "1", canBeNull = false, width = 11, comment = "pos是否上架:0-否 1-是")
    private Integer isPosShelves;

    @DatabaseField(columnName = "income_subject_id", defaultValue = "0", canBeNull = false, width = 20, comment = "收入科目")
    private Long incomeSubjectId;

    @DatabaseField(columnName = "income_subject_name", defaultValue = "", canBeNull = false, width = 50, comment = "收入科目名称")
    private String incomeSubjectName;

    /**
     * scene is stored as free text up to 50 characters, and this class does not check it against
     * the keys listed in the column comment.
     */
    @DatabaseField(columnName = "scene", defaultValue = "", canBeNull = false, width = 50, comment = "场景: isDinein-堂食;isDelivery-外送;isSelfpick-自提;isMall-商城 ; 外带isPack")
    private String scene;

    @DatabaseField(columnName = "control_store", defaultValue = "0", canBeNull = false, width = 11, comment = "是否管控库存 0-不管控 1-管控")
    private Integer controlStore;

    /**
     * exitPicture defaults to 1, so a row inserted without it is marked as having a picture even
     * when imgUrl is empty.
     */
    @DatabaseField(columnName = "exit_picture", defaultValue = "1", canBeNull = false, width = 11, comment = "是否有图片: 0-没有;1-有")
    private Integer exitPicture;

    /**
     * Uses the same DECIMAL(10, 4) numeric form as salesTaxRate, so 2.5 is stored as 2.5000.
     */
    @DatabaseField(columnName = "convert_rate", defaultValue = "0.0000", columnDefinition = "DECIMAL(10, 4) default 0.0000 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "换算率")
    private BigDecimal convertRate;

    @DatabaseField(columnName = "cost_department_id", defaultValue = "0", canBeNull = false, width = 64, comment = "出品部门")
    private Long costDepartmentId;

    @DatabaseField(columnName = "cost_department_name", defaultValue = "", canBeNull = false, width = 255, comment = "出品部门")
    private String costDepartmentName;

    @DatabaseField(columnName = "is_shelf_life", defaultValue = "0", canBeNull = false, width = 11, comment = "是否保质期")
    private Integer isShelfLife;

    /**
     * shelfType defaults to 2, which the column comment gives as days. A row inserted with only
     * is_shelf_life set is read in days.
     */
    @DatabaseField(columnName = "shelf_type", defaultValue = "2", canBeNull = false, width = 11, comment = "保质期单位 1-小时;2-天;3-月;4-年")
    private Integer shelfType;

    @DatabaseField(columnName = "shelf_life_days", defaultValue = "0", canBeNull = false, width = 11, comment = "保质期天")
    private Integer shelfLifeDays;

    @DatabaseField(columnName = "sort_index", defaultValue = "999999", canBeNull = false, width = 11, comment = "菜品默认排序值")
    private Integer sortIndex;

    /**
     * goodsSaleTimeRuler holds the sale-time rule as a string of up to 2000 characters. Its
     * structure is interpreted by whatever code reads it, not by this class.
     */
    @DatabaseField(columnName = "goods_sale_time_ruler", defaultValue = "", canBeNull = false, width = 2000, comment = "菜品售卖时间规则")
    private String goodsSaleTimeRuler;

    /**
     * Every price column defaults to -1.00 rather than 0.00. A row whose price was never written
     * can therefore be told apart from one deliberately priced at zero. Code comparing or summing
     * prices must check for negative values before using them. pro_price allows DECIMAL(20, 2),
     * while the other prices below allow DECIMAL(16, 2), which is 14 integer digits.
     */
    @DatabaseField(columnName = "pro_price", defaultValue = "-1.00", columnDefinition = "DECIMAL(20, 2) default -1.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "定价")
    private BigDecimal proPrice;

    @DatabaseField(columnName = "sales_price", defaultValue = "-1.00", columnDefinition = "DECIMAL(16, 2) default -1.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "售价")
    private BigDecimal salesPrice;

    @DatabaseField(columnName = "wm_price", defaultValue = "-1.00", columnDefinition = "DECIMAL(16, 2) default -1.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "外卖价")
    private BigDecimal wmPrice;

    @DatabaseField(columnName = "zt_price", defaultValue = "-1.00", columnDefinition = "DECIMAL(16, 2) default -1.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "自提价")
    private BigDecimal ztPrice;

    @DatabaseField(columnName = "mall_price", defaultValue = "-1.00", columnDefinition = "DECIMAL(16, 2) default -1.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "商城价")
    private BigDecimal mallPrice;

    @DatabaseField(columnName = "vip_price", defaultValue = "-1.00", columnDefinition = "DECIMAL(16, 2) default -1.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "会员价")
    private BigDecimal vipPrice;

    @DatabaseField(columnName = "wm_vip_price", defaultValue = "-1.00", columnDefinition = "DECIMAL(16, 2) default -1.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "外卖会员价")
    private BigDecimal wmVipPrice;

    @DatabaseField(columnName = "zt_vip_price", defaultValue = "-1.00", columnDefinition = "DECIMAL(16, 2) default -1.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "自提会员价")
    private BigDecimal ztVipPrice;

    @DatabaseField(columnName = "mall_vip_price", defaultValue = "-1.00", columnDefinition = "DECIMAL(16, 2) default -1.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "商城会员价")
    private BigDecimal mallVipPrice;

    @DatabaseField(columnName = "wd_price", defaultValue = "-1.00", columnDefinition = "DECIMAL(16, 2) default -1.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "外带价格")
    private BigDecimal wdPrice;

    /**
     * The six special-price columns are independent fields, each with its own -1.00 default.
     * Setting one leaves the others at their stored values.
     */
    @DatabaseField(columnName = "special_price", defaultValue = "-1.00", columnDefinition = "DECIMAL(16, 2) default -1.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "特价")
    private BigDecimal specialPrice;

    @DatabaseField(columnName = "special_price2", defaultValue = "-1.00", columnDefinition = "DECIMAL(16, 2) default -1.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "特价2")
    private BigDecimal specialPrice2;

    @DatabaseField(columnName = "special_price3", defaultValue = "-1.00", columnDefinition = "DECIMAL(16, 2) default -1.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "特价3")
    private BigDecimal specialPrice3;

    @DatabaseField(columnName = "special_price4", defaultValue = "-1.00", columnDefinition = "DECIMAL(16, 2) default -1.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "特价4")
    private BigDecimal specialPrice4;

    @DatabaseField(columnName = "special_price5", defaultValue = "-1.00", columnDefinition = "DECIMAL(16, 2) default -1.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "特价5")
    private BigDecimal specialPrice5;

    @DatabaseField(columnName = "special_price6", defaultValue = "-1.00", columnDefinition = "DECIMAL(16, 2) default -1.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "特价6")
    private BigDecimal specialPrice6;

    /**
     * packingCharge defaults to 0.00, unlike the prices around it. A row without it adds nothing
     * to the packing fee, and no negative value needs to be checked.
     */
    @DatabaseField(columnName = "packing_charge", defaultValue = "0.00", columnDefinition = "DECIMAL(16, 2) default 0.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "打包费")
    private BigDecimal packingCharge;

    /**
     * The estimated cost follows the price columns and defaults to -1.00. A row with no cost
     * written is distinguishable from a zero cost.
     */
    @DatabaseField(columnName = "food_estimate_cost", defaultValue = "-1.00", columnDefinition = "DECIMAL(16, 2) default -1.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "预估成本价")
    private BigDecimal foodEstimateCost;

    /**
     * isActive defaults to 0, which the column comment gives as disabled. A row inserted without
     * this field starts disabled even though isPosShelves defaults to on.
     */
    @DatabaseField(columnName = "is_active", defaultValue = "0", canBeNull = false, width = 11, comment = "是否启用:0-禁用 1-启用")
    private Integer isActive;

    @DatabaseField(columnName = "food_weight", defaultValue = "0.00", columnDefinition = "DECIMAL(16, 2) default 0.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "商品重量")
    private BigDecimal foodWeight;

    /**
     * eatNumber is a DECIMAL(16, 2) rather than an integer, so fractional counts such as 2.50 can
     * be stored.
     */
    @DatabaseField(columnName = "eat_number", defaultValue = "0.00", columnDefinition = "DECIMAL(16, 2) default 0.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "菜品口数")
    private BigDecimal eatNumber;

    @DatabaseField(columnName = "is_personal_dish", defaultValue = "0", canBeNull = false, width = 11, comment = "是否位菜 0-否 1-是")
    private Integer isPersonalDish;

    @DatabaseField(columnName = "zc_printer", defaultValue = "0", canBeNull = false, width = 11, comment = "正餐菜品是否打印 0-否，1-是,2-同上级分类")
    private Integer zcPrinter;

    @DatabaseField(columnName = "enable_practice_group", defaultValue = "0", canBeNull = false, width = 11, comment = "是否启用多口味做法 0-否，1-是")
    private Integer enablePracticeGroup;

    @DatabaseField(columnName = "enable_combination_price_auto_calculation", defaultValue = "0", canBeNull = false, width = 11, comment = "临时套餐用法-自动计算价格 0-否，1-是")
    private Integer enableCombinationPriceAutoCalculation;

    @DatabaseField(columnName = "goods_confirm_quantity", defaultValue = "1", canBeNull = false, width = 11, comment = "菜品确认数量 1-无需确认 2-加购前 3-落单后")
    private Integer goodsConfirmQuantity;

    /**
     * peopleNumber defaults to -1. A row inserted without it holds a negative count that readers
     * must not take as a real number of people.
     */
    @DatabaseField(columnName = "people_number", defaultValue = "-1", canBeNull = false, width = 11, comment = "自助餐售卖人数")
    private Integer peopleNumber;

    @DatabaseField(columnName = "production_time_type", defaultValue = "2", canBeNull = false, width = 11, comment = "菜品制作时长类型;1-秒 2-分钟 3-小时")
    private Integer productionTimeType;

    /**
     * productionTime is read in the unit chosen by productionTimeType. With that type's default of
     * 2, which is minutes per its comment, a value of 15 means fifteen minutes.
     */
    @DatabaseField(columnName = "production_time", defaultValue = "0", canBeNull = false, width = 11, comment = "菜品制作时长")
    private Integer productionTime;

    /**
     * This is a logical delete: rows marked 1 stay in the table. Every query that should skip
     * deleted goods has to filter on is_del itself.
     */
    @DatabaseField(columnName = "is_del", defaultValue = "0", canBeNull = false, width = 11, comment = "是否逻辑删除 1-删除 0-启用")
    private Integer isDel;

    @DatabaseField(columnName = "update_by", defaultValue = "", canBeNull = false, width = 100, comment = "日志操作人")
    private String updateBy;

    /**
     * updateTime and createTime are numeric timestamps stored as Long, defaulting to 0. A zero
     * means the time was never set when the row was written.
     */
    @DatabaseField(columnName = "update_time", defaultValue = "0", canBeNull = false, width = 20, comment = "记录修改时间")
    private Long updateTime;

    @DatabaseField(columnName = "create_by", defaultValue = "", canBeNull = false, width = 100, comment = "日志操作人")
    private String createBy;

    /**
     * createBy and createTime are not filled in by this class. Whoever builds the object before
     * insert must set them, or the database defaults of an empty string and 0 apply.
     */
    @DatabaseField(columnName = "create_time", defaultValue = "0", canBeNull = false, width = 20, comment = "记录创建时间")
    private Long createTime;

}
