/*
 * Maps one packaging-fee line of an order to a row of tbl_order_package_detail through ORMLite,
 * with reads and writes going through OrderPackageDetailDao as picked by
 * LocalServerDaoClassSelector. Lombok @Data supplies getters, setters and field-wise equals,
 * hashCode and toString, and the class implements Serializable so its instances can be serialized.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrderPackageDetailDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * OrderPackageDetail
 *
 * @Description: 打包费明细表
 */
@Data
@DatabaseTable(tableName = "tbl_order_package_detail", daoClass = OrderPackageDetailDao.class, daoClassSelector = LocalServerDaoClassSelector.class, comment = "打包费明细表")
public class OrderPackageDetail implements Serializable {

    private static final long serialVersionUID = 604819855376466161L;

    /**
     * The database fills this in on insert because generatedId is set, so it is null on a new
     * instance until the DAO creates the row.
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "主键ID")
    private Long id;

    @DatabaseField(columnName = "group_id", canBeNull = false, defaultValue = "0", width = 20, comment = "集团ID")
    private Long groupId;

    @DatabaseField(columnName = "group_name", canBeNull = false, defaultValue = "", width = 255, comment = "集团名称")
    private String groupName;

    @DatabaseField(columnName = "org_id", canBeNull = false, defaultValue = "0", width = 20, comment = "门店ID")
    private Long orgId;

    @DatabaseField(columnName = "org_name", canBeNull = false, defaultValue = "", width = 255, comment = "门店名称")
    private String orgName;

    /**
     * Indexed as idx_order_no so rows can be found by order number; width caps the stored text at
     * 100 characters.
     */
    @DatabaseField(columnName = "order_no", canBeNull = false, defaultValue = "", width = 100, index = true, indexName = "idx_order_no", comment = "订单单编号")
    private String orderNo;

    /**
     * Has its own index, idx_bill_no, which gives a second lookup path by bill number independent
     * of the order number.
     */
    @DatabaseField(columnName = "bill_no", canBeNull = false, defaultValue = "", width = 64, index = true, indexName = "idx_bill_no", comment = "账单编号")
    private String billNo;

    @DatabaseField(columnName = "goods_id", canBeNull = false, defaultValue = "0", width = 20, comment = "商品id")
    private Long goodsId;

    @DatabaseField(columnName = "goods_code", canBeNull = false, defaultValue = "", width = 50, comment = "商品code")
    private String goodsCode;

    @DatabaseField(columnName = "goods_name", canBeNull = false, defaultValue = "", width = 255, comment = "商品名称")
    private String goodsName;

    @DatabaseField(columnName = "sale_unit", canBeNull = false, defaultValue = "", width = 50, comment = "售卖单位")
    private String saleUnit;

    /**
     * columnDefinition gives the full SQL type, so the column is NOT NULL with default 0.000 even
     * though canBeNull is not set here; DECIMAL(16, 3) allows three decimal places and at most 13
     * integer digits.
     */
    @DatabaseField(columnName = "goods_qty", columnDefinition = "DECIMAL(16, 3) default 0.000 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, defaultValue = "0.000", comment = "数量")
    private BigDecimal goodsQty;

    /**
     * Money columns use DECIMAL(16, 2): two decimal places and at most 14 integer digits, one
     * decimal place fewer than goodsQty.
     */
    @DatabaseField(columnName = "sales_price", columnDefinition = "DECIMAL(16, 2) default 0.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, defaultValue = "0.00", comment = "价格")
    private BigDecimal salesPrice;

    @DatabaseField(columnName = "goods_sale_amount", columnDefinition = "DECIMAL(16, 2) default 0.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, defaultValue = "0.00", comment = "总金额")
    private BigDecimal goodsSaleAmount;

    @DatabaseField(columnName = "discount_amount", columnDefinition = "DECIMAL(16, 2) default 0.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, defaultValue = "0.00", comment = "优惠金额")
    private BigDecimal discountAmount;

    /**
     * Holds the id of the related order detail row; the column default is 0.
     */
    @DatabaseField(columnName = "detail_id", canBeNull = false, defaultValue = "0", width = 20, comment = "orderDetail的关联ID")
    private Long detailId;

    /**
     * Logical-delete flag kept as an integer with column default 0.
     */
    @DatabaseField(columnName = "is_del", canBeNull = false, defaultValue = "0", width = 11, comment = "是否逻辑删除")
    private Integer isDel;

    @DatabaseField(columnName = "create_by", canBeNull = false, defaultValue = "", width = 64, comment = "创建人")
    private String createBy;

    /**
     * Creation and update times are stored as Long numbers defaulting to 0, not as date columns.
     */
    @DatabaseField(columnName = "create_time", canBeNull = false, defaultValue = "0", width = 20, comment = "创建时间")
    private Long createTime;

    @DatabaseField(columnName = "update_by", canBeNull = false, defaultValue = "", width = 64, comment = "更新人")
    private String updateBy;

    @DatabaseField(columnName = "update_time", canBeNull = false, defaultValue = "0", width = 20, comment = "更新时间")
    private Long updateTime;

}
