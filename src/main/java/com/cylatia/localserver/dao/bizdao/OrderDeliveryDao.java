/*
 * Reads and updates delivery records keyed by order number or delivery order number through
 * ORMLite builders. The two order lookups leave out soft-deleted rows and rows whose
 * delivery_status is 5, 6 or 7. updateByDeliveryOrderNo copies only the filled-in fields of a
 * passed object onto matching rows. Platform deliveries are removed by setting is_del rather than
 * by deleting rows.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.UpdateBuilder;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.OrderDelivery;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public interface OrderDeliveryDao extends CommonBaseDao<OrderDelivery, Long> {

    /**
     * 获取实例
     */
    static OrderDeliveryDao getInstance() {
        return DaoFactory.getInstance(OrderDelivery.class);
    }
    /**
     * 查询这些单子下配送状态不为5、6、7且未删除的package
     */
    default List<OrderDelivery> listByOrderNos(List<String> orderNos) throws SQLException {

        // Returns every live delivery for the given orders, added ones included; the whole list of
        // order numbers goes into a single IN condition.
        return queryBuilder().where().in("order_no", orderNos)
                .and().notIn("delivery_status", 5
                        , 6, 7)
                .and().eq("is_del", YesNoEnum.NO.getCode()).query();
    }



    /**
     * 获取正常的主package信息
     */
    default OrderDelivery getMainDeliveryByOrderNo(String orderNo) throws SQLException {

        // Requiring is_add to be NO picks the main delivery rather than an added one; if several
        // rows still match, only one is returned, and null when none match.
        return queryBuilder().where().eq("order_no", orderNo)
                .and().notIn("delivery_status", 5
                        , 6, 7)
                .and().eq("is_del", YesNoEnum.NO.getCode()).and().eq("is_add",YesNoEnum.NO.getCode())
                .queryForFirst();
    }

    /**
     * 根据 package 单号更新信息
     */
    default void updateByDeliveryOrderNo(OrderDelivery orderDelivery) throws SQLException {

        // Builds a partial update: each field is written only when set, so a null or blank value
        // leaves the stored column unchanged and cannot be used to clear it.
        UpdateBuilder<OrderDelivery, Long> updateBuilder = updateBuilder();
        if (StringUtils.isNotBlank(orderDelivery.getShipperName())) {
            updateBuilder.updateColumnValue("shipper_name", orderDelivery.getShipperName());
        }
        if (StringUtils.isNotBlank(orderDelivery.getShipperPhone())) {
            updateBuilder.updateColumnValue("shipper_phone", orderDelivery.getShipperPhone());
        }
        // Non-text fields are checked only for null, unlike the text fields, which are also
        // skipped when blank, so any non-null value here is written.
        if (Objects.nonNull(orderDelivery.getDeliveryType())) {
            updateBuilder.updateColumnValue("delivery_type", orderDelivery.getDeliveryType());
        }
        if (Objects.nonNull(orderDelivery.getDeliveryStatus())) {
            updateBuilder.updateColumnValue("delivery_status", orderDelivery.getDeliveryStatus());
        }
        if (StringUtils.isNotBlank(orderDelivery.getDeliveryPlatformName())) {
            updateBuilder.updateColumnValue("delivery_platform_name", orderDelivery.getDeliveryPlatformName());
        }
        if (StringUtils.isNotBlank(orderDelivery.getDeliveryPlatformCode())) {
            updateBuilder.updateColumnValue("delivery_platform_code", orderDelivery.getDeliveryPlatformCode());
        }
        if (Objects.nonNull(orderDelivery.getRiderPickupTime())) {
            updateBuilder.updateColumnValue("rider_pickup_time", orderDelivery.getRiderPickupTime());
        }
        if (Objects.nonNull(orderDelivery.getDeliveryCompleteTime())) {
            updateBuilder.updateColumnValue("delivery_complete_time", orderDelivery.getDeliveryCompleteTime());
        }
        if (StringUtils.isNotBlank(orderDelivery.getDeliveryCancelReason())) {
            updateBuilder.updateColumnValue("delivery_cancel_reason", orderDelivery.getDeliveryCancelReason());
        }
        if (StringUtils.isNotBlank(orderDelivery.getParentCourierNo())) {
            updateBuilder.updateColumnValue("parent_courier_no", orderDelivery.getParentCourierNo());
        }
        if (StringUtils.isNotBlank(orderDelivery.getExpressNo())) {
            updateBuilder.updateColumnValue("express_no", orderDelivery.getExpressNo());
        }
        if (StringUtils.isNotBlank(orderDelivery.getExpressName())) {
            updateBuilder.updateColumnValue("express_name", orderDelivery.getExpressName());
        }
        if (StringUtils.isNotBlank(orderDelivery.getExpressCode())) {
            updateBuilder.updateColumnValue("express_code", orderDelivery.getExpressCode());
        }
        if (Objects.nonNull(orderDelivery.getIsAdd())) {
            updateBuilder.updateColumnValue("is_add", orderDelivery.getIsAdd());
        }
        if (Objects.nonNull(orderDelivery.getIsSubscribe())) {
            updateBuilder.updateColumnValue("is_subscribe", orderDelivery.getIsSubscribe());
        }
        if (StringUtils.isNotBlank(orderDelivery.getLogistic())) {
            updateBuilder.updateColumnValue("logistic", orderDelivery.getLogistic());
        }
        if (StringUtils.isNotBlank(orderDelivery.getLogisticName())) {
            updateBuilder.updateColumnValue("logistic_name", orderDelivery.getLogisticName());
        }
        // Every row with this delivery order number is updated, soft-deleted ones included, since
        // is_del is not part of the condition.
        updateBuilder.where().eq("delivery_order_no", orderDelivery.getDeliveryOrderNo());
        updateBuilder.update();
    }


    /**
     * 根据package单号统计是否已经存在配送记录
     */
    default Long countExistByDeliveryOrderNo(String deliveryOrderNo) throws SQLException {

        // Counts only live rows, so a soft-deleted delivery with the same number does not count as
        // existing; callers get a count, not a boolean.
        return queryBuilder().where().eq("delivery_order_no", deliveryOrderNo)
                .and().eq("is_del", YesNoEnum.NO.getCode()).countOf();
    }

    /**
     * 根据编号删除第三方package
     */
    default void delPlatformByOrderNo(String orderNo) throws SQLException {

        UpdateBuilder<OrderDelivery, Long> updateBuilder = updateBuilder();
        // The soft delete is limited to rows flagged is_platform, so the order's own deliveries
        // stay untouched.
        updateBuilder.updateColumnValue("is_del",YesNoEnum.YES.getCode());
        updateBuilder.where().eq("order_no", orderNo).and().eq("is_platform",YesNoEnum.YES.getCode());
        updateBuilder.update();
    }
}
