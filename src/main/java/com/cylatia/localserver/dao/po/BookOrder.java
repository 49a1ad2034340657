/*
 * Maps one table reservation to a row of tbl_book_order through ORMLite, with Lombok generating
 * the accessors, equals, hashCode and toString. Each persisted field is one annotated column; the
 * annotations fix the SQL type, length, nullability and default used when the table is created.
 * Lookups by order number and business key are enforced unique, while the external order number
 * has a plain index. Amounts are stored as exact decimals, and flags and statuses are small
 * integer codes.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.BookOrderDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
@DatabaseTable(tableName = "tbl_book_order", daoClass = BookOrderDao.class, daoClassSelector = LocalServerDaoClassSelector.class, comment = "预定表")
public class BookOrder implements Serializable {

    /**
     * Kept fixed so serialized instances stay readable after fields are added; changing it breaks
     * deserialization of previously serialized objects.
     */
    private static final long serialVersionUID = -75861815569716387L;

    /**
     * The database assigns this key on insert, and ORMLite writes it back into the object after
     * create, so callers leave it null before inserting.
     */
    @DatabaseField(columnName = "id", comment = "主键ID", generatedId = true)
    private Long id;

    /**
     * Has a unique index but no canBeNull=false, so unlike most columns it may be left null; two
     * non-null equal keys make the second insert fail.
     */
    @DatabaseField(columnName = "order_key", comment = "业务主键ID", uniqueIndexName = "idx_order_key")
    private Long orderKey;

    @DatabaseField(columnName = "group_id", comment = "集团ID", canBeNull = false, defaultValue = "0", width = 20)
    private Long groupId;

    @DatabaseField(columnName = "group_name", comment = "集团名称", canBeNull = false, defaultValue = "", width = 64)
    private String groupName;

    @DatabaseField(columnName = "org_id", comment = "组织ID", canBeNull = false, defaultValue = "0", width = 20)
    private Long orgId;

    @DatabaseField(columnName = "org_name", comment = "组织名称", canBeNull = false, defaultValue = "", width = 64)
    private String orgName;

    @DatabaseField(columnName = "org_code", comment = "组织编码", canBeNull = false, defaultValue = "", width = 64)
    private String orgCode;

    /**
     * Unique and defaulting to the empty string, so two rows both saved with an empty order number
     * collide on idx_order_no and the second insert fails.
     */
    @DatabaseField(columnName = "order_no", comment = "订单编号", canBeNull = false, defaultValue = "", uniqueIndexName = "idx_order_no", width = 64)
    private String orderNo;

    /**
     * Holds a short source code such as mt or elm, which are values of a dictionary table rather
     * than free text.
     */
    @DatabaseField(columnName = "order_source", comment = "订单来源 mt-美团 elm-淘宝闪购·餐饮（见字典表）", canBeNull = false, defaultValue = "", width = 64)
    private String orderSource;

    /**
     * Indexed but not unique, so several rows may share one external number and a lookup by it can
     * return more than one order.
     */
    @DatabaseField(columnName = "ext_order_no", comment = "外部订单编号", canBeNull = false, defaultValue = "", index = true, indexName = "idx_ext_order_no", width = 64)
    private String extOrderNo;

    /**
     * Dates and times in this entity are numeric Long values with 0 as the "unset" default, unlike
     * destTime, which is text.
     */
    @DatabaseField(columnName = "work_date", comment = "订单日期", canBeNull = false, defaultValue = "0", width = 20)
    private Long workDate;

    @DatabaseField(columnName = "order_create_time", comment = "制单时间", canBeNull = false, defaultValue = "0", width = 20)
    private Long orderCreateTime;

    @DatabaseField(columnName = "order_remark", comment = "整单备注", canBeNull = false, defaultValue = "", width = 1024)
    private String orderRemark;

    @DatabaseField(columnName = "book_person", comment = "预定人数", canBeNull = false, defaultValue = "0", width = 11)
    private Integer bookPerson;

    /**
     * Stored as a String despite holding a time, so comparing or sorting on this column is
     * lexical, not chronological.
     */
    @DatabaseField(columnName = "dest_time", comment = "到店时间", canBeNull = false, defaultValue = "0", width = 64)
    private String destTime;

    @DatabaseField(columnName = "meal_section", comment = "餐段", canBeNull = false, defaultValue = "", width = 16)
    private String mealSection;

    @DatabaseField(columnName = "order_user_name", comment = "客户名称", canBeNull = false, defaultValue = "", width = 64)
    private String orderUserName;

    @DatabaseField(columnName = "order_user_mobile", comment = "客户手机号", canBeNull = false, defaultValue = "", width = 64)
    private String orderUserMobile;

    @DatabaseField(columnName = "order_user_title", comment = "客户称谓(先生女士等)", canBeNull = false, defaultValue = "", width = 64)
    private String orderUserTitle;

    @DatabaseField(columnName = "order_user_car", comment = "客户车牌", canBeNull = false, defaultValue = "", width = 64)
    private String orderUserCar;

    @DatabaseField(columnName = "order_user_unit", comment = "客户单位", canBeNull = false, defaultValue = "", width = 64)
    private String orderUserUnit;

    @DatabaseField(columnName = "salesman_code", comment = "销售员代码", canBeNull = false, defaultValue = "", width = 64)
    private String salesmanCode;

    @DatabaseField(columnName = "salesman_name", comment = "销售员名称", canBeNull = false, defaultValue = "", width = 64)
    private String salesmanName;

    @DatabaseField(columnName = "classes", comment = "班次", canBeNull = false, defaultValue = "", width = 64)
    private String classes;

    @DatabaseField(columnName = "area_id", comment = "区域id", canBeNull = false, defaultValue = "0", width = 20)
    private Long areaId;

    @DatabaseField(columnName = "area_name", comment = "区域名称", canBeNull = false, defaultValue = "", width = 64)
    private String areaName;

    @DatabaseField(columnName = "table_brand", comment = "桌台号", canBeNull = false, defaultValue = "", width = 64)
    private String tableBrand;

    @DatabaseField(columnName = "table_name", comment = "桌台名称", canBeNull = false, defaultValue = "", width = 64)
    private String tableName;

    @DatabaseField(columnName = "table_number", comment = "订台数", canBeNull = false, defaultValue = "0", width = 11)
    private Integer tableNumber;

    /**
     * Several table positions are joined into one comma-separated string, and the whole list must
     * fit in 1024 characters.
     */
    @DatabaseField(columnName = "union_table", comment = "订台联台台位(多个台位用逗号隔开)", canBeNull = false, defaultValue = "", width = 1024)
    private String unionTable;

    @DatabaseField(columnName = "dinners_number", comment = "用餐人数", canBeNull = false, defaultValue = "0", width = 11)
    private Integer dinnersNumber;

    /**
     * BIG_DECIMAL_NUMERIC stores the value as a SQL number rather than ORMLite's default string
     * form of BigDecimal; the columnDefinition replaces the generated type, so its DECIMAL(16, 2)
     * and not null are what the table actually gets.
     */
    @DatabaseField(columnName = "actual_receipt_amount", comment = "实际消费金额", defaultValue = "0.00", dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition = "DECIMAL(16, 2) default 0.00 not null")
    private BigDecimal actualReceiptAmount;

    /**
     * This and the other 0/1 flags use Integer rather than Boolean so the column is a plain number
     * whose values match the codes in the column comment.
     */
    @DatabaseField(columnName = "is_vip", comment = "是否会员订单 0:否 1:是", canBeNull = false, defaultValue = "0", width = 11)
    private Integer isVip;

    @DatabaseField(columnName = "is_dish", comment = "是否点菜 0:没有预点菜 1:有预点菜", canBeNull = false, defaultValue = "0", width = 11)
    private Integer isDish;

    @DatabaseField(columnName = "deposit", comment = "是否定金 0:没有定金 1:有定金", canBeNull = false, defaultValue = "0", width = 11)
    private Integer deposit;

    /**
     * Like actualReceiptAmount, its SQL type and nullability come entirely from columnDefinition,
     * with scale 2.
     */
    @DatabaseField(columnName = "dish_standard", comment = "菜肴标准", defaultValue = "0.000", dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition = "DECIMAL(16, 2) default 0.000 not null")
    private BigDecimal dishStandard;

    @DatabaseField(columnName = "order_type", comment = "订单类型 0:普通订单", canBeNull = false, defaultValue = "0", width = 11)
    private Integer orderType;

    @DatabaseField(columnName = "order_type_name", comment = "订单类型名称", canBeNull = false, defaultValue = "", width = 64)
    private String orderTypeName;

    /**
     * Valid states are 1 to 4 per the column comment; a row inserted without setting it gets 0,
     * which is none of those states.
     */
    @DatabaseField(columnName = "order_status", comment = "订单状态(1:预订 2 入座 3 结账 4 退订)", canBeNull = false, defaultValue = "0", width = 11)
    private Integer orderStatus;

    /**
     * Selects among three modes of recording the meal period, coded 0, 1 and 2.
     */
    @DatabaseField(columnName = "classes_model", comment = "餐次类型 0:班次 1:餐段 2:时间段", canBeNull = false, defaultValue = "0", width = 11)
    private Integer classesModel;

    @DatabaseField(columnName = "is_business_order", comment = "是否企业订单 0:否", canBeNull = false, defaultValue = "0", width = 11)
    private Integer isBusinessOrder;

    @DatabaseField(columnName = "third_business_code", comment = "第三方企业编码", canBeNull = false, defaultValue = "", width = 64)
    private String thirdBusinessCode;

    @DatabaseField(columnName = "third_business_name", comment = "第三方企业名称", canBeNull = false, defaultValue = "", width = 64)
    private String thirdBusinessName;

    @DatabaseField(columnName = "source_name", comment = "预定来源", canBeNull = false, defaultValue = "", width = 64)
    private String sourceName;

    @DatabaseField(columnName = "refund_by", comment = "退订操作员工", canBeNull = false, defaultValue = "", width = 64)
    private String refundBy;

    /**
     * Stays 0 until a cancellation is recorded, and is read together with refundBy.
     */
    @DatabaseField(columnName = "refund_time", comment = "退订操作时间", canBeNull = false, defaultValue = "0", width = 20)
    private Long refundTime;

    /**
     * The annotation does not set ORMLite's version flag, so ORMLite neither increments nor checks
     * this column on update; any optimistic-lock check must be done by whoever updates the row.
     */
    @DatabaseField(columnName = "revision", comment = "乐观锁", canBeNull = false, defaultValue = "0", width = 11)
    private Integer revision;

    /**
     * Rows are flagged rather than removed, so queries that must skip deleted orders have to
     * filter on this column themselves.
     */
    @DatabaseField(columnName = "is_del", comment = "是否逻辑删除", canBeNull = false, defaultValue = "0", width = 11)
    private Integer isDel;

    @DatabaseField(columnName = "create_by", comment = "创建人", canBeNull = false, defaultValue = "", width = 64)
    private String createBy;

    /**
     * Audit fields follow the same pattern: text with an empty default for the user and a numeric
     * Long with a 0 default for the time.
     */
    @DatabaseField(columnName = "create_time", comment = "创建时间", canBeNull = false, defaultValue = "0", width = 20)
    private Long createTime;

    @DatabaseField(columnName = "update_by", comment = "更新人", canBeNull = false, defaultValue = "", width = 64)
    private String updateBy;

    @DatabaseField(columnName = "update_time", comment = "更新时间", canBeNull = false, defaultValue = "0", width = 20)
    private Long updateTime;

}
