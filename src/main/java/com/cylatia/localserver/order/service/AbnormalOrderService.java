/*
 * Records, removes and lists abnormal orders, and pushes the current abnormal-order count to
 * websocket clients after changes. create and remove write through AbnormalOrderDao, and for every
 * type except pending order they end in sendAbnormalMessage. The two list methods first read the
 * records and then enrich them with one batched query each. Pending orders get their order details
 * grouped by bill number, and abnormal orders get table occupancy matched on order number.
 */
package com.cylatia.localserver.order.service;

import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.AbnormalOrderDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import com.cylatia.localserver.dao.bizdao.TableInfoDao;
import com.cylatia.localserver.dao.po.AbnormalOrder;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.order.convert.AbnormalOrderConvert;
import com.cylatia.localserver.order.enums.AbnormalTypeEnum;
import com.cylatia.localserver.order.vo.AbnormalOrderResponse;
import com.cylatia.localserver.order.vo.PendingOrderListResponse;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

public class AbnormalOrderService {

    AbnormalOrderDao abnormalOrderDao = AbnormalOrderDao.getInstance();
    OrderDetailDao orderDetailDao = OrderDetailDao.getInstance();
    TableInfoDao tableInfoDao = TableInfoDao.getInstance();

    /**
     * 创建异常记录
     *
     * @param orderMaster 订单信息
     * @param deviceInfo  终端信息
     * @param type        异常类型
     */
    public void create(OrderMaster orderMaster, DeviceInfo deviceInfo, Integer type) throws SQLException {
        // 重复检查逻辑
        AbnormalOrder abnormalOrder = abnormalOrderDao.getAbnormalOrder(orderMaster.getBillNo(), deviceInfo.getDeviceId(), type);
        // At most one record exists per bill number, device and type. A repeat call returns here
        // without writing or pushing anything.
        if (abnormalOrder != null) {
            return;
        }
        abnormalOrder = new AbnormalOrder();
        abnormalOrder.setType(type);
        abnormalOrder.setBillNo(orderMaster.getBillNo());
        abnormalOrder.setOrderNo(orderMaster.getOrderNo());
        abnormalOrder.setOrderTotalAmount(orderMaster.getOrderTotalAmount());
        abnormalOrder.setWorkDate(orderMaster.getWorkDate());
        abnormalOrder.setBizType(orderMaster.getBizType());
        abnormalOrder.setDeviceId(deviceInfo.getDeviceId());
        abnormalOrder.setDeviceName(deviceInfo.getDeviceName());
        // The creator is taken from the current request's user, so create must run where
        // RequestContext holds a user.
        abnormalOrder.setCreateBy(RequestContext.getUser().getUserName());
        abnormalOrder.setCreateTime(TimeUtil.currentDateTime());

        abnormalOrderDao.create(abnormalOrder);

        // Only non-pending types push the abnormal count. A null type is not equal to the pending
        // code, so it pushes too.
        if (!AbnormalTypeEnum.PENDING_ORDER.getCode().equals(type)) {
            sendAbnormalMessage();
        }
    }

    public void remove(String billNo, Integer type) throws SQLException {
        // 根据 billNo删除
        long count = abnormalOrderDao.countByBillNo(billNo);
        // The count covers the bill across all types, so this early return fires only when the
        // bill has no abnormal record at all. A bill holding only other types still reaches
        // removeByType and, for non-pending types, the push.
        if (count == 0) {
            return;
        }
        abnormalOrderDao.removeByType(billNo, type);

        if (!AbnormalTypeEnum.PENDING_ORDER.getCode().equals(type)) {
            sendAbnormalMessage();
        }
    }

    public List<PendingOrderListResponse> getPendingOrderList(Long workDate) throws SQLException {
        List<AbnormalOrder> abnormalOrderList = abnormalOrderDao.getPendingOrderList(workDate);
        if (CollectionUtils.isEmpty(abnormalOrderList)) {
            return Collections.emptyList();
        }
        // 订单明细
        List<String> billNos = abnormalOrderList.stream().map(AbnormalOrder::getBillNo).collect(Collectors.toList());
        List<OrderDetail> orderDetailList = orderDetailDao.queryPendingOrderDetailList(billNos);
        // Grouping lets each record find its details without one query per bill. A bill with no
        // detail rows has no key, so the converter receives null for it: with bills A and B and
        // details only for A, A gets its list and B gets null.
        Map<String, List<OrderDetail>> orderDetailMap = orderDetailList.stream().collect(Collectors.groupingBy(OrderDetail::getBillNo));

        List<PendingOrderListResponse> list = new ArrayList<>(abnormalOrderList.size());
        for (AbnormalOrder abnormalOrder : abnormalOrderList) {
            list.add(AbnormalOrderConvert.INSTANCE.toPendingOrderResponse(abnormalOrder, orderDetailMap.get(abnormalOrder.getBillNo())));
        }
        return list;
    }

    public List<AbnormalOrderResponse> getAbnormalOrderList() throws SQLException {
        List<AbnormalOrder> abnormalOrderList = abnormalOrderDao.getAbnormalOrderList();
        if (CollectionUtils.isEmpty(abnormalOrderList)) {
            return Collections.emptyList();
        }
        List<String> orderNos = abnormalOrderList.stream().map(AbnormalOrder::getOrderNo).collect(Collectors.toList());
        // Table rows are keyed by order key. When two rows share a key, the merge keeps the later
        // row; only key presence is checked below.
        Map<String, TableInfo> tableInfoMap = tableInfoDao.getByOrderKey(orderNos).stream()
                .collect(Collectors.toMap(TableInfo::getOrderKey, tableInfo -> tableInfo, (v1, v2) -> v2, HashMap::new));

        List<AbnormalOrderResponse> list = new ArrayList<>(abnormalOrderList.size());
        for (AbnormalOrder abnormalOrder : abnormalOrderList) {
            AbnormalOrderResponse response = AbnormalOrderConvert.INSTANCE.toAbnormalOrderResponse(abnormalOrder);
            // A record is flagged as occupying a table when its order number matches any table's
            // order key. Otherwise occupyTable stays as the converter set it.
            if (tableInfoMap.containsKey(response.getOrderNo())) {
                response.setOccupyTable(YesNoEnum.YES.getCode());
            }
            list.add(response);
        }
        return list;
    }

    /**
     * The count is read before scheduling, on the caller's thread, so the pushed number reflects
     * the database right after the triggering create or remove. The websocket send itself runs one
     * second later on the shared scheduled pool.
     */
    private void sendAbnormalMessage() throws SQLException {
        // 推送异常订单数量
        long countAbnormal = abnormalOrderDao.countAbnormal();

        // 延迟1秒异步推送
        ThreadPoolConfig.taskScheduledThreadPool.schedule(() -> {
            WsServerManager.sendTopicMsg("tp_abnormal_order", BaseUtil.toJSONString(PushMessage.createAbnormalOrderMessage(countAbnormal)));
        }, 1, TimeUnit.SECONDS);
    }
}
