/*
 * Maps one delivery record of an order to the ORMLite table tbl_order_delivery, with
 * OrderDeliveryDao as its DAO class as picked through LocalServerDaoClassSelector. Every column is
 * declared NOT NULL with a default, so the schema stores unset numbers as 0 (or -1 and 1 where
 * noted) and unset text as an empty string. Lombok's @Data generates the accessors, equals,
 * hashCode and toString from the fields declared here.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrderDeliveryDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.Data;

@Data
@DatabaseTable(
        tableName = "tbl_order_delivery",
        daoClass = OrderDeliveryDao.class,
        daoClassSelector = LocalServerDaoClassSelector.class,
        comment = "订单配送表"
)
public class OrderDelivery extends BasePO {

    private static final long serialVersionUID = -91959806834631785L;

    /**
     * A width of 20 leaves room for the full digit count of a long.
     */
    @DatabaseField(columnName = "group_id", canBeNull = false, width = 20, defaultValue = "0", comment = "集团ID")
    private Long groupId;

    @DatabaseField(columnName = "group_name", canBeNull = false, width = 255, defaultValue = "", comment = "集团名称")
    private String groupName;

    @DatabaseField(columnName = "org_id", canBeNull = false, width = 20, defaultValue = "0", comment = "组织ID")
    private Long orgId;

    @DatabaseField(columnName = "org_name", canBeNull = false, width = 255, defaultValue = "", comment = "组织名称")
    private String orgName;

    /**
     * The index is plain rather than unique, so several delivery rows may share one order number,
     * and lookups by it avoid a full scan.
     */
    @DatabaseField(columnName = "order_no", canBeNull = false, width = 64, defaultValue = "", comment = "订单编号", index = true, indexName = "idx_order_no")
    private String orderNo;

    @DatabaseField(columnName = "delivery_order_no", canBeNull = false, width = 64, defaultValue = "", comment = "配送订单编号")
    private String deliveryOrderNo;

    @DatabaseField(columnName = "shipper_phone", canBeNull = false, width = 32, defaultValue = "", comment = "骑手电话")
    private String shipperPhone;

    @DatabaseField(columnName = "shipper_name", canBeNull = false, width = 32, defaultValue = "", comment = "骑手姓名")
    private String shipperName;

    /**
     * Kept as an integer flag, with 0 as the unset value, rather than a boolean column.
     */
    @DatabaseField(columnName = "is_platform", canBeNull = false, width = 11, defaultValue = "0", comment = "是否平台")
    private Integer isPlatform;

    /**
     * The default of -1 matches neither 0 nor 1 in the column comment, so a row whose type was
     * never set stays distinct from a self-delivered one.
     */
    @DatabaseField(columnName = "delivery_type", canBeNull = false, width = 1, defaultValue = "-1", comment = "配送类型 0-自配送 1平台配送")
    private Integer deliveryType;

    /**
     * The default of 0 lies outside the listed states 1 to 8, which marks a row whose status has
     * not yet been set.
     */
    @DatabaseField(columnName = "delivery_status", canBeNull = false, width = 1, defaultValue = "0", comment = "配送状态 1-待接单 2-待取货 3-配送中 4-已完成 5-已取消 6-失败 7-已过期 8-指派单")
    private Integer deliveryStatus;

    @DatabaseField(columnName = "platform", canBeNull = false, width = 1, defaultValue = "1", comment = "平台类型：1-麦芽田")
    private Integer platform;

    @DatabaseField(columnName = "delivery_platform_name", canBeNull = false, width = 64, defaultValue = "", comment = "配送平台名称")
    private String deliveryPlatformName;

    @DatabaseField(columnName = "delivery_platform_code", canBeNull = false, width = 64, defaultValue = "", comment = "配送平台code")
    private String deliveryPlatformCode;

    /**
     * A value of 0 means no pickup time has been recorded yet; the same holds for the completion
     * time below.
     */
    @DatabaseField(columnName = "rider_pickup_time", canBeNull = false, defaultValue = "0", width = 20, comment = "骑手取货时间")
    private Long riderPickupTime;

    @DatabaseField(columnName = "delivery_complete_time", canBeNull = false, defaultValue = "0", width = 20, comment = "配送完成时间")
    private Long deliveryCompleteTime;

    @DatabaseField(columnName = "delivery_cancel_reason", canBeNull = false, width = 255, defaultValue = "", comment = "配送取消原因")
    private String deliveryCancelReason;

    @DatabaseField(columnName = "parent_courier_no", canBeNull = false, width = 64, defaultValue = "", comment = "母单号")
    private String parentCourierNo;

    @DatabaseField(columnName = "express_no", canBeNull = false, width = 64, defaultValue = "", comment = "物流单号")
    private String expressNo;

    @DatabaseField(columnName = "express_name", canBeNull = false, width = 255, defaultValue = "", comment = "物流公司名称")
    private String expressName;

    @DatabaseField(columnName = "express_code", canBeNull = false, width = 64, defaultValue = "", comment = "物流公司编码")
    private String expressCode;

    @DatabaseField(columnName = "is_add", canBeNull = false, width = 11, defaultValue = "0", comment = "是否追加")
    private Integer isAdd;

    /**
     * The field is not marked as an ORMLite version field, so ORMLite neither increments nor
     * checks it on update; it changes only when code sets it.
     */
    @DatabaseField(columnName = "revision", canBeNull = false, width = 11, defaultValue = "0", comment = "乐观锁")
    private Integer revision;

    /**
     * Stored as a Long with 0 as the unset value, not as a date column.
     */
    @DatabaseField(columnName = "work_date", canBeNull = false, width = 20, defaultValue = "0", comment = "营业日")
    private Long workDate;

    @DatabaseField(columnName = "is_subscribe", canBeNull = false, width = 11, defaultValue = "0", comment = "是否预约单 1：是 0: 否")
    private Integer isSubscribe;

    @DatabaseField(columnName = "logistic", canBeNull = false, width = 64, defaultValue = "", comment = "配送平台")
    private String logistic;

    @DatabaseField(columnName = "logistic_name", canBeNull = false, width = 64, defaultValue = "", comment = "配送平台名称")
    private String logisticName;
}
