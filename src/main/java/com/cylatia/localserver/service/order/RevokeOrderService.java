/*
 * Cancels an opened order that is still waiting for checkout and has had nothing done to it. The
 * order is refused if it was ever through reverse checkout, has a set-menu item that cannot be
 * returned, or has any payment other than rounding entries. One transaction then deletes the
 * rounding payments and detail lines, saves the master with a remark, marks the status cancelled
 * and removes the abnormal-operation record. About 300 ms later a pool task pushes a zero-amount
 * pay-complete message and uploads the order.
 */
package com.cylatia.localserver.service.order;

import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.biz.common.enums.UploadDataTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.order.domain.service.UploadOrderDomainService;
import com.cylatia.localserver.order.dto.UploadOrderDto;
import com.cylatia.localserver.order.service.AbnormalOrderService;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderPayService;
import com.cylatia.localserver.order.service.OrderStatusService;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RevokeOrderService {
    private static final Logger log = LoggerFactory.getLogger(RevokeOrderService.class);
    OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);
    OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);
    OrderPayService orderPayService = PosContext.getBean(OrderPayService.class);
    OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);
    UploadOrderDomainService uploadOrderDomainService = PosContext.getBean(UploadOrderDomainService.class);
    AbnormalOrderService abnormalOrderService = PosContext.getBean(AbnormalOrderService.class);

    /**
     * optBy is written both into the remark and into updateBy on the master.
     */
    public void revokeOrder(String orderNo, String optBy) throws Exception {
        //校验订单状态
        OrderStatus orderStatus = orderStatusService.checkOrderStatus(orderNo, OrderStatusEnum.ORDER_DJZ.getCode());
        // RevCheckoutService increments this count, so any order that has been through reverse
        // checkout at least once is refused here.
        if (!orderStatus.getRevCheckoutCount().equals(0)) {
            //撤销开台，订单已经被反结过账不允许撤销
            throw new BusinessException("0101011601");
        }
        //获取订单详情
        List<OrderDetail> orderDetails = orderDetailService.getOrderDetailList(orderNo);
        //不允许状态：套餐子项不可退时
        boolean result = orderDetails.stream().anyMatch(orderDetail ->
                YesNoEnum.YES.getCode().equals(orderDetail.getLdStatus()) &&
                        YesNoEnum.NO.getCode().equals(orderDetail.getIsRefundGoods())
        );
        if (result) {
            //撤销开台，订单包含不可退的套餐子项不允许撤销
            throw new BusinessException("0101011602");
        }
        List<OrderPay> orderPayList = orderPayService.getOrderPayList(orderNo);
        if (CollectionUtils.isNotEmpty(orderPayList)) {
            // Only the two rounding subjects are allowed. An order whose only payment is a 0.02
            // rounding entry passes, and that entry is then deleted in the transaction.
            boolean payCanNotAllowOpt = orderPayList.stream().anyMatch(pay ->
                    !PaySubjectEnum.ROUNDING_AMOUNT.getCode().equals(pay.getPaySubjectCode()) &&
                            !PaySubjectEnum.MANUAL_ROUND_DOWN.getCode().equals(pay.getPaySubjectCode())
            );
            if (payCanNotAllowOpt) {
                //撤销开台，订单已经发生支付不允许撤销
                throw new BusinessException("0101011603");
            }
        }
        //获取订单信息
        OrderMaster orderMaster = orderMasterService.getOrderMaster(orderNo);
        // The remark is a fixed prefix, the current time as yyyy-MM-dd HH:mm and the operator. Any
        // earlier remark is kept after a ";".
        StringBuilder remark = new StringBuilder("\u64a4\u9500\u5f00\u53f0\uff0c\u64cd\u4f5c\u65f6\u95f4\uff1a");
        remark.append(TimeUtil.formatCurrentTime("yyyy-MM-dd HH:mm"))
                .append("\uff0c\u64cd\u4f5c\u4eba\uff1a")
                .append(optBy);
        if (StringUtils.isNotBlank(orderMaster.getRemark())) {
            remark.append(";").append(orderMaster.getRemark());
        }
        orderMaster.setRemark(remark.toString());
        orderMaster.setUpdateBy(optBy);
        orderMaster.setUpdateTime(TimeUtil.currentDateTime());

        // The cancelled status is set on the object here and saved inside the transaction.
        orderStatus.setOrderStatus(OrderStatusEnum.ORDER_YQX.getCode());

        LocalServerTransactionManager.execTransaction(() -> {
            // Both rounding subjects are deleted, since after the payment check they are the only
            // payments the order can have.
            orderPayService.deleteRoundingAmount(orderNo, Arrays.asList(PaySubjectEnum.ROUNDING_AMOUNT.getCode(), PaySubjectEnum.MANUAL_ROUND_DOWN.getCode()));
            // Detail lines are deleted by the detail ids read during validation.
            if (CollectionUtils.isNotEmpty(orderDetails)) {
                orderDetailService.deleteUncommitByDetailId(orderNo, orderDetails.stream().map(OrderDetail::getDetailId).collect(Collectors.toList()));
            }
            orderMasterService.updateByRevoke(orderMaster);
            orderStatusService.update(orderStatus);
            abnormalOrderService.remove(orderMaster.getBillNo(), null);
            return null;
        });
        // The task is scheduled 300 ms later on the scheduled pool, after the transaction has
        // returned. The push uses a zero amount and the value 1.
        ThreadPoolConfig.taskScheduledThreadPool.schedule(() -> {
            //推送socket支付完成消息
            PushMessage pushMessage = PushMessage.createPayCompleteMessage(orderMaster.getOrderNo(), BigDecimal.ZERO, 1);
            WsServerManager.sendTopicMsg("tp_pay_complete", BaseUtil.toJSONString(pushMessage));

            // 上传
            try {
                // A failed upload is only logged; the cancel is already committed.
                UploadOrderDto uploadDto = new UploadOrderDto();
                uploadDto.setOrderNoListAll(Collections.singletonList(orderMaster.getOrderNo()));
                uploadDto.setBusinessDate(orderMaster.getWorkDate());
                uploadOrderDomainService.uploadOrder(UploadDataTypeEnum.ORDER_OP_DATA.getCode(), uploadDto);
            } catch (Exception e) {
                log.error("\u8ba2\u5355\u4e0a\u4f20\u5931\u8d25.orderNo={}", orderMaster.getOrderNo(), e);
            }
        }, 300, TimeUnit.MILLISECONDS);
    }
}
