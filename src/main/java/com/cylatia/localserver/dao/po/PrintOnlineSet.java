/*
 * Maps one row of tbl_print_online_set through ORMLite annotations, with Lombok generating
 * accessors, equals, hashCode, toString and both constructors. The all-arguments constructor
 * follows field declaration order, so moving a field changes its parameter list. ORMLite obtains
 * the DAO via PrintOnlineSetDao, as chosen by LocalServerDaoClassSelector. The id is
 * database-generated, and because allowGeneratedIdInsert is false, ORMLite leaves any id set on
 * the object out of inserts and lets the database assign it. Every other column is NOT NULL with a
 * default of 0 or the empty string. area_id is the only indexed column (idx_areaId), so lookups by
 * area take the indexed path.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.PrintOnlineSetDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 点菜宝/线上餐厅打印设置表
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@DatabaseTable(daoClass = PrintOnlineSetDao.class,
        daoClassSelector = LocalServerDaoClassSelector.class,
        comment = "点菜宝/线上餐厅打印设置",
        tableName = "tbl_print_online_set")
public class PrintOnlineSet implements Serializable {


    /**
     * Pinned so that serialized instances stay readable after fields are added or removed;
     * changing the value makes Java reject bytes written under the old one with
     * InvalidClassException. All fields are Long, Integer or String, which are serializable, so no
     * field needs to be transient. The revision column is mapped as an ordinary integer rather
     * than an ORMLite version field, so ORMLite neither increments nor checks it on update, and
     * callers must set it themselves.
     */
    private static final long serialVersionUID = -96395814173267358L;

    /**
     * 自增主键
     */
    @DatabaseField(columnName = "id", unique = false, allowGeneratedIdInsert = false,
            generatedId = true, comment = "主键"
    )
    private Long id;

    /**
     * online_print_id、业务id
     */
    @DatabaseField(columnName = "online_print_id", canBeNull = false,
            comment = "业务id", defaultValue = "0"
    )
    private Long onlinePrintId;

    /**
     * group_id、集团编号
     */
    @DatabaseField(columnName = "group_id", canBeNull = false,
            comment = "集团编号", defaultValue = "0"
    )
    private Long groupId;

    /**
     * org_id 、门店id
     */
    @DatabaseField(columnName = "org_id", canBeNull = false,
            comment = "门店id", defaultValue = "0"
    )
    private Long orgId;

    /**
     * area_id、区域ID
     */
    @DatabaseField(columnName = "area_id", unique = false, canBeNull = false,
            comment = "区域ID", defaultValue = "0", index = true, indexName = "idx_areaId"
    )
    private Long areaId;

    /**
     * 区域名称
     */
    @DatabaseField(columnName = "area_name", unique = false, canBeNull = false,
            comment = "区域名称", defaultValue = "", width = 50
    )
    private String areaName;

    /**
     * retain_print_id、留台单id
     */
    @DatabaseField(columnName = "retain_print_id", canBeNull = false,
            comment = "留台单id", defaultValue = "0"
    )
    private Long retainPrintId;

    /**
     * bill_detail_print_id、消费明细单id
     */
    @DatabaseField(columnName = "bill_detail_print_id", canBeNull = false,
            comment = "消费明细单id", defaultValue = "0"
    )
    private Long billDetailPrintId;

    /**
     * prepare_print_id、预结单id
     */
    @DatabaseField(columnName = "prepare_print_id", canBeNull = false,
            comment = "预结单id", defaultValue = "0"
    )
    private Long preparePrintId;

    /**
     * meal_order_print_id、点菜宝结账单id
     */
    @DatabaseField(columnName = "meal_order_print_id", canBeNull = false,
            comment = "点菜宝结账单id", defaultValue = "0"
    )
    private Long mealOrderPrintId;

    /**
     * member_deal_print_id、会员交易单id
     */
    @DatabaseField(columnName = "member_deal_print_id", canBeNull = false,
            comment = "会员交易单id", defaultValue = "0"
    )
    private Long memberDealPrintId;

    /**
     * applet_print_id、线上餐厅结账单id
     */
    @DatabaseField(columnName = "applet_print_id", canBeNull = false,
            comment = "线上餐厅结账单id", defaultValue = "0"
    )
    private Long appletPrintId;

    /**
     * revision、乐观锁
     */
    @DatabaseField(columnName = "revision", unique = false, canBeNull = false,
            comment = "乐观锁", defaultValue = "0"
    )
    private Integer revision;

    /**
     * is_del、逻辑删除
     */
    @DatabaseField(columnName = "is_del", unique = false, canBeNull = false,
            comment = "是否逻辑删除", defaultValue = "0"
    )
    private Integer isDel;

    /**
     * create_by、创建人
     */
    @DatabaseField(columnName = "create_by", unique = false, canBeNull = false,
            comment = "创建人", defaultValue = "", width = 64
    )
    private String createBy;

    /**
     * create_time、创建时间
     */
    @DatabaseField(columnName = "create_time", unique = false, canBeNull = false,
            comment = "创建时间", defaultValue = "0"
    )
    private Long createTime;

    /**
     * update_by、更新人
     */
    @DatabaseField(columnName = "update_by", unique = false, canBeNull = false,
            comment = "更新人", defaultValue = "", width = 64
    )
    private String updateBy;

    /**
     * update_time、更新时间
     */
    @DatabaseField(columnName = "update_time", unique = false, canBeNull = false,
            comment = "更新时间", defaultValue = "0"
    )
    private Long updateTime;
}
