/*
 * Template for operations that change the make status of order dishes; the subclasses are chosen
 * through OrderGoodsOptSelector. deal takes a lock keyed by order number, then runs the steps in
 * fixed order. preProcess widens the request's detailIds with set-menu children and fixing dishes,
 * calls the subclass's updateStatus and bumps the order revision. postProcess tags KDS and prints
 * make tickets grouped by ticket type. afterProcess pushes refresh messages and uploads the order
 * asynchronously. returnProcess builds the response. Subclasses supply updateStatus and
 * getTicketType, and the request's detailIds list must be modifiable because it is appended to.
 */
package com.cylatia.localserver.service.order.operator;

import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.enums.UploadDataTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.kds.enums.DetailTagEnum;
import com.cylatia.localserver.kds.service.KdsScreenService;
import com.cylatia.localserver.order.domain.service.UploadOrderDomainService;
import com.cylatia.localserver.order.dto.UploadOrderDto;
import com.cylatia.localserver.order.fun.CombineOrderDetailFunction;
import com.cylatia.localserver.order.fun.OrderDetailFunction;
import com.cylatia.localserver.order.request.BaseOrderGoodsOptRequest;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.convert.PrintOrderDetailConvert;
import com.cylatia.localserver.print.request.BillPrintRequest;
import com.cylatia.localserver.print.service.PrintService;
import com.cylatia.localserver.vo.MakeOptTimeResponse;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class OrderGoodsOptService<T extends BaseOrderGoodsOptRequest> {

    private static final Logger log = LoggerFactory.getLogger(OrderGoodsOptService.class);

    private static final String LOCK_ORDER_GOODS_OPT_PREFIX = "ORDER_GOODS_OPT_PREFIX_";

    protected final OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);

    private final PrintService printService = PosContext.getBean(PrintService.class);

    private final KdsScreenService kdsScreenService = PosContext.getBean(KdsScreenService.class);

    protected final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);

    UploadOrderDomainService uploadOrderDomainService = PosContext.getBean(UploadOrderDomainService.class);

    /**
     * Failing to get the per-order lock raises a BusinessException before any step runs. Later
     * steps depend on earlier ones: printing and the response read the detail ids widened by
     * preProcess.
     */
    public List<MakeOptTimeResponse> deal(T request) throws Exception {

        try {
            if (!LockUtil.tryLock(LOCK_ORDER_GOODS_OPT_PREFIX + request.getOrderNo())) {
                throw new BusinessException("0101010042");
            }

            //前置操作
            preProcess(request);

            //后置操作
            postProcess(request);

            //刷新订单和刷新台桌操作
            afterProcess(request);

            //返回操作时间
            return returnProcess(request);

        } finally {
            LockUtil.unlock(LOCK_ORDER_GOODS_OPT_PREFIX + request.getOrderNo());
        }
    }

    /**
     * This method declares its own type parameter T, which hides the class's T. It builds one
     * response per detail id, including the ids added in preProcess, all with the request's status
     * and its optTime formatted by TimeUtil.getHMByDateTime.
     */
    public <T extends BaseOrderGoodsOptRequest> List<MakeOptTimeResponse> returnProcess(T param) {

        return param.getDetailIds().stream()
            .map(detailId ->
                new MakeOptTimeResponse(detailId, param.getOptStatus(),
                    TimeUtil.getHMByDateTime(param.getOptTime())
                )).collect(Collectors.toList());
    }

    /**
     * Both actions swallow their own failures, so neither one can fail the operation after
     * statuses are already saved.
     */
    public void afterProcess(T param) {
        //刷新账单和台桌
        noticeOrderRefresh(param);
        // 上报订单操作数据
        uploadOrder(param.getOrderNo());
    }

    private void uploadOrder(String orderNo) {
        // The upload runs on orderUploadTaskThreadPool, so it may finish after deal returns and
        // the lock is released. Exceptions are only logged.
        ThreadPoolConfig.orderUploadTaskThreadPool.execute(() -> {
            try {
                log.info("executePromotion:uploadOrder orderNo={}", orderNo);
                UploadOrderDto dto = new UploadOrderDto();
                dto.setOrderNoListAll(Collections.singletonList(orderNo));
                dto.setBusinessDate(BizBaseUtil.getBusinessDate());
                uploadOrderDomainService.uploadOrder(UploadDataTypeEnum.ORDER_OP_DATA.getCode(), dto);
            } catch (Exception e) {
                log.error("订单上传失败.orderNo={}", orderNo, e);
            }
        });
    }

    /**
     * 后置操作
     */
    public void postProcess(T param) throws Exception {
        //发起打印请求
        callPrint(param);
    }

    /**
     * 前置操作
     *
     */
    public void preProcess(T param) throws Exception {

        //增加套餐明细和配菜明细
        addCombineDetailIds(param);
        // Runs after addCombineDetailIds and re-reads the widened id list. Because of this order,
        // fixing dishes of set-menu children are also picked up.
        addMainDishDetailIds(param);
        //订单明细状态修改
        updateStatus(param);

        //刷新修订号
        orderMasterService.updateRevision(param.getOrderNo());
    }

    /**
     * 新增套餐明细 detailId
     */
    public void addCombineDetailIds(T param) throws SQLException {

        log.info("-- 菜品操作 - 更新菜品状态 - orderNo: {}, orderDetail: {}, optStatus: {}, optTime: {}",
            param.getOrderNo(), param.getDetailIds(), param.getOptStatus(), param.getOptTime());
        // Example: for request ids [10] where 10 is a set-menu main, its related children 11 and
        // 12 are appended, giving [10, 11, 12].
        List<OrderDetail> orderMains = orderDetailService.listByDetailIds(param.getDetailIds());

        List<Long> mainDetailIds = OrderDetailFunction.toDetailIds(CombineOrderDetailFunction.getCombineMainList(orderMains));
        if(CollectionUtils.isNotEmpty(mainDetailIds)){
            log.info("-- 菜品操作 - 更新菜品状态 - 获取套餐明细");
            List<OrderDetail> columns = orderDetailService.listByRelationGoodsDetailIds(mainDetailIds);
            param.getDetailIds().addAll(OrderDetailFunction.toDetailIds(columns));
        }
    }

    /**
     * 新增配菜明细 detailId
     */
    public void addMainDishDetailIds(T param) throws SQLException {

        //订单详情
        List<OrderDetail> orderDetails = orderDetailService.listByDetailIds(param.getDetailIds());

        // Only details flagged YES as main dish are used to look up their fixing dishes.
        List<Long> mainDishDetailIds = orderDetails.stream()
            .filter(orderDetail -> YesNoEnum.YES.getCode().equals(orderDetail.getIsMainDish()))
            .map(OrderDetail::getDetailId).collect(Collectors.toList());

        if(CollectionUtils.isNotEmpty(mainDishDetailIds)){
            log.info("-- 菜品操作 - 更新菜品状态 - 获取配菜明细");
            List<OrderDetail> fixingDetails = orderDetailService.listByFixingGoodsDetailIds(mainDishDetailIds);

            param.getDetailIds().addAll(fixingDetails.stream().map(OrderDetail::getDetailId).collect(Collectors.toList()));
        }
    }

    /**
     * Runs after both id expansions, so the subclass sees the full id list.
     */
    protected abstract void updateStatus(T param) throws Exception ;



    /**
     * 发起打印请求
     */
    protected void callPrint(T param) throws Exception {
        // Only details returned by listOrderTakenByDetailIds are tagged and printed. If none are
        // returned, neither KDS nor printing happens.
        List<OrderDetail> orderDetails = orderDetailService.listOrderTakenByDetailIds(param.getDetailIds());
        if (CollectionUtils.isEmpty(orderDetails)) {
            return;
        }

        log.info("-- 菜品操作 - 打印制作单 - 订单明细ids：{}",
            orderDetails.stream().map(OrderDetail::getDetailId).collect(Collectors.toList()));
        Map<Integer, BillPrintRequest> map = new HashMap<>(OrderGoodsOptSelector.SELECTOR.size());
        for (OrderDetail orderDetail : orderDetails) {

            final Integer ticketTypeInt = this.getTicketType(orderDetail);
            final Integer makeStatusInt = orderDetail.getMakeStatus();

            //变更菜品状态同时通知KDS打标
            try {
                // Each detail's make status is mapped to a KDS tag code and sent with that
                // detail's quantity. Failures are logged and never stop printing.
                Integer tarCode = DetailTagEnum.getTarCodeBySrcCode(makeStatusInt);

                if (tarCode != null && orderDetail.getDetailId() != null) {
                    Map<Long, BigDecimal> kdsMap = new HashMap<>();
                    kdsMap.put(orderDetail.getDetailId(), orderDetail.getGoodsQty());
                    kdsScreenService.noticeKdsMakeDetailTag(param.getOrderNo(), kdsMap, tarCode);
                }else {
                    log.warn("KDS菜品打标,状态不正确. makeStatus={}", makeStatusInt);
                }
            } catch (Exception e) {
                log.error("变更菜品状态, 通知KDS异常.  makeStatus={}", makeStatusInt, e);
            }

            // Builds one print request per ticket type, carrying header, client type and operator
            // from the request. For example, details with ticket types 1, 1 and 2 produce two
            // requests, the first holding two details.
            map.computeIfAbsent(ticketTypeInt, ticketType -> {
                final BillPrintRequest req = new BillPrintRequest(ticketTypeInt, param.getOrderNo(), null, false);
                req.setReqHeader(param.getReqHeader());
                req.setTicketType(ticketTypeInt);
                req.setOrderDetails(new ArrayList<>(orderDetails.size()));
                req.setClientType(param.getClientType());
                req.setActionBy(param.getActionBy());
                return req;
            });

            final PrintOrderDetail printOrderDetail = PrintOrderDetailConvert.INSTANCE.convertOrderDetailToPrintOrderDetail(orderDetail);
            map.get(ticketTypeInt).getOrderDetails().add(printOrderDetail);
        }

        log.info("-- 菜品操作 - 打印制作单 - printReq: {}", map);
        // Printing starts only after every detail has been grouped, with one print call per ticket
        // type.
        map.values().forEach(printService::printTicketByTicketType);
    }

    public void noticeOrderRefresh(T param) {
        try {
            Integer random = new Random().nextInt(10000);
            // The order topic is sent before the table topic. If the first send throws, the table
            // refresh is skipped and the error is only logged.
            WsServerManager.sendTopicMsg(
                "tp_order_refresh", BaseUtil.toJSONString(PushMessage.createOrderRefreshMessage(param.getOrderNo(), random))
            );
            WsServerManager.sendTopicMsg(
                "tp_table_refresh", BaseUtil.toJSONString(PushMessage.createTableRefreshMessage())
            );
        } catch (Exception e) {
            log.error("-- 菜品操作 - 刷新账单和台桌 - 刷新失败", e);
        }
    }

    /**
     * 获取票据类型
     */
    protected abstract Integer getTicketType(OrderDetail orderDetail) ;

}
