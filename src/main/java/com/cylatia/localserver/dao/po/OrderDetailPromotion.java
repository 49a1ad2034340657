/*
 * Maps each row of tbl_order_detail_promotion, a promotion or discount recorded against one order
 * detail line, to a Java object through ORMLite annotations. Lombok generates accessors, equality,
 * and both a no-argument and an all-arguments constructor. The no-argument constructor is what
 * ORMLite needs to build instances when reading rows. The table is tied to
 * OrderDetailPromotionDao, chosen through LocalServerDaoClassSelector. Most columns are declared
 * not null with a default value, so the schema fills zeros or empty strings when a value is not
 * supplied.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrderDetailPromotionDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * <p>
 * 优惠表
 * </p>
 * <p>订单明细优惠表</p>
 *
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@DatabaseTable(tableName = "tbl_order_detail_promotion", daoClass = OrderDetailPromotionDao.class,
        daoClassSelector = LocalServerDaoClassSelector.class, comment = "订单明细优惠表")
public class OrderDetailPromotion implements Serializable {

    /**
     * Keeps the serialized form stable; changing it stops earlier serialized instances from
     * deserializing.
     */
    private static final long serialVersionUID = -21929597111218978L;
    
    /**
     * The database assigns this value on insert, so it stays null on a new object until it is
     * created through the DAO.
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "主键ID")
    private Long id;
    
    /**
     * Links the row to its order detail line, and the pay ID links it to a payment record; the
     * column defaults to 0 when no value is supplied.
     */
    @DatabaseField(columnName = "detail_id", width = 20, defaultValue = "0", canBeNull = false, comment = "关联订单明细ID")
    private Long detailId;

    @DatabaseField(columnName = "pay_id", width = 20, defaultValue = "0", canBeNull = false, comment = "关联支付记录ID")
    private Long payId;
    
    @DatabaseField(columnName = "group_id", width = 20, defaultValue = "0", canBeNull = false, comment = "集团ID")
    private Long groupId;
    
    @DatabaseField(columnName = "group_name", width = 255, defaultValue = "", canBeNull = false, comment = "集团名称")
    private String groupName;
    
    @DatabaseField(columnName = "org_id", width = 20, defaultValue = "0", canBeNull = false, comment = "组织ID")
    private Long orgId;
    
    @DatabaseField(columnName = "org_name", width = 255, defaultValue = "", canBeNull = false, comment = "组织名称")
    private String orgName;
    
    /**
     * Indexed as idx_order_no so that lookups of all promotions for one order avoid a full table
     * scan.
     */
    @DatabaseField(columnName = "order_no", width = 64, index = true, indexName = "idx_order_no", defaultValue = "", canBeNull = false, comment = "订单编号")
    private String orderNo;
    
    /**
     * Holds 1 for an incoming entry and -1 for an outgoing one, so the sign gives the direction.
     */
    @DatabaseField(columnName = "order_pass", width = 11, defaultValue = "0", canBeNull = false, comment = "出入标识 1-入 -1-出")
    private Integer orderPass;
    
    @DatabaseField(columnName = "sku_id", width = 20, defaultValue = "0", canBeNull = false, comment = "sku ID")
    private Long skuId;
    
    @DatabaseField(columnName = "goods_name", width = 255, defaultValue = "", canBeNull = false, comment = "菜品名称")
    private String goodsName;
    
    /**
     * The columnDefinition replaces the generated column type. DECIMAL(12, 3) allows nine integer
     * digits and three decimals, so a quantity of 1.5 is stored as 1.500.
     */
    @DatabaseField(columnName = "goods_qty", columnDefinition = "DECIMAL(12, 3) default 0.000 not null", defaultValue = "0.000", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "菜品数量")
    private BigDecimal goodsQty;
    
    /**
     * DECIMAL(16, 2) allows fourteen integer digits and two decimals. BIG_DECIMAL_NUMERIC stores
     * the value as a numeric column rather than as text.
     */
    @DatabaseField(columnName = "discount_amount", columnDefinition = "DECIMAL(16, 2) default 0.00 not null", defaultValue = "0.00", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "优惠金额")
    private BigDecimal discountAmount;
    
    @DatabaseField(columnName = "actual_receipt_amount", columnDefinition = "DECIMAL(16, 2) default 0.00 not null", defaultValue = "0.00", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "实收金额")
    private BigDecimal actualReceiptAmount;
    
    @DatabaseField(columnName = "pay_subject_code", width = 64, defaultValue = "", canBeNull = false, comment = "支付科目编码")
    private String paySubjectCode;
    
    @DatabaseField(columnName = "pay_subject_name", width = 64, defaultValue = "", canBeNull = false, comment = "支付科目名称")
    private String paySubjectName;
    
    @DatabaseField(columnName = "promotion_id", width = 20, defaultValue = "0", canBeNull = false, comment = "活动ID")
    private Long promotionId;
    
    @DatabaseField(columnName = "promotion_name", width = 64, defaultValue = "", canBeNull = false, comment = "活动名称")
    private String promotionName;
    
    /**
     * Uses the same DECIMAL(16, 2) format as the amount columns; how the value is read depends on
     * the promotion type.
     */
    @DatabaseField(columnName = "promotion_value", columnDefinition = "DECIMAL(16, 2) default 0.00 not null", defaultValue = "0.00", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "活动值")
    private BigDecimal promotionValue;
    
    @DatabaseField(columnName = "promotion_type", width = 11, defaultValue = "0", canBeNull = false, comment = "活动类型")
    private Integer promotionType;
    
    @DatabaseField(columnName = "promotion_remark", width = 255, defaultValue = "", canBeNull = false, comment = "明细优惠备注")
    private String promotionRemark;
    
    @DatabaseField(columnName = "auth_login_name", width = 128, defaultValue = "", canBeNull = false, comment = "授权账号")
    private String authLoginName;
    
    /**
     * Named as an optimistic-lock counter, but the annotation does not set ORMLite's version flag,
     * so any increment has to come from the calling code.
     */
    @DatabaseField(columnName = "revision", width = 11, defaultValue = "0", canBeNull = false, comment = "乐观锁")
    private Integer revision;
    
    /**
     * Rows are marked deleted with 1 rather than removed, so queries for active rows must filter
     * on 0.
     */
    @DatabaseField(columnName = "is_del", width = 11, defaultValue = "0", canBeNull = false, comment = "是否逻辑删除 1-删除 0-启用")
    private Integer isDel;
    
    @DatabaseField(columnName = "create_by", width = 64, defaultValue = "", canBeNull = false, comment = "创建人")
    private String createBy;
    
    /**
     * Stored as a plain number with a default of 0, not as a date column.
     */
    @DatabaseField(columnName = "create_time", width = 20, defaultValue = "0", canBeNull = false, comment = "创建时间")
    private Long createTime;
    
    @DatabaseField(columnName = "update_by", width = 64, defaultValue = "", canBeNull = false, comment = "更新人")
    private String updateBy;
    
    /**
     * Like the creation time, this is a plain number that defaults to 0 until the calling code
     * sets it.
     */
    @DatabaseField(columnName = "update_time", width = 20, defaultValue = "0", canBeNull = false, comment = "更新时间")
    private Long updateTime;
    
}
