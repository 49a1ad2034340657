/*
 * Places the lines of an existing bill as an order. placeOrder loads the bill and runs practice,
 * tag and sold-out checks only when orderPass equals OrderPassEnum.IN. It then rejects lines
 * already placed and merges the request lines with the stored lines (checkRepeatGoods and
 * mergeGoods). Promotions are recalculated on the merged list before any write. A transaction then
 * reserves stock, resets the order status, marks the requested lines as placed and, for bills that
 * are not fast goods, updates the table. After that the order is uploaded on a pool thread, a
 * table refresh is sent, lines are printed for bills that are not fast goods, and a websocket
 * refresh is scheduled.
 */
package com.cylatia.localserver.service.order;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.enums.BizTypeEnum;
import com.cylatia.localserver.biz.common.enums.UploadDataTypeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.order.dto.UploadOrderDto;
import com.cylatia.localserver.order.enums.LdStatusEnum;
import com.cylatia.localserver.order.vo.GetOrderResponse;
import com.cylatia.localserver.promotion.request.ExecutePromotionRequest;
import com.cylatia.localserver.promotion.vo.ExecutePromotionResponse;
import com.cylatia.localserver.request.PlaceOrderRequest;
import com.cylatia.localserver.service.promotion.ExecutePromotionService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 下单：商品校验、库存校验、重算活动、事务内更新订单状态，之后异步上传订单并推送刷新
 * 前端请求的销售详情订单项不一定是订单项全部内容，这里需合并现有的订单项数据
 */
public class PlaceOrderService extends OrderService {

    private static final Logger log = LoggerFactory.getLogger(PlaceOrderService.class);

    GetOrderService getOrderService = PosContext.getBean(GetOrderService.class);
    ExecutePromotionService executePromotionService = PosContext.getBean(ExecutePromotionService.class);


    /**
     * Promotion recalculation runs before the transaction, so a failing recalculation leaves
     * stock, status and placement flags unchanged.
     */
    public ExecutePromotionResponse placeOrder(PlaceOrderRequest request) throws Exception{
        OrderMaster orderMaster = orderMasterService.getOrderMaster(request.getBillNo());
        if(orderMaster == null){
            //单据不存在
            throw new BusinessException("0101010103");
        }

        // The practice, tag and sold-out checks run only for bills whose orderPass equals
        // OrderPassEnum.IN. Other bills go straight to the merge step.
        if(OrderPassEnum.IN.getCode().equals(orderMaster.getOrderPass())){
            super.orderDetailPracticeCheck(BizBaseUtil.getOrgInfo().getOrgId(), request.getDetailList(), request.getClientType());
            super.orderDetailTagCheck(request.getDetailList(), request.getClientType());
            super.checkSoldOut(orderMaster, request.getDetailList(), YesNoEnum.YES.getCode());
        }
        //查询订单菜品，与前端传递菜品合并一起重算活动
        GetOrderResponse getOrderResponse = getOrderService.getOrderInfo(request.getBillNo());

        //校验菜品是否重复下单
        checkRepeatGoods(request.getDetailList(), getOrderResponse.getOrderDetail());

        // The request may carry only some of the lines shown on screen, so it is merged with the
        // stored order lines before promotions are recalculated.
        ExecutePromotionRequest executePromotionRequest = getExecutePromotionRequest(request, getOrderResponse);
        ExecutePromotionResponse result =executePromotionService.executePromotion(executePromotionRequest);
        // Lines are identified here by detailId, not dataId. These ids drive the placed-flag
        // update and the later reload for printing.
        List<Long> saleDetailIds = request.getDetailList().stream().map(GoodsDetail::getDetailId).collect(Collectors.toList());
        boolean isFastGoods = BizTypeEnum.FAST_GOODS.getCode().equals(orderMaster.getBizType());
        // Stock reservation, the status reset to ORDER_DJZ with serving and making flags cleared,
        // and the placed-flag update are grouped in one execTransaction call.
        LocalServerTransactionManager.execTransaction(() -> {
            //库存预占
            super.soldOutOccupyHandle(request.getDetailList(), orderMaster);
            OrderStatus orderStatus = new OrderStatus();
            orderStatus.setBillNo(request.getBillNo());
            orderStatus.setOrderStatus(OrderStatusEnum.ORDER_DJZ.getCode());
            orderStatus.setAllDishesServed(YesNoEnum.NO.getCode());
            orderStatus.setMakeCompleteStatus(YesNoEnum.NO.getCode());
            orderStatus.setMakeCompleteTime(0L);
            orderStatusService.updateByBillNo(orderStatus);
            //更新单据下单标识
            OrderSale orderSale = orderSaleService.getOrderSaleByBillNo(request.getBillNo());
            // The OrderSale row is read only for the table status update below, which fast goods
            // bills skip.
            orderDetailService.updateLdStatus(request.getBillNo(), saleDetailIds);
            if (!isFastGoods) {
                //更新桌台状态
                super.updateTableStatus(orderSale, orderMaster);
            }
            return null;
        });
        // The upload runs on a pool thread and only logs its exceptions, so an upload failure
        // never changes the result returned to the caller.
        ThreadPoolConfig.orderUploadTaskThreadPool.execute(() -> {
            try {
                log.info("executePromotion:uploadOrder orderNo={}", orderMaster.getOrderNo());
                UploadOrderDto uploadOrderDto = new UploadOrderDto();
                uploadOrderDto.setOrderNoListAll(Collections.singletonList(orderMaster.getOrderNo()));
                uploadOrderDto.setBusinessDate(BizBaseUtil.getBusinessDate());
                uploadOrderDomainService.uploadOrder(UploadDataTypeEnum.ORDER_OP_DATA.getCode(), uploadOrderDto);
            } catch (Exception e) {
                log.error("订单上传失败.orderNo={}", orderMaster.getOrderNo(), e);
            }
        });
        tableUtilService.sendRefreshMessage();
        if (!isFastGoods) {
            // For bills that are not fast goods, the placed lines are reloaded by detailId and
            // passed to print with the order number.
            List<OrderDetail> orderDetails = orderDetailService.listByDetailIds(saleDetailIds);
            super.print(orderMaster.getOrderNo(), orderDetails, request);
        }
        // After 500 ms the refresh is pushed with revision + 1, so a bill at revision 7 announces
        // 8. getRevision must be non-null at this point.
        ThreadPoolConfig.taskScheduledThreadPool.schedule(()->{
            WsServerManager.sendTopicMsg("tp_order_refresh", BaseUtil.toJSONString(PushMessage.createOrderRefreshMessage(orderMaster.getOrderNo(), orderMaster.getRevision().intValue() + 1)));
        }, 500, TimeUnit.MILLISECONDS);
        return result;
    }

    /**
     * 根据商品唯一标识校验用户本次下单的菜品是否与已下单菜品重复
     * @param detailList 本次下单的商品
     * @param goodsDetails 订单现有商品的信息
     */
    private void checkRepeatGoods(List<GoodsDetail> detailList, List<GoodsDetail> goodsDetails) {
        // Stored lines are keyed by their unique key, and the later line wins on a duplicate key.
        Map<String, GoodsDetail> goodsDetailMap = goodsDetails.stream().collect(Collectors.toMap(
                GoodsDetail::getGoodsUniqueKey,
                v -> v,
                (v1, v2) -> v2,
                HashMap::new));
        List<String> goodsNames = new ArrayList<>();
        for (GoodsDetail item : detailList) {
            // The lookup uses the request line's dataId as text, so a request line with dataId
            // 1001 matches only a stored line whose unique key is "1001".
            GoodsDetail detail = goodsDetailMap.get(String.valueOf(item.getDataId()));
            // Only stored lines whose placed status is YES count as repeats. Every repeat is
            // collected as "name(unit)" and reported in one error, joined by commas.
            if(detail != null && LdStatusEnum.YES.getCode().equals(detail.getLdStatus())){
                goodsNames.add(item.getGoodsName() + "(" + item.getSaleUnit() + ")");
            }
        }

        if (!goodsNames.isEmpty()) {
            throw new BusinessException("0101010149", MessagesProperties.getMessage("0101010149", new String[]{ String.join(",", goodsNames) }));
        }
    }

    /**
     * 由前端订单项和订单现有订单项构建重算活动入参
     * 前端订单项不一定包含前端界面展示的全部菜品
     * 以订单项为基准，遍历订单项，按照前端订单项是否包含筛选生成最终重算参数
     */
    private ExecutePromotionRequest getExecutePromotionRequest(PlaceOrderRequest request, GetOrderResponse getOrderResponse){
        // The merged list replaces the request list, while promotions come from the current order
        // and revision comes from its settle record.
        List<GoodsDetail> detailList = mergeGoods(request.getDetailList(), getOrderResponse.getOrderDetail());
        ExecutePromotionRequest executePromotionRequest = new ExecutePromotionRequest();
        executePromotionRequest.setBillNo(request.getBillNo());
        executePromotionRequest.setDetailList(detailList);
        executePromotionRequest.setPromotionList(getOrderResponse.getPromotionList());
        executePromotionRequest.setClientType(request.getClientType());
        executePromotionRequest.setRevision(getOrderResponse.getOrderSettle().getRevision());
        executePromotionRequest.setTableCode(request.getTableCode());
        // The placing flag tells the recalculation that this run belongs to an order being placed.
        executePromotionRequest.setLdFlag(YesNoEnum.YES.getCode());
        return executePromotionRequest;
    }

    /**
     * 最终下发
     * 1. 商品列表
     * 2. 套餐 + 明细子单
     * 3. 加料 + 加料子单
     */
    private List<GoodsDetail> mergeGoods(List<GoodsDetail> requestDetails, List<GoodsDetail> orderDetails) {
        // The output lists new request lines first, in request order. Stored lines follow in
        // stored order, each trailed by its sub-lines.
        List<GoodsDetail> detailList = new ArrayList<>(requestDetails.size() + orderDetails.size());
        //子菜
        Map<Long, List<GoodsDetail>> subGoodsMap = new HashMap<>();
        //加料
        Map<Long, List<GoodsDetail>> pcGoodsMap = new HashMap<>();
        //菜品列表
        Map<Long, GoodsDetail> goodsDetailMap = new LinkedHashMap<>();
        //首次筛选
        for (GoodsDetail orderDetail : orderDetails) {
            // The first pass sorts stored lines into three groups: combo children under their
            // relationGoodsDetailId, add-ons under fixingsRelationId, and main lines by dataId.
            // The main lines are kept in a LinkedHashMap so stored order survives.
            if(orderDetail.isCombineDetail()){
                subGoodsMap.computeIfAbsent(orderDetail.getRelationGoodsDetailId(), k -> new ArrayList<>()).add(orderDetail);
            }else if(GoodsTypeEnum.GOODS_PC.getCode().equals(orderDetail.getGoodsType())){
                pcGoodsMap.computeIfAbsent(orderDetail.getFixingsRelationId(), k -> new ArrayList<>()).add(orderDetail);
            }else{
                //商品，其中含组合商品
                goodsDetailMap.put(orderDetail.getDataId(), orderDetail);
            }
        }

        Map<Long, GoodsDetail> validGoodsDetail = new HashMap<>();

        //以前端传递过来的订单项为准做筛选
        //以订单项为准，过滤属于前端订单项的商品信息和子订单项，主表商品关联的子订单项范围是两层（明细子单和加料子单）
        Map<Long, List<GoodsDetail>> goodsSubGoodsMap = new HashMap<>();
        Long goodsDataId = null;
        // Children and add-ons attach to the last main request line that already exists in the
        // order. After a new main line, or before any main line, they go straight to the output.
        // For the request [A existing, A1, B new, B1], A1 is held for A while B and B1 are emitted
        // at once.
        for (GoodsDetail goodsDetail : requestDetails) {
            if(goodsDetail.isCombineDetail() || GoodsTypeEnum.GOODS_PC.getCode().equals(goodsDetail.getGoodsType())){
                if (goodsDataId != null) {
                    goodsSubGoodsMap.computeIfAbsent(goodsDataId, k -> new ArrayList<>()).add(goodsDetail);
                } else {
                    detailList.add(goodsDetail);
                }
                continue;
            }

            if (goodsDetailMap.containsKey(goodsDetail.getDataId())) {
                goodsDataId = goodsDetail.getDataId();//下次轮训标识符进行赋值
                validGoodsDetail.put(goodsDetail.getDataId(), goodsDetail);
            } else {
                goodsDataId = null;
                detailList.add(goodsDetail);//订单中不存在的新增商品
            }
        }

        // If no main request line is stored yet, all stored lines are appended unchanged after the
        // request lines and the regrouping below is skipped.
        if(validGoodsDetail.isEmpty()){
            //前端订单项都不在现有订单项中
            detailList.addAll(orderDetails);
            return detailList;
        }

        // Stored main lines are walked in stored order. A line the request also sent is replaced
        // by the request's version, and the others keep their stored sub-lines.
        for (Map.Entry<Long, GoodsDetail> goodsDetailEntry : goodsDetailMap.entrySet()) {
            Long dataId = goodsDetailEntry.getKey();
            GoodsDetail goodsDetail = goodsDetailEntry.getValue();
            if(validGoodsDetail.containsKey(dataId)){
                //已下单的菜品不能再次下单
                if (YesNoEnum.YES.getCode().equals(goodsDetail.getLdStatus())){
                    throw new BusinessException("0101010146", MessagesProperties.getMessage("0101010146", new String[]{ goodsDetail.getGoodsName() }));
                }
                //没有下单
                detailList.add(validGoodsDetail.get(dataId));

                //使用前端传递的子单
                List<GoodsDetail> goodsDetails = goodsSubGoodsMap.getOrDefault(dataId, new ArrayList<>());
                detailList.addAll(goodsDetails);
            }else{
                //前端未传递的商品，保留原有订单项及其子单
                detailList.add(goodsDetail);
                // A combo head brings its stored children, and each child is followed by the
                // add-ons keyed to that child's dataId.
                if(goodsDetail.isCombineHead()){
                    //原先商品的子商品
                    List<GoodsDetail> subGoods = subGoodsMap.getOrDefault(dataId, new ArrayList<>());
                    for (GoodsDetail subGoodsDetail : subGoods) {
                        detailList.add(subGoodsDetail);
                        //子菜下加料
                        List<GoodsDetail> pcGoods = pcGoodsMap.getOrDefault(subGoodsDetail.getDataId(), new ArrayList<>());
                        detailList.addAll(pcGoods);
                    }
                }else{
                    //单品只添加加料
                    List<GoodsDetail> pcGoods = pcGoodsMap.getOrDefault(dataId, new ArrayList<>());
                    detailList.addAll(pcGoods);
                }

            }
        }


        return detailList;
    }
}
