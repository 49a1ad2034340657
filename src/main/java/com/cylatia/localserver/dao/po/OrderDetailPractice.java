/*
 * Maps one row of the table tbl_order_detail_practice, where each row ties an order detail
 * (detailId) and its order number to one chosen practice item, along with that item's price
 * surcharge settings. ORMLite builds the columns from the field annotations and uses the
 * no-argument constructor and setters to fill each object. Lombok generates the accessors,
 * equals/hashCode and both constructors. The table annotation also names a DAO class and a DAO
 * selector class.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrderDetailPracticeDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The all-arguments constructor takes the instance fields in declaration order, so reordering or
 * inserting a field changes its signature for every caller.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@DatabaseTable(
        daoClass= OrderDetailPracticeDao.class, daoClassSelector= LocalServerDaoClassSelector.class,
        tableName= "tbl_order_detail_practice",comment="订单口味做法明细表")
public class OrderDetailPractice implements Serializable {
    private static final long serialVersionUID = -11086854971730144L;

    /**
     * The id stays null until the row is created, and then the database supplies it.
     */
    @DatabaseField(generatedId = true,columnName = "id",comment ="主键ID")
    private Long id;

    /**
     * The defaultValue strings go into the generated column definitions, so the database fills 0
     * or an empty string only when a column is left out of an insert.
     */
    @DatabaseField(canBeNull = false,columnName = "detail_id",comment="关联订单明细ID",defaultValue = "0",width = 20)
    private Long detailId;

    @DatabaseField(canBeNull = false,columnName = "group_id",comment = "集团ID",defaultValue ="0",width = 20)
    private Long groupId;

    @DatabaseField(canBeNull = false,columnName = "group_name",comment = "集团名称",defaultValue ="",width = 255)
    private String groupName;

    @DatabaseField(canBeNull = false,columnName = "org_id",comment = "组织ID",defaultValue ="0",width = 20)
    private Long orgId;

    @DatabaseField(canBeNull = false,columnName = "org_name",comment = "组织名称",defaultValue ="",width = 255)
    private String orgName;

    /**
     * Indexed so that reading all practice rows of one order avoids a full table scan.
     */
    @DatabaseField(canBeNull = false,columnName = "order_no",comment = "订单号",defaultValue ="",width = 64,index = true,indexName = "idx_order_no")
    private String orderNo;

    @DatabaseField(canBeNull = false,columnName = "goods_id",comment = "产品ID",defaultValue ="0",width = 20)
    private Long goodsId;

    @DatabaseField(canBeNull = false,columnName = "goods_name",comment = "产品名称",defaultValue ="",width = 255)
    private String goodsName;

    @DatabaseField(canBeNull = false,columnName = "goods_code",comment = "产品编码",defaultValue ="",width = 64)
    private String goodsCode;

    /**
     * The second index supports lookups by practice id, for example finding every order line that
     * used a given practice.
     */
    @DatabaseField(canBeNull = false,columnName = "practice_id",comment = "做法ID",defaultValue ="0",width = 20,index = true,indexName = "idx_practiceId")
    private Long practiceId;

    @DatabaseField(canBeNull = false,columnName = "practice_name",comment = "做法名称",defaultValue ="",width = 64)
    private String practiceName;

    @DatabaseField(canBeNull = false,columnName = "limit_num_type",comment = "限购类型:1不限制 2限制X个 3区间",defaultValue ="1",width = 10)
    private Integer limitNumType;

    @DatabaseField(canBeNull = false,columnName = "practice_item_id",comment = "做法明细id",defaultValue ="0",width = 20)
    private Long practiceItemId;

    @DatabaseField(canBeNull = false,columnName = "practice_item_name",comment ="做法明细名称",defaultValue = "",width = 64)
    private String practiceItemName;

    @DatabaseField(canBeNull = false,columnName = "add_price_type",comment ="加价类型:1不加价 2固定加价 3按数量加价 4按人加价",defaultValue = "1",width = 10)
    private Integer addPriceType;

    /**
     * columnDefinition replaces the generated column type, so this column is DECIMAL(16, 2) not
     * null even though canBeNull is not set. That allows 14 integer digits, and the database
     * rounds or truncates extra decimals, for example 1.005.
     */
    @DatabaseField(columnName = "increase_amount",comment ="做法加价单价",defaultValue = "0.00",dataType = DataType.BIG_DECIMAL_NUMERIC,columnDefinition = "DECIMAL(16, 2) default 0.00 not null")
    private BigDecimal increaseAmount;

    @DatabaseField(canBeNull = false,columnName = "multi_group",comment ="多口味做法组号",defaultValue = "",width = 50)
    private String multiGroup;

    @DatabaseField(canBeNull = false,columnName = "is_del",comment ="是否逻辑删除 1-删除 0-启用",defaultValue = "0",width = 11)
    private Integer isDel;

    @DatabaseField(canBeNull = false,columnName = "create_by",comment ="创建人",defaultValue = "",width = 64)
    private String createBy;

    /**
     * Times are plain numbers with default 0, so a 0 here means the time was never set.
     */
    @DatabaseField(canBeNull = false,columnName = "create_time",comment ="创建时间",defaultValue = "0",width = 20)
    private Long createTime;

    @DatabaseField(canBeNull = false,columnName = "update_by",comment ="更新人",defaultValue = "",width = 64)
    private String updateBy;

    @DatabaseField(canBeNull = false,columnName = "update_time",comment ="更新时间",defaultValue = "0",width = 20)
    private Long updateTime;
}
